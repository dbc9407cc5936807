/*
 * Shows the trader's fee and frozen-fund figures in four grids: trade, purchase, additional and
 * delivery. onCreateView reads the item titles from a string array and registers the response
 * listener. InterfaceInit then fills the lists with "--" placeholders through setListData, binds
 * one adapter to each list and sends the first request. getFirmInfo queues a CommunicateTask in
 * MemoryData carrying the user and session IDs, and pull-to-refresh and refresh() both call it
 * again. When a FirmInfoRepVO with a non-negative retcode arrives, setData overwrites the
 * placeholders in place and updateInterface redraws all four grids. A negative retcode instead
 * shows the server's message in a dialog.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.FirmItem;
import gnnt.MEBS.Sale.m6.vo.requestvo.FirmInfoReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.FirmInfoRepVO;
import gnnt.MEBS.Widget.AdjustSizeTextView;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易商查询界面
 */
public class FirmQueryFragment extends BaseFragment {
    public static final String TAG = "FirmQueryFragment";
    private View mView;
    private TextView mTvTitle;
    private ImageButton mBtnBack;
    private PullToRefreshScrollView mSvRefresh;
    private GridView mGvTradeFee;
    private GridView mGvPurchaseFee;
    private GridView mGvAdditionalFee;
    private GridView mGvDeliveryFee;

    private TextView mTvTraderID;
    private TextView mTvTraderName;

    private String[] mProjectTitles;
    private List<FirmItem> mTradeFeeList = new ArrayList<>();
    private List<FirmItem> mPurchaseFeeList = new ArrayList<>();
    private List<FirmItem> mAdditionalFeeList = new ArrayList<>();
    private List<FirmItem> mDeliveryFeeList = new ArrayList<>();
    private GridViewAdapter mTradeFeeAdapter;
    private GridViewAdapter mPurchaseFeeAdapter;
    private GridViewAdapter mAdditionalAdapter;
    private GridViewAdapter mDeliveryFeeAdapter;

