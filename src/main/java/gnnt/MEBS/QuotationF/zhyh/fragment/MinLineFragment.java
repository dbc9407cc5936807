/*
 * Shows one commodity's intraday minute-line chart, with an optional F10 web page under it, and
 * keeps its data current over the shared quotation connection. On its first resume it registers
 * with QuotationConnectionService and takes any cached MinLineCommodityData for the commodity. If
 * the cache is not complete it loads in a chain: trade sections, then commodity property, then
 * quote, minute, bill and date-time data. Responses arrive in onReceive, are filtered to this
 * market and commodity, and are merged into mCommodityData by AsyncTasks that lock that object off
 * the UI thread before MinLineView is redrawn. Depending on mRequestPaintDataMode, startAsk and
 * stopAsk start or stop Handler loops that poll data and the market clock; a clear message or a
 * new trade date wipes the data and restarts loading. On destroy the data is written back to the
 * service cache for the next visit.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.draw.paintview.MinLineView;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MinLineScrollView;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityMarketData;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MinDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MinLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.request.BillDataRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.DateTimeRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.MinDataRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.QuoteRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.TradeSectionRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ClearResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.DateTimeResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MinDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;
import gnnt.MEBS.gnntUtil.tools.DateUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 分时
 */
public class MinLineFragment extends BaseGraphFragment {
    public static String TAG = "MinLineFragment";

    /**
     * Sixty seconds: the period of the market clock poll and also the shortest gap allowed between
     * two clears that receiveClear acts on.
     */
    private static final long ASK_TIME_INTERVAL_TIME = 60 * 1000;
    private MinLineScrollView mMinLineScrollView;
    private MinLineView mPaintView;
    private RadioGroup mRadioGroup;//选项栏
    /**
     * Set when a leading minute point had to be made before any quote had arrived; receiveQuote
     * then fills those zero-price points with the previous balance price and resets it.
     */
    private boolean mIsNeedQuote = false;
    /**
     * Shared by the response handlers and the async tasks, which all lock on this object before
     * changing it; it is also the object handed back to the service cache in onDestroy.
     */
    private MinLineCommodityData mCommodityData;  //商品信息，行情，分时数据、成交信息，流水信息
    private WebView mWebView;
    private String url;
    private String baseUrl;
    /**
     * Wall-clock time in ms of the last clear that was acted on, used to drop further clears for
     * the same market inside ASK_TIME_INTERVAL_TIME.
     */
    private long mLastReceiveClearTime;
    /**
     * Property responses are applied only after this is set by the trade-section branch of
     * onReceive.
     */
    private boolean mIsReqCommodityProperty = false;//标识是否已请求商品属性
    /**
     * -1 means no jump; any other value is the pager page selected in onCreate, so setJumpToPage
     * has to be called before the fragment is created.
     */
    private int mJumpToPage = -1;
    private boolean mIsHideWebView = false;//弹出的图表界面不需要显示详细内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast to CommodityDetailActivity, so a jump page may only be set when that
        // activity hosts this fragment; the first dot is switched off and the target page's dot
        // on.
        if (mJumpToPage != -1) {
            ((CommodityDetailActivity) getActivity()).mViewPager.setCurrentItem(mJumpToPage);
            ((CommodityDetailActivity) getActivity()).setDotEnable(0, false);
            ((CommodityDetailActivity) getActivity()).setDotEnable(mJumpToPage, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hq_fragment_minline, null);
        mMinLineScrollView = (MinLineScrollView) view.findViewById(R.id.sv_minline);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_minline);
        mWebView = (WebView) view.findViewById(R.id.min_line_web_view);

        FrameLayout minLineLayout = (FrameLayout) view.findViewById(R.id.fl_min_line);
        //绘图
        mPaintView = new MinLineView(getActivity(), this);

