/*
 * Shows the user's issue ratio assign trade records in a pull-to-refresh list. Each load builds an
 * IssueRatioTradeQueryReqVO from the user and session IDs held by MemoryData and queues it as a
 * CommunicateTask. The response comes back later through onReceiveRepVOListener, which sorts the
 * records and hands them to CommodityListAdapter. Loads start from initData, from refresh when the
 * type is REFRESH or SHOW, and from a pull gesture once MemoryData reports that initialisation has
 * finished. onCreateView must run first, because the listener and refresh paths use the list,
 * adapter and empty view it assigns.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.adapter.ViewHolder;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueRatioTradeQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueRatioTradeQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueRatioTradeQueryRepVO.IssueRatioTradeQueryResultList;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueRatioTradeQueryRepVO.RatioTradeInfo;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发行比例配货成交查询
 */
public class IssueRatioAssignTradeQueryFragment extends BaseFragment {
    public static final String TAG = "IssueRatioAssignTradeQueryFragment";

    private PullToRefreshListView mLvCommodity;
    private CommodityListAdapter mAdapter;
	/**
	 * Made visible whenever a query response leaves the list empty, which includes error responses
	 * and responses with no result.
	 */
	private LinearLayout mLlEmpty;
    
    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sm6_fragment_issue_ratio_assign_trade_query, container, false);

        mLvCommodity = (PullToRefreshListView) rootView.findViewById(R.id.lv_commodity);
		mLlEmpty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        rootView.findViewById(R.id.imgBtn_back).setOnClickListener(onClickListener);
        
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull before MemoryData finishes initialising sends no request and ends the
                // pull indicator at once; without onRefreshComplete the indicator would stay
                // showing.
                if(!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                // Type 2 is the dialog type that confirmAssign in IssueSpecAssignConfirmFragment
                // sets when needWaitingDialog is false, while initData and refresh use 0.
                updateData(2);
            }
        });

        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_issue_ratio_assign_trade_query);
        mLvCommodity.setAdapter(mAdapter);

        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return rootView;
    }

    @Override
    public void initData() {
        super.initData();

        updateData(0);
    }

    /**
     * Builds a fresh request on each call from the current user and session IDs and queues it with
     * MemoryData. The type argument only sets the task's dialog type. The result is not returned
     * here; it arrives later in onReceiveRepVOListener.
     */
    private void updateData(int type) {
        IssueRatioTradeQueryReqVO requestVO = new IssueRatioTradeQueryReqVO();
        requestVO.setUserID(MemoryData.getInstance().getUserID());
        requestVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask communicateTask = new CommunicateTask(this, requestVO);
        communicateTask.setDialogType(type);
        MemoryData.getInstance().addTask(communicateTask);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO resultObject) {
            // A null response or any other RepVO type is ignored, and in that case the pull
            // indicator is not completed here.
            if(resultObject != null) {
                if(resultObject instanceof IssueRatioTradeQueryRepVO) {
                    mLvCommodity.onRefreshComplete();

                    // The list starts empty and is filled only when the retcode is zero or more. A
                    // missing result and an error both end with the empty view and an empty data
                    // list. For example, retcode -1 shows the server message in a dialog and
                    // replaces the rows shown before with nothing.
                    List<RatioTradeInfo> list = new ArrayList<RatioTradeInfo>();
                    IssueRatioTradeQueryRepVO repVO = (IssueRatioTradeQueryRepVO) resultObject;
                    if(repVO.getResult() != null) {
                        if (repVO.getResult().getRetcode() >= 0) {
                            IssueRatioTradeQueryResultList resultList = repVO.getResultList();
                            if(resultList != null) {
                                if(resultList.getRatioTradeInfoList() != null && resultList.getRatioTradeInfoList().size() > 0) {
                                    list.addAll(resultList.getRatioTradeInfoList());
                                }
                            }
                            // Orders the records by RatioTradeInfo's natural order, as defined by
                            // its compareTo.
                            Collections.sort(list);
                        } else {
                            DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), repVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                        }
                    }

                    if(list.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }

                    mAdapter.setDataList(list);
                }
            }
        }
    };

    /**
     * Attached to the page's imgBtn_back in onCreateView.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgBtn_back) {
                // Uses the parent fragment's FragmentManager, so this fragment must be nested
                // inside a parent fragment. When that back stack is empty, the click does nothing.
                FragmentManager fragmentManager = getParentFragment().getFragmentManager();
                if(fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            }
        }
    };

    @Override
    public void refresh(ERefreshDataType type) {
        // Any other refresh type is ignored. Both accepted types reload with dialog type 0.
        if(type == ERefreshDataType.REFRESH || type == ERefreshDataType.SHOW) {
            updateData(0);
        }
    }

    /**
     * Binds one RatioTradeInfo to each row built from the sm6_item_issue_ratio_assign_trade_query
     * layout.
     */
    private class CommodityListAdapter extends CommonAdapter<RatioTradeInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final RatioTradeInfo ratioTradeInfo, final int position) {
            final LinearLayout moreInfoView = (LinearLayout) holder.getView(R.id.ll_other_info);
            final ImageView promptView = (ImageView) holder.getView(R.id.iv_prompt);

            View convertView = holder.getConvertView();
            // Passes the row view, its ll_other_info layout, its iv_prompt image and the position
            // to the inherited setClickToShowExtraInfo. This runs on every bind, so the wiring
            // always matches the item currently bound.
            setClickToShowExtraInfo(position, convertView, moreInfoView, promptView);

            holder
                    .setText(R.id.tv_commodity_name, getFormatResult(ratioTradeInfo.getCommodityName(), Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_commodity_id, getFormatResult(ratioTradeInfo.getCommodityID(), Format.NONE));
            holder.setText(R.id.tv_assign_id, getFormatResult(ratioTradeInfo.getAssignID(), Format.NONE));
            holder.setText(R.id.tv_assign_plan_id, getFormatResult(ratioTradeInfo.getAssignPlanID(), Format.NONE));
            holder.setText(R.id.tv_trade_no, getFormatResult(ratioTradeInfo.getTradeNO(), Format.NONE));
            // Trade price, trade payment and fee go through Format.YUAN and trade quantity through
            // Format.DOUBLE0; every other field uses Format.NONE.
            holder.setText(R.id.tv_trade_price, getFormatResult(ratioTradeInfo.getTradePrice(), Format.YUAN));
            holder.setText(R.id.tv_trade_qty, getFormatResult(ratioTradeInfo.getTradeQuantity(), Format.DOUBLE0));
            holder.setText(R.id.tv_trade_hk, getFormatResult(ratioTradeInfo.getTradePayment(), Format.YUAN));
            holder.setText(R.id.tv_fee, getFormatResult(ratioTradeInfo.getFee(), Format.YUAN));
            holder.setText(R.id.tv_trade_time, getFormatResult(ratioTradeInfo.getTime(), Format.NONE));
            holder.setText(R.id.tv_register_date, getFormatResult(ratioTradeInfo.getRegisterDate(), Format.NONE));
            holder.setText(R.id.tv_start_date, getFormatResult(ratioTradeInfo.getStartDate(), Format.NONE));
            holder.setText(R.id.tv_end_date, getFormatResult(ratioTradeInfo.getEndDate(), Format.NONE));
            holder.setText(R.id.tv_trade_date, getFormatResult(ratioTradeInfo.getTradeDate(), Format.NONE));
        }
    }
}
