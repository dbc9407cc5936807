/*
 * Lets the user place a buy or sell entrust order for one commodity, with the tag argument
 * choosing the side. The commodity comes from the search dialog or from the last one saved for
 * that side. On submit, price and quantity are checked against the commodity's limits from
 * MemoryData's commodity map, then a confirm dialog is shown. On confirm, the static order method
 * builds an OrderReqVO from the current session and queues a CommunicateTask. The listener
 * registered in onCreateView handles the reply, and PendingOrderMainFragment reuses the same
 * static method for picking listings.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.util.SharedPreferenceUtils;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.requestvo.OrderReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OrderRepVO;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 买入/卖出委托：选商品，填价格和数量，确认后下单
 */
public class OrderFragment extends BaseFragment {
    /**
     * Key of the argument that newInstance sets; its value chooses buy or sell mode and is also
     * passed on to the commodity search dialog.
     */
    private static final String ARG_TAG = "tag";
    /**
     * True only when the tag equals OrderFragment_Buy; any other tag, including a missing one,
     * gives sell mode.
     */
    private boolean mIsBuy;
    /**
     * Set only by setCommodity after a successful map lookup; order() looks it up again and shows
     * the no-commodity dialog when that lookup finds nothing.
     */
    private String mCommodityID;
    private TextView mTvCommodityID;
    private TextView mTvCommodityName;
    private EditText mEdtPrice;
    private EditText mEdtQuantity;

    /**
     * Stores tag under ARG_TAG through ManagerFragment.withArgument; onCreateView reads it back to
     * choose the side.
     */
    public static OrderFragment newInstance(String tag) {
        return ManagerFragment.withArgument(new OrderFragment(), ARG_TAG, tag);
    }

    /**
     * Handles replies to tasks queued with this fragment; replies of other types, and order
     * replies without a result, are ignored.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (!(repVO instanceof OrderRepVO) || ((OrderRepVO) repVO).getResult() == null) {
                return;
            }
            OrderRepVO.OrderRepResult result = ((OrderRepVO) repVO).getResult();
            String msg;
            // A retcode of zero or more counts as success; a negative code shows the server's
            // retMessage instead.
            if (result.getRetcode() >= 0) {
                msg = getString(R.string.sm6_pending_success);
                // Only the quantity is cleared, so the commodity and price stay ready for a repeat
                // order.
                mEdtQuantity.setText("");
                // Records a TRADE_DATA_CHANGE in MemoryData, the same type that
                // PendingOrderMainFragment.refresh re-queries on.
                MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
            } else {
                msg = result.getRetMessage();
            }
            DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title), msg,
                    getString(R.string.sm6_ok), "", null, null, -1).show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The side must be known before the hints and the button label below are chosen.
        mIsBuy = "OrderFragment_Buy".equals(getArguments().getString(ARG_TAG));
        View view = inflater.inflate(R.layout.sm6_fragment_order, container, false);
        mTvCommodityID = (TextView) view.findViewById(R.id.tv_commodity_id);
        mTvCommodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
        mEdtPrice = (EditText) view.findViewById(R.id.edt_price);
        mEdtQuantity = (EditText) view.findViewById(R.id.edt_sum);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        // Hints and the button label follow the side, so one layout serves both buy and sell.
        mEdtPrice.setHint(mIsBuy ? R.string.sm6_hint_buy_price : R.string.sm6_hint_sell_price);
        mEdtQuantity.setHint(mIsBuy ? R.string.sm6_hint_buy_quantity : R.string.sm6_hint_sell_quantity);
        btnSubmit.setText(mIsBuy ? R.string.sm6_buy : R.string.sm6_sell);
        mTvCommodityID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search dialog on the parent fragment's manager with the same tag; the
                // chosen ID goes through setCommodity, which ignores IDs that are not in the
                // commodity map.
                CommoditySearchFragment.show(getParentFragment().getFragmentManager(), false, getArguments().getString(ARG_TAG))
                        .setOnResultListener(new CommoditySearchFragment.OnResultListener() {
                            @Override
                            public void onResult(String commodityID) {
                                setCommodity(commodityID);
                            }
                        });
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order();
            }
        });
        // Registers the reply handler so that replies to tasks queued with this fragment reach it.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Restores the last commodity used for this side; if it is not in the commodity map, the
        // views and mCommodityID stay as they are.
        SharedPreferenceUtils preferenceUtils = new SharedPreferenceUtils(getActivity());
        setCommodity(mIsBuy ? preferenceUtils.getLastBuyCommodityID() : preferenceUtils.getLastSellCommodityID());
    }

    /**
     * Accepts commodityID only when MemoryData's commodity map has it, then shows its ID and name
     * and saves it as the last one for the current side, so that initData restores it next time.
     */
    private void setCommodity(String commodityID) {
        CommodityQueryRepVO.M_CommodityInfo info = MemoryData.getInstance().getCommodityMap().get(commodityID);
        if (info == null) {
            return;
        }
        mCommodityID = commodityID;
        mTvCommodityID.setText(commodityID);
        mTvCommodityName.setText(info.getCommodityName());
        SharedPreferenceUtils preferenceUtils = new SharedPreferenceUtils(getActivity());
        if (mIsBuy) {
            preferenceUtils.setLastBuyCommodityID(commodityID);
        } else {
            preferenceUtils.setLastSellCommodityID(commodityID);
        }
    }

