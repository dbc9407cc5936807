/*
 * Shows the user's still-cancellable orders in a pull-to-refresh list and lets each row be
 * cancelled or opened in the quotation screen. updateData queues an order query through the
 * MemoryData task queue, and the reply arrives in onReceiveRepVOListener. That listener merges the
 * returned orders into the order list held by MemoryData, removes repeated order numbers, keeps
 * only qualifying orders and hands them to the adapter. A cancel request goes through the same
 * queue; its reply shows a dialog and, one second later, records a trade-data change time.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.util.HttpCommunicateMemoryData;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.adapter.ViewHolder;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.OrderCancelReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.OrderQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OrderCancelRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OrderQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WithDrawOrderFragment extends BaseFragment {
    public static final String TAG = "WithDrawOrderFragment";
    private PullToRefreshListView mLvCommodity;
    private CommodityListAdapter mAdapter;
    private LinearLayout mLlEmpty;
    /**
     * A single listener handles the replies to both the order query and the cancel request queued
     * by this fragment. onCreateView registers it, so replies are only handled once the views it
     * touches exist.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof OrderCancelRepVO) {//下单撤单
                OrderCancelRepVO orderCancelRepVO = (OrderCancelRepVO) repVO;
                if (orderCancelRepVO.getResult() != null) {
                    String msg = "";
                    if (orderCancelRepVO.getResult().getRetcode() >= 0) {
                        msg = getString(R.string.sm6_order_cancel_success);
                    } else {
                        // A negative retcode takes the message key from applyResult: the text
                        // before the first comma, then the part after its first colon, so "A:B,C"
                        // gives "B". That key is looked up in the shared message map.
                        String retcode = orderCancelRepVO.getResult().getApplyResult().split(",")[0].split(":")[1];
                        msg = HttpCommunicateMemoryData.getInstance().getMessageMap(retcode);
                    }
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                            msg, getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                    // 设置交易数据改变标示
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
                        }
                    }, 1000);
                }
            } else if (repVO instanceof OrderQueryRepVO) {//订单查询
                // The pull spinner is stopped first, so it also ends when the reply has no result
                // or a negative retcode.
                mLvCommodity.onRefreshComplete();
                List<OrderQueryRepVO.M_OrderInfo> orderQueryList = new ArrayList<OrderQueryRepVO.M_OrderInfo>();
                // This list belongs to MemoryData and is changed in place below, so the merge and
                // the removal of repeats alter shared state, not a copy.
                List<OrderQueryRepVO.M_OrderInfo> mpositionList = MemoryData.getInstance().getOrderInfoList();
                OrderQueryRepVO orderQueryRepVO = (OrderQueryRepVO) repVO;
                if (orderQueryRepVO.getResult() != null) {
                    if (orderQueryRepVO.getResult().getRetcode() >= 0) {
                        OrderQueryRepVO.OrderQueryResultList orderResultList = orderQueryRepVO.getResultList();
                        if (orderResultList != null && orderResultList.getOderInfoList() != null && orderResultList.getOderInfoList().size() > 0) {
                            // The last update time is stored only when the reply holds orders. An
                            // empty reply leaves the stored time unchanged for the next query.
                            getMergeOrderInfoList(orderQueryRepVO.getResultList().getOderInfoList(), mpositionList);
                            MemoryData.getInstance().setOrderLastUpdateTime(orderQueryRepVO.getResult().getUpdateTime());
                        }
                        //撤销重复的订单
                        Set j = new HashSet();
                        // The loop walks backwards so removals do not shift unvisited indices, and
                        // the last copy of each order number is kept. For [A, B, A], index 2 adds
                        // A, index 1 adds B, and index 0 removes the first A, leaving [B, A].
                        for (int i = mpositionList.size() - 1; i >= 0; i--) {
                            String ccString = mpositionList.get(i).getOrderNO();//用订单编号作为key
                            if (j.contains(ccString)) {
                                mpositionList.remove(i);
                            } else {
                                j.add(ccString);
                            }
                        }
                        //只保留操作类型为1且状态为1或2的订单
                        for (int i = 0; i < mpositionList.size(); i++) {
                            // Only orders with operate type 1 and state 1 or 2 are shown. All
                            // other orders stay in the shared list but are left out of this view.
                            if (mpositionList.get(i).getOrderOperateType() == 1) {
                                if (mpositionList.get(i).getOrderState() == 1 || mpositionList.get(i).getOrderState() == 2) {
                                    {
                                        orderQueryList.add(mpositionList.get(i));
                                    }
                                }
                            }
                        }
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                orderQueryRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                    }
                }
                // The empty view also shows when the result is null or the retcode is negative,
                // because orderQueryList then stays empty.
                if (orderQueryList.size() == 0) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                } else {
                    mLlEmpty.setVisibility(View.GONE);
                }
                // The adapter always gets the new list, even an empty one, so rows from an earlier
                // reply are cleared.
                mAdapter.setDataList(orderQueryList);

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sm6_fragment_order_no, container, false);
        mLvCommodity = (PullToRefreshListView) v.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) v.findViewById(R.id.ll_empty);
        // A pull before MemoryData reports its initial loading finished only closes the spinner
        // and sends no query.
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //如果未进行查询则不刷新
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                // A pull passes dialog type 2, while initData and refresh pass 0. CommunicateTask
                // decides what each value shows.
                updateData(2);
            }
        });
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_order_no);
        mLvCommodity.setAdapter(mAdapter);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return v;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    /**
     * The query carries the user and session IDs plus the update time saved from the last
     * non-empty reply. Replies are merged into the stored list rather than replacing it.
     */
    private void updateData(int dialogType) {
        OrderQueryReqVO orderQueryReqVO = new OrderQueryReqVO();
        orderQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
        orderQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        orderQueryReqVO.setUpdateTime(MemoryData.getInstance().getOrderLastUpdateTime());
        CommunicateTask task = new CommunicateTask(this, orderQueryReqVO, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void refresh(ERefreshDataType eRefreshDataType) {
        // Any other refresh type is ignored and leaves the list as it is.
        if (eRefreshDataType == ERefreshDataType.REFRESH || eRefreshDataType == ERefreshDataType.SHOW ||
                eRefreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            updateData(0);
        }
    }

    /**
     * Binds one merged, filtered order to a row of sm6_item_order_no and wires its cancel and
     * quotation buttons.
     */
    private class CommodityListAdapter extends CommonAdapter<OrderQueryRepVO.M_OrderInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final OrderQueryRepVO.M_OrderInfo item, int position) {
            String commoditName = CommodityInfoUtil.getCommodityNameByID(item.getCommodityID());
            // Falls back to the commodity ID when no name is found for it.
            commoditName = TextUtils.isEmpty(commoditName) ? item.getCommodityID() : commoditName;
            holder.setText(R.id.tv_commodity_name, getFormatResult(commoditName, Format.NONE)).
                    setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE));
            TextView tvBS = (TextView) holder.getView(R.id.tv_buy_sell);
            // Shows only the first character of the buy/sell label. Value 1 gets a red circle and
            // any other value a blue one.
            tvBS.setText(CommodityInfoUtil.getValueByID(CommodityInfoUtil.BS_STATELIST, item.getBuySell()).substring(0,1));
            if (item.getBuySell() == 1) {
                tvBS.setBackgroundResource(R.drawable.sm6_circle_bg_red);
            } else {
                tvBS.setBackgroundResource(R.drawable.sm6_circle_bg_blue);
            }
            holder.setText(R.id.tv_order_price, getFormatResult(item.getOrderPrice(), Format.YUAN));
            // Order quantity and remaining balance are shown in one view, separated by a slash.
            holder.setText(R.id.tv_order_quantity_and_balance, getFormatResult(item.getOrderQuantity(), Format.DOUBLE0) + "/" +
                    getFormatResult(item.getBalance(), Format.DOUBLE0));
            holder.setText(R.id.tv_order_no, getFormatResult(item.getOrderNO(), Format.NONE));
            // If the order time is not in "yyyy-MM-dd HH:mm:ss" form, the stack trace is printed
            // and the time view keeps whatever text it already had.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date newTradeTime = sdf.parse(item.getOrderTime());
                holder.setText(R.id.tv_time, getFormatResult(StrConvertTool.fmtOnlyTime(newTradeTime), Format.NONE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A tap first asks for confirmation. Only the positive button builds and queues the
            // cancel request, and its reply is handled by the fragment listener.
            holder.getView(R.id.tv_order_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTool.createConfirmDialog(getActivity(),getActivity().getString(R.string.sm6_confirm_dialog_title),
                            getActivity().getString(R.string.sm6_order_cancel_confirm),
                            getActivity().getString(R.string.sm6_ok),getActivity().getString(R.string.sm6_cancel),
                            new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OrderCancelReqVO orderCancelReqVO = new OrderCancelReqVO();
                            orderCancelReqVO.setUserID(MemoryData.getInstance().getUserID());
                            orderCancelReqVO.setSessionID(MemoryData.getInstance().getSessionID());
                            // The order number comes from the final item captured when this row
                            // was bound.
                            orderCancelReqVO.setOrderNO(item.getOrderNO());
                            CommunicateTask task = new CommunicateTask(WithDrawOrderFragment.this, orderCancelReqVO, false);
                            MemoryData.getInstance().addTask(task);
                        }
                    },null,-1).show();
                }
            });
            // The quotation button is visible only when the commodity is in MemoryData's commodity
            // map, its status is 0, and quotation is available. INVISIBLE keeps the button's
            // space, so row layout does not shift.
            CommodityQueryRepVO.M_CommodityInfo commodityInfo = MemoryData.getInstance().getCommodityMap().get(item.getCommodityID());
            if(commodityInfo != null && commodityInfo.getStatus()==0
                    && MemoryData.getInstance().isHaveQuotation()){
                holder.getView(R.id.tv_quotation).setVisibility(View.VISIBLE);
            }else{
                holder.getView(R.id.tv_quotation).setVisibility(View.INVISIBLE);
            }
            // The click listener is set whatever the visibility. It does nothing if there is no
            // framework interface or quotation interface.
            holder.getView(R.id.tv_quotation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
                        if (frameworkInterface != null) {
                            I_QuotationInterface quotationInterfaceDao = frameworkInterface.getQuotationInterfaceDao();
                            if (quotationInterfaceDao != null) {
                                CommodityVO tempTraCommodityVO = new CommodityVO();
                                tempTraCommodityVO.setCommodityId(item.getCommodityID().toString());
                                tempTraCommodityVO.setMarketId(MemoryData.getInstance().getMarketID());
                                tempTraCommodityVO.setTradeMode(10);
                                quotationInterfaceDao.gotoCommodityQuote(mContext, tempTraCommodityVO);
                            }
                        }
                    }catch (Exception e){
                        GnntLog.e("errorMessage",e.getMessage());
                    }
                }
            });
        }

    }

    /**
     * 合并集合
     * @param sourceOrderInfoList
     * @param targetOrderInfoList
     */
    public synchronized static void getMergeOrderInfoList(
            List<OrderQueryRepVO.M_OrderInfo> sourceOrderInfoList,
            List<OrderQueryRepVO.M_OrderInfo> targetOrderInfoList) {
        // Merges source into target by order number: a match replaces the target entry at its
        // index, and any other source entry is appended. The target is then sorted by the natural
        // order of M_OrderInfo. A null or empty source leaves the target unchanged and unsorted.
        // The method is static synchronized, so concurrent merges lock on the class.
        int orderInfoListSize;
        boolean existence;
        if (sourceOrderInfoList != null && sourceOrderInfoList.size() > 0) {
            // The size is taken before appending, so new source entries are only compared with the
            // original target entries. If one order number appears twice in source, both copies
            // are appended; the caller later removes repeats.
            orderInfoListSize = targetOrderInfoList.size();
            for (int i = 0; i < sourceOrderInfoList.size(); i++) {
                existence = false;
                for (int j = 0; j < orderInfoListSize; j++) {
                    if (sourceOrderInfoList.get(i).getOrderNO().equals(targetOrderInfoList.get(j).getOrderNO())) {
                        // For target [A1, B1] and source [B2, C1], B2 replaces B1 at index 1 and
                        // C1 is appended, giving [A1, B2, C1] before sorting.
                        targetOrderInfoList.set(j, sourceOrderInfoList.get(i));
                        existence = true;
                        break;
                    }
                }
                if (!existence) {
                    targetOrderInfoList.add(sourceOrderInfoList.get(i));
                }
            }
            Collections.sort(targetOrderInfoList);
        }
    }
}
