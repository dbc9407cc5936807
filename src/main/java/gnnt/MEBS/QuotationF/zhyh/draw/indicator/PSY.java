/*
 * Computes the PSY indicator for two periods (12 and 24 bars) from K-line close prices and draws
 * each as a line in the indicator area. getMarkAndDot fills mData through getPSYData and derives
 * the vertical range and the two axis labels. makePaintData turns mData into screen points in
 * mPaintData, reading the range and mData that getMarkAndDot sets, so those must already be
 * filled. paint draws the lines and, when mCursorIndex is not -1, draws the header text that
 * getDescriptionData built for that bar.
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
 * PSY指标，参数为N日
 * PSY=N日内的上涨天数/N*100%
 */
public class PSY extends IndicatorBase {
    /**
     * PSY参数
     */
    private int[] mParam = {12, 24};
    /**
     * 描述数据
     */
    private TextPaintUnit[] mDescriptionPaintData;
    /**
     * 绘图数组
     */
    private PointPaintUnit[][] mPaintData;

    /**
     * Builds one label per period ("PSY12:", "PSY24:"). mPrecision is set to 2 after the base
     * constructor, so header values show two decimals whatever precision is passed in.
     */
    public PSY(Context context, IndicatorParams indicatorParams, int precision, RHColor color) {
        super(context, indicatorParams, precision, color);
        mIndicatorName = "PSY";
        mParamNames = new String[mParam.length];
        for (int i = 0; i < mParam.length; ++i) {
            mParamNames[i] = "PSY" + mParam[i] + ":";
        }
        // Slot 0 holds the indicator name and slots 1.. hold one value label per period.
        mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
        mPrecision = 2;
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if ((null == mKLineData) || (0 == mKLineData.length)) return;
        paintPSY(canvas);
        if (mCursorIndex != -1) paintDescription(canvas);
    }

