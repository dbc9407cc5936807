/*
 * Shows a caller-supplied list of fragments as pages of a NoScrollViewPager with a
 * SlidingTabLayout strip, taking each tab label from the page's getPagerTitle. The list must be
 * set with setViewPagerItemList before the view is created, because onCreateView hands the pager
 * to each page through setIViewPager only once. Every entry is cast to BaseFragment in both
 * places.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.view.NoScrollViewPager;
import gnnt.MEBS.bankinterfacem6.zhyh.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @apiNote 标签模式下Fragment容器
 */
public class SlidingTabsBasicFragment extends Fragment {

    static final String LOG_TAG = "SlidingTabsBasicFragment";
    private ItemViewPagerFragmentAdapter itemViewPagerFragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private SlidingTabLayout mSlidingTabLayout;
    private NoScrollViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m6b_slide_fragment, container, false);
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.viewpager);
        itemViewPagerFragmentAdapter = new ItemViewPagerFragmentAdapter();
        mViewPager.setAdapter(itemViewPagerFragmentAdapter);
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.m6b_slide_tab_item, R.id.m6b_slide_tab_item_id);
        new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return 0;
            }

            @Override
            public int getDividerColor(int position) {
                return 0;
            }
        };

        mSlidingTabLayout.setViewPager(mViewPager);
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                ((BaseFragment) fragment).setIViewPager(mViewPager);
            }
        }
        return view;
    }

    /**
     * Stores the reference itself; the adapter reads this same list for its count, pages and
     * titles.
     */
    public void setViewPagerItemList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    /**
     * 单页Fragment的适配器
     */
    class ItemViewPagerFragmentAdapter extends FragmentPagerAdapter {
        public ItemViewPagerFragmentAdapter() {
            // Uses the child fragment manager, so pages are registered under this fragment.
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            // fragmentList starts as an empty list, so without a setViewPagerItemList call the
            // pager has no pages.
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ((BaseFragment) fragmentList.get(position)).getPagerTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as removed on
            // notifyDataSetChanged and instantiate them again.
            return POSITION_NONE;
        }
    }
}
