/*
 * Draws a candlestick chart into a cached bitmap and handles its gestures. invalidateView stores
 * the commodity data, lays out the cycle bar, main area and sub area once, then draws under a lock
 * on the data; onDraw copies the bitmap to the screen. getCurData picks or derives the bars for
 * the chosen cycle: weekly from daily, and 15/30/60-minute from 5-minute. locate turns
 * mOffsetFromEnd and the zoom into the visible begin..end, and the two indicators draw that range.
 * Taps, drags, zoom and cursor changes update state and redraw, and reaching the oldest bar asks
 * the fragment for history.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.paintview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import gnnt.MEBS.QuotationF.zhyh.draw.indicator.ASI;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.BIAS;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.BOLL;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.BRAR;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.CCI;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.CR;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.DMA;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.DMI;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.EMV;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.EXPMA;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.FIRST_MA;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.IndicatorBase;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.IndicatorParams;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.KDJ;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.KLine;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.MACD;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.OBV;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.PSY;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.ROC;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.RSI;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.SAR;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.TRIX;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.VOL_MA;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.VR;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.WVAD;
import gnnt.MEBS.QuotationF.zhyh.draw.indicator.W_R;
import gnnt.MEBS.QuotationF.zhyh.fragment.KLineFragment;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * K线图：上方周期栏，主图（K线与均线等）、副图（成交量与各指标）。
 * 单击周期栏换周期，单击主图、副图换指标；左右拖动移动，移到最早一根时向片段要历史数据；长按出光标。
 */
public class KLineView extends BaseView {

    /** 周期：1 日 2 周 3 月 4 五分钟 5 十五分钟 6 三十分钟 7 六十分钟 */
    public static final int CYCLE_DAY = 1, CYCLE_WEEK = 2, CYCLE_MONTH = 3, CYCLE_MIN5 = 4, CYCLE_MIN15 = 5,
            CYCLE_MIN30 = 6, CYCLE_MIN60 = 7;
    /**
     * Index i holds the label of cycle i+1; drawCycleBar and onSingleTapUp both rely on this.
     */
    private static final String[] CYCLE_NAMES = {"日线", "周线", "月线", "5分", "15分", "30分", "60分"};
    /** 缩放比例的上下限与步长（IndicatorParams：大于 10 时每根占 比例-10 像素） */
    public static final int MIN_VIRTUAL_RATIO = 11, MAX_VIRTUAL_RATIO = 40, RATIO_STEP = 2;
    private static final String[] MAIN_INDICATORS = {"MA", "BOLL", "EXPMA", "SAR"};
    /**
     * The order matches the subs array in createIndicators, so mSubIndex picks the named
     * indicator; tapping cycles through the array's length.
     */
    private static final String[] SUB_INDICATORS = {"VOL", "MACD", "KDJ", "RSI", "BIAS", "BRAR", "CCI", "CR", "DMA",
            "DMI", "EMV", "OBV", "PSY", "ROC", "TRIX", "VR", "WVAD", "W&R", "ASI"};

    /**
     * Set true by setCycle; this class never sets it back.
     */
    public boolean isCycleChangeHappen = false;

    private KLineFragment mKLineFragment;
    private KLineCommodityData mCommodityData;
    private IndicatorParams mParams;
    private int mCurrentCycle = CYCLE_DAY;
    private int mMainIndex = 0, mSubIndex = 0;
    private IndicatorBase mMainIndicator, mSubIndicator;
    /** 由五分钟线合成的 15、30、60 分钟线 */
    private KLineData[][] mMinCycleData = new KLineData[3][];
    /** 屏幕最右一根离最新一根的根数 */
    private int mOffsetFromEnd = 0;
    private int mCursorIndex = -1;
    /**
     * The fraction of a bar left over from earlier drags is carried to the next onScroll, so slow
     * drags still move the chart.
     */
    private float mScrollRemainder;
    private Paint mPaint;
    private int mFontHeight;
    private Rect mCycleRect, mMainRect, mSubRect;
    /**
     * Makes sure the fragment's control buttons are placed only on the first layout.
     */
    private boolean mControlPlaced = false;

    public KLineView(Context context, Fragment fragment) {
        super(context, fragment);
        mKLineFragment = (KLineFragment) fragment;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(DisplayUtil.sp2px(context, 11.0f));
        mFontHeight = (int) (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top);
    }

    public int getCurrentCycle() {
        return mCurrentCycle;
    }

