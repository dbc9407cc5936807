/*
 * Shows an intraday minute-line chart for one commodity and keeps it current by polling the shared
 * quotation service. setCommodity picks up or creates the commodity's cached data holder,
 * resetView draws what is already known, and startAsk sends a first batch of requests and starts a
 * quote/bill poll and a one-minute server-time poll on mHandler. onReceive filters responses to
 * this market and commodity and hands each kind to an AsyncTask that merges it into mCommodityData
 * while locked on that object, then redraws. Trade sections and commodity property are fetched
 * before drawing data, and a market clear or a new trading date wipes the data and restarts that
 * sequence.
 */
package gnnt.MEBS.QuotationF.zhyh.widget;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.QuotationF.zhyh.fragment.BaseGraphFragment;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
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
 * 分时图
 */

public class MinLineWidget extends BaseGraphFragment implements I_QuotationInterface.IMinLineWidget {
    /**
     * Log tag for the interval errors in startCircleAskData and startCircleAskTime.
     */
    public static String TAG = "MinLineFragment";
//1分钟的毫秒数，60*1000
    private final long ASK_TIME_INTERVAL_TIME = 60000;


    /**
     * Built in code in onCreateView; every redraw goes through its invalidateView with the current
     * data holder and a numeric code that differs by which kind of data changed.
     */
    private MinLineWidgetView mPaintView;

    /**
     * Holds quote, bill list, minute points, trade sections and property; setCommodity fetches it
     * from, or puts it into, the service's per-commodity cache, and it is the monitor that every
     * merge and the clear synchronize on.
     */
    private MinLineCommodityData mCommodityData;//承载各项数据的类




    //上次响应清盘的时间，60秒之内不重复处理
    private long mLastReceiveClearTime;

    //补齐分时数据时是否因为没有报价而缺少昨结算价，缺少时在下次收到报价时用报价的昨结算价补上
    //该标志共修改2处：
    //dealReceivedMinDataList（mIsNeedQuote=true）
    //receiveQuote（mIsNeedQuote=false）
    private boolean mIsNeedQuote = false;

    /**
     * Set when this widget sends its own commodity-property request; property responses that
     * arrive while it is still false are ignored in onReceive.
     */
    private boolean mIsReqCommodityProperty = false;

    public MinLineWidget() {
    }

    /**
     * Quote/bill poll: sends one askDataTimer batch and reposts itself, so it repeats every
     * mAskDataIntervalTime until stopCircleAskData removes it; only the first delay comes from
     * startCircleAskData.
     */
    private Runnable askDataRunnable = new Runnable() {
        @Override
        public void run() {
            askDataTimer();
            mHandler.postDelayed(askDataRunnable, mAskDataIntervalTime);
        }
    };


    /**
     * Server-time poll for the commodity's market, repeating every ASK_TIME_INTERVAL_TIME;
     * askDataOnce also runs it directly to send one request at once and restart the cycle.
     */
    private Runnable askTimeRunnable = new Runnable() {
        @Override
        public void run() {
            DateTimeRequestVO requestDataVo = new DateTimeRequestVO();
            requestDataVo.marketID = mCommodityData.commodityInfo.marketID;
            mQuotationConnectionService.askForData(requestDataVo);
            mHandler.postDelayed(askTimeRunnable, ASK_TIME_INTERVAL_TIME);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is a singleton; startAsk, stopAsk and the request methods all use this
        // reference, so it must be set before any of them run.
        mQuotationConnectionService = QuotationConnectionService.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPaintView = new MinLineWidgetView(getActivity(), this);
        mPaintView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return mPaintView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defers resetView until the first layout pass has completed; the listener removes itself
        // on that first call, so later layouts do not reset the chart.
        mPaintView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPaintView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                resetView();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops response delivery once the view is torn down, since the tasks started from
        // onReceive redraw through mPaintView.
        QuotationConnectionService.getInstance().unregisterQuotationReceiveListener(this);
    }

    /**
     * Ignores the call unless both IDs are non-empty; note that CommodityInfo takes the market ID
     * first.
     */
    public void setCommodity(String commodityID, String marketID) {
        if (!TextUtils.isEmpty(commodityID) && !TextUtils.isEmpty(marketID)) {
            setCommodity(new CommodityInfo(marketID, commodityID));
        }
    }

    public void setCommodity(CommodityInfo commodityInfo) {
        if (commodityInfo == null) {
            return;
        }
        //先从服务的缓存中取该商品的数据
        mCommodityData = QuotationConnectionService.getInstance().getMinLineWidgetCommodityData(commodityInfo);
        // A cached holder is reused only when it has both commodityInfo and commodityMarketData;
        // otherwise a fresh one replaces it in the cache, so later code can dereference
        // commodityMarketData without checking.
        if (mCommodityData == null || mCommodityData.commodityInfo == null || mCommodityData.commodityMarketData == null) {
            //如果有空的必要内部属性，就重建这个对象
            mCommodityData = new MinLineCommodityData();
            mCommodityData.commodityInfo = commodityInfo;//重建对象时，要将商品的重要信息传入
            mCommodityData.commodityMarketData = new CommodityMarketData();//保证commodityMarketData不为空
            QuotationConnectionService.getInstance().putMinLineWidgetCommodityData(mCommodityData.commodityInfo, mCommodityData);
        }
        // Before the view exists resetView returns early, and the layout listener from
        // onViewCreated does the draw and polling start later.
        resetView();
    }

    private void resetView() {

        // Both setCommodity and the first layout call this, so whichever of them happens last does
        // the work; until the fragment is attached, the view exists and a commodity is set,
        // nothing happens.
        if (!isAdded() || mPaintView == null || mCommodityData == null) {
            return;
        }
        mPaintView.resetView();

        //如果要画的商品有必要的数据可画，就先画
        if (mCommodityData.quote == null || mCommodityData.commodityProperty == null || mCommodityData.commodityMarketData.tradeSectionList == null) {
            //从服务的缓存中取交易时段和商品属性，取到商品属性就先画
            getPropertySectionFromService();
            // With the property known but quote or sections still missing, draws with code 0; with
            // all three present the full redraw uses code 100.
            if (mCommodityData.commodityProperty != null) {
                mPaintView.invalidateView(mCommodityData, 0);
            }
        } else {
            mPaintView.invalidateView(mCommodityData, 100);
        }
        // Polling starts even when data is incomplete; askDataOnce then asks for trade sections
        // first.
        startAsk();
    }

    @Override
    public void onStart() {
        super.onStart();
        startAsk();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAsk();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mQuotationConnectionService != null) {
            mQuotationConnectionService.unregisterQuotationReceiveListener(this);
        }

    }

