/*
 * A vertical scroll view that passes a drag on to its children once the finger has moved further
 * sideways than up or down. Sideways scrollers or swipeable rows inside it then keep the gesture.
 * The distances are counted from each down event and added to on every move.
 */
package gnnt.MEBS.TransactionManagement.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
    private float xDistance;//水平方向移动的距离
    private float yDistance;//垂直方向移动的距离
    private float xLast;//上次手指点击的X坐标
    private float yLast;//上次手指点击的Y坐标

    public ScrollViewExtend(Context context) {
        super(context);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts both totals at zero, so the horizontal-or-vertical choice
                // is made for each touch on its own.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Absolute steps are added up, so back-and-forth motion counts in full. For
                // example, x moves of +5 and then -5 give an xDistance of 10, not 0.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Only a strictly greater horizontal total gives up the event. A tie, including a
                // first move of zero, falls through to the normal ScrollView handling.
                if(xDistance > yDistance){
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
