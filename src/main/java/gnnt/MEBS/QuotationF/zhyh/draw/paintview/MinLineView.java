/*
 * Draws an intraday price chart into a cached bitmap. invalidateView stores the data and, once the
 * view has a size, draws under a lock on the data; onDraw copies the bitmap to the screen. Each
 * drawAll recomputes the areas, fills the quote, order-book and trade tables when they are shown,
 * and derives the trading minutes from the commodity's sections. It then scales prices
 * symmetrically around a base price and draws the frame, the price and average lines, the minute
 * volume bars and the cursor. A long press sets the cursor, dragging moves it and a tap clears it.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.paintview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.BaseDrawDetailTable;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.DrawIndexDetailTable;
import gnnt.MEBS.QuotationF.zhyh.draw.detailtable.DrawQuoteDetailTable;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.MinDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MinLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO.CommodityProperty;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO.TradeSection;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时图：上方行情表，左侧价格线（昨结算居中）与均价线、下方成交量，右侧五档买卖与成交明细；长按出光标
 */
public class MinLineView extends BaseView {

    protected MinLineCommodityData mCommodityData;
    protected Paint mPaint;
    protected int mFontHeight;
    protected float mFontWidth1;
    /** 是否画行情表和买卖档（分时控件不画） */
    protected boolean mIsShowTable = true;

    private BaseDrawDetailTable mDetailTable;
    protected Rect mQuoteRect, mPriceRect, mVolumeRect, mTimeRect, mBSRect, mBillRect;
    /** 价格轴：上下各偏离昨结算价的最大幅度 */
    protected float mMaxPrice, mMinPrice;
    /**
     * The largest single-minute volume, used to scale the volume bars.
     */
    protected long mMaxVolume;
    /**
     * Total trading minutes; the x axis has one slot per minute.
     */
    protected int mTotalMinute;
    protected List<TradeSection> mTimeRange = new ArrayList<TradeSection>();
    /** 光标所在的分钟，-1 为没有光标 */
    protected int mCursorIndex = -1;