    @Override
    public void startAsk() {
        if (mCommodityData == null) {
            return;
        }
        //如果本身或父fragment中有隐藏的，就不请求
        Fragment lf = this;
        // Walks up through the parent fragments; a hidden fragment anywhere on that chain means
        // nothing is requested and no timer starts.
        while (lf != null) {
            if (lf.isHidden()) {
                return;
            }
            lf = lf.getParentFragment();
        }
        //上来就先问一次
        askDataOnce();

        // stopAsk removes pending runnables, including the time poll that askDataOnce just posted,
        // so repeated startAsk calls from onStart and resetView never leave two copies of either
        // poll running.
        stopAsk();
        mQuotationConnectionService.registerQuotationReceiveListener(this);
        //请求行情，取最新数据，3S一次
        startCircleAskData(3000);
        //请求服务器时间，1分钟询问一次
        startCircleAskTime(ASK_TIME_INTERVAL_TIME);

    }

    @Override
    public void stopAsk() {

        // Calling this when nothing is scheduled has no effect, because Handler.removeCallbacks
        // ignores runnables that are not queued.
        mQuotationConnectionService.unregisterQuotationReceiveListener(this);
        stopCircleAskData();
        stopCircleAskTime();
    }

    public void startCircleAskData(long time) {
        // A negative delay is rejected with a log entry and leaves this poll stopped; a delay of
        // zero starts it on the next message-loop pass.
        if (time < 0) {
            Log.e(TAG, "循环请求间隔时间不能小于0");
            return;
        }
        mHandler.postDelayed(askDataRunnable, time);
    }

    public void stopCircleAskData() {
        mHandler.removeCallbacks(askDataRunnable);
    }

    public void startCircleAskTime(long time) {
        if (time < 0) {
            Log.e(TAG, "循环请求间隔时间不能小于0");
            return;
        }
        mHandler.postDelayed(askTimeRunnable, time);
    }

    public void stopCircleAskTime() {
        mHandler.removeCallbacks(askTimeRunnable);
    }

    /**
     * 如果服务的缓存中有数据，就取过来用
     */
    private void getPropertySectionFromService() {
        // Copies the market's trade-section list and this commodity's property from the service
        // tables; the property is overwritten even when the table has no entry, which leaves it
        // null.
        if (mQuotationConnectionService.getMarketDataTable().get(mCommodityData.commodityInfo.marketID) != null) {
            mCommodityData.commodityMarketData.tradeSectionList = mQuotationConnectionService.getMarketDataTable().get(mCommodityData.commodityInfo.marketID).tradeSectionList;
        }
        mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
    }

    @Override
    public void askDataOnce() {
        if (mCommodityData == null) {
            return;
        }

        // Removing the pending time poll before running it directly sends a time request now and
        // leaves exactly one future run queued.
        mHandler.removeCallbacks(askTimeRunnable);
        askTimeRunnable.run();
        // Without trade sections or property the minute merge cannot place points, so only the
        // trade-section request goes out; its response in onReceive then requests the property or
        // calls askPaintData.
        if (mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData.commodityMarketData.tradeSectionList.size() == 0 || mCommodityData.commodityProperty == null) {
            //先请求交易时段，收到后再请求商品属性和画图数据
            TradeSectionRequestVO tradeSectionRequestVo = new TradeSectionRequestVO();
            tradeSectionRequestVo.marketID = mCommodityData.commodityInfo.marketID;
            mQuotationConnectionService.askForData(tradeSectionRequestVo);
        } else {
            askPaintData();
        }
    }

