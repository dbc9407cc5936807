/*
 * Computes ROC, the percentage change of the close over 12 bars, and its 6-bar average, then draws
 * both as lines under a "ROC(12,6)" header. getMarkAndDot fills mData through getROCData and sets
 * the vertical range and axis labels. makePaintData maps mData to points between begin and end,
 * and paint draws them plus the header when mCursorIndex is not -1. The average series becomes
 * meaningful only 12+6 bars in, so each series gets its own starting bar.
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
 * ROC变动速率指标，参数为变动速率周期和均线周期
 */
public class ROC extends IndicatorBase {
    /**
     * ROC参数
     */
    private int[] mParam = {12, 6};
    /**
     * 描述数据
     */
    private TextPaintUnit[] mDescriptionPaintData;
    /**
     * 绘图数组
     */
    private PointPaintUnit[][] mPaintData;

    public ROC(Context context, IndicatorParams indicatorParams, int precision, RHColor color) {
        super(context, indicatorParams, precision, color);
        mIndicatorName = "ROC";
        // Appends the periods to the name, giving "ROC(12,6)".
        mIndicatorName = mIndicatorName + "(";
        for (int i = 0; i < mParam.length; ++i) {
            if (i > 0) mIndicatorName = mIndicatorName + ",";
            mIndicatorName = mIndicatorName + mParam[i];
        }
        mIndicatorName = mIndicatorName + ")";

        // The first label is empty, so the ROC value appears right after the name, and the average
        // is labelled "ROCMA:".
        mParamNames = new String[]{"", "ROCMA:"};
        mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
        mPrecision = 2;
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if ((null == mKLineData) || (0 == mKLineData.length)) return;
        paintROC(canvas);
        if (mCursorIndex != -1) paintDescription(canvas);
    }

    private void paintROC(Canvas canvas) {
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int i = 0; i < mPaintData.length; ++i) {
            mPaint.setColor(mColor.clIndicator[i]);
            for (int j = 0; j < mPaintData[i].length; ++j) {
                if (j != 0 && null != mPaintData[i][j - 1])
                    canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x, mPaintData[i][j].y, mPaint);
            }
        }
        mPaint.setStrokeWidth(0);
    }

    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDescriptionPaintData.length; ++i) {
            if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) return;
            mPaint.setColor(mDescriptionPaintData[i].color);
            canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y, mPaint);
        }
    }

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);
        if (null == mKLineData || 0 >= mKLineData.length) return;
        getROCPaintData();
    }

    @Override
    protected void getMarkAndDot(int precision) {
        getROCData();
        mPaintMaxValue = -99999;
        mPaintMinValue = 99999;
        // The average series is passed 12+6 = 18, the first bar where a full average of real ROC
        // values exists.
        getValueMaxMin(mData[0], mParam[0]);
        getValueMaxMin(mData[1], mParam[0] + mParam[1]);
        if (mPaintMaxValue == mPaintMinValue) {
            // A flat range is widened by half its value. Example: both 4 gives 2..6. Both 0 is
            // forced to 0..2 so the later height ratio never divides by zero.
            mPaintMinValue -= mPaintMinValue / 2;
            mPaintMaxValue += mPaintMaxValue / 2;
            if (0 == mPaintMinValue && 0 == mPaintMaxValue) {
                mPaintMinValue = 0;
                mPaintMaxValue = 2;
            }
        }

        // Min label bottom-left, max label top-left below the header line, both right-aligned
        // against the rect's left edge.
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
    private void getROCData() {
        mData = new float[2][];
        int iCount1 = mParam[0];
        int iCount2 = mParam[1];
        mData[0] = new float[mKLineData.length];
        mData[1] = new float[mKLineData.length];
        // With fewer bars than the period, or a period below 1, both series stay all zeros.
        if (mKLineData.length < iCount1 || iCount1 < 1) return;

        float[] Rocs = mData[0];
        // Bar N-1 is the seed that a zero base close at bar N carries forward.
        Rocs[iCount1 - 1] = 0;
        // ROC[i] = (close[i]/close[i-N] - 1)*100. Example: 110 against 100 twelve bars back gives
        // 10. A zero base close repeats the previous ROC to avoid dividing by zero.
        for (int i = iCount1; i < mKLineData.length; i++) {
            if (mKLineData[i - iCount1].closePrice == 0) Rocs[i] = Rocs[i - 1];
            else
                Rocs[i] = (mKLineData[i].closePrice / mKLineData[i - iCount1].closePrice - 1) * 100;
        }

        // Fills mData[1] with the 6-bar average of the ROC series, calling getAverage with 1 and
        // the full data length.
        getAverage(1, mKLineData.length, iCount2, Rocs, mData[1]);

    }

    /**
     * 获取ROC绘图数据
     */
    private void getROCPaintData() {
        mPaintData = new PointPaintUnit[mParamNames.length][];
        // One step per bar, starting half a step in so points are centred, with mFontHeight
        // reserved at the top.
        float space = mIndicatorParams.getRatio();
        float heightRatio = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
        for (int i = 0; i < mPaintData.length; ++i) {
            mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
            float x = (space / 2);
            int iCount;
            // The ROC line starts at bar 12 and its average at bar 18. Earlier slots stay null and
            // produce no segments.
            if (i == 0) iCount = mParam[0];
            else iCount = mParam[0] + mParam[1];
            for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; ++j) {
                if (j >= iCount) {
                    PointPaintUnit unit = new PointPaintUnit();
                    unit.x = mRect.left + x;
                    // Maps a value to y. Example: range -10..10, 100 px usable gives 5 px per
                    // unit, so a value of 0 lands 50 px below the header line.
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
        // Items are placed left to right from 4 units in, spaced by mFontWidth2. Labels that
        // overflow are dropped at paint time.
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
            // Reads both series at the cursor bar, so index must fall within the K-line data.
            unit.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][index], mPrecision);
            unit.color = mColor.clIndicator[i];
            unit.x = x;
            unit.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = unit;
            x += mPaint.measureText(unit.text) + mFontWidth2;
        }
    }
}
