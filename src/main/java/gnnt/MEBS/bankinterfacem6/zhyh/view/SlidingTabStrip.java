/*
 * Row of tab views inside SlidingTabLayout. It keeps the selected index, marks that tab as
 * selected, colours its text when the tab is a TextView, and draws an indicator bar under it in
 * onDraw.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * SlidingTabLayout 的标签行：选中标签的文字与下方指示条为红色
 */
class SlidingTabStrip extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFC62F2F;
    private static final int NORMAL_COLOR = 0xFF333333;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private int mSelectedPosition;

    SlidingTabStrip(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default. This turns drawing on so the indicator is
        // painted.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(SELECTED_COLOR);
        // 3dp converted to pixels.
        mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    void onPageSelected(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            // Only tabs that are TextViews themselves get recoloured; any other tab view only gets
            // setSelected.
            if (tab instanceof android.widget.TextView) {
                ((android.widget.TextView) tab).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
        // Redraws so the indicator moves under the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getChildAt returns null for an out-of-range index, so nothing is drawn before tabs
        // exist.
        View tab = getChildAt(mSelectedPosition);
        if (tab != null) {
            // The bar spans the tab's horizontal extent along the strip's bottom edge,
            // mIndicatorHeight tall.
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
