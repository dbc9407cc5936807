/*
 * A quotation screen that shows one table of commodity rows for a chosen trade type and market,
 * and keeps the rows visible on screen up to date by polling the quotation connection service. The
 * trade-type group and the market radio buttons decide which market is current. Changing either
 * one rebuilds the column titles and the tabs, and resets the cached rows. A timer runnable sends
 * a sorted snapshot request covering only the visible row range, with the date and time of the
 * last reply. The shared listener passes each reply to receiveSortResponse, which merges the rows
 * into mSortList and mSortCache for MultiQuoteAdapter. Polling starts in onStart and when the
 * screen is shown, and stops in onStop and when it is hidden.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.CommoditySearchActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.MarketSortActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.QuotationTitleSettingActivity;
import gnnt.MEBS.QuotationF.zhyh.adapter.MultiQuoteAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketSortVO;
import gnnt.MEBS.QuotationF.zhyh.vo.SortType;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.DateTimeRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.GetServiceNameRequest;
import gnnt.MEBS.QuotationF.zhyh.vo.request.SortNewRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.TradeSectionRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.GetServiceNameResponse;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.SortNewResponseVO;
import gnnt.MEBS.TableListView.RowView;
import gnnt.MEBS.TableListView.TableListView;
import gnnt.MEBS.Widget.AdjustSizeTextView;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * desc ：多行情界面
 */
