/*
 * Converts dp and sp values to pixels using the display's density and scaledDensity.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.content.Context;

/**
 * dp、sp 与 px 的换算
 */
public class DisplayUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 3dp at density 1.5 is 4.5, and adding
        // 0.5 gives 5px.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * sp 转 px（四舍五入）
     */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
