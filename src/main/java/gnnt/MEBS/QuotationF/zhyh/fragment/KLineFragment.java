/*
 * Shows a candlestick chart for one commodity and keeps its quote, tick list, day, month and
 * five-minute bars in a KLineCommodityData object that is taken from QuotationConnectionService in
 * onResume and put back in onDestroy. onResume restores or builds that object and attaches the two
 * history loaders. startAsk and stopAsk start and stop requests according to the inherited request
 * mode, and onReceive passes each response to receive methods that update the object and redraw
 * the KLineView. Older bars come from zipped files fetched by DayTask or MinTask after
 * askHistoryKLine, and onLoadFinished merges them into the held arrays. Live ticks can also be
 * folded into five-minute bars by makeMin5KLineByBill. Four control buttons zoom and pan the view
 * and repeat while held.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.draw.paintview.KLineView;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityMarketData;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.http.DayLineHttpRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.http.FiveMinLineHttpRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.BillDataRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.DateTimeRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.KLineRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.QuoteRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.TradeSectionRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ClearResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.DateTimeResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.KLineResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;
import gnnt.MEBS.Widget.ProgressDialog;
import gnnt.MEBS.gnntUtil.tools.DateUtil;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

/**
 * Fields such as mHandler, mProgressDialog, mQuotationConnectionService, mRequestPaintDataMode,
 * mIsFirstLook, mHasResume, mHasCacheData, mIsCurShowFragment, mIsFreshRequest and
 * mAskDataIntervalTime are inherited from BaseGraphFragment. The fragment registers itself with
 * the service as a receive listener, so service responses reach onReceive. The fragment also
 * serves as the callback target passed into the KLineView constructor.
 */
public class KLineFragment extends BaseGraphFragment {
    public static final String TAG = "KLineFragment";
    /**
     * These are loader ids for the LoaderManager. onCreateLoader builds a DayTask for
     * DAY_TASK_FLAG and a MinTask for MIN_TASK_FLAG, and it returns null for any other id.
     */
    private static final int DAY_TASK_FLAG = 0;
    private static final int MIN_TASK_FLAG = 1;
    /**
     * Holds all chart state for the shown commodity: its info, market data and trade sections,
     * property, quote, tick list, the three bar arrays and the history file numbers. The same
     * object is handed back to the service in onDestroy and looked up again by commodity on the
     * next first onResume.
     */
    private KLineCommodityData mCommodityData;
    private KLineView mPaintView;
    private LinearLayout mLlControl;
    private ImageButton mIbShowOrHide;
    private ImageButton mIbZoomUp;
    private ImageButton mIbZoomDown;
    private ImageButton mIbMoveLeft;
    private ImageButton mIbMoveRight;
    private boolean mIsButtonShow = false;//是否显示控制按钮
    /**
     * The two loaders are kept so that askHistoryKLine can set their URL and file number and
     * trigger a reload. onLoadFinished compares the delivered loader against them to tell day
     * results from five-minute results.
     */
    private Loader<List<KLineData>> mDayTask;
    private Loader<List<KLineData>> mMinTask;
    /**
     * Each flag is set on ACTION_DOWN for its button and cleared on ACTION_UP or ACTION_CANCEL.
     * The matching repeat runnable re-posts itself only while its flag is true, so releasing the
     * button ends the repetition after at most one more step.
     */
    private boolean mIsZoomUpBtnPressed = false;
    private boolean mIsZoomDownBtnPressed = false;
    private boolean mIsMoveLeftBtnPressed = false;
    private boolean mIsMoveRightBtnPressed = false;
    /**
     * These are repeat delays in milliseconds for held buttons. Moves repeat every 10 ms and zooms
     * every 100 ms, so holding a move button pans ten times as often as holding a zoom button
     * zooms.
     */
    private final int MOVE_BUTTON_TOUCH_TIME_OUT = 10;
    private final int ZOOM_BUTTON_TOUCH_TIME_OUT = 100;
    /**
     * The server time is polled every 60000 ms. The same value is the shortest gap between two
     * clear messages that receiveClear acts on.
     */
    private final long ASK_TIME_INTERVAL_TIME = 60000;
    /**
     * onLoadFinished drops every non-empty loader result while this is false. askHistoryKLine sets
     * it when it starts the first download, and nothing clears it afterwards.
     */
    private boolean mIsRequestedHistory = false;//是否请求历史数据
    /**
     * Set only in onReceive when the service table has no property for this commodity and one is
     * requested. A CommodityPropertyResponseVO is used only while this is true.
     */
    private boolean mIsRequestedCommodityProperty = false;
    /**
     * Set in onResume when cached data lacks bars for the current cycle. It makes startAsk call
     * reAskWhenSlide even on the first look, and startAsk clears it again.
     */
    private boolean mIsSpecialHappened = false;//是否发生切换周期、品种等
    /**
     * Wall-clock time from System.currentTimeMillis of the last clear that receiveClear acted on.
     * It starts at zero, so the first clear always passes the 60 s check.
     */
    private long mLastReceiveClearTime;

    /**
     * False while a history download runs. askHistoryKLine refuses to start another download until
     * onLoadFinished sets this back to true.
     */
    private boolean mIsAskHistoryKLineFinished = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, finds the control bar and the five buttons, and adds a KLineView
        // built in code that fills the fl_kline frame. All five buttons share one click listener.
        // The four zoom and move buttons also share a touch listener that drives press-and-hold
        // repetition.
        View view = inflater.inflate(R.layout.hq_fragment_kline, null);
        mLlControl = (LinearLayout) view.findViewById(R.id.ll_kline_control);
        mIbShowOrHide = (ImageButton) view.findViewById(R.id.ib_control_ib_show_hide);
        mIbZoomUp = (ImageButton) view.findViewById(R.id.ib_zoom_up);
        mIbZoomDown = (ImageButton) view.findViewById(R.id.ib_zoom_down);
        mIbMoveLeft = (ImageButton) view.findViewById(R.id.ib_move_left);
        mIbMoveRight = (ImageButton) view.findViewById(R.id.ib_move_right);

        FrameLayout flKLine = (FrameLayout) view.findViewById(R.id.fl_kline);
        mPaintView = new KLineView(getActivity(), this);
        mPaintView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        flKLine.addView(mPaintView);

        mIbShowOrHide.setOnClickListener(mOnClickListener);
        mIbZoomUp.setOnClickListener(mOnClickListener);
        mIbZoomDown.setOnClickListener(mOnClickListener);
        mIbMoveLeft.setOnClickListener(mOnClickListener);
        mIbMoveRight.setOnClickListener(mOnClickListener);

