/*
 * A ViewPager that stops intercepting move events once a long press is detected, so a child keeps
 * the drag instead of the pager swiping. Every intercepted event goes to a GestureDetector, whose
 * onLongPress sets mIsLongPress. While the flag is set, ACTION_MOVE returns false. The flag is
 * cleared on ACTION_UP. All other actions, and moves without a long press, use the normal
 * ViewPager interception.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    private GestureDetector mGestureDetector;
    private final String TAG = "MyViewPager";

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            // 实现长按监听
            @Override
            public void onLongPress(MotionEvent e) {
                mIsLongPress = true;
            }
        };
        mGestureDetector = new GestureDetector(context, gestureListener);
    }

    /**
     * Set only by the gesture listener and cleared only on ACTION_UP; ACTION_CANCEL leaves it
     * unchanged.
     */
    private boolean mIsLongPress = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Receives every event, starting with DOWN, so the detector can time the long press.
        mGestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                mIsLongPress = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsLongPress) {
                    // Returning false keeps this move event with the child while the long press
                    // lasts.
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
