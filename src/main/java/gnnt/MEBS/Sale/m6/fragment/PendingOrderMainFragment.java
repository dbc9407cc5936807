/*
 * Shows the sell listings (buySell 2) of one commodity and lets the user pick one. initData queues
 * an OrderListQueryReqVO, and its reply replaces the adapter's rows. Tapping pick on a row asks
 * for confirmation, then calls OrderFragment.order as a buy with orderType 2 and that row's order
 * number, price and quantity. A single listener receives both the list reply and the pick reply
 * and tells them apart by type. refresh re-queries on TRADE_DATA_CHANGE, the type a successful
 * pick records.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import gnnt.MEBS.Sale.m6.vo.requestvo.OrderListQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OrderListQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OrderRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 一个商品的挂牌卖单（order_list_query），点“摘牌”按挂牌价和数量下摘牌单
 */
public class PendingOrderMainFragment extends BaseFragment {
    /**
     * Commodity whose listings are shown, read from the commodityID argument that newInstance
     * sets.
     */
    private String mCommodityID;
    private View mLlEmpty;
    /**
     * Rows from the last list reply; they are cleared on every list reply before refilling.
     */
    private CommonAdapter<OrderListQueryRepVO.OrderInfo> mAdapter;

    public static PendingOrderMainFragment newInstance(String commodityID) {
        return ManagerFragment.withArgument(new PendingOrderMainFragment(), "commodityID", commodityID);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // List reply: old rows are cleared first, so a failed or empty reply leaves the list
            // empty and shows ll_empty.
            if (repVO instanceof OrderListQueryRepVO) {
                OrderListQueryRepVO listRepVO = (OrderListQueryRepVO) repVO;
                mAdapter.clearDataList();
                // Rows are used only when retcode is zero or more and both the result list and its
                // order list are present.
                if (listRepVO.getResult() != null && listRepVO.getResult().getRetcode() >= 0
                        && listRepVO.getResultList() != null && listRepVO.getResultList().getOderInfoList() != null) {
                    mAdapter.setDataList(listRepVO.getResultList().getOderInfoList());
                }
                mLlEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            } else if (repVO instanceof OrderRepVO && ((OrderRepVO) repVO).getResult() != null) {
                OrderRepVO.OrderRepResult result = ((OrderRepVO) repVO).getResult();
                if (result.getRetcode() >= 0) {
                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
                }
                DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title),
                        result.getRetcode() >= 0 ? getString(R.string.sm6_picking_success) : result.getRetMessage(),
                        getString(R.string.sm6_ok), "", null, null, -1).show();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCommodityID = getArguments().getString("commodityID");
        View view = inflater.inflate(R.layout.sm6_fragment_pending_order, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(CommodityInfoUtil.getCommodityNameByID(mCommodityID) + " " + mCommodityID);
        View btnBack = view.findViewById(R.id.imgBtn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops only when the back stack has an entry, so a tap with an empty stack does
                // nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        mLlEmpty = view.findViewById(R.id.ll_empty);
        mAdapter = new PendingOrderAdapter(getActivity());
        ((ListView) view.findViewById(R.id.lv_commodity)).setAdapter(mAdapter);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        OrderListQueryReqVO reqVO = new OrderListQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setMarketID(MemoryData.getInstance().getMarketID());
        reqVO.setCommodityID(mCommodityID);
        // Queries only sell listings (2), the side a pick buys from.
        reqVO.setBuySell((short) 2);
        MemoryData.getInstance().addTask(new CommunicateTask(this, reqVO));
    }

    @Override
    public void refresh(ERefreshDataType type) {
        // Re-queries on manual refresh, on becoming shown and after trade-data changes; other
        // types are ignored.
        if (type == ERefreshDataType.REFRESH || type == ERefreshDataType.SHOW || type == ERefreshDataType.TRADE_DATA_CHANGE) {
            initData();
        }
    }

    /**
     * Confirm text is the commodity ID, then the listing's price × quantity; on OK the whole
     * listed quantity is ordered at the listed price.
     */
    private void pick(final OrderListQueryRepVO.OrderInfo info) {
        DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_dialog_picking_affirm),
                mCommodityID + "\n" + info.getPrice() + " × " + info.getQuantity(), getString(R.string.sm6_ok), getString(R.string.sm6_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Buy side 1 and orderType 2 (picking), with the listing's order number as
                        // pendingNo.
                        OrderFragment.order(PendingOrderMainFragment.this, mCommodityID, info.getOrderNO(), 1, info.getPrice(), info.getQuantity(), 2);
                    }
                }, null, -1).show();
    }

    /**
     * Binds each listing row: order number and customer name as plain text, price as yuan and
     * quantity as an integer through getFormatResult.
     */
    private class PendingOrderAdapter extends CommonAdapter<OrderListQueryRepVO.OrderInfo> {
        PendingOrderAdapter(Context context) {
            super(context, R.layout.sm6_item_pending_order);
        }

        @Override
        public void convert(ViewHolder holder, final OrderListQueryRepVO.OrderInfo info, int position) {
            holder.setText(R.id.tv_order_no, getFormatResult(info.getOrderNO(), Format.NONE));
            holder.setText(R.id.tv_customer_name, getFormatResult(info.getCustomerName(), Format.NONE));
            holder.setText(R.id.tv_price, getFormatResult(info.getPrice(), Format.YUAN));
            holder.setText(R.id.tv_quantity, getFormatResult(info.getQuantity(), Format.INTEGER));
            // The click listener is set on every bind, so a recycled row view picks the listing it
            // currently shows.
            holder.getView(R.id.tv_pick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(info);
                }
            });
        }
    }
}
