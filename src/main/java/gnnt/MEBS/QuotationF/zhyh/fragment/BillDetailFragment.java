/*
 * Shows the trade-by-trade detail list for one commodity, drawn by a BillDetailView. On the first
 * resume it registers with the shared QuotationConnectionService and reuses any cached
 * BillDetailCommodityData; onDestroy stores that data back in the service and unregisters. Data
 * arrives in a chain: a quote request leads to receiveQuote, which finds the commodity property in
 * the service table or requests it. After that askPaintData asks for bills, and onReceive merges
 * the returned bills into detailPageBillDataList in ascending num order before redrawing. Request
 * cadence follows the base mode: a self-reposting handler loop when timed, page 4 marked in the
 * service for server push, and only entry or slide requests when active. A change of trade date
 * triggers a local clear, throttled to once per 60 seconds.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.draw.paintview.BillDetailView;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.vo.BillDetailCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.BillDataRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.QuoteRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ClearResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class BillDetailFragment extends BaseGraphFragment {

    public static final String TAG = "BillDetailFragment";
    private BillDetailView mPaintView;
    private BillDetailCommodityData mCommodityData;
    /**
     * Used as endNum with startNum -1 for an initial, non-incremental bill request.
     */
    private final int FIRST_REQUEST_BILL_NUM = 80;
    /**
     * 是否发送了获取商品属性请求
     */
    private boolean mIsReqCommodityProperty = false;
    /**
     * Time in milliseconds of the last clear that was acted on; starting at 0 lets the first clear
     * through.
     */
    private long mLastReceiveClearTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hq_fragment_bill_detail, null);

        FrameLayout fl_billDetail = (FrameLayout) rootView.findViewById(R.id.fl_bill_detail);
        mPaintView = new BillDetailView(getActivity(), this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mPaintView.setLayoutParams(lp);

        fl_billDetail.addView(mPaintView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes only restart asking when the fragment is visible; setup runs on the first
        // resume only.
        if (mHasResume && mIsCurShowFragment) {
            startAsk();
        } else if (!mHasResume) {
            mQuotationConnectionService = QuotationConnectionService.getInstance();
            mQuotationConnectionService.registerQuotationReceiveListener(this);

            final Bundle bundle = getArguments();
            // Relies on the arguments put in by getInstance.
            final CommodityInfo commodityInfo = new CommodityInfo(bundle.getString("marketId"), bundle.getString("commodityId"));

            final ViewTreeObserver viewTreeObserver = mPaintView.getViewTreeObserver();

            // Cached data from the service is used only if it carries a commodityInfo; otherwise a
            // fresh, empty record is created for this commodity.
            mCommodityData = mQuotationConnectionService.getBillDetailCommodityData(commodityInfo);
            if (mCommodityData == null || mCommodityData.commodityInfo == null) {
                mCommodityData = new BillDetailCommodityData();
                mCommodityData.commodityInfo = commodityInfo;
            }

            // Quote and property both cached means the view can draw at once, and mHasCacheData
            // makes startAsk skip the initial askDataOnce.
            if (mCommodityData.quote != null && mCommodityData.commodityProperty != null) {
                mHasCacheData = true;
                // Draws once after the first layout pass, when the view has its size, then removes
                // itself so later layouts do not redraw from here.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mPaintView.invalidateView(mCommodityData);
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                // 判断有没有交易节
                Hashtable<String, MarketDataVO> marketDataTable = QuotationConnectionService.getInstance().getMarketDataTable();
                if (marketDataTable.get(commodityInfo.marketID) == null || marketDataTable.get(commodityInfo.marketID).tradeSectionList == null || marketDataTable.get(commodityInfo.marketID).tradeSectionList.size() == 0) {
                    askTradeSection(commodityInfo.marketID);
                }
            }else{
                // 没有缓存数据， 从服务通信中查找有没有属性数据，需要在第一次调用获取已保存到服务通信中的属性
                getPropertyFromService();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mPaintView.invalidateView(mCommodityData);
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            }
            // If setIsCurrent(true) already ran before this first resume, asking starts here.
            if (mIsCurShowFragment) {
                startAsk();
            }
        }

        mHasResume = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer loop, or releases the push page, whenever the fragment leaves the
        // screen.
        stopAsk();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mQuotationConnectionService != null) {
            // mCommodityData is set in the same first-resume branch that sets the service, so it
            // is present whenever this runs.
            mQuotationConnectionService.putBillDetailCommodityData(mCommodityData.commodityInfo, mCommodityData);
            mQuotationConnectionService.unregisterQuotationReceiveListener(this);
        }
    }

    @Override
    public void startAsk() {
        // Entry without cached data requests once in every mode; the mode branches below only
        // re-ask on later calls.
        if (mIsFirstLook && !mHasCacheData) {
            askDataOnce();
        }

        // Active mode has no periodic requests; later calls only fill gaps through reAskWhenSlide.
        if (mRequestPaintDataMode == ACTIVE_REQUEST) {// 主动请求模式
            if (!mIsFirstLook) { // 第一次是进入界面时的请求, 在上面askDataOnce()处理了
                reAskWhenSlide();
            }
        } else if (mRequestPaintDataMode == TIMED_REQUEST) { // 定时请求
            // Removes any pending runnable first so repeated startAsk calls never run two loops at
            // once.
            stopCircleAskData();
            if (!mIsFirstLook) {
                reAskWhenSlide();
            }
            startCircleAskData(mAskDataIntervalTime);

        } else if (mRequestPaintDataMode == SERVER_PUSH) {// 服务器推送模式

            if (!mIsFirstLook) {
                reAskWhenSlide();
            }
            // Push mode asks once, after one second, for the latest bills; askDataTimer also marks
            // page 4 so pushes reach this page.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    askDataTimer();
                }
            }, 1000);
        }

        mIsFirstLook = false;
    }

    public void startCircleAskData(long timeSpace) {
        // A negative delay is rejected; 0 posts the first request immediately.
        if (timeSpace < 0) {
            Log.e(TAG, "循环请求间隔时间不能小于0");
            return;
        }
        mHandler.postDelayed(askDataRunnable, timeSpace);
    }

    public void stopCircleAskData() {
        mHandler.removeCallbacks(askDataRunnable);
    }

    @Override
    public void stopAsk() {
        if (mRequestPaintDataMode == TIMED_REQUEST) {
            stopCircleAskData();
        } else if (mRequestPaintDataMode == SERVER_PUSH) {
            // Resets the page only if it is still 4, the value set by this class, so a page set
            // elsewhere is left alone.
            if (mQuotationConnectionService.getCurPage() == 4) {
                mQuotationConnectionService.setCurPage(-100);
            }
        }
    }

    /**
     * 获取商品属性
     */
    private void getPropertyFromService() {
        // Looks the property up by CommodityInfo in the service's table; it stays null when the
        // table has none.
        mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
    }

    /**
     * Each run requests bills and reposts itself after mAskDataIntervalTime, until
     * stopCircleAskData removes it.
     */
    private Runnable askDataRunnable = new Runnable() {
        @Override
        public void run() {
            askDataTimer();
            mHandler.postDelayed(askDataRunnable, mAskDataIntervalTime);
        }
    };

    @Override
    public void askDataOnce() {
        if (mCommodityData == null) {
            return;
        }

        // A tradeDate of 0 means no trade section has been received yet for this data.
        if (mCommodityData.tradeDate == 0) {
            askTradeSection(mCommodityData.commodityInfo.marketID);
        }

        // Quote or property missing: ask for the quote first (time "0") and show the dialog; the
        // chain continues in receiveQuote. With both present, bills are requested directly.
        if (mCommodityData.quote == null || mCommodityData.commodityProperty == null) {
            mProgressDialog.show();

            QuoteRequestVO quoteRequestVO = new QuoteRequestVO();
            quoteRequestVO.commodityInfo = mCommodityData.commodityInfo;
            quoteRequestVO.time = "0";
            mQuotationConnectionService.askForData(quoteRequestVO);
        } else {
            askPaintData();
        }
    }

    /**
     * 开始请求成交明细数据
     */
    private void askPaintData() {
        BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
        billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
        billDataRequestVO.isJoinCalculate = false;
        // Empty list: ask with startNum -1 and endNum 80. Otherwise ask from one past the last
        // held num with open end -1; for example, last num 120 gives startNum 121.
        if (mCommodityData == null || mCommodityData.detailPageBillDataList == null || mCommodityData.detailPageBillDataList.size() <= 0) {
            billDataRequestVO.startNum = -1;
            billDataRequestVO.endNum = FIRST_REQUEST_BILL_NUM;
        } else {
            billDataRequestVO.startNum = mCommodityData.detailPageBillDataList.get(mCommodityData.detailPageBillDataList.size() - 1).num + 1;
            billDataRequestVO.endNum = -1;
        }

        mQuotationConnectionService.askForData(billDataRequestVO);
        // In push mode, page 4 marks this page as the one that should receive pushed bills.
        if (mRequestPaintDataMode == SERVER_PUSH) {
            mQuotationConnectionService.setCurPage(4);
        }
    }

    /**
     * 定时刷新
     */
    @Override
    public void askDataTimer() {
        BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
        billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
        billDataRequestVO.isJoinCalculate = false;
        // Same as askPaintData except that push mode always asks for the latest 80 rather than an
        // incremental range.
        if (mCommodityData == null || mCommodityData.detailPageBillDataList == null || mCommodityData.detailPageBillDataList.size() <= 0 || mRequestPaintDataMode == SERVER_PUSH) {
            billDataRequestVO.startNum = -1;
            billDataRequestVO.endNum = FIRST_REQUEST_BILL_NUM;
        } else {
            billDataRequestVO.startNum = mCommodityData.detailPageBillDataList.get(mCommodityData.detailPageBillDataList.size() - 1).num + 1;
            billDataRequestVO.endNum = -1;
        }

        mQuotationConnectionService.askForData(billDataRequestVO);
        if (mRequestPaintDataMode == SERVER_PUSH) {
            mQuotationConnectionService.setCurPage(4);
        }
    }

    /**
     * 拖动时的请求
     *
     * @param startNum 开始序号【含】
     * @param endNum   结束序号【含】
     */
    public void askBill(long startNum, long endNum) {
        // Rejects a negative end or an inverted range before anything is shown or sent.
        if (endNum < 0 || endNum < startNum) {
            return;
        }
        mProgressDialog.show();
        if (mCommodityData != null && mCommodityData.detailPageBillDataList != null && mCommodityData.detailPageBillDataList.size() > 0) {
            BillDataResponseVO.BillData lastBill = mCommodityData.detailPageBillDataList.get(mCommodityData.detailPageBillDataList.size() - 1);
            BillDataResponseVO.BillData firstBill = mCommodityData.detailPageBillDataList.get(0);
            // Skips the request when the range lies inside what is held. Example: held nums 41 to
            // 120, asking 50..100 returns here.
            if (startNum >= firstBill.num && endNum <= lastBill.num + 1) {
                return;
            }
            // Trims the range to the missing side. Example: held 41 to 120, asking 10..60 becomes
            // 10..41 and is sent as 9..41; asking 100..150 becomes 120..150 and is sent as
            // 119..150.
            if (endNum < lastBill.num) {
                endNum = firstBill.num;
            }

            if (startNum > firstBill.num) {
                startNum = lastBill.num;
            }
        }
        // Starts one earlier than asked, except at 1, so the request overlaps the held edge;
        // addBillData drops the repeated bill.
        long start = startNum == 1 ? 1 : startNum - 1;
        BillDataRequestVO billDataRequestVO = new BillDataRequestVO();
        billDataRequestVO.commodityInfo = mCommodityData.commodityInfo;
        billDataRequestVO.startNum = start;
        billDataRequestVO.endNum = endNum;
        mQuotationConnectionService.askForData(billDataRequestVO);
    }

    @Override
    public void onReceive(ResponseVO vo) {
        if (vo == null) {
            return;
        }
        // Clears are handled even when the fragment is not visible, so hidden pages drop stale
        // data too.
        if (vo.getProtocolName() == ClearResponseVO.PROTOCOL) {
            receiveClear((ClearResponseVO) vo);
        }

        // For the visible fragment, market info also reaches the switch below, which calls
        // askDataOnce after this trade section request.
        if (vo.getProtocolName() == MarketInfoResponseVO.PROTOCOL) {
            if (mIsCurShowFragment){
                askTradeSection(mCommodityData.commodityInfo.marketID);
            }
        }

        // Protocol 8 replies are cast to TradeSectionResponseVO; this check runs for hidden
        // fragments too, so a day change is caught on every page.
        if (vo.getProtocolName() == 8) {
            TradeSectionResponseVO tradeSectionResponseVO = (TradeSectionResponseVO) vo;
            if (!mCommodityData.commodityInfo.marketID.equals(tradeSectionResponseVO.marketID) || tradeSectionResponseVO.tradeSetionList == null || tradeSectionResponseVO.tradeSetionList.size() <= 0) {
                return;
            }
            int receiveDate = tradeSectionResponseVO.tradeSetionList.get(0).tradeDate;
            // The first date received (tradeDate 0) is only recorded; a later different date is
            // treated as a clear for this market.
            if (mCommodityData.tradeDate != 0 && mCommodityData.tradeDate != receiveDate) {
                // 清盘
                ClearResponseVO vo1 = new ClearResponseVO();
                vo1.marketID = mCommodityData.commodityInfo.marketID;
                receiveClear(vo1);
            }
            mCommodityData.tradeDate = receiveDate;
        }

        if (!mIsCurShowFragment) {
            return;// 非当前显示的Fragment不接收数据
        }

        switch (vo.getProtocolName()) {
            case MarketInfoResponseVO.PROTOCOL:
                askDataOnce();
                break;

            case CommodityPropertyResponseVO.PROTOCOL:// 属性
                // Property replies are ignored unless receiveQuote sent a request from this
                // fragment.
                if (!mIsReqCommodityProperty) {
                    return;
                }
                CommodityPropertyResponseVO propertyResponseVO = (CommodityPropertyResponseVO) vo;
                if (propertyResponseVO.commodityPropertyList == null || propertyResponseVO.commodityPropertyList.size() == 0) {
                    return;
                }

                // Only the first entry of the list is used as this commodity's property.
                mCommodityData.commodityProperty = propertyResponseVO.commodityPropertyList.get(0);
                askPaintData();
                mPaintView.invalidateView(mCommodityData);
                mProgressDialog.dismiss();
                break;

            // Quote replies (protocol 4) for another market or commodity are dropped.
            case 4:
                QuoteResponseVO quoteResponseVO = (QuoteResponseVO) vo;
                if (quoteResponseVO.quote == null) {
                    return;
                }
                if (!quoteResponseVO.quote.marketID.equals(mCommodityData.commodityInfo.marketID) || !quoteResponseVO.quote.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
                    return;
                }

                receiveQuote(quoteResponseVO);
                break;

            case BillDataResponseVO.PROTOCOL:
                BillDataResponseVO billDataResponseVO = (BillDataResponseVO) vo;
                if (!billDataResponseVO.marketID.equals(mCommodityData.commodityInfo.marketID) || !billDataResponseVO.commodityID.equals(mCommodityData.commodityInfo.commodityID)) {
                    return;
                }
                // mIsFreshRequest is set by refresh; it is cleared when that request's bills
                // arrive.
                if (mIsFreshRequest) {
                    mIsFreshRequest = false;
                    mProgressDialog.dismiss();
                }
                receiveBillData(billDataResponseVO);
                mPaintView.invalidateView(mCommodityData);
                mProgressDialog.dismiss();
                break;

            // Repeats the trade date update for the visible fragment, after the clear check above
            // has run.
            case 8:
                TradeSectionResponseVO tradeSectionResponseVO = (TradeSectionResponseVO) vo;
                if (!mCommodityData.commodityInfo.marketID.equals(tradeSectionResponseVO.marketID) || tradeSectionResponseVO.tradeSetionList == null || tradeSectionResponseVO.tradeSetionList.size() <= 0) {
                    return;
                }
                mCommodityData.tradeDate = tradeSectionResponseVO.tradeSetionList.get(0).tradeDate;
                break;

        }

    }

    @Override
    protected void receiveClear(ClearResponseVO vo) {
        // TextUtils.equals also copes with a null marketID in either value.
        if (TextUtils.equals(vo.marketID, mCommodityData.commodityInfo.marketID)) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - mLastReceiveClearTime < 60 * 1000) {//60秒内 不响应
                return;
            }
            // The time is updated only when a clear is acted on, so the 60 second window counts
            // from the last handled clear; clears at t, t+30s and t+61s act at t and t+61s.
            mLastReceiveClearTime = currentTimeMillis;
            // Dropping quote and bills makes askDataOnce start again from the quote request and
            // refetch bills from scratch.
            mCommodityData.quote = null;
            mCommodityData.detailPageBillDataList = null;
            mPaintView.invalidateView(mCommodityData);

            askDataOnce();
        }
    }

    private void receiveQuote(QuoteResponseVO quoteResponseVO) {
        if (quoteResponseVO != null && quoteResponseVO.quote != null) {
            mCommodityData.quote = quoteResponseVO.quote;
            // The property is read again from the service table on every quote, so a property
            // stored there by another request is picked up.
            mCommodityData.commodityProperty = mQuotationConnectionService.getCommodityPropertyTable().get(mCommodityData.commodityInfo);
            // 如果本地缓存属性为空，向后台请求属性
            if (mCommodityData.commodityProperty == null) {
                Log.d("表中商品属性为空，请求", "ghxa");
                // 向后台请求属性
                mIsReqCommodityProperty = true;
                CommodityPropertyRequestVO reqVO = new CommodityPropertyRequestVO();
                reqVO.marketID = mCommodityData.commodityInfo.marketID;
                reqVO.commodityID = mCommodityData.commodityInfo.commodityID;
                mQuotationConnectionService.askForData(reqVO);
            } else {
                Log.d("表中商品属性不为空，不请求商品属性", "ghxa");

                // With the property known, bills are requested at once, and the view redraws with
                // the new quote.
                askPaintData();
                mPaintView.invalidateView(mCommodityData);
                mProgressDialog.dismiss();
            }
        }
    }

    private void receiveBillData(BillDataResponseVO vo) {
        // Empty or missing bill lists leave the held data unchanged.
        if (vo != null && vo.billDataList != null && vo.billDataList.size() != 0) {
            if (mCommodityData.detailPageBillDataList == null) {
                mCommodityData.detailPageBillDataList = new Vector<BillDataResponseVO.BillData>();
            }
            addBillData(mCommodityData.detailPageBillDataList, vo.billDataList);
        }
    }

    /**
     * 将成交明细数据放入list
     * <p/>
     * 按照成交笔数序号的正序插入。
     */
    private void addBillData(Vector<BillDataResponseVO.BillData> billDataList, List<BillDataResponseVO.BillData> receiveBillDataList) {

        // Both lists are taken to be in ascending num order. The scan finds the first held bill
        // whose num is not below the first received one. Then a received bill is inserted when the
        // end is reached or it is smaller than the bill at the current index; otherwise only the
        // index moves on, so an equal num is skipped. Example: held 5,6,7 and received 6,7,8 give
        // 5,6,7,8.
        if (receiveBillDataList != null && receiveBillDataList.size() > 0) {
            if (billDataList == null) {
                billDataList = new Vector<>();
            }

            BillDataResponseVO.BillData tempBillData = null;

            // 移到插入点
            BillDataResponseVO.BillData firstPtInt = receiveBillDataList.get(0);
            int addIndex = 0;
            for (int i = 0; i < billDataList.size(); i++) {
                if (billDataList.get(i).num < firstPtInt.num) {
                    addIndex++;
                } else {
                    break;
                }
            }

            for (int i = 0; i < receiveBillDataList.size(); i++) {
                tempBillData = receiveBillDataList.get(i);
                // 已经到达末尾或当前位置的数据大于要添加的数据，插入
                if (billDataList.size() <= addIndex || tempBillData.num < billDataList.get(addIndex).num) {
                    billDataList.add(addIndex, tempBillData);
                    addIndex++;
                } else {
                    addIndex++;
                }
            }
        }
    }

    @Override
    public void refresh() {
        // Without a quote, refresh runs the full askDataOnce chain; with one, it asks for bills
        // with the dialog shown until they arrive.
        if (mCommodityData.quote == null) {
            askDataOnce();
        } else {
            mProgressDialog.show();
            mIsFreshRequest = true;
            askDataTimer();
        }
    }

    /**
     * 拖动后请求数据
     */
    private void reAskWhenSlide() {
        // Only fetches what is missing; when quote, property and bills are all held, nothing is
        // sent.
        if (mCommodityData.quote == null || mCommodityData.commodityProperty == null) {
            askDataOnce();
        } else if (mCommodityData.detailPageBillDataList == null) {
            mProgressDialog.show();
            askPaintData();
        }
    }

    @Override
    public double getBuyFirstPrice() {
        // Gives 0 when there is no quote, the book is empty, or the first buy price is not
        // positive.
        if (mCommodityData.quote != null && mCommodityData.quote.bsList != null && mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote.bsList.get(0).buyPrice > 0) {
            return mCommodityData.quote.bsList.get(0).buyPrice;
        } else {
            return 0;
        }
    }

    @Override
    public double getSellFirstPrice() {
        // Gives 0 when there is no quote, the book is empty, or the first sell price is not
        // positive.
        if (mCommodityData.quote != null && mCommodityData.quote.bsList != null && mCommodityData.quote.bsList.size() > 0 && mCommodityData.quote.bsList.get(0).sellPrice > 0) {
            return mCommodityData.quote.bsList.get(0).sellPrice;
        } else {
            return 0;
        }
    }

    @Override
    public double getNewestPrice() {
        // Gives 0 when there is no quote or the current price is not positive.
        if (mCommodityData.quote != null && mCommodityData.quote.curPrice > 0) {
            return mCommodityData.quote.curPrice;
        } else {
            return 0;
        }
    }

    @Override
    public QuoteResponseVO.Quote getCurQuote() {
        // Returns null before onResume has created the data.
        if (mCommodityData == null) {
            return null;
        }
        return mCommodityData.quote;
    }


}
