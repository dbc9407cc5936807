/*
 * Shows the user's trust purchase orders in a pull-to-refresh list and lets the user withdraw an
 * order whose date window includes today. updateData builds a query request and queues it as a
 * CommunicateTask on the MemoryData singleton. Replies arrive through the listener registered in
 * onCreateView, which fills the adapter, toggles the empty view or shows the server's error
 * message. A confirmed withdraw sends a delete request, and pressing OK on its result dialog
 * queries the list again. initData and refresh(REFRESH) query with progress type 0, and
 * pull-to-refresh queries with type 2.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import gnnt.MEBS.Sale.m6.vo.requestvo.TrustDeletePurchaseReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.TrustPurchaseOrderQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustDeletePurchaseRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustPurchaseOrderQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 托管采购记录查询页面
 */

public class TrustOrderQueryFragment extends BaseFragment {
    @SuppressWarnings("unused")
    public static final String TAG = "TrustOrderQueryFragment";
    private TextView mTvTitle;
    private ImageButton mBtnBack;
    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private CommodityListAdapter mAdapter;

    /**
     * Handles two reply types: query replies rebuild the list, and delete replies show their
     * message. Null replies and any other RepVO type are ignored.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO != null) {
                if (repVO instanceof TrustPurchaseOrderQueryRepVO) {
                    // Ends the pull-to-refresh animation on every query reply, including failed
                    // ones, so the list never stays stuck in its refreshing state.
                    mLvCommodity.onRefreshComplete();
                    // A new list is built for each reply. If the result is null or the retcode is
                    // negative, the list stays empty, so the adapter is cleared and the empty view
                    // shows instead of the old rows.
                    List<TrustPurchaseOrderQueryRepVO.TrustPurchaseOrderInfo> dataList = new ArrayList<>();
                    TrustPurchaseOrderQueryRepVO rep = (TrustPurchaseOrderQueryRepVO) repVO;
                    if (rep.getResult() != null) {
                        // A non-negative retcode counts as success. A negative one shows
                        // retMessage in a dialog with only an OK button.
                        if (rep.getResult().getRetcode() >= 0) {
                            TrustPurchaseOrderQueryRepVO.TrustPurchaseOrderQueryResultList resultList = rep.getResultList();
                            if (resultList != null && resultList.getTrustPurchaseOrderInfoList() != null && resultList.getTrustPurchaseOrderInfoList().size() > 0) {
                                dataList.addAll(resultList.getTrustPurchaseOrderInfoList());
                            }
                            // Collections.sort uses the natural ordering of
                            // TrustPurchaseOrderInfo, so that class must implement Comparable, and
                            // the row order comes from its compareTo.
                            Collections.sort(dataList);
                        } else {
                            DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                    rep.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "",
                                    null, null, -1).show();
                        }
                    }

                    // Runs for every query reply, successful or not, so the empty view always
                    // matches what is handed to the adapter next.
                    if (dataList.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.setDataList(dataList);
                } else if (repVO instanceof TrustDeletePurchaseRepVO) {
                    // The server message is shown whether the withdraw succeeded or failed, and
                    // pressing OK re-queries with progress type 0. If the reply has no result, no
                    // dialog appears and the list is not reloaded.
                    TrustDeletePurchaseRepVO rep = (TrustDeletePurchaseRepVO) repVO;
                    if (rep.getResult() != null) {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                rep.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        updateData(0);
                                    }
                                }, null, -1).show();
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_trust_order_query, container, false);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        mTvTitle.setText(getString(R.string.sm6_title_trust_order_record));
        mBtnBack.setVisibility(View.VISIBLE);
        // Pops only when the back stack has entries. TrustQueryMainFragment adds this page with
        // addToBackStack, so a pop returns to that menu. With an empty stack the tap does nothing.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            }
        });
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //判断基础信息是否取得
                if (!MemoryData.getInstance().initIsFinish()) {
                    // Until MemoryData reports its base info as loaded, the pull gesture ends at
                    // once and sends no request.
                    mLvCommodity.onRefreshComplete();
                    return;
                }

                // Progress type 2 is used for pull-to-refresh and type 0 for the other loads;
                // CommunicateTask decides what each value shows.
                updateData(2);
            }
        });
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_trust_order_query);
        mLvCommodity.setAdapter(mAdapter);
        // Registers the reply handler with BaseFragment. Both the list query and the withdraw
        // request pass this fragment to their CommunicateTask.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    /**
     * Builds a query carrying the user and session IDs from MemoryData and queues it. No paging or
     * filter fields are set, so each call asks for the whole list.
     */
    private void updateData(int progressType) {
        TrustPurchaseOrderQueryReqVO reqVO = new TrustPurchaseOrderQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, reqVO);
        task.setDialogType(progressType);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void refresh(ERefreshDataType type) {
        if (type == ERefreshDataType.REFRESH) {
            updateData(0);
        }
    }

