/*
 * Draws three exponential moving averages of the close price (periods 5, 20 and 50) on top of what
 * KLine paints. getMarkAndDot computes the averages into mData and sets a value range wide enough
 * for both the visible bars' high and low prices and the averages, together with min and max
 * labels. makePaintData then maps every visible bar to a point on each line. getDescriptionData
 * prepares the header row for the cursor bar, and paint draws the lines, plus that header only
 * while a cursor index is set.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.PointPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

/**
 * 指数平均数指标
 */
public class EXPMA extends KLine {

    /**
     * Periods of the three averages; the header labels "M5:", "M20:" and "M50:" and the series
     * count follow from this array.
     */
    private int[] mParam = {5, 20, 50};
    private PointPaintUnit[][] mPaintData;
    private TextPaintUnit[] mDescriptionPaintData;

    public EXPMA(Context context, IndicatorParams indicatorParams, int indicatorSort, RHColor color) {
        super(context, indicatorParams, indicatorSort, color);
        this.setCurrentLineType(1);
        // Two axis labels, minimum and maximum, which getMarkAndDot fills.
        mRectLeftMarkNum = 2;

        mKLRectPriceTexts = new TextPaintUnit[mRectLeftMarkNum];

        mIndicatorName = "EXPMA";

        mParamNames = new String[mParam.length];
        for (int i = 0; i < mParam.length; i++) {
            mParamNames[i] = "M" + mParam[i] + ":";
        }
        mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }

        paintEXPMA(canvas);
        if (mCursorIndex != -1) {
            paintDescription(canvas);
        }
    }

    private void paintEXPMA(Canvas canvas) {
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // getEXPMAPaintData gives every visible slot a point, so each line is drawn unbroken
        // across the visible range.
        for (int i = 0; i < mPaintData.length; i++) {
            mPaint.setColor(mColor.clIndicator[i]);
            for (int j = 0; j < mPaintData[i].length; j++) {
                if (j == 0) {
                    continue;
                }
                if (mPaintData[i][j - 1] != null)
                    canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x, mPaintData[i][j].y, mPaint);
            }
        }
        mPaint.setStrokeWidth(0);
    }

    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDescriptionPaintData.length; i++) {
            float itemTextWidth = mPaint.measureText(mDescriptionPaintData[i].text);
            // The first header entry that would pass mRect.right stops drawing, and later entries
            // are dropped.
            if (mDescriptionPaintData[i].x + itemTextWidth > mRect.right) {
                break;
            }
            mPaint.setColor(mDescriptionPaintData[i].color);
            canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y, mPaint);
        }
    }

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);
        if (mKLineData == null || mKLineData.length <= 0) {
            return;
        }
        // This uses mData and the value range set in getMarkAndDot, so that must already have run.
        getEXPMAPaintData();
    }

    @Override
    protected void getMarkAndDot(int precision) {
        getEXPMAData();
        mPaintMaxValue = -99999;
        // Starting at Float.MAX_VALUE means the first valid low always replaces it.
        mPaintMinValue = Float.MAX_VALUE;
        // 取蜡烛图的最高值与最低值
        for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
            // Bars whose high price is not positive are left out of the range.
            if (mKLineData[i].highPrice <= 0) {
                continue;
            }
            if (mKLineData[i].highPrice > mPaintMaxValue) {
                mPaintMaxValue = mKLineData[i].highPrice;
            }
            if (mKLineData[i].lowPrice < mPaintMinValue) {
                mPaintMinValue = mKLineData[i].lowPrice;
            }
        }
        // The averages can lie outside the bars' high-low span, so the range is widened to include
        // them too.
        for (int i = 0; i < mParam.length; i++) {
            getValueMaxMin(mData[i], 0);
        }

        // Equal bounds would divide by zero when values are mapped; widening by half turns, for
        // example, 10..10 into 5..15.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue -= mPaintMinValue / 2.0f;
            mPaintMaxValue += mPaintMaxValue / 2.0f;
        }

        TextPaintUnit item1 = new TextPaintUnit();
        // Labels use the caller's precision and are right-aligned left of the plot, with the
        // minimum at the bottom and the maximum under the header row.
        item1.text = CommonUtils.FloatToString(mPaintMinValue, precision);
        item1.color = mColor.clNumber;
        item1.x = mRect.left - mPaint.measureText(item1.text);
        item1.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = item1;

        TextPaintUnit item2 = new TextPaintUnit();
        item2.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
        item2.color = mColor.clNumber;
        item2.x = mRect.left - mPaint.measureText(item2.text);
        item2.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[1] = item2;
    }

    /*K=2/(N+1);Y=X*K+Y’*(1-K);Y’表示上一周期的值,则公式为:Y=X*2/(N+1)+Y’*(N-1)/(N+1)*/
    private void getEXPMAData() {
        // One array per period, each as long as the whole bar series.
        mData = new float[mParam.length][];
        for (int i = 0; i < mParam.length; i++) {
            mData[i] = new float[mKLineData.length];
            getEXPMA(mParam[i], mData[i]);
        }
    }

    private void getEXPMA(int N, float[] ma) {
        // Smoothing factor k = 2/(N+1); the update below is written as prev + k*(close - prev),
        // which equals close*k + prev*(1-k).
        float k = 2.0f / (N + 1);
        // The first average is seeded with the first close, so the data must hold at least one
        // bar.
        ma[0] = mKLineData[0].closePrice;
        for (int i = 1; i < mKLineData.length; i++) {
            // Example with N=5: k = 1/3, so a previous value of 9 and a close of 12 give 9 +
            // (12-9)/3 = 10.
            ma[i] = k * (mKLineData[i].closePrice - ma[i - 1]) + ma[i - 1];
        }
    }


    private void getEXPMAPaintData() {
        mPaintData = new PointPaintUnit[mParamNames.length][];

        float indicatorWidth = mIndicatorParams.getRatio();
        // Pixels per value unit below the header row of height mFontHeight.
        float valueUnit = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
        for (int i = 0; i < mPaintData.length; i++) {
            mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
            // Points are centred in bar slots of getRatio() pixels, so the x offsets run width/2,
            // 3*width/2 and so on.
            float paintX = indicatorWidth / 2.0f;
            for (int i1 = mIndicatorParams.begin; i1 <= mIndicatorParams.end; i1++) {
                PointPaintUnit item = new PointPaintUnit();
                item.x = mRect.left + paintX;
                // mPaintMaxValue lands at the top of the plot area, and mPaintMinValue lands at
                // mRect.bottom.
                item.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][i1]) * valueUnit;
                mPaintData[i][i1 - mIndicatorParams.begin] = item;
                paintX += indicatorWidth;
            }
        }
    }

    @Override
    public void getDescriptionData(int cursorIndex) {
        super.getDescriptionData(cursorIndex);
        if (cursorIndex == -1) {
            return;
        }

        // The header starts 4 pixels in and advances by each entry's width plus mFontWidth2.
        float startX = mRect.left + 4;

        TextPaintUnit item0 = new TextPaintUnit();
        item0.text = mIndicatorName;
        item0.color = mColor.clItem;
        item0.x = startX;
        item0.y = mRect.top - mFontMetrics.top;
        mDescriptionPaintData[0] = item0;
        startX += mPaint.measureText(item0.text) + mFontWidth2;
        for (int i = 0; i < mParamNames.length; i++) {
            TextPaintUnit item = new TextPaintUnit();
            // cursorIndex is an index into the full series, because mData covers every bar.
            item.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
            item.color = mColor.clIndicator[i];
            item.x = startX;
            item.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = item;

            startX += mPaint.measureText(item.text) + mFontWidth2;
        }
    }

}
