/*
 * Supplies one news page fragment for each news mode and caches the fragments by position.
 * Whenever a page is requested, it picks out the top ads, pinned news and list ads whose mode ID
 * matches that page's mode and hands them to the fragment. The three source lists are read from
 * NPMemoryData once, when the adapter is built. setNewsModelList, together with getItemPosition,
 * makes every page rebuild when the mode list changes.
 */
package gnnt.MEBS.newsprodamation.zhyh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO.NewsListAD;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO.NewsTopAD;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO.NewsMode;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO.NewsTop;
import gnnt.MEBS.newsprodamation.zhyh.fragment.NewsPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻资讯分页适配器
 */
public class NewsPageAdapter extends FragmentStatePagerAdapter {
    private List<NewsMode> mNewsModelList;
    /**
     * Cache of fragments by page position, so the same position keeps getting the same fragment
     * until setNewsModelList clears the cache.
     */
    private SparseArray<NewsPageFragment> mFragmentList;

    private List<NewsTopAD> mNewsTopADList;
    private List<NewsTop> mNewsTopList;
    private List<NewsListAD> mNewsListADList;

    public NewsPageAdapter(FragmentManager fm, List<NewsMode> modelList) {
        super(fm);
        this.mNewsModelList = modelList;
        mFragmentList = new SparseArray<>();

        this.mNewsTopADList = NPMemoryData.getInstance().getNewsTopAD();
        this.mNewsTopList = NPMemoryData.getInstance().getTopList();
        this.mNewsListADList = NPMemoryData.getInstance().getNewsListAD();
    }

    @Override
    public Fragment getItem(int position) {
        NewsMode model = mNewsModelList.get(position);

        NewsPageFragment fragment = mFragmentList.get(position);
        if (fragment == null) {
            fragment = NewsPageFragment.newInstance(model);
            mFragmentList.put(position, fragment);
        }

        // Stays null when there is no source list at all, but becomes an empty list when one
        // exists and nothing in it matches this mode; the fragment receives whichever of the two
        // applies.
        List<NewsTopAD> topADList = null;
        if (mNewsTopADList != null) {
            topADList = new ArrayList<>();
            for (int i = 0; i < mNewsTopADList.size(); i++) {
                if (mNewsTopADList.get(i).getMid().equals(model.getID())) {
                    topADList.add(mNewsTopADList.get(i));
                }
            }
        }

        List<NewsTop> topList = null;
        if (mNewsTopList != null) {
            topList = new ArrayList<>();
            for (int i = 0; i < mNewsTopList.size(); i++) {
                // Pinned news are matched by getModeID, while both ad lists are matched by getMid.
                if (mNewsTopList.get(i).getModeID().equals(model.getID())) {
                    topList.add(mNewsTopList.get(i));
                }
            }
        }

        List<NewsListAD> listADList = null;
        if (mNewsListADList != null) {
            listADList = new ArrayList<>();
            for (int i = 0; i < mNewsListADList.size(); i++) {
                if (mNewsListADList.get(i).getMid().equals(model.getID())) {
                    listADList.add(mNewsListADList.get(i));
                }
            }
        }

        // Runs on every getItem call, including for a cached fragment, so a reused page is given
        // freshly filtered lists each time.
        fragment.setTopAndADList(topADList, topList, listADList);

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof NewsPageFragment) {
            // Treating every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages, which is what lets a new mode list take effect.
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return mNewsModelList == null ? 0 : mNewsModelList.size();
    }

    public void setNewsModelList(List<NewsMode> modelList) {
        this.mNewsModelList = modelList;
        // The cache is cleared before the refresh so that getItem builds new fragments instead of
        // reusing pages tied to old positions.
        mFragmentList.clear();
        this.notifyDataSetChanged();
    }
}
