/*
 * Shows the user's pending out-of-warehouse bill applications in a pull-to-refresh list and lets
 * the user cancel an application or confirm its dispatch fee. initData, refresh and both pull
 * gestures call updateData, which queues a query task through MemoryData. Replies reach the
 * listener registered in onViewCreated, which branches on the response type. Query replies are
 * merged into mDataList by bill id and sorted, and the mIsLoadMore flag set by updateData decides
 * whether the list is cleared first. Cancel and fee replies show a dialog, and on success its OK
 * button reloads from the first page.
 */
package gnnt.MEBS.Sale.m6.bill;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import gnnt.MEBS.RHVListView.util.StrConvertTool;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.adapter.ViewHolder;
import gnnt.MEBS.Sale.m6.fragment.BaseFragment;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.ApplyOutBillQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.ConfirmDispatchFeeReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.LogOutBillReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.ApplyOutBillQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.ConfirmDispatchFeeRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.LogOutBillRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillOutApplyingFragment extends BaseFragment {

    /**
     * Also used as the back-stack name when the detail fragment is pushed from a row.
     */
    public static final String TAG = "BillOutApplyingFragment";

    private PullToRefreshListView mLvBill;
    private LinearLayout mLlEmpty;

    /**
     * Taken from RESULT.SMT of the last successful query and sent back as SMT on the next
     * load-more request.
     */
    private String mSmallUpdateTime;
    private String mMaxUpdateTime;

    /**
     * Written by updateData and read when a query reply arrives; only the latest request's kind is
     * held.
     */
    private boolean mIsLoadMore;

    private BillListAdapter mAdapter;
    /**
     * Accumulates rows across load-more pages; the adapter is handed this same list instance.
     */
    private List<ApplyOutBillQueryRepVO.ApplyOutBillInfo> mDataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm6_fragment_bill_out_applying, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLvBill = (PullToRefreshListView) view.findViewById(R.id.lv_bill);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        // BOTH enables pull-down, which reloads from the start, and pull-up, which asks for the
        // next page using the stored SMT.
        mLvBill.setMode(PullToRefreshBase.Mode.BOTH);
        mLvBill.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before MemoryData reports that initialisation is finished, the gesture is ended
                // at once so the spinner does not hang, and no request is sent.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvBill.onRefreshComplete();
                    return;
                }
                // Gestures pass dialog type 2, while initData and refresh pass 0.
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

        mAdapter = new BillListAdapter(getActivity(), R.layout.sm6_item_bill_out_applying);
        mLvBill.setAdapter(mAdapter);

        // Registers the listener below, which handles every reply type this fragment reacts to.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    public void initData() {
        super.initData();
        updateData(false, 0);
    }

    /**
     * Fresh load example: SMT "1970-01-01 00:00:00" with PS "10". Load-more example: SMT is the
     * value from the previous reply with PS "-10". The flag is stored before the task is queued,
     * so the reply handler sees it.
     */
    private void updateData(boolean isLoadMore, int dialogType) {
        mIsLoadMore = isLoadMore;
        ApplyOutBillQueryReqVO req = new ApplyOutBillQueryReqVO();
        req.U = MemoryData.getInstance().getUserID();
        req.SI = String.valueOf(MemoryData.getInstance().getSessionID());

        if (isLoadMore) {
            req.SMT = mSmallUpdateTime;
            req.PS = "-10";
        } else {
            req.SMT = "1970-01-01 00:00:00";
            req.PS = "10";
        }

        CommunicateTask task = new CommunicateTask(BillOutApplyingFragment.this, req, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * Only REFRESH and SHOW reload the list; any other type is ignored.
     */
    @Override
    public void refresh(ERefreshDataType type) {
        if (type == ERefreshDataType.REFRESH || type == ERefreshDataType.SHOW) {
            updateData(false, 0);
        }
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO == null) {
                return;
            }

            if (repVO instanceof ApplyOutBillQueryRepVO) {
                // Ends the pull gesture for every query reply, whether it succeeded or not.
                mLvBill.onRefreshComplete();

                // For a fresh load the list is cleared before RESULT is checked.
                if (!mIsLoadMore) {
                    mDataList.clear();
                }

                ApplyOutBillQueryRepVO rep = (ApplyOutBillQueryRepVO) repVO;
                if (rep.RESULT != null) {
                    // RETCODE is parsed to a long; zero or above counts as success.
                    if (StrConvertTool.strToLong(rep.RESULT.RETCODE) >= 0) {
                        // Stored even when the page holds no records, so the next load-more starts
                        // from the value in this reply.
                        mSmallUpdateTime = rep.RESULT.SMT;

                        ApplyOutBillQueryRepVO.ApplyOutBillQueryResultList billList = rep.RESULTLIST;
                        // A missing or empty page leaves mDataList unchanged apart from the
                        // earlier clear.
                        if (billList != null && billList.REC != null && billList.REC.size() > 0) {
                            ArrayList<ApplyOutBillQueryRepVO.ApplyOutBillInfo> list = billList.REC;
                            mergeDataList(list, mDataList);
                        }
                    } else {
                        // A negative code shows the server MESSAGE in a one-button dialog. The
                        // empty-view check below still runs, so an error on a fresh load shows the
                        // empty state.
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.sm6_confirm_dialog_title),
                                rep.RESULT.MESSAGE,
                                getActivity().getString(R.string.sm6_ok),
                                "",
                                null, null, -1).show();
                    }

                    if (mDataList.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }

                    // Runs after both the success branch and the error branch, so the adapter
                    // always matches mDataList when RESULT is present.
                    mAdapter.setDataList(mDataList);
                }
            } else if (repVO instanceof LogOutBillRepVO) {
                LogOutBillRepVO rep = (LogOutBillRepVO) repVO;
                dealLogOutBillRepVO(rep);
            } else if (repVO instanceof ConfirmDispatchFeeRepVO) {
                ConfirmDispatchFeeRepVO rep = (ConfirmDispatchFeeRepVO) repVO;
                dealConfirmDispatchFeeRepVO(rep);
            }
        }
    };

    private void dealLogOutBillRepVO(LogOutBillRepVO rep) {
        // A RESULT that is absent or has a negative retcode takes the error path. That path reads
        // MESSAGE from RESULT when RESULT is present.
        if (rep.RESULT == null || rep.RESULT.getRetcode() < 0) {
            DialogTool.createConfirmDialog(getActivity(),
                    getActivity().getString(R.string.sm6_confirm_dialog_title),
                    rep.RESULT == null ? "" : rep.RESULT.MESSAGE,
                    getActivity().getString(R.string.sm6_ok),
                    "",
                    null, null, -1).show();
            return;
        }

        // On success, pressing OK re-queries from the first page, so the list reflects the
        // cancelled application.
        DialogTool.createConfirmDialog(getActivity(),
                getActivity().getString(R.string.sm6_confirm_dialog_title),
                "撤销申请成功",
                getActivity().getString(R.string.sm6_ok),
                "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateData(false, 0);
                    }
                },
                null,
                -1).show();
    }

    /**
     * Follows the same pattern as dealLogOutBillRepVO for the dispatch-fee confirmation. A missing
     * RESULT or a negative code shows the message, or an empty one when RESULT is missing. Success
     * shows a fixed text, and its OK button reloads from the first page.
     */
    private void dealConfirmDispatchFeeRepVO(ConfirmDispatchFeeRepVO rep) {
        if (rep.RESULT == null || rep.RESULT.getRetcode() < 0) {
            DialogTool.createConfirmDialog(getActivity(),
                    getActivity().getString(R.string.sm6_confirm_dialog_title),
                    rep.RESULT == null ? "" : rep.RESULT.MESSAGE,
                    getActivity().getString(R.string.sm6_ok),
                    "",
                    null, null, -1).show();
            return;
        }

        DialogTool.createConfirmDialog(getActivity(),
                getActivity().getString(R.string.sm6_confirm_dialog_title),
                "确认配送费成功",
                getActivity().getString(R.string.sm6_ok),
                "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateData(false, 0);
                    }
                },
                null,
                -1).show();
    }

    // Replaces entries with the same bill id, appends new ones, then sorts
    private synchronized void mergeDataList(List<ApplyOutBillQueryRepVO.ApplyOutBillInfo> list,
                                            List<ApplyOutBillQueryRepVO.ApplyOutBillInfo> stayList) {
        // Each incoming bill is compared with every kept bill, so the cost grows with the product
        // of the two sizes. The incoming BII must be non-null because equals is called on it.
        // Example: kept [A, B] and incoming [B', C] give [A, B', C] before sorting.
        for (int i = 0; i < list.size(); i++) {
            boolean isExist = false;
            for (int j = 0; j < stayList.size(); j++) {
                if (list.get(i).BII.equals(stayList.get(j).BII)) {
                    stayList.set(j, list.get(i));
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                stayList.add(list.get(i));
            }
        }

        // The order comes from the Comparable implementation of ApplyOutBillInfo.
        Collections.sort(stayList);
    }

    /**
     * Binds one application row and attaches its three button actions. Listeners are set again on
     * every bind because rows are recycled and each click must capture the row's own billInfo.
     */
    public class BillListAdapter extends CommonAdapter<ApplyOutBillQueryRepVO.ApplyOutBillInfo> {

        public BillListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final ApplyOutBillQueryRepVO.ApplyOutBillInfo billInfo, int position) {
            // The title reads as BRI followed by BII inside full-width parentheses.
            holder.setText(R.id.tv_title, getFormatResult(billInfo.BRI, Format.NONE) + "（" + getFormatResult(billInfo.BII, Format.NONE) + "）");
            holder.setText(R.id.tv_out_no, getFormatResult(billInfo.OAI, Format.NONE));
            holder.setText(R.id.tv_warehouse_name, getFormatResult(billInfo.WHI, Format.NONE));
            holder.setText(R.id.tv_quantity, getFormatResult(billInfo.CQ, Format.DOUBLE0));
            holder.setText(R.id.tv_unit, getFormatResult(billInfo.UN, Format.NONE));

            // BS "0" shows only the cancel button, BS "1" adds the dispatch-fee button, and any
            // other value hides both. Every branch sets both buttons, as rows are recycled.
            if (TextUtils.equals("0", billInfo.BS)) {
                holder.getView(R.id.btn_logout_apply).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_sure_dispatch_fee).setVisibility(View.GONE);
            } else if (TextUtils.equals("1", billInfo.BS)) {
                holder.getView(R.id.btn_logout_apply).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_sure_dispatch_fee).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.btn_logout_apply).setVisibility(View.GONE);
                holder.getView(R.id.btn_sure_dispatch_fee).setVisibility(View.GONE);
            }

            // The detail fragment is looked up by tag in the parent fragment's manager. A new one
            // is added to the back stack only when none exists, so repeated taps do not stack
            // copies. An existing instance keeps the bill it was created with.
            holder.getView(R.id.btn_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getParentFragment().getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    BillOutApplyDetailFragment fragment = (BillOutApplyDetailFragment) fragmentManager.findFragmentByTag("BillOutApplyDetailFragment");
                    if (fragment == null) {
                        fragment = BillOutApplyDetailFragment.newInstance(billInfo);
                        ft.add(R.id.sub_container, fragment, "BillOutApplyDetailFragment").addToBackStack(BillOutApplyingFragment.TAG).commit();
                    }
                    // Runs both when the fragment was just added and when it already existed.
                    MemoryData.getInstance().setCurFragment(fragment);
                }
            });

            // Sends a cancel request keyed by the row's OAI; the reply comes back through the
            // listener to dealLogOutBillRepVO.
            holder.getView(R.id.btn_logout_apply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogOutBillReqVO req = new LogOutBillReqVO();
                    req.U = MemoryData.getInstance().getUserID();
                    req.SI = String.valueOf(MemoryData.getInstance().getSessionID());
                    req.OAI = billInfo.OAI;

                    CommunicateTask task = new CommunicateTask(BillOutApplyingFragment.this, req);
                    MemoryData.getInstance().addTask(task);
                }
            });

            // Sends a dispatch-fee confirmation keyed by the row's OAI; the reply is handled by
            // dealConfirmDispatchFeeRepVO.
            holder.getView(R.id.btn_sure_dispatch_fee).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDispatchFeeReqVO req = new ConfirmDispatchFeeReqVO();
                    req.U = MemoryData.getInstance().getUserID();
                    req.SI = String.valueOf(MemoryData.getInstance().getSessionID());
                    req.OAI = billInfo.OAI;

                    CommunicateTask task = new CommunicateTask(BillOutApplyingFragment.this, req);
                    MemoryData.getInstance().addTask(task);
                }
            });
        }
    }
}
