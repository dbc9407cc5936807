/*
 * Drives a quick-order form for one commodity. Arguments supply the trader, session, market,
 * commodity, side and a preset price, and a background query loads the commodity's price limits
 * before anything else can run. Once mCurCommodity is set, the price is clamped into those limits
 * and the available quantity is fetched, and later edits to price or quantity re-check that
 * quantity and flag errors on the fields. An order button validates the input, asks for
 * confirmation, then sends a system-status request; only when its reply reaches
 * onReceiveRepVOListener with status 5 is the order itself sent. Requests run on plain threads and
 * return to the UI thread through runOnUiThread or CommunicateTask.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.Sale.m6.Config;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.requestvo.CommodityQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.OrderReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.QueryBuyOrSellQuantityReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.SysStatusQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OrderRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.QueryBuyOrSellQuantityRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SysStatusQueryRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.lang.reflect.Method;

/**
 * 快捷下单(交易时)
 */
public class QuickOrderFragment extends BaseFragment implements I_Fragment {
    /**
     * Trader ID and session ID are copied into every request this fragment builds; they are
     * assigned only from the arguments bundle.
     */
    private String mUserID;
    private long mSessionID;
    private String mMarketName;
    private String mCommodityID;
    /**
     * Stored narrowed from the int argument. The side styling in init applies only for 1 or 2,
     * while compareQuantity treats any value other than 1 as the sell side.
     */
    private short mCurBuySell;            //所买卖的方向 1-买入 2-卖出
    /**
     * A value of 0 leaves the price field empty after loading. Any other value is clamped into the
     * commodity's limits and shown with two decimals.
     */
    private double mPrice;                //持仓指定买入卖出价格
    /**
     * Set by the order buttons just before order() runs. It is read again later by executeOrder
     * and by the order reply handler, so the value held when the reply arrives decides the success
     * message.
     */
    private int mOrderType;                   //所下委托单的类型 １：委托单 ２：摘牌
    private TextView mTvCommodityName;
    private TextView mTvCommodityID;
    private EditText mEdtPrice;
    private TextView mTvLimitDown;
    private TextView mTvLimitUp;
    private LinearLayout llLimitDown;
    private LinearLayout mLlLimitUp;
    private EditText mEdtQuantity;
    private Button mBtnAddNum;
    private Button mBtnSubtractNum;
    private TextView mTvAbleBuySell;
    private TextView mTvAbleQuantity;
    private TextView mTvMarketName;
    private TextView mTvTraderId;
    private Button mBtnPendingOrder;
    private Button mBtnPickingOrder;
    private Button mBtnCancel;
    /**
     * Divider that init shows only in the layout with batch picking, no buy support and the buy
     * side.
     */
    private View mInterval;

    private ImageView mIvClose1;          //关闭快捷下单图标1
    private ImageView mIvClose2;          //关闭快捷下单图标2

    /**
     * Custom keypad bound to the quantity field; its custom keys 1 to 4 fill the field with
     * fractions of the available quantity.
     */
    private TradeKeyBoard mKeyBoard;

    /**
     * Null until the commodity query succeeds with at least one record. It is assigned on the
     * worker thread and read on the UI thread, and queryBuyOrSellQuantity and order() both return
     * at once while it is null.
     */
    private CommodityQueryRepVO.M_CommodityInfo mCurCommodity;
    /**
     * Built in onCreate from the "url" argument. It is shared by the commodity, quantity, status
     * and order requests, each of which calls it from its own thread.
     */
    private HTTPCommunicate mHttpCommunicate;

    /**
     * Restores the values newInstance packed, so the keys read here must match the ones written
     * there. Without arguments every field keeps its default and no HTTP client is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUserID = args.getString("userID");
            mSessionID = args.getLong("sessionID");
            mMarketName = args.getString("marketName");
            mCommodityID = args.getString("commodityID");
            mCurBuySell = (short) args.getInt("curBuySell");
            mPrice = args.getDouble("price");

            mHttpCommunicate = new HTTPCommunicate(args.getString("url"));
            mHttpCommunicate.setIncludeNullTag(false);
        }
    }

    /**
     * Packs the trade VO into a Bundle so the values survive fragment recreation. The framework
     * interface is kept in a static field instead of the Bundle, so the latest call wins for every
     * instance, and onDestroy clears it.
     */
    public static QuickOrderFragment newInstance(IssueTradeVO issueTradeVO,
                                                 String url, I_FrameworkInterface fi) {

        Bundle arguments = new Bundle();
        arguments.putString("userID", issueTradeVO.getTraderId());
        arguments.putLong("sessionID", issueTradeVO.getSessionID());
        arguments.putString("marketName", issueTradeVO.getMarketName());
        arguments.putString("commodityID", issueTradeVO.getCommodityId());
        arguments.putInt("curBuySell", issueTradeVO.getBuyOrSell());
        arguments.putDouble("price", issueTradeVO.getPrice());
        arguments.putString("url", url);

        mFrameworkInterface = fi;

        QuickOrderFragment quickOrderFragment = new QuickOrderFragment();
        quickOrderFragment.setArguments(arguments);
        return quickOrderFragment;
    }

