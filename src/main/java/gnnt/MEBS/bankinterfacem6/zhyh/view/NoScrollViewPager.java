/*
 * ViewPager that ignores touch, so pages change only through code such as gotoFragment or
 * setCurrentItem calls from tab clicks.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.IViewPager;

/**
 * 不能滑动翻页的ViewPager，只由标签切换
 */
public class NoScrollViewPager extends ViewPager implements IViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both handlers means the pager never starts or consumes a swipe, and
        // touches go on to the page views.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void gotoFragment(int index) {
        setCurrentItem(index);
    }
}
