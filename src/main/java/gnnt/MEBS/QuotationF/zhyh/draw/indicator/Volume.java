/*
 * Builds and draws the volume bar chart for the visible K-line range. getMarkAndDot fixes the
 * value axis: zero at the bottom, the largest visible volume at the top, a labelled midpoint and a
 * horizontal midline. makePaintData then fills mCurShowVol with one bar per visible bar, sized by
 * volume and coloured by open versus close. paint draws those bars, so it depends on makePaintData
 * having run for the current data.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BarChartPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.BeeLinePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;

import java.util.ArrayList;

/**
 * 成交量
 */
public class Volume extends IndicatorBase {
    /**
     * Rebuilt from scratch by getShowVolData, one entry per bar from begin to end.
     */
    private ArrayList<BarChartPaintUnit> mCurShowVol = new ArrayList<BarChartPaintUnit>();

    /**
     * 构造函数
     */
    public Volume(Context context, IndicatorParams params, int scale, RHColor color) {
        super(context, params, scale, color);
        mPrecision = 0;
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }

        paintVol(canvas);
    }

    private void paintVol(Canvas canvas) {
        if (mCurShowVol.size() == 0) {
            return;
        }
        mPaint.setStrokeWidth(0);
        for (int i = 0; i < mCurShowVol.size(); i++) {
            BarChartPaintUnit paintUnit = mCurShowVol.get(i);
            // Down bars are filled, while up and unchanged bars are drawn as outlines in their own
            // colours.
            if (paintUnit.color == mColor.clKLineDown) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mColor.clKLineDown);
            }
            else if (paintUnit.color == mColor.clKLineUp) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mColor.clKLineUp);
            }
            else {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mColor.clKLineEqual);
            }
            canvas.drawRect(paintUnit.left, paintUnit.top, paintUnit.right, paintUnit.bottom, mPaint);
        }
        mPaint.setStrokeWidth(0);
    }

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }
        getShowVolData();
    }

    @Override
    protected void getMarkAndDot(int precision) {
        // The axis always starts at 0, and the maximum is the largest non-negative volume among
        // the visible bars.
        mPaintMaxValue = 0;
        mPaintMinValue = 99999;
        float dellValue = mRect.height() - mFontHeight;

        mPaintMinValue = 0;
        // 找最大值
        for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
            if (mKLineData[i].totalAmount >= 0) {
                if (mKLineData[i].totalAmount > mPaintMaxValue) {
                    mPaintMaxValue = mKLineData[i].totalAmount;
                }
            }
        }

        // All-zero volume gets a maximum of 2 so the value-per-pixel ratio in getShowVolData is
        // not zero.
        if ((mPaintMaxValue == mPaintMinValue) && (mPaintMaxValue == 0)) {
            mPaintMaxValue = 2;
        }

        // 最小值
        TextPaintUnit paintUnit = new TextPaintUnit();
        paintUnit.text = "0";
        paintUnit.color = mColor.clNumber;
        // The bottom label is always "0", placed one character width left of the rectangle.
        paintUnit.x = mRect.left - mFontWidth1;
        paintUnit.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = paintUnit;

        // 中间值
        float midValue = (mPaintMaxValue - mPaintMinValue) / 2;
        paintUnit = new TextPaintUnit();

        // Large values are scaled with unit strings: 25000 shows "2.50" plus hq_ten_thousand,
        // 3000000 shows "300" plus hq_ten_thousand, and 250000000 shows "2.50" plus hq_billion.
        if (midValue >= 10000 && midValue < 1000000) {
            paintUnit.text = CommonUtils.FloatToString(midValue / 10000, 2) + mResources.getString(R.string.hq_ten_thousand);
        }
        else if (midValue >= 1000000 && midValue < 100000000) {
            paintUnit.text = CommonUtils.FloatToString(midValue / 10000, 0) + mResources.getString(R.string.hq_ten_thousand);
        }
        else if (midValue >= 100000000) {
            paintUnit.text = CommonUtils.FloatToString(midValue / 100000000, 2) + mResources.getString(R.string.hq_billion);
        }
        else {
            paintUnit.text = CommonUtils.FloatToString(midValue, 0);
        }

        paintUnit.color = mColor.clNumber;
        paintUnit.x = mRect.left - mPaint.measureText(paintUnit.text);
        // Baseline sits at the midline plus the font descent, so the text is centred roughly on
        // the line.
        paintUnit.y = mRect.top + mFontHeight + dellValue / 2 + mFontMetrics.bottom;
        mKLRectPriceTexts[1] = paintUnit;

        // 中间虚线
        BeeLinePaintUnit linePaintUnit = new BeeLinePaintUnit();
        linePaintUnit.startX = mRect.left;
        linePaintUnit.endX = mRect.right;
        // Horizontal line across the rectangle at half the height of the area below the text row.
        linePaintUnit.startY = mRect.top + mFontHeight + dellValue / 2;
        linePaintUnit.endY = mRect.top + mFontHeight + dellValue / 2;
        mKLRectDotLines[0] = linePaintUnit;
    }

    private void getShowVolData() {
        mCurShowVol.clear();
        float ratio = mIndicatorParams.getRatio();
        // Half-width truncates to an int, so each bar covers about two thirds of its slot; a slot
        // under 3 px gives zero-width bars.
        int halfWidth = (int) (ratio / 3);
        float xIndex = mRect.left + ratio / 2;
        float dellValue = mPaintMaxValue - mPaintMinValue;
        // Value units per pixel. Example: a maximum of 1000 over 180 px gives about 5.56, so a
        // volume of 500 puts the top 90 px below the plot top.
        float ratioPrice = dellValue / (mRect.height() - mFontHeight);
        for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
            BarChartPaintUnit paintUnit = new BarChartPaintUnit();
            paintUnit.left = xIndex - halfWidth;
            paintUnit.right = xIndex + halfWidth;
            paintUnit.bottom = mRect.bottom;
            // Bars hang from the rectangle bottom, and the tallest visible volume reaches the plot
            // top just under the text row.
            paintUnit.top = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[i].totalAmount) / ratioPrice);
            // Colour follows open versus close; paintVol uses it to choose the fill style.
            if (mKLineData[i].openPrice > mKLineData[i].closePrice) {
                paintUnit.color = mColor.clKLineDown;
            }
            else if (mKLineData[i].openPrice < mKLineData[i].closePrice) {
                paintUnit.color = mColor.clKLineUp;
            }
            else {
                paintUnit.color = mColor.clKLineEqual;
            }
            mCurShowVol.add(paintUnit);
            xIndex += ratio;
        }
    }

}
