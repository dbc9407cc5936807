/*
 * Hosts the fund-in, fund-out and fund-flow pages as tabs under a title bar showing the market
 * name and user id. Each time the view is created, it builds new instances of the three page
 * fragments. It puts them in one watcher list, which it hands to the in and out fund pages. The
 * same ordered page list goes to iAddSlidingFragment and to a new SlidingTabsBasicFragment. That
 * tab fragment is then placed in the container through the child fragment manager. The back icon
 * forwards to the activity's back handling.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.outInFund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.SlidingTabsBasicFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 出入金管理
 * */
public class FrameOutInFundFragment extends BaseFragment {
    private TextView m6bTvTitleContent,m6bTvTitleContentNote;   //标题栏
    private ImageView m6bIvTitleBack;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.m6b_inout_fund_frame_layout,container,false);
        SlidingTabsBasicFragment sldingTabsFragment = new SlidingTabsBasicFragment();
        //实例化Fragment
        //将实例化的Fragment传给SlidingTabsBasicFragment中
        List<Fragment> fragmentList = new ArrayList<>();
        // A fresh watcher list per view, so pages built for an earlier view are not in it.
        iBaseFragmentWatcher = new ArrayList<>();
        InFundFragment inFundFragment = new InFundFragment();
        OutFundFragment outFundFragment = new OutFundFragment();
        OutInFlowFragment outInFlowFragment = new OutInFlowFragment();

        iBaseFragmentWatcher.add(inFundFragment);
        iBaseFragmentWatcher.add(outFundFragment);
        iBaseFragmentWatcher.add(outInFlowFragment);
        // The flow page sits in the list but is not given the list itself.
        inFundFragment.setiBaseFragmentWatcher(iBaseFragmentWatcher);
        outFundFragment.setiBaseFragmentWatcher(iBaseFragmentWatcher);
        // The order in which pages are added is the tab order: in, out, flow.
        fragmentList.add(inFundFragment);
        fragmentList.add(outFundFragment);
        fragmentList.add(outInFlowFragment);
        iAddSlidingFragment.AddSlidingFragment(fragmentList);
        sldingTabsFragment.setViewPagerItemList(fragmentList);
        // The child manager ties the tab fragment to this fragment's lifecycle, and replace swaps
        // out any tab fragment already in the container.
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.beginTransaction()
                .replace(R.id.m6b_out_in_container,sldingTabsFragment)
                .commit();

        bindViews(v);

        return v;
    }
    private void bindViews(View v){
        m6bIvTitleBack = (ImageView) v.findViewById(R.id.m6b_iv_title_back);
        m6bTvTitleContent = (TextView) v.findViewById(R.id.m6b_tv_title_content);
        m6bTvTitleContentNote = (TextView) v.findViewById(R.id.m6b_tv_title_content_note);
        m6bTvTitleContent.setText(MemoryData.getInstance().getMarketNm());
        m6bTvTitleContentNote.setText(MemoryData.getInstance().getUserId()); //显示账号

        m6bIvTitleBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View view) {
                getActivity().onBackPressed();
            }
        });
    }

}