        // The touch listener returns false, so the button still produces its click after release.
        // The click handler then performs one step and removes any repeat still queued.
        mIbZoomUp.setOnTouchListener(mOnTouchListener);
        mIbZoomDown.setOnTouchListener(mOnTouchListener);
        mIbMoveLeft.setOnTouchListener(mOnTouchListener);
        mIbMoveRight.setOnTouchListener(mOnTouchListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A later resume restarts requests only when this fragment is the one on screen. The first
        // resume, when mHasResume is false, builds the chart state. A later resume of a hidden
        // fragment does nothing here.
        if (mHasResume && mIsCurShowFragment) {
            startAsk();
        } else if (!mHasResume) {
            String marketId;
            String commodityId;
            // Registration happens before any request below is sent, so the replies to those
            // requests reach onReceive.
            mQuotationConnectionService = QuotationConnectionService.getInstance();
            mQuotationConnectionService.registerQuotationReceiveListener(this);
            // The observer is captured once so that each global layout listener below can remove
            // itself after its first run. Without that removal the listener would redraw on every
            // later layout pass.
            final ViewTreeObserver vto = mPaintView.getViewTreeObserver();

            // getArguments must be non-null and carry marketId and commodityId. marketType is read
            // from the arguments only when a new data object is built.
            Bundle bundle = getArguments();
            marketId = bundle.getString("marketId");
            commodityId = bundle.getString("commodityId");

            final CommodityInfo commodityInfo = new CommodityInfo(marketId, commodityId);
            // The cached object from an earlier visit is looked up by commodity. It is replaced by
            // a fresh object when the object, its info or its market data is missing.
            mCommodityData = mQuotationConnectionService.getKLineCommodityData(commodityInfo);
            if (null == mCommodityData || null == mCommodityData.commodityInfo || null == mCommodityData.commodityMarketData) {
                //静态变量存储的图表数据无效，需要新建
                mCommodityData = new KLineCommodityData();
                mCommodityData.commodityInfo = commodityInfo;
                mCommodityData.commodityMarketData = new CommodityMarketData();
                mCommodityData.commodityMarketData.marketType = bundle.getInt("marketType");
            }
            // When the service's market table knows this market, its market type and name override
            // the value taken from the arguments.
            Hashtable<String, MarketDataVO> marketDataVOHashtable = QuotationConnectionService.getInstance().getMarketDataTable();
            if (marketDataVOHashtable != null) {
                if (marketDataVOHashtable.get(commodityInfo.marketID) != null) {
                    mCommodityData.commodityMarketData.marketType = marketDataVOHashtable.get(commodityInfo.marketID).marketType;
                    mCommodityData.commodityMarketData.marketName = marketDataVOHashtable.get(commodityInfo.marketID).marketName;
                }
            }
            int currentCycle;
            // The cache counts as usable only when it has a quote, a property and trade sections.
            // mHasCacheData then stops startAsk from calling askDataOnce on the first look.
            if (null != mCommodityData.quote && null != mCommodityData.commodityProperty && null != mCommodityData.commodityMarketData.tradeSectionList) {
                mHasCacheData = true;
                currentCycle = mPaintView.getCurrentCycle();
                // Cycles up to CYCLE_WEEK draw day bars, CYCLE_MONTH draws month bars, and higher cycles draw
                // five-minute bars. If the cache lacks bars for the current cycle, all drawing
                // data is cleared and flagged, so startAsk requests it again.
                if ((currentCycle <= KLineView.CYCLE_WEEK && (null == mCommodityData.dayKLine || mCommodityData.dayKLine.length <= 0))
                        || (currentCycle == KLineView.CYCLE_MONTH && (null == mCommodityData.monthKLine || mCommodityData.monthKLine.length <= 0))
                        || (currentCycle > KLineView.CYCLE_MONTH && (null == mCommodityData.min5KLine || mCommodityData.min5KLine.length <= 0))) {
                    //切换到其他图表页面时是否发生了切换周期、品种等事件，有则在返回时重新请求
                    mIsSpecialHappened = true;
                    emptyPaintData();
                } else {
                    // With a complete cache, the chart is redrawn from it once layout is done.
                    // Between two full redraws, makeMinCycleWhenNotFive builds the longer minute
                    // cycles from the held five-minute bars, when there are any.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mPaintView.invalidateView(mCommodityData, 100);
                            if (null != mCommodityData.min5KLine) {
                                //为转换非五分钟周期准备参考线数据
                                mPaintView.makeMinCycleWhenNotFive(Arrays.asList(mCommodityData.min5KLine), 2, null);
                            }
                            mPaintView.invalidateView(mCommodityData, 100);
                            if (vto.isAlive()) {
                                vto.removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
                }
                // With a usable cache but no trade sections for this market in the service table,
                // askTradeSection requests them.
                if (marketDataVOHashtable.get(commodityInfo.marketID) == null
                        || marketDataVOHashtable.get(commodityInfo.marketID).tradeSectionList == null
                        || marketDataVOHashtable.get(commodityInfo.marketID).tradeSectionList.size() == 0) {
                    //加入缓存如果没有交易时段就主动请求(第一次进)
                    askTradeSection(commodityInfo.marketID);
                }
            } else {
                // Without a usable cache, trade sections and the property are copied from the
                // service tables when present, and whatever is held is drawn after layout. A
                // missing property here makes askDataOnce start the full request chain.
                getPropertySectionFromService();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    //防止发生一次布局变化后在进行布局修改 导致死循环
                    @Override
                    public void onGlobalLayout() {
                        mPaintView.invalidateView(mCommodityData, 0);
                        if (vto.isAlive()) {
                            vto.removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            }
            // Only the fragment on screen starts asking during its first resume.
            if (mIsCurShowFragment) {
                startAsk();
            }
            // getLoader returns an existing loader, or null when none exists yet. initLoader then
            // creates any missing loader through onCreateLoader, which also stores it in mDayTask
            // or mMinTask, so the two casts below see a non-null loader of the right type.
            mDayTask = getLoaderManager().getLoader(DAY_TASK_FLAG);
            mMinTask = getLoaderManager().getLoader(MIN_TASK_FLAG);
            getLoaderManager().initLoader(DAY_TASK_FLAG, null, loaderCallBack);
            getLoaderManager().initLoader(MIN_TASK_FLAG, null, loaderCallBack);
            ((DayTask) mDayTask).setProgressDialog(mProgressDialog);
            ((MinTask) mMinTask).setProgressDialog(mProgressDialog);
        }
        // Set last, so every later onResume takes the first branch.
        mHasResume = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polls stop when the fragment stops. onResume restarts them through startAsk when the
        // fragment is on screen again.
        stopAsk();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and queued button repeats are removed, so none of them runs
        // after destruction.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mHandler.removeCallbacks(mZoomUpRunnable);
        mHandler.removeCallbacks(mZoomDownRunnable);
        mHandler.removeCallbacks(mMoveLeftRunnable);
        mHandler.removeCallbacks(mMoveRightRunnable);
        // Saves the chart data for the next visit, stops receiving responses and stores the view's
        // current virtual ratio in the service. getStoredVirtualRatio reads that ratio back. The
        // service is null here only when onResume never ran.
        if (null != mQuotationConnectionService) {
            mQuotationConnectionService.putKLineCommodityData(mCommodityData.commodityInfo, mCommodityData);
            mQuotationConnectionService.unregisterQuotationReceiveListener(this);
            mQuotationConnectionService.setStoredVirtualRatio(mPaintView.getCurVirtualRatio());
        }
    }

    @Override
    public void startAsk() {
        // On the first look without a cache, askDataOnce starts the initial chain. With a cache it
        // is skipped, and the mode branches below decide what to ask for. For example, a cache
        // whose bars are missing sets mIsSpecialHappened, so reAskWhenSlide runs even though this
        // is the first look.
        if (mIsFirstLook && !mHasCacheData) {
            askDataOnce();
        }
        // ACTIVE_REQUEST only re-requests after a return or a change of state. TIMED_REQUEST also restarts the
        // repeating data and time polls, removing them first so they are not queued twice. SERVER_PUSH
        // does one timed request after 1 s and polls only the time.
        if (mRequestPaintDataMode == ACTIVE_REQUEST) {
            if (!mIsFirstLook || mIsSpecialHappened) {
                reAskWhenSlide();
                mIsSpecialHappened = false;
            }
        } else if (mRequestPaintDataMode == TIMED_REQUEST) {
            stopCircleAskData();
            stopCircleAskTime();
            if (!mIsFirstLook || mIsSpecialHappened) {
                reAskWhenSlide();
                mIsSpecialHappened = false;
            }
            startCircleAskData(mAskDataIntervalTime);
            startCircleAskTime(ASK_TIME_INTERVAL_TIME);
        } else if (mRequestPaintDataMode == SERVER_PUSH) {
            if (!mIsFirstLook || mIsSpecialHappened) {
                reAskWhenSlide();
                mIsSpecialHappened = false;
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    askDataTimer();
                }
            }, 1000);

            startCircleAskTime(ASK_TIME_INTERVAL_TIME);
        }
        // Cleared after the first start, so every later start counts as a return and goes through
        // reAskWhenSlide.
        mIsFirstLook = false;
    }

    @Override
    public void stopAsk() {
        // ACTIVE_REQUEST starts no repeating work, so it has nothing to stop. The other two modes
        // remove the queued polls that startAsk posted.
        if (mRequestPaintDataMode == TIMED_REQUEST) {
            stopCircleAskData();
            stopCircleAskTime();
        } else if (mRequestPaintDataMode == SERVER_PUSH) {
            if (mQuotationConnectionService.getCurPage() == 2) {
                mQuotationConnectionService.setCurPage(-100);
            }
            stopCircleAskTime();
        }

    }

    /**
     * 开始循环请求业务服务器数据
     */
    public void startCircleAskData(long time) {
        // A negative delay is logged and ignored. A delay of zero queues the first request to run
        // as soon as the handler gets to it.
        if (time < 0) {
            Log.e(TAG, "循环请求间隔时间不能小于0");
            return;
        }
        // Only the first run waits for the given time. askDataRunnable then re-posts itself with
        // mAskDataIntervalTime.
        mHandler.postDelayed(askDataRunnable, time);
    }

    /**
     * 停止循环请求业务服务器数据
     */
    public void stopCircleAskData() {
        // Each run re-posts before it returns, so removing the one queued post ends the loop.
        mHandler.removeCallbacks(askDataRunnable);
    }

    /**
     * 开始循环请求时间戳
     */
    public void startCircleAskTime(long time) {
        if (time < 0) {
            Log.e(TAG, "循环请求间隔时间不能小于0");
            return;
        }
        mHandler.postDelayed(askTimeRunnable, time);
    }

    /**
     * 停止循环请求时间戳
     */
    public void stopCircleAskTime() {
        mHandler.removeCallbacks(askTimeRunnable);
    }

    /**
     * Sends the tick and quote requests through askDataTimer and then queues itself again. The
     * loop continues until stopCircleAskData removes it.
     */
    private Runnable askDataRunnable = new Runnable() {
        @Override
        public void run() {
            askDataTimer();
            mHandler.postDelayed(askDataRunnable, mAskDataIntervalTime);
        }
    };

    /**
     * Asks for the market's server time every 60 s. The reply goes through onReceive to
     * receiveDateTime, which stores the date and time used when padding five-minute bars.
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

    /**
     * 获取交易时段和商品属性数据
     */
    private void getPropertySectionFromService() {
        // Trade sections are copied only when the market is in the service table. The property
        // lookup can leave commodityProperty null, and askDataOnce and refresh treat that as data
        // still missing.
        if (null != mQuotationConnectionService.getMarketDataTable().get(mCommodityData.commodityInfo.marketID)) {
            mCommodityData.commodityMarketData.tradeSectionList = mQuotationConnectionService.getMarketDataTable().
                    get(mCommodityData.commodityInfo.marketID).tradeSectionList;
        }
        mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
    }

    /**
     * Both loaders share these callbacks. The id decides which loader onCreateLoader builds, and
     * the loader instance decides how onLoadFinished merges its result.
     */
    private LoaderManager.LoaderCallbacks<List<KLineData>> loaderCallBack = new LoaderManager.LoaderCallbacks<List<KLineData>>() {
        @Override
        public Loader<List<KLineData>> onCreateLoader(int id, Bundle args) {
            CommodityInfo commodityInfo = mCommodityData.commodityInfo;
            // Each task gets a request object built from the current commodity's market and
            // commodity ids and the application context.
            if (id == DAY_TASK_FLAG) {
                DayLineHttpRequestVO dayLineHttpRequestVO = new DayLineHttpRequestVO();
                dayLineHttpRequestVO.marketID = commodityInfo.marketID;
                dayLineHttpRequestVO.commodityID = commodityInfo.commodityID;
                mDayTask = new DayTask(getActivity().getApplicationContext(), dayLineHttpRequestVO);
                return mDayTask;
            }
            if (id == MIN_TASK_FLAG) {
                FiveMinLineHttpRequestVO fiveMinLineHttpRequestVO = new FiveMinLineHttpRequestVO();
                fiveMinLineHttpRequestVO.marketID = commodityInfo.marketID;
                fiveMinLineHttpRequestVO.commodityID = commodityInfo.commodityID;
                mMinTask = new MinTask(getActivity().getApplicationContext(), fiveMinLineHttpRequestVO);
                return mMinTask;
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<List<KLineData>> loader, List<KLineData> datas) {
            // The flag is marked finished before any return, so every path below, the early ones
            // included, lets askHistoryKLine start the next download.
            mIsAskHistoryKLineFinished = true;
            // A single bar dated -100 is the marker getHistoryData returns for one particular
            // fetch exception. It is dropped without changing any file number.
            if ((datas != null) && (datas.size() == 1) && (datas.get(0).date == -100)) {
                return;
            }
            if (datas != null && datas.size() == 0) {//加载结束无数据 继续请求更早数据
                // The file number steps back before asking again, so an empty file is skipped. For
                // example, preDayKLineFileNo 5 with an empty file becomes 4, and askHistoryKLine
                // fetches day/4.zip when the cycle is still a day cycle. Asking stops once the
                // number is no longer above 0.
                if (loader instanceof DayTask) {
                    mCommodityData.preDayKLineFileNo--;
                } else if (loader instanceof MinTask) {
                    mCommodityData.preMin5KLineFileNo--;
                }
                askHistoryKLine();
                return;
            }
            // A null result, which the tasks return when loading throws, leaves the arrays and
            // file numbers unchanged.
            if (datas != null) {
                //加载历史数据结束，为图表数据赋值
                if (!mIsRequestedHistory) {
                    return;
                }
                // Day history is merged with the held day bars, and the file number moves one step
                // back so the next call fetches the next older file.
                if (loader == mDayTask) {// 操作日K线
                    mCommodityData.dayKLine = CommonUtils.CopyKLineData(datas, mCommodityData.dayKLine);
                    mCommodityData.preDayKLineFileNo--;
                } else if (loader == mMinTask) {//操作5分钟K线
                    // This step runs only while the first held bar has totalAmount 0. Every held
                    // bar with totalAmount 0 and reserveCount 0 then gets all five prices set to
                    // the close of the newest downloaded bar, and takes its reserveCount. For
                    // example, held bars with totalAmount 0, 0 and 7, all with reserveCount 0, and
                    // a downloaded close of 10.5 give the first two bars flat prices of 10.5,
                    // while the third is left alone.
                    if (mCommodityData.min5KLine.length > 0) {
                        //判断有效的min5KLine是否包含从行情连接服务传来的总市值为0的无效数据
                        for (int i = 0; i < mCommodityData.min5KLine.length; i++) {
                            if (mCommodityData.min5KLine[0].totalAmount > 0) {
                                break;
                            }
                            if (0 == mCommodityData.min5KLine[i].totalAmount && 0 == mCommodityData.min5KLine[i].reserveCount) {
                                KLineData lastKLineData = datas.get(datas.size() - 1);
                                mCommodityData.min5KLine[i].balancePrice = lastKLineData.closePrice;
                                mCommodityData.min5KLine[i].closePrice = lastKLineData.closePrice;
                                mCommodityData.min5KLine[i].lowPrice = lastKLineData.closePrice;
                                mCommodityData.min5KLine[i].highPrice = lastKLineData.closePrice;
                                mCommodityData.min5KLine[i].openPrice = lastKLineData.closePrice;
                                mCommodityData.min5KLine[i].reserveCount = lastKLineData.reserveCount;
                            }
                        }
                    }
                    mCommodityData.min5KLine = CommonUtils.CopyKLineData(datas, mCommodityData.min5KLine);
                    mCommodityData.preMin5KLineFileNo--;

                    // After the merge, any balancePrice that is not above zero is filled in. It
                    // becomes totalMoney / totalAmount when the bar has volume, otherwise the
                    // previous bar's balancePrice, otherwise the bar's own close. For example,
                    // totalMoney 5000 and totalAmount 100 give 50. A NaN also fails the > 0 test
                    // and is replaced.
                    for (int i = 0; i < mCommodityData.min5KLine.length; i++) {
                        if (!(mCommodityData.min5KLine[i].balancePrice > 0f)) {
                            if (mCommodityData.min5KLine[i].totalAmount > 0) {
                                mCommodityData.min5KLine[i].balancePrice = (float) (mCommodityData.min5KLine[i].totalMoney / mCommodityData.min5KLine[i].totalAmount);
                            } else if (i > 0) {
                                mCommodityData.min5KLine[i].balancePrice = mCommodityData.min5KLine[i - 1].balancePrice;
                            } else {
                                mCommodityData.min5KLine[i].balancePrice = mCommodityData.min5KLine[i].closePrice;
                            }
                        }
                    }
                    // Only the downloaded list, not the merged array, is handed to the view to
                    // extend the longer minute cycles.
                    mPaintView.makeMinCycleWhenNotFive(datas, 0, null);
                }
                // One redraw covers both loaders once a result has been applied.
                mPaintView.invalidateView(mCommodityData, 3);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<KLineData>> loader) {
            // Do nothing
        }
    };

    /**
     * 按钮的onClick事件的处理函数
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The show/hide button swaps its icon and toggles all four control buttons between
            // VISIBLE and GONE. mIsButtonShow remembers which state is current.
            if (id == R.id.ib_control_ib_show_hide) {
                //显示或隐藏按钮
                if (!mIsButtonShow) {
                    ((ImageButton) view).setImageResource(R.drawable.hq_ic_hide_button);
                    mIsButtonShow = true;
                    mIbZoomUp.setVisibility(View.VISIBLE);
                    mIbZoomDown.setVisibility(View.VISIBLE);
                    mIbMoveLeft.setVisibility(View.VISIBLE);
                    mIbMoveRight.setVisibility(View.VISIBLE);
                } else {
                    ((ImageButton) view).setImageResource(R.drawable.hq_ic_show_button);
                    mIsButtonShow = false;
                    mIbZoomUp.setVisibility(View.GONE);
                    mIbZoomDown.setVisibility(View.GONE);
                    mIbMoveLeft.setVisibility(View.GONE);
                    mIbMoveRight.setVisibility(View.GONE);
                }
            } else if (id == R.id.ib_zoom_up) {
                // Each click performs one step and removes a repeat that may still be queued after
                // release. A tap shorter than the pressed-state duration therefore moves exactly
                // once, while a long press has already repeated through the runnable.
                mPaintView.kLineZoomUp();
                mHandler.removeCallbacks(mZoomUpRunnable);
            } else if (id == R.id.ib_zoom_down) {
                mPaintView.kLineZoomDown();
                mHandler.removeCallbacks(mZoomDownRunnable);
            } else if (id == R.id.ib_move_left) {
                mPaintView.kLineMoveLeft();
                mHandler.removeCallbacks(mMoveLeftRunnable);
            } else if (id == R.id.ib_move_right) {
                mPaintView.kLineMoveRight();
                mHandler.removeCallbacks(mMoveRightRunnable);
            }
        }
    };
    /**
     * 按下按钮后的事件处理
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            int id = view.getId();
            // A press arms the repeat after ViewConfiguration's pressed-state duration. If the
            // button is released earlier, the click handler removes the repeat before it runs.
            if (action == MotionEvent.ACTION_DOWN) {
                //按下放大、缩小、左移、右移按钮
                if (id == R.id.ib_zoom_up) {
                    mIsZoomUpBtnPressed = true;
                    mHandler.postDelayed(mZoomUpRunnable, ViewConfiguration.getPressedStateDuration());
                } else if (id == R.id.ib_zoom_down) {
                    mIsZoomDownBtnPressed = true;
                    mHandler.postDelayed(mZoomDownRunnable, ViewConfiguration.getPressedStateDuration());
                } else if (id == R.id.ib_move_left) {
                    mIsMoveLeftBtnPressed = true;
                    mHandler.postDelayed(mMoveLeftRunnable, ViewConfiguration.getPressedStateDuration());
                } else if (id == R.id.ib_move_right) {
                    mIsMoveRightBtnPressed = true;
                    mHandler.postDelayed(mMoveRightRunnable, ViewConfiguration.getPressedStateDuration());
                }
            } else if (action == MotionEvent.ACTION_UP) {
                //松开放大、缩小、左移、右移按钮
                if (id == R.id.ib_zoom_up) {
                    // Release only clears the flag. A repeat already queued is removed by the
                    // click that follows.
                    mIsZoomUpBtnPressed = false;
                } else if (id == R.id.ib_zoom_down) {
                    mIsZoomDownBtnPressed = false;
                } else if (id == R.id.ib_move_left) {
                    mIsMoveLeftBtnPressed = false;
                } else if (id == R.id.ib_move_right) {
                    mIsMoveRightBtnPressed = false;
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancel produces no click, so the flag is cleared and the queued repeat removed
                // here.
                if (id == R.id.ib_zoom_up) {
                    mIsZoomUpBtnPressed = false;
                    mHandler.removeCallbacks(mZoomUpRunnable);
                } else if (id == R.id.ib_zoom_down) {
                    mIsZoomDownBtnPressed = false;
                    mHandler.removeCallbacks(mZoomDownRunnable);
                } else if (id == R.id.ib_move_left) {
                    mIsMoveLeftBtnPressed = false;
                    mHandler.removeCallbacks(mMoveLeftRunnable);
                } else if (id == R.id.ib_move_right) {
                    mIsMoveRightBtnPressed = false;
                    mHandler.removeCallbacks(mMoveRightRunnable);
                }
            }
            // Returning false leaves the event to the ImageButton, which keeps its pressed look
            // and still fires onClick.
            return false;
        }
    };
    /**
     * Each run performs one step and queues itself again while its button is held. Zooms repeat
     * every ZOOM_BUTTON_TOUCH_TIME_OUT ms.
     */
    private Runnable mZoomUpRunnable = new Runnable() {
        @Override
        public void run() {
            //长按能触发放大事件
            mPaintView.kLineZoomUp();
            if (mIsZoomUpBtnPressed) {
                mHandler.postDelayed(mZoomUpRunnable, ZOOM_BUTTON_TOUCH_TIME_OUT);
            }
        }
    };
    private Runnable mZoomDownRunnable = new Runnable() {
        @Override
        public void run() {
            //长按能触发缩小事件
            mPaintView.kLineZoomDown();
            if (mIsZoomDownBtnPressed) {
                mHandler.postDelayed(mZoomDownRunnable, ZOOM_BUTTON_TOUCH_TIME_OUT);
            }
        }
    };
    //long press left button cause move left event
    private Runnable mMoveLeftRunnable = new Runnable() {
        @Override
        public void run() {
            //长按能触发左移事件
            mPaintView.kLineMoveLeft();
            if (mIsMoveLeftBtnPressed) {
                // A held move button re-posts every MOVE_BUTTON_TOUCH_TIME_OUT ms, ten times as
                // often as zooming.
                mHandler.postDelayed(mMoveLeftRunnable, MOVE_BUTTON_TOUCH_TIME_OUT);
            }
        }
    };
    //long press right button cause move right event
    private Runnable mMoveRightRunnable = new Runnable() {
        @Override
        public void run() {
            //长按能触发右移事件
            mPaintView.kLineMoveRight();
            if (mIsMoveRightBtnPressed) {
                mHandler.postDelayed(mMoveRightRunnable, MOVE_BUTTON_TOUCH_TIME_OUT);
            }
        }
    };

    /**
     * 首次请求数据的集合，只请求一次
     */
    @Override
    public void askDataOnce() {
        // Nothing is asked for until mCommodityData exists.
        if (null == mCommodityData) {
            return;
        }
        // The dialog stays up until a K-line response or a history loader delivery dismisses it.
        mProgressDialog.show();
        if (null != mCommodityData.commodityMarketData.tradeSectionList && null != mCommodityData.commodityProperty) {
            //判断缓存是否读取成功
            askPaintData();
        } else {
            // When trade sections or the property are missing, only trade sections are requested.
            // Their reply in onReceive then finds or requests the property and ends in
            // askPaintData, which completes the chain.
            TradeSectionRequestVO tradeSectionRequestVO = new TradeSectionRequestVO();
            tradeSectionRequestVO.marketID = mCommodityData.commodityInfo.marketID;
            mQuotationConnectionService.askForData(tradeSectionRequestVO);
        }
    }

    /**
     * 可多次请求的数据集合
     */
    public void askPaintData() {
        // Sends four requests in turn: a full quote, with time "0", bars for the current cycle,
        // ticks and the server time.
        QuoteRequestVO quoteRequestVO = new QuoteRequestVO();
        quoteRequestVO.commodityInfo = mCommodityData.commodityInfo;
        quoteRequestVO.time = "0";
        mQuotationConnectionService.askForData(quoteRequestVO);

        KLineRequestVO kLineRequestVO = new KLineRequestVO();
        kLineRequestVO.commodityInfo = mCommodityData.commodityInfo;
        int currentCycle = mPaintView.getCurrentCycle();
        // startTime is the date of the last bar held, or 0 when there is none, so only newer bars
        // are requested.
        if (currentCycle == KLineView.CYCLE_DAY || currentCycle == KLineView.CYCLE_WEEK) {
            // Day and week charts both request day bars.
            kLineRequestVO.kLintType = KLineRequestVO.DAYKLINE;
            if (null != mCommodityData && null != mCommodityData.dayKLine && mCommodityData.dayKLine.length > 0) {
                kLineRequestVO.startTime = mCommodityData.dayKLine[mCommodityData.dayKLine.length - 1].date;
            } else {
                kLineRequestVO.startTime = 0L;
            }
        } else if (currentCycle == KLineView.CYCLE_MONTH) {
            kLineRequestVO.kLintType = KLineRequestVO.MONTHKLINE;
            if (null != mCommodityData && null != mCommodityData.monthKLine && mCommodityData.monthKLine.length > 0) {
                kLineRequestVO.startTime = mCommodityData.monthKLine[mCommodityData.monthKLine.length - 1].date;
            } else {
                kLineRequestVO.startTime = 0L;
            }
        } else {
            // Every cycle other than day, week and month requests five-minute bars.
            kLineRequestVO.kLintType = KLineRequestVO.MIN5KLINE;
            if (null != mCommodityData && null != mCommodityData.min5KLine && mCommodityData.min5KLine.length > 0) {
                kLineRequestVO.startTime = mCommodityData.min5KLine[mCommodityData.min5KLine.length - 1].date;
            } else {
                kLineRequestVO.startTime = 0L;
            }
        }
        mQuotationConnectionService.askForData(kLineRequestVO);

        // isJoinCalculate is false, so receiveBillData only appends this batch and does not fold
        // it into five-minute bars.
        BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
        billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
        billDataRequestVO.isJoinCalculate = false;
        if (null != mCommodityData && null != mCommodityData.billDataList && mCommodityData.billDataList.size() > 0) {
            // With ticks held, the request runs from the number after the last held tick, with
            // endNum -1. For example, a last held num of 57 gives startNum 58. With no ticks held,
            // startNum is -1 and endNum is 20.
            billDataRequestVO.startNum = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1).num + 1;
            billDataRequestVO.endNum = -1;
        } else {
            billDataRequestVO.startNum = -1;
            billDataRequestVO.endNum = 20;
        }
        mQuotationConnectionService.askForData(billDataRequestVO);

        DateTimeRequestVO dateTimeRequestVO = new DateTimeRequestVO();
        dateTimeRequestVO.marketID = mCommodityData.commodityInfo.marketID;
        mQuotationConnectionService.askForData(dateTimeRequestVO);
        // SERVER_PUSH marks the service's current page as 2; stopAsk clears that mark only if it is
        // still 2.
        if (mRequestPaintDataMode == SERVER_PUSH) {
            mQuotationConnectionService.setCurPage(2);
        }
    }

    /**
     * 实时切换周期或品种等发生变化时调用,以K线图连接请求为准
     */
    public void askKLineData() {
        // Sends the same bar request that askPaintData builds for the current cycle, on its own
        // and with the progress dialog shown.
        mProgressDialog.show();
        KLineRequestVO kLineRequestVO = new KLineRequestVO();
        kLineRequestVO.commodityInfo = mCommodityData.commodityInfo;
        int currentCycle = mPaintView.getCurrentCycle();
        if (currentCycle == KLineView.CYCLE_DAY || currentCycle == KLineView.CYCLE_WEEK) {
            kLineRequestVO.kLintType = KLineRequestVO.DAYKLINE;
            if (null != mCommodityData && null != mCommodityData.dayKLine && mCommodityData.dayKLine.length > 0) {
                kLineRequestVO.startTime = mCommodityData.dayKLine[mCommodityData.dayKLine.length - 1].date;
            } else {
                kLineRequestVO.startTime = 0L;
            }
        } else if (currentCycle == KLineView.CYCLE_MONTH) {
            kLineRequestVO.kLintType = KLineRequestVO.MONTHKLINE;
            if (null != mCommodityData && null != mCommodityData.monthKLine && mCommodityData.monthKLine.length > 0) {
                kLineRequestVO.startTime = mCommodityData.monthKLine[mCommodityData.monthKLine.length - 1].date;
            } else {
                kLineRequestVO.startTime = 0L;
            }
        } else {
            kLineRequestVO.kLintType = KLineRequestVO.MIN5KLINE;
            if (null != mCommodityData && null != mCommodityData.min5KLine && mCommodityData.min5KLine.length > 0) {
                kLineRequestVO.startTime = mCommodityData.min5KLine[mCommodityData.min5KLine.length - 1].date;
            } else {
                kLineRequestVO.startTime = 0L;
            }
        }
        mQuotationConnectionService.askForData(kLineRequestVO);
    }

    @Override
    public void askDataTimer() {
        BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
        billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
        int currentCycle = mPaintView.getCurrentCycle();
        // Cycles CYCLE_MIN5 to CYCLE_MIN60 are the minute-based charts; only these need ticks to be folded into
        // five-minute bars.
        if (currentCycle == KLineView.CYCLE_MIN5 || currentCycle == KLineView.CYCLE_MIN15 ||
                currentCycle == KLineView.CYCLE_MIN30 || currentCycle == KLineView.CYCLE_MIN60) {
            billDataRequestVO.isJoinCalculate = true;
        } else {
            billDataRequestVO.isJoinCalculate = false;
        }
        if (null != mCommodityData && null != mCommodityData.billDataList && mCommodityData.billDataList.size() > 0) {
            // For example, with a last held num of 57, SERVER_PUSH asks from 57 and the other
            // modes ask from 58. With no ticks held, the request uses startNum -1 and endNum 20,
            // as in askPaintData.
            BillDataResponseVO.BillData lastBill = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1);
            // SERVER_PUSH asks again from the last held tick number, not the one after it;
            // receiveBillData then drops batches that bring nothing newer.
            if (mRequestPaintDataMode == SERVER_PUSH) {
                billDataRequestVO.startNum = lastBill.num;
            } else {
                billDataRequestVO.startNum = lastBill.num + 1;
            }
            billDataRequestVO.endNum = -1;
        } else {
            billDataRequestVO.startNum = -1;
            billDataRequestVO.endNum = 20;
        }
        mQuotationConnectionService.askForData(billDataRequestVO);

        QuoteRequestVO quoteRequestVO = new QuoteRequestVO();
        quoteRequestVO.commodityInfo = mCommodityData.commodityInfo;
        // The last quote time (yyyyMMddHHmmss) is sent so that only newer data is returned. "0"
        // asks for a full quote: on the first request, in SERVER_PUSH mode, or during a manual refresh.
        if (null != mCommodityData && null != mCommodityData.quote && mRequestPaintDataMode != SERVER_PUSH && !mIsFreshRequest) {
            quoteRequestVO.time = DateUtil.formatDate(mCommodityData.quote.time, "yyyyMMddHHmmss");
        } else {
            quoteRequestVO.time = "0";
        }
        mQuotationConnectionService.askForData(quoteRequestVO);
        if (mRequestPaintDataMode == SERVER_PUSH) {
            mQuotationConnectionService.setCurPage(2);
        }
    }

    @Override
    public void onReceive(ResponseVO responseVO) {
        if (null == responseVO) {
            return;
        }
        //保存交易时段用来接收后并且交易日期发生变化，清除缓存
        Hashtable<String, MarketDataVO> marketDataVOHashtable = QuotationConnectionService.getInstance().getMarketDataTable();
        // A market info response refreshes marketType from the service table even while the
        // fragment is hidden.
        if (responseVO.getProtocolName() == MarketInfoResponseVO.PROTOCOL && null != marketDataVOHashtable) {
            if (null != marketDataVOHashtable.get(mCommodityData.commodityInfo.marketID)) {
                mCommodityData.commodityMarketData.marketType = marketDataVOHashtable.get(mCommodityData.commodityInfo.marketID).marketType;
            }
        }
        // Clear and trade-section responses are processed before the visibility check below, so a
        // hidden fragment still drops stale data and keeps its sections current.
        if (responseVO.getProtocolName() == ClearResponseVO.PROTOCOL) {
            receiveClear((ClearResponseVO) responseVO);
        }
        if (responseVO.getProtocolName() == MarketInfoResponseVO.PROTOCOL && mIsCurShowFragment) {
            askTradeSection(mCommodityData.commodityInfo.marketID);
        }

        // Responses with protocol 8 are cast to TradeSectionResponseVO here. When both the old and
        // new lists have entries and their first tradeDate differs, a clear for this market runs
        // first. The new list then replaces the held one.
        if (responseVO.getProtocolName() == 8) {
            TradeSectionResponseVO tradeSectionResponseVO = (TradeSectionResponseVO) responseVO;
            if (!mCommodityData.commodityInfo.marketID.equals(tradeSectionResponseVO.marketID)) {
                return;
            }
            if (tradeSectionResponseVO.tradeSetionList == null) {
                return;
            }
            CommodityMarketData commodityMarketData = mCommodityData.commodityMarketData;
            if (null != commodityMarketData.tradeSectionList && commodityMarketData.tradeSectionList.size() != 0
                    && tradeSectionResponseVO.tradeSetionList.size() != 0) {
                if (tradeSectionResponseVO.tradeSetionList.get(0).tradeDate != commodityMarketData.tradeSectionList.get(0).tradeDate) {//交易日期发生变化
                    ClearResponseVO clearResponseVO = new ClearResponseVO();
                    clearResponseVO.marketID = mCommodityData.commodityInfo.marketID;
                    receiveClear(clearResponseVO);//清除数据重新请求
                }
            }
            commodityMarketData.tradeSectionList = tradeSectionResponseVO.tradeSetionList;
        }
        // Everything after this point runs only for the fragment on screen.
        if (!mIsCurShowFragment) {
            return;
        }

        switch (responseVO.getProtocolName()) {
            case MarketInfoResponseVO.PROTOCOL:
                // Market info continues the initial chain through askDataOnce.
                askDataOnce();
                break;
            // Responses with protocol 4 are cast to QuoteResponseVO. A quote for this commodity is
            // stored and drawn. A pending manual refresh ends here: the flag is cleared and the
            // dialog dismissed.
            case 4:
                QuoteResponseVO quoteResponseVO = (QuoteResponseVO) responseVO;
                if (quoteResponseVO.quote == null) {
                    return;
                }
                if (!quoteResponseVO.quote.marketID.equals(mCommodityData.commodityInfo.marketID)) {
                    return;
                }
                if (!quoteResponseVO.quote.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
                    return;
                }
                if (mIsFreshRequest) {
                    mIsFreshRequest = false;
                    mProgressDialog.dismiss();
                }
                receiveQuote(quoteResponseVO);
                mPaintView.invalidateView(mCommodityData, 1);
                mPaintView.invalidateView(mCommodityData, 3);
                break;
            // Ticks for another market or commodity are ignored. Matching ticks go through
            // receiveBillData, and then both redraw calls run.
            case BillDataResponseVO.PROTOCOL:
                BillDataResponseVO billDataResponseVO = (BillDataResponseVO) responseVO;
                if (!billDataResponseVO.marketID.equals(mCommodityData.commodityInfo.marketID)) {
                    return;
                }
                if (!billDataResponseVO.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
                    return;
                }
                Log.d("KlineView_收到分笔数据", "----");
                receiveBillData(billDataResponseVO);
                mPaintView.invalidateView(mCommodityData, 2);
                mPaintView.invalidateView(mCommodityData, 3);
                break;
            // For the shown fragment, the trade-section list is set again and the property is
            // looked up in the service table. If the property is missing, it is requested and
            // askPaintData waits for its reply. Otherwise askPaintData runs now.
            case 8:
                TradeSectionResponseVO tradeSectionResponseVO = (TradeSectionResponseVO) responseVO;
                if (!mCommodityData.commodityInfo.marketID.equals(tradeSectionResponseVO.marketID)) {
                    return;
                }
                if (tradeSectionResponseVO.tradeSetionList == null) {
                    return;
                }
                mCommodityData.commodityMarketData.tradeSectionList = tradeSectionResponseVO.tradeSetionList;
                mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
                if (null == mCommodityData.commodityProperty) {
                    Log.d("表中商品属性为空，请求", "dbg");
                    mIsRequestedCommodityProperty = true;
                    CommodityPropertyRequestVO commodityPropertyRequestVO = new CommodityPropertyRequestVO();
                    commodityPropertyRequestVO.marketID = mCommodityData.commodityInfo.marketID;
                    commodityPropertyRequestVO.commodityID = mCommodityData.commodityInfo.commodityID;
                    mQuotationConnectionService.askForData(commodityPropertyRequestVO);
                } else {
                    Log.d("表中商品属性不为空，不请求商品属性", "dbg");
                    askPaintData();
                }
                break;
            // A matching K-line reply ends the wait that askDataOnce, askKLineData or
            // reAskWhenSlide started with the progress dialog.
            case KLineResponseVO.PROTOCOL:
                KLineResponseVO kLineResponseVO = (KLineResponseVO) responseVO;
                if (!kLineResponseVO.commodityInfo.marketID.equals(mCommodityData.commodityInfo.marketID)) {
                    return;
                }
                if (!kLineResponseVO.commodityInfo.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
                    return;
                }
                mProgressDialog.dismiss();
                receiveKLine(kLineResponseVO);
                mPaintView.invalidateView(mCommodityData, 3);
                break;
            case DateTimeResponseVO.PROTOCOL:
                DateTimeResponseVO dateTimeResponseVO = (DateTimeResponseVO) responseVO;
                if (!dateTimeResponseVO.marketID.equals(mCommodityData.commodityInfo.marketID)) {
                    return;
                }
                Log.d("收到系统时间", "系统时间:" + String.valueOf(dateTimeResponseVO.time) + "----");
                receiveDateTime(dateTimeResponseVO);
                mPaintView.invalidateView(mCommodityData, 3);
                break;
            case CommodityPropertyResponseVO.PROTOCOL:
                // A property reply is used only after this fragment asked for one, and only when
                // the first entry matches both the commodity and market ids. The chain then
                // continues with askPaintData.
                if (mIsRequestedCommodityProperty) {
                    CommodityPropertyResponseVO commodityPropertyResponseVO = (CommodityPropertyResponseVO) responseVO;
                    if (null != commodityPropertyResponseVO.commodityPropertyList && commodityPropertyResponseVO.commodityPropertyList.size() != 0) {
                        if (commodityPropertyResponseVO.commodityPropertyList.get(0).commodityID.equals(mCommodityData.commodityInfo.commodityID) &&
                                commodityPropertyResponseVO.commodityPropertyList.get(0).marketID.equals(mCommodityData.commodityInfo.marketID)) {
                            mCommodityData.commodityProperty = commodityPropertyResponseVO.commodityPropertyList.get(0);
                            askPaintData();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void receiveClear(ClearResponseVO clearResponseVO) {
        // Acts only on this fragment's market, and at most once per 60 s. For example, a clear
        // arriving 30 s after the last handled one is ignored. The quote and ticks are dropped and
        // the view redrawn, then the trade sections are cleared so that askDataOnce requests them
        // again. Bar arrays are kept.
        if (TextUtils.equals(clearResponseVO.marketID, mCommodityData.commodityInfo.marketID)) {
            long curTime = System.currentTimeMillis();
            if (curTime - mLastReceiveClearTime < ASK_TIME_INTERVAL_TIME) {
                return;
            }
            mLastReceiveClearTime = curTime;
            mCommodityData.quote = null;
            mCommodityData.billDataList = null;
            mPaintView.invalidateView(mCommodityData, 100);
            mCommodityData.commodityMarketData.tradeSectionList = null;
            askDataOnce();
        }
    }

    /**
     * 处理via商品和期货商品分笔响应
     */
    private void receiveBillData(BillDataResponseVO billDataResponseVO) {
        // A null or empty batch changes nothing.
        if (null == billDataResponseVO || null == billDataResponseVO.billDataList || billDataResponseVO.billDataList.size() == 0) {
            return;
        }
        Log.d("收到分笔数据", billDataResponseVO.billDataList.size() + "条dbg");
        // In SERVER_PUSH mode, ticks are requested starting from the last held number itself, so a batch
        // whose newest number is not above the last held one carries nothing new and is ignored.
        if (mRequestPaintDataMode == SERVER_PUSH && null != mCommodityData.billDataList && mCommodityData.billDataList.size() > 0) {
            int lastNum;
            lastNum = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1).num;
            if (billDataResponseVO.billDataList.get(billDataResponseVO.billDataList.size() - 1).num <= lastNum) {
                Log.d("收到分笔数据", "是服务端莫名推送，不用处理dbg");
                return;
            }
        }
        // The tick list is created on first use, so the bar building below can read its size.
        if (null == mCommodityData.billDataList) {
            mCommodityData.billDataList = new Vector<>();
        }
        // Ticks are turned into five-minute bars only when the request asked for that (minute
        // cycles) and the view shows a minute cycle. This runs before the ticks are appended,
        // so lastBill is still the tick that came before this batch.
        if (billDataResponseVO.isJoinCalculate && mPaintView.getCurrentCycle() > KLineView.CYCLE_MONTH) {
            BillDataResponseVO.BillData lastBill = null;
            if (mCommodityData.billDataList.size() > 0) {
                lastBill = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1);
            }
            makeMin5KLineByBill(mCommodityData, billDataResponseVO.billDataList, lastBill);
        }
        addBillData(mCommodityData.billDataList, billDataResponseVO.billDataList);
    }

    /**
     * Appends only ticks numbered above the last held one. If the first new tick is already newer,
     * the whole batch is appended. Otherwise each tick is compared with the current last tick,
     * which advances as ticks are added. For example, a held last of 10 and a batch 9, 10, 11, 12
     * append 11 and 12. receiveBillData guarantees the batch is not empty.
     */
    private void addBillData(Vector<BillDataResponseVO.BillData> oldBillDataList, List<BillDataResponseVO.BillData> newBillDataList) {
        int i;
        if (oldBillDataList.size() == 0) {
            oldBillDataList.addAll(newBillDataList);
        } else if (newBillDataList.get(0).num > oldBillDataList.get(oldBillDataList.size() - 1).num) {
            oldBillDataList.addAll(newBillDataList);
        } else {
            for (i = 0; i < newBillDataList.size(); i++) {
                if (newBillDataList.get(i).num > oldBillDataList.get(oldBillDataList.size() - 1).num) {
                    oldBillDataList.add(newBillDataList.get(i));
                }
            }
        }
    }

    /**
     * 根据分笔计算五分钟周期图表数据
     *
     * @param kLineCommodityData 商品对象
     * @param billDataList       via商品和期货商品分笔
     * @param lastBillData       上一个比对分笔
     */
    private void makeMin5KLineByBill(KLineCommodityData kLineCommodityData, List<BillDataResponseVO.BillData> billDataList, BillDataResponseVO.BillData lastBillData) {
        // Nothing is built without a quote or ticks. The quote's yesterBalancePrice is passed to
        // the padding step.
        if (null == kLineCommodityData || null == kLineCommodityData.quote || null == billDataList || billDataList.size() == 0) {
            return;
        }
        //1. 记录转换前五分钟数据的最后一个点
        int cycleLen = 0;
        KLineData preFiveMinData = null;
        if (null != kLineCommodityData.min5KLine) {
            cycleLen = kLineCommodityData.min5KLine.length;
        }
        // preFiveMinData copies the date, totalAmount and totalMoney of the last bar before any
        // change. It goes to makeMinCycleWhenNotFive at the end together with the changed tail.
        if (0 != cycleLen) {
            preFiveMinData = new KLineData();
            preFiveMinData.date = kLineCommodityData.min5KLine[cycleLen - 1].date;
            preFiveMinData.totalAmount = kLineCommodityData.min5KLine[cycleLen - 1].totalAmount;
            preFiveMinData.totalMoney = kLineCommodityData.min5KLine[cycleLen - 1].totalMoney;
        }
        // Building needs both the market's trade sections and the property's tradeSecNoList.
        // commodityProperty must be non-null when trade sections are present.
        if (null != kLineCommodityData.commodityMarketData.tradeSectionList
                && null != kLineCommodityData.commodityProperty.tradeSecNoList) {
            //2. 当前周期补点，转换行情数据生成五分钟周期图的Min5KLine
            List<KLineData> min5KLines = CommonUtils.AddMin5KLineToCurTime(kLineCommodityData,
                    kLineCommodityData.min5KLine, kLineCommodityData.commodityMarketData.date,
                    kLineCommodityData.commodityMarketData.time,
                    kLineCommodityData.quote.yesterBalancePrice, mCommodityData.todayMin5KLineFileNo);
            // The padded list replaces the bar array only when it is non-empty. The padding uses
            // the server date and time from receiveDateTime and today's file number.
            if (null != min5KLines && min5KLines.size() > 0) {
                kLineCommodityData.min5KLine = CommonUtils.CopyKLineData(min5KLines, kLineCommodityData.min5KLine);
            }
            //3. 简化交易时段转为时间范围
            CommodityPropertyResponseVO.CommodityProperty property = kLineCommodityData.commodityProperty;
            // GetTimeRange limits the market's sections to this commodity's section numbers.
            // GetCurrent5MinTime uses the result to place each tick in a slot.
            List<TradeSectionResponseVO.TradeSection> tradeSectionList = CommonUtils.GetTimeRange(kLineCommodityData.commodityMarketData.tradeSectionList,
                    property.tradeSecNoList);
            KLineData[] tempMin5KLine = kLineCommodityData.min5KLine;
            //4. 转换分笔计算五分钟数据
            long lastBillTotalAmount = 0;
            {
                // Tick totalAmount and totalMoney are handled as running totals, starting from the
                // tick held before this batch. Each bar therefore adds only the increase since the
                // previous tick.
                double lastBillTotalMoney = 0;
                if (null != lastBillData) {
                    lastBillTotalAmount = lastBillData.totalAmount;
                    lastBillTotalMoney = lastBillData.totalMoney;
                }
                KLineData lastKLineData = null;
                if (null != tempMin5KLine && tempMin5KLine.length > 0) {
                    lastKLineData = tempMin5KLine[tempMin5KLine.length - 1];
                }
                for (int i = 0; i < billDataList.size(); i++) {
                    BillDataResponseVO.BillData billData = billDataList.get(i);
                    // Ticks with no price, or whose running volume has not grown, are skipped and
                    // do not move the baseline. For example, with a baseline of 1000, ticks at
                    // 1000 and then 1010 skip the first, and the second adds 10.
                    if (billData.curPrice <= 0.0f || billData.totalAmount <= lastBillTotalAmount) {
                        continue;
                    }
                    //获取分笔所属的微观周期对应的时间
                    long min5dateTime = billData.tradeDate * 10000L
                            + CommonUtils.GetCurrent5MinTime(billData.tradeDate, billData.tradeTime, tradeSectionList);
                    // The slot key is tradeDate times 10000 plus the slot value from
                    // GetCurrent5MinTime. A later slot appends a new bar by copying the array into
                    // one a single element longer. A tick in an earlier slot than the last bar
                    // changes no prices, but it still moves the baseline forward.
                    if (null == lastKLineData || min5dateTime > lastKLineData.date) {
                        if (null == lastKLineData) {
                            lastKLineData = new KLineData();
                            kLineCommodityData.min5KLine = new KLineData[1];
                            kLineCommodityData.min5KLine[0] = lastKLineData;
                        } else {
                            KLineData[] tempKLineDatas = new KLineData[kLineCommodityData.min5KLine.length + 1];
                            for (int j = 0; j < tempKLineDatas.length - 1; j++) {
                                tempKLineDatas[j] = kLineCommodityData.min5KLine[j];
                            }
                            lastKLineData = new KLineData();
                            tempKLineDatas[tempKLineDatas.length - 1] = lastKLineData;
                            kLineCommodityData.min5KLine = tempKLineDatas;
                        }
                        // A new bar opens at the tick's price, takes the increase in volume and
                        // money since the previous tick, and is tagged with today's five-minute
                        // file number.
                        lastKLineData.date = min5dateTime;
                        lastKLineData.openPrice = billData.curPrice;
                        lastKLineData.highPrice = billData.curPrice;
                        lastKLineData.lowPrice = billData.curPrice;
                        lastKLineData.closePrice = billData.curPrice;
                        lastKLineData.reserveCount = billData.reserveCount;
                        lastKLineData.totalAmount += billData.totalAmount - lastBillTotalAmount;
                        lastKLineData.totalMoney += billData.totalMoney - lastBillTotalMoney;
                        lastKLineData.tradeDayFlag = mCommodityData.todayMin5KLineFileNo;
                    } else if (min5dateTime == lastKLineData.date) {
                        // A bar whose totalAmount is still 0 takes its open, high and low from its
                        // first counted tick.
                        if (0 == lastKLineData.totalAmount) {
                            lastKLineData.openPrice = billData.curPrice;
                            lastKLineData.highPrice = billData.curPrice;
                            lastKLineData.lowPrice = billData.curPrice;
                        }
                        if (billData.curPrice > lastKLineData.highPrice) {
                            lastKLineData.highPrice = billData.curPrice;
                        }
                        if (billData.curPrice < lastKLineData.lowPrice) {
                            lastKLineData.lowPrice = billData.curPrice;
                        }
                        lastKLineData.closePrice = billData.curPrice;
                        lastKLineData.reserveCount = billData.reserveCount;
                        lastKLineData.totalAmount += billData.totalAmount - lastBillTotalAmount;
                        lastKLineData.totalMoney += billData.totalMoney - lastBillTotalMoney;
                    }
                    lastBillTotalAmount = billData.totalAmount;
                    lastBillTotalMoney = (float) billData.totalMoney;
                    // The balance price is totalMoney / totalAmount, divided again by the property
                    // unit when the unit is not zero. For example, totalMoney 50000, totalAmount
                    // 10 and unit 100 give 50.
                    if (null != property && 0 != property.unit) {
                        lastKLineData.balancePrice = (float) (lastKLineData.totalMoney / lastKLineData.totalAmount / property.unit);
                    } else {
                        lastKLineData.balancePrice = (float) (lastKLineData.totalMoney / lastKLineData.totalAmount);
                    }
                }
            }
            //5. 根据转换生成的五分钟周期数据生成非五分钟周期画图数据
            int newCycleLen = 0;
            if (null != kLineCommodityData.min5KLine) {
                newCycleLen = kLineCommodityData.min5KLine.length;
            }
            // Only the changed tail is passed on, starting from the old last bar because that bar
            // may have grown. For example, 20 bars before and 22 after pass indexes 19 to 21. With
            // no bars before, every bar is passed.
            if (null != kLineCommodityData.min5KLine && newCycleLen > 0) {
                if (cycleLen <= 0) {
                    mPaintView.makeMinCycleWhenNotFive(Arrays.asList(kLineCommodityData.min5KLine).
                            subList(cycleLen, newCycleLen), 1, preFiveMinData);
                } else {
                    mPaintView.makeMinCycleWhenNotFive(Arrays.asList(kLineCommodityData.min5KLine).
                            subList(cycleLen - 1, newCycleLen), 1, preFiveMinData);
                }
            }
        }
    }

    /**
     * 处理行情推送信息
     */
    private void receiveQuote(QuoteResponseVO quoteResponseVO) {
        if (null == quoteResponseVO || null == quoteResponseVO.quote) {
            return;
        }
        mCommodityData.quote = quoteResponseVO.quote;//更新行情
    }


    /**
     * 处理日K线、月K线或五分钟K线响应报文
     */
    private void receiveKLine(KLineResponseVO kLineResData) {
        // Merges a K-line reply into the array for its type. Types not handled here are ignored.
        switch (kLineResData.kLineType) {
            case KLineRequestVO.DAYKLINE:
                mCommodityData.dayKLine = CommonUtils.CopyKLineData(kLineResData.kLineDataList, mCommodityData.dayKLine);
                // A null result after the merge becomes an empty array, so later code can read its
                // length. reAskWhenSlide still treats an empty array as missing bars.
                if (mCommodityData.dayKLine == null) {
                    mCommodityData.dayKLine = new KLineData[0];
                }
                // The number of the next older day file is taken from the first reply, while the
                // field is still -1. After that, onLoadFinished counts it down.
                if (mCommodityData.preDayKLineFileNo == -1) {
                    mCommodityData.preDayKLineFileNo = kLineResData.preFileNO;
                }
                break;
            case KLineRequestVO.MONTHKLINE:
                mCommodityData.monthKLine = CommonUtils.CopyKLineData(kLineResData.kLineDataList, mCommodityData.monthKLine);
                if (mCommodityData.monthKLine == null) {
                    mCommodityData.monthKLine = new KLineData[0];
                }
                break;
            case KLineRequestVO.MIN5KLINE:
                // A snapshot of the last bar is taken before the merge, as in makeMin5KLineByBill.
                KLineData preFiveMinData = null;
                int min5KLineLen = 0;
                if (null != mCommodityData.min5KLine) {
                    min5KLineLen = mCommodityData.min5KLine.length;
                }
                if (0 != min5KLineLen) {
                    preFiveMinData = new KLineData();
                    preFiveMinData.date = mCommodityData.min5KLine[min5KLineLen - 1].date;
                    preFiveMinData.totalAmount = mCommodityData.min5KLine[min5KLineLen - 1].totalAmount;
                    preFiveMinData.totalMoney = mCommodityData.min5KLine[min5KLineLen - 1].totalMoney;
                }

                mCommodityData.min5KLine = CommonUtils.CopyKLineData(kLineResData.kLineDataList, mCommodityData.min5KLine);
                int newLength = 0;
                if (null != mCommodityData.min5KLine) {
                    newLength = mCommodityData.min5KLine.length;
                }
                if (null != mCommodityData.min5KLine && newLength > 0) {
                    // After a cycle change, the longer minute cycles are rebuilt from all bars and
                    // the view's flag is reset. Otherwise only the tail from the old last bar
                    // onward is passed, as in makeMin5KLineByBill.
                    if (mPaintView.isCycleChangeHappen) {
                        mPaintView.isCycleChangeHappen = false;
                        mPaintView.makeMinCycleWhenNotFive(Arrays.asList(mCommodityData.min5KLine), 2, null);
                    } else {
                        if (min5KLineLen <= 0) {
                            mPaintView.makeMinCycleWhenNotFive(Arrays.asList(mCommodityData.min5KLine).subList(min5KLineLen, newLength), 1, preFiveMinData);
                        } else {
                            mPaintView.makeMinCycleWhenNotFive(Arrays.asList(mCommodityData.min5KLine).subList(min5KLineLen - 1, newLength), 1, preFiveMinData);
                        }
                    }
                }
                if (mCommodityData.min5KLine == null) {
                    mCommodityData.min5KLine = new KLineData[0];
                }
                if (mCommodityData.preMin5KLineFileNo == -1) {
                    mCommodityData.preMin5KLineFileNo = kLineResData.preFileNO;
                }
                // Today's file number is one more than the server's preFileNO. For example, a
                // preFileNO of 41 gives preMin5KLineFileNo 41 and todayMin5KLineFileNo 42. Bars
                // built from ticks carry this number as tradeDayFlag.
                if (mCommodityData.todayMin5KLineFileNo == -1) {
                    mCommodityData.todayMin5KLineFileNo = (short) (kLineResData.preFileNO + 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理系统时间响应信息
     */
    private void receiveDateTime(DateTimeResponseVO dateTimeResponseVO) {
        Log.d("收到系统时间", dateTimeResponseVO.time + "-dbg");
        CommodityMarketData commodityMarketData = mCommodityData.commodityMarketData;
        if (null == commodityMarketData) {
            commodityMarketData = new CommodityMarketData();
        }
        // This date and time are what makeMin5KLineByBill passes to AddMin5KLineToCurTime as the
        // current server time.
        commodityMarketData.date = dateTimeResponseVO.date;
        commodityMarketData.time = dateTimeResponseVO.time;
    }

    /**
     * Starts a download of the next older history file for the current cycle and returns whether
     * one was started. It refuses while a download runs. Nothing is asked for the month cycle, or
     * when the file number is 0 or less.
     */
    public boolean askHistoryKLine() {
        if (!mIsAskHistoryKLineFinished) {
            return false;
        }
        if (null == mCommodityData) {
            return false;
        }
        boolean isRequestHistory = false;
        String URL = "";
        int currentCycle = mPaintView.getCurrentCycle();
        if ((KLineView.CYCLE_DAY == currentCycle) || (KLineView.CYCLE_WEEK == currentCycle)) {
            if (mCommodityData.preDayKLineFileNo > 0) {
                isRequestHistory = true;
                mIsAskHistoryKLineFinished = false;
                mIsRequestedHistory = true;
                mProgressDialog.show();
                // The URL is the service's HTTP path followed by the trimmed market id, the
                // trimmed commodity id, "day" and the file number with ".zip". For example, file 7
                // ends in "day/7.zip".
                URL = mQuotationConnectionService.getHttpURLPath() + mCommodityData.commodityInfo.marketID.trim() + "/" + mCommodityData.commodityInfo.commodityID.trim() + "/day" + "/" + (int) mCommodityData.preDayKLineFileNo + ".zip";
                ((DayTask) mDayTask).setCurURL(URL);
                ((DayTask) mDayTask).setCurFileNo(mCommodityData.preDayKLineFileNo);
                // onContentChanged makes the loader load again with the URL and file number just
                // set. The result arrives in onLoadFinished.
                mDayTask.onContentChanged();
            }
        } else if ((KLineView.CYCLE_MIN5 == currentCycle) || (KLineView.CYCLE_MIN15 == currentCycle) || (KLineView.CYCLE_MIN30 == currentCycle) || (KLineView.CYCLE_MIN60 == currentCycle)) {
            if (mCommodityData.preMin5KLineFileNo > 0) {
                isRequestHistory = true;
                mIsAskHistoryKLineFinished = false;
                mIsRequestedHistory = true;
                mProgressDialog.show();
                // Built the same way as the day URL but under "5min". MinTask passes the file
                // number to each downloaded bar as tradeDayFlag.
                URL = mQuotationConnectionService.getHttpURLPath() + mCommodityData.commodityInfo.marketID.trim() + "/" + mCommodityData.commodityInfo.commodityID.trim() + "/5min" + "/" + (int) mCommodityData.preMin5KLineFileNo + ".zip";
                ((MinTask) mMinTask).setCurURL(URL);
                ((MinTask) mMinTask).setCurFileNo(mCommodityData.preMin5KLineFileNo);
                mMinTask.onContentChanged();
            }
        }
        return isRequestHistory;
    }

    /**
     * 请求日K线和五分钟K线历史数据
     */
    public static List<KLineData> getHistoryData(Context context, String URL, int tradeDayFlag) throws MalformedURLException, NullPointerException, IOException {
        // Static because it runs on the loader thread through DayTask and MinTask. The stream
        // comes from NetWorkFile's cache for this URL.
        InputStream is = null;
        try {
            is = NetWorkFile.getNetWorkCacheFileInputStream(context, URL);
        } catch (Exception e) {
            // This specific exception message turns into the one-element date -100 marker list.
            // Any other exception is passed on to the loader as an IOException.
            if ("10086".equals(e.getMessage())) {
                List<KLineData> datas = new ArrayList<KLineData>();
                KLineData kLineData = new KLineData();
                kLineData.date = -100;
                datas.add(kLineData);
                return datas;
            }
            throw new IOException(e);
        }
        // A missing stream yields an empty list, and onLoadFinished reacts by stepping the file
        // number back.
        if (is == null) {
            return new ArrayList<KLineData>();
        }
        // An empty stream also deletes the cached file for this URL, so the empty copy is not read
        // again on the next attempt.
        if (is.available() == 0) {
            File file = NetWorkFile.getCacheHistoryFileByUrl(context, URL);
            if (null != file && file.exists()) {
                file.delete();
            }
            return new ArrayList<KLineData>();
        }
        // The gzip data holds an int count and then, for each bar, a long date, five floats for
        // open, high, low, close and balance, a long totalAmount, a double totalMoney and a long
        // reserveCount. The caller's file number becomes each bar's tradeDayFlag.
        GZIPInputStream gzipInputStream = new GZIPInputStream(is);
        DataInputStream dataInputStream = new DataInputStream(gzipInputStream);
        List<KLineData> datas = new ArrayList<KLineData>();
        int fileLength = dataInputStream.readInt();
        for (int i = 0; i < fileLength; i++) {
            KLineData kLineData1 = new KLineData();
            kLineData1.date = dataInputStream.readLong();
            kLineData1.openPrice = dataInputStream.readFloat();
            kLineData1.highPrice = dataInputStream.readFloat();
            kLineData1.lowPrice = dataInputStream.readFloat();
            kLineData1.closePrice = dataInputStream.readFloat();
            kLineData1.balancePrice = dataInputStream.readFloat();
            kLineData1.totalAmount = dataInputStream.readLong();
            kLineData1.totalMoney = dataInputStream.readDouble();
            kLineData1.reserveCount = dataInputStream.readLong();
            kLineData1.tradeDayFlag = tradeDayFlag;
            datas.add(kLineData1);
        }
        return datas;
    }

    @Override
    public void refresh() {
        // Without trade sections or a property, the initial chain starts again. Otherwise the
        // dialog is shown and mIsFreshRequest is set, so askDataTimer sends a full quote request.
        // The next matching quote reply clears the flag and dismisses the dialog.
        if (null == mCommodityData.commodityMarketData.tradeSectionList || null == mCommodityData.commodityProperty) {
            askDataOnce();
        } else {
            mProgressDialog.show();
            mIsFreshRequest = true;
            askDataTimer();
        }
    }

    /**
     * 在初次创建图表、切换品种、切换周期或左右滑动时如果cache清空或为空则需要重新请求数据
     */
    private void reAskWhenSlide() {
        int currentCycle = mPaintView.getCurrentCycle();
        // Asks only for what is missing. The full chain runs when sections or the property are
        // absent. askPaintData runs when the quote or ticks are gone, or when the current cycle
        // has no bars. With everything held, nothing is sent.
        if (null != mCommodityData.commodityMarketData.tradeSectionList && null != mCommodityData.commodityProperty) {
            if (null == mCommodityData.quote || null == mCommodityData.billDataList) {
                mProgressDialog.show();
                askPaintData();
            } else if ((currentCycle <= KLineView.CYCLE_WEEK && (null == mCommodityData.dayKLine || mCommodityData.dayKLine.length <= 0))
                    || (currentCycle == KLineView.CYCLE_MONTH && (null == mCommodityData.monthKLine || mCommodityData.monthKLine.length <= 0))
                    || (currentCycle > KLineView.CYCLE_MONTH && (null == mCommodityData.min5KLine || mCommodityData.min5KLine.length <= 0))) {
                //K线数据为空
                mProgressDialog.show();
                askPaintData();
            }
        } else {
            askDataOnce();
        }
    }

    /**
     * 在不关闭kline主界面的情况下清除图表数据
     */
    private void emptyPaintData() {
        // Drops the quote, the ticks and all three bar arrays, and keeps the trade sections, the
        // property and the file numbers. reAskWhenSlide then sees the quote as missing and calls
        // askPaintData.
        mCommodityData.quote = null;
        mCommodityData.billDataList = null;
        mCommodityData.dayKLine = null;
        mCommodityData.monthKLine = null;
        mCommodityData.min5KLine = null;
    }

    public int getStoredVirtualRatio() {
        // Returns the ratio that onDestroy stored in the service.
        return mQuotationConnectionService.getStoredVirtualRatio();
    }

    public void setControlIbPosition(int buyNewWidth, int buyNewHeight, int buyNewLeftMargin) {
        // Places the control bar at the given left and top margins with the given width and
        // wrapped height, and makes it visible.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(buyNewWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(buyNewLeftMargin, buyNewHeight, 0, 0);
        mLlControl.setLayoutParams(layoutParams);
        mLlControl.setVisibility(View.VISIBLE);
    }

    @Override
    public double getBuyFirstPrice() {
        // Returns the buy price of the quote's first level, or 0 when there is no quote, the level
        // list is null or empty, or that price is not positive.
        if (null != mCommodityData.quote && null != mCommodityData.quote.bsList &&
                mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote.bsList.get(0).buyPrice > 0) {
            return mCommodityData.quote.bsList.get(0).buyPrice;
        }
        return 0;
    }

    @Override
    public double getSellFirstPrice() {
        // Same as getBuyFirstPrice, but for the first level's sell price.
        if (null != mCommodityData.quote && null != mCommodityData.quote.bsList &&
                mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote.bsList.get(0).sellPrice > 0) {
            return mCommodityData.quote.bsList.get(0).sellPrice;
        }
        return 0;
    }

    @Override
    public double getNewestPrice() {
        // Returns the quote's current price, or 0 when there is no quote or the price is not
        // positive.
        if (null != mCommodityData.quote && mCommodityData.quote.curPrice > 0) {
            return mCommodityData.quote.curPrice;
        }
        return 0;
    }

    @Override
    public QuoteResponseVO.Quote getCurQuote() {
        // Returns null while the fragment has no chart data yet.
        if (null == mCommodityData) {
            return null;
        }
        return mCommodityData.quote;
    }

    /**
     * Loads one five-minute history file. askHistoryKLine sets the URL and file number before
     * triggering the loader. loadInBackground returns null when getHistoryData throws.
     */
    public static class MinTask extends AsyncTaskLoader<List<KLineData>> {
        private Context context;
        private FiveMinLineHttpRequestVO fiveMinLineHttpRequestVO;
        private ProgressDialog progressDialog;
        private String URL;
        private int curFileNo;

        public void setProgressDialog(ProgressDialog ProgressDialog) {
            progressDialog = ProgressDialog;
        }

        public void setCurFileNo(int fileNo) {
            curFileNo = fileNo;
        }

        public void setCurURL(String curURL) {
            URL = new String(curURL);
        }

        public MinTask(Context context, FiveMinLineHttpRequestVO fiveMinLineHttpRequestVO) {
            super(context);
            this.context = context;
            // Copies the two ids into a request object of its own instead of keeping the caller's
            // object.
            this.fiveMinLineHttpRequestVO = new FiveMinLineHttpRequestVO();
            this.fiveMinLineHttpRequestVO.marketID = fiveMinLineHttpRequestVO.marketID;
            this.fiveMinLineHttpRequestVO.commodityID = fiveMinLineHttpRequestVO.commodityID;
        }

        @Override
        public List<KLineData> loadInBackground() {
            List<KLineData> datas = null;
            try {
                // curFileNo is passed as the tradeDayFlag for every bar read.
                datas = getHistoryData(context, URL, curFileNo);
                return datas;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void deliverResult(List<KLineData> datas) {
            // The shared progress dialog is dismissed after each delivery, whatever the result.
            super.deliverResult(datas);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Works like MinTask, but for day history files. onLoadFinished tells the two apart by type or
     * by comparing against the held loader fields.
     */
    public static class DayTask extends AsyncTaskLoader<List<KLineData>> {
        private Context context;
        private DayLineHttpRequestVO dayLineHttpRequestVO;
        private ProgressDialog progressDialog;
        private String URL;
        private int curFileNo;

        public void setProgressDialog(ProgressDialog ProgressDialog) {
            progressDialog = ProgressDialog;
        }

        public void setCurFileNo(int fileNo) {
            curFileNo = fileNo;
        }

        public void setCurURL(String curURL) {
            URL = new String(curURL);
        }

        public DayTask(Context context, DayLineHttpRequestVO dayLineHttpRequestVO) {
            super(context);
            this.context = context;
            this.dayLineHttpRequestVO = new DayLineHttpRequestVO();
            this.dayLineHttpRequestVO.marketID = dayLineHttpRequestVO.marketID;
            this.dayLineHttpRequestVO.commodityID = dayLineHttpRequestVO.commodityID;
        }

        @Override
        public List<KLineData> loadInBackground() {
            List<KLineData> datas = null;
            try {
                // curFileNo is passed as the tradeDayFlag for every day bar read.
                datas = getHistoryData(context, URL, curFileNo);
                return datas;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void deliverResult(List<KLineData> datas) {
            super.deliverResult(datas);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    }


}
