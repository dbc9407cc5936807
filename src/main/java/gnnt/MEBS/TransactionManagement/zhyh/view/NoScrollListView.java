/*
 * A ListView that measures tall enough to show all of its rows at once, and that declines to
 * intercept gestures that have moved mostly sideways. This lets it sit inside a scrolling parent.
 */
package gnnt.MEBS.TransactionManagement.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 解决ScrollView，GridView，ListView滑动冲突的问题
 */
public class NoScrollListView extends ListView {

    /**
     * These hold the summed horizontal and vertical travel since the last ACTION_DOWN, plus the
     * previous touch point that each move's delta is measured from.
     */
    private float xDistance, yDistance, xLast, yLast;

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context) {
        super(context);
    }


    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits within the 30 size bits of a MeasureSpec, and AT_MOST lets
        // every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each new gesture.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // For example, after 30 px of sideways travel against 10 px downward, the list
                // returns false so its children get the move.
                if (xDistance > yDistance) {
                    return false;
                }
        }

        // Down events, ties and mostly vertical moves use ListView's normal interception.
        return super.onInterceptTouchEvent(ev);
    }

}
