/*
 * Lets the user edit the saved commodity list of one trade type: drag a commodity within its
 * market section to reorder it, pin a market to the top, or remove a commodity. Every edit changes
 * mLocalList, which is loaded from SharedPreferenceUtils, and the list is written back only when
 * leaving through the back button or back key. When the radio group changes type,
 * initMyCommodityData rebuilds a flat row list with market header rows. getCommodityData then asks
 * the connection service for properties of visible rows that have none cached. The quotation
 * listener, registered in onCreate and unregistered in onDestroy, rebuilds or refreshes the list
 * as responses arrive.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.adapter.MyCommodityEditAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.CustomDragListView;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCommodityEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key for the trade type that getStartIntent puts in; onCreate reads it with -1 as the
     * default when it is absent.
     */
    public static final String EXTRA_TYPE = "type";

    private ImageButton mImgBtnBack;
    private MarketTypeRadioGroup mRgMarketType;
    private CustomDragListView mDragListView;

    private MyCommodityEditAdapter mMyCommodityAdapter;

    /**
     * Holds the last scroll state reported by the list; it is only compared with
     * SCROLL_STATE_IDLE.
     */
    private int mScrollState = 0;
    /**
     * Stays -1 until the radio group reports a type; it selects which MyCommodityVO every rebuild,
     * pin, delete and drop works on.
     */
    private int mCurModeType = -1;
    private QuotationConnectionService mConnectionService;
    /**
     * Flat rows shown by the adapter: market header rows (isMarketLine) followed by that market's
     * quotes, so its indexes equal the list positions passed to the drop, remove and pin
     * callbacks.
     */
    private List<MyCommodityResponseVO.MyCommodityQuote> mAdapterList;
    private SharedPreferenceUtils mShareUtil;
    /**
     * Edited in place by pin, delete and drop; persisted only by saveMyCommodityList.
     */
    private List<MyCommodityVO> mLocalList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hq_activity_my_commodity_edit);
        mShareUtil = new SharedPreferenceUtils(this);
        mConnectionService = QuotationConnectionService.getInstance();
        mConnectionService.registerQuotationReceiveListener(quotationListener);
        // mLocalList and the views are ready before the radio group is told which type to check,
        // because the type-change listener set in initView reads both.
        mLocalList = mShareUtil.getMyCommodityVOList();
        initView();

        int[] tradeTypes = QuotationManager.getInstance().getQuotationStartInfo().getTradeTypes();
        mRgMarketType.setMarketTypes(tradeTypes, R.string.hq_my_commodity_edit);

        Intent intent = getIntent();
        int type = intent.getIntExtra(EXTRA_TYPE, -1);
        mRgMarketType.checkRadioByType(type);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (mConnectionService != null) {
            mConnectionService.unregisterQuotationReceiveListener(quotationListener);
        }
        super.onDestroy();
    }

    private void initView() {
        View title_layout = findViewById(R.id.title_layout);
        QuotationStartInfoVO.ChangeInfo changeInfo = QuotationManager.getInstance()
                .getQuotationStartInfo().getChangeInfo();
        // A titleBg of 0 means no override, so the layout's own background stays.
        if (changeInfo != null && changeInfo.titleBg != 0) {
            title_layout.setBackgroundResource(changeInfo.titleBg);
        }

        SharedPreferenceUtils instance = new SharedPreferenceUtils(this);
        int colorStyle = instance.getColorStyle();
        RHColor rh = new RHColor(colorStyle);

        mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mRgMarketType = (MarketTypeRadioGroup) findViewById(R.id.rg_myCommodity_edit_mode);
        mDragListView = (CustomDragListView) findViewById(R.id.dragLv_edit);

        mRgMarketType.setmOnTypeCheckedChangedListener(onTypeChangedListener);
        mImgBtnBack.setOnClickListener(this);
        mDragListView.setOnScrollListener(onListScrollListener);
        mDragListView.setDropListener(onDropListener);
        mDragListView.setBackgroundColor(rh.clBackGround);
        mDragListView.setDivider(new ColorDrawable(rh.clDivider_list));
        // A 0.5 dp divider is converted to pixels for the current screen density.
        mDragListView.setDividerHeight(DisplayUtil.dip2px(this, 0.5f));
    }

    /**
     * Rebuilds mAdapterList for trade type mode from mLocalList and pushes it to the adapter,
     * creating the adapter and drag controller once on first use. It returns early, leaving the
     * adapter's previous rows, when the market table or local list is empty. needSetLayoutListener
     * asks for a one-shot fetch of visible commodity properties after the next layout.
     */
    private void initMyCommodityData(int mode, boolean needSetLayoutListener) {
        if (mConnectionService == null) {
            return;
        }
        if (mMyCommodityAdapter == null) {
            mMyCommodityAdapter = new MyCommodityEditAdapter(this);
            mMyCommodityAdapter.setOnMyCommodityEditListener(onMyCommodityEditListener);
            mMyCommodityAdapter.setCommodityTable(mConnectionService.getCommodityPropertyTable());

            mDragListView.setAdapter(mMyCommodityAdapter);
            mDragListView.setRemoveListener(onCommodityRemoveListener);
            SectionController sectionController = new SectionController(mDragListView,
                    mMyCommodityAdapter);
            mDragListView.setFloatViewManager(sectionController);
        }

        QuotationStartInfoVO quotationStartInfo = QuotationManager.getInstance().getQuotationStartInfo();
        boolean isSingleMarket = quotationStartInfo.isSingleMarket();

        Map<String, MarketDataVO> marketDataTable = mConnectionService.getMarketDataTable();
        Map<CommodityInfo, MyCommodityResponseVO.MyCommodityQuote> myCommodityMap = mConnectionService
                .getMyCommodityMap();
        // An empty market table means market info has not arrived yet; the quotation listener
        // calls this again when a MarketInfoResponseVO comes in.
        if (marketDataTable == null || marketDataTable.size() <= 0) {
            return;
        }
        //更新adapter数据
        if (mLocalList == null || mLocalList.isEmpty()) {
            return;
        }
        List<MyCommodityVO.MyCommodityMarket> marketList = null;
        // No break, so if several entries share the trade type the last one wins.
        for (MyCommodityVO myCommodityVO : mLocalList) {
            if (myCommodityVO.getTradeType() == mode) {
                marketList = myCommodityVO.marketList;
            }
        }

        mAdapterList = new ArrayList<>();
        if (marketList != null) {
            for (MyCommodityVO.MyCommodityMarket myCommodityMarket : marketList) {
                List<String> commodityIdList = myCommodityMarket.commodityIdList;
                String marketId = myCommodityMarket.marketId;
                if (commodityIdList != null) {
                    MarketDataVO marketDataVO = marketDataTable.get(marketId);
                    // Shown as the market name when the market id is missing from the market
                    // table.
                    String marketName = "--";
                    if (marketDataVO != null) {
                        marketName = marketDataVO.marketName;

                    }

                    List<MyCommodityResponseVO.MyCommodityQuote> commodityList = new ArrayList();
                    for (String commodityId : commodityIdList) {
                        CommodityInfo commodityInfo = new CommodityInfo(marketId, commodityId);
                        MyCommodityResponseVO.MyCommodityQuote serverCommodity = myCommodityMap.get
                                (commodityInfo);
                        // A commodity with no server quote yet gets a placeholder holding only its
                        // ids, and the placeholder is put into the service's map so later lookups
                        // find the same object.
                        if (serverCommodity == null) {
                            serverCommodity = new MyCommodityResponseVO.MyCommodityQuote();
                            serverCommodity.marketID = marketId;
                            serverCommodity.commodityID = commodityId;
                            myCommodityMap.put(commodityInfo, serverCommodity);
                        }
                        serverCommodity.marketName = marketName;
                        commodityList.add(serverCommodity);
                    }

                    // With markets A [c1, c2] and B [c3], a multi-market setup gives rows [A
                    // header, c1, c2, B header, c3]; a single-market setup gives [c1, c2, c3] with
                    // no headers.
                    if (!isSingleMarket) {
                        //非单市场,添加市场头
                        MyCommodityResponseVO.MyCommodityQuote marketItem = new MyCommodityResponseVO
                                .MyCommodityQuote();
                        marketItem.marketID = marketId;
                        marketItem.isMarketLine = true;
                        marketItem.marketName = marketName;
                        mAdapterList.add(marketItem);
                    }

                    mAdapterList.addAll(commodityList);
                }
            }
        }

        if (mAdapterList.size() > 0 && needSetLayoutListener) {

            // Visible positions are only meaningful once the list has laid out the new rows, so
            // the fetch waits for the layout callback.
            mDragListView.setOnCustomLayoutChangedListener(new CustomDragListView
                    .OnCustomLayoutChangedListener() {
                @Override
                public void onLayoutChanged() {
                    getCommodityData(mDragListView.getFirstVisiblePosition(), mDragListView
                            .getLastVisiblePosition());
                    // Clearing the listener makes the fetch run once per rebuild rather than on
                    // every later layout.
                    mDragListView.setOnCustomLayoutChangedListener(null);
                }
            });
        }
        mMyCommodityAdapter.setMyCommodityList(mAdapterList);
        mMyCommodityAdapter.notifyDataSetChanged();
    }

    /**
     * 从服务器中拿到commodity数据
     *
     * @param firstVisItem
     * @param lastVisItem
     */
    private void getCommodityData(int firstVisItem, int lastVisItem) {
        if (mConnectionService == null) {
            return;
        }
        if (mAdapterList == null) {
            return;
        }

        // Clamps the range to the list. With first 3, last 10 and 6 rows, positions 3 to 5 are
        // checked, and nothing is done when first is past the end.
        if (lastVisItem >= firstVisItem && firstVisItem < mAdapterList.size()) {

            for (int i = firstVisItem; i <= lastVisItem && i < mAdapterList.size(); i++) {
                MyCommodityResponseVO.MyCommodityQuote item = mAdapterList.get(i);
                if (item.isMarketLine) {
                    continue;
                }

                CommodityInfo info = new CommodityInfo(item.marketID, item.commodityID);
                // Only commodities without a cached property entry are requested, so scrolling
                // back over fetched rows sends nothing.
                if (mConnectionService.getCommodityPropertyTable().get(info) == null) {

                    CommodityPropertyRequestVO commodityPropertyRequestVO = new
                            CommodityPropertyRequestVO();
                    commodityPropertyRequestVO.marketID = info.marketID;
                    commodityPropertyRequestVO.commodityID = info.commodityID;
                    // The request is sent with date and time both set to 0.
                    commodityPropertyRequestVO.date = 0;
                    commodityPropertyRequestVO.time = 0;
                    mConnectionService.askForData(commodityPropertyRequestVO);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button and the back key both save before finishing, so edits survive either way
        // out.
        if (v.getId() == R.id.imgBtn_back) {
            saveMyCommodityList();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                saveMyCommodityList();
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存到本地
     */
    private void saveMyCommodityList() {
        if (mLocalList == null) {
            return;
        }

        for (MyCommodityVO vo : mLocalList) {
            if (vo.marketList != null) {
                for (int i = vo.marketList.size() - 1; i >= 0; i--) {
                    MyCommodityVO.MyCommodityMarket myCommodityMarket = vo.marketList.get(i);
                    if (myCommodityMarket.commodityIdList == null || myCommodityMarket
                            .commodityIdList.isEmpty()) {
                        vo.marketList.remove(i);
                    }
                }
            }
        }

        mShareUtil.setMyCommodityVOList(mLocalList);

    }

    QuotationConnectionService.OnQuotationReceiveListener quotationListener = new
            QuotationConnectionService.OnQuotationReceiveListener() {
                @Override
                public void onReceive(ResponseVO vo) {
                    final byte protocolName = vo.getProtocolName();
                    switch (protocolName) {
                        // A market info response rebuilds the list only while it is still empty.
                        // If no type has been chosen yet, mCurModeType is -1 and matches no entry,
                        // so the list stays empty.
                        case MarketInfoResponseVO.PROTOCOL:
                            //市场数据
                            if (mAdapterList == null || mAdapterList.isEmpty()) {
                                initMyCommodityData(mCurModeType, false);
                            }
                            break;
                        // A property response only needs a redraw, since the adapter reads the
                        // property table it was given when created.
                        case CommodityPropertyResponseVO.PROTOCOL:
                            //实时数据
                            if (mMyCommodityAdapter != null) {
                                mMyCommodityAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            };

    MarketTypeRadioGroup.OnTypeCheckedChangeListener onTypeChangedListener = new
            MarketTypeRadioGroup.OnTypeCheckedChangeListener() {
                @Override
                public void onTypeCheckedChange(int type) {
                    // The new type is stored before rebuilding, because rebuild, delete, pin and
                    // drop all select data by mCurModeType.
                    mCurModeType = type;
                    initMyCommodityData(mCurModeType, true);
                }
            };

    AbsListView.OnScrollListener onListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mScrollState = scrollState;
            // Properties are requested only when scrolling stops, not for every frame of a fling.
            if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                getCommodityData(view.getFirstVisiblePosition(), view.getLastVisiblePosition());
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                totalItemCount) {
        }
    };

    MyCommodityEditAdapter.OnMyCommodityEditListener onMyCommodityEditListener = new
            MyCommodityEditAdapter.OnMyCommodityEditListener() {
                @Override
                public void onMarketSticky(int position) {
                    // position is a market header row; its market is moved to the front of the
                    // current type's market list and the rows are rebuilt.
                    MyCommodityResponseVO.MyCommodityQuote marketItem = mAdapterList.get(position);
                    String marketId = marketItem.marketID;
                    for (MyCommodityVO myCommodityVO : mLocalList) {
                        if (myCommodityVO.getTradeType() == mCurModeType) {
                            List<MyCommodityVO.MyCommodityMarket> marketList = myCommodityVO
                                    .marketList;
                            for (MyCommodityVO.MyCommodityMarket myCommodityMarket : marketList) {
                                if (TextUtils.equals(marketId, myCommodityMarket.marketId)) {
                                    // The list is changed inside a for-each, and the return right
                                    // after it keeps the iterator from advancing over the changed
                                    // list.
                                    marketList.remove(myCommodityMarket);
                                    marketList.add(0, myCommodityMarket);
                                    initMyCommodityData(mCurModeType, true);
                                    return;
                                }
                            }
                            // Only the first entry matching the current type is searched; if the
                            // market is not found, nothing changes.
                            return;
                        }
                    }
                }
            };

    DragSortListView.RemoveListener onCommodityRemoveListener = new DragSortListView
            .RemoveListener() {
        @Override
        public void remove(int which) {
            // which is an index into mAdapterList. The id is removed from the local list and the
            // rows are rebuilt without a layout listener, so visible properties are requested
            // right away instead.
            showToast(R.string.hq_delete_success);
            MyCommodityResponseVO.MyCommodityQuote commodity = mAdapterList.get(which);
            deleteCommodity(commodity.marketID, commodity.commodityID);
            initMyCommodityData(mCurModeType, false);
            getCommodityData(mDragListView.getFirstVisiblePosition(), mDragListView
                    .getLastVisiblePosition());
        }
    };

    /**
     * 从本地删除商品
     */
    private void deleteCommodity(String delMarketId, String delCommodityId) {
        if (mLocalList == null) {
            return;
        }
        for (MyCommodityVO myCommodityVO : mLocalList) {
            if (myCommodityVO.getTradeType() != mCurModeType) {
                continue;
            }
            List<MyCommodityVO.MyCommodityMarket> marketList = myCommodityVO.marketList;
            if (marketList != null) {
                for (MyCommodityVO.MyCommodityMarket market : marketList) {
                    if (TextUtils.equals(delMarketId, market.marketId)) {
                        List<String> commodityIdList = market.commodityIdList;
                        if (commodityIdList != null) {
                            commodityIdList.remove(delCommodityId);
                            if (commodityIdList.isEmpty()) {
                                marketList.remove(market);
                            }
                            // Returning straight after changing the list keeps the for-each
                            // iterator from continuing over it.
                            return;
                        } else {
                            marketList.remove(market);
                            return;
                        }
                    }
                }
            }
            return;
        }
    }

    DragSortListView.DropListener onDropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // from and to are row positions. The local id list is reordered only when both
            // commodities sit in the same market's id list, and the rows are then rebuilt from it.
            if (from != to) {
                MyCommodityResponseVO.MyCommodityQuote fromItem = mAdapterList.get(from);
                MyCommodityResponseVO.MyCommodityQuote toItem = mAdapterList.get(to);

                String marketId = fromItem.marketID;
                String formCommodityId = fromItem.commodityID;
                String toCommodityId = toItem.commodityID;

                for (MyCommodityVO vo : mLocalList) {
                    if (vo.getTradeType() != mCurModeType) {
                        continue;
                    }
                    for (MyCommodityVO.MyCommodityMarket myCommodityMarket : vo.marketList) {
                        if (TextUtils.equals(marketId, myCommodityMarket.marketId)) {
                            List<String> commodityIdList = myCommodityMarket.commodityIdList;
                            if (commodityIdList.contains(formCommodityId) && commodityIdList
                                    .contains(toCommodityId)) {

                                int fromPosition = commodityIdList.indexOf(formCommodityId);
                                int toPosition = commodityIdList.indexOf(toCommodityId);
                                //插入后位于插入点之后的下标要加一
                                if (toPosition < fromPosition) {
                                    fromPosition++;
                                } else {
                                    toPosition++;
                                }

                                commodityIdList.add(toPosition, formCommodityId);

                                commodityIdList.remove(fromPosition);

                                initMyCommodityData(mCurModeType, true);
                            }
                            break;
                        }
                    }
                    // Only the first entry of the current trade type is handled.
                    break;
                }
            }

            // Runs even when from equals to or nothing moved, so the visible rows still get their
            // properties requested.
            getCommodityData(mDragListView.getFirstVisiblePosition(), mDragListView
                    .getLastVisiblePosition());
        }
    };


    /**
     * 创建intent
     */
    public static Intent getStartIntent(Context context, int type) {
        Intent intent = new Intent(context, MyCommodityEditActivity.class);
        intent.putExtra(EXTRA_TYPE, type);

        return intent;
    }

    /**
     * Drag controller that starts drags only from commodity rows touched in the left third of the
     * list. It keeps the floating row between the market header above it and the next header below
     * it, so a drag cannot cross into another market.
     */
    private class SectionController extends DragSortController {
        int origHeight = -1;

        DragSortListView mDslv;
        private MyCommodityEditAdapter mAdapter;

        private int currentMarketPosition;
        private int nextMarketPosition;

        public SectionController(DragSortListView dslv, MyCommodityEditAdapter cursorAdapter) {
            super(dslv, R.id.drag_handle, 0, 0);
            // Removing through this controller is turned off; the drag handle view id is
            // R.id.drag_handle.
            setRemoveEnabled(false);
            mDslv = dslv;
            mAdapter = cursorAdapter;
        }

        @Override
        public int startDragPosition(MotionEvent ev) {
            int res = super.dragHandleHitPosition(ev);
            int itemViewType = mAdapter.getItemViewType(res);
            // Rows whose adapter view type is 0 cannot be dragged and return MISS.
            if (itemViewType == 0) {
                return DragSortController.MISS;
            }
            //只有列表左侧1/3宽度内可以触发拖动
            int dragHandlerWidth = mDslv.getWidth();
            int x = (int) ev.getX();
            if (x < dragHandlerWidth / 3)
                return res;
            else
                return DragSortController.MISS;
        }

        @Override
        public View onCreateFloatView(int position) {
            // Finds the nearest header at or above the dragged row and the first header below it,
            // or -1 where there is none. With no headers, as in single-market rows, no clamping
            // happens.
            currentMarketPosition = -1;
            nextMarketPosition = -1;
            for (int i = position; i >= 0; i--) {
                if (mAdapterList.get(i).isMarketLine) {
                    currentMarketPosition = i;
                    break;
                }
            }
            for (int i = position; i < mAdapterList.size(); i++) {
                if (mAdapterList.get(i).isMarketLine) {
                    nextMarketPosition = i;
                    break;
                }
            }
            return super.onCreateFloatView(position);
        }

        @Override
        public void onDragFloatView(View floatView, Point position, Point touch) {

            // getChildAt takes an index relative to the first visible row, so the header positions
            // are offset by first. A header scrolled off screen gives null and no limit on that
            // side.
            int first = mDslv.getFirstVisiblePosition();
            int divHeight = mDslv.getDividerHeight();

            if (origHeight == -1) {
                origHeight = floatView.getHeight();
            }

            if (currentMarketPosition != -1) {
                View mView = mDslv.getChildAt(currentMarketPosition - first);
                if (mView != null) {
                    // The float view's top may not rise above the current header's bottom plus one
                    // divider.
                    int limit = mView.getBottom() + divHeight;
                    if (position.y < limit) {
                        position.y = limit;
                    }
                }
            }

            if (nextMarketPosition != -1) {
                View mView = mDslv.getChildAt(nextMarketPosition - first);
                if (mView != null) {
                    // Keeps the float view's bottom above the next header. With the next header's
                    // top at 600, a divider of 1 and a float height of 80, the top is capped at
                    // 519.
                    int limit = mView.getTop() - divHeight - floatView.getHeight();
                    if (position.y > limit) {
                        position.y = limit;
                    }
                }
            }

        }
    }

}