    /**
     * Only the back button is handled, and it pops only when the back stack has an entry.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgBtn_back:
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    }
                    break;
            }
        }
    };
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // The pull-to-refresh indicator is stopped for every response, including null or
            // unrelated ones, before anything else is checked.
            mSvRefresh.onRefreshComplete();
            if (repVO != null) {
                if (repVO instanceof FirmInfoRepVO) {
                    FirmInfoRepVO firmInfoRepVO = (FirmInfoRepVO) repVO;
                    // A retcode of zero counts as success, as does any positive value.
                    if (firmInfoRepVO.getResult().getRetcode() >= 0) {
                        setData(firmInfoRepVO.getResult());
                        updateInterface();
                    } else {
                        // Failure shows the server's message with only an OK label, and nothing in
                        // the grids changes.
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                firmInfoRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                    }
                }
            }
        }
    };

    public FirmQueryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sm6_fragment_fund, container, false);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvTitle.setText(getActivity().getResources().getString(R.string.sm6_title_firm_query));
        mBtnBack = (ImageButton) mView.findViewById(R.id.imgBtn_back);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(btnOnClickListener);
        // The array must hold at least 17 titles, because setListData reads indices 0 through 16
        // and would throw with fewer.
        mProjectTitles = getActivity().getResources().getStringArray(R.array.sm6_fund_information);
        // The listener is registered before getFirmInfo queues the first request below.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        InterfaceInit(mView);
        // The initial load and refresh() pass 0 to setDialogType, while a pull-to-refresh passes
        // 2.
        getFirmInfo(0);
        return mView;
    }

    private void InterfaceInit(View view) {
        mSvRefresh = (PullToRefreshScrollView) view.findViewById(R.id.sv_refresh);
        mTvTraderID = (TextView) view.findViewById(R.id.tv_trader_id);
        mTvTraderName = (TextView) view.findViewById(R.id.tv_trader_name);
        mGvTradeFee = (GridView) view.findViewById(R.id.gv_trade_fee);
        mGvPurchaseFee = (GridView) view.findViewById(R.id.gv_purchase_fee);
        mGvAdditionalFee = (GridView) view.findViewById(R.id.gv_additional_fee);
        mGvDeliveryFee = (GridView) view.findViewById(R.id.gv_delivery_fee);
        mSvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新
                getFirmInfo(2);
            }
        });
        // The usable width is the screen width less whatever DisplayUtil.dip2px gives for 20. For
        // example, 1080 minus 60 is 1020, so each column is 340.
        int width = FirmQueryFragment.getWidth(getActivity()) - DisplayUtil.dip2px(getActivity(), 20);
        // Each grid is kept unfocusable and gets a column a third of the usable width.
        mGvTradeFee.setFocusable(false);
        mGvTradeFee.setColumnWidth(width / 3);
        mGvTradeFee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_MOVE stops the grid from handling drags itself, so it never
                // scrolls internally. Taps and other actions still reach it.
                return event.getAction() == event.ACTION_MOVE;
            }
        });
        mGvPurchaseFee.setFocusable(false);
        mGvPurchaseFee.setColumnWidth(width / 3);
        mGvPurchaseFee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This listener has the same move-only rule as the trade grid.
                if (event.getAction() == event.ACTION_MOVE) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        mGvAdditionalFee.setFocusable(false);
        mGvAdditionalFee.setColumnWidth(width / 3);
        mGvAdditionalFee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == event.ACTION_MOVE) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        mGvDeliveryFee.setFocusable(false);
        mGvDeliveryFee.setColumnWidth(width / 3);
        mGvDeliveryFee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == event.ACTION_MOVE) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The lists are filled before the adapters are built. Each adapter keeps the same list
        // object, so setData's in-place edits show up once the adapters are notified.
        setListData();
        mTradeFeeAdapter = new GridViewAdapter(getActivity(), mTradeFeeList);
        mGvTradeFee.setAdapter(mTradeFeeAdapter);
        mPurchaseFeeAdapter = new GridViewAdapter(getActivity(), mPurchaseFeeList);
        mGvPurchaseFee.setAdapter(mPurchaseFeeAdapter);
        mAdditionalAdapter = new GridViewAdapter(getActivity(), mAdditionalFeeList);
        mGvAdditionalFee.setAdapter(mAdditionalAdapter);
        mDeliveryFeeAdapter = new GridViewAdapter(getActivity(), mDeliveryFeeList);
        mGvDeliveryFee.setAdapter(mDeliveryFeeAdapter);
    }

    @Override
    public void refresh(ERefreshDataType eRefreshDataType) {
        super.refresh(eRefreshDataType);
        // Only these five refresh kinds send a new request; any other kind just does the base
        // handling.
        if (eRefreshDataType == ERefreshDataType.REFRESH || eRefreshDataType == ERefreshDataType.SHOW
                || eRefreshDataType == ERefreshDataType.TRADE_DATA_CHANGE
                || eRefreshDataType == ERefreshDataType.DELIVERY_DATA_CHANGE
                || eRefreshDataType == ERefreshDataType.ISSUE_DATA_CHANGE) {
            getFirmInfo(0);
        }
    }

    /**
     * Each call builds a new request and queues a new task, so repeated refreshes can put several
     * requests in the queue.
     */
    protected void getFirmInfo(int type) {
        FirmInfoReqVO firmInfoReqVO = new FirmInfoReqVO();
        firmInfoReqVO.setUserID(MemoryData.getInstance().getUserID());
        firmInfoReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, firmInfoReqVO);
        task.setDialogType(type);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * The lists are cleared first so a rebuild never duplicates entries. Trade gets titles 0–5
     * (six items), purchase gets 6–9, additional gets 10–13 and delivery gets 14–16. Purchase and
     * additional are each padded with two blank items, which brings both to six entries like the
     * trade list.
     */
    private void setListData() {
        mTradeFeeList.clear();
        mPurchaseFeeList.clear();
        mAdditionalFeeList.clear();
        mDeliveryFeeList.clear();
        FirmItem item = new FirmItem(mProjectTitles[0], "--");
        mTradeFeeList.add(item);
        item = new FirmItem(mProjectTitles[1], "--");
        mTradeFeeList.add(item);
        item = new FirmItem(mProjectTitles[2], "--");
        mTradeFeeList.add(item);
        item = new FirmItem(mProjectTitles[3], "--");
        mTradeFeeList.add(item);
        item = new FirmItem(mProjectTitles[4], "--");
        mTradeFeeList.add(item);
        item = new FirmItem(mProjectTitles[5], "--");
        mTradeFeeList.add(item);
        item = new FirmItem(mProjectTitles[6], "--");
        mPurchaseFeeList.add(item);
        item = new FirmItem(mProjectTitles[7], "--");
        mPurchaseFeeList.add(item);
        item = new FirmItem(mProjectTitles[8], "--");
        mPurchaseFeeList.add(item);
        item = new FirmItem(mProjectTitles[9], "--");
        mPurchaseFeeList.add(item);
        // The blank items are never written by setData, which only updates indices 0 through 3 of
        // these lists.
        item = new FirmItem("", "");
        mPurchaseFeeList.add(item);
        item = new FirmItem("", "");
        mPurchaseFeeList.add(item);

        item = new FirmItem(mProjectTitles[10], "--");
        mAdditionalFeeList.add(item);
        item = new FirmItem(mProjectTitles[11], "--");
        mAdditionalFeeList.add(item);
        item = new FirmItem(mProjectTitles[12], "--");
        mAdditionalFeeList.add(item);
        item = new FirmItem(mProjectTitles[13], "--");
        mAdditionalFeeList.add(item);
        item = new FirmItem("", "");
        mAdditionalFeeList.add(item);
        item = new FirmItem("", "");
        mAdditionalFeeList.add(item);

        item = new FirmItem(mProjectTitles[14], "--");
        mDeliveryFeeList.add(item);
        item = new FirmItem(mProjectTitles[15], "--");
        mDeliveryFeeList.add(item);
        item = new FirmItem(mProjectTitles[16], "--");
        mDeliveryFeeList.add(item);
        // The trader's ID and name are set only here, from MemoryData; a server response does not
        // change them.
        mTvTraderID.setText(MemoryData.getInstance().getTraderID());
        mTvTraderName.setText(MemoryData.getInstance().getTraderName());

    }