    /**
     * 托管采购记录查询Adapter
     */
    private class CommodityListAdapter extends CommonAdapter<TrustPurchaseOrderQueryRepVO.TrustPurchaseOrderInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * Binds one order row. Amounts are formatted as yuan, the quantity with DOUBLE0 and the
         * purchase ID as an integer, and the status code is mapped to text through
         * CommodityInfoUtil.PURCHASE_STATUS.
         */
        @Override
        public void convert(ViewHolder helper, final TrustPurchaseOrderQueryRepVO.TrustPurchaseOrderInfo item, int position) {
            String commodityName = item.getCommodityName();
            // Falls back to the commodity ID when the name is null or empty, so the name cell is
            // not left blank.
            commodityName = TextUtils.isEmpty(commodityName) ? item.getCommodityID() : commodityName;
            helper.setText(R.id.tv_commodity_name, getFormatResult(commodityName, Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            helper.setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE));
            helper.setText(R.id.tv_purchase_id, getFormatResult(item.getPurchaseID(), Format.INTEGER));
            helper.setText(R.id.tv_status, getFormatResult(CommodityInfoUtil.getValueByID(CommodityInfoUtil.PURCHASE_STATUS, item.getStatus()), Format.NONE));
            helper.setText(R.id.tv_purchase_price, getFormatResult(item.getOrderPrice(), Format.YUAN));
            helper.setText(R.id.tv_purchase_qty, getFormatResult(item.getOrderQuantity(), Format.DOUBLE0));
            helper.setText(R.id.tv_frozen_hk, getFormatResult(item.getFrozenPayment(), Format.YUAN));
            helper.setText(R.id.tv_frozen_fee, getFormatResult(item.getFrozenFee(), Format.YUAN));
            helper.setText(R.id.tv_purchase_time, getFormatResult(item.getOrderTime(), Format.NONE));
            helper.setText(R.id.tv_start_date, getFormatResult(item.getStartDate(), Format.NONE));
            helper.setText(R.id.tv_end_date, getFormatResult(item.getEndDate(), Format.NONE));

            // The withdraw button shows only while today lies within the order's window. Today is
            // made by formatting the current date with fmtDate and parsing it back with strToDate,
            // so it goes through the same parser as the start and end dates. Both bounds are
            // inclusive, so a window whose start, end and today all parse to the same instant
            // still shows the button.
            long startDate = StrConvertTool.strToDate(item.getStartDate()).getTime();
            long endDate = StrConvertTool.strToDate(item.getEndDate()).getTime();
            long now = StrConvertTool.strToDate(StrConvertTool.fmtDate(new Date())).getTime();
            if (now >= startDate && now <= endDate) {
                // Visibility is set in both branches because rows are recycled; without the else,
                // a reused view could keep a button from an earlier order.
                helper.getView(R.id.tv_withdraw).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_withdraw).setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled view always withdraws the
            // order it currently shows rather than an earlier one.
            helper.getView(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title),
                            getString(R.string.sm6_withdraw_purchase_confirm), getActivity().getString(R.string.sm6_ok),
                            getActivity().getString(R.string.sm6_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TrustDeletePurchaseReqVO reqVO = new TrustDeletePurchaseReqVO();
                                    reqVO.setUserID(MemoryData.getInstance().getUserID());
                                    reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                                    // Uses the purchase ID of the item captured when the row was
                                    // bound. The reply is handled by the delete branch of the
                                    // listener above.
                                    reqVO.setPurchaseID(item.getPurchaseID());
                                    CommunicateTask task = new CommunicateTask(TrustOrderQueryFragment.this, reqVO);
                                    // No dialog type is set on this task, unlike the query tasks,
                                    // so it runs with CommunicateTask's default.
                                    MemoryData.getInstance().addTask(task);
                                }
                            }, null, -1).show();
                }
            });
        }
    }
}
