/*
 * Computes the ease-of-movement indicator for a K-line chart and turns it into drawable points and
 * header text. getMarkAndDot fills mData with the EMV series and its moving average, and sets the
 * vertical value range and its two axis labels. makePaintData then maps the visible bars
 * (mIndicatorParams.begin to end) to screen points using that range. getDescriptionData builds the
 * header row for the cursor bar, and paint draws the lines, plus that header only while a cursor
 * index is set. All steps share mData, mRect and the single mPaint, whose style and stroke width
 * each draw step sets for itself.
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
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 简易波动指标
 */
public class EMV extends IndicatorBase {
    /**
     * N and M of the formula: EMV compares each bar with the bar 14 before it, and EMVMA averages
     * 9 EMV values.
     */
    private int[] mParam = {14, 9};
    /**
     * One row per series (EMV, then EMVMA) and one slot per visible bar; slots before the series'
     * first valid index stay null.
     */
    private PointPaintUnit[][] mPaintData;
    /**
     * Slot 0 holds the indicator name; slots 1 and 2 hold the EMV and EMVMA values at the cursor.
     */
    private TextPaintUnit[] mDescriptionPaintData;

    /**
     * The name becomes "EMV(14,9)" because it is built from mParam, so changing the parameters
     * also changes the header text.
     */
    public EMV(Context context, IndicatorParams params, int indicatorSort, RHColor color) {
        super(context, params, indicatorSort, color);
        mIndicatorName = "EMV";
        mIndicatorName += "(";
        for (int i = 0; i < mParam.length; i++) {
            if (i > 0) {
                mIndicatorName += ",";
            }
            mIndicatorName += mParam[i];
        }
        mIndicatorName += ")";
        // EMV's label is empty, so its header entry shows only the number.
        mParamNames = new String[]{"", "EMVMA:"};
        mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
        mPrecision = 2;
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }

        paintEMV(canvas);
        if (mCursorIndex != -1) {
            paintDescription(canvas);
        }
    }

    private void paintEMV(Canvas canvas) {
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A segment is drawn only when its start point exists; null slots form a prefix of each
        // row, so a non-null start always has a non-null end.
        for (int i = 0; i < mPaintData.length; i++) {
            mPaint.setColor(mColor.clIndicator[i]);
            for (int j = 0; j < mPaintData[i].length; j++) {
                if (j == 0) {
                    continue;
                }
                // 指标起算位置之前的点为null，不绘制
                if (mPaintData[i][j - 1] != null) {
                    canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x, mPaintData[i][j].y, mPaint);
                }
            }
        }
        // Resetting to 0 leaves a hairline stroke for whatever uses mPaint next.
        mPaint.setStrokeWidth(0);
    }

    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDescriptionPaintData.length; i++) {
            float itemTextWidth = mPaint.measureText(mDescriptionPaintData[i].text);
            // Entries are laid out left to right, so the first one that would cross the right edge
            // ends the loop and all later ones are dropped rather than clipped.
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
        // This reads mData and mPaintMaxValue/mPaintMinValue, so getMarkAndDot must already have
        // run for this data.
        getEMVPaintData();
    }

    @Override
    protected void getMarkAndDot(int precision) {
        getEMVData();
        mPaintMaxValue = -99999; // EMV可能为负值，初始最大值取很小的负数
        mPaintMinValue = 99999;
        // EMV is scanned from index N, where it first has a value; EMVMA is scanned from N+M-1,
        // and only if M fits the data.
        getValueMaxMin(mData[0], mParam[0]);
        if (mParam[1] > 0 && mParam[1] <= mKLineData.length) {
            getValueMaxMin(mData[1], mParam[0] + mParam[1] - 1);
        }

        // A flat series would make the range zero and divide by zero in getEMVPaintData; widening
        // by half turns, for example, 4..4 into 2..6, and all-zero data falls back to 0..2.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue -= mPaintMinValue / 2.0f;
            mPaintMaxValue += mPaintMaxValue / 2.0f;
            if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
                mPaintMinValue = 0;
                mPaintMaxValue = 2;
            }
        }

        TextPaintUnit item1 = new TextPaintUnit();
        // The minus sign is added here, and formatBigNumber is given only the magnitude.
        if (mPaintMinValue < 0) {
            item1.text = "-" + StrConvertTool.formatBigNumber(0 - mPaintMinValue);
        } else {
            item1.text = StrConvertTool.formatBigNumber(mPaintMinValue);
        }
        item1.color = mColor.clNumber;
        // Labels are right-aligned against the plot's left edge; the minimum sits on the bottom
        // line, raised by the font's bottom metric so descenders stay inside.
        item1.x = mRect.left - mPaint.measureText(item1.text);
        item1.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = item1;

        TextPaintUnit item2 = new TextPaintUnit();
        if (mPaintMaxValue < 0) {
            item2.text = "-" + StrConvertTool.formatBigNumber(0 - mPaintMaxValue);
        } else {
            item2.text = StrConvertTool.formatBigNumber(mPaintMaxValue);
        }
        item2.color = mColor.clNumber;
        item2.x = mRect.left - mPaint.measureText(item2.text);
        // The maximum label sits just under the header row of height mFontHeight; fontMetrics.top
        // is negative, so subtracting it moves the baseline down by the ascent.
        item2.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[1] = item2;
    }

    /*EMV:(N,M) EMV=(HIGH+LOW-REF(HIGH+LOW,N))/2*(HIGH-LOW)
    EMVMA:MA(EMV,M)*/
    private void getEMVData() {
        mData = new float[2][];
        int N = mParam[0];
        int M = mParam[1];

        mData[0] = new float[mKLineData.length];//EMV
        mData[1] = new float[mKLineData.length];//EMVMA
        // With too few bars for N, both series stay all zero.
        if ((N > mKLineData.length) || (N < 1)) {
            return;
        }
        float[] emv = mData[0];
        float[] emvma = mData[1];
        // Index N-1 is the last bar with no reference bar N earlier, so like every earlier slot it
        // holds 0.
        emv[N - 1] = 0;
        for (int i = N; i < mKLineData.length; i++) {
            emv[i] = 0;
            // Bars with no traded amount keep 0 instead of a movement value.
            if (mKLineData[i].totalAmount > 0) {
                // Half the change of high+low against the bar N earlier, multiplied by this bar's
                // range: high 12 and low 10 now, against 11 and 9 fourteen bars earlier, give
                // (22-20)/2 = 1 and EMV 1*2 = 2.
                float env = (mKLineData[i].highPrice + mKLineData[i].lowPrice - mKLineData[i - N].highPrice - mKLineData[i - N].lowPrice) / 2;
                emv[i] = env * (mKLineData[i].highPrice - mKLineData[i].lowPrice);
            }
        }

        // EMVMA is averaged from the EMV values starting at index N, and only when M is between 1
        // and the bar count; otherwise it stays all zero.
        if ((M <= mKLineData.length) && (M > 0)) {
            getAverage(N, mKLineData.length, M, emv, emvma);
        }
    }

    private void getEMVPaintData() {
        mPaintData = new PointPaintUnit[mParamNames.length][];

        float indicatorWidth = mIndicatorParams.getRatio();
        // Pixels per value unit; the top mFontHeight of mRect is kept for the header text.
        float valueUnit = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
        for (int i = 0; i < mPaintData.length; i++) {
            mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
            // Each bar occupies getRatio() pixels and its point is centred in that slot: with a
            // width of 10 the x offsets are 5, 15, 25 and so on.
            float paintX = indicatorWidth / 2.0f;

            // First bar index where the series has a value: N for EMV, and N+M-1 (22 with the
            // defaults) for EMVMA.
            int N;
            if (i == 0) {
                N = mParam[0];
            } else {
                N = mParam[0] + mParam[1] - 1;
            }
            for (int i1 = mIndicatorParams.begin; i1 <= mIndicatorParams.end; i1++) {
                if (i1 >= N) {
                    PointPaintUnit item = new PointPaintUnit();
                    item.x = mRect.left + paintX;
                    // Larger values go higher: mPaintMaxValue maps to the top of the plot below
                    // the header, and mPaintMinValue maps to mRect.bottom.
                    item.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][i1]) * valueUnit;
                    mPaintData[i][i1 - mIndicatorParams.begin] = item;
                }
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

        // The header starts 4 pixels inside the left edge, and each entry advances by its measured
        // width plus the gap mFontWidth2.
        float startX = mRect.left + 4;

        TextPaintUnit item0 = new TextPaintUnit();
        item0.text = mIndicatorName;
        item0.color = mColor.clItem;
        item0.x = startX;
        // Subtracting the negative fontMetrics.top puts the baseline one ascent below mRect.top,
        // so the text fills the top row.
        item0.y = mRect.top - mFontMetrics.top;
        mDescriptionPaintData[0] = item0;
        startX += mPaint.measureText(item0.text) + mFontWidth2;
        for (int i = 0; i < mParamNames.length; i++) {
            TextPaintUnit item = new TextPaintUnit();
            // cursorIndex indexes the full data array, not the visible range, matching mData's
            // layout.
            item.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
            item.color = mColor.clIndicator[i];
            item.x = startX;
            item.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = item;

            startX += mPaint.measureText(item.text) + mFontWidth2;
        }
    }

}