public class MultiQuoteFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "MultiQuoteFragment";

    /**
     * Converted with dip2px in initMarketTab and used as the left and right padding of every
     * market radio button.
     */
    public static final int MARKET_MARGIN = 8; //margin of marketName(dp)
    public static final int TITLE_TEXT_SIZE = 15; // 标题字体大小(dp)
    /**
     * Request code for the column-title settings screen, which onSettingItemClickListener opens
     * through the fragment's own startActivityForResult.
     */
    public static final int TITLE_SETTING_CODE = 1; //标题对话框
    /**
     * Request code for the market sort screen, which onClick and initMarketTab start through
     * getActivity().startActivityForResult, so its result reaches onActivityResult here only when
     * the host activity passes it on.
     */
    public static final int MARKET_SORT_CODE = 2;  // 市场列表设置页面
    /**
     * Used in onScroll: for example, with mStartNum 10 and a first visible item of 19 the gap is
     * 9, which is over 8, so the scroll is halted.
     */
    public static final int SCROLL_MAX_POSITION = 8; //listview最大可滚动距离

    private GestureDetector mGestureDetector;
    private LinearLayout mMarketSelectLayout; //市场切换界面
    private RadioGroup mRgMarket;   //市场的radio group
    private TableListView mQuotationListView;
    private ImageButton mImgBtnRefresh;     // 刷新按钮
    private ImageButton mImgBtnSearch;      // 搜索按钮
    private ImageButton mImgBtnMarketSort;
    private MultiQuoteView mMultiQuoteView;
    private MarketTypeRadioGroup mRgMarketType;    //订货商品类型切换
    private HorizontalScrollView mScrollMarket;   //市场滚动条

    // 行情设置对话框
    private PopupWindow mSettingWindow;

    private QuotationConnectionService mConnectionService;
    private SharedPreferenceUtils mSharedUtil;
    private QuotationManager mQuotationManager;
    //多行情适配器
    private MultiQuoteAdapter mMultiQuoteAdapter;

    /**
     * Set by needRefreshMarket and cleared by startRequestRunnable, which then rebuilds the titles
     * and tabs instead of only requesting market data.
     */
    private boolean mIsNeedRefreshMarket;  //是否需要刷新市场列表
    /**
     * Zero-based first visible list position, captured by the timer runnable. Requests and
     * response checks add 1 to it, and onItemClick subtracts it to turn a list position into an
     * index in mSortList.
     */
    private int mStartNum = 0;
    /**
     * Zero-based last visible list position, captured together with mStartNum. For example, rows 0
     * to 9 on screen are sent as 1 to 10.
     */
    private int mEndNum = 0;
    /**
     * Date of the last accepted snapshot, sent back with the next request. It is reset to 0
     * whenever the whole visible window must be reloaded. While both stamps are 0,
     * receiveSortResponse also sets the adapter's visible positions.
     */
    private int mPreAskDataDate = 0;
    private int mPreAskDataTime = 0;
    /**
     * True from a market switch until the list's next layout change. While it is set, the timer
     * runnable sends nothing and does not reschedule itself; the one-shot layout listener clears
     * it and sends the first request.
     */
    private boolean mIsSwitchMarket = false;
    /**
     * Polling interval read from preferences. It is passed to postDelayed, so it is in
     * milliseconds. A value above 0 repeats the request. Integer.MAX_VALUE sends one request
     * without rescheduling. A value of 0 or below runs once and sets the service page to 0.
     */
    private int mAskDataForTimeSpace = 0;
    /**
     * Array with one slot per commodity of the current market. Replies are written at absolute
     * positions i + mStartNum, and the adapter shares the array.
     */
    private SortNewResponseVO.Sort[] mSortCache;
    /**
     * Sort settings per trade type: sort column tag, sort type, direction, and the market last
     * checked for that type. It is filled in onCreateView with one entry per trade type.
     */
    private SparseArray<SortType> mSortTypes;
    /**
     * Tag of the checked market radio button. It is set to "" by initMarketTab when no markets are
     * selected for the current trade type.
     */
    private String mCurMarketId;
    /**
     * Current trade type. It stays -1 until onTypeChangedListener reports a choice.
     */
    private int mCurModeType = -1;
    /**
     * Last scroll state reported by the list. The timer sends requests, and receiveSortResponse
     * accepts replies, only while the list is idle.
     */
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Rows of the current visible window in reply order. Index 0 corresponds to list position
     * mStartNum.
     */
    private List<SortNewResponseVO.Sort> mSortList = new ArrayList<>();

    /**
     * Bound to the looper of the thread that creates the fragment. It runs the polling runnable,
     * the delayed search jump and the delayed request after a sort change.
     */
    private Handler mHandler = new Handler();

    /**
     * Fetches the service and manager singletons and the preference helper here, because
     * onCreateView already reads them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mConnectionService = QuotationConnectionService.getInstance();
        mSharedUtil = new SharedPreferenceUtils(activity);
        mQuotationManager = QuotationManager.getInstance();
        mGestureDetector = new GestureDetector(mContext, mGestureListener);
    }

    /**
     * Builds the screen and creates one SortType per trade type. It then draws the column titles
     * for the first trade type and reconciles the saved market lists with the markets the manager
     * currently offers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title background and title text from ChangeInfo override the defaults only when they are
        // non-zero and non-empty; a null ChangeInfo keeps both defaults.
        QuotationStartInfoVO.ChangeInfo changeInfo = QuotationManager.getInstance().getQuotationStartInfo().getChangeInfo();
        int resId = R.color.hq_theme_color;
        String titleStr = getString(R.string.hq_quotation);
        if (changeInfo != null) {
            resId = changeInfo.titleBg == 0 ? resId : changeInfo.titleBg;
            titleStr = TextUtils.isEmpty(changeInfo.titleStr) ? titleStr : changeInfo.titleStr;
        }
        View view = inflater.inflate(R.layout.hq_fragment_multiquote, container, false);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);

        mMarketSelectLayout = (LinearLayout) view.findViewById(R.id.market_select_layout);
        mImgBtnRefresh = (ImageButton) view.findViewById(R.id.imgBtn_multiquote_refresh);
        mImgBtnSearch = (ImageButton) view.findViewById(R.id.imgBtn_multiquote_search);

        mRgMarketType = (MarketTypeRadioGroup) view.findViewById(R.id.rg_multiquote_type);
        mRgMarketType.setmOnTypeCheckedChangedListener(onTypeChangedListener);

        mRgMarket = (RadioGroup) view.findViewById(R.id.rg_multiquote_market);
        mRgMarket.setOnCheckedChangeListener(onMarketChangedListener);
        mScrollMarket = (HorizontalScrollView) view.findViewById(R.id.scroll_multiquote_market);

        mImgBtnMarketSort = (ImageButton) view.findViewById(R.id.imgBtn_multiquote_market_setting);

        mImgBtnRefresh.setOnClickListener(this);
        mImgBtnRefresh.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSettingWindow();
                return true;
            }
        });
        // The search button uses the gesture detector instead of a click listener, so that a
        // single tap (open search) can be told apart from a double tap (ask for the server name).
        mImgBtnSearch.setOnTouchListener(onTouchListener);
        mImgBtnMarketSort.setOnClickListener(this);

        // Every trade type offered by the manager gets a fresh SortType, which onViewCreated may
        // later fill with the saved market id.
        int[] tradeTypes = mQuotationManager.getQuotationStartInfo().getTradeTypes();
        mSortTypes = new SparseArray<>();
        for (int i = 0; i < tradeTypes.length; i++) {
            mSortTypes.put(tradeTypes[i], new SortType());
        }
        mRgMarketType.setMarketTypes(tradeTypes, titleStr);
        titleLayout.setBackgroundResource(resId);

        mMultiQuoteView = (MultiQuoteView) view.findViewById(R.id.multiQuoteView);
        mQuotationListView = mMultiQuoteView.getQuotationListView();
        mMultiQuoteAdapter = new MultiQuoteAdapter(mContext);
        mMultiQuoteView.setAdapter(mMultiQuoteAdapter);
        mQuotationListView.setOnItemClickListener(onCommodityClickListener);
        mMultiQuoteView.addOnCustomScrollListener(onListScrollListener);
        // The adapter reads commodity properties from the service's shared table.
        mMultiQuoteAdapter.setCommodityTable(mConnectionService.getCommodityPropertyTable());

        // Needs at least one trade type; with an empty array the index 0 access throws.
        initColumnTitle(tradeTypes[0]);
        // Must run after mMarketSelectLayout has been found, because a single-market setup hides
        // it.
        mergeMarketInfo();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConnectionService.registerQuotationReceiveListener(quotationListener);
        // Restores the saved trade type and puts its saved market id into that type's SortType, so
        // initMarketTab can check the same market button again.
        int type = mSharedUtil.getLastCheckedType();
        SortType sortType = mSortTypes.get(type);
        if (sortType != null) {
            sortType.marketId = mSharedUtil.getLastCheckedMarketId();
        }
        mRgMarketType.checkRadioByType(type);
        // Passing true skips the visibility check, because the fragment is not yet visible at this
        // point.
        startRequestRunnable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mConnectionService.unregisterQuotationReceiveListener(quotationListener);
    }

    @Override
    public void onDestroy() {
        // Saves the current type and the service's current market id, which onViewCreated reads
        // back next time.
        mSharedUtil.setLastCheckedType(mCurModeType);
        mSharedUtil.setLastCheckedMarketId(mConnectionService.getCurMarketID());
        super.onDestroy();
    }

    // page is covered or shown
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops polling. Showing refreshes the theme and restarts polling, then reopens the
        // detail screen if onCommodityClickListener recorded a jump (page 0 with both a market id
        // and a commodity id), with no transition animation.
        super.onHiddenChanged(hidden);

        if (hidden) {  // hide
            stopRequestRunnable();
        } else {      // show
            mMultiQuoteView.refreshTheme();
            startRequestRunnable();

            // turn to CommodityDetailActivity
            QuotationManager quotationManager = QuotationManager.getInstance();
            int lastPage = quotationManager.getJumpToDetailPage();
            if(lastPage == 0) {
                String marketId = quotationManager.getJumpMarketId(), commodityId = quotationManager.getJumpCommodityId();
                if(!TextUtils.isEmpty(marketId) && !TextUtils.isEmpty(commodityId)) {
                    Bundle bundle = CommodityDetailActivity.getIntentBundle(0, marketId, commodityId, E_KLineOrMin.MINLINE, null, true);
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * Restarts polling only when the fragment is not hidden, so a hidden fragment does not poll
     * after a stop and start of its activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) {
            mMultiQuoteView.refreshTheme();
            startRequestRunnable();
        }
    }

    /**
     * Stops polling whatever the hidden state is.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopRequestRunnable();
    }

    /**
     * 初始市场Tab
     */
    private void initMarketTab(int type) {
        // Without market data nothing is touched, so the old tabs and rows stay in place.
        Map<String, MarketDataVO> marketDataTable = mConnectionService.getMarketDataTable();
        if (marketDataTable == null || marketDataTable.isEmpty()) {
            return;
        }
        // Drops all cached rows and sets the row count to 0 before the buttons are rebuilt, so no
        // rows from the previous market are drawn.
        mSortList.clear();
        mSortCache = new SortNewResponseVO.Sort[0];
        mMultiQuoteAdapter.setSortCache(mSortCache);
        mMultiQuoteAdapter.setCount(0);
        mRgMarket.removeAllViews();
        mRgMarket.clearCheck();
        int margin = DisplayUtil.dip2px(mContext, MARKET_MARGIN);

        List<String> checkedMarketList = null;
        // Looks for the saved selection of the given trade type; the first entry with a matching
        // trade type wins.
        List<MarketSortVO> marketSortList = mSharedUtil.getMarketSortList();
        if (marketSortList != null)
            for (MarketSortVO vo : marketSortList) {
                if (vo.getTradeType() == type) {
                    checkedMarketList = vo.selectedMarketList;
                    break;
                }
            }

        // With no selected markets mCurMarketId becomes "", which later makes startRequestRunnable
        // show the progress dialog.
        if (checkedMarketList == null || checkedMarketList.size() <= 0) {
            mCurMarketId = "";
        } else {
            if (marketDataTable != null && marketDataTable.size() > 0) {
                // A button's id is its index in the saved list. A market missing from the table is
                // skipped and leaves a gap in the ids, so later lookups go through findViewById or
                // the tag, never through the child index.
                for (int i = 0; i < checkedMarketList.size(); i++) {
                    MarketDataVO marketData = marketDataTable.get(checkedMarketList.get(i));
                    if (marketData != null) {
                        final RadioButton rb = new RadioButton(mContext);
                        rb.setId(i);
                        rb.setText(marketData.marketName);
                        rb.setTag(marketData.marketID);
                        // A zero-color drawable replaces the radio circle, so only the text,
                        // colored by the selector, marks the selection.
                        ColorDrawable colorDrawable = new ColorDrawable(0);
                        colorDrawable.setBounds(0, 0, colorDrawable.getIntrinsicWidth(), colorDrawable.getIntrinsicHeight());
                        rb.setButtonDrawable(colorDrawable);
                        rb.setBackgroundResource(R.color.hq_transparent);
                        rb.setTextColor(getResources().getColorStateList(R.color.hq_selector_rbtn_text_multiquote_market));
                        rb.setPadding(margin, 0, margin, 0);
                        RadioGroup.LayoutParams rp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
                        mRgMarket.addView(rb, rp);
                    }
                }
                if (mRgMarket.getChildCount() > 0) {
                    // Selects the child whose tag equals the saved market of this type, and falls
                    // back to index 0 when no id is saved or none matches.
                    String marketId = mSortTypes.get(type) != null ? mSortTypes.get(type).marketId : "";
                    int checkIndex = 0;
                    if (!TextUtils.isEmpty(marketId)) {
                        for (int i = 0; i < mRgMarket.getChildCount(); i++) {
                            if (marketId.equals(mRgMarket.getChildAt(i).getTag())) {
                                checkIndex = i;
                                break;
                            }
                        }
                    }
                    final RadioButton rbChecked = (RadioButton) mRgMarket.getChildAt(checkIndex);
                    // Checking a button inside the group fires onMarketChangedListener, which sets
                    // the current market and requests its data.
                    rbChecked.setChecked(true);
                    // After layout, centers the checked button in the scroll bar once and then
                    // removes itself. For example, a bar 400 wide and a button 100 wide give an
                    // offset of 150, so a button whose left edge is at 600 scrolls the bar to x =
                    // 450.
                    mScrollMarket.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int viewLeft = rbChecked.getLeft();
                            int viewWidth = rbChecked.getWidth();
                            int scrollViewWidth = mScrollMarket.getWidth();
                            int initPosition = (scrollViewWidth - viewWidth) / 2;

                            int x = viewLeft - initPosition;
                            mScrollMarket.scrollTo(x, 0);
                            mScrollMarket.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
                }
            }
        }
        // With no markets selected, the dialog is closed. If this multi-market screen is resumed
        // and visible, the market sort screen is opened so the user can pick markets.
        if (mRgMarket.getChildCount() == 0) {
            dismissDialog();
            if (isResumed() && isVisible()) {
                if (!QuotationManager.getInstance().getQuotationStartInfo().isSingleMarket()) {
                    Intent intent = MarketSortActivity.getStartIntent(mContext, mCurModeType);
                    getActivity().startActivityForResult(intent, MARKET_SORT_CODE);
                }
            }
        }
    }

    /**
     * 初始化多行情列头
     */
    private void initColumnTitle(int type) {
        // Chooses the default columns by trade type (1, 3 and 4 have their own sets, any other
        // type uses the multi-quote set), then draws the title row with a sort arrow on the active
        // column and gives the adapter the same column order.
        final SortType sortType = mSortTypes.get(type);
        int[] itemArray;
        switch (type) {
            case 1:
                itemArray = TitleTagVO.DEFAULT_ISSUE_ITEMS;
                break;
            case 3:
                itemArray = TitleTagVO.DEFAULT_QUOTE_ITEMS;
                break;
            case 4:
                itemArray = TitleTagVO.DEFAULT_ORDER_ITEMS;
                break;
            default:
                itemArray = TitleTagVO.DEFAULT_MULTI_QUOTE_ITEMS;
                break;
        }
        // 用户在列项设置中选过的列项优先
        if (mSharedUtil.getTitleArray() != TitleTagVO.DEFAULT_MULTI_QUOTE_ITEMS) {
            // The saved array is compared by reference, so any array other than that exact
            // constant replaces the trade type's default columns.
            itemArray = mSharedUtil.getTitleArray();
        }

        final RowView titleView = mMultiQuoteView.getTitleView();
        String nameCode = getString(R.string.hq_name_and_code);

        // The first column shows the name and code, and the item columns follow in itemArray
        // order.
        titleView.setColumnCount(itemArray.length);
        titleView.setHeadText(nameCode, "");
        TextView tvNameCode = titleView.getNameView();
        ((AdjustSizeTextView) tvNameCode).setMaxTextSize(DisplayUtil.dip2px(mContext, TITLE_TEXT_SIZE));
        tvNameCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
        // The name column carries tag 102, so onTitleClickListener and the arrow check below treat
        // it like any other column tag.
        tvNameCode.setTag(102);
        tvNameCode.setOnClickListener(onTitleClickListener);

        // 名称列的排序标记
        if (102 == sortType.mSortTag) {
            if (sortType.mSequenceType == 0)
                titleView.getNameView().setText(nameCode + "\u2191");
            else if (sortType.mSequenceType == 1)
                titleView.getNameView().setText(nameCode + "\u2193");
        }
        int size = itemArray.length;
        int temp;
        // Each column's tag is its item value, which onTitleClickListener parses back to choose
        // the sort type.
        for (int i = 0; i < size; i++) {
            temp = itemArray[i];
            String strName = getString(TitleTagVO.getResByTag(temp, type));
            if (temp == sortType.mSortTag) {
                if (sortType.mSequenceType == 0)
                    strName += "\u2191";
                else if (sortType.mSequenceType == 1)
                    strName += "\u2193";
            }

            TextView tv = titleView.getColumnTextView(i);
            tv.setTag(temp);
            tv.setOnClickListener(onTitleClickListener);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
            tv.setText(strName);
            tv.layout(tv.getLeft(), tv.getTop(), tv.getRight(), tv.getBottom());
        }
        // The adapter gets the same tag array, so its cells line up with the titles.
        mMultiQuoteAdapter.setColumnTagArrays(itemArray);
        // Once the title row has been laid out, hands it to the list one time as its reference
        // view.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mQuotationListView.setConsultView(titleView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Refresh clears the rows and restarts polling only when a market is current, but shows
        // the progress dialog in every case. The market-setting button needs market data, and
        // otherwise only shows a network toast.
        int id = v.getId();
        if (id == R.id.imgBtn_multiquote_refresh) {
            if (!TextUtils.isEmpty(mConnectionService.getCurMarketID())) {
                mSortList.clear();
                // The new cache takes the adapter's current count, so the list keeps its length
                // while rows reload.
                mSortCache = new SortNewResponseVO.Sort[mMultiQuoteAdapter.getCount()];
                mMultiQuoteAdapter.setSortCache(mSortCache);
                startRequestRunnable();
            }
            showProgressDialogIfVisible();
        } else if (id == R.id.imgBtn_multiquote_market_setting) {
            Map<String, MarketDataVO> marketDataTable = mConnectionService.getMarketDataTable();
            if (marketDataTable == null || marketDataTable.isEmpty()) {
                Toast.makeText(mContext, R.string.hq_net_work_have_problem, Toast.LENGTH_SHORT).show();
                return;
            }
            // Stores the current market as the last checked one before the sort screen opens.
            mSharedUtil.setLastCheckedMarketId(mCurMarketId);
            Intent intent = MarketSortActivity.getStartIntent(mContext,mCurModeType);
            getActivity().startActivityForResult(intent, MARKET_SORT_CODE);
        }
    }

    /**
     * Only RESULT_OK is handled. Title settings redraw the columns and the rows. Market sorting
     * rebuilds the tabs, which checks a market and starts new requests.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TITLE_SETTING_CODE) {
                initColumnTitle(mCurModeType);
                mMultiQuoteAdapter.notifyDataSetChanged();
            } else if (requestCode == MARKET_SORT_CODE) {
                initMarketTab(mCurModeType);
            }
        }
    }

    /**
     * Restarts data flow. It rebuilds the titles and tabs when none exist or a refresh was
     * flagged; otherwise it makes sure the current market's basic data is requested. It then
     * resets the stamps so the next snapshot is a full one, and starts the timer. isPrepare lets
     * this run before the fragment is visible.
     */
    private void startRequestRunnable(boolean isPrepare) {
        if (!isVisible() && !isPrepare) {
            return;
        }

        if (TextUtils.isEmpty(mCurMarketId)) {
            showProgressDialog();
        }

        mConnectionService.registerQuotationReceiveListener(quotationListener);
        // Rebuilding the tabs checks a market, and that change requests the market's data itself,
        // so getCommodityData is called only on the other path.
        if (mRgMarket.getChildCount() == 0 || mIsNeedRefreshMarket) {
            mIsNeedRefreshMarket = false;
            initColumnTitle(mCurModeType);
            initMarketTab(mCurModeType);
        } else if (!TextUtils.isEmpty(mCurMarketId)) {
            getCommodityData(mCurMarketId);
        }

        // Zero stamps ask for a full snapshot instead of an update since the last reply.
        mPreAskDataDate = 0;
        mPreAskDataTime = 0;

        // With a positive interval, the page is set to -100 and the runnable is posted to run on a
        // later turn of the handler's loop. Otherwise it runs at once.
        mAskDataForTimeSpace = mSharedUtil.getAskDataForTimeSpace();
        if (mAskDataForTimeSpace > 0) {
            mConnectionService.setCurPage(-100);
            mHandler.removeCallbacks(mAskDataOnTimerRunnable);
            mHandler.post(mAskDataOnTimerRunnable);
        } else {
            mAskDataOnTimerRunnable.run();
        }
    }

    private void startRequestRunnable() {
        startRequestRunnable(false);
    }

    /**
     * Unregisters the reply listener and removes any pending timer run. The service page is moved
     * to -100 only if it is 0, which is the value the runnable sets when polling is off.
     */
    private void stopRequestRunnable() {
        mConnectionService.unregisterQuotationReceiveListener(quotationListener);

        mHandler.removeCallbacks(mAskDataOnTimerRunnable);
        if (mConnectionService.getCurPage() == 0) {
            mConnectionService.setCurPage(-100);
        }
    }

    /**
     * Passes every touch on the search button to the gesture detector and returns its result as
     * the consumed flag.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return mGestureDetector.onTouchEvent(event);
        }
    };

    /**
     * onSingleTapUp also fires for the first tap of a double tap, so the search jump waits 300 ms
     * and a double tap within that time cancels it.
     */
    public GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //先移除runnable,在post一个任务
            mHandler.removeCallbacks(jumpToSearchRunnable);
            mHandler.postDelayed(jumpToSearchRunnable,300);
            return true;
        }
        // Sends a server-name request; the reply is shown as a toast by quotationListener.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //查询服务端名称（单击事件取消）
            mHandler.removeCallbacks(jumpToSearchRunnable);
            GetServiceNameRequest getServiceNameRequest = new GetServiceNameRequest();
            mConnectionService.askForData(getServiceNameRequest);
            return true;
        }
    };

    /**
     * Opens the search screen with argument 0.
     */
    Runnable jumpToSearchRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = CommoditySearchActivity.getStartIntent(mContext, 0);
            startActivity(intent);
        }
    };

    /**
     * Reconciles the saved market selections with the markets the manager currently offers, then
     * stores the result. With no manager info it returns, and with an empty market list it stores
     * the saved list unchanged.
     */
    private void mergeMarketInfo(){
        QuotationStartInfoVO quotationInfo = mQuotationManager.getQuotationStartInfo();
        if(quotationInfo == null) return;
        int[] tradeTypes = quotationInfo.getTradeTypes();
        List<MarketSortVO> marketSortList = mSharedUtil.getMarketSortList();
        // Works on a copy, because matched entries are removed from it below.
        List<QuotationStartInfoVO.FrameMarketInfo> frameMarketTypes = new ArrayList<>(quotationInfo.getMarketList());
        if (frameMarketTypes.size() <= 0) {
            mSharedUtil.setMarketSort(marketSortList);
            return;
        }

        // 是否单市场界面
        if (quotationInfo.isSingleMarket()) {
            // 去除市场切换界面
            mMarketSelectLayout.setVisibility(View.GONE);

            // 更新本地市场信息
            marketSortList = new ArrayList<>();
            // In single-market mode the saved lists are rebuilt from scratch: one entry per
            // offered market, each holding only that market's id, and the market switcher is
            // hidden.
            MarketSortVO marketSortVO;
            for (QuotationStartInfoVO.FrameMarketInfo marketInfo : frameMarketTypes) {
                marketSortVO = new MarketSortVO();
                marketSortVO.tradeType = String.valueOf(marketInfo.tradeType);
                marketSortVO.selectedMarketList = new ArrayList<>();
                marketSortVO.selectedMarketList.add(marketInfo.hqMarketID);

                marketSortList.add(marketSortVO);
            }

            mSharedUtil.setMarketSort(marketSortList);
            return;
        }

        // 对已选市场不包含在框架市场列表的市场进行剔除
        if (marketSortList != null && marketSortList.size() > 0) {
            // Each trade type gets an entry, which is created and appended if it is missing. Saved
            // ids that match no remaining offered market are removed. An empty or missing
            // selection becomes an empty list.
            for (int i = 0; i < tradeTypes.length; i++) {
                MarketSortVO marketSortVO = null;
                List<String> selectedMarketList = null;
                for (MarketSortVO vo : marketSortList) {
                    if (vo.getTradeType() == tradeTypes[i]) {
                        marketSortVO = vo;
                        selectedMarketList = vo.selectedMarketList;
                        break;
                    }
                }
                if (marketSortVO == null) {
                    marketSortVO = new MarketSortVO();
                    marketSortVO.tradeType = String.valueOf(tradeTypes[i]);
                    marketSortList.add(marketSortVO);
                }

                // isDisable stays true unless a matching offered market is found.
                if (selectedMarketList != null && selectedMarketList.size() > 0) {
                    boolean isDisable = true;
                    for (Iterator<String> iterator = selectedMarketList.iterator(); iterator.hasNext(); ) {
                        String s = iterator.next();
                        isDisable = true;
                        for (Iterator<QuotationStartInfoVO.FrameMarketInfo> frameMarketIterator = frameMarketTypes.iterator(); frameMarketIterator.hasNext(); ) {
                            if (TextUtils.equals(frameMarketIterator.next().hqMarketID, s)) {
                                // A matched market is taken out of the copy, so it can satisfy
                                // only one saved id. For example, if types 1 and 3 both list
                                // market "A" and "A" is offered once, it stays under type 1 and is
                                // removed from type 3.
                                frameMarketIterator.remove();
                                isDisable = false;
                                break;
                            }
                        }
                        if (isDisable) {
                            iterator.remove();
                        }
                    }
                } else {
                    marketSortVO.selectedMarketList = new ArrayList<>();
                }
            }
        }

        // 更新市场列表
        mSharedUtil.setMarketSort(marketSortList);
    }

    /**
     * Each of the three requests is sent on its own, only when the market is unknown or that piece
     * of data is missing: commodity properties (with date and time 0), trade sections, or the
     * market date.
     */
    private void getCommodityData(String marketID) {
        Map<String, MarketDataVO> marketDataTableMap = mConnectionService.getMarketDataTable();
        MarketDataVO md = marketDataTableMap.get(marketID);
        if (md == null || md.preGetCommodityPropertyDate <= 0) {
            CommodityPropertyRequestVO propertyRequestVO = new CommodityPropertyRequestVO();
            propertyRequestVO.marketID = marketID;
            propertyRequestVO.date = 0;
            propertyRequestVO.time = 0;
            mConnectionService.askForData(propertyRequestVO);
        }
        // An empty or null trade section list counts as missing.
        if (md == null || md.tradeSectionList == null || md.tradeSectionList.size() <= 0) {
            TradeSectionRequestVO tradeSectionRequestVO = new TradeSectionRequestVO();
            tradeSectionRequestVO.marketID = marketID;
            mConnectionService.askForData(tradeSectionRequestVO);
        }
        if (md == null || md.date <= 0) {
            DateTimeRequestVO dateTimeRequestVO = new DateTimeRequestVO();
            dateTimeRequestVO.marketID = marketID;
            mConnectionService.askForData(dateTimeRequestVO);
        }
    }

    /**
     * 快照响应
     *
     * @param sortResponseVO
     */
    private void receiveSortResponse(SortNewResponseVO sortResponseVO) {
        // Accepts a snapshot only if it belongs to the current window. The list must be idle, the
        // reply non-empty, and its market, sort type, direction and 1-based range must match. For
        // example, mStartNum 0 and mEndNum 9 accept only start 1 and end 10.
        List<SortNewResponseVO.Sort> tempSortList = sortResponseVO.sortList;
        // Replies that arrive during a scroll are dropped. The next idle state clears the rows and
        // asks again.
        if (mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            return;
        if (tempSortList.size() == 0) {
            return;
        }
        if (!TextUtils.equals(mConnectionService.getCurMarketID(), sortResponseVO.marketID))
            return;
        SortType sort = mSortTypes.get(mCurModeType);
        if (sortResponseVO.sortType != sort.mSortType
                || sortResponseVO.sequenceType != sort.mSequenceType
                || sortResponseVO.startNumber != mStartNum + 1
                || sortResponseVO.endNumber != mEndNum + 1) {
            return;
        }

        // A full reply (both stamps 0) also tells the adapter which positions the rows cover.
        if (mPreAskDataDate == 0 && mPreAskDataTime == 0) {
            mMultiQuoteAdapter.setVisiblePosition(mStartNum, mEndNum);
        }
        GnntLog.i(TAG, "receive " + tempSortList.size() + " marketId:" + mConnectionService.getCurMarketID() + " -- first:" + mStartNum + " -- end:" + mEndNum);
        // The first reply fills the list. Later ones replace rows that have the same commodity id
        // and append unknown commodities at the end.
        if (mSortList.size() == 0) {
            mSortList.addAll(tempSortList);
        } else {
            boolean commodityInListNotChange;
            for (int i = 0; i < tempSortList.size(); i++) {
                commodityInListNotChange = true;
                for (int j = 0; j < mSortList.size(); j++) {
                    if (mSortList.get(j).commodityID.equals(tempSortList.get(i).commodityID)) {
                        mSortList.set(j, tempSortList.get(i));
                        commodityInListNotChange = false;
                        break;
                    }
                }
                if (commodityInListNotChange) {
                    mSortList.add(tempSortList.get(i));  //如果商品不在列表中，则插入到列表尾部
                }
            }
        }
        // Copies the window into the absolute cache slots and skips any slot past the end of the
        // cache.
        if (mSortCache != null) {
            for (int i = 0; i < mSortList.size(); i++) {
                if (i + mStartNum < mSortCache.length)
                    mSortCache[i + mStartNum] = mSortList.get(i);
            }
        }
        // Stores the reply's stamps, so the next request asks only for what changed since this
        // reply.
        mPreAskDataDate = sortResponseVO.date;
        mPreAskDataTime = sortResponseVO.time;
        mMultiQuoteAdapter.setSortList(mSortList);
        // During a horizontal scroll the redraw is skipped; onHorizontalScrollStop redraws later.
        if (!mQuotationListView.isHorizontalScrolling()) {
            mMultiQuoteAdapter.notifyDataSetChanged();
        }

        dismissDialog();
    }

    /**
     * Builds the popup once and reuses it, and does nothing if it is already showing. The
     * transparent background together with outside-touch and focusability lets a tap outside close
     * it.
     */
    private void showSettingWindow() {
        if (mSettingWindow == null) {
            View view = View.inflate(mContext, R.layout.hq_pop_multiquote_setting, null);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_setting_title);
            TextView tvStyle = (TextView) view.findViewById(R.id.tv_setting_style);
            TextView tvRefreshTime = (TextView) view.findViewById(R.id.tv_setting_refresh_time);

            tvTitle.setOnClickListener(onSettingItemClickListener);
            tvStyle.setOnClickListener(onSettingItemClickListener);
            tvRefreshTime.setOnClickListener(onSettingItemClickListener);

            mSettingWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mSettingWindow.setOutsideTouchable(true);
            mSettingWindow.setFocusable(true);
            mSettingWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (mSettingWindow.isShowing())
            return;

        mSettingWindow.showAsDropDown(mImgBtnRefresh);
    }

    /////////////////////////////////////////////////////////////////////////////////
    ////////////////////// Runnable ///////////////////////
    /////////////////////////////////////////////////////////////////////////////////

    private Runnable mAskDataOnTimerRunnable = new Runnable() {
        // Sends one snapshot request for the visible rows, then reschedules itself according to
        // mAskDataForTimeSpace.
        @Override
        public void run() {
            // Removes any pending copy first, so direct calls from listeners do not start a second
            // timer chain.
            mHandler.removeCallbacks(mAskDataOnTimerRunnable);
            if (mQuotationListView.getChildCount() > 0 && isVisible() && mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 界面切成其他界面后，不再发送请求
                mStartNum = mQuotationListView.getFirstVisiblePosition();
                mEndNum = mQuotationListView.getLastVisiblePosition();

                // 结束行小于开始行时，跳过
                if(mEndNum < mStartNum) {
                    // Returning here also skips the reschedule below, so polling stops until
                    // something calls run again.
                    return;
                }

                // 市场切换后，停止发送请求，等待onLayoutChanged后，再发送首屏行情
                if (mIsSwitchMarket) {
                    // This return also skips the reschedule; the layout listener set in
                    // onMarketChangedListener calls run again.
                    return;
                }

                SortType sort = mSortTypes.get(mCurModeType);
                SortNewRequestVO sortRequestVO = new SortNewRequestVO();
                sortRequestVO.marketID = mConnectionService.getCurMarketID();
                // The server uses 1-based row numbers, so zero-based positions 0 to 9 are sent as
                // 1 to 10.
                sortRequestVO.startNum = mStartNum + 1;
                sortRequestVO.endNum = mEndNum + 1;
                sortRequestVO.sortType = sort.mSortType;
                sortRequestVO.sequenceType = sort.mSequenceType;
                sortRequestVO.date = mPreAskDataDate;
                sortRequestVO.time = mPreAskDataTime;
                mConnectionService.askForData(sortRequestVO);
            }
            // A positive interval other than Integer.MAX_VALUE repeats the request. MAX_VALUE
            // stops after this one. Zero or less sets the service page to 0.
            if (mAskDataForTimeSpace > 0 && mAskDataForTimeSpace != Integer.MAX_VALUE) { // 快照请求定时器
                mHandler.postDelayed(this, mAskDataForTimeSpace);
            } else if (mAskDataForTimeSpace <= 0) {
                mConnectionService.setCurPage(0);
            }
        }
    };

    /////////////////////////////////////////////////////////////////////////////////
    //////////////////////////// interface //////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////

    MarketTypeRadioGroup.OnTypeCheckedChangeListener onTypeChangedListener = new MarketTypeRadioGroup.OnTypeCheckedChangeListener() {
        // A type change shows the dialog, rebuilds the titles and tabs for the new type, and
        // resets the list's scroll state.
        @Override
        public void onTypeCheckedChange(int type) {
            showProgressDialogIfVisible();
            mCurModeType = type;
            initColumnTitle(mCurModeType);
            initMarketTab(mCurModeType);
            mMultiQuoteView.restoreScrollStatus();
        }
    };

    // 多行情响应监听
    QuotationConnectionService.OnQuotationReceiveListener quotationListener = new QuotationConnectionService.OnQuotationReceiveListener() {

        // Replies are routed by protocol. New market info restarts polling if the fragment is
        // resumed. Commodity properties trigger an immediate snapshot request. Protocol 26 replies
        // are cast to SortNewResponseVO and merged. Server names are shown as a toast.
        @Override
        public void onReceive(ResponseVO responseVO) {
            switch (responseVO.getProtocolName()) {
                case MarketInfoResponseVO.PROTOCOL:
                    if (isResumed()) {
                        startRequestRunnable();
                    }
                    break;

                case CommodityPropertyResponseVO.PROTOCOL:
                    // Properties have now arrived, so the request is sent at once instead of
                    // waiting for the next tick.
                    mAskDataOnTimerRunnable.run();
                    break;

                case 26:

                    receiveSortResponse((SortNewResponseVO) responseVO);
                    break;

                case GetServiceNameResponse.PROTOCOL:  //服务器提示语
                    GetServiceNameResponse getServiceNameResponse = (GetServiceNameResponse) responseVO;
                    Toast.makeText(mContext, "您当前连接服务器：" + getServiceNameResponse.getServicerName(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    // 市场切换监听
    RadioGroup.OnCheckedChangeListener onMarketChangedListener = new RadioGroup.OnCheckedChangeListener() {
        // Makes the checked market current for both the fragment and the service, and resets the
        // stamps, rows and cache. When the market is known, it sizes the list to its commodity
        // count and waits for the next layout before the first snapshot request.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Set before anything else, so that a timer tick in between sends no request for the
            // old layout.
            mIsSwitchMarket = true;
            View rb = group.findViewById(checkedId);
            // clearCheck reports id -1, for which no view is found, so nothing else happens.
            if (rb == null) return;
            mCurMarketId = rb.getTag().toString();
            if(mSortTypes.get(mCurModeType) != null) {
                mSortTypes.get(mCurModeType).marketId = mCurMarketId;
            }
            mConnectionService.setCurMarketID(mCurMarketId);
            mPreAskDataDate = 0;
            mPreAskDataTime = 0;
            mSortList.clear();
            // Sized to the old count first; it is replaced below by one sized to the new market
            // when that market's data is known.
            mSortCache = new SortNewResponseVO.Sort[mMultiQuoteAdapter.getCount()];
            mMultiQuoteAdapter.setSortCache(mSortCache);

            MarketDataVO marketData = mConnectionService.getMarketDataTable().get(mCurMarketId);
            if (marketData != null) {
                // 布局改变后启动快照请求
                mQuotationListView.setOnCustomLayoutChangedListener(new TableListView.OnCustomLayoutChangedListener() {
                    // One-shot: it sends the first request after the list has been laid out with
                    // the new count, and then removes itself.
                    @Override
                    public void onLayoutChanged() {
                        if (mIsSwitchMarket) {
                            mIsSwitchMarket = false;
                            mAskDataOnTimerRunnable.run();
                        }
                        mQuotationListView.setOnCustomLayoutChangedListener(null);
                    }
                });

                // The adapter count and the cache length are both set to the market's commodity
                // count, so every absolute position has a slot.
                mMultiQuoteAdapter.setCount(marketData.commodityNum);
                mSortCache = new SortNewResponseVO.Sort[marketData.commodityNum];
                mMultiQuoteAdapter.setSortCache(mSortCache);
            }
            getCommodityData(mCurMarketId);
            mMultiQuoteView.restoreScrollStatus();
            showProgressDialogIfVisible();
        }
    };

    // listview滚动监听
    TableListView.OnCustomScrollListener onListScrollListener = new TableListView.OnCustomScrollListener() {

        @Override
        public void onHorizontalScroll(int orientation) {
        }

        // Redraws the rows that receiveSortResponse skipped while the table was scrolling
        // sideways.
        @Override
        public void onHorizontalScrollStop() {
            MultiQuoteFragment.this.mMultiQuoteAdapter.notifyDataSetChanged();
        }

        // When scrolling stops on a new window, the rows are cleared and a full snapshot for that
        // window is requested at once. Stopping on the same first and last positions changes
        // nothing.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mScrollState = scrollState;
            if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // mStartNum and mEndNum still hold the window of the last request, because only
                // the timer runnable updates them.
                if (mStartNum == mQuotationListView.getFirstVisiblePosition() &&
                        mEndNum == mQuotationListView.getLastVisiblePosition()) {
                    return;
                }
                showProgressDialogIfVisible();
                mPreAskDataDate = 0;
                mPreAskDataTime = 0;
                mSortList.clear();
                mAskDataOnTimerRunnable.run();
                GnntLog.i(TAG, "first-" + mStartNum + " --- last- " + mEndNum);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // smoothScrollBy(0, 0) halts the current fling once the first visible row is more than
            // 8 positions from the last requested window.
            if ((Math.abs(firstVisibleItem - mStartNum)) > SCROLL_MAX_POSITION)
                view.smoothScrollBy(0, 0);
        }
    };

    /**
     * 设置对话框点击
     */
    View.OnClickListener onSettingItemClickListener = new View.OnClickListener() {
        // Every item closes the popup, but only the title item opens a screen. Its result comes
        // back to this fragment under TITLE_SETTING_CODE.
        @Override
        public void onClick(View v) {
            Intent intent;
            if (v.getId() == R.id.tv_setting_title) {  // 列项设置
                intent = new Intent(mContext, QuotationTitleSettingActivity.class);
                startActivityForResult(intent, TITLE_SETTING_CODE);
            }
            mSettingWindow.dismiss();
        }
    };

    /**
     * 列表项单击监听事件
     */
    AdapterView.OnItemClickListener onCommodityClickListener = new AdapterView.OnItemClickListener() {
        // Opens the detail screen for the clicked row and records the jump in the manager, so
        // onHiddenChanged can reopen it later.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Converts the absolute list position to an index in mSortList. For example, position
            // 12 with mStartNum 10 gives row 2. Rows outside the loaded window are ignored.
            position -= mStartNum;
            if (position < 0 || position >= mSortList.size())
                return;
            SortNewResponseVO.Sort sort = mSortList.get(position);
            String marketId = sort.marketID, commodityId = sort.commodityID;
            Bundle bundle = CommodityDetailActivity.getIntentBundle(0, marketId, commodityId, E_KLineOrMin.MINLINE,null,true);
            Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

            QuotationManager quotationManager = QuotationManager.getInstance();
            quotationManager.setJumpToDetailPage(0);
            quotationManager.setJumpMarketId(marketId);
            quotationManager.setJumpCommodityId(commodityId);
        }
    };

    View.OnClickListener onTitleClickListener = new View.OnClickListener() {
        // Clicking a sortable column sets it as the sort column of the current type: clicking the
        // same sort type flips the direction between 0 and 1, and a new column starts at 0. The
        // titles are then redrawn and the rows reloaded from the top.
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                return;
            }
            int tag = Integer.parseInt(v.getTag().toString());
            // A negative sort type marks a column that cannot be sorted, and such clicks are
            // ignored.
            byte sortType = TitleTagVO.getSortTypeByTag(tag);
            if (sortType < 0) {
                return;
            }
            SortType sort = mSortTypes.get(mCurModeType);
            if (sortType == sort.mSortType) {
                if (sort.mSequenceType == 0)
                    sort.mSequenceType = 1;
                else
                    sort.mSequenceType = 0;
            } else {
                sort.mSortType = sortType;
                sort.mSortTag = tag;
                sort.mSequenceType = 0;
            }

            // Jumps to the top first, because the new order starts again from row 1.
            mQuotationListView.setSelection(0);
            initColumnTitle(mCurModeType);

            mPreAskDataDate = 0;
            mPreAskDataTime = 0;
            mSortList.clear();
            mSortCache = new SortNewResponseVO.Sort[mMultiQuoteAdapter.getCount()];
            mMultiQuoteAdapter.setSortCache(mSortCache);

            // 延时发送快照请求
            mHandler.postDelayed(new Runnable() {
                // The request waits 100 ms so that the jump to the top can take effect before the
                // runnable reads the visible positions.
                @Override
                public void run() {
                    mAskDataOnTimerRunnable.run();
                }
            }, 100);

            // The dialog is shown only when a market is current, since no reply can come without
            // one.
            if (!TextUtils.isEmpty(mCurMarketId))
                showProgressDialogIfVisible();
        }
    };
    
    /**
     * 标记需要重新刷新市场列表
     */
    public void needRefreshMarket() {
        // Ignored while the fragment is being removed or is detached; otherwise the flag is read
        // by the next startRequestRunnable.
        if(isRemoving() || isDetached()) {
            return;
        }

        mIsNeedRefreshMarket = true;
    }
}
