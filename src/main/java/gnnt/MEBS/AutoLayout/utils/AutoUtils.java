/*
 * Scales pixel values laid out for a 720 x 1280 design to the current display. Horizontal sizes
 * use the width ratio, while vertical sizes and text use the height ratio. Each public method
 * first marks the view under its own tag key, so a second call on the same view returns at once.
 */
package gnnt.MEBS.AutoLayout.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.AutoLayout.R;

/**
 * 按设计稿尺寸（720 x 1280 px）把控件的像素值缩放到当前屏幕：宽度方向按屏宽比例，高度方向按屏高比例。
 * 已缩放过的控件记在 tag 上，复用的控件不会被重复缩放。
 */
public class AutoUtils {

    private static final int DESIGN_WIDTH = 720;

    private static final int DESIGN_HEIGHT = 1280;

    /**
     * 缩放控件的宽高（大于 0 时）、外边距和内边距
     */
    public static void auto(View view) {
        // The marker is set before any scaling, so a reused or re-bound view keeps its already
        // scaled values instead of growing on each call.
        if (view.getTag(R.id.id_tag_autolayout_size) != null) {
            return;
        }
        view.setTag(R.id.id_tag_autolayout_size, Boolean.TRUE);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes are scaled; 0 and the negative MATCH_PARENT and WRAP_CONTENT
            // constants pass through unchanged.
            if (lp.width > 0) {
                lp.width = scaleWidth(view, lp.width);
            }
            if (lp.height > 0) {
                lp.height = scaleHeight(view, lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = scaleWidth(view, mlp.leftMargin);
                mlp.rightMargin = scaleWidth(view, mlp.rightMargin);
                mlp.topMargin = scaleHeight(view, mlp.topMargin);
                mlp.bottomMargin = scaleHeight(view, mlp.bottomMargin);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scaleWidth(view, view.getPaddingLeft()), scaleHeight(view, view.getPaddingTop()),
                scaleWidth(view, view.getPaddingRight()), scaleHeight(view, view.getPaddingBottom()));
    }

    /**
     * 缩放 TextView 的字号（按屏高比例）
     */
    public static void autoTextSize(View view) {
        if (!(view instanceof TextView) || view.getTag(R.id.id_tag_autolayout_textsize) != null) {
            return;
        }
        view.setTag(R.id.id_tag_autolayout_textsize, Boolean.TRUE);
        TextView textView = (TextView) view;
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // getTextSize already returns pixels, so the result is set with COMPLEX_UNIT_PX. The float
        // math keeps fractions: 24 px on a 1920 px tall screen becomes 36 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * dm.heightPixels / DESIGN_HEIGHT);
    }

    private static int scaleWidth(View view, int px) {
        // Integer math truncates: on a 1080 px wide screen, 101 px becomes 101 * 1080 / 720 = 151
        // (151.5 rounded down).
        return px * view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    private static int scaleHeight(View view, int px) {
        return px * view.getResources().getDisplayMetrics().heightPixels / DESIGN_HEIGHT;
    }
}
