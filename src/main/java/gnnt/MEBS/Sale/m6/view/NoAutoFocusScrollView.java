/*
 * A ScrollView that keeps its scroll position when a child takes focus or asks to be shown; the
 * constructors only delegate.
 */
package gnnt.MEBS.Sale.m6.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoAutoFocusScrollView
        extends ScrollView {
    public NoAutoFocusScrollView(Context context) {
        super(context);
    }

    public NoAutoFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoAutoFocusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A zero delta tells ScrollView that the requested rectangle needs no scrolling, so it does
     * not move to show it.
     */
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
