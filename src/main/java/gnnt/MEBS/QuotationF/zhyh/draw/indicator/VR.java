/*
 * Computes the VR volume-ratio indicator and its moving average from K-line close prices and
 * volumes, then scales both series into the indicator rectangle and draws them as polylines.
 * getMarkAndDot fills mData and sets the vertical value range and axis labels. makePaintData then
 * turns mData into screen points in mPaintData, using that range. paint draws the lines, plus the
 * cursor description that getDescriptionData laid out for the selected bar. The line name, the
 * series count and the first drawable index of each series all come from mParam.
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
 * 量比
 */
public class VR extends IndicatorBase {
    /**
     * Window length n and average period m; the VR series becomes valid at index n and its average
     * at index n+m-1.
     */
    private int[] mParam = new int[] {25, 5};
    /**
     * One row per series (VR, then MA) with one slot per visible bar; slots before a series starts
     * stay null.
     */
    private PointPaintUnit[][] mPaintData;
    /**
     * Slot 0 holds the indicator name and slots 1 and 2 hold the two series values, so the length
     * is mParamNames.length + 1.
     */
    private TextPaintUnit[] mDescriptionPaintData;

    public VR(Context context, IndicatorParams params, int scale,
            RHColor color) {
        super(context, params, scale, color);
        this.mIndicatorName = "VR";

        mIndicatorName += "(";

        for (int i = 0; i < mParam.length; i++) {
            if (i > 0) {
                mIndicatorName += ",";
            }
            mIndicatorName += mParam[i];
        }

        mIndicatorName += ")";

        // The empty prefix labels the VR value and "MA" labels its average; the array length also
        // sets how many rows mPaintData gets.
        this.mParamNames = new String[] {"", "MA"};
        mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];

