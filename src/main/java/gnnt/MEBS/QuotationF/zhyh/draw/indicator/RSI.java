/*
 * Computes three RSI series (periods 6, 12 and 24) from closing prices and draws them as polylines
 * inside mRect, with min and max labels on the left and a legend of values at the cursor.
 * getMarkAndDot fills mData and the vertical range. getRSIPaintData turns the visible slice
 * begin..end into screen points. paint draws those lines, then the legend built by
 * getDescriptionData when a cursor is set. The point arrays exist only after makePaintData has run
 * with non-empty data, so paint relies on that call order.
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
 * 相对强弱指数（Relative Strength Index）RSI
 */

public class RSI extends IndicatorBase {
    /**
     * Periods of the three lines; index i here matches row i of mData and mPaintData, and the
     * clIndicator color used for that line.
     */
    private int[] mParam = {6, 12, 24};//RSI:6 12 24
    private TextPaintUnit[] mDescriptionPaintData;
    /**
     * One array per line, indexed by bar position minus mIndicatorParams.begin; slots before a
     * line's first value stay null.
     */
    private PointPaintUnit[][] mPaintData;//绘制要素，每条线一组点

    public RSI(Context context, IndicatorParams indicatorParams, int section, RHColor rhColor) {
        super(context, indicatorParams, section, rhColor);
        mIndicatorName = "RSI(" + mParam[0] + "," + mParam[1] + "," + mParam[2] + ")";
        mParamNames = new String[]{"RSI1:", "RSI2:", "RSI3:"};
        // One slot for the indicator name plus one per line value.
        mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
        mPrecision = 2;
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }
        paintRSI(canvas);
        // -1 means no cursor, so only the lines are drawn and the legend is skipped.
        if (mCursorIndex == -1) {
            return;
        }
        paintDescription(canvas);
    }

    //绘制三根RSI线
    private void paintRSI(Canvas canvas) {
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8F));//线宽0.8dip
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int i = 0; i < mPaintData.length; i++) {
            mPaint.setColor(mColor.clIndicator[i]);
            for (int j = 0; j < mPaintData[i].length; j++) {
                // A segment is drawn only from a non-null previous point. A line's points begin at
                // index param-1 and then run unbroken, so this skips only the empty leading slots.
                if (j != 0 && mPaintData[i][j - 1] != null) {
                    canvas.drawLine(mPaintData[i][j - 1].x,
                            mPaintData[i][j - 1].y, mPaintData[i][j].x,
                            mPaintData[i][j].y, mPaint);
                }
            }
        }
        // Resets the width so later drawing with the shared mPaint keeps its default stroke.
        mPaint.setStrokeWidth(0);//画笔恢复
    }

    //指标说明文字绘制
    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDescriptionPaintData.length; i++) {
            // Stops at the first entry that would run past the right edge, so that entry and every
            // later one are dropped rather than drawn clipped.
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
            getRSIPaintData();
        }
    }

    @Override
    protected void getMarkAndDot(int precision) {
        getRSIData();
        // Start values outside the 0..100 RSI range; each series is passed from index param-1, the
        // first index getRSI fills.
        mPaintMaxValue = -99999;
        mPaintMinValue = 99999;
        for (int i = 0; i < mParam.length; i++) {
            getValueMaxMin(mData[i], mParam[i] - 1);
        }
        // A flat series gets a band of half its value on each side, e.g. all 50 gives 25..75. An
        // all-zero series would stay at 0..0, so it falls back to 0..2, keeping the range non-zero
        // for the scale division in getRSIPaintData.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue = mPaintMinValue - (mPaintMinValue / 2f);
            mPaintMaxValue = mPaintMaxValue + (mPaintMaxValue / 2f);
            if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
                mPaintMinValue = 0;
                mPaintMaxValue = 2;
            }
        }
        TextPaintUnit minPrice = new TextPaintUnit();
        minPrice.text = CommonUtils.FloatToString(mPaintMinValue, precision);
        minPrice.color = mColor.clNumber;
        // Labels are right-aligned against the left edge of mRect: the min at the bottom, the max
        // at the top.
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

    /**
     * 获取RSI数据
     */
    private void getRSIData() {
        // Rows default to 0, so bars before a line's first computable index read as 0 in the
        // legend.
        mData = new float[3][mKLineData.length];
        for (int i = 0; i < 3; i++) {
            getRSI(mParam[i], mData[i]);
        }
    }

    /**
     * 以滑动窗口累计涨跌幅计算RSI
     */
    private void getRSI(int param, float[] data) {
        // Fills data from index param-1 onward; a period longer than the data, or below 1, leaves
        // the row all zeros.
        int N = mKLineData.length;
        if (param > N || param < 1) {
            return;
        }
        // The seed sums the param-1 differences between closes 0..param-1. An unchanged close
        // takes the down branch but adds 0. E.g. param 6 uses differences 1..5 to produce data[5].
        float up = 0, down = 0;
        for (int i = 1; i < param; i++) {
            if (mKLineData[i].closePrice > mKLineData[i - 1].closePrice) {
                up += mKLineData[i].closePrice - mKLineData[i - 1].closePrice;
            } else {
                down += mKLineData[i - 1].closePrice - mKLineData[i].closePrice;
            }
        }
        float total = up + down;
        // With no movement at all, the seed value is the neutral 50.
        if (total == 0) {
            data[param - 1] = 50;
        } else {
            data[param - 1] = up / total * 100f;
        }
        // dUp and dDown hold the difference that leaves the window on the next step. Both start at
        // 0, so the first step only adds, growing the window to param differences; after that each
        // step removes one difference and adds one.
        float dUp = 0, dDown = 0;
        for (int i = param; i < N; i++) {
            up -= dUp;
            down -= dDown;
            if (mKLineData[i].closePrice > mKLineData[i - 1].closePrice) {
                up += mKLineData[i].closePrice - mKLineData[i - 1].closePrice;
            } else {
                down += mKLineData[i - 1].closePrice - mKLineData[i].closePrice;
            }
            total = up + down;
            // A window with no movement repeats the previous value instead of dividing by zero.
            if (total == 0) {
                data[i] = data[i - 1];
            } else {
                data[i] = up / total * 100f;
            }
            //下一次要移出窗口的涨跌幅
            if (mKLineData[i - param + 1].closePrice > mKLineData[i - param].closePrice) {
                dUp = mKLineData[i - param + 1].closePrice - mKLineData[i - param].closePrice;
                dDown = 0;
            } else {
                dDown = mKLineData[i - param].closePrice - mKLineData[i - param + 1].closePrice;
                dUp = 0;
            }
        }
    }

    private void getRSIPaintData() {
        mPaintData = new PointPaintUnit[mParamNames.length][];
        // Horizontal slot width per bar; x starts at half a slot so each point sits at the center
        // of its bar.
        float mGapWidth = mIndicatorParams.getRatio();
        float range = mPaintMaxValue - mPaintMinValue;
        // Pixels per RSI unit over the height below the legend row. With it, mPaintMaxValue maps
        // to mRect.top + mFontHeight and mPaintMinValue to mRect.bottom. Needs the range and mData
        // already set by getMarkAndDot.
        float scale = (mRect.height() - mFontHeight) / range;
        for (int j = 0; j < mPaintData.length; j++) {
            mPaintData[j] = new PointPaintUnit[mIndicatorParams.end
                    - mIndicatorParams.begin + 1];
            float x = mGapWidth / 2f;
            for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++, x += mGapWidth) {
                // Bars before the line's first value keep a null point.
                if (i >= mParam[j] - 1) {
                    PointPaintUnit pPoint = new PointPaintUnit();
                    pPoint.x = mRect.left + x;
                    pPoint.y = mRect.top + mFontHeight
                            + (mPaintMaxValue - mData[j][i]) * scale;
                    mPaintData[j][i - mIndicatorParams.begin] = pPoint;
                }
            }
        }
    }

    @Override
    public void getDescriptionData(int index) {
        super.getDescriptionData(index);
        if (index == -1) {
            return;
        }
        // The legend starts 4 px in from the left edge, with its baseline one ascent below the
        // top; each item advances by its measured width plus mFontWidth2.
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
            // Value of line i at the cursor bar, shown to mPrecision (2) decimals.
            description.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][index], mPrecision);
            description.color = mColor.clIndicator[i];
            description.x = x;
            description.y = y;
            mDescriptionPaintData[i + 1] = description;
            x += mPaint.measureText(description.text) + mFontWidth2;
        }
    }
}
