/*
 * Shows the user's out-of-warehouse bills in a pull-to-refresh list whose rows expand to show
 * extra details. initData, refresh and both pull gestures call updateData, which queues a query
 * task through MemoryData. The registered listener handles only query replies: it merges each page
 * into mDataList by bill id, sorts it and passes it to the adapter. The adapter keeps the ids of
 * expanded rows, so a row's expanded state is tied to its bill rather than its position.
 */
package gnnt.MEBS.Sale.m6.bill;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import gnnt.MEBS.Sale.m6.vo.requestvo.OutBillQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OutBillQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillOutFragment extends BaseFragment {

    public static final String TAG = "BillOutFragment";

    private PullToRefreshListView mLvBill;
    private LinearLayout mLlEmpty;

    /**
     * Taken from RESULT.SMT of the last successful query and sent back as SMT on the next
     * load-more request.
     */
    private String mSmallUpdateTime;
    private String mMaxUpdateTime;

    /**
     * Set by updateData before a task is queued and read when the reply arrives, to decide whether
     * to clear mDataList.
     */
    private boolean mIsLoadMore;

    private BillListAdapter mAdapter;
    private List<OutBillQueryRepVO.OutBillInfo> mDataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm6_fragment_bill_out, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLvBill = (PullToRefreshListView) view.findViewById(R.id.lv_bill);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        // Pull-down reloads from the start and pull-up requests the next page; both are ignored
        // until MemoryData reports that initialisation is finished.
        mLvBill.setMode(PullToRefreshBase.Mode.BOTH);
        mLvBill.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The gesture is ended at once so the spinner does not stay visible while no
                // request is sent.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvBill.onRefreshComplete();
                    return;
                }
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

        mAdapter = new BillListAdapter(getActivity(), R.layout.sm6_item_bill_out);
        mLvBill.setAdapter(mAdapter);

        setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    public void initData() {
        super.initData();
        updateData(false, 0);
    }

    /**
     * Fresh load example: SMT "1970-01-01 00:00:00" with PS "10". Load-more example: the stored
     * SMT with PS "-10". Pull gestures pass dialog type 2, other callers pass 0.
     */
    private void updateData(boolean isLoadMore, int dialogType) {
        mIsLoadMore = isLoadMore;
        OutBillQueryReqVO req = new OutBillQueryReqVO();
        req.U = MemoryData.getInstance().getUserID();
        req.SI = String.valueOf(MemoryData.getInstance().getSessionID());

        if (isLoadMore) {
            req.SMT = mSmallUpdateTime;
            req.PS = "-10";
        } else {
            req.SMT = "1970-01-01 00:00:00";
            req.PS = "10";
        }

        CommunicateTask task = new CommunicateTask(BillOutFragment.this, req, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void refresh(ERefreshDataType type) {
        // Only REFRESH and SHOW trigger a reload from the first page.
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

            if (repVO instanceof OutBillQueryRepVO) {
                // Ends the pull gesture for every query reply, whether it succeeded or not.
                mLvBill.onRefreshComplete();

                // Fresh-load replies clear the list before RESULT is checked; load-more replies
                // keep it.
                if (!mIsLoadMore) {
                    mDataList.clear();
                }

                OutBillQueryRepVO rep = (OutBillQueryRepVO) repVO;
                if (rep.RESULT != null) {
                    // RETCODE is parsed to a long; zero or above is success, and the reply's SMT
                    // is stored even if the page is empty.
                    if (StrConvertTool.strToLong(rep.RESULT.RETCODE) >= 0) {
                        mSmallUpdateTime = rep.RESULT.SMT;

                        OutBillQueryRepVO.OutBillQueryResultList billList = rep.RESULTLIST;
                        if (billList != null && billList.REC != null && billList.REC.size() > 0) {
                            ArrayList<OutBillQueryRepVO.OutBillInfo> list = billList.REC;
                            mergeDataList(list, mDataList);
                        }
                    } else {
                        // A negative code shows the server MESSAGE. The list then keeps what it
                        // held, or stays empty after a fresh load.
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.sm6_confirm_dialog_title),
                                rep.RESULT.MESSAGE,
                                getActivity().getString(R.string.sm6_ok),
                                "",
                                null, null, -1).show();
                    }

                    // Checked after both success and error, so the empty view matches the list
                    // shown.
                    if (mDataList.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }

                    mAdapter.setDataList(mDataList);
                }
            }
        }
    };

    // Replaces entries with the same bill id, appends new ones, then sorts
    private synchronized void mergeDataList(List<OutBillQueryRepVO.OutBillInfo> list,
                                            List<OutBillQueryRepVO.OutBillInfo> stayList) {
        // Incoming bills replace kept ones with an equal BII, and the rest are appended. The
        // incoming BII must be non-null because equals is called on it. Example: kept [A, B] and
        // incoming [B', C] give [A, B', C], then Collections.sort applies the Comparable order of
        // OutBillInfo.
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

        Collections.sort(stayList);
    }

    public class BillListAdapter extends CommonAdapter<OutBillQueryRepVO.OutBillInfo> {

        /**
         * Holds the BII of each expanded row. Keying by bill id keeps the expansion with the bill
         * when merging or sorting moves it to another position.
         */
        private List<String> unfoldItems = new ArrayList<>();

        public BillListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final OutBillQueryRepVO.OutBillInfo billInfo, int position) {
            holder.setText(R.id.tv_title, getFormatResult(billInfo.BRI, Format.NONE) + "（" + getFormatResult(billInfo.BII, Format.NONE) + "）");
            holder.setText(R.id.tv_warehouse_name, getFormatResult(billInfo.WHI, Format.NONE));
            holder.setText(R.id.tv_quantity, getFormatResult(billInfo.CQ, Format.DOUBLE0));
            holder.setText(R.id.tv_unit, getFormatResult(billInfo.UN, Format.NONE));

            // A BT of "1" selects the first label; any other value, including null, selects the
            // second.
            holder.setText(R.id.tv_bill_type, getFormatResult("1".equals(billInfo.BT) ? "库存仓单" : "普通仓单", Format.NONE));
            holder.setText(R.id.tv_bill_no, getFormatResult(billInfo.OVI, Format.NONE));
            holder.setText(R.id.tv_create_time, getFormatResult(billInfo.CT, Format.NONE));
            holder.setText(R.id.tv_update_time, getFormatResult(billInfo.UT, Format.NONE));
            holder.setText(R.id.tv_no, getFormatResult(billInfo.EXO, Format.NONE));
            holder.setText(R.id.tv_company, getFormatResult(billInfo.EXC, Format.NONE));

            final LinearLayout llMoreData = (LinearLayout) holder.getView(R.id.ll_more_data);
            final ImageButton imgBtnUpDown = (ImageButton) holder.getView(R.id.imgBtn_up_down);

            // Both branches set the visibility and the arrow icon, because a recycled row may
            // carry the state of another bill.
            if (unfoldItems.contains(billInfo.BII)) {
                llMoreData.setVisibility(View.VISIBLE);
                imgBtnUpDown.setImageDrawable(BillOutFragment.this.getResources().getDrawable(R.drawable.sm6_item_up));
            } else {
                llMoreData.setVisibility(View.GONE);
                imgBtnUpDown.setImageDrawable(BillOutFragment.this.getResources().getDrawable(R.drawable.sm6_item_down));
            }

            // Tapping anywhere on the row toggles its bill id, and notifyDataSetChanged rebinds
            // the rows so the branch above applies the new state.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (unfoldItems.contains(billInfo.BII)) {
                        unfoldItems.remove(billInfo.BII);
                    } else {
                        unfoldItems.add(billInfo.BII);
                    }

                    notifyDataSetChanged();
                }
            });
        }
    }
}
