/*
 * Shows the fund-flow screen: a title bar with the market name and user id, and one tab per fund
 * pool of the user. Once the view exists, it asks the server for the user's fund pools through
 * PostThread, building the request in runOnPost and handling the reply in runOnUI. A reply with a
 * non-negative return code and at least one pool is stored in the MemoryData singleton.
 * loadFragment then reads that stored list back and puts a SlidingTabsBasicFragment into the
 * container, with one FundFlowItemFragment per pool.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.fundFlow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.SlidingTabsBasicFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.FundsPoolInfoQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsPoolInfoQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 出入金界面容器
 */

public class FrameFundSysFlowFragment extends BaseFragment {
    /**
     * Title-bar views bound in bindViews; the two text views are filled from MemoryData once, when
     * the view is created.
     */
    private ImageView m6bIvTitleBack;
    private TextView m6bTvTitleContent;
    private TextView m6bTvTitleContentNote;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.m6b_inout_fund_frame_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // The pool request starts only after the views are bound, since a successful reply ends in
        // loadFragment, which replaces a container inside this view.
        loadFundsPool();
    }

    private void loadFragment() {
        ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> pool = MemoryData.getInstance().getFundsPool();
        // The list comes from MemoryData rather than from the reply, so it is checked again; with
        // null or no pools nothing is added and the container keeps its inflated content.
        if (pool!=null&&pool.size()>0){
            SlidingTabsBasicFragment fragment=new SlidingTabsBasicFragment();
            List<Fragment> itemList=new ArrayList<>();

            // Each pool gives one tab, in list order: pools A and B give tabs titled A and B, each
            // tab's fragment holding its own pool's name and id.
            for (FundsPoolInfoQueryRepVO.FundsPoolInfo fundsPoolInfo:pool){
                FundFlowItemFragment itemFragment=new FundFlowItemFragment();
                Bundle bundle=new Bundle();
                // These keys are read back in FundFlowItemFragment.onCreate, which needs this
                // bundle set before the fragment is added.
                bundle.putString(FundFlowItemFragment.BUNDLE_FUND_NAME,fundsPoolInfo.getFundPoolNm());
                bundle.putString(FundFlowItemFragment.BUNDLE_FUND_ID,fundsPoolInfo.getFundPoolId());
                itemFragment.setArguments(bundle);
                itemFragment.setPagerTitle(fundsPoolInfo.getFundPoolNm());
                itemList.add(itemFragment);
            }
            fragment.setViewPagerItemList(itemList);
            FragmentTransaction beginFragment = getChildFragmentManager().beginTransaction();
            // The child fragment manager ties the tabs to this fragment's lifecycle, and replace
            // swaps out whatever the container held, so a second load does not stack tab hosts.
            beginFragment.replace(R.id.m6b_out_in_container,fragment).commit();
        }
    }
    private void bindViews(View view) {
        m6bIvTitleBack = (ImageView)view.findViewById(R.id.m6b_iv_title_back);
        m6bTvTitleContent = (TextView)view.findViewById(R.id.m6b_tv_title_content);
        m6bTvTitleContentNote = (TextView)view.findViewById(R.id.m6b_tv_title_content_note);
        m6bTvTitleContent.setText(MemoryData.getInstance().getMarketNm());
        m6bTvTitleContentNote.setText(MemoryData.getInstance().getUserId());
        m6bIvTitleBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View v) {
                getActivity().onBackPressed();
            }
        });
    }
    // 获取用户资金池信息，成功后加载各资金池的流水页
    private void loadFundsPool(){
        new PostThread(this,false,false) {
            @Override
            protected ReqVO runOnPost() {
                FundsPoolInfoQueryReqVO reqVO=new FundsPoolInfoQueryReqVO();
                reqVO.setSessionId(MemoryData.getInstance().getSessionId());
                reqVO.setUserId(MemoryData.getInstance().getUserId());
                return reqVO;
            }

            @Override
            protected void runOnUI(RepVO rep, ReqVO req) {
                FundsPoolInfoQueryRepVO fundsPoolInfoQueryRepVO= (FundsPoolInfoQueryRepVO) rep;
                // A return code of zero or more counts as success; a negative one only logs the
                // server message and the request.
                if (fundsPoolInfoQueryRepVO.getResult().getRetcode()>=0){
                    if (fundsPoolInfoQueryRepVO.getResultList().getREC().size()>0){
                        ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> rec = fundsPoolInfoQueryRepVO.getResultList().getREC();
                        // Stored before loadFragment runs, because loadFragment reads the pools
                        // from MemoryData, not from this reply.
                        MemoryData.getInstance().setFundsPool(rec);
                        loadFragment();
                    }else{
                        // With zero pools nothing is shown beyond the title bar; the case is only
                        // logged.
                        GnntLog.e(tag,"FrameFundSysFlowFragment获取资金池数量为0");
                    }
                }else{
                    GnntLog.e(tag,"FrameFundSysFlowFragment获取资金池信息失败"+fundsPoolInfoQueryRepVO.getResult().getRetMessage());
                    GnntLog.e(tag,"FrameFundSysFlowFragment获取资金池信息失败"+req.toString());
                }
            }
        };
    }
}
