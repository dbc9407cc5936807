/*
 * A GridView that measures to the height of all its rows instead of scrolling within a bounded
 * height. Any scrolling must then come from a parent.
 */
package gnnt.MEBS.Sale.m6.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView
        extends GridView {
    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    /**
     * Integer.MIN_VALUE is MeasureSpec.AT_MOST, and 536870911 equals Integer.MAX_VALUE >> 2, so
     * the height limit is effectively unbounded. The parent's height spec is replaced.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