        mPrecision = 2;
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);

        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }

        paintVR(canvas);

        // Drawn only while a bar is selected, using texts that getDescriptionData prepared for
        // that index.
        if (mCursorIndex != -1) {
            paintDescription(canvas);
        }

    }

    private void paintVR(Canvas canvas) {
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        for (int i = 0; i < mPaintData.length; i++) {
            mPaint.setColor(mColor.clIndicator[i]);
            for (int j = 0; j < mPaintData[i].length; j++) {
                // Each segment joins point j-1 to point j, so the first slot only serves as a
                // start point.
                if (j == 0) {
                    continue;
                }

                // A null previous point means the series has not started yet, so no segment is
                // drawn into its first valid point.
                if (mPaintData[i][j - 1] != null) {
                    canvas.drawLine(
                            mPaintData[i][j - 1].x, mPaintData[i][j - 1].y,
                            mPaintData[i][j].x, mPaintData[i][j].y, mPaint);
                }
            }
        }

        // Sets the shared paint back to a hairline stroke so later drawing is not affected by the
        // width set above.
        mPaint.setStrokeWidth(0);

    }

    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDescriptionPaintData.length; i++) {
            // Texts run left to right, so the first one that would pass the right edge ends
            // drawing and every later one is skipped.
            if ((mDescriptionPaintData[i].x + mPaint
                    .measureText(mDescriptionPaintData[i].text)) > mRect.right) {
                break;
            }

            mPaint.setColor(mDescriptionPaintData[i].color);
            canvas.drawText(mDescriptionPaintData[i].text,
                    mDescriptionPaintData[i].x, mDescriptionPaintData[i].y,
                    mPaint);
        }
    }

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);

        // getVRPaintData reads mData and mPaintMaxValue/mPaintMinValue, which getMarkAndDot must
        // already have set.
        if (mKLineData != null && mKLineData.length > 0) {
            getVRPaintData();
        }
    }

    @Override
    protected void getMarkAndDot(int precision) {
        getVRData();

        this.mPaintMaxValue = -99999;
        this.mPaintMinValue = 99999;

        // Each series is scanned from its first valid index: 25 for VR and 25+5-1 = 29 for MA.
        getValueMaxMin(mData[0], mParam[0]);
        getValueMaxMin(mData[1], mParam[0] + mParam[1] - 1);

        // A flat range is widened by half on each side: 100..100 becomes 50..150, and 0..0 is
        // forced to 0..2 so the vertical scale never divides by zero.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue -= mPaintMinValue / 2;
            mPaintMaxValue += mPaintMaxValue / 2;

            if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
                mPaintMinValue = 0;
                mPaintMaxValue = 2;
            }
        }

        TextPaintUnit paintUnit = new TextPaintUnit();
        paintUnit.text = CommonUtils.FloatToString(mPaintMinValue, precision);
        paintUnit.color = mColor.clNumber;
        // Right-aligned so the label ends exactly at the rectangle's left edge; the minimum sits
        // on the bottom and the maximum below the top text row.
        paintUnit.x = mRect.left - mPaint.measureText(paintUnit.text);
        paintUnit.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = paintUnit;

        paintUnit = new TextPaintUnit();
        paintUnit.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
        paintUnit.color = mColor.clNumber;
        paintUnit.x = mRect.left - mPaint.measureText(paintUnit.text);
        paintUnit.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[1] = paintUnit;
    }

    private void getVRData() {
        mData = new float[2][];
        mData[0] = new float[mKLineData.length];
        mData[1] = new float[mKLineData.length];

        int n = mParam[0];
        int m = mParam[1];

        float[] data1 = mData[0];
        float[] data2 = mData[1];

        // With fewer than n bars both series stay all zeros.
        if (mKLineData.length < n)
            return;

        // Seed value that index n-1 falls back to when the first window has no down or flat
        // volume.
        data1[n - 2] = 100;

        float avs = 0;
        float avx = 0;
        float avp = 0;

        // The first window covers bars 1..n-1; each bar's volume goes to avp (close rose), avs
        // (close fell) or avx (close unchanged) by comparing with the previous close.
        for (int i = 1; i < n; i++) {
            if (mKLineData[i].closePrice == mKLineData[i - 1].closePrice)
                avx += mKLineData[i].totalAmount;
            else if (mKLineData[i].closePrice > mKLineData[i - 1].closePrice)
                avp += mKLineData[i].totalAmount;
            else
                avs += mKLineData[i].totalAmount;
        }

        if (avs + avx / 2 == 0)
            data1[n - 1] = data1[n - 2];
        else
            data1[n - 1] = (avp + avx / 2) / (avs + avx / 2);

        // Each step adds bar i, computes VR over bars i-n+1..i, then drops bar i-n+1 so the next
        // step again spans n bars. Example: up 300, flat 100, down 150 gives (300+50)/(150+50)*100
        // = 175.
        for (int i = n; i < mKLineData.length; i++) {
            if (mKLineData[i].closePrice == mKLineData[i - 1].closePrice)
                avx += mKLineData[i].totalAmount;
            else if (mKLineData[i].closePrice > mKLineData[i - 1].closePrice)
                avp += mKLineData[i].totalAmount;
            else
                avs += mKLineData[i].totalAmount;

            // No down or flat volume would divide by zero, so the previous value is repeated.
            if (avs + avx / 2 == 0)
                data1[i] = data1[i - 1];
            else
                data1[i] = (avp + avx / 2) / (avs + avx / 2) * 100;

            // The dropped bar is classified against its own predecessor, the same test that put
            // its volume into a bucket.
            if (mKLineData[i - n + 1].closePrice == mKLineData[i - n].closePrice)
                avx -= mKLineData[i - n + 1].totalAmount;
            else if (mKLineData[i - n + 1].closePrice > mKLineData[i - n].closePrice)
                avp -= mKLineData[i - n + 1].totalAmount;
            else
                avs -= mKLineData[i - n + 1].totalAmount;

        }

        // The VR series and period m go to getAverage, whose result in data2 is drawn as the MA
        // line.
        getAverage(n, mKLineData.length, m, data1, data2);
    }

    private void getVRPaintData() {
        mPaintData = new PointPaintUnit[mParamNames.length][];
        float ratio = mIndicatorParams.getRatio();
        float dellValue = mRect.height() - mFontHeight;
        // Pixels per value unit. Example: a 200 px rectangle with 20 px text leaves 180 px; a
        // range of 50..200 gives 1.2 px per unit, so 125 lands 20+90 px below the top.
        float ratioPrice = dellValue / (mPaintMaxValue - mPaintMinValue);
        for (int i = 0; i < mPaintData.length; i++) {
            mPaintData[i] = new PointPaintUnit[mIndicatorParams.end
                    - mIndicatorParams.begin + 1];
            // x starts at the centre of the first bar slot and moves one slot width per bar.
            float xIndex = ratio / 2;
            int minIndex = 0;

            if (i == 0) {
                minIndex = mParam[0];
            }
            else if (i == 1) {
                minIndex = mParam[0] + mParam[1] - 1;
            }

            for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
                // Bars before the series starts keep a null slot but still advance x, so later
                // points stay aligned with their bars.
                if (j < minIndex) {

                    xIndex += ratio;
                    continue;
                }

                PointPaintUnit paintUnit = new PointPaintUnit();
                paintUnit.x = mRect.left + xIndex;
                paintUnit.y = mRect.top + mFontHeight
                        + (mPaintMaxValue - mData[i][j]) * ratioPrice;
                mPaintData[i][j - mIndicatorParams.begin] = paintUnit;
                xIndex += ratio;
            }
        }
    }

    @Override
    public void getDescriptionData(int cursorIndex) {
        super.getDescriptionData(cursorIndex);

        if (cursorIndex == -1) {
            return;
        }
        // Texts go on one row inside the top edge; subtracting the negative ascent puts the
        // baseline just below the top.
        float startX = mRect.left + 4;
        TextPaintUnit paintUnit = new TextPaintUnit();
        paintUnit.text = mIndicatorName;
        paintUnit.color = mColor.clItem;
        paintUnit.x = startX;
        paintUnit.y = mRect.top - mFontMetrics.top;
        this.mDescriptionPaintData[0] = paintUnit;

        // Each value follows the previous text after a gap of mFontWidth2 and takes its line's
        // colour.
        startX += mPaint.measureText(paintUnit.text) + mFontWidth2;
        for (int i = 0; i < mParamNames.length; i++) {
            paintUnit = new TextPaintUnit();
            paintUnit.text = mParamNames[i]
                    + CommonUtils.FloatToString(mData[i][cursorIndex],
                            mPrecision);
            paintUnit.color = mColor.clIndicator[i];
            paintUnit.x = startX;
            paintUnit.y = mRect.top - mFontMetrics.top;
            this.mDescriptionPaintData[i + 1] = paintUnit;
            startX += mPaint.measureText(paintUnit.text) + mFontWidth2;
        }
    }
}