    /**
     * 检查价格和数量，确认后下单
     */
    private void order() {
        // Fetches the current map entry so that the limits checked below match the selected
        // commodity.
        final CommodityQueryRepVO.M_CommodityInfo info = MemoryData.getInstance().getCommodityMap().get(mCommodityID);
        if (info == null) {
            DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title), getString(R.string.sm6_no_select_commodity),
                    getString(R.string.sm6_ok), "", null, null, -1).show();
            return;
        }
        final String price = mEdtPrice.getText().toString();
        final String quantity = mEdtQuantity.getText().toString();
        if (TextUtils.isEmpty(price)) {
            mEdtPrice.setError(getString(R.string.sm6_is_not_empty));
            return;
        }
        // Checks stop at the first failure and set an error on the field at fault: empty price,
        // price outside the spread, off-tick price, empty quantity, too large a quantity, then a
        // quantity that is not positive.
        double orderPrice = StrConvertTool.strToDouble(price);
        // Both bounds are inclusive: with spreadDown 10 and spreadUp 20, the prices 10 and 20 pass
        // and 20.01 fails.
        if (orderPrice < info.getSpreadDown() || orderPrice > info.getSpreadUp()) {
            mEdtPrice.setError(getString(R.string.sm6_et_error_correct_price));
            return;
        }
        // The price must also pass Arith.divideExactly against minPriceChange, or the tick-size
        // error is shown.
        if (!Arith.divideExactly(orderPrice, info.getMinPriceChange())) {
            mEdtPrice.setError(getString(R.string.sm6_et_error_correct_price_spread));
            return;
        }
        if (TextUtils.isEmpty(quantity)) {
            mEdtQuantity.setError(getString(R.string.sm6_is_not_empty));
            return;
        }
        // Input longer than six characters is rejected before parsing, which keeps Long.parseLong
        // well within range; a maxOrderQty of zero or less means no upper limit, so with a max of
        // 100, 150 fails and 100 passes.
        if (quantity.length() > 6 || (info.getMaxOrderQty() > 0 && Long.parseLong(quantity) > info.getMaxOrderQty())) {
            mEdtQuantity.setError(getString(R.string.sm6_et_error_sum_very_much));
            return;
        }
        // Runs after the length check, so inputs such as 0 or 000 arrive here and get the
        // zero-quantity error.
        if (Long.parseLong(quantity) <= 0) {
            mEdtQuantity.setError(getString(R.string.sm6_et_error_sum_zero));
            return;
        }
        // Confirm text is name(ID) on one line, then price × quantity exactly as typed.
        String msg = info.getCommodityName() + "(" + mCommodityID + ")\n" + price + " × " + quantity;
        DialogTool.createConfirmDialog(getActivity(),
                getString(mIsBuy ? R.string.sm6_dialog_pending_buy_order_affirm : R.string.sm6_dialog_pending_sell_order_affirm), msg,
                getString(mIsBuy ? R.string.sm6_dialog_confirm_buy : R.string.sm6_dialog_confirm_sell), getString(R.string.sm6_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Side 1 is buy and 2 is sell; a null pendingNo with orderType 1 makes
                        // this an entrust order, as described for the static order method.
                        order(OrderFragment.this, mCommodityID, null, mIsBuy ? 1 : 2, Double.parseDouble(price), Long.parseLong(quantity), 1);
                    }
                }, null, -1).show();
    }

    /**
     * 下单，orderType １：委托单 ２：摘牌（pendingNo 为所摘的挂牌单号）
     */
    static void order(BaseFragment fragment, String commodityID, String pendingNo, int buySell, double price, long quantity, int orderType) {
        // Each call builds a new request from MemoryData's user and session IDs and queues it as a
        // CommunicateTask bound to fragment; both callers register a listener for the OrderRepVO
        // reply.
        OrderReqVO reqVO = new OrderReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setCommodityID(commodityID);
        reqVO.setPendingNo(pendingNo);
        // Narrowed to short; the callers here pass only 1 or 2.
        reqVO.setBuySell((short) buySell);
        reqVO.setOrderPrice(price);
        reqVO.setOrderQty(quantity);
        reqVO.setOrderType(orderType);
        MemoryData.getInstance().addTask(new CommunicateTask(fragment, reqVO));
    }
}