    private void paintPSY(Canvas canvas) {

        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Null points occur only at the start of a series, for bars before its period, so a
        // segment is drawn only once the previous point exists.
        for (int i = 0; i < mPaintData.length; ++i) {
            mPaint.setColor(mColor.clIndicator[i]);
            for (int j = 0; j < mPaintData[i].length; ++j) {
                if (j != 0 && null != mPaintData[i][j - 1])
                    canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x, mPaintData[i][j].y, mPaint);
            }
        }
        // Resets the shared paint to a hairline stroke so later drawing with it is not thickened.
        mPaint.setStrokeWidth(0);
    }

    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDescriptionPaintData.length; ++i) {
            // Stops at the first label that would run past the right edge, so every later label is
            // skipped too.
            if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) return;
            mPaint.setColor(mDescriptionPaintData[i].color);
            canvas.drawText(
                    mDescriptionPaintData[i].text,
                    mDescriptionPaintData[i].x,
                    mDescriptionPaintData[i].y,
                    mPaint);
        }
    }

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);
        if (null == mKLineData || 0 >= mKLineData.length) return;
        getPSYPaintData();
    }

    @Override
    protected void getMarkAndDot(int precision) {
        getPSYData();
        // The extreme seeds let any real value replace them. Each series is passed with its
        // period, the first index getPSY writes.
        mPaintMaxValue = -99999;
        mPaintMinValue = 99999;
        for (int i = 0; i < mParam.length; ++i) getValueMaxMin(mData[i], mParam[i]);
        // A flat range is widened by half its value. Example: both 50 gives 25..75. Both 0 stay 0,
        // so 0..2 is forced to keep the divisor in getPSYPaintData non-zero.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue -= mPaintMinValue / 2;
            mPaintMaxValue += mPaintMaxValue / 2;
            if (0 == mPaintMinValue && 0 == mPaintMaxValue) {
                mPaintMinValue = 0;
                mPaintMaxValue = 2;
            }
        }
        // The min label is right-aligned to the rect's left edge at the bottom. The max label sits
        // below the header line at the top.
        TextPaintUnit unit = new TextPaintUnit();
        unit.text = CommonUtils.FloatToString(mPaintMinValue, precision);
        unit.color = mColor.clNumber;
        unit.x = mRect.left - mPaint.measureText(unit.text);
        unit.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = unit;
        unit = new TextPaintUnit();
        unit.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
        unit.color = mColor.clNumber;
        unit.x = mRect.left - mPaint.measureText(unit.text);
        unit.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[1] = unit;
    }

    /**
     * 获取绘图数据
     */
    private void getPSYData() {
        // New arrays start zero-filled, so bars before the period, and every bar when the data is
        // shorter than the period, stay 0.
        mData = new float[mParam.length][];
        for (int i = 0; i < mParam.length; ++i) {
            mData[i] = new float[mKLineData.length];
            if (mParam[i] <= mKLineData.length && 0 < mParam[i])
                getPSY(mParam[i], mData[i]);
        }
    }

    /**
     * 计算PSY
     *
     * @param iCount, N日
     * @param psys,   结果输出
     */
    private void getPSY(int iCount, float[] psys) {
        if (null == psys) return;
        // Keeps a sliding count of rises, a close above the previous close. The warm-up loop
        // counts the N-1 comparisons for bars 1..N-1.
        double PSY = 0;
        for (int i = 1; i < iCount; i++)
            PSY += mKLineData[i].closePrice > mKLineData[i - 1].closePrice ? 1 : 0;
        // Each step adds the rise at bar i, giving N comparisons, and stores count/N*100. Example
        // N=3 with rises at bars 1, 2 and 3: psys[3] = 3/3*100 = 100. Entries below N are never
        // written and stay 0.
        for (int i = iCount; i < mKLineData.length; i++) {
            PSY += mKLineData[i].closePrice > mKLineData[i - 1].closePrice ? 1 : 0;
            psys[i] = (float) (PSY / iCount * 100);
            // Drops the oldest comparison (bar i-N+1), leaving N-1 for the next iteration's add.
            PSY -= mKLineData[i - iCount + 1].closePrice > mKLineData[i - iCount].closePrice ? 1 : 0;
        }
    }


    /**
     * 获取PSY绘图数据
     */
    private void getPSYPaintData() {
        mPaintData = new PointPaintUnit[mParamNames.length][];
        // space is the horizontal step per bar. x starts at half a step so each point is centred
        // in its slot.
        float space = mIndicatorParams.getRatio();
        // Pixels per value unit, with mFontHeight reserved at the top for the header. Example:
        // height 140, font 20, range 20..80 gives 2 px per unit.
        float heightRatio = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
        for (int i = 0; i < mPaintData.length; ++i) {
            // Indexed relative to begin, and assumes end >= begin. Slots for bars below the period
            // remain null and break the line.
            mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
            float x = (space / 2);
            for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; ++j) {
                if (j >= mParam[i]) {
                    PointPaintUnit unit = new PointPaintUnit();
                    unit.x = mRect.left + x;
                    // Larger values sit higher. With the numbers above and a value of 50, y = top
                    // + 20 + (80-50)*2 = top + 80.
                    unit.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * heightRatio;
                    mPaintData[i][j - mIndicatorParams.begin] = unit;
                }
                x += space;
            }
        }
    }

    @Override
    public void getDescriptionData(int index) {
        super.getDescriptionData(index);
        if (index == -1) return;
        TextPaintUnit unit;
        // The header starts 4 units in from the left edge and grows rightward, each item separated
        // by mFontWidth2.
        float x = mRect.left + 4;

        unit = new TextPaintUnit();
        unit.text = mIndicatorName;
        unit.color = mColor.clItem;
        unit.x = x;
        unit.y = mRect.top - mFontMetrics.top;
        mDescriptionPaintData[0] = unit;
        x += mPaint.measureText(unit.text) + mFontWidth2;

        for (int i = 0; i < mParamNames.length; ++i) {
            unit = new TextPaintUnit();
            // Reads mData at the cursor bar, so index must lie within the K-line data.
            unit.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][index], mPrecision);
            unit.color = mColor.clIndicator[i];
            unit.x = x;
            unit.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = unit;
            x += mPaint.measureText(unit.text) + mFontWidth2;
        }
    }
}
