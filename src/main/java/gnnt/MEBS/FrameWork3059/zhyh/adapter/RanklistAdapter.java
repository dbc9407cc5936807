/*
 * Supplies the two home-page ranking pages to a view pager, each a RanklistTop5Fragment of type 1
 * or 2, and records the fragment instance at each position so the owner can reach it through
 * getFragmentList.
 */
package gnnt.MEBS.FrameWork3059.zhyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import gnnt.MEBS.FrameWork3059.zhyh.fragment.RanklistTop5Fragment;

/**
 * 首页排行榜的两页：融交易排行、融延期交收排行
 */
public class RanklistAdapter extends FragmentPagerAdapter {
    private SparseArray<RanklistTop5Fragment> fragmentList = new SparseArray<RanklistTop5Fragment>();

    public RanklistAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 maps to type 1 and position 1 to type 2.
        return RanklistTop5Fragment.newInstance(position + 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment is recorded here rather than in getItem, because on recreation the pager
        // reuses the fragment already held by the FragmentManager and getItem is not called for
        // it.
        RanklistTop5Fragment fragment = (RanklistTop5Fragment) super.instantiateItem(container, position);
        fragmentList.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public SparseArray<RanklistTop5Fragment> getFragmentList() {
        return fragmentList;
    }
}