    /**
     * Sends the full set of drawing requests at once: quote, minute data, bill details and server
     * time. Each resumes after the newest local item when one exists (the quote time, the last
     * minute point's date and time, the last bill number plus one); otherwise it asks from zero or
     * for a fixed count. Bills fetched here carry isJoinCalculate false, so they only extend the
     * bill list and are not turned into minute points.
     */
    private void askPaintData() {
        QuoteRequestVO quoteRequestVo = new QuoteRequestVO();
        quoteRequestVo.commodityInfo = mCommodityData.commodityInfo;
        if (mCommodityData != null && mCommodityData.quote != null) {
            quoteRequestVo.time = DateUtil.formatDate(mCommodityData.quote.time, "yyyyMMddHHmmss");
        } else {
            quoteRequestVo.time = "0";
        }
        mQuotationConnectionService.askForData(quoteRequestVo);

        //分时数据
        MinDataRequestVO minDataRequestVo = new MinDataRequestVO();
        minDataRequestVo.oneOrManyType = 1;
        minDataRequestVo.commodityInfoList.add(mCommodityData.commodityInfo);
        if (mCommodityData != null && mCommodityData.minLineList != null && mCommodityData.minLineList.size() > 0) {
            MinDataVO lastData = mCommodityData.minLineList.get(mCommodityData.minLineList.size() - 1);
            minDataRequestVo.date = lastData.tradeDate;
            minDataRequestVo.time = lastData.time;
        } else {
            minDataRequestVo.date = 0;
            minDataRequestVo.time = 0;
        }
        mQuotationConnectionService.askForData(minDataRequestVo);
        //成交明细
        BillDataRequestVO billDataRequestVo = new BillDataRequestVO();
        billDataRequestVo.commodityInfo = mCommodityData.commodityInfo;
        billDataRequestVo.isJoinCalculate = false;
        if (mCommodityData != null && mCommodityData.billDataList != null && mCommodityData.billDataList.size() > 0) {
            billDataRequestVo.startNum = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1).num + 1;
            billDataRequestVo.endNum = -1;
        } else {
            // With bills held, e.g. last num 57, the request covers 58 onward with an open end of
            // -1; with none, startNum -1 and endNum 20 use the same form that askDataTimer's
            // comment describes as the newest entries, here 20 of them.
            billDataRequestVo.startNum = -1;
            billDataRequestVo.endNum = 20;
        }
        mQuotationConnectionService.askForData(billDataRequestVo);

