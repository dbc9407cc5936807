/*
 * Converts dp values to pixels using the display density of the given context.
 */
package gnnt.MEBS.TableListView;

import android.content.Context;

/**
 * 表格列表工具
 */
public class TableListUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5.
        return (int) (dipValue * density + 0.5f);
    }
}
