/*
 * Lists the user's unregistered bills in a pull-to-refresh list and lets each one be registered or
 * split. Pulling down, initData and refresh queue a first-page query, while pulling up queues the
 * next page using the SMT from the last reply. Replies arrive in onReceiveRepVOListener, which
 * merges bills into mDataList by BII, sorts the list and hands it to BillListAdapter. The register
 * and split buttons open dialogs whose callbacks queue requests answered through the same
 * listener. A successful result, once its message is acknowledged, raises BILL_DATA_CHANGE, so
 * refresh reloads the list.
 */
package gnnt.MEBS.Sale.m6.bill;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import gnnt.MEBS.Sale.m6.dialog.BillOperateConfirmDialogFragment;
import gnnt.MEBS.Sale.m6.dialog.BillSeparateDialogFragment;
import gnnt.MEBS.Sale.m6.fragment.BaseFragment;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.RegisterBillReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.SeparateBillReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.UnregisterBillQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.RegisterBillRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SeparateBillRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.UnregisterBillQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 未注册仓单：分页列出，可注册、拆单
 */
public class BillNoRegisterFragment extends BaseFragment {

    public static final String TAG = "BillNoRegisterFragment";

    private PullToRefreshListView mLvBill;
    private LinearLayout mLlEmpty;
    /**
     * 翻页游标：上次查询返回的 SMT，加载更多时带回
     */
    private String mSmallUpdateTime;
    /**
     * Set by updateData and read when the query reply arrives, to decide whether the reply
     * replaces mDataList or extends it.
     */
    private boolean mIsLoadMore;
    private BillListAdapter mAdapter;
    /**
     * The single list handed to the adapter after each query reply; it is kept across pages so
     * loaded pages accumulate.
     */
    private List<UnregisterBillQueryRepVO.UnregisterBillInfo> mDataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_bill_no_register, container, false);
        mLvBill = (PullToRefreshListView) view.findViewById(R.id.lv_bill);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLvBill.setMode(PullToRefreshBase.Mode.BOTH);
        mLvBill.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before MemoryData finishes initialising no query is sent, but onRefreshComplete
                // is still needed so the pull indicator stops.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvBill.onRefreshComplete();
                    return;
                }
                // Pull gestures pass dialog type 2, while initData and refresh pass 0.
                updateData(false, 2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvBill.onRefreshComplete();
                    return;
                }
                updateData(true, 2);
            }
        });
        mAdapter = new BillListAdapter(getActivity(), R.layout.sm6_item_bill_no_register);
        mLvBill.setAdapter(mAdapter);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(false, 0);
    }

    /**
     * 刷新取最新一页（PS 10），加载更多取游标之前的一页（PS -10）
     */
    private void updateData(boolean isLoadMore, int dialogType) {
        // Stored before queuing so the reply handler knows which mode produced the reply.
        mIsLoadMore = isLoadMore;
        UnregisterBillQueryReqVO req = new UnregisterBillQueryReqVO();
        req.setUserID(MemoryData.getInstance().getUserID());
        req.setSessionID(MemoryData.getInstance().getSessionID());
        if (isLoadMore) {
            // Paging backward needs an earlier reply: mSmallUpdateTime stays null until a
            // successful query sets it.
            req.setUpdateTime(mSmallUpdateTime);
            req.setPageNum(-10);
        } else {
            req.setUpdateTime("1970-01-01 00:00:00");
            req.setPageNum(10);
        }
        // Only these list queries use the three-argument constructor and a dialog type; register
        // and split use the two-argument form.
        CommunicateTask task = new CommunicateTask(this, req, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void refresh(ERefreshDataType type) {
        // BILL_DATA_CHANGE is the type raised by showResult on success, so an acknowledged
        // register or split reloads the first page here.
        if (type == ERefreshDataType.REFRESH || type == ERefreshDataType.SHOW || type == ERefreshDataType.BILL_DATA_CHANGE) {
            updateData(false, 0);
        }
    }

    private void showResult(String message, final boolean success) {
        // On success the OK listener raises BILL_DATA_CHANGE, which refresh handles by reloading.
        // On failure the listener is null and nothing follows the message.
        DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title), message, getString(R.string.sm6_ok), "",
                success ? new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.BILL_DATA_CHANGE);
                    }
                } : null, null, -1).show();
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof UnregisterBillQueryRepVO) {
                // Stops the pull indicator in both modes, whether the query succeeded or not.
                mLvBill.onRefreshComplete();
                // A refresh drops the old rows before merging, even when the reply then turns out
                // to be an error; a load-more keeps them.
                if (!mIsLoadMore) {
                    mDataList.clear();
                }
                UnregisterBillQueryRepVO rep = (UnregisterBillQueryRepVO) repVO;
                if (rep.getResult() != null) {
                    if (rep.getResult().getRetcode() >= 0) {
                        // The cursor advances only on a non-negative retcode, so an error reply
                        // leaves the old cursor for the next load-more.
                        mSmallUpdateTime = rep.getResult().SMT;
                        if (rep.getResultList() != null && rep.getResultList().getUnregisterBillInfoList() != null) {
                            // 同一仓单以新数据为准
                            for (UnregisterBillQueryRepVO.UnregisterBillInfo info : rep.getResultList().getUnregisterBillInfoList()) {
                                // Walks backward so that removing an index does not shift the
                                // entries still to be checked. Every older entry with the same BII
                                // is dropped before the new one is appended. Example: rows A, B
                                // plus a reply of B', C give A, B' and then A, B', C.
                                for (int i = mDataList.size() - 1; i >= 0; i--) {
                                    if (mDataList.get(i).getBII().equals(info.getBII())) {
                                        mDataList.remove(i);
                                    }
                                }
                                mDataList.add(info);
                            }
                            // The final order comes from UnregisterBillInfo's own compareTo, not
                            // from the order of the reply.
                            Collections.sort(mDataList);
                        }
                    } else {
                        showResult(rep.getResult().getRetMessage(), false);
                    }
                }
                // Runs after every list reply, errors included, so the empty view tracks the
                // current list.
                mLlEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
                // The same list object is passed each time, holding the merged and sorted result.
                mAdapter.setDataList(mDataList);
            } else if (repVO instanceof RegisterBillRepVO) {
                RegisterBillRepVO.RegisterBillResult result = ((RegisterBillRepVO) repVO).getResult();
                if (result != null) {
                    // Register and split replies are handled alike: a non-negative retcode counts
                    // as success and leads to the reload through showResult.
                    showResult(result.getRetMessage(), result.getRetcode() >= 0);
                }
            } else if (repVO instanceof SeparateBillRepVO) {
                SeparateBillRepVO.SeparateBillResult result = ((SeparateBillRepVO) repVO).getResult();
                if (result != null) {
                    showResult(result.getRetMessage(), result.getRetcode() >= 0);
                }
            }
        }
    };

    private class BillListAdapter extends CommonAdapter<UnregisterBillQueryRepVO.UnregisterBillInfo> {

        public BillListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final UnregisterBillQueryRepVO.UnregisterBillInfo billInfo, int position) {
            // The title shows BRI followed by BII in full-width brackets. CQ is formatted with
            // Format.DOUBLE0 and all other fields with Format.NONE.
            holder.setText(R.id.tv_title, getFormatResult(billInfo.getBRI(), Format.NONE) + "（" + getFormatResult(billInfo.getBII(), Format.NONE) + "）");
            holder.setText(R.id.tv_bill_no, getFormatResult(billInfo.getBII(), Format.NONE));
            holder.setText(R.id.tv_quantity, getFormatResult(billInfo.getCQ(), Format.DOUBLE0));
            holder.setText(R.id.tv_unit, getFormatResult(billInfo.getUN(), Format.NONE));
            holder.setText(R.id.tv_warehouse_name, getFormatResult(billInfo.getWHI(), Format.NONE));
            holder.setText(R.id.tv_create_time, getFormatResult(billInfo.getCT(), Format.NONE));

            // Listeners are set on every bind because rows are recycled. billInfo is final, so
            // each click uses the bill currently bound to that row.
            holder.getView(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message is the prefix, the bill's BII and the suffix joined into one
                    // sentence.
                    BillOperateConfirmDialogFragment dialogFragment = BillOperateConfirmDialogFragment.newInstance("您确定要注册", billInfo.getBII(), "号仓单吗？");
                    dialogFragment.setOnConfirmButtonClickListener(new BillOperateConfirmDialogFragment.OnConfirmButtonClickListener() {
                        @Override
                        public void onClick() {
                            RegisterBillReqVO req = new RegisterBillReqVO();
                            req.U = MemoryData.getInstance().getUserID();
                            // These requests take fields directly, with the session ID converted
                            // to a string, unlike the setter-based list query.
                            req.SI = String.valueOf(MemoryData.getInstance().getSessionID());
                            req.BII = billInfo.getBII();
                            MemoryData.getInstance().addTask(new CommunicateTask(BillNoRegisterFragment.this, req));
                        }
                    });
                    dialogFragment.show(getChildFragmentManager(), "BillOperateConfirmDialogFragment");
                }
            });
            holder.getView(R.id.btn_separate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 可拆数量：仓单数量减去冻结数量
                    int quantity = (int) StrConvertTool.strToDouble(billInfo.getCQ());
                    // Each value is truncated to int before subtracting, e.g. CQ 10.7 and FQ 2.9
                    // give quantity 10 and surplusQty 10 - 2 = 8.
                    int surplusQty = quantity - (int) StrConvertTool.strToDouble(billInfo.getFQ());
                    BillSeparateDialogFragment dialogFragment = BillSeparateDialogFragment.newInstance(billInfo.getBII(), billInfo.getBT(), quantity, surplusQty);
                    dialogFragment.setOnConfirmButtonClickListener(new BillSeparateDialogFragment.OnConfirmButtonClickListener() {
                        @Override
                        public void onClick(String billNo, String separateNumList) {
                            SeparateBillReqVO req = new SeparateBillReqVO();
                            req.U = MemoryData.getInstance().getUserID();
                            req.SI = String.valueOf(MemoryData.getInstance().getSessionID());
                            // The bill number and separateNumList come back from the dialog
                            // callback rather than from billInfo. separateNumList is sent
                            // unchanged as SBQ.
                            req.BII = billNo;
                            req.SBQ = separateNumList;
                            MemoryData.getInstance().addTask(new CommunicateTask(BillNoRegisterFragment.this, req));
                        }
                    });
                    dialogFragment.show(getChildFragmentManager(), BillSeparateDialogFragment.TAG);
                }
            });
        }
    }
}
