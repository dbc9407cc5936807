/*
 * A ListView that measures to the full height of its items instead of scrolling inside a bounded
 * height. Scrolling is left to an enclosing view.
 */
package gnnt.MEBS.Sale.m6.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollListView
        extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The incoming height spec is discarded. AT_MOST (Integer.MIN_VALUE) with the huge bound
     * Integer.MAX_VALUE >> 2 lets the list measure every row.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
