/*
 * Hosts the fund in/out screen: it inflates a frame layout, fills the top bar with the market name
 * and user id from MemoryData, and sends the back arrow to the activity's back handling. After the
 * views are bound, it builds a SlidingTabsBasicFragment over two pages, the transfer form and the
 * transfer flow list. It passes that page list to iAddSlidingFragment and places the tab fragment
 * into its container through the child fragment manager.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.transfer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
 * 出入金
 */
public class FrameTransferFragment extends BaseFragment {
    //TopBar
    private ImageView m6bIvTitleBack;
    private TextView m6bTvTitleContent;
    private TextView m6bTvTitleContentNote;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m6b_inout_fund_frame_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // This runs after bindViews inside onViewCreated, so the m6b_out_in_container view exists
        // by the time the child transaction commits.
        loadChildFragment();
    }


    private void bindViews(View view) {
        m6bIvTitleBack = (ImageView) view.findViewById(R.id.m6b_iv_title_back);
        m6bTvTitleContent = (TextView) view.findViewById(R.id.m6b_tv_title_content);
        m6bTvTitleContentNote = (TextView) view.findViewById(R.id.m6b_tv_title_content_note);

        //顶栏赋值
        m6bTvTitleContent.setText(MemoryData.getInstance().getMarketNm()); //市场名称
        // The note line under the market name shows the logged-in user id.
        m6bTvTitleContentNote.setText(MemoryData.getInstance().getUserId());

        m6bIvTitleBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View v) {
                //返回上一级
                getActivity().onBackPressed();
            }
        });
    }

    private void loadChildFragment() {
        // The child fragment manager ties the tab fragment's lifecycle to this fragment instead of
        // to the activity.
        SlidingTabsBasicFragment childFragment = new SlidingTabsBasicFragment();
        List<Fragment> list = new ArrayList<>();
        // List order is tab order: index 0 is the transfer form and index 1 is the flow list.
        list.add(new FundsTransferFragment());
        list.add(new TransferFlowFragment());
        //处理滑动到此子界面
        iAddSlidingFragment.AddSlidingFragment(list);
        //给父亲设置子界面
        childFragment.setViewPagerItemList(list);
        // replace leaves only the newest tab fragment in the container if the view is created
        // again.
        getChildFragmentManager().beginTransaction().replace(R.id.m6b_out_in_container, childFragment).commit();
    }


}