    public MinLineView(Context context, Fragment fragment) {
        super(context, fragment);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(DisplayUtil.sp2px(context, 10.0f));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        mFontHeight = (int) (fm.bottom - fm.top);
        mFontWidth1 = mPaint.measureText("0");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
            canvas.drawBitmap(mCacheBitmap, 0, 0, null);
        }
    }

    /**
     * @param what 0 首次（无缓存），1 行情，2 成交，3 分时数据或时间，100 全部重画
     */
    public void invalidateView(MinLineCommodityData data, int what) {
        // The data is stored even without a size, so the first call after sizing can draw it.
        mCommodityData = data;
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (mCacheBitmap == null || mCacheBitmap.isRecycled()) {
            mCacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            mCacheCanvas = new Canvas(mCacheBitmap);
        }
        if (data != null) {
            // Drawing holds the data's monitor, so any code that also synchronizes on it waits
            // until the frame is done.
            synchronized (data) {
                drawAll(mCacheCanvas);
            }
        }
        postInvalidate();
    }

    public void clearTimeAndMark() {
        mCursorIndex = -1;
        invalidateView(mCommodityData, 100);
    }

    /** 价格的小数位数 */
    protected int getPrecision() {
        CommodityProperty property = mCommodityData.commodityProperty;
        // Requires mCommodityData to be set; falls back to 2 decimals when minFloat is missing.
        return property != null && property.minFloat != null ? property.getPrecision() : 2;
    }

    private void makeRects() {
        int w = getWidth(), h = getHeight();
        int top = 0;
        // Rects are rebuilt on every draw, and the table areas stay null when tables are hidden.
        mQuoteRect = null;
        mBSRect = null;
        mBillRect = null;
        int right = w;
        if (mIsShowTable) {
            CommodityProperty property = mCommodityData.commodityProperty;
            boolean isIndex = property != null && (property.status == CommodityProperty.TYPE_INDEX
                    || property.status == CommodityProperty.TYPE_INDEX_MAIN);
            // The table is replaced only when the commodity switches between index and non-index,
            // so its state survives other redraws.
            if (mDetailTable == null || (mDetailTable instanceof DrawIndexDetailTable) != isIndex) {
                mDetailTable = isIndex ? new DrawIndexDetailTable(mContext, mColor) : new DrawQuoteDetailTable(mContext, mColor);
            }
            mQuoteRect = new Rect(0, 0, w, mDetailTable.getHeight());
            top = mQuoteRect.bottom + 2;
            // The right panel is as wide as 16 digit characters. The order book gets the top 2/3
            // of it and trades get the rest.
            right = w - (int) (mFontWidth1 * 16);
            int bsBottom = top + (h - top) * 2 / 3;
            mBSRect = new Rect(right, top, w, bsBottom);
            mBillRect = new Rect(right, bsBottom, w, h);
        }
        // One font height at the bottom holds the time labels. Of the rest, price gets 2/3 and
        // volume gets the remainder after a font-height gap.
        int chartBottom = h - mFontHeight;
        int priceBottom = top + (chartBottom - top) * 2 / 3;
        mPriceRect = new Rect(1, top + mFontHeight / 2, right - 2, priceBottom);
        mTimeRect = new Rect(1, chartBottom, right - 2, h);
        mVolumeRect = new Rect(1, priceBottom + mFontHeight, right - 2, chartBottom);
    }

    protected void drawAll(Canvas canvas) {
        canvas.drawColor(mColor.clBackGround);
        makeRects();
        MinLineCommodityData data = mCommodityData;
        int precision = getPrecision();
        // Tables are filled and painted only when a quote exists.
        if (mIsShowTable && data.quote != null) {
            mDetailTable.setQuoteTexts(mQuoteRect, data.quote, 0, precision);
            mDetailTable.setBuySellTexts(mBSRect, data.quote, precision, 5);
            mDetailTable.setBillTexts(mBillRect, data.quote, data.billDataList, precision);
            mDetailTable.paintDetailTable(canvas, mQuoteRect);
        }
        // 交易时段：商品所属的交易节
        mTimeRange = data.commodityMarketData == null || data.commodityProperty == null ? new ArrayList<TradeSection>()
                : CommonUtils.GetTimeRange(data.commodityMarketData.tradeSectionList, data.commodityProperty.tradeSecNoList);
        // No sections means zero minutes, and then no lines or cursor are drawn.
        mTotalMinute = mTimeRange.isEmpty() ? 0 : CommonUtils.GetTotalMinute(mTimeRange);
        computeScale();
        drawFrame(canvas, precision);
        if (mTotalMinute > 0 && data.minLineList != null && !data.minLineList.isEmpty()) {
            drawLines(canvas, data.minLineList);
            drawCursor(canvas, data.minLineList, precision);
        }
    }

    /** 价格轴以昨结算价为中线，取偏离最大的价格；成交量取最大的一分钟量 */
    protected void computeScale() {
        MinLineCommodityData data = mCommodityData;
        float base = getBasePrice();
        float maxDiff = 0;
        mMaxVolume = 0;
        if (data.minLineList != null) {
            long preAmount = 0;
            for (MinDataVO vo : data.minLineList) {
                // Zero prices are skipped for scaling, but every entry's volume still counts.
                if (vo.curPrice > 0) {
                    maxDiff = Math.max(maxDiff, Math.abs(vo.curPrice - base));
                }
                if (vo.averPrice > 0) {
                    maxDiff = Math.max(maxDiff, Math.abs(vo.averPrice - base));
                }
                // totalAmount is cumulative, so a minute's volume is its difference from the
                // previous entry.
                mMaxVolume = Math.max(mMaxVolume, vo.totalAmount - preAmount);
                preAmount = vo.totalAmount;
            }
        }
        if (data.quote != null && data.quote.highPrice > 0) {
            // The quote's high and low also widen the range, so the day's extremes stay on the
            // axis.
            maxDiff = Math.max(maxDiff, Math.max(Math.abs(data.quote.highPrice - base), Math.abs(data.quote.lowPrice - base)));
        }
        // A flat day still gets a range: base 100 gives 99..101 and base 0 gives -1..1, so
        // priceToY never divides by zero.
        if (maxDiff == 0) {
            maxDiff = base > 0 ? base * 0.01f : 1;
        }
        // The axis is symmetric around the base, so base 100 with prices from 98 to 103 gives
        // 97..103.
        mMaxPrice = base + maxDiff;
        mMinPrice = base - maxDiff;
    }

    /** 昨结算价，没有行情时用第一笔分时价 */
    protected float getBasePrice() {
        MinLineCommodityData data = mCommodityData;
        // Uses yesterday's settlement when it is positive, otherwise the first minute's price,
        // otherwise 0.
        if (data.quote != null && data.quote.yesterBalancePrice > 0) {
            return data.quote.yesterBalancePrice;
        }
        if (data.minLineList != null && !data.minLineList.isEmpty()) {
            return data.minLineList.get(0).curPrice;
        }
        return 0;
    }

    protected float priceToY(float price) {
        // A linear map with mMaxPrice at the top. With min 97, max 103, height 200 and bottom 300,
        // price 100 lands at y 200.
        return mPriceRect.bottom - (price - mMinPrice) / (mMaxPrice - mMinPrice) * mPriceRect.height();
    }

    protected float indexToX(int index) {
        // Returns the center of a minute slot; the max with 1 avoids dividing by zero before
        // sections are known. Width 240 and 240 minutes put index 0 at left + 0.5.
        return mPriceRect.left + (index + 0.5f) * mPriceRect.width() / Math.max(mTotalMinute, 1);
    }

    private void drawFrame(Canvas canvas, int precision) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColor.clDivider);
        canvas.drawRect(mPriceRect, mPaint);
        canvas.drawRect(mVolumeRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        float base = getBasePrice();
        // Three dotted lines split the price area into quarters.
        for (int i = 1; i < 4; i++) {
            int y = mPriceRect.top + mPriceRect.height() * i / 4;
            CommonUtils.DrawDotLine(canvas, mPriceRect.left, y, mPriceRect.right, y, mPaint);
        }
        // Labels and percentages need a positive base to avoid dividing by zero.
        if (base > 0) {
            float[] prices = {mMaxPrice, base, mMinPrice};
            int[] colors = {mColor.clIncrease, mColor.clEqual, mColor.clDecrease};
            for (int i = 0; i < 3; i++) {
                float y = priceToY(prices[i]);
                // The baseline is moved down a third of a line and clamped, so the text stays
                // inside the price area.
                y = Math.max(mPriceRect.top - mPaint.getFontMetrics().top, Math.min(y + mFontHeight / 3, mPriceRect.bottom - 2));
                mPaint.setColor(colors[i]);
                canvas.drawText(CommonUtils.FloatToString(prices[i], precision), mPriceRect.left + 2, y, mPaint);
                // Change from the base in percent: base 100 and top price 103 give
                // (103-100)*100/100 = 3.
                String rate = CommonUtils.FloatToString((prices[i] - base) * 100 / base, 2) + "%";
                canvas.drawText(rate, mPriceRect.right - mPaint.measureText(rate) - 2, y, mPaint);
            }
        }
        // 时间轴：开始、各交易节的分界、结束
        mPaint.setColor(mColor.clTitle);
        float textY = mTimeRect.top - mPaint.getFontMetrics().top;
        int minute = 0;
        for (int i = 0; i < mTimeRange.size(); i++) {
            TradeSection section = mTimeRange.get(i);
            String begin = CommonUtils.HHMMIntToString(section.beginTime);
            // x is the first minute slot of this section, found by adding up the minutes of the
            // earlier sections.
            float x = indexToX(minute);
            if (i == 0) {
                canvas.drawText(begin, mTimeRect.left, textY, mPaint);
            } else {
                // Each later section start gets a dotted divider across the price and volume areas
                // and a centered label.
                CommonUtils.DrawDotLine(canvas, (int) x, mPriceRect.top, (int) x, mVolumeRect.bottom, mPaint);
                canvas.drawText(begin, x - mPaint.measureText(begin) / 2, textY, mPaint);
            }
            minute += CommonUtils.GetTotalMinute(mTimeRange.subList(i, i + 1));
        }
        if (!mTimeRange.isEmpty()) {
            String end = CommonUtils.HHMMIntToString(mTimeRange.get(mTimeRange.size() - 1).endTime);
            canvas.drawText(end, mTimeRect.right - mPaint.measureText(end), textY, mPaint);
        }
    }

    private void drawLines(Canvas canvas, List<MinDataVO> list) {
        Path pricePath = new Path(), averPath = new Path();
        boolean priceStarted = false, averStarted = false;
        long preAmount = 0;
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 1));
        // Entries past the trading minutes are ignored.
        for (int i = 0; i < list.size() && i < mTotalMinute; i++) {
            MinDataVO vo = list.get(i);
            float x = indexToX(i);
            // Non-positive prices are skipped, and the path then joins the next valid point
            // straight across the gap.
            if (vo.curPrice > 0) {
                if (priceStarted) pricePath.lineTo(x, priceToY(vo.curPrice));
                else pricePath.moveTo(x, priceToY(vo.curPrice));
                priceStarted = true;
            }
            if (vo.averPrice > 0) {
                if (averStarted) averPath.lineTo(x, priceToY(vo.averPrice));
                else averPath.moveTo(x, priceToY(vo.averPrice));
                averStarted = true;
            }
            long volume = vo.totalAmount - preAmount;
            preAmount = vo.totalAmount;
            // Bars are scaled to the largest minute volume, leaving 2 pixels of headroom.
            if (volume > 0 && mMaxVolume > 0) {
                float top = mVolumeRect.bottom - (float) volume / mMaxVolume * (mVolumeRect.height() - 2);
                mPaint.setColor(mColor.clVolume);
                canvas.drawLine(x, mVolumeRect.bottom - 1, x, top, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColor.clPolyLine);
        canvas.drawPath(pricePath, mPaint);
        mPaint.setColor(mColor.clIndicator[1]);
        canvas.drawPath(averPath, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // Stroke width goes back to 0 for the other drawing steps.
        mPaint.setStrokeWidth(0);
    }

    private void drawCursor(Canvas canvas, List<MinDataVO> list, int precision) {
        if (mCursorIndex < 0) {
            return;
        }
        // A cursor past the data is pinned to the last minute received.
        int index = Math.min(mCursorIndex, list.size() - 1);
        MinDataVO vo = list.get(index);
        float x = indexToX(index), y = priceToY(vo.curPrice);
        mPaint.setColor(mColor.clTitle);
        canvas.drawLine(x, mPriceRect.top, x, mVolumeRect.bottom, mPaint);
        canvas.drawLine(mPriceRect.left, y, mPriceRect.right, y, mPaint);
        String text = CommonUtils.HHMMIntToString(vo.time / 100) + " " + CommonUtils.FloatToString(vo.curPrice, precision);
        float w = mPaint.measureText(text) + 4;
        // The label flips to the left of the line when it would pass the right edge.
        float left = x + w > mPriceRect.right ? x - w : x;
        mPaint.setColor(mColor.clDivider);
        canvas.drawRect(left, mPriceRect.top, left + w, mPriceRect.top + mFontHeight, mPaint);
        mPaint.setColor(mColor.clNumber);
        canvas.drawText(text, left + 2, mPriceRect.top - mPaint.getFontMetrics().top, mPaint);
    }

    private void moveCursorTo(float x) {
        if (mCommodityData == null || mTotalMinute <= 0 || mPriceRect == null) {
            return;
        }
        // x is mapped to a minute slot and clamped only from below; drawCursor caps it at the data
        // size.
        mCursorIndex = Math.max(0, (int) ((x - mPriceRect.left) * mTotalMinute / mPriceRect.width()));
        invalidateView(mCommodityData, 100);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        moveCursorTo(e.getX());
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Returns false when there is no cursor, so the drag is not claimed.
        if (mCursorIndex >= 0) {
            moveCursorTo(e2.getX());
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mCursorIndex >= 0) {
            clearTimeAndMark();
            return true;
        }
        return false;
    }
}