        DateTimeRequestVO dateTimeRequestVo=new DateTimeRequestVO();
        dateTimeRequestVo.marketID=mCommodityData.commodityInfo.marketID;
        mQuotationConnectionService.askForData(dateTimeRequestVo);
    }

    @Override
    public void askDataTimer() {
        if (mCommodityData == null) {
            return;
        }
        //报价，如果缓存里存在且不是刷新请求，就从缓存里报价的时间开始请求，否则请求最新行情
        QuoteRequestVO quoteRequestVo = new QuoteRequestVO();
        quoteRequestVo.commodityInfo = mCommodityData.commodityInfo;
        // During a refresh, or before any quote exists, the time field stays at the request
        // object's default; refresh sets mIsFreshRequest, and the first matching quote response
        // clears it.
        if (mCommodityData != null && mCommodityData.quote != null && !mIsFreshRequest) {
            quoteRequestVo.time = DateUtil.formatDate(mCommodityData.quote.time, "yyyyMMddHHmmss");
        }
        mQuotationConnectionService.askForData(quoteRequestVo);

        //成交明细，如果存在，就取缓存中最新的一个的流水号，请求这个以后的数据并用于合成分时数据；如果不存在，就请求最新10条，不参与合成分时数据，同时请求分时数据
        BillDataRequestVO billDataRequestVo = new BillDataRequestVO();
        billDataRequestVo.commodityInfo = mCommodityData.commodityInfo;
        billDataRequestVo.isJoinCalculate = true;
        if (mCommodityData != null && mCommodityData.billDataList != null && mCommodityData.billDataList.size() > 0) {
            billDataRequestVo.startNum = mCommodityData.billDataList.get(mCommodityData.billDataList.size() - 1).num + 1;
            billDataRequestVo.endNum = -1;
        } else {
            billDataRequestVo.startNum = -1;
            billDataRequestVo.endNum = 10;
            billDataRequestVo.isJoinCalculate = false;
            //分时数据，该逻辑执行的条件是成交明细因为没有数据，不能构造本地分时数据而发的成交明细请求
            MinDataRequestVO minDataRequestVo = new MinDataRequestVO();
            minDataRequestVo.oneOrManyType = 1;
            minDataRequestVo.commodityInfoList.add(mCommodityData.commodityInfo);
            if (mCommodityData != null && mCommodityData.minLineList != null && mCommodityData.minLineList.size() > 0) {
                MinDataVO lastData = mCommodityData.minLineList.get(mCommodityData.minLineList.size() - 1);
                minDataRequestVo.date = lastData.tradeDate;
                minDataRequestVo.time = lastData.time;
            } else {
                minDataRequestVo.date = 0;
                minDataRequestVo.time = 0;
            }
            mQuotationConnectionService.askForData(minDataRequestVo);


        }
        mQuotationConnectionService.askForData(billDataRequestVo);

    }

    /**
     * Runs for every response the service delivers while this widget is registered. Market-info,
     * clear and trade-section handling happen first, outside the lock; the switch then dispatches
     * under mCommodityData's monitor to background tasks that lock the same object, so each merge
     * waits until this call has left the block.
     */
    @Override
    public void onReceive(ResponseVO responseVo) {

        //此处先判断数据对不对，如果不对，就不走后边的，防止没数据的时候出错
        if(responseVo==null|| mCommodityData==null){
            return;
        }

        Hashtable<String, MarketDataVO> marketDataTable = QuotationConnectionService.getInstance().getMarketDataTable();
        // Refreshes the market type from the service table on market-info responses; the later
        // switch case then restarts the request sequence with askDataOnce.
        if (responseVo.getProtocolName() == MarketInfoResponseVO.PROTOCOL && marketDataTable != null && marketDataTable.get(mCommodityData.commodityInfo.marketID) != null) {
            mCommodityData.commodityMarketData.marketType = marketDataTable.get(mCommodityData.commodityInfo.marketID).marketType;
        }

        if (responseVo.getProtocolName() == ClearResponseVO.PROTOCOL) {
            receiveClear((ClearResponseVO) responseVo);
        }
        if (responseVo.getProtocolName() == MarketInfoResponseVO.PROTOCOL) {
            askTradeSection(mCommodityData.commodityInfo.marketID);
        }
        // Before the switch stores a new trade-section list, compares trading dates: when both the
        // stored and the received lists are non-empty and their first sections' tradeDate differ,
        // a clear for this market is built and handled, so the previous day's points are wiped; a
        // first load with no stored list never triggers it.
        if (responseVo.getProtocolName() == 8) {
            TradeSectionResponseVO vo = (TradeSectionResponseVO) responseVo;
            if (!mCommodityData.commodityInfo.marketID.equals(vo.marketID)) {
                return;
            }
            if (vo.tradeSetionList == null) {
                return;
            }


            //如果收到的交易时段和本地的不同，则开始清分时数据
            //如果交易时段数组不为空（有动过，就不再走）并且新来的交易时段数组不为空（新来的有交易时段，不然没法查），
            //并且新来的日期和本地取出来的日期不同（不同说明新的已经刷了）
            if (mCommodityData.commodityMarketData.tradeSectionList != null &&
                    mCommodityData.commodityMarketData.tradeSectionList.size() != 0 &&
                    vo.tradeSetionList.size() != 0
                    && (vo.tradeSetionList.get(0).tradeDate != mCommodityData.commodityMarketData.tradeSectionList.get(0).tradeDate)) {

                ClearResponseVO clearResponseVo = new ClearResponseVO();
                clearResponseVo.marketID = mCommodityData.commodityInfo.marketID;
                receiveClear(clearResponseVo);
            }
            // Stored here so the next comparison has a baseline; a clear above has just nulled the
            // list, and the switch case below assigns the same list again.
            mCommodityData.commodityMarketData.tradeSectionList = vo.tradeSetionList;


        }

        synchronized (mCommodityData) {


            switch (responseVo.getProtocolName()) {


                case MarketInfoResponseVO.PROTOCOL:
                    askDataOnce();
                    break;


            // Server-time responses for another market leave the method entirely, skipping the
            // rest of the switch.
            case DateTimeResponseVO.PROTOCOL:
                DateTimeResponseVO dateTimeResponseVo=(DateTimeResponseVO)responseVo;
                if (!dateTimeResponseVo.marketID.equals(mCommodityData.commodityInfo.marketID)) {
                    return;

                } else {
                    new DateTimeDealAsyncTask().execute(dateTimeResponseVo);
                }

                break;
                case 4:
                    // Quotes must match both market and commodity; the first matching one after a
                    // refresh also ends the fresh-request state and hides the progress dialog.
                    QuoteResponseVO quoteResponseVo = (QuoteResponseVO) responseVo;
                    if (quoteResponseVo.quote == null) {
                        return;
                    }
                    if (!quoteResponseVo.quote.marketID.equals(mCommodityData.commodityInfo.marketID) || !quoteResponseVo.quote.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
                        return;
                    }
                    if (mIsFreshRequest) {
                        mIsFreshRequest = false;
                        mProgressDialog.dismiss();
                    }
                    new QuoteDealAsyncTask().execute(quoteResponseVo);
                    break;


                case MinDataResponseVO.PROTOCOL:
                    MinDataResponseVO minDataResponseVo = (MinDataResponseVO) responseVo;
                    if (!minDataResponseVo.marketID.equals(mCommodityData.commodityInfo.marketID) || !minDataResponseVo.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
                        return;

                    } else {
                        new MinDataDealAsyncTask().execute(minDataResponseVo);
                    }
                    break;
                case BillDataResponseVO.PROTOCOL:
                    BillDataResponseVO billDataResponseVo = (BillDataResponseVO) responseVo;
                    if (!billDataResponseVo.marketID.equals(mCommodityData.commodityInfo.marketID) || !billDataResponseVo.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
                        return;

                    } else {
                        new BillDataDealAsyncTask().execute(billDataResponseVo);
                    }

                    break;


                // After accepting the section list, uses the service's cached property when
                // present and goes straight to askPaintData; otherwise requests the property and
                // marks that a property response is expected.
                case 8:
                    TradeSectionResponseVO vo = (TradeSectionResponseVO) responseVo;
                    if (!mCommodityData.commodityInfo.marketID.equals(vo.marketID)) {
                        return;
                    }
                    if (vo.tradeSetionList == null) {
                        return;
                    }
                    mCommodityData.commodityMarketData.tradeSectionList = vo.tradeSetionList;
                    mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
                    if (mCommodityData.commodityProperty == null) {
                        Log.d("\u8868\u4e2d\u5546\u54c1\u5c5e\u6027\u4e3a\u7a7a\uff0c\u8bf7\u6c42", "ghxa");
                        mIsReqCommodityProperty = true;
                        CommodityPropertyRequestVO requestVo = new CommodityPropertyRequestVO();
                        requestVo.marketID = mCommodityData.commodityInfo.marketID;
                        requestVo.commodityID = mCommodityData.commodityInfo.commodityID;
                        mQuotationConnectionService.askForData(requestVo);
                    } else {
                        Log.d("\u8868\u4e2d\u5546\u54c1\u5c5e\u6027\u4e0d\u4e3a\u7a7a\uff0c\u4e0d\u8bf7\u6c42\u5546\u54c1\u5c5e\u6027", "ghxa");
                        askPaintData();
                    }

                    break;

                case CommodityPropertyResponseVO.PROTOCOL:
                    // Property responses are used only after this widget has asked, and only the
                    // first list entry is checked against this commodity; a match is stored and
                    // the drawing requests follow.
                    if (!mIsReqCommodityProperty) {
                        return;
                    }
                    if (((CommodityPropertyResponseVO) responseVo).commodityPropertyList == null || ((CommodityPropertyResponseVO) responseVo).commodityPropertyList.size() == 0) {
                        return;
                    }
                    //如果收到的商品属性不是画图所需商品的商品属性，直接return，不需要刷界面了
                    if (!((CommodityPropertyResponseVO) responseVo).commodityPropertyList.get(0).commodityID.equals(mCommodityData.commodityInfo.commodityID) || !((CommodityPropertyResponseVO) responseVo).commodityPropertyList.get(0).marketID.equals(mCommodityData.commodityInfo.marketID)) {
                        return;
                    }
                    mCommodityData.commodityProperty = ((CommodityPropertyResponseVO) responseVo).commodityPropertyList.get(0);
                    askPaintData();
                    break;
            }

        }


    }

    /**
     * Wipes quote, bills, minute points and trade sections for a clear on this commodity's market,
     * then asks again. Clears within 60000 ms of the last handled one are dropped: one handled at
     * t=0 s means one at t=30 s is ignored and one at t=61 s is handled. The view is redrawn while
     * the section list is still set, then the sections are nulled so askDataOnce takes the
     * trade-section-first path.
     */
    @Override
    protected void receiveClear(ClearResponseVO responseVo) {
        //只处理本商品所在市场的清盘
        if (!TextUtils.equals(responseVo.marketID, mCommodityData.commodityInfo.marketID)) {
            return;
        }

        //如果距离上次响应这个清盘还没过1分钟，不做任何操作
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastReceiveClearTime < ASK_TIME_INTERVAL_TIME) {//不到60秒，不执行
            return;
        }
        mLastReceiveClearTime = currentTime;

        //收到了清盘，就从清各种数据开始，清完以后，去请求这些数据，这些数据收到以后，再画图

        synchronized (mCommodityData) {
        //清报价数据
        mCommodityData.quote = null;

        //清成交明细数据
        mCommodityData.billDataList = null;

        //清分时数据
        mCommodityData.minLineList = null;

        mPaintView.invalidateView(mCommodityData, 100);

        //清交易时段
        mCommodityData.commodityMarketData.tradeSectionList = null;
        }

        //清除分时图时间
        mPaintView.clearTimeAndMark();

        //重新请求数据，再请求交易时段
        askDataOnce();
        askTradeSection(responseVo.marketID);


    }

    /**
     * Missing or empty lists are dropped here because the merge reads the first and last items
     * unconditionally.
     */
    private void receiveMinLineData(MinDataResponseVO responseVo) {
        if (responseVo == null) {
            return;
        }
        //收到的分时数据为空就不处理
        if (responseVo.minDataList == null || responseVo.minDataList.size() == 0) {
            return;
        }
        //把收到的分时数据合并到本地分时数据中
        dealReceivedMinDataList(responseVo.minDataList);

    }

    /**
     * Merges time-ordered minute items into minLineList so that each list position equals the
     * item's minute index within the commodity's trading ranges. Without trade sections and
     * property it only ensures the list exists. New items replace every stored point from their
     * first index onward, gaps are filled by carrying the previous point forward, and if the
     * stored list reached further than the new items, it is padded back out to its old length.
     */
    private void dealReceivedMinDataList(List<MinDataResponseVO.MinData> minDataList) {

        synchronized (mCommodityData) {

            //如果本地没有分时数组，就新建一个分时数组
            if (mCommodityData.minLineList == null) {
                mCommodityData.minLineList = new Vector<MinDataVO>();
            }
            if (mCommodityData.commodityMarketData == null || mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData.commodityMarketData.tradeSectionList.size() == 0 || mCommodityData.commodityProperty == null || mCommodityData.commodityProperty.tradeSecNoList == null) {
                return;
            }
            // Builds the range list from the market sections and the property's tradeSecNoList;
            // every index and time conversion below uses it, and an empty result stops the merge.
            List<TradeSectionResponseVO.TradeSection> timeRangeArray = CommonUtils.GetTimeRange(mCommodityData.commodityMarketData.tradeSectionList, mCommodityData.commodityProperty.tradeSecNoList);
            if (timeRangeArray.size() == 0) {
                return;
            }


            //取出时间区间，看老的分时图什么时候有数据
            //1.如果分时图没有老数据，就直接插入新的
            //2.如果分时图有老数据，且新的可以插在老的后面，那就取出老的最后一个时间，根据这个时间在时间区间里找到对应的数据补齐，新来的数据中，将早于老数据的部分都去掉（相同的这部分不管，老的也是新来的，之前保留的锯齿线防止历史数据覆盖）
            //3.如果分时图有老数据，且新的无法插在老的后面，那就看和老的时间区间是否有交叉，把交叉的去掉，再交叉；

            //第一步，求出本地分时图时间索引，如果它大于新数据最后的索引，说明是历史数据请求回来之前来了更新行情，那么就把这部分补齐，这个情况对应第三步
            //第二步，把当前该删的删了，然后该插入的插入，要删的偏前，要插入的偏后
            //第三步，只有本地分时图原来的末尾索引大于新数据末尾时才需要执行这一步，这个索引减当前数组顶，得到的就是需要补的条数，这时就对最后一个条目进行复制；
            int storedEndIndex = -1;
            // Example: stored points occupy indices 0..9 and the new items span indices 3..6; the
            // end index 6 is below 9, so 9 is remembered for the final padding step.
            int endIndex = CommonUtils.GetMinLineIndexFromTime(minDataList.get(minDataList.size() - 1).tradeDate, minDataList.get(minDataList.size() - 1).tradeTime, timeRangeArray, 60);
            if (endIndex < mCommodityData.minLineList.size() - 1) {
                storedEndIndex = mCommodityData.minLineList.size() - 1;
            }
            int beginIndex = CommonUtils.GetMinLineIndexFromTime(minDataList.get(0).tradeDate, minDataList.get(0).tradeTime, timeRangeArray, 60);

            //移除时间索引不小于新数据起始索引的旧数据
            for (int i = mCommodityData.minLineList.size() - 1; i >= beginIndex; i--) {
                mCommodityData.minLineList.remove(i);
            }
            // Continuing the example, indices 9 down to 3 were removed, leaving 0..2, so indexRef
            // is 2; if beginIndex lies past the end, nothing is removed and the loop below bridges
            // the gap.
            int indexRef = mCommodityData.minLineList.size() - 1;


            //填充
            for (int i = 0; i < minDataList.size(); i++) {
                MinDataResponseVO.MinData minDataItem = minDataList.get(i);
                endIndex = CommonUtils.GetMinLineIndexFromTime(minDataItem.tradeDate, minDataItem.tradeTime, timeRangeArray, 60);
                // Appends one carried-forward point per missing index. For the item at 3 with
                // indexRef 2, j=2 appends a copy of point 2 stamped with index 3's time, which is
                // then overwritten by the item; for an item at 6 after one at 4, copies are added
                // for 5 and 6, and only 6 is overwritten, so 5 keeps point 4's values.
                for (int j = indexRef; j < endIndex; j++) {
                    MinDataVO minData = new MinDataVO();
                    // j is -1 only when the list was empty: the opening point at index 0 starts
                    // from the quote's yesterBalancePrice, or, with no quote yet, stays zeroed and
                    // mIsNeedQuote lets receiveQuote fill it later.
                    if (j >= 0) {
                        minData.tradeDate = mCommodityData.minLineList.elementAt(j).tradeDate;
                        minData.time = CommonUtils.GetTimeFromTimeIndex(j + 1, timeRangeArray) * 100;
                        minData.curPrice = mCommodityData.minLineList.elementAt(j).curPrice;
                        minData.totalAmount = mCommodityData.minLineList.elementAt(j).totalAmount;
                        minData.totalMoney = mCommodityData.minLineList.elementAt(j).totalMoney;
                        minData.averPrice = mCommodityData.minLineList.elementAt(j).averPrice;
                        minData.reserveCount = mCommodityData.minLineList.elementAt(j).reserveCount;
                    } else {
                        minData.time = CommonUtils.GetTimeFromTimeIndex(0, timeRangeArray) * 100;
                        if (mCommodityData.quote != null) {
                            minData.curPrice = mCommodityData.quote.yesterBalancePrice;
                            minData.averPrice = mCommodityData.quote.yesterBalancePrice;
                            minData.reserveCount = mCommodityData.quote.reserveCount;
                        } else {
                            mIsNeedQuote = true;
                        }
                    }
                    mCommodityData.minLineList.addElement(minData);

                }
                MinDataVO minData;
                // Normally the fillers leave index endIndex as the last element, which then takes
                // the item's values; if they do not, the item is appended as a new point.
                if (endIndex == mCommodityData.minLineList.size() - 1) {
                    minData = mCommodityData.minLineList.lastElement();
                } else {
                    minData = new MinDataVO();
                    mCommodityData.minLineList.addElement(minData);
                }
                minData.tradeDate = minDataItem.tradeDate;
                minData.time = minDataItem.tradeTime;
                minData.curPrice = minDataItem.curPrice;
                minData.totalAmount = minDataItem.totalAmount;
                minData.reserveCount = minDataItem.reserveCount;
                minData.averPrice = minDataItem.averPrice;
                indexRef = endIndex;
            }


            //如果原有数据大于现有数据，就将现有最后一个复制到原有时间的最后。
            if (storedEndIndex > mCommodityData.minLineList.size() - 1) {
                // Example continued: after filling, the last index is 6 and storedEndIndex is 9,
                // so copies of point 6 with their own times are added for 7, 8 and 9, keeping the
                // line as long as before.
                int startIndex = mCommodityData.minLineList.size() - 1;
                for (int i = startIndex + 1; i <= storedEndIndex; i++) {
                    MinDataVO minData = mCommodityData.minLineList.get(startIndex).getNewInstance();
                    minData.time = CommonUtils.GetTimeFromTimeIndex(i, timeRangeArray) * 100;
                    mCommodityData.minLineList.add(minData);

                }
            }
        }

    }


    /**
     * Appends the bills, then only for poll-driven batches (isJoinCalculate) turns this received
     * batch, not the whole stored list, into minute items.
     */
    private void receiveBillData(BillDataResponseVO receiveVo) {
        if (receiveVo == null || receiveVo.billDataList == null || receiveVo.billDataList.size() == 0) {
            return;
        }
        if (mCommodityData.billDataList == null) {
            mCommodityData.billDataList = new Vector<BillDataResponseVO.BillData>();
        }
        addBillData(mCommodityData.billDataList, receiveVo.billDataList);

        //如果是用于合成数据的（isJoinCalculate==true），就用它合成分时数据，调用dealReceivedMinDataList去处理这些数据
        if (receiveVo.isJoinCalculate == true) {
            makeMinLineDataByBill(receiveVo.billDataList);
        }


    }

    //把新的补到后面，流水号大于最后一个的直接整块加入，如果有小于最后一个流水号的，就逐个比较加入
    private void addBillData(Vector<BillDataResponseVO.BillData> oldBillDataTable, List<BillDataResponseVO.BillData> newBillDataList) {
        // Keeps the stored list increasing by num. Example: last stored num 10 and incoming 9, 10,
        // 11, 12 go to the per-item check against the current last element, so 11 and then 12 are
        // added; incoming 11, 9 adds 11 and drops 9.
        if (oldBillDataTable.size() == 0) {
            oldBillDataTable.addAll(newBillDataList);
        } else if (newBillDataList.get(0).num > oldBillDataTable.get(oldBillDataTable.size() - 1).num) {
            oldBillDataTable.addAll(newBillDataList);
        } else {
            for (int i = 0; i < newBillDataList.size(); i++) {
                if (newBillDataList.get(i).num > oldBillDataTable.get(oldBillDataTable.size() - 1).num) {
                    oldBillDataTable.add(newBillDataList.get(i));
                }
            }
        }
    }

    /**
     * Folds consecutive bills that round to the same minute into one minute item holding the last
     * bill's values, with the bill's balancePrice as averPrice, and hands the list to
     * dealReceivedMinDataList. Only the previous item is compared, so a minute that reappears
     * after a different one gets a second item.
     */
    private void makeMinLineDataByBill(List<BillDataResponseVO.BillData> billDataVectorArg) {
        List<MinDataResponseVO.MinData> minDataVector = new ArrayList<MinDataResponseVO.MinData>();
        for (int i = 0; i < billDataVectorArg.size(); i++) {
            //第一个数据，就直接创建一个将参数都传入
            if (i == 0) {
                // MinData is an inner class, so each item needs an enclosing MinDataResponseVO
                // instance to be constructed.
                MinDataResponseVO.MinData data = (new MinDataResponseVO()).new MinData();
                data.tradeDate = billDataVectorArg.get(i).tradeDate;
                data.tradeTime = billDataTimeToMinDataTime(billDataVectorArg.get(i).tradeTime);
                data.curPrice = billDataVectorArg.get(i).curPrice;
                data.totalAmount = billDataVectorArg.get(i).totalAmount;
                data.reserveCount = billDataVectorArg.get(i).reserveCount;
                data.averPrice = billDataVectorArg.get(i).balancePrice;
                minDataVector.add(data);
            } else if (minDataVector.get(minDataVector.size() - 1).tradeTime == billDataTimeToMinDataTime(billDataVectorArg.get(i).tradeTime)) {
                //如果最后一个和这个时间相同，就覆盖这个
                MinDataResponseVO.MinData data = minDataVector.get(minDataVector.size() - 1);
                data.tradeDate = billDataVectorArg.get(i).tradeDate;
                data.tradeTime = billDataTimeToMinDataTime(billDataVectorArg.get(i).tradeTime);
                data.curPrice = billDataVectorArg.get(i).curPrice;
                data.totalAmount = billDataVectorArg.get(i).totalAmount;
                data.reserveCount = billDataVectorArg.get(i).reserveCount;
                data.averPrice = billDataVectorArg.get(i).balancePrice;
            } else {
                //如果这个数据所在的分钟与之前的最后一个数据所在的分钟不同，就插入到新的后面
                MinDataResponseVO.MinData data = (new MinDataResponseVO()).new MinData();
                data.tradeDate = billDataVectorArg.get(i).tradeDate;
                data.tradeTime = billDataTimeToMinDataTime(billDataVectorArg.get(i).tradeTime);
                data.curPrice = billDataVectorArg.get(i).curPrice;
                data.totalAmount = billDataVectorArg.get(i).totalAmount;
                data.reserveCount = billDataVectorArg.get(i).reserveCount;
                data.averPrice = billDataVectorArg.get(i).balancePrice;
                minDataVector.add(data);
            }
        }
        //合成完的分时数据交给dealReceivedMinDataList处理
        dealReceivedMinDataList(minDataVector);
    }

    /**
     * Rounds an HHmmss-style time up to the next whole minute as HHmm00: 93015 gives 93100, an
     * exact minute also moves on (93100 gives 93200), and at minute 59, 95930 becomes 96000 with
     * minute 60, so the hour carries and the result is 100000.
     */
    private int billDataTimeToMinDataTime(int billDataTime) {
        int time = (billDataTime / 100) * 100 + 100;
        int min = (time / 100) % 100;

        if (min == 60) {
            time = (time / 10000 + 1) * 10000;
        }
        return time;
    }

    /**
     * Stores the latest quote. If a merge had to create opening points without a quote, the
     * leading run of points whose curPrice and averPrice are both 0 takes yesterBalancePrice and
     * reserveCount; the run stops at the first point with a non-zero price.
     */
    private void receiveQuote(QuoteResponseVO responseVo) {
        if (responseVo == null || responseVo.quote == null) {
            return;
        }
        mCommodityData.quote = responseVo.quote;

        //如果在初始化的时候没有昨结算的数据，就在收到报价的时候赋值
        if (mIsNeedQuote == true) {
            //从第一个数据开始，把curPrice和averPrice都为0的数据用昨结算价补上
            for (int i = 0; i < mCommodityData.minLineList.size() && mCommodityData.minLineList.get(i).curPrice == 0 && mCommodityData.minLineList.get(i).averPrice == 0; i++) {
                mCommodityData.minLineList.get(i).curPrice = mCommodityData.quote.yesterBalancePrice;
                mCommodityData.minLineList.get(i).averPrice = mCommodityData.quote.yesterBalancePrice;
                mCommodityData.minLineList.get(i).reserveCount = mCommodityData.quote.reserveCount;
            }
            mIsNeedQuote = false;
        }

    }

    /**
     * Records the server date and time, then extends minLineList up to the index of that time, so
     * the line keeps advancing when no trades arrive. Each new point copies the last existing one
     * with its own time; from an empty list the first point starts at the quote's
     * yesterBalancePrice. Example: points 0..4 and a server time at index 7 add copies of point 4
     * for 5, 6 and 7.
     */
    private void receiveDateTime(DateTimeResponseVO receiveVo) {
        if (mCommodityData.commodityMarketData == null) {
            mCommodityData.commodityMarketData = new CommodityMarketData();
        }
        mCommodityData.commodityMarketData.date = receiveVo.date;
        mCommodityData.commodityMarketData.time = receiveVo.time;
        //添加分时时间的核心代码
        if (mCommodityData.commodityProperty == null || mCommodityData.commodityProperty.tradeSecNoList == null || mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData.commodityMarketData.tradeSectionList.size() == 0) {
            return;
        }
        List<TradeSectionResponseVO.TradeSection> timeRangeArray = CommonUtils.GetTimeRange(mCommodityData.commodityMarketData.tradeSectionList, mCommodityData.commodityProperty.tradeSecNoList);
        if (timeRangeArray.size() == 0) {
            return;
        }
        int timeIndex = CommonUtils.GetMinLineIndexFromTime(receiveVo.date, receiveVo.time, timeRangeArray, 60);
        if (mCommodityData.minLineList == null) {
            mCommodityData.minLineList = new Vector<MinDataVO>();
        }
        if (timeIndex > mCommodityData.minLineList.size() - 1) {
            int startIndex = mCommodityData.minLineList.size() - 1;
            for (int i = startIndex + 1; i <= timeIndex; i++) {
                MinDataVO minData;
                //如果是从头开始生成的数组
                if (startIndex == -1) {
                    //如果报价是null也不能插数据：因为报价没有，就获取不到昨均价
                    if (mCommodityData.quote == null) {
                        // Returning here also skips the remaining indices; the next server-time
                        // response runs the extension again.
                        return;
                    }
                    minData = new MinDataVO();
                    minData.averPrice = mCommodityData.quote.yesterBalancePrice;
                    minData.curPrice = mCommodityData.quote.yesterBalancePrice;
                    minData.reserveCount = mCommodityData.quote.reserveCount;
                    minData.time = CommonUtils.GetTimeFromIndex(i, timeRangeArray) * 100;
                } else {
                    minData = mCommodityData.minLineList.get(startIndex).getNewInstance();
                    minData.time = CommonUtils.GetTimeFromIndex(i, timeRangeArray) * 100;
                }
                mCommodityData.minLineList.add(minData);

            }

        }


    }

    /**
     * Falls back to the full askDataOnce sequence while trade sections or property are missing;
     * otherwise shows the progress dialog and polls once with mIsFreshRequest set, so the quote is
     * requested without a start time. The dialog is dismissed by the next matching quote or
     * server-time result.
     */
    @Override
    public void refresh() {
        if (mCommodityData.commodityMarketData.tradeSectionList == null || mCommodityData.commodityMarketData.tradeSectionList.size() == 0 || mCommodityData.commodityProperty == null) {
            askDataOnce();
        } else {
            mProgressDialog.show();
            mIsFreshRequest = true;
            askDataTimer();
        }
    }

    /**
     * Top buy-level price from the quote, or 0 when there is no quote, no levels, or a
     * non-positive price; the next two methods apply the same rule to the top sell level and the
     * latest price.
     */
    @Override
    public double getBuyFirstPrice() {
        return (mCommodityData.quote != null && mCommodityData.quote.bsList != null && mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote.bsList.get(0).buyPrice > 0) ? mCommodityData.quote.bsList.get(0).buyPrice : 0;
    }

    @Override
    public double getSellFirstPrice() {
        return (mCommodityData.quote != null && mCommodityData.quote.bsList != null && mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote.bsList.get(0).sellPrice > 0) ? mCommodityData.quote.bsList.get(0).sellPrice : 0;
    }

    @Override
    public double getNewestPrice() {
        return (mCommodityData.quote != null && mCommodityData.quote.curPrice > 0) ? mCommodityData.quote.curPrice : 0;
    }

    @Override
    public QuoteResponseVO.Quote getCurQuote() {
        if (mCommodityData == null) {
            return null;
        }
        return mCommodityData.quote;
    }

    /**
     * Quote merge off the UI thread under the data lock; the redraw in onPostExecute runs on the
     * UI thread and is skipped if the view or the data holder is gone.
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
        protected void onPostExecute(Void aVoid) {
            if (mPaintView == null || mCommodityData == null) {
                return;
            }

            mPaintView.invalidateView(mCommodityData, 1);
        }
    }

    /**
     * A bill merge may also rebuild minute points, so the view is redrawn with codes 2 and 3,
     * whereas a quote-only update uses code 1.
     */
    public class BillDataDealAsyncTask extends AsyncTask<BillDataResponseVO, Void, Void> {


        @Override
        protected Void doInBackground(BillDataResponseVO... params) {
            synchronized (mCommodityData) {
                receiveBillData(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (mPaintView == null || mCommodityData == null) {
                return;
            }
            mPaintView.invalidateView(mCommodityData, 2);
            mPaintView.invalidateView(mCommodityData, 3);
        }
    }

    /**
     * Minute-data merge; redraws with code 3, the same code used after bill and server-time
     * updates.
     */
    public class MinDataDealAsyncTask extends AsyncTask<MinDataResponseVO, Void, Void> {


        @Override
        protected Void doInBackground(MinDataResponseVO... params) {
            synchronized (mCommodityData) {
                receiveMinLineData(params[0]);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (mPaintView == null || mCommodityData == null) {
                return;
            }
            mPaintView.invalidateView(mCommodityData, 3);
        }
    }
    /**
     * Server-time merge that extends the minute line; its onPostExecute also dismisses the
     * progress dialog that refresh may have shown.
     */
    public class DateTimeDealAsyncTask extends AsyncTask<DateTimeResponseVO, Void, Void> {


        @Override
        protected Void doInBackground(DateTimeResponseVO... params) {
            synchronized (mCommodityData) {
                receiveDateTime(params[0]);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (mPaintView == null || mCommodityData == null) {
                return;
            }
            mProgressDialog.dismiss();
            mPaintView.invalidateView(mCommodityData, 3);
        }
    }

}
