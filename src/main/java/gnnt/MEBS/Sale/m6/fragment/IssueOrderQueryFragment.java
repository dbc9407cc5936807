/*
 * Shows the user's issue purchase applications in a pull-to-refresh list and lets a row be
 * withdrawn while today falls within its start and end dates. Each request is wrapped in a
 * CommunicateTask and queued on the MemoryData singleton. The query reply and the withdraw reply
 * both come back through the one listener registered in onCreateView, which tells them apart by
 * response type. After a withdraw reply's dialog is confirmed, an ISSUE_DATA_CHANGE refresh time
 * is recorded, and refresh also reloads on that type. The views and adapter are created in
 * onCreateView, so replies and refreshes rely on it having run first.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import gnnt.MEBS.Sale.m6.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueApplyQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueDeletePurchaseReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueApplyQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueDeletePurchaseRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class IssueOrderQueryFragment extends BaseFragment {

    public static final String TAG = "IssueOrderQueryFragment";

    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private CommodityListAdapter mAdapter;

    /**
     * Dispatches each reply by type: a query reply rebuilds the list, and a withdraw reply shows
     * the server's message; a null reply or any other type is ignored.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO != null) {
                if (repVO instanceof IssueApplyQueryRepVO) {
                    // The refresh indicator is stopped before anything else, so it ends even when
                    // the reply has no result or an error code.
                    mLvCommodity.onRefreshComplete();
                    // A new list is built for each reply and replaces the adapter's content. On an
                    // error code or a null result it stays empty, so the old rows are cleared and
                    // the empty view appears.
                    List<IssueApplyQueryRepVO.M_ApplyInfo> data = new ArrayList<>();
                    IssueApplyQueryRepVO repVO_t = (IssueApplyQueryRepVO) repVO;
                    if (repVO_t.getResult() != null) {
                        // Any non-negative return code counts as success; a success with zero rows
                        // still ends up showing the empty view.
                        if (repVO_t.getResult().getRetcode() >= 0) {
                            IssueApplyQueryRepVO.IssueApplyQueryResultList issueApplyQueryResultList = repVO_t.getResultList();
                            if (issueApplyQueryResultList != null && issueApplyQueryResultList.getIssueInfoList() != null && issueApplyQueryResultList.getIssueInfoList().size() > 0) {
                                data.addAll(issueApplyQueryResultList.getIssueInfoList());
                            }
                            // Rows are ordered by the natural ordering of M_ApplyInfo, whose
                            // element type must be Comparable.
                            Collections.sort(data);
                        } else {
                            // On failure the server's return message is shown as is, and nothing
                            // is added to the list.
                            DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), repVO_t.getResult().getRetMessage(),
                                    getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                        }
                    }
                    if (data.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.setDataList(data);
                } else if (repVO instanceof IssueDeletePurchaseRepVO) {
                    IssueDeletePurchaseRepVO repVO_t = (IssueDeletePurchaseRepVO) repVO;
                    if (repVO_t.getResult() != null) {
                        // The result message is shown with no return-code check, so success and
                        // failure both get this dialog.
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), repVO_t.getResult().getRetMessage(),
                                getActivity().getString(R.string.sm6_ok), "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The change time is recorded only when OK is pressed; refresh
                                // treats ISSUE_DATA_CHANGE as a trigger to reload.
                                MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.ISSUE_DATA_CHANGE);
                            }
                        }, null, -1).show();
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.sm6_fragment_issue_order, container, false);
        mLlEmpty = (LinearLayout) mRootView.findViewById(R.id.ll_empty);
        mLvCommodity = (PullToRefreshListView) mRootView.findViewById(R.id.lv_commodity);
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull before MemoryData has finished initialising only stops the spinner, and
                // no request is sent.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                // Pull-to-refresh queries with dialog type 2, while initData and refresh use 0.
                updateData(2);
            }
        });
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_issue_order);
        mLvCommodity.setAdapter(mAdapter);
        // Registers the listener with the base fragment, through which replies to this fragment's
        // tasks are delivered.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return mRootView;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    /**
     * Builds a query from the current user and session IDs and queues it. Its IssueApplyQueryRepVO
     * reply arrives later in onReceiveRepVOListener, not as a return value.
     */
    private void updateData(int dialogType) {
        IssueApplyQueryReqVO issueApplyQueryReqVO = new IssueApplyQueryReqVO();
        issueApplyQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
        issueApplyQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, issueApplyQueryReqVO, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void refresh(ERefreshDataType dataType) {
        // Only these three data types cause a reload; any other type is ignored.
        if (dataType == ERefreshDataType.REFRESH || dataType == ERefreshDataType.SHOW || dataType == ERefreshDataType.ISSUE_DATA_CHANGE) {
            updateData(0);
        }
    }

    private class CommodityListAdapter extends CommonAdapter<IssueApplyQueryRepVO.M_ApplyInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final IssueApplyQueryRepVO.M_ApplyInfo info, int position) {
            // An empty or null commodity name falls back to the commodity ID.
            String commodityName = info.getCommodityName();
            if (TextUtils.isEmpty(commodityName)) {
                commodityName = info.getCommodityID();
            }
            holder.setText(R.id.tv_commodity_name, getFormatResult(commodityName, Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_commodity_id, getFormatResult(info.getCommodityID(), Format.NONE));
            holder.setText(R.id.tv_apply_id, getFormatResult(info.getApplyID(), Format.NONE));
            holder.setText(R.id.tv_issue_plan_id, getFormatResult(info.getIssuePlanID(), Format.NONE));
            holder.setText(R.id.tv_start_date, getFormatResult(info.getStartDate(), Format.NONE));
            holder.setText(R.id.tv_end_date, getFormatResult(info.getEndDate(), Format.NONE));
            // The raw status code is turned into display text through the PURCHASE_STATUS lookup
            // before formatting.
            holder.setText(R.id.tv_status, getFormatResult(CommodityInfoUtil.getValueByID(CommodityInfoUtil.PURCHASE_STATUS, info.getStatus()), Format.NONE));
            holder.setText(R.id.tv_apply_price, getFormatResult(info.getApplyPrice(), Format.YUAN));
            holder.setText(R.id.tv_apply_qty, getFormatResult(info.getApplyQTY(), Format.INTEGER));
            holder.setText(R.id.tv_apply_time, getFormatResult(info.getApplyTime(), Format.NONE));
            holder.setText(R.id.tv_frozen_hk, getFormatResult(info.getFrozenHK(), Format.YUAN));
            holder.setText(R.id.tv_frozen_fee, getFormatResult(info.getFrozenFee(), Format.YUAN));

            long startTime = StrConvertTool.strToDate(info.getStartDate()).getTime();
            long endTime = StrConvertTool.strToDate(info.getEndDate()).getTime();
            // Today is formatted and then parsed back with the same StrConvertTool routines used
            // for the row's dates, so all three values go through the same parsing. The window
            // check below is inclusive: a row whose start and end dates both equal today's parsed
            // value keeps the withdraw button visible.
            long nowTime = StrConvertTool.strToDate(StrConvertTool.fmtDate(new Date())).getTime();
            if (nowTime >= startTime && nowTime <= endTime) {
                holder.getView(R.id.tv_withdraw).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_withdraw).setVisibility(View.GONE);
            }
            // The listener is set again on every bind, because row views are reused. It captures
            // this row's final info, so the withdraw request targets the row currently shown.
            holder.getView(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), getString(R.string.sm6_withdraw_purchase_confirm),
                            getActivity().getString(R.string.sm6_ok), getActivity().getString(R.string.sm6_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The withdraw request identifies the application by its apply
                                    // ID, together with the current user and session.
                                    IssueDeletePurchaseReqVO issueDeletePurchaseReqVO = new IssueDeletePurchaseReqVO();
                                    issueDeletePurchaseReqVO.setUserID(MemoryData.getInstance().getUserID());
                                    issueDeletePurchaseReqVO.setSessionID(MemoryData.getInstance().getSessionID());
                                    issueDeletePurchaseReqVO.setApplyID(info.getApplyID());
                                    // No dialog type is set here, unlike in updateData. The reply
                                    // comes back to the same listener as an
                                    // IssueDeletePurchaseRepVO.
                                    CommunicateTask task = new CommunicateTask(IssueOrderQueryFragment.this, issueDeletePurchaseReqVO, false);
                                    MemoryData.getInstance().addTask(task);
                                }
                            }, null, -1).show();
                }
            });
        }
    }

}