    public int getCurVirtualRatio() {
        // Before the first layout mParams is null, so the fragment's stored ratio is reported
        // instead.
        return mParams == null ? mKLineFragment.getStoredVirtualRatio() : mParams.getVirtualRatio();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
            canvas.drawBitmap(mCacheBitmap, 0, 0, null);
        }
    }

    /**
     * @param what 0 首次，1 行情，2 成交，3 K线数据，100 全部重画
     */
    public void invalidateView(KLineCommodityData data, int what) {
        mCommodityData = data;
        // The data is stored even when the view has no size yet, so the first call after sizing
        // can draw it.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The bitmap is made at the first call after sizing and then kept. RGB_565 carries no
        // alpha, and each drawAll paints the full background first.
        if (mCacheBitmap == null || mCacheBitmap.isRecycled()) {
            mCacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            mCacheCanvas = new Canvas(mCacheBitmap);
        }
        // Layout runs only the first time; later calls return at once, so the areas keep the size
        // measured first.
        makeRects();
        if (data != null) {
            // Drawing holds the data object's monitor, so any code that also synchronizes on it
            // waits until the frame is done.
            synchronized (data) {
                drawAll(mCacheCanvas);
            }
            // K线不满一屏时接着要更早的历史数据
            KLineData[] cur = getCurData();
            // mParams.screenCount was refreshed by locate inside drawAll. For example, 30 bars on
            // a 60-bar screen asks for more history.
            if (cur.length > 0 && cur.length < mParams.screenCount) {
                // Posting runs the request on a later turn of the UI thread instead of inside this
                // draw.
                post(mAskHistoryRunnable);
            }
        }
        postInvalidate();
    }

    private final Runnable mAskHistoryRunnable = new Runnable() {
        @Override
        public void run() {
            mKLineFragment.askHistoryKLine();
        }
    };

    private void makeRects() {
        if (mMainRect != null) {
            return;
        }
        // The left margin fits a price label as wide as the sample text, plus 4 pixels.
        int left = (int) mPaint.measureText("00000.00") + 4;
        int w = getWidth() - 2, h = getHeight();
        mCycleRect = new Rect(0, 0, getWidth(), mFontHeight + 8);
        // The main area takes 3/5 of the height below the cycle bar. With h=1000 and a bar bottom
        // of 40, mainBottom = 40 + 960*3/5 = 616, and the sub area spans 620 to 998.
        int mainBottom = mCycleRect.bottom + (h - mCycleRect.bottom) * 3 / 5;
        mMainRect = new Rect(left, mCycleRect.bottom + 2, w, mainBottom);
        mSubRect = new Rect(left, mainBottom + 4, w, h - 2);
        // Indicator params are sized by the main area's width and seeded with the zoom the
        // fragment remembered.
        mParams = new IndicatorParams(mMainRect.width());
        mParams.setNewVirtualRatio(mKLineFragment.getStoredVirtualRatio());
        createIndicators();
        if (!mControlPlaced) {
            mControlPlaced = true;
            mKLineFragment.setControlIbPosition(w - left, mainBottom - DisplayUtil.dip2px(mContext, 40), left);
        }
    }

    private void createIndicators() {
        int precision = getPrecision();
        switch (mMainIndex) {
            case 1:
                mMainIndicator = new BOLL(mContext, mParams, precision, mColor);
                break;
            case 2:
                mMainIndicator = new EXPMA(mContext, mParams, precision, mColor);
                break;
            case 3:
                mMainIndicator = new SAR(mContext, mParams, precision, mColor);
                break;
            default:
                mMainIndicator = new FIRST_MA(mContext, mParams, precision, mColor);
                break;
        }
        ((KLine) mMainIndicator).setCurrentLineType(KLine.LINE_TYPE_K);
        // All sub indicators are built on each call and mSubIndex keeps one, so any earlier
        // indicator state is dropped. Their order must match SUB_INDICATORS. VOL_MA gets 0
        // decimals instead of the price precision.
        IndicatorBase[] subs = {new VOL_MA(mContext, mParams, 0, mColor), new MACD(mContext, mParams, precision, mColor),
                new KDJ(mContext, mParams, precision, mColor), new RSI(mContext, mParams, precision, mColor),
                new BIAS(mContext, mParams, precision, mColor), new BRAR(mContext, mParams, precision, mColor),
                new CCI(mContext, mParams, precision, mColor), new CR(mContext, mParams, precision, mColor),
                new DMA(mContext, mParams, precision, mColor), new DMI(mContext, mParams, precision, mColor),
                new EMV(mContext, mParams, precision, mColor), new OBV(mContext, mParams, precision, mColor),
                new PSY(mContext, mParams, precision, mColor), new ROC(mContext, mParams, precision, mColor),
                new TRIX(mContext, mParams, precision, mColor), new VR(mContext, mParams, precision, mColor),
                new WVAD(mContext, mParams, precision, mColor), new W_R(mContext, mParams, precision, mColor),
                new ASI(mContext, mParams, precision, mColor)};
        mSubIndicator = subs[mSubIndex];
    }

    private int getPrecision() {
        if (mCommodityData != null && mCommodityData.commodityProperty != null && mCommodityData.commodityProperty.minFloat != null) {
            return mCommodityData.commodityProperty.getPrecision();
        }
        // Falls back to 2 decimals until the commodity's minFloat is known.
        return 2;
    }

    /** 当前周期的K线，旧的在前 */
    public KLineData[] getCurData() {
        if (mCommodityData == null) {
            return new KLineData[0];
        }
        KLineData[] data;
        switch (mCurrentCycle) {
            case CYCLE_DAY:
                data = mCommodityData.dayKLine;
                break;
            case CYCLE_WEEK:
                // Weekly bars are rebuilt from daily bars on every call, not cached.
                data = makeWeekKLine(mCommodityData.dayKLine);
                break;
            case CYCLE_MONTH:
                data = mCommodityData.monthKLine;
                break;
            case CYCLE_MIN5:
                data = mCommodityData.min5KLine;
                break;
            default:
                // Cycles 5, 6 and 7 map to slots 0, 1 and 2. A missing slot is built lazily from
                // the 5-minute bars.
                data = mMinCycleData[mCurrentCycle - CYCLE_MIN15];
                if (data == null && mCommodityData.min5KLine != null) {
                    makeMinCycleWhenNotFive(java.util.Arrays.asList(mCommodityData.min5KLine), 2, null);
                    data = mMinCycleData[mCurrentCycle - CYCLE_MIN15];
                }
                break;
        }
        // Callers always get an array, which is empty when nothing is loaded.
        return data == null ? new KLineData[0] : data;
    }

    /**
     * 由五分钟线合成 15、30、60 分钟线：同一交易日内每 3、6、12 根合为一根。
     * 历史追加（0）、最新几根更新（1）时也按完整的五分钟线重算，重建（2）用传入的全部数据。
     */
    public void makeMinCycleWhenNotFive(List<KLineData> src, int mode, KLineData preFiveMinData) {
        // Unless mode is 2, the stored full 5-minute array is used instead of src whenever it
        // exists, so the merged bars cover all loaded data.
        List<KLineData> all = mode != 2 && mCommodityData != null && mCommodityData.min5KLine != null
                ? java.util.Arrays.asList(mCommodityData.min5KLine) : src;
        int[] groups = {3, 6, 12};
        for (int g = 0; g < groups.length; g++) {
            // Slots 0, 1 and 2 get groups of 3, 6 and 12 five-minute bars.
            mMinCycleData[g] = mergeBars(all, groups[g]);
        }
    }

    /** 把同一天内连续的 n 根合并成一根 */
    static KLineData[] mergeBars(List<KLineData> src, int n) {
        List<KLineData> result = new ArrayList<KLineData>();
        KLineData cur = null;
        int count = 0;
        long curDay = -1;
        for (KLineData bar : src) {
            // Dropping the last four digits of date gives the day key, so a group never crosses a
            // day.
            long day = bar.date / 10000;
            // A new bar starts at the first input, after n bars, or at a day change. With n=3 and
            // four bars in one day, the first three merge and the fourth opens a new bar; a day
            // with five bars ends with a bar of two.
            if (cur == null || count == n || day != curDay) {
                // Copies are merged, so the source bars stay unchanged.
                cur = copy(bar);
                result.add(cur);
                count = 0;
                curDay = day;
            } else {
                merge(cur, bar);
            }
            count++;
        }
        return result.toArray(new KLineData[result.size()]);
    }

    /** 周线：同一自然周（周一起）的日线合并 */
    static KLineData[] makeWeekKLine(KLineData[] days) {
        if (days == null) {
            return null;
        }
        List<KLineData> result = new ArrayList<KLineData>();
        KLineData cur = null;
        long curWeek = -1;
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        for (KLineData bar : days) {
            // d is read as yyyymmdd after the last four digits of date are dropped.
            long d = bar.date / 10000;
            // clear resets every field, including the time, before the date is set.
            calendar.clear();
            calendar.set((int) (d / 10000), (int) (d / 100 % 100) - 1, (int) (d % 100));
            // 本周一的日期作为周的标识
            int back = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            calendar.add(Calendar.DAY_OF_MONTH, -back);
            long week = calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
            // Only consecutive bars with the same Monday key merge, and the input order is kept.
            if (cur == null || week != curWeek) {
                cur = copy(bar);
                result.add(cur);
                curWeek = week;
            } else {
                merge(cur, bar);
            }
        }
        return result.toArray(new KLineData[result.size()]);
    }

    private static KLineData copy(KLineData bar) {
        KLineData k = new KLineData();
        k.date = bar.date;
        k.openPrice = bar.openPrice;
        k.highPrice = bar.highPrice;
        k.lowPrice = bar.lowPrice;
        k.closePrice = bar.closePrice;
        k.balancePrice = bar.balancePrice;
        k.totalAmount = bar.totalAmount;
        k.totalMoney = bar.totalMoney;
        k.reserveCount = bar.reserveCount;
        k.tradeDayFlag = bar.tradeDayFlag;
        return k;
    }

    /** 后一根并入：日期、收盘、结算、持仓取后一根，最高最低取极值，量和金额相加 */
    private static void merge(KLineData cur, KLineData bar) {
        // openPrice and tradeDayFlag are left alone, so the merged bar keeps the first bar's open
        // and flag.
        cur.date = bar.date;
        cur.highPrice = Math.max(cur.highPrice, bar.highPrice);
        cur.lowPrice = Math.min(cur.lowPrice, bar.lowPrice);
        cur.closePrice = bar.closePrice;
        cur.balancePrice = bar.balancePrice;
        cur.totalAmount += bar.totalAmount;
        cur.totalMoney += bar.totalMoney;
        cur.reserveCount = bar.reserveCount;
    }

    /** 按屏幕可放的根数和离最新一根的距离定 begin、end（闭区间） */
    private void locate(int length) {
        // The screen count depends on the current zoom, so it is refreshed first.
        mParams.calculateCurScreenCount();
        int maxOffset = Math.max(0, length - mParams.screenCount);
        // The offset is clamped to 0..length-screenCount. Length 100, screen 40 and offset 70 give
        // offset 60, end 39 and begin 0.
        mOffsetFromEnd = Math.max(0, Math.min(mOffsetFromEnd, maxOffset));
        mParams.end = length - 1 - mOffsetFromEnd;
        mParams.begin = Math.max(0, mParams.end - mParams.screenCount + 1);
        mParams.endPos = mParams.end;
        mParams.maxPos = length - 1;
        // A cursor outside the new window is dropped, so it is never drawn off screen.
        if (mCursorIndex > mParams.end || mCursorIndex < mParams.begin) {
            mCursorIndex = -1;
        }
    }

    private void drawAll(Canvas canvas) {
        // The background and frames are drawn even when there are no bars.
        canvas.drawColor(mColor.clBackGround);
        drawCycleBar(canvas);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColor.clDivider);
        canvas.drawRect(mMainRect, mPaint);
        canvas.drawRect(mSubRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        KLineData[] data = getCurData();
        if (data.length == 0) {
            return;
        }
        locate(data.length);
        mMainIndicator.makePaintData(data, mMainRect);
        mSubIndicator.makePaintData(data, mSubRect);
        // Indicator descriptions follow the cursor, or the last visible bar when there is no
        // cursor.
        int descIndex = mCursorIndex == -1 ? mParams.end : mCursorIndex;
        mMainIndicator.getDescriptionData(descIndex);
        mSubIndicator.getDescriptionData(descIndex);
        mMainIndicator.paint(canvas);
        mSubIndicator.paint(canvas);
        if (mCursorIndex != -1) {
            KLineData bar = data[mCursorIndex];
            // The cursor line sits at the bar's center as computed by indexToX.
            float x = indexToX(mCursorIndex);
            mPaint.setColor(mColor.clTitle);
            canvas.drawLine(x, mMainRect.top, x, mSubRect.bottom, mPaint);
            String text = bar.date + " 开" + CommonUtils.FloatToString(bar.openPrice, getPrecision())
                    + " 收" + CommonUtils.FloatToString(bar.closePrice, getPrecision());
            canvas.drawText(text, mCycleRect.left + 4, mCycleRect.bottom + mFontHeight * 2, mPaint);
        }
    }

    private void drawCycleBar(Canvas canvas) {
        // Cells have equal widths and each label is centered in its cell; the selected cycle uses
        // the increase color.
        float cell = (float) mCycleRect.width() / CYCLE_NAMES.length;
        float y = mCycleRect.top + 4 - mPaint.getFontMetrics().top;
        for (int i = 0; i < CYCLE_NAMES.length; i++) {
            mPaint.setColor(i + 1 == mCurrentCycle ? mColor.clIncrease : mColor.clTitle);
            float w = mPaint.measureText(CYCLE_NAMES[i]);
            canvas.drawText(CYCLE_NAMES[i], mCycleRect.left + cell * i + (cell - w) / 2, y, mPaint);
        }
    }

    private float indexToX(int index) {
        // The center of bar index is left + ratio/2 + (index-begin)*ratio, so ratio 10 and index
        // begin+3 give left + 35.
        return mMainRect.left + mParams.getRatio() / 2 + (index - mParams.begin) * mParams.getRatio();
    }

    private void redraw() {
        invalidateView(mCommodityData, 100);
    }

    /** 放大：每根更宽，屏幕内根数变少 */
    public void kLineZoomUp() {
        // Zoom stays within 11..40 in steps of 2, so 39 goes to 40. Nothing happens before the
        // first layout.
        if (mParams != null && mParams.getVirtualRatio() < MAX_VIRTUAL_RATIO) {
            mParams.setNewVirtualRatio(Math.min(MAX_VIRTUAL_RATIO, mParams.getVirtualRatio() + RATIO_STEP));
            redraw();
        }
    }

    /** 缩小：每根更窄，屏幕内根数变多；已显示到最早一根时要历史数据 */
    public void kLineZoomDown() {
        if (mParams != null && mParams.getVirtualRatio() > MIN_VIRTUAL_RATIO) {
            mParams.setNewVirtualRatio(Math.max(MIN_VIRTUAL_RATIO, mParams.getVirtualRatio() - RATIO_STEP));
            redraw();
            // History is asked for after redraw, because the redraw's locate recomputes begin for
            // the new width.
            askHistoryIfAtOldest();
        }
    }

    /** 向左移（看更早的），一次一根 */
    public void kLineMoveLeft() {
        moveBy(1);
    }

    public void kLineMoveRight() {
        moveBy(-1);
    }

    private void moveBy(int bars) {
        if (mParams == null) {
            return;
        }
        // Positive counts move toward older bars; locate clamps the offset during the redraw.
        mOffsetFromEnd += bars;
        redraw();
        if (bars > 0) {
            askHistoryIfAtOldest();
        }
    }

    private void askHistoryIfAtOldest() {
        // begin 0 means the oldest loaded bar is on screen.
        if (mParams.begin == 0 && getCurData().length > 0) {
            mKLineFragment.askHistoryKLine();
        }
    }

    /** 换周期，由片段请求该周期的数据 */
    private void setCycle(int cycle) {
        if (cycle == mCurrentCycle) {
            return;
        }
        mCurrentCycle = cycle;
        // Offset and cursor refer to the old cycle's bars, so both reset. The redraw first shows
        // whatever bars are already held for the new cycle, and then the fragment's request
        // follows.
        mOffsetFromEnd = 0;
        mCursorIndex = -1;
        isCycleChangeHappen = true;
        redraw();
        mKLineFragment.askKLineData();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mMainRect == null) {
            return false;
        }
        // A tap while the cursor is shown only hides it.
        if (mCursorIndex != -1) {
            mCursorIndex = -1;
        } else if (e.getY() < mCycleRect.bottom) {
            // x is mapped to one of seven equal cells: width 700 and x 250 give 1 + 2 = cycle 3.
            // setCycle redraws by itself.
            setCycle(1 + (int) (e.getX() * CYCLE_NAMES.length / mCycleRect.width()));
            return true;
        } else if (e.getY() < mMainRect.bottom) {
            // Taps in the main area cycle the main indicator, and taps elsewhere cycle the sub
            // indicator; both indicators are rebuilt.
            mMainIndex = (mMainIndex + 1) % MAIN_INDICATORS.length;
            createIndicators();
        } else {
            mSubIndex = (mSubIndex + 1) % SUB_INDICATORS.length;
            createIndicators();
        }
        redraw();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        moveCursorTo(e.getX());
    }

    private void moveCursorTo(float x) {
        if (mParams == null || getCurData().length == 0) {
            return;
        }
        // x is converted to a bar by counting whole bar widths from the main area's left, then
        // clamped to the visible begin..end.
        int index = mParams.begin + (int) ((x - mMainRect.left) / mParams.getRatio());
        mCursorIndex = Math.max(mParams.begin, Math.min(mParams.end, index));
        redraw();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mParams == null) {
            return false;
        }
        // While the cursor is shown, dragging moves the cursor instead of the chart.
        if (mCursorIndex != -1) {
            moveCursorTo(e2.getX());
            return true;
        }
        // 手指向右拖（distanceX < 0）看更早的K线
        mScrollRemainder += -distanceX / mParams.getRatio();
        int bars = (int) mScrollRemainder;
        if (bars != 0) {
            mScrollRemainder -= bars;
            moveBy(bars);
        }
        return true;
    }
}
