/*
 * Computes the stop-and-reverse series over the K-line data and draws it as one colored dot per
 * bar, after the base class's own painting, with two price labels and a one-value legend.
 * getMarkAndDot builds mData: row 0 holds the SAR price and row 1 the trend flag for each bar. It
 * also sets a price range from the visible highs and lows plus the SAR row, padded so dots fit.
 * getSARPaintData converts the visible slice into circles, and paint draws them, then the legend
 * when a cursor is set.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.CirclePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;

/**
 * 抛物线转向指标（Stop and Reverse），SAR
 */

public class SAR extends KLine {
    /**
     * SAR_UP and SAR_DOWN serve both as row indices into mData and as the steady-trend flags
     * stored in row 1; the two hex flags mark a bar where the trend reversed.
     */
    private final int SAR_UP = 0;//上升趋势，也是SAR值所在的数据下标
    private final int SAR_DOWN = 1;//下降趋势，也是趋势标记所在的数据下标
    private final int SAR_C_UP = 0x10;//转为上升趋势
    private final int SAR_C_DOWN = 0x11;//转为下降趋势
    /**
     * The period sets how many bars the first SAR needs and how far back each reversal looks.
     */
    private int[] mParam = {5};//sar:5
    private TextPaintUnit[] mDescriptionPaintData;//指标描叙数据
    private CirclePaintUnit[] mPaintData;//绘制要素

