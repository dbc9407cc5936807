/*
 * Horizontally scrollable tab bar tied to a ViewPager. setViewPager inflates one tab per adapter
 * page into a SlidingTabStrip, titled from getPageTitle, and clicking a tab sets the pager's
 * current item. A page-change listener marks the selected tab in the strip and scrolls the bar to
 * that tab's left edge. setCustomTabView must be called before setViewPager, because the tab
 * layout id and the title view id are read during inflation.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * 标签栏：每页一个标签（标题取 PagerAdapter.getPageTitle），点击标签切换页，选中标签下画指示条
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** 指示条与分隔线的颜色 */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final SlidingTabStrip mTabStrip;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the bar's width when the tabs are narrower than the bar.
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** 标签的布局及其中显示标题的TextView */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        // Removes tabs left from any earlier call before rebuilding.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabStrip.onPageSelected(position);
                View tab = mTabStrip.getChildAt(position);
                // Scrolls to the selected tab's left edge, falling back to 0 when there is no tab
                // at that position.
                smoothScrollTo(tab == null ? 0 : tab.getLeft(), 0);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        // Tabs are built once from the adapter's count at this moment. Pages added later get a tab
        // only if setViewPager is called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
            ((TextView) tab.findViewById(mTabViewTextViewId)).setText(adapter.getPageTitle(i));
            // Final copy of i for use in the click listener.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        // Marks the pager's current page now, because the listener only fires on later page
        // changes.
        mTabStrip.onPageSelected(viewPager.getCurrentItem());
    }
}
