/*
 * A WebView that consumes move events without scrolling while its MinLineScrollView parent has not
 * yet scrolled past its first child, so a drag moves only the parent; otherwise touches go to the
 * WebView as usual.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MinLineWebView extends WebView {

    private MinLineScrollView mMinLineScrollView;

    public MinLineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The parent is cached on each layout; until then, or under another parent, every event
        // reaches the WebView.
        if (getParent() instanceof MinLineScrollView) {
            mMinLineScrollView = (MinLineScrollView) getParent();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Child 0 is the same first element the parent uses as its scroll limit.
            if (mMinLineScrollView != null && mMinLineScrollView.getScrollY() < mMinLineScrollView.getChildAt(0).getHeight()) {
                //容器未滚过第一个元素时，消费移动事件
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
