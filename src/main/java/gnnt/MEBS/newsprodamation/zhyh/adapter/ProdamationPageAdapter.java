/*
 * Supplies one notice page fragment per market and caches the fragments by position. On each
 * getItem call it gives the fragment a fresh Bundle holding the current notice type and that
 * market's ID. setNoticeType changes only the value that later getItem calls will use, while
 * setList, together with getItemPosition, rebuilds every page.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO.MarketInfo;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationPageFragment;

import java.util.List;

/**
 * 公告分页适配器
 */
public class ProdamationPageAdapter extends FragmentStatePagerAdapter {
    private List<MarketInfo> mMarketList; // 市场列表
    private SparseArray<ProdamationPageFragment> mFragmentList;

    /**
     * -1 is the notice type used until setNoticeType is called, and the constructor sets it to -1
     * again.
     */
    private int mType = -1;

    public ProdamationPageAdapter(FragmentManager fm, List<MarketInfo> marketList) {
        super(fm);
        this.mType = -1;
        this.mMarketList = marketList;
        mFragmentList = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        MarketInfo info = mMarketList.get(position);

        ProdamationPageFragment fragment = mFragmentList.get(position);
        if (fragment == null) {
            fragment = ProdamationPageFragment.newInstance();
            mFragmentList.put(position, fragment);
        }
        // A new Bundle replaces the fragment's arguments on every call, so a cached fragment also
        // picks up the current notice type.
        Bundle b = new Bundle();
        b.putInt("noticeType", mType);
        b.putInt("MarketID", info.getMarketID());
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof ProdamationPageFragment) {
            // Every page counts as gone, so notifyDataSetChanged recreates all pages.
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return mMarketList == null ? 0 : mMarketList.size();
    }

    /**
     * Does not refresh the pager; the new type reaches a page only when getItem is next called for
     * it.
     */
    public void setNoticeType(int noticeType) {
        this.mType = noticeType;
    }

    public int getNoticeType() {
        return this.mType;
    }

    public void setList(List<MarketInfo> list) {
        this.mMarketList = list;
        // Drops the cached fragments so that pages for the new market list are built fresh and do
        // not reuse those for the old positions.
        mFragmentList.clear();
        this.notifyDataSetChanged();
    }
}
