/*
 * Serves a fixed list of BaseFragment pages to a ViewPager, returning each page by its index in
 * the list given at construction.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 资金Fragment ViewPager适配器
 */
public class FundPagerAdapter extends FragmentPagerAdapter {
    ArrayList<BaseFragment> mListPager;

    public FundPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> listPager) {
        super(fm);
        mListPager =listPager;
    }

    @Override
    public Fragment getItem(int position) {
        return mListPager.get(position);
    }

    @Override
    public int getCount() {
        return mListPager.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
    /**
     * Returning POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged,
     * so pages are torn down and instantiated again rather than kept at their old positions.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
