/*
 * Lists directed assign records and lets the user confirm one of them. Two request kinds share a
 * single response handler. updateData queues an IssueSpecAssignConfirmQueryReqVO, and its response
 * fills CommodityListAdapter. confirmAssign queues an IssueSpecAssignConfirmReqVO for one assign
 * ID, and a successful response schedules a reload one second later. Both read user and session
 * IDs from MemoryData and go out as CommunicateTasks, so results arrive asynchronously in
 * onReceiveRepVOListener, which tells them apart by response class. A row's confirm button appears
 * only when its assign state and state are both 0, and a tap asks for confirmation before calling
 * confirmAssign.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueSpecAssignConfirmQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueSpecAssignConfirmReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueSpecAssignConfirmQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueSpecAssignConfirmQueryRepVO.IssueSpecAssignConfirmQueryResultList;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueSpecAssignConfirmQueryRepVO.SpecAssignConfirmInfo;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueSpecAssignConfirmRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发行定向配货确认
 */
public class IssueSpecAssignConfirmFragment extends BaseFragment {
    public static final String TAG = "IssueSpecAssignConfirmFragment";

    private PullToRefreshListView mLvCommodity;
    private CommodityListAdapter mAdapter;
	/**
	 * Made visible whenever a query response leaves the list empty, including error responses and
	 * responses with no result.
	 */
	private LinearLayout mLlEmpty;
    
    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sm6_fragment_issue_spec_assign_confirm_query, container, false);

        mLvCommodity = (PullToRefreshListView) rootView.findViewById(R.id.lv_commodity);
		mLlEmpty = (LinearLayout) rootView.findViewById(R.id.ll_empty);

        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull before MemoryData finishes initialising sends nothing and ends the pull
                // indicator at once so that it does not stay showing.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                // Type 2 is the same dialog type that confirmAssign sets when needWaitingDialog is
                // false; initData and refresh use 0 instead.
                updateData(2);
            }
        });

        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_issue_spec_assign_confirm);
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
     * Builds a fresh query on each call from the current user and session IDs and queues it with
     * MemoryData. Its result arrives later in onReceiveRepVOListener rather than as a return
     * value.
     */
    private void updateData(int type) {
        IssueSpecAssignConfirmQueryReqVO requestVO = new IssueSpecAssignConfirmQueryReqVO();
        requestVO.setUserID(MemoryData.getInstance().getUserID());
        requestVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask communicateTask = new CommunicateTask(this, requestVO);
        communicateTask.setDialogType(type);
        MemoryData.getInstance().addTask(communicateTask);
    }

    /**
     * When needWaitingDialog is true, the task keeps whatever dialog type CommunicateTask starts
     * with; when it is false, the type is set to 2. The only caller, the row confirm dialog,
     * passes true. The request carries the user and session IDs and the one assign ID, set through
     * setAssionID.
     */
    private void confirmAssign(boolean needWaitingDialog, String assignID) {
        IssueSpecAssignConfirmReqVO requestVO = new IssueSpecAssignConfirmReqVO();
        requestVO.setUserID(MemoryData.getInstance().getUserID());
        requestVO.setSessionID(MemoryData.getInstance().getSessionID());
        requestVO.setAssionID(assignID);
        CommunicateTask communicateTask = new CommunicateTask(IssueSpecAssignConfirmFragment.this, requestVO);
        if(!needWaitingDialog) {
            communicateTask.setDialogType(2);
        }
        MemoryData.getInstance().addTask(communicateTask);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO resultObject) {
            // Completed for every callback, including a null response and a confirm response, so
            // the pull indicator ends whichever request answered.
            mLvCommodity.onRefreshComplete();
            if(resultObject != null) {
                if(resultObject instanceof IssueSpecAssignConfirmQueryRepVO) {
                    // The list starts empty and is filled only when the retcode is zero or more. A
                    // missing result and an error both show the empty view and leave the adapter
                    // with no rows. For example, retcode -1 shows the server message and clears
                    // the rows shown before.
                    List<SpecAssignConfirmInfo> list = new ArrayList<SpecAssignConfirmInfo>();
                    IssueSpecAssignConfirmQueryRepVO repVO = (IssueSpecAssignConfirmQueryRepVO) resultObject;
                    if(repVO.getResult() != null) {
                        if (repVO.getResult().getRetcode() >= 0) {
                            IssueSpecAssignConfirmQueryResultList resultList = repVO.getResultList();
                            if(resultList != null) {
                                if(resultList.getSpecAssignConfirmInfoList() != null && resultList.getSpecAssignConfirmInfoList().size() > 0) {
                                    list.addAll(resultList.getSpecAssignConfirmInfoList());
                                }
                            }
                            // Orders the records by SpecAssignConfirmInfo's natural order, as
                            // defined by its compareTo.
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
                } else if(resultObject instanceof IssueSpecAssignConfirmRepVO) {
                    // A confirm response never touches the list directly. Success reloads it, and
                    // failure shows the server message while leaving the current rows as they are.
                    IssueSpecAssignConfirmRepVO repVO = (IssueSpecAssignConfirmRepVO) resultObject;
                    if(repVO.getResult().getRetcode() >= 0) {
                        // The reload runs 1000 ms later with dialog type 0. new Handler() attaches
                        // to the looper of the thread running this callback, so that thread must
                        // have a looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateData(0);
                            }
                        }, 1000L);
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), repVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                    }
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
     * Binds one SpecAssignConfirmInfo to each row built from the
     * sm6_item_issue_spec_assign_confirm layout and wires that row's confirm button.
     */
    private class CommodityListAdapter extends CommonAdapter<SpecAssignConfirmInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final SpecAssignConfirmInfo specAssignConfirmInfo, final int position) {
            holder
                    .setText(R.id.tv_commodity_name, getFormatResult(specAssignConfirmInfo.getCommodityName(), Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_assign_id, getFormatResult(specAssignConfirmInfo.getAssignID(), Format.NONE));
            holder.setText(R.id.tv_commodity_id, getFormatResult(specAssignConfirmInfo.getCommodityID(), Format.NONE));
            holder.setText(R.id.tv_assign_plan_id, getFormatResult(specAssignConfirmInfo.getAssignPlanID(), Format.NONE));
            // Assign price goes through Format.YUAN and assign quantity through Format.DOUBLE0;
            // the other text fields use Format.NONE.
            holder.setText(R.id.tv_assign_price, getFormatResult(specAssignConfirmInfo.getAssignPrice(), Format.YUAN));
            holder.setText(R.id.tv_actual_assign_qty, getFormatResult(specAssignConfirmInfo.getAssignQTY(), Format.DOUBLE0));
            holder.setText(R.id.tv_start_date, getFormatResult(specAssignConfirmInfo.getStartDate(), Format.NONE));
            holder.setText(R.id.tv_end_date, getFormatResult(specAssignConfirmInfo.getEndDate(), Format.NONE));
            
            // The numeric state is turned into display text through the CommodityInfoUtil
            // ASSIGN_STATUS table before it is formatted.
            String state = CommodityInfoUtil.getValueByID(CommodityInfoUtil.ASSIGN_STATUS, specAssignConfirmInfo.getState());
            holder.setText(R.id.tv_state, getFormatResult(state, Format.NONE));
            // Only a record with getAssignState() 0 and getState() 0 can be confirmed; for
            // example, assign state 0 with state 1 hides the button. INVISIBLE rather than GONE
            // keeps the button's space, so every row keeps the same layout.
            if(specAssignConfirmInfo.getAssignState() == 0 && specAssignConfirmInfo.getState() == 0) {
                holder.getView(R.id.tv_confirm).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_confirm).setVisibility(View.INVISIBLE);
            }

            // The listener is set again on every bind so that it captures the record currently
            // bound to this row. While the button is INVISIBLE, Android delivers no clicks to it.
            holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), "确定定向配货吗？", getActivity().getString(R.string.sm6_ok), getActivity().getString(R.string.sm6_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming sends the request with the waiting dialog and then
                            // dismisses this dialog; the cancel listener below does nothing.
                            confirmAssign(true, specAssignConfirmInfo.getAssignID());
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, -1).show();
                }
            });
        }
    }
}