        //setLayoutParams()要用正确的父布局,否则参数设置不起作用
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mPaintView.setLayoutParams(params);
        // The chart view is built in code instead of the layout, takes this fragment as an
        // argument, and fills the frame.
        minLineLayout.addView(mPaintView);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        return view;
    }

    /**
     * Loads the commodity's F10 detail page from the framework's base URL plus market ID and
     * commodity ID; with no framework interface or a null base URL it returns without loading
     * anything. It reads mCommodityData, so it can only run after onResume has set that.
     */
    private void initWebView() {
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        QuotationManager manager = QuotationManager.getInstance();
        if (manager.getFrameworkInterface() != null)
            baseUrl = manager.getFrameworkInterface().getF10Url();
        if (baseUrl == null) {
            return;
        }
        // Example: base "B", market "01", commodity "A1" gives "Bcommodity/F10/01/A1/detail.html".
        url = baseUrl + "commodity/F10/" + mCommodityData.commodityInfo.marketID + "/"
                + mCommodityData.commodityInfo.commodityID + "/detail.html";
        if (!"".equals(url)) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl("http://www.baidu.com");
        }
        // Returning true after loading the link in the same view keeps every followed link inside
        // this WebView instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHasResume && mIsCurShowFragment)//之前已经resume过且当前正在显示,重新开始请求
            startAsk();
        else if (!mHasResume) {
            //长连接
            mQuotationConnectionService = QuotationConnectionService.getInstance();
            //注册
            mQuotationConnectionService.registerQuotationReceiveListener(this);
            //栏目得到传值
            Bundle bundle = getArguments();
            String marketID = bundle.getString("marketId");
            String commodityID = bundle.getString("commodityId");
            CommodityInfo commodityInfo = new CommodityInfo(marketID, commodityID);
            //取出缓存的分时数据
            mCommodityData = mQuotationConnectionService.getMinLineCommodityData(commodityInfo);

            // A cached entry without info or market data is replaced by an empty one whose
            // marketType comes from the arguments until the market table supplies it.
            if (mCommodityData == null || mCommodityData.commodityInfo == null || mCommodityData.commodityMarketData == null) {
                mCommodityData = new MinLineCommodityData();
                mCommodityData.commodityInfo = commodityInfo;
                mCommodityData.commodityMarketData = new CommodityMarketData();
                mCommodityData.commodityMarketData.marketType = bundle.getInt("marketType");//初始化
            }
            Hashtable<String, MarketDataVO> marketDataTable = QuotationConnectionService.getInstance().getMarketDataTable();
            // Market type and name from the service's market table win over both the arguments and
            // the cache.
            if (marketDataTable != null && marketDataTable.get(marketID) != null) {
                mCommodityData.commodityMarketData.marketType = marketDataTable.get(marketID).marketType;
                mCommodityData.commodityMarketData.marketName = marketDataTable.get(marketID).marketName;
            }

            //绘图
            final ViewTreeObserver viewTreeObserver = mPaintView.getViewTreeObserver();
            // Cache counts as drawable only when quote, property and trade sections are all
            // present; mHasCacheData then keeps startAsk from doing the first full load.
            if (mCommodityData.quote != null && mCommodityData.commodityProperty != null && mCommodityData.commodityMarketData.tradeSectionList != null) {
                mHasCacheData = true;
                // A global layout listener delays the draw until the view has been measured, and
                // removes itself so the draw happens once.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mPaintView.invalidateView(mCommodityData, 100);
                        // 避免重复调用
                        if (viewTreeObserver.isAlive())
                            viewTreeObserver.removeGlobalOnLayoutListener(this);
                    }
                });

                // Even with a usable cache, trade sections are re-requested when the market table
                // holds none for this market; the reply goes through the trade-section handling in
                // onReceive.
                if (marketDataTable.get(marketID) == null || (marketDataTable.get(marketID).tradeSectionList == null || marketDataTable.get(marketID).tradeSectionList.size() == 0)) {
                    askTradeSection(marketID);
                }
            } else {
                // Fills trade sections and property from the service tables, which can leave them
                // null; askDataOnce in startAsk then requests whatever is still missing.
                getPropertySectionFromService();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mPaintView.invalidateView(mCommodityData, 0);
                        // 避免重复调用
                        if (viewTreeObserver.isAlive())
                            viewTreeObserver.removeGlobalOnLayoutListener(this);
                    }
                });
            }


            // Only the visible page starts requesting here; a hidden page begins when startAsk is
            // called on it later.
            if (mIsCurShowFragment)
                startAsk();
            QuotationManager instance = QuotationManager.getInstance();
            // The F10 page appears only when not hidden by setIsHideWebView and the start info
            // says the session is not single-market; otherwise both the web view and the tab bar
            // are removed from the layout.
            if (!mIsHideWebView && instance.getQuotationStartInfo() != null && !instance.getQuotationStartInfo().isSingleMarket())
                initWebView();
            else {
                mWebView.setVisibility(View.GONE);
                mRadioGroup.setVisibility(View.GONE);
            }
        }
        mHasResume = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops whenever the fragment is stopped; a later onResume on the shown page
        // restarts it through startAsk.
        stopAsk();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mQuotationConnectionService != null) {
            // Storing the data lets the next fragment for the same commodity draw from cache on
            // its first resume; unregistering stops responses from reaching this destroyed
            // fragment.
            mQuotationConnectionService.putMinLineCommodityData(mCommodityData.commodityInfo, mCommodityData);
            mQuotationConnectionService.unregisterQuotationReceiveListener(this);
        }
    }

    /**
     * Takes effect only if called before the first onResume, where the web view decision is made
     * once.
     */
    public void setIsHideWebView(boolean isHideWebViews) {
        mIsHideWebView = isHideWebViews;
    }

    /**
     * The first show loads data once unless drawing from cache; later shows re-request missing
     * data. TIMED_REQUEST polls data and time on timers, SERVER_PUSH polls once after 1 s and then only the
     * time.
     */
    @Override
    public void startAsk() {
        // The full load runs only on the first show and only without cache data; a cached first
        // show relies on the layout redraw and, per mode, the timers.
        if (mIsFirstLook && !mHasCacheData)
            askDataOnce();
        if (mRequestPaintDataMode == ACTIVE_REQUEST) {
            if (!mIsFirstLook)
                reAskWhenSlide();
        } else if (mRequestPaintDataMode == TIMED_REQUEST) {
            // Both loops are removed before being posted again, because posting a runnable that is
            // already waiting would start a second chain of the same loop.
            stopCircleAskData();
            stopCircleAskTime();
            if (!mIsFirstLook)
                reAskWhenSlide();
            startCircleAskData(mAskDataIntervalTime);
            startCircleAskTime(ASK_TIME_INTERVAL_TIME);
        } else if (mRequestPaintDataMode == SERVER_PUSH) {
            if (!mIsFirstLook)
                reAskWhenSlide();
            // In push mode one timer-style request goes out a second later, which also marks this
            // page current with setCurPage(1); after that only the clock is polled here.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    askDataTimer();
                }
            }, 1000);
            startCircleAskTime(ASK_TIME_INTERVAL_TIME);
        }
        mIsFirstLook = false;
    }

    @Override
    public void stopAsk() {
        // ACTIVE_REQUEST starts no loops, so there is nothing to stop for it.
        if (mRequestPaintDataMode == TIMED_REQUEST) {
            stopCircleAskData();
            stopCircleAskTime();
        } else if (mRequestPaintDataMode == SERVER_PUSH) {
            stopCircleAskTime();
            if (mQuotationConnectionService != null && mQuotationConnectionService.getCurPage() == 1)
                mQuotationConnectionService.setCurPage(-100);
        }
    }

    /**
     * Only the first delay comes from the argument; askDataRunnable reschedules itself with
     * mAskDataIntervalTime. A negative interval is logged and nothing is posted.
     */
    public void startCircleAskData(long askDataIntervalTime) {
        if (askDataIntervalTime < 0) {
            Log.e(TAG, "循环请求间隔时间不能小于0");
            return;
        }
        mHandler.postDelayed(askDataRunnable, askDataIntervalTime);
    }

    /**
     * Each run sends a request and posts itself again, so the chain lasts until stopCircleAskData
     * removes it; the interval is read on every run, so a change applies from the next cycle.
     */
    private Runnable askDataRunnable = new Runnable() {
        @Override
        public void run() {
            askDataTimer();
            mHandler.postDelayed(askDataRunnable, mAskDataIntervalTime);
        }
    };

    public void stopCircleAskData() {
        mHandler.removeCallbacks(askDataRunnable);
    }

    public void startCircleAskTime(long askTimeIntervalTime) {
        if (askTimeIntervalTime < 0) {
            Log.e(TAG, "循环请求间隔时间不能小于0");
            return;
        }
        mHandler.postDelayed(askTimeRunnable, askTimeIntervalTime);
    }

    /**
     * Polls only the clock of this commodity's market once a minute; the reply reaches
     * receiveDateTime, which pads the minute line up to the current minute.
     */
    private Runnable askTimeRunnable = new Runnable() {
        @Override
        public void run() {
            DateTimeRequestVO dateTimeRequestVO = new DateTimeRequestVO();
            dateTimeRequestVO.marketID = mCommodityData.commodityInfo.marketID;
            mQuotationConnectionService.askForData(dateTimeRequestVO);
            mHandler.postDelayed(askTimeRunnable, ASK_TIME_INTERVAL_TIME);
        }
    };

    public void stopCircleAskTime() {
        mHandler.removeCallbacks(askTimeRunnable);
    }

    private void getPropertySectionFromService() {
        // Both values come from the service tables and can be null; the property table is keyed by
        // CommodityInfo, so the lookup relies on that class's equals and hashCode.
        if (mQuotationConnectionService.getMarketDataTable().get(mCommodityData.commodityInfo.marketID) != null) {
            mCommodityData.commodityMarketData.tradeSectionList = mQuotationConnectionService.getMarketDataTable().get(mCommodityData.commodityInfo.marketID).tradeSectionList;
        }
        mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
    }

    @Override
    public void askDataOnce() {
        if (mCommodityData == null) return;
        if (mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData.commodityMarketData.tradeSectionList.size() == 0 || mCommodityData.commodityProperty == null) {
            TradeSectionRequestVO tradeSectionRequestVO = new TradeSectionRequestVO();
            tradeSectionRequestVO.marketID = mCommodityData.commodityInfo.marketID;
            mQuotationConnectionService.askForData(tradeSectionRequestVO);
        } else {
            askPaintData();
        }

    }

    private void askPaintData() {
        //请求行情
        QuoteRequestVO quoteRequestVO = new QuoteRequestVO();
        quoteRequestVO.commodityInfo = mCommodityData.commodityInfo;
        if (mCommodityData != null && mCommodityData.quote != null) {
            quoteRequestVO.time = DateUtil.formatDate(mCommodityData.quote.time, "yyyyMMddHHmmss");
        } else quoteRequestVO.time = "0";
        mQuotationConnectionService.askForData(quoteRequestVO);
        //请求分时Data
        MinDataRequestVO minDataRequestVO = new MinDataRequestVO();
        minDataRequestVO.oneOrManyType = 1;
        minDataRequestVO.commodityInfoList.add(mCommodityData.commodityInfo);
        if (mCommodityData != null && mCommodityData.minLineList != null && mCommodityData.minLineList.size() > 0) {
            MinDataVO minDataVO = mCommodityData.minLineList.get(mCommodityData.minLineList.size() - 1);
            minDataRequestVO.date = minDataVO.tradeDate;
            minDataRequestVO.time = minDataVO.time;
        } else {
            minDataRequestVO.date = 0;
            minDataRequestVO.time = 0;
        }
        mQuotationConnectionService.askForData(minDataRequestVO);
        //请求流水
        BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
        billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
        // Bills fetched here only fill the bill list; minute points for this batch come from the
        // minute request above.
        billDataRequestVO.isJoinCalculate = false;
        if (mCommodityData != null && mCommodityData.billDataList != null && mCommodityData.billDataList.size() > 0) {
            // Example: the last held bill has num 57, so startNum is 58 with endNum -1; with no
            // bills held the request uses startNum -1 and endNum 20.
            billDataRequestVO.startNum = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1).num + 1;
            billDataRequestVO.endNum = -1;
        } else {
            billDataRequestVO.startNum = -1;
            billDataRequestVO.endNum = 20;
        }
        mQuotationConnectionService.askForData(billDataRequestVO);
        //请求时间
        DateTimeRequestVO dateTimeRequestVO = new DateTimeRequestVO();
        dateTimeRequestVO.marketID = mCommodityData.commodityInfo.marketID;
        mQuotationConnectionService.askForData(dateTimeRequestVO);

        // In SERVER_PUSH mode the service is told this page is showing; stopAsk resets it only when it still
        // holds 1.
        if (mRequestPaintDataMode == SERVER_PUSH)
            mQuotationConnectionService.setCurPage(1);
    }

    @Override
    public void askDataTimer() {
        //请求行情
        QuoteRequestVO quoteRequestVO = new QuoteRequestVO();
        quoteRequestVO.commodityInfo = mCommodityData.commodityInfo;
        // In SERVER_PUSH mode or on manual refresh the full quote is requested again from time 0.
        if (mCommodityData == null || mCommodityData.quote == null || mRequestPaintDataMode == SERVER_PUSH || mIsFreshRequest)//分时图并且是组合方式的时候重新从0开始请求
            quoteRequestVO.time = "0";
        else
            quoteRequestVO.time = DateUtil.formatDate(mCommodityData.quote.time, "yyyyMMddHHmmss");
        mQuotationConnectionService.askForData(quoteRequestVO);
        //请求流水
        BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
        billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
        billDataRequestVO.isJoinCalculate = true;
        if (mCommodityData != null && mCommodityData.billDataList != null && mCommodityData.billDataList.size() > 0) {
            billDataRequestVO.startNum = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1).num + 1;
            billDataRequestVO.endNum = -1;
        } else {
            // With no bills yet, the last 10 are asked for without conversion, and a minute
            // request supplies the starting line instead.
            billDataRequestVO.startNum = -1;
            billDataRequestVO.endNum = 10;
            billDataRequestVO.isJoinCalculate = false;
            //请求分时Data
            MinDataRequestVO minDataRequestVO = new MinDataRequestVO();
            minDataRequestVO.oneOrManyType = 1;
            minDataRequestVO.commodityInfoList.add(mCommodityData.commodityInfo);
            if (mCommodityData != null && mCommodityData.minLineList != null && mCommodityData.minLineList.size() > 0) {
                MinDataVO minDataVO = mCommodityData.minLineList.get(mCommodityData.minLineList.size() - 1);
                minDataRequestVO.date = minDataVO.tradeDate;
                minDataRequestVO.time = minDataVO.time;
            } else {
                minDataRequestVO.date = 0;
                minDataRequestVO.time = 0;
            }
            mQuotationConnectionService.askForData(minDataRequestVO);
        }
        mQuotationConnectionService.askForData(billDataRequestVO);
        // Marks this page current for the service on every push-mode poll, matching the reset in
        // stopAsk.
        if (mRequestPaintDataMode == SERVER_PUSH)
            mQuotationConnectionService.setCurPage(1);
    }

    @Override
    public void onReceive(ResponseVO responseVO) {
        // Null responses are ignored before any casting.
        if (responseVO == null) return;

        // The steps before the visibility check run for a hidden page too, so market type, clears
        // and trade sections stay current while another page is shown.
        Hashtable<String, MarketDataVO> marketDataVOHashtable = QuotationConnectionService.getInstance().getMarketDataTable();
        if (responseVO.getProtocolName() == MarketInfoResponseVO.PROTOCOL && marketDataVOHashtable != null) {
            if (marketDataVOHashtable.get(mCommodityData.commodityInfo.marketID) != null)
                mCommodityData.commodityMarketData.marketType = marketDataVOHashtable.get(mCommodityData.commodityInfo.marketID).marketType;
        }
        if (responseVO.getProtocolName() == ClearResponseVO.PROTOCOL)
            receiveClear((ClearResponseVO) responseVO);

        // When visible, market info re-requests trade sections here and also runs askDataOnce in
        // the switch below.
        if (responseVO.getProtocolName() == MarketInfoResponseVO.PROTOCOL && mIsCurShowFragment)
            askTradeSection(mCommodityData.commodityInfo.marketID);
        else if (responseVO.getProtocolName() == 8) {
            TradeSectionResponseVO tradeSectionResponseVO = (TradeSectionResponseVO) responseVO;
            if (!mCommodityData.commodityInfo.marketID.equals(tradeSectionResponseVO.marketID) || tradeSectionResponseVO.tradeSetionList == null)
                return;
            CommodityMarketData commodityMarketData = mCommodityData.commodityMarketData;
            // A new trading day is detected when both lists are non-empty and their first
            // sections' tradeDate differ; the synthetic clear is still subject to receiveClear's
            // one-minute limit.
            if (commodityMarketData.tradeSectionList != null && commodityMarketData.tradeSectionList.size() != 0 && tradeSectionResponseVO.tradeSetionList.size() != 0
                    && tradeSectionResponseVO.tradeSetionList.get(0).tradeDate != commodityMarketData.tradeSectionList.get(0).tradeDate) {//判断是否为跨天了
                ClearResponseVO clearResponseVO = new ClearResponseVO();
                clearResponseVO.marketID = mCommodityData.commodityInfo.marketID;
                receiveClear(clearResponseVO);
            }
            // The new sections are stored after the clear because receiveClear sets
            // tradeSectionList to null.
            commodityMarketData.tradeSectionList = tradeSectionResponseVO.tradeSetionList;
        }

        if (!mIsCurShowFragment) return;//当前Fragment没有显示

        // Same lock as the async tasks and receiveClear, so a merge in progress and this dispatch
        // do not interleave.
        synchronized (mCommodityData) {
            switch (responseVO.getProtocolName()) {
                case MarketInfoResponseVO.PROTOCOL:
                    askDataOnce();
                    break;
                // Protocol 4 responses are cast to QuoteResponseVO; quotes without a body or for
                // another commodity are dropped.
                case 4:
                    if (((QuoteResponseVO) responseVO).quote == null)
                        return;
                    if (!((QuoteResponseVO) responseVO).quote.marketID.equals(mCommodityData.commodityInfo.marketID)
                            || !((QuoteResponseVO) responseVO).quote.commodityID.equals(mCommodityData.commodityInfo.commodityID))
                        return;
                    // A manual refresh ends with the first matching quote, which closes the dialog
                    // that refresh opened.
                    if (mIsFreshRequest) {
                        mIsFreshRequest = false;
                        mProgressDialog.dismiss();
                    }
                    // Merging runs off the UI thread in the task; the redraw happens afterwards in
                    // its onPostExecute on the UI thread.
                    new QuoteDealAsyncTask().execute((QuoteResponseVO) responseVO);
                    break;
                case MinDataResponseVO.PROTOCOL:
                    if (!((MinDataResponseVO) responseVO).marketID.equals(mCommodityData.commodityInfo.marketID)
                            || !((MinDataResponseVO) responseVO).commodityID.equals(mCommodityData.commodityInfo.commodityID))
                        return;
                    new MinDataDealAsyncTask().execute((MinDataResponseVO) responseVO);
                    break;
                case BillDataResponseVO.PROTOCOL:
                    if (!((BillDataResponseVO) responseVO).marketID.equals(mCommodityData.commodityInfo.marketID)
                            || !((BillDataResponseVO) responseVO).commodityID.equals(mCommodityData.commodityInfo.commodityID))
                        return;
                    new BillDataDealAsyncTask().execute((BillDataResponseVO) responseVO);
                    break;
                case DateTimeResponseVO.PROTOCOL:
                    if (!((DateTimeResponseVO) responseVO).marketID.equals(mCommodityData.commodityInfo.marketID))
                        return;
                    new DateTimeDealAsyncTask().execute((DateTimeResponseVO) responseVO);
                    break;
                case 8://接收TradeSectionN更新商品属性：交易节上面已经更新
                    TradeSectionResponseVO tradeSectionResponseVO = (TradeSectionResponseVO) responseVO;
                    if (!mCommodityData.commodityInfo.marketID.equals(tradeSectionResponseVO.marketID)) return;
                    if (tradeSectionResponseVO.tradeSetionList == null) return;
                    // Property is taken from the service table; if absent it is requested and the
                    // chain continues in the CommodityPropertyResponseVO case, otherwise the paint
                    // data is requested straight away.
                    mCommodityData.commodityMarketData.tradeSectionList = tradeSectionResponseVO.tradeSetionList;
                    mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
                    if (mCommodityData.commodityProperty == null) {
                        Log.d("表中商品属性为空，请求", "ghxa");
                        mIsReqCommodityProperty = true;
                        CommodityPropertyRequestVO propertyRequestVO = new CommodityPropertyRequestVO();
                        propertyRequestVO.marketID = mCommodityData.commodityInfo.marketID;
                        propertyRequestVO.commodityID = mCommodityData.commodityInfo.commodityID;
                        mQuotationConnectionService.askForData(propertyRequestVO);
                    } else {
                        Log.d("表中商品属性不为空，不请求商品属性", "ghxa");
                        askPaintData();
                    }
                    break;
                case CommodityPropertyResponseVO.PROTOCOL:
                    // Only the first entry of the list is used, and only when it matches this
                    // market and commodity.
                    if ((mIsReqCommodityProperty) &&
                            ((CommodityPropertyResponseVO) responseVO).commodityPropertyList != null && ((CommodityPropertyResponseVO) responseVO).commodityPropertyList.size() != 0) {
                        if (((CommodityPropertyResponseVO) responseVO).commodityPropertyList.get(0).commodityID.equals(mCommodityData.commodityInfo.commodityID)
                                && ((CommodityPropertyResponseVO) responseVO).commodityPropertyList.get(0).marketID.equals(mCommodityData.commodityInfo.marketID)) {
                            mCommodityData.commodityProperty = ((CommodityPropertyResponseVO) responseVO).commodityPropertyList.get(0);
                            askPaintData();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void receiveClear(ClearResponseVO clearResponseVO) {
        // Acts only on clears for this market and at most once per ASK_TIME_INTERVAL_TIME: a clear
        // at 0 ms is handled, one at 30000 ms dropped, one at 61000 ms handled.
        if (TextUtils.equals(clearResponseVO.marketID, mCommodityData.commodityInfo.marketID)) {
            long nowTime = System.currentTimeMillis();
            if (nowTime - mLastReceiveClearTime < ASK_TIME_INTERVAL_TIME)
                return;
            mLastReceiveClearTime = nowTime;

            synchronized (mCommodityData) {
            // Quote, bills and minute line are dropped and an empty chart drawn; trade sections
            // are nulled last so askDataOnce requests them again and the whole load chain
            // restarts.
            mCommodityData.quote = null;
            mCommodityData.billDataList = null;
            mCommodityData.minLineList = null;
            mPaintView.invalidateView(mCommodityData, 100);

            mCommodityData.commodityMarketData.tradeSectionList = null;
            }
            mPaintView.clearTimeAndMark();
            askDataOnce();
        }
    }

    private void receiveMinLineData(MinDataResponseVO minDataResponseVO) {
        // Empty or missing batches leave the line untouched.
        if (minDataResponseVO == null || minDataResponseVO.minDataList == null || minDataResponseVO.minDataList.size() == 0) {
            return;
        }
        dealReceivedMinDataList(minDataResponseVO.minDataList);
    }

    /**
     * Merges a time-ordered batch of minute points into minLineList, where a point's position
     * equals its minute index within the commodity's trading time range. Without trade sections
     * and property section numbers it only makes sure the list exists. Points at or after the
     * batch's first index are replaced, gaps are filled, and a previously longer tail is rebuilt.
     */
    private void dealReceivedMinDataList(List<MinDataResponseVO.MinData> minDataList) {
        synchronized (mCommodityData) {
            if (mCommodityData.minLineList == null) {
                mCommodityData.minLineList = new Vector<MinDataVO>();
            }
            if (mCommodityData.commodityMarketData == null || mCommodityData.commodityMarketData.tradeSectionList == null ||
                    mCommodityData.commodityMarketData.tradeSectionList.size() == 0 || mCommodityData.commodityProperty == null || mCommodityData.commodityProperty.tradeSecNoList == null) {
                return;
            }
            List<TradeSectionResponseVO.TradeSection> tradeTimeRange = CommonUtils.GetTimeRange(mCommodityData.commodityMarketData.tradeSectionList, mCommodityData.commodityProperty.tradeSecNoList);
            if (tradeTimeRange.size() == 0) {
                return;
            }
            //oldMaxIndex:原有数据的最大索引大于当前请求数据最后一条的索引时记录原有最大索引，否则为-1
            int oldMaxIndex = CommonUtils.GetMinLineIndexFromTime(minDataList.get(minDataList.size() - 1).tradeDate, minDataList.get(minDataList.size() - 1).tradeTime, tradeTimeRange, 60);
            if (oldMaxIndex < mCommodityData.minLineList.size() - 1) {
                oldMaxIndex = mCommodityData.minLineList.size() - 1;
            } else {
                oldMaxIndex = -1;
            }

            //oldMinIndex:当前请求数据中第一条数据对应的索引
            //删除原有数据中从该索引开始的数据
            int oldMinIndex = CommonUtils.GetMinLineIndexFromTime(minDataList.get(0).tradeDate, minDataList.get(0).tradeTime, tradeTimeRange, 60);
            // Continuing the example, indices 9, 8 and 7 are removed, leaving size 7; if the batch
            // starts beyond the list end nothing is removed.
            for (int s = mCommodityData.minLineList.size() - 1; s >= oldMinIndex; s--) {
                mCommodityData.minLineList.remove(s);
            }

            int removeBeforeIndex = mCommodityData.minLineList.size() - 1;
            for (int i = 0; i < minDataList.size(); i++) {
                MinDataResponseVO.MinData minDataVO = minDataList.get(i);
                int currentIndex = CommonUtils.GetMinLineIndexFromTime(minDataVO.tradeDate, minDataVO.tradeTime, tradeTimeRange, 60);
                //用前一个点补齐中间缺少的分钟数据
                for (int j = removeBeforeIndex; j < currentIndex; j++) {
                    MinDataVO pointJ = new MinDataVO();
                    // j is -1 only when the list is empty: the index-0 point starts from the
                    // quote's previous balance price, and without a quote its prices stay zero and
                    // mIsNeedQuote asks receiveQuote to fill them.
                    if (j >= 0) {
                        pointJ.tradeDate = mCommodityData.minLineList.elementAt(j).tradeDate;
                        pointJ.time = CommonUtils.GetTimeFromTimeIndex(j + 1, tradeTimeRange) * 100;
                        pointJ.curPrice = mCommodityData.minLineList.elementAt(j).curPrice;
                        pointJ.totalAmount = mCommodityData.minLineList.elementAt(j).totalAmount;
                        pointJ.totalMoney = mCommodityData.minLineList.elementAt(j).totalMoney;
                        pointJ.averPrice = mCommodityData.minLineList.elementAt(j).averPrice;
                        pointJ.reserveCount = mCommodityData.minLineList.elementAt(j).reserveCount;
                    } else {
                        pointJ.time = CommonUtils.GetTimeFromTimeIndex(0, tradeTimeRange) * 100;
                        if (mCommodityData.quote != null) {
                            pointJ.curPrice = mCommodityData.quote.yesterBalancePrice;
                            pointJ.averPrice = mCommodityData.quote.yesterBalancePrice;
                            pointJ.reserveCount = mCommodityData.quote.reserveCount;
                        } else {
                            mIsNeedQuote = true;
                        }
                    }
                    mCommodityData.minLineList.addElement(pointJ);
                }
                MinDataVO pointCurrent;
                // A point whose index is already the last position, usually a filler just added,
                // is overwritten in place; otherwise a new point is appended.
                if (currentIndex == mCommodityData.minLineList.size() - 1) {
                    pointCurrent = mCommodityData.minLineList.lastElement();
                } else {
                    pointCurrent = new MinDataVO();
                    mCommodityData.minLineList.addElement(pointCurrent);
                }
                pointCurrent.tradeDate = minDataVO.tradeDate;
                pointCurrent.time = minDataVO.tradeTime;
                pointCurrent.curPrice = minDataVO.curPrice;
                pointCurrent.totalAmount = minDataVO.totalAmount;
                pointCurrent.reserveCount = minDataVO.reserveCount;
                pointCurrent.averPrice = minDataVO.averPrice;
                removeBeforeIndex = currentIndex;
            }
            // In the example the list ends at index 8 while oldMaxIndex is 9, so one copy of point
            // 8 with the index-9 time is appended, restoring 10 points.
            if (oldMaxIndex > mCommodityData.minLineList.size() - 1) {
                int preDataSize = mCommodityData.minLineList.size() - 1;
                for (int j = preDataSize + 1; j <= oldMaxIndex; j++) {
                    MinDataVO preDataNext = mCommodityData.minLineList.get(preDataSize).getNewInstance();
                    preDataNext.time = CommonUtils.GetTimeFromTimeIndex(j, tradeTimeRange) * 100;
                    mCommodityData.minLineList.add(preDataNext);// 分钟数据
                }
            }
        }
    }

    /**
     * Stores new bills, and for batches requested with isJoinCalculate turns the whole received
     * batch into minute points.
     */
    private void receiveBillData(BillDataResponseVO billDataResponseVO) {
        if (billDataResponseVO == null || billDataResponseVO.billDataList == null || billDataResponseVO.billDataList.size() == 0)
            return;
        if (mCommodityData.billDataList == null) {
            mCommodityData.billDataList = new Vector<BillDataResponseVO.BillData>();
        }
        addBillData(mCommodityData.billDataList, billDataResponseVO.billDataList);
        if (billDataResponseVO.isJoinCalculate)
            makeMinLineDataByBill(billDataResponseVO.billDataList);
    }

    /**
     * Keeps the list ordered by num without repeats: a batch starting after the last held num is
     * appended whole, otherwise each bill is added only if its num exceeds the current last.
     * Example: last held 105, batch 103..108 adds 106, 107 and 108.
     */
    private void addBillData(Vector<BillDataResponseVO.BillData> preDataList, List<BillDataResponseVO.BillData> nowDataList) {
        if (preDataList.size() == 0) {
            preDataList.addAll(nowDataList);
        } else {
            if (nowDataList.get(0).num > preDataList.get(preDataList.size() - 1).num) {
                preDataList.addAll(nowDataList);
            } else {
                for (int j = 0; j < nowDataList.size(); j++) {
                    if (nowDataList.get(j).num > preDataList.get(preDataList.size() - 1).num) {
                        preDataList.add(nowDataList.get(j));
                    }
                }
            }
        }
    }

    /**
     * Collapses bills into one point per minute: consecutive bills mapping to the same minute
     * merge into one point holding the last bill's values, with balancePrice used as averPrice.
     * Example: bills at 93005 and 93040 both map to 93100 and give one point with the second
     * bill's price.
     */
    private void makeMinLineDataByBill(List<BillDataResponseVO.BillData> billDataList) {
        List<MinDataResponseVO.MinData> minDataList = new ArrayList<MinDataResponseVO.MinData>();
        for (int i = 0; i < billDataList.size(); i++) {
            MinDataResponseVO.MinData minDataVO;
            if (i == 0) {
                minDataVO = new MinDataResponseVO().new MinData();
                minDataVO.tradeDate = billDataList.get(i).tradeDate;
                minDataVO.tradeTime = billDataTimeToMinDataTime(billDataList.get(i).tradeTime);
                minDataVO.curPrice = billDataList.get(i).curPrice;
                minDataVO.totalAmount = billDataList.get(i).totalAmount;
                minDataVO.reserveCount = billDataList.get(i).reserveCount;
                minDataVO.averPrice = billDataList.get(i).balancePrice;
                minDataList.add(minDataVO);
            } else {
                if (minDataList.get(minDataList.size() - 1).tradeTime == billDataTimeToMinDataTime(billDataList.get(i).tradeTime)) {
                    minDataVO = minDataList.get(minDataList.size() - 1);
                    minDataVO.tradeDate = billDataList.get(i).tradeDate;
                    minDataVO.tradeTime = billDataTimeToMinDataTime(billDataList.get(i).tradeTime);
                    minDataVO.curPrice = billDataList.get(i).curPrice;
                    minDataVO.totalAmount = billDataList.get(i).totalAmount;
                    minDataVO.reserveCount = billDataList.get(i).reserveCount;
                    minDataVO.averPrice = billDataList.get(i).balancePrice;
                } else {
                    minDataVO = new MinDataResponseVO().new MinData();
                    minDataVO.tradeDate = billDataList.get(i).tradeDate;
                    minDataVO.tradeTime = billDataTimeToMinDataTime(billDataList.get(i).tradeTime);
                    minDataVO.curPrice = billDataList.get(i).curPrice;
                    minDataVO.totalAmount = billDataList.get(i).totalAmount;
                    minDataVO.reserveCount = billDataList.get(i).reserveCount;
                    minDataVO.averPrice = billDataList.get(i).balancePrice;
                    minDataList.add(minDataVO);
                }
            }
        }
        dealReceivedMinDataList(minDataList);
    }

    /**
     * Rounds an HHmmss time up to the next whole minute: 93015 gives 93000 + 100 = 93100, and
     * 93000 also gives 93100. Minute 60 carries into the hour: 95930 gives 96000, so the hour
     * becomes 10 and the result 100000.
     */
    private int billDataTimeToMinDataTime(int billDataTime) {
        int time = (billDataTime / 100) * 100 + 100;
        int hour = time / 10000;
        int minute = time / 100 % 100;
        if (minute == 60) {
            hour++;
            time = hour * 10000;
        }
        return time;
    }

    private void receiveQuote(QuoteResponseVO quoteResponseVO) {
        if (quoteResponseVO == null || quoteResponseVO.quote == null)
            return;
        mCommodityData.quote = quoteResponseVO.quote;
        if (mIsNeedQuote) {
            // Walks from the start and fills only points whose price and average are both zero,
            // stopping at the first point with either set.
            for (int i = 0; i < mCommodityData.minLineList.size(); i++) {
                if (mCommodityData.minLineList.get(i).curPrice == 0 && mCommodityData.minLineList.get(i).averPrice == 0) {
                    mCommodityData.minLineList.get(i).curPrice = mCommodityData.quote.yesterBalancePrice;
                    mCommodityData.minLineList.get(i).averPrice = mCommodityData.quote.yesterBalancePrice;
                    mCommodityData.minLineList.get(i).reserveCount = mCommodityData.quote.reserveCount;
                } else break;
            }
            mIsNeedQuote = false;
        }
    }

    /**
     * Stores the market clock, then pads the minute line up to the clock's minute index so the
     * chart reaches the present time even between minute updates.
     */
    private void receiveDateTime(DateTimeResponseVO dateTimeResponseVO) {
        //保存日期时间
        if (mCommodityData.commodityMarketData == null) {
            mCommodityData.commodityMarketData = new CommodityMarketData();
        }
        mCommodityData.commodityMarketData.date = dateTimeResponseVO.date;
        mCommodityData.commodityMarketData.time = dateTimeResponseVO.time;

        if (mCommodityData.commodityProperty == null || mCommodityData.commodityProperty.tradeSecNoList == null ||
                mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData.commodityMarketData.tradeSectionList.size() == 0) {
            return;
        }

        List<TradeSectionResponseVO.TradeSection> tradeTimeRangeList = CommonUtils.GetTimeRange(mCommodityData.commodityMarketData.tradeSectionList, mCommodityData.commodityProperty.tradeSecNoList);
        if (tradeTimeRangeList.size() == 0)
            return;

        int index = CommonUtils.GetMinLineIndexFromTime(dateTimeResponseVO.date, dateTimeResponseVO.time, tradeTimeRangeList, 60);
        //当dateTime早接收到了，而min或者quote还没有接收到，此时依据已有时间和间隔创建数据,在处理分时和行情数据的时候还会再处理
        if (mCommodityData.minLineList == null) {
            mCommodityData.minLineList = new Vector<>();
        }
        // Example: the list holds indices 0..4 and the clock maps to index 7, so three copies of
        // point 4 are added with the times of indices 5, 6 and 7.
        if (index > mCommodityData.minLineList.size() - 1) {
            int preDataSize = mCommodityData.minLineList.size() - 1;
            for (int j = preDataSize + 1; j <= index; j++) {
                MinDataVO preDataNext;
                if (preDataSize == -1) {
                    // An empty list can only be started from a quote; without one nothing is
                    // added, and the minute and quote handlers fill it later.
                    if (mCommodityData.quote == null) return;
                    preDataNext = new MinDataVO();
                    preDataNext.averPrice = mCommodityData.quote.yesterBalancePrice;
                    preDataNext.curPrice = mCommodityData.quote.yesterBalancePrice;
                    preDataNext.reserveCount = mCommodityData.quote.reserveCount;
                    preDataNext.time = CommonUtils.GetTimeFromIndex(j, tradeTimeRangeList) * 100;
                } else {
                    preDataNext = mCommodityData.minLineList.get(preDataSize).getNewInstance();
                    preDataNext.time = CommonUtils.GetTimeFromIndex(j, tradeTimeRangeList) * 100;
                }
                mCommodityData.minLineList.add(preDataNext);
            }
        }
    }

    @Override
    public void refresh() {
        // With sections and property present it shows the progress dialog and re-polls with the
        // quote from time "0"; otherwise it restarts the load chain.
        if (mCommodityData.commodityMarketData.tradeSectionList != null && mCommodityData.commodityMarketData.tradeSectionList.size() != 0 && mCommodityData.commodityProperty != null) {
            mProgressDialog.show();
            mIsFreshRequest = true;
            askDataTimer();
        } else {
            askDataOnce();
        }
    }

    /**
     * Used on later shows: with the basics present it asks for the full set only if quote, bills
     * or minute line is missing, and does nothing when all are held; the dialog closes when the
     * clock reply is drawn.
     */
    private void reAskWhenSlide() {
        if (mCommodityData.commodityMarketData.tradeSectionList != null && mCommodityData.commodityMarketData.tradeSectionList.size() != 0 && mCommodityData.commodityProperty != null) {
            if (mCommodityData.quote == null || mCommodityData.billDataList == null || mCommodityData.minLineList == null) {
                mProgressDialog.show();
                askPaintData();
            }
        } else {
            askDataOnce();
        }
    }

    @Override
    public double getBuyFirstPrice() {
        // Returns 0 when there is no quote, no book level or a non-positive price; the two getters
        // below follow the same rule.
        if (mCommodityData.quote != null && mCommodityData.quote.bsList != null && mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote.bsList.get(0).buyPrice > 0)
            return mCommodityData.quote.bsList.get(0).buyPrice;
        return 0;
    }

    @Override
    public double getSellFirstPrice() {
        if (mCommodityData.quote != null && mCommodityData.quote.bsList != null && mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote.bsList.get(0).sellPrice > 0)
            return mCommodityData.quote.bsList.get(0).sellPrice;
        return 0;
    }

    @Override
    public double getNewestPrice() {
        if (mCommodityData.quote != null && mCommodityData.quote.curPrice > 0)
            return mCommodityData.quote.curPrice;
        return 0;
    }

    @Override
    public QuoteResponseVO.Quote getCurQuote() {
        // Null before onResume has set the data, and also while no quote has arrived.
        if (mCommodityData == null)
            return null;
        return mCommodityData.quote;
    }

    public void setJumpToPage(int isJumpThePage) {
        mJumpToPage = isJumpThePage;
    }

    /**
     * Each of these tasks applies one response in the background under the data lock and redraws
     * in onPostExecute; the code passed to invalidateView differs per task.
     */
    public class QuoteDealAsyncTask extends AsyncTask<QuoteResponseVO, Void, Void> {

        @Override
        protected Void doInBackground(QuoteResponseVO... params) {
            synchronized (mCommodityData) {
                receiveQuote(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mPaintView != null && mCommodityData != null)
                mPaintView.invalidateView(mCommodityData, 1);
        }
    }

    public class BillDataDealAsyncTask extends AsyncTask<BillDataResponseVO, Void, Void> {

        @Override
        protected Void doInBackground(BillDataResponseVO... params) {
            synchronized (mCommodityData) {
                receiveBillData(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mPaintView != null && mCommodityData != null) {
                // Bills change both the bill list and the minute line, so two redraw codes are
                // sent.
                mPaintView.invalidateView(mCommodityData, 2);
                mPaintView.invalidateView(mCommodityData, 3);
            }
        }
    }

    public class DateTimeDealAsyncTask extends AsyncTask<DateTimeResponseVO, Void, Void> {

        @Override
        protected Void doInBackground(DateTimeResponseVO... params) {
            synchronized (mCommodityData) {
                receiveDateTime(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mPaintView != null && mCommodityData != null) {
                // Closes the dialog opened by refresh or reAskWhenSlide once the clock has been
                // applied.
                mProgressDialog.dismiss();
                mPaintView.invalidateView(mCommodityData, 3);
            }
        }
    }

    public class MinDataDealAsyncTask extends AsyncTask<MinDataResponseVO, Void, Void> {

        @Override
        protected Void doInBackground(MinDataResponseVO... params) {
            synchronized (mCommodityData) {
                receiveMinLineData(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The minute line is redrawn with the same code the bill and clock tasks use.
            if (mPaintView != null && mCommodityData != null)
                mPaintView.invalidateView(mCommodityData, 3);
        }
    }
}