    public SAR(Context context, IndicatorParams indicatorParams, int section, RHColor rhColor) {
        super(context, indicatorParams, section, rhColor);
        setCurrentLineType(1);
        // Two left-side labels: the min price at index 0 and the max at index 1.
        mRectLeftMarkNum = 2;//左边2个文字框
        mKLRectPriceTexts = new TextPaintUnit[mRectLeftMarkNum];
        mIndicatorName = "SAR(" + mParam[0] + ")";
        // One unnamed legend entry, showing row 0 (the SAR value).
        mParamNames = new String[]{""};//SAR
        mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }
        paintSAR(canvas);
        if (mCursorIndex == -1) {
            return;
        }
        paintDescription(canvas);
    }

    private void paintSAR(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mPaintData.length; i++) {
            // Bars before the first SAR have no dot.
            if (mPaintData[i] == null) {
                continue;
            }
            mPaint.setColor(mPaintData[i].color);
            canvas.drawCircle(mPaintData[i].x, mPaintData[i].y, mPaintData[i].radius, mPaint);
        }
    }

    //指标说明文字绘制
    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDescriptionPaintData.length; i++) {
            // Once an entry would cross the right edge, it and all following entries are left out.
            if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) {
                break;
            }
            mPaint.setColor(mDescriptionPaintData[i].color);
            canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y, mPaint);
        }
    }

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);
        if (mKLineData != null && mKLineData.length > 0) {
            getSARPaintData();
        }
    }

    @Override
    protected void getMarkAndDot(int precision) {
        getSARData();
        mPaintMaxValue = -99999;
        mPaintMinValue = Float.MAX_VALUE;
        // The range starts from the highs and lows of visible bars only. Bars with a non-positive
        // high are skipped, so they do not pull the minimum down.
        for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
            if (mKLineData[i].highPrice <= 0) continue;
            if (mKLineData[i].highPrice > mPaintMaxValue) {
                mPaintMaxValue = mKLineData[i].highPrice;
            }
            if (mKLineData[i].lowPrice < mPaintMinValue) {
                mPaintMinValue = mKLineData[i].lowPrice;
            }
        }
        // The SAR row is then included from index mParam[0]-1, the first bar it is defined for.
        getValueMaxMin(mData[SAR_UP], mParam[0] - 1);
        // A flat range is widened by half its value on each side, e.g. 10 becomes 5..15.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue = mPaintMinValue - (mPaintMinValue / 2f);
            mPaintMaxValue = mPaintMaxValue + (mPaintMaxValue / 2f);
        }
        float range = mPaintMaxValue - mPaintMinValue;
        float scale = (mRect.height() - mFontHeight) / range;
        // Adds ratio/3 pixels, the dot radius, converted to price units, at each end so dots at
        // the extremes stay inside. E.g. 200 px over a range of 10 gives 20 px per unit, and a
        // ratio of 12 adds 4 px, which is 0.2 at top and bottom.
        mPaintMaxValue += (mIndicatorParams.getRatio() / 3f) / scale;
        mPaintMinValue -= (mIndicatorParams.getRatio() / 3f) / scale;

        TextPaintUnit minPrice = new TextPaintUnit();
        minPrice.text = CommonUtils.FloatToString(mPaintMinValue, precision);
        minPrice.color = mColor.clNumber;
        minPrice.x = mRect.left - mPaint.measureText(minPrice.text);
        minPrice.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = minPrice;
        TextPaintUnit maxPrice = new TextPaintUnit();
        maxPrice.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
        maxPrice.color = mColor.clNumber;
        maxPrice.x = mRect.left - mPaint.measureText(maxPrice.text);
        maxPrice.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[1] = maxPrice;
    }

    private void getSARData() {
        int iPeriod = mParam[0];
        // Both rows are allocated and zero-filled before the length check, so too little data
        // still leaves full-length, all-zero rows for the drawing code.
        mData = new float[SAR_DOWN + 1][];
        for (int i = 0; i < SAR_DOWN + 1; i++) {
            mData[i] = new float[mKLineData.length];
        }
        // At least three bars are needed to read the two close changes that pick the first trend.
        if (iPeriod > mKLineData.length || iPeriod < 3) return;
        float[] sar = mData[SAR_UP];
        float[] ISAR = mData[SAR_DOWN];
        // The first trend comes from the close changes over bars iPeriod-3..iPeriod-1. A fall
        // after a non-rise gives SAR_DOWN and a fall after a rise gives SAR_C_DOWN; the mirror
        // cases give SAR_UP or SAR_C_UP. When the last close is unchanged, the earlier change
        // decides, and two unchanged closes count as SAR_C_UP.
        if (mKLineData[iPeriod - 1].closePrice < mKLineData[iPeriod - 2].closePrice) {
            if (mKLineData[iPeriod - 2].closePrice <= mKLineData[iPeriod - 3].closePrice) {
                ISAR[iPeriod - 1] = SAR_DOWN;
            } else {
                ISAR[iPeriod - 1] = SAR_C_DOWN;
            }
        } else if (mKLineData[iPeriod - 1].closePrice > mKLineData[iPeriod - 2].closePrice) {
            if (mKLineData[iPeriod - 2].closePrice >= mKLineData[iPeriod - 3].closePrice) {
                ISAR[iPeriod - 1] = SAR_UP;
            } else {
                ISAR[iPeriod - 1] = SAR_C_UP;
            }
        } else {
            if (mKLineData[iPeriod - 2].closePrice < mKLineData[iPeriod - 3].closePrice) {
                ISAR[iPeriod - 1] = SAR_DOWN;
            } else if (mKLineData[iPeriod - 2].closePrice > mKLineData[iPeriod - 3].closePrice) {
                ISAR[iPeriod - 1] = SAR_UP;
            } else {
                ISAR[iPeriod - 1] = SAR_C_UP;
            }
        }
        // First SAR is the highest high of the first iPeriod bars in a downtrend, or the lowest
        // low in an uptrend; the ±1e36 start loses to any real price.
        if (ISAR[iPeriod - 1] == SAR_DOWN || ISAR[iPeriod - 1] == SAR_C_DOWN) {    //下降趋势
            sar[iPeriod - 1] = -1e36f;
            for (int i = iPeriod - 1; i >= 0; --i) {
                sar[iPeriod - 1] = Math.max(sar[iPeriod - 1], mKLineData[i].highPrice);
            }
        } else {
            sar[iPeriod - 1] = 1e36f;
            for (int i = iPeriod - 1; i >= 0; --i) {
                sar[iPeriod - 1] = Math.min(sar[iPeriod - 1], mKLineData[i].lowPrice);
            }
        }

        // Acceleration factor shared by both trends. It is reset to 0.02 on each reversal and
        // raised by 0.02 per non-reversing bar until it reaches about 0.2.
        float fAF = 0.02f;
        for (int i = iPeriod; i < mKLineData.length; i++) {
            if (ISAR[i - 1] == SAR_UP || ISAR[i - 1] == SAR_C_UP) {   //上升趋势
                // A close below the previous SAR reverses to a downtrend; the new SAR is the
                // highest high of bars i-iPeriod+1..i.
                if (mKLineData[i].closePrice < sar[i - 1]) {
                    sar[i] = -1e36f;
                    for (int j = i; j > i - iPeriod; --j) {
                        sar[i] = Math.max(sar[i], mKLineData[j].highPrice);
                    }
                    ISAR[i] = SAR_C_DOWN;
                    fAF = 0.02f;
                } else {
                    // Otherwise the SAR moves toward the previous bar's high by fAF of the gap.
                    // E.g. SAR 10, previous high 12 and fAF 0.02 give 10.04, and fAF becomes 0.04.
                    sar[i] = sar[i - 1] + (mKLineData[i - 1].highPrice - sar[i - 1]) * fAF;
                    if (fAF < 0.2f) {
                        fAF += 0.02f;
                    }
                    ISAR[i] = SAR_UP;
                }
            } else {
                // Mirror case: a close above the SAR reverses upward using the lowest low of the
                // last iPeriod bars; otherwise the SAR moves toward the previous low.
                if (mKLineData[i].closePrice > sar[i - 1]) {
                    sar[i] = 1e36f;
                    for (int j = i; j > i - iPeriod; --j) {
                        sar[i] = Math.min(sar[i], mKLineData[j].lowPrice);
                    }
                    ISAR[i] = SAR_C_UP;
                    fAF = 0.02f;
                } else {
                    sar[i] = sar[i - 1] + (mKLineData[i - 1].lowPrice - sar[i - 1]) * fAF;
                    if (fAF < 0.2f) {
                        fAF += 0.02f;
                    }
                    ISAR[i] = SAR_DOWN;
                }
            }
        }
    }

    private void getSARPaintData() {
        // Indexed by bar position minus begin. It uses the padded range from getMarkAndDot, so
        // this scale is slightly smaller than the one used to compute the padding.
        mPaintData = new CirclePaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
        float mGapWidth = mIndicatorParams.getRatio();
        float range = mPaintMaxValue - mPaintMinValue;
        float scale = (mRect.height() - mFontHeight) / range;
        float x = mGapWidth / 2f;
        for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++, x += mGapWidth) {
            if (i >= mParam[0] - 1) {
                CirclePaintUnit pPoint = new CirclePaintUnit();
                pPoint.x = mRect.left + x;
                pPoint.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[SAR_UP][i]) * scale;
                // A radius of a third of the slot width, matching the padding added to the range.
                pPoint.radius = mGapWidth / 3f;
                // Steady falls use clDecrease, steady rises use clIncrease, and reversal bars
                // (SAR_C_UP, SAR_C_DOWN) use clEqual.
                if (mData[SAR_DOWN][i] == SAR_DOWN) {
                    pPoint.color = mColor.clDecrease;
                } else if (mData[SAR_DOWN][i] == SAR_UP) {
                    pPoint.color = mColor.clIncrease;
                } else {
                    pPoint.color = mColor.clEqual;
                }
                mPaintData[i - mIndicatorParams.begin] = pPoint;
            }
        }
    }

    @Override
    public void getDescriptionData(int index) {
        super.getDescriptionData(index);
        if (index == -1) {
            return;
        }
        float x = mRect.left + 4;
        float y = mRect.top - mFontMetrics.top;
        TextPaintUnit description = new TextPaintUnit();
        description.text = mIndicatorName;
        description.color = mColor.clItem;
        description.x = x;
        description.y = y;
        mDescriptionPaintData[0] = description;
        x += mPaint.measureText(description.text) + mFontWidth2;
        for (int i = 0; i < mParamNames.length; i++) {
            description = new TextPaintUnit();
            // With the single empty name, this prints row 0, the SAR value at the cursor, with no
            // label before it.
            description.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][index], mPrecision);
            description.color = mColor.clIndicator[i];
            description.x = x;
            description.y = y;
            mDescriptionPaintData[i + 1] = description;
            x += mPaint.measureText(description.text) + mFontWidth2;
        }
    }
}