    /**
     * Values are written by fixed position, so this order must match the order of titles in
     * setListData. Each amount is formatted with StrConvertTool.fmtDouble2. Calling it on empty
     * lists would throw IndexOutOfBoundsException, which is why setListData has to run first.
     */
    private void setData(FirmInfoRepVO.FirmInfoRepResult result) {
        mTradeFeeList.get(0).setContent(StrConvertTool.fmtDouble2(result.getOrderFrozenFund()));
        mTradeFeeList.get(1).setContent(StrConvertTool.fmtDouble2(result.getTradeFee()));
        mTradeFeeList.get(2).setContent(StrConvertTool.fmtDouble2(result.getBuyHK()));
        mTradeFeeList.get(3).setContent(StrConvertTool.fmtDouble2(result.getSellHK()));
        mTradeFeeList.get(4).setContent(StrConvertTool.fmtDouble2(result.getAddTax()));
        mTradeFeeList.get(5).setContent(StrConvertTool.fmtDouble2(result.getHoldingFee()));

        mPurchaseFeeList.get(0).setContent(StrConvertTool.fmtDouble2(result.getSGHK()));
        mPurchaseFeeList.get(1).setContent(StrConvertTool.fmtDouble2(result.getSGFee()));
        mPurchaseFeeList.get(2).setContent(StrConvertTool.fmtDouble2(result.getSGFrozenHK()));
        mPurchaseFeeList.get(3).setContent(StrConvertTool.fmtDouble2(result.getSGFrozenFee()));

        mAdditionalFeeList.get(0).setContent(StrConvertTool.fmtDouble2(result.getAdditionalHK()));
        mAdditionalFeeList.get(1).setContent(StrConvertTool.fmtDouble2(result.getAdditionalFee()));
        mAdditionalFeeList.get(2).setContent(StrConvertTool.fmtDouble2(result.getAdditionalFrozenHK()));
        mAdditionalFeeList.get(3).setContent(StrConvertTool.fmtDouble2(result.getAdditionalFrozenFee()));

        mDeliveryFeeList.get(0).setContent(StrConvertTool.fmtDouble2(result.getDeliveryFee()));
        mDeliveryFeeList.get(1).setContent(StrConvertTool.fmtDouble2(result.getDeliveryFrozenFee()));
        mDeliveryFeeList.get(2).setContent(StrConvertTool.fmtDouble2(result.getDeliveryFrozenHolidingFee()));
    }

    /**
     * The grids don't redraw on their own after setData edits the items, so each adapter is
     * notified.
     */
    private void updateInterface() {
        mTradeFeeAdapter.notifyDataSetChanged();
        mPurchaseFeeAdapter.notifyDataSetChanged();
        mAdditionalAdapter.notifyDataSetChanged();
        mDeliveryFeeAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the default display's full width in pixels.
     */
    public static int getWidth(Context activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Binds one list of FirmItem to a grid, showing a title and a value for each cell. getItem
     * returns the position itself rather than the FirmItem.
     */
    private class GridViewAdapter extends BaseAdapter {
        private Context context;
        private List<FirmItem> data;

        public GridViewAdapter(Context context, List<FirmItem> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused when there is one, and inflation happens only when
            // convertView is null.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sm6_item_fund, parent, false);
            }
            String title = data.get(position).getTitle();
            // The cast assumes each item's content is a String.
            String content = (String) data.get(position).getContent();

            AdjustSizeTextView tvValue = (AdjustSizeTextView) convertView.findViewById(R.id.tv_value);
            // The value gets a maximum of 15 dp and the title 12 dp, each converted to pixels; at
            // a density of 3 that is 45 and 36.
            tvValue.setMaxTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, getResources().getDisplayMetrics()));
            tvValue.setText(content);
            AdjustSizeTextView tvName = (AdjustSizeTextView) convertView.findViewById(R.id.tv_name);
            tvName.setMaxTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, getResources().getDisplayMetrics()));
            tvName.setText(title);
            return convertView;
        }
    }
}