    /**
     * Every view is bound and every listener wired before getCommodityInfo starts, because that
     * query's UI-thread callback writes into these views and triggers the first quantity query.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_quick_order,
                container, false);
        mTvCommodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
        mTvCommodityID = (TextView) view.findViewById(R.id.tv_commodity_id);
        mEdtPrice = (EditText) view.findViewById(R.id.edt_price);
        mTvLimitDown = (TextView) view.findViewById(R.id.tv_limit_down);
        mTvLimitUp = (TextView) view.findViewById(R.id.tv_limit_up);
        llLimitDown = (LinearLayout) view.findViewById(R.id.ll_limit_down);
        mLlLimitUp = (LinearLayout) view.findViewById(R.id.ll_limit_up);
        mEdtQuantity = (EditText) view.findViewById(R.id.edt_sum);
        mBtnAddNum = (Button) view.findViewById(R.id.btn_add_num);
        mBtnSubtractNum = (Button) view.findViewById(R.id.btn_subtract_num);
        mTvAbleBuySell = (TextView) view.findViewById(R.id.tv_able_buy_sell);
        mTvAbleQuantity = (TextView) view.findViewById(R.id.tv_able_quantity);
        mTvMarketName = (TextView) view.findViewById(R.id.tv_market_name);
        mTvTraderId = (TextView) view.findViewById(R.id.tv_trader_id);
        mBtnPendingOrder = (Button) view.findViewById(R.id.btn_pending_order);
        mBtnPickingOrder = (Button) view.findViewById(R.id.btn_picking_order);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mInterval = view.findViewById(R.id.interval);

        mIvClose1 = (ImageView) view.findViewById(R.id.iv_close1);
        mIvClose2 = (ImageView) view.findViewById(R.id.iv_close2);
        mKeyBoard = (TradeKeyBoard) view.findViewById(R.id.keyBoard);

        mEdtPrice.setOnClickListener(onClickListener);
        // Replaces any filters set in the layout with the decimal-place limit defined below.
        mEdtPrice.setFilters(new InputFilter[]{lengthFilter});
        llLimitDown.setOnClickListener(onClickListener);
        mLlLimitUp.setOnClickListener(onClickListener);
        mEdtQuantity.addTextChangedListener(etQuantityTextChangedListener);
        mEdtQuantity.setOnClickListener(onClickListener);
        mBtnAddNum.setOnClickListener(onClickListener);
        mBtnSubtractNum.setOnClickListener(onClickListener);
        mBtnPendingOrder.setOnClickListener(onClickListener);
        mBtnPickingOrder.setOnClickListener(onClickListener);
        mBtnCancel.setOnClickListener(onClickListener);
        mIvClose1.setOnClickListener(onClickListener);
        mIvClose2.setOnClickListener(onClickListener);
        mKeyBoard.registerEditText(mEdtQuantity);
        mEdtQuantity.setOnKeyListener(onEditKeyListener);
        mEdtQuantity.setOnClickListener(onClickListener);
        mEdtQuantity.setOnFocusChangeListener(etQuantityOnFocusChangeListener);
        mKeyBoard.setOnCustomKeyListener(onCustomKeyListener);

        // Starts the asynchronous commodity lookup. On success its callback fills the limits and
        // price and runs the first available-quantity query.
        getCommodityInfo();
        // Registers the handler that receives the status and order replies posted by
        // CommunicateTask.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    /**
     * Looks only at the text before the edit. When the segment after the first dot is longer than
     * 5 characters, the inserted text is shortened by the excess; deletions (empty source) always
     * pass, and returning null keeps the input as typed. For example, with 1.234567 in the field
     * the excess is 1, so a single typed digit becomes an empty insert and is dropped, while with
     * 1.23456 the digit is accepted. Cursor position is ignored, so typing before the dot is cut
     * the same way.
     */
    private InputFilter lengthFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if ("".equals(source.toString())) {
                return null;
            }
            String dTmp = dest.toString();
            String[] splitArray = dTmp.split("\\.");
            if (splitArray.length > 1) {
                String dPoint = splitArray[1];
                int diff = dPoint.length() - 5;// 这里5是指需保留的小数位
                if (diff > 0) {
                    return source.subSequence(start, Math.max(start, end - diff));
                }
            }
            return null;
        }
    };

    /**
     * Custom keys 1 to 4 fill the quantity with the whole, a half, a third or a quarter of the
     * available quantity, using integer division: with 10 available they give 10, 5, 3 and 2.
     * Nothing happens while the available quantity is blank, and any other key only moves the
     * cursor to the end. The available text is parsed with Long.parseLong, so it must be plain
     * digits.
     */
    private TradeKeyBoard.OnCustomKeyListener onCustomKeyListener = new TradeKeyBoard.OnCustomKeyListener() {
        @Override
        public void onCustomKey(int key) {

            if (TextUtils.isEmpty(mTvAbleQuantity.getText())) {
                return;
            }

            Long qty = Long.parseLong(mTvAbleQuantity.getText().toString());

            switch (key) {
                case 1:
                    mEdtQuantity.setText(String.valueOf(qty));
                    break;
                case 2:
                    qty = qty / 2;
                    mEdtQuantity.setText(String.valueOf(qty));
                    break;
                case 3:
                    qty = qty / 3;
                    mEdtQuantity.setText(String.valueOf(qty));
                    break;
                case 4:
                    qty = qty / 4;
                    mEdtQuantity.setText(String.valueOf(qty));
                    break;
            }

            mEdtQuantity.setSelection(mEdtQuantity.getText().length());
        }
    };

    /**
     * Consumes the back key only while the custom keypad is showing, hiding the keypad instead of
     * passing the key on; otherwise it returns false. Any quantity error text is read first and
     * set again after hiding, so it stays shown.
     */
    private View.OnKeyListener onEditKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && mKeyBoard.getVisibility() == View.VISIBLE) {
                if (mEdtQuantity.getError() != null) {
                    String c = (String) mEdtQuantity.getError();
                    mKeyBoard.hideKeyboard();
                    mEdtQuantity.setError(c);
                } else {
                    mKeyBoard.hideKeyboard();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * On gaining focus, the quantity field refuses input until the price is present and within the
     * commodity's limits, sending focus back to the price field with an error. Once the price is
     * accepted it opens the keypad and queries the available quantity. On losing focus it hides
     * the keypad while keeping any price error. The add and subtract buttons check hasFocus after
     * requesting focus, so a refusal here also stops their change.
     */
    private View.OnFocusChangeListener etQuantityOnFocusChangeListener = new View.OnFocusChangeListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                mEdtQuantity.setCursorVisible(true);

                if (TextUtils.isEmpty(mEdtPrice.getText().toString())) {
                    mEdtPrice.setError(getActivity().getString(R.string.sm6_is_not_empty));
                    mEdtPrice.requestFocus();
                    mEdtQuantity.setCursorVisible(false);
                    return;
                }

                // Limits are compared unclamped here, and only once mCurCommodity exists, so
                // before the commodity loads any non-empty price passes.
                if (mCurCommodity != null && (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown() || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp())) {
                    mEdtPrice.setError(getActivity().getString(R.string.sm6_et_error_correct_price));
                    mEdtPrice.requestFocus();
                    mEdtQuantity.setCursorVisible(false);
                    return;
                }

                if (mEdtQuantity.getError() != null && mKeyBoard.getVisibility() != View.VISIBLE) {
                    String c = (String) mEdtQuantity.getError();
                    mKeyBoard.showKeyboard(mEdtQuantity);
                    mEdtQuantity.setError(c);
                } else {
                    mKeyBoard.showKeyboard(mEdtQuantity);
                }

                // Passing true makes the sell side query as well; for the buy side, the range has
                // already been checked above.
                queryBuyOrSellQuantity(true);
            } else {
                if (mEdtPrice.getError() != null) {
                    String c = (String) mEdtPrice.getError();
                    mKeyBoard.hideKeyboard();
                    mEdtPrice.setError(c);
                } else {
                    mKeyBoard.hideKeyboard();
                }
            }
        }
    };

    /**
     * Colours the order buttons by side while quantity text exists and greys them when the field
     * is empty; the picking button is only touched when visible. Every edit, including those from
     * the plus and minus buttons and the custom keys, is then checked again against the available
     * quantity.
     */
    private TextWatcher etQuantityTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                if (mCurBuySell == 1) { //买入
                    mBtnPendingOrder.setBackgroundResource(R.drawable.sm6_btn_bg_red);
                } else if (mCurBuySell == 2) { //卖出
                    mBtnPendingOrder.setBackgroundResource(R.drawable.sm6_btn_bg_blue);
                }
                if (mBtnPickingOrder.getVisibility() == View.VISIBLE) {
                    mBtnPickingOrder.setBackgroundResource(R.drawable.sm6_btn_bg_orange);
                }
            } else {
                mBtnPendingOrder.setBackgroundResource(R.drawable.sm6_btn_bg_gray);
                if (mBtnPickingOrder.getVisibility() == View.VISIBLE) {
                    mBtnPickingOrder.setBackgroundResource(R.drawable.sm6_btn_bg_gray);
                }
            }
            compareQuantity();
        }
    };

    /**
     * Each order button sets mOrderType before calling order(). order() reads it for the dialog,
     * and executeOrder and the reply handler read it later.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_pending_order) {    //委托下单
                mOrderType = 1;
                order();
            } else if (id == R.id.btn_picking_order) {    //摘牌下单
                mOrderType = 2;
                order();
            } else if (id == R.id.btn_cancel || id == R.id.iv_close1 || id == R.id.iv_close2) {    //取消、关闭
                close();
            } else if (id == R.id.ll_limit_down) {   //跌停板
                // Does nothing until the commodity callback has filled the limit text, which holds
                // the limit clamped at zero.
                if (!TextUtils.isEmpty(mTvLimitDown.getText().toString())) {
                    mEdtPrice.requestFocus();
                    mEdtPrice.setText(mTvLimitDown.getText());
                    mEdtPrice.setSelection(mEdtPrice.getText().length());
                    // Clears any earlier price error before refreshing the available quantity.
                    mEdtPrice.setError(null, null);

                    // With needQuery false the sell side sends nothing here, while the buy side
                    // re-checks the range and queries.
                    queryBuyOrSellQuantity(false);
                }
            } else if (id == R.id.ll_limit_up) {   //涨停板
                if (!TextUtils.isEmpty(mTvLimitUp.getText().toString())) {
                    mEdtPrice.requestFocus();
                    mEdtPrice.setText(mTvLimitUp.getText());
                    mEdtPrice.setSelection(mEdtPrice.getText().length());
                    mEdtPrice.setError(null, null);

                    queryBuyOrSellQuantity(false);
                }
            } else if (id == R.id.btn_add_num) {   //加数量
                mEdtQuantity.requestFocus();
                // requestFocus runs the focus listener, which may reject the price and move focus
                // away; the hasFocus check then leaves the quantity unchanged. An empty field
                // counts as 0, so the first press gives 1.
                if (mEdtQuantity.hasFocus()) {
                    String numStr = mEdtQuantity.getText().toString();
                    int num = 0;
                    if (!TextUtils.isEmpty(numStr)) {
                        num = Integer.parseInt(numStr);
                    }
                    num += 1;
                    mEdtQuantity.setText(num + "");
                    mEdtQuantity.setSelection(mEdtQuantity.getText().length());
                }
            } else if (id == R.id.btn_subtract_num) {  //削数量
                mEdtQuantity.requestFocus();
                if (mEdtQuantity.hasFocus()) {
                    String numStr = mEdtQuantity.getText().toString().trim();
                    if (!TextUtils.isEmpty(numStr)) {
                        int qty = Integer.parseInt(numStr);
                        // Values of 1 or less are left as they are, so minus never produces 0 or a
                        // negative quantity; an empty field is ignored.
                        if (qty > 1) {
                            mEdtQuantity.setText(--qty + "");
                            mEdtQuantity.setSelection(mEdtQuantity.getText().length());
                        }
                    }
                }
            } else if (id == R.id.edt_price) {
                // Tapping the price field clears its error.
                mEdtPrice.setError(null, null);
            } else if (id == R.id.edt_sum) {
                // Reopens the keypad on tap. An existing quantity error is saved and restored
                // around showKeyboard so it stays visible.
                if (mEdtQuantity.getError() != null && mKeyBoard.getVisibility() != View.VISIBLE) {
                    String c = (String) mEdtQuantity.getError();
                    mKeyBoard.showKeyboard(mEdtQuantity);
                    mEdtQuantity.setError(c);
                } else {
                    mKeyBoard.showKeyboard(mEdtQuantity);
                }
            }
        }
    };

    /**
     * init runs on every resume, so labels, button visibility and side colours are reapplied each
     * time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        init();
    }

    /**
     * Button layout depends on two MemoryData flags. With batch picking and buy support, both
     * order buttons show and cancel is hidden. With batch picking but no buy support, a buy form
     * shows only picking, cancel and the divider, and a sell form only pending and cancel. Without
     * batch picking, only pending and cancel show. The second half styles fields and labels by
     * side, naming the pending button generically under batch picking and as buy or sell
     * otherwise.
     */
    private void init() {

        mTvMarketName.setText(mMarketName);
        mTvTraderId.setText(mUserID);

        if (MemoryData.getInstance().isSupportBatchPicking()) {
            if (MemoryData.getInstance().isSupportBuy()) {
                mBtnCancel.setVisibility(View.GONE);
                mBtnPendingOrder.setVisibility(View.VISIBLE);
                mBtnPickingOrder.setVisibility(View.VISIBLE);
            } else {
                if (mCurBuySell == 1) {//买入
                    mBtnPendingOrder.setVisibility(View.GONE);
                    mBtnPickingOrder.setVisibility(View.VISIBLE);
                    mBtnCancel.setVisibility(View.VISIBLE);
                    mInterval.setVisibility(View.VISIBLE);
                } else {
                    mBtnPendingOrder.setVisibility(View.VISIBLE);
                    mBtnPickingOrder.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mBtnPendingOrder.setVisibility(View.VISIBLE);
            mBtnPickingOrder.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.VISIBLE);
        }

        if (mCurBuySell == 1) { //买入
            mEdtPrice.setBackgroundResource(R.drawable.sm6_border_red2);
            mEdtPrice.setHint(getString(R.string.sm6_hint_buy_price));
            mEdtQuantity.setBackgroundResource(R.drawable.sm6_border_red2);
            mEdtQuantity.setHint(getString(R.string.sm6_hint_buy_quantity));
            mBtnSubtractNum.setBackgroundResource(R.drawable.sm6_btn_bg_red);
            mBtnAddNum.setBackgroundResource(R.drawable.sm6_btn_bg_red);
            if (MemoryData.getInstance().isSupportBatchPicking()) {
                mBtnPendingOrder.setText(getResources().getString(R.string.sm6_pending_order));
            } else {
                mBtnPendingOrder.setText(getResources().getString(R.string.sm6_buy));
            }
            mTvAbleBuySell.setText(getResources().getString(R.string.sm6_able_buy));
        } else if (mCurBuySell == 2) { //卖出
            mEdtPrice.setBackgroundResource(R.drawable.sm6_border_blue2);
            mEdtPrice.setHint(getString(R.string.sm6_hint_sell_price));
            mEdtQuantity.setBackgroundResource(R.drawable.sm6_border_blue2);
            mEdtQuantity.setHint(getString(R.string.sm6_hint_sell_quantity));
            mBtnSubtractNum.setBackgroundResource(R.drawable.sm6_btn_bg_blue);
            mBtnAddNum.setBackgroundResource(R.drawable.sm6_btn_bg_blue);
            if (MemoryData.getInstance().isSupportBatchPicking()) {
                mBtnPendingOrder.setText(getResources().getString(R.string.sm6_pending_order));
            } else {
                mBtnPendingOrder.setText(getResources().getString(R.string.sm6_sell));
            }
            mTvAbleBuySell.setText(getResources().getString(R.string.sm6_able_sell));
        }
    }

    /**
     * 比较可买卖数量与输入的数量
     */
    private void compareQuantity() {
        // Runs only when both the typed and the available quantity are non-empty. A larger input
        // gets the side's error: balance for buy, holding for sell. A positive input of at most
        // six characters clears the error, while zero keeps whatever error was there. With 100
        // available, 150 flags an error and 50 clears it.
        String ableQuantityStr = mTvAbleQuantity.getText().toString();
        String inputQuantityStr = mEdtQuantity.getText().toString();
        if (!TextUtils.isEmpty(inputQuantityStr) && !TextUtils.isEmpty(ableQuantityStr)) {
            String errorStr = "";
            if (mCurBuySell == 1) { //买入
                errorStr = getResources().getString(R.string.sm6_et_error_balance_insufficient);
            } else { //卖出
                errorStr = getResources().getString(R.string.sm6_et_error_holding_not_sum);
            }
            if (Long.parseLong(inputQuantityStr) > Long.parseLong(ableQuantityStr)) {
                mEdtQuantity.setError(errorStr);
            } else if (Long.parseLong(inputQuantityStr) > 0 && inputQuantityStr.length() <= 6) {
                mEdtQuantity.setError(null, null);
            }
        }
    }

    /**
     * 获取商品信息
     */
    private void getCommodityInfo() {
        // An empty commodity ID sends no request; the user is told the commodity does not exist
        // and OK closes the form.
        if (TextUtils.isEmpty(mCommodityID)) {
            DialogTool.createConfirmDialog(mContext, getString(R.string.sm6_confirm_dialog_title),
                    getString(R.string.sm6_commodity_no_exist),
                    getString(R.string.sm6_ok), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            close();
                        }
                    }, null, -1).show();
            return;
        }

        final CommodityQueryReqVO commodityQueryReqVO = new CommodityQueryReqVO();
        commodityQueryReqVO.setUserID(mUserID);
        commodityQueryReqVO.setSessionID(mSessionID);
        commodityQueryReqVO.setCommodityID(mCommodityID);

        // The query runs on a worker thread, and all view updates happen afterwards on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CommodityQueryRepVO commodityQueryRepVO = (CommodityQueryRepVO) mHttpCommunicate.getResponseVO(commodityQueryReqVO);
                // Any non-negative retcode counts as success. Only the first record is used, and
                // with zero records mCurCommodity stays null, so the not-found dialog follows.
                if (commodityQueryRepVO.getResult().getRetcode() >= 0) {
                    if (commodityQueryRepVO.getResult().getTotalRecords() > 0) {
                        mCurCommodity = commodityQueryRepVO.getResultList().getCommodityList().get(0);
                    }

                    // The fragment may have been detached while the request ran, so a missing
                    // activity drops the result.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips UI work when the fragment is being removed or is detached.
                            if (isRemoving() || isDetached()) {
                                return;
                            }
                            if (mCurCommodity == null) {
                                DialogTool.createConfirmDialog(mContext, getString(R.string.sm6_confirm_dialog_title),
                                        getString(R.string.sm6_commodity_no_exist), getString(R.string.sm6_ok), "", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                close();
                                            }
                                        }, null, -1).show();
                                return;
                            }
                            mTvCommodityName.setText(mCurCommodity.getCommodityName());
                            mTvCommodityID.setText(mCurCommodity.getCommodityID());
                            double limitDown = mCurCommodity.getSpreadDown();
                            double limitUp = mCurCommodity.getSpreadUp();
                            // Negative limits are shown as 0, but price validation elsewhere still
                            // uses the raw limits.
                            if (limitDown < 0) {
                                limitDown = 0;
                            }

                            if (limitUp < 0) {
                                limitUp = 0;
                            }
                            mTvLimitDown.setText(StrConvertTool.fmtDoublen(limitDown, 2));
                            mTvLimitUp.setText(StrConvertTool.fmtDoublen(limitUp, 2));
                            // With limits 9.5 to 10.5, a preset of 11 is replaced by the upper
                            // limit and 9 by the lower one, while 10 is kept; a preset of 0 leaves
                            // the field for the user.
                            if (mPrice != 0) {
                                if (mPrice < mCurCommodity.getSpreadDown()) {
                                    mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadDown(), 2));
                                } else if (mPrice > mCurCommodity.getSpreadUp()) {
                                    mEdtPrice.setText(StrConvertTool.fmtDoublen(mCurCommodity.getSpreadUp(), 2));
                                } else {
                                    mEdtPrice.setText(StrConvertTool.fmtDoublen(mPrice, 2));
                                }
                            }


                            // Passing true so the sell side also loads its available quantity
                            // here.
                            queryBuyOrSellQuantity(true);
                        }
                    });
                } else {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isRemoving() || isDetached()) {
                                return;
                            }
                            // On a failed query the server's message is shown, and OK closes the
                            // form.
                            DialogTool.createConfirmDialog(mContext, getString(R.string.sm6_confirm_dialog_title),
                                    commodityQueryRepVO.getResult().getRetMessage(), getString(R.string.sm6_ok), "", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            close();
                                        }
                                    }, null, -1).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 关闭快捷下单
     */
    private void close() {
        // Hides the system soft keyboard first so it does not stay open after the fragment goes.
        View tmpView = getActivity().getWindow().peekDecorView();
        if (tmpView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tmpView.getWindowToken(), 0);
        }

        FragmentManager fragmentManager;
        // When nested, the back stack popped is the one in the manager that holds the parent
        // fragment.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            fragmentManager = parentFragment.getFragmentManager();
        } else {
            fragmentManager = getFragmentManager();
        }
        // With no back-stack entry, the fragment removes itself through its own manager in a new
        // transaction.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            transaction.remove(this);
            transaction.commit();
        }
    }

    /**
     * Always returns false; back handling for the keypad happens in onEditKeyListener.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 查询价格对应买卖数量
     */
    protected void queryBuyOrSellQuantity(final boolean needQuery) {
        // Nothing can be queried before the commodity is loaded.
        if (mCurCommodity == null) {
            return;
        }
        // needQuery false comes from the limit rows and setTradePrice. On the sell side those
        // price changes trigger no query; only focus and commodity load do.
        if (!needQuery && mCurBuySell == 2) {
            return;
        }
        final String priceStr = mEdtPrice.getText().toString();

        // The buy side needs a non-empty, in-range price and clears the shown quantity otherwise.
        // The sell side sends the price as typed, even when empty.
        if (mCurBuySell == 1) { //买入
            if (TextUtils.isEmpty(priceStr)) {
                mTvAbleQuantity.setText("");
                return;
            }

            if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown()
                    || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp()) {
                mTvAbleQuantity.setText("");
                return;
            }
        }

        // priceStr is captured before the thread starts, so later edits do not change this
        // request.
        final QueryBuyOrSellQuantityReqVO quantityReqVO = new QueryBuyOrSellQuantityReqVO();
        quantityReqVO.setUserID(mUserID);
        quantityReqVO.setSessionID(mSessionID);
        quantityReqVO.setCommodityID(mCurCommodity.getCommodityID());
        quantityReqVO.setBuySell(mCurBuySell);
        quantityReqVO.setPrice(priceStr);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final QueryBuyOrSellQuantityRepVO queryBuyOrSellQuantityRepVO = (QueryBuyOrSellQuantityRepVO) mHttpCommunicate.getResponseVO(quantityReqVO);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only retcode 0 is accepted here, unlike the check of at least 0 used
                            // for other replies. A null or other reply clears the available
                            // quantity, which also makes compareQuantity skip its check. On
                            // success the quantity is shown with zero decimals and the typed
                            // quantity is checked again at once.
                            if (queryBuyOrSellQuantityRepVO != null && queryBuyOrSellQuantityRepVO.getResult().getRetcode() == 0) {
                                mTvAbleQuantity.setText(StrConvertTool.fmtDoublen(queryBuyOrSellQuantityRepVO.getResult().getQuantity(), 0));
                                compareQuantity();
                            } else {
                                mTvAbleQuantity.setText("");
                            }
                        }
                    });

                }

            }
        }).start();
    }

    /**
     * 下单
     */
    private void order() {

        // Checks run in a fixed order and stop at the first failure, putting the error on the
        // field and focusing it: price present, within the limits and on the price step, then
        // quantity present, at most six characters, above zero and free of an earlier error.
        if (mCurCommodity == null) {
            return;
        }

        //判断价格
        if (TextUtils.isEmpty(mEdtPrice.getText().toString())) {
            mEdtPrice.setError(getActivity().getString(R.string.sm6_is_not_empty));
            mEdtPrice.requestFocus();
            return;
        }

        if (StrConvertTool.strToDouble(mEdtPrice.getText().toString()) < mCurCommodity.getSpreadDown()
                || StrConvertTool.strToDouble(mEdtPrice.getText().toString()) > mCurCommodity.getSpreadUp()) {
            mEdtPrice.setError(getActivity().getString(R.string.sm6_et_error_correct_price));
            mEdtPrice.requestFocus();
            return;
        }

        // Arith.divideExactly against the commodity's minimum price change decides whether the
        // price is accepted; false rejects it with the spread error.
        boolean priceFormat = Arith.divideExactly(Double.parseDouble(mEdtPrice.getText().toString()), mCurCommodity.getMinPriceChange());
        if (!priceFormat) {
            mEdtPrice.setError(getActivity().getString(R.string.sm6_et_error_correct_price_spread));
            mEdtPrice.requestFocus();
            return;
        }
        //判断数量
        if (TextUtils.isEmpty(mEdtQuantity.getText().toString())) {
            mEdtQuantity.setError(getActivity().getString(R.string.sm6_is_not_empty));
            mEdtQuantity.requestFocus();
            return;
        }

        // Length is checked before parsing, which keeps the quantity at most 999999 and within
        // long range.
        if (mEdtQuantity.getText().toString().length() > 6) {
            mEdtQuantity.setError(getActivity().getString(R.string.sm6_et_error_sum_very_much));
            mEdtQuantity.requestFocus();
            return;
        }

        if (Long.parseLong(mEdtQuantity.getText().toString()) <= 0) {
            mEdtQuantity.setError(getActivity().getString(R.string.sm6_et_error_sum_zero));
            mEdtQuantity.requestFocus();
            return;
        }

        // Catches the over-available error left by compareQuantity; the error is set again and the
        // field focused.
        if (mEdtQuantity.getError() != null) {
            mEdtQuantity.setError(mEdtQuantity.getError());
            mEdtQuantity.requestFocus();
            return;
        }

        // 隐藏系统软键盘
        View view1 = getActivity().getWindow().peekDecorView();
        if (view1 != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }

        mKeyBoard.hideKeyboard();  // 隐藏自定义键盘

        View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.sm6_dialog_order_confirm, null);
        // setCancelable(false) means back and outside touches do not close the dialog; only its
        // two buttons do.
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView).setCancelable(false).create();

        TextView titleTv = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView commodityNameTv = (TextView) dialogView.findViewById(R.id.tv_commodity_name);
        commodityNameTv.setText(mCurCommodity.getCommodityName());
        TextView commodityIdTv = (TextView) dialogView.findViewById(R.id.tv_commodity_id);
        commodityIdTv.setText(mCurCommodity.getCommodityID());
        TextView quantityTv = (TextView) dialogView.findViewById(R.id.tv_quantity);
        quantityTv.setText(mEdtQuantity.getText().toString());
        TextView priceTv = (TextView) dialogView.findViewById(R.id.tv_price);
        priceTv.setText(StrConvertTool.fmtDoublen(Double.parseDouble(mEdtPrice.getText().toString()), 2));
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        // Type 1 gets a buy or sell pending-order title and colour; any other type gets the
        // picking confirmation.
        if (mOrderType == 1) {
            if (mCurBuySell == 1) { //买入
                titleTv.setText(getString(R.string.sm6_dialog_pending_buy_order_affirm));
                btnConfirm.setBackgroundResource(R.drawable.sm6_btn_corners_bg_red);
                btnConfirm.setText(getString(R.string.sm6_dialog_confirm_buy));
            } else {
                titleTv.setText(getString(R.string.sm6_dialog_pending_sell_order_affirm));
                btnConfirm.setBackgroundResource(R.drawable.sm6_btn_corners_bg_blue2);
                btnConfirm.setText(getString(R.string.sm6_dialog_confirm_sell));
            }
        } else {
            titleTv.setText(getString(R.string.sm6_dialog_picking_affirm));
            btnConfirm.setBackgroundResource(R.drawable.sm6_btn_corners_bg_orange);
            btnConfirm.setText(getString(R.string.sm6_ok));
        }
        // Confirming does not send the order yet. It first asks for the system status, and
        // executeOrder runs only from the status reply.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                getSystemStatus();
            }
        });
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 获取系统状态
     */
    private void getSystemStatus() {
        // Runs through CommunicateTask, so a session-expiry reply leads to re-login instead of
        // reaching the handler; other replies arrive in onReceiveRepVOListener.
        SysStatusQueryReqVO queryReqVO = new SysStatusQueryReqVO();
        queryReqVO.setUserID(mUserID);
        queryReqVO.setSessionID(mSessionID);
        CommunicateTask communicateTask = new CommunicateTask(this, queryReqVO);
        new Thread(communicateTask).start();
    }

    /**
     * 执行下单操作
     */
    private void executeOrder() {
        // Price and quantity are read from the fields at send time, after the status round-trip,
        // rather than at confirmation. mCurCommodity is non-null here because order() already
        // required it.
        OrderReqVO orderReqVO = new OrderReqVO();
        orderReqVO.setUserID(mUserID);
        orderReqVO.setSessionID(mSessionID);
        orderReqVO.setCommodityID(mCurCommodity.getCommodityID());
        orderReqVO.setBuySell(mCurBuySell);
        orderReqVO.setOrderPrice(Double.parseDouble(mEdtPrice.getText().toString()));
        orderReqVO.setOrderQty(Long.parseLong(mEdtQuantity.getText().toString()));
        orderReqVO.setOrderType(mOrderType);   // 订单类型　１：委托单 ２：摘牌

        // The order reply comes back through the same task and handler as the status reply.
        CommunicateTask communicateTask = new CommunicateTask(this, orderReqVO);
        new Thread(communicateTask).start();
    }

    /**
     * Ignores empty input. Otherwise it writes the price with two decimals through String.format,
     * which uses the default locale, and re-queries with needQuery false, so only the buy side
     * refreshes.
     */
    @Override
    public void setTradePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return;
        }
        mEdtPrice.setText(String.format("%.2f", StrConvertTool.strToDouble(price)));
        queryBuyOrSellQuantity(false);
    }

    /**
     * For an order reply, a success shows a message chosen by mOrderType and records a trade-data
     * change, and a failure shows the server's message; the form closes either way, even when the
     * result is missing. For a status reply, status 5 sends the order, any other status reports no
     * trading time and keeps the form open, and a negative retcode shows the message and closes on
     * OK.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO == null) {
                return;
            }
            if (repVO instanceof OrderRepVO) {
                OrderRepVO orderRepVO = (OrderRepVO) repVO;
                if (orderRepVO.getResult() != null) {
                    if (orderRepVO.getResult().getRetcode() >= 0) {
                        String msgStr;
                        if (mOrderType == 1) {//委托单
                            msgStr = getString(R.string.sm6_pending_success);
                        } else {
                            msgStr = getString(R.string.sm6_picking_success);
                        }
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), msgStr,
                                getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();

                        // Records a trade-data change time in MemoryData.
                        MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                orderRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                    }

                }
                // Reached for success, failure and a missing result alike.
                close();
            } else if (repVO instanceof SysStatusQueryRepVO) {
                SysStatusQueryRepVO sysStatusQueryRepVO = (SysStatusQueryRepVO) repVO;
                if (sysStatusQueryRepVO.getResult() != null) {
                    if (sysStatusQueryRepVO.getResult().getRetcode() >= 0) {
                        if (sysStatusQueryRepVO.getResult().getSysStatus() == 5) {
                            executeOrder();
                        } else {
                            DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title),
                                    getString(R.string.sm6_dialog_no_trade_time),
                                    getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                        }
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title),
                                sysStatusQueryRepVO.getResult().getRetMessage(),
                                getActivity().getString(R.string.sm6_ok), "", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        close();
                                    }
                                }, null, -1).show();
                    }
                }
            }
        }
    };

    /**
     * Static, so one value serves all instances. newInstance sets it, CommunicateTask reads it for
     * the re-login dialog, and onDestroy sets it to null.
     */
    private static I_FrameworkInterface mFrameworkInterface;

    /**
     * Runs one request on the thread it is started on and reads the retcode and message by
     * reflection from getResult(), so any reply VO fits. Kicked, session-failed and login-timeout
     * codes go to the framework's re-login dialog and the reply is not posted. Any other reply,
     * including one whose reflection failed, is posted through postRepVOToUI unless the activity
     * is gone or finishing.
     */
    private class CommunicateTask extends Task {
        private ReqVO mReqVO;
        private String mTag = getClass().getName();

        /**
         * A null request fails here in the constructor rather than later on the worker thread.
         */
        public CommunicateTask(IPostRepVOToUI postRepVOToUI, final ReqVO reqVO) {
            super(postRepVOToUI);
            if (reqVO == null) {
                throw new IllegalArgumentException("reqVO is null");
            }
            mReqVO = reqVO;
        }

        @Override
        public void run() {
            RepVO repVO = mHttpCommunicate.getResponseVO(mReqVO);
            GnntLog.d(mTag, repVO.toString());
            Method method;
            Class<?> resultClass;
            try {
                // getDeclaredMethod finds only methods declared on the concrete class, not
                // inherited ones. A missing method, or a retcode that is not a Long, throws; the
                // exception is logged and the reply is then posted as usual.
                method = repVO.getClass().getDeclaredMethod("getResult");
                Object result = method.invoke(repVO);
                resultClass = result.getClass();

                Method getRetMessageMethod = resultClass.getDeclaredMethod("getRetMessage");
                Method retcodeMethod = resultClass.getDeclaredMethod("getRetcode");
                final String msg = (String) getRetMessageMethod.invoke(result);  // 错误信息
                final long retcode = (Long) retcodeMethod.invoke(result);

                // Session-expiry codes stop here, so the fragment's reply handler never sees these
                // replies.
                if (retcode == Config.KICKED1 || retcode == Config.KICKED2
                        || retcode == Config.SESSION_FAIL || Config.LOGIN_TIMEOUTS.contains(retcode)) {//session过期
                    Activity activity = postRepVOToUI.getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The static interface may already have been cleared by onDestroy, in
                            // which case no dialog appears.
                            if (mFrameworkInterface != null) {
                                I_TradeManagementInterface tradeIf = mFrameworkInterface.getTradeManagementInterfaceDao();
                                if (tradeIf != null) {
                                    tradeIf.displayReLoginDialog((int) retcode, msg);
                                }
                            }

                        }
                    });
                    return;
                }
            } catch (Exception e) {
                GnntLog.e(mTag, e.getMessage());
            }
            // Normal path, also reached after a reflection failure.
            Activity activity = postRepVOToUI.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            postRepVOToUI.postRepVOToUI(repVO);
        }

        @Override
        public boolean needExecuteImmediate() {
            return false;
        }

        @Override
        public String info() {
            return null;
        }

    }

    /**
     * Detaches the keypad callback and clears the static framework interface; because the field is
     * static, this also clears it for any other instance still open.
     */
    @Override
    public void onDestroy() {
        mKeyBoard.setOnCustomKeyListener(null);
        mFrameworkInterface = null;
        super.onDestroy();
    }
}
