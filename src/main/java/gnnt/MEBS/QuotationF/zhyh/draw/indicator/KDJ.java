/*
 * Computes and draws the KDJ stochastic indicator for an array of K-line bars. getKDJData fills
 * mData with the K, D and J series, and getMarkAndDot then sets the value range and the min/max
 * axis labels. getKDJPaintData turns the visible window of mData into pixel points, using that
 * range, so it needs mData and the range in place first. paint joins those points into lines. When
 * a cursor index is set, paint also draws the texts that getDescriptionData builds.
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

public class KDJ extends IndicatorBase {

    /**
     * N for the RSV window, then the smoothing divisors for K and D; each entry is also the first
     * bar index drawn for its line.
     */
    private int[] m_iParam = {9, 3, 3};
    /**
     * One row per line (K, D, J) and one slot per visible bar; slots before the line's start index
     * stay null.
     */
    private PointPaintUnit[][] mPaintData;
    private TextPaintUnit[] mDescriptionPaintData;

    public KDJ(Context context, IndicatorParams indicatorParams, int fontHeight, RHColor color) {
        super(context, indicatorParams, fontHeight, color);
        this.mIndicatorName = "KDJ(" + m_iParam[0] + "," + m_iParam[1] + "," + m_iParam[2] + ")";
        this.mParamNames = new String[]{
                "K:", "D:", "J:"
        };
        // One text for the indicator name plus one for each value.
        this.mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
        this.mPrecision = 2;
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (this.mKLineData == null || this.mKLineData.length == 0)
            return;

        paintKDJ(canvas);
        if (this.mCursorIndex != -1)
            paintDescription(canvas);
    }

    private void paintKDJ(Canvas canvas) {
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int i = 0; i < this.mPaintData.length; i++) {
            mPaint.setColor(mColor.clIndicator[i]);
            for (int j = 0; j < this.mPaintData[i].length; j++) {
                // Points are null only before a line's start index and set from then on, so
                // checking the previous point is enough to join neighbours.
                if (j != 0 && this.mPaintData[i][j - 1] != null) {
                    canvas.drawLine(this.mPaintData[i][j - 1].x,
                            this.mPaintData[i][j - 1].y, this.mPaintData[i][j].x,
                            this.mPaintData[i][j].y, mPaint);
                }
            }
        }
        // Resets the stroke width to hairline so later users of the shared paint are not left at
        // the indicator width.
        mPaint.setStrokeWidth(0);
    }

    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < this.mDescriptionPaintData.length; i++) {
            // Texts are laid out left to right, so once one would pass the right edge all later
            // ones would too.
            if (this.mDescriptionPaintData[i].x + mPaint.measureText(this.mDescriptionPaintData[i].text) > this.mRect.right)
                break;
            mPaint.setColor(this.mDescriptionPaintData[i].color);
            canvas.drawText(this.mDescriptionPaintData[i].text, this.mDescriptionPaintData[i].x,
                    this.mDescriptionPaintData[i].y, mPaint);
        }
    }

    @Override
    public void makePaintData(KLineData[] datas, Rect rect) {
        super.makePaintData(datas, rect);
        if (mKLineData == null || mKLineData.length <= 0)
            return;

        getKDJPaintData();
    }

    @Override
    protected void getMarkAndDot(int precision) {
        getKDJData();

        // Sentinels that getValueMaxMin is expected to replace with the real extremes of the three
        // series.
        this.mPaintMaxValue = -99999;
        this.mPaintMinValue = 99999;

        for (int i = 0; i < 3; i++) {
            getValueMaxMin(mData[i], m_iParam[i]);
        }

        // A flat range is widened by half on each side, e.g. both 50 gives 25..75, and both 0
        // gives 0..2, so the pixel scale never divides by zero.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue -= mPaintMinValue / 2.0f;
            mPaintMaxValue += mPaintMaxValue / 2.0f;
            if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
                mPaintMinValue = 0;
                mPaintMaxValue = 2;
            }
        }

        TextPaintUnit paintUnit1 = new TextPaintUnit();
        paintUnit1.text = CommonUtils.FloatToString(mPaintMinValue,
                precision);
        paintUnit1.color = mColor.clNumber;
        // Labels are right-aligned against the left edge of the rectangle: the minimum at the
        // bottom, the maximum just below the description row.
        paintUnit1.x = mRect.left - mPaint.measureText(paintUnit1.text);
        paintUnit1.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = paintUnit1;

        TextPaintUnit paintUnit2 = new TextPaintUnit();
        paintUnit2.text = CommonUtils.FloatToString(mPaintMaxValue,
                precision);
        paintUnit2.color = mColor.clNumber;
        paintUnit2.x = mRect.left - mPaint.measureText(paintUnit2.text);
        paintUnit2.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[1] = paintUnit2;
    }

    private void getKDJData() {
        mData = new float[3][mKLineData.length];

        int mParam0 = m_iParam[0];
        int mParam1 = m_iParam[1];
        int mParam2 = m_iParam[2];

        float[] datas0 = mData[0];
        float[] datas1 = mData[1];
        float[] datas2 = mData[2];

        // With fewer bars than N, or N below 1, every value stays 0.
        if (mParam0 > mKLineData.length || mParam0 < 1)
            return;
        if (mParam1 <= 0)
            mParam1 = 3;
        if (mParam2 <= 0)
            mParam2 = 3;
        // The seed RSV uses the high and low of the first N bars, indices 0 to N-1.
        float far_high = mKLineData[mParam0 - 1].highPrice;
        float far_low = mKLineData[mParam0 - 1].lowPrice;

        for (int i = mParam0 - 1; i >= 0; i--) {
            if (far_high < mKLineData[i].highPrice)
                far_high = mKLineData[i].highPrice;
            if (far_low > mKLineData[i].lowPrice)
                far_low = mKLineData[i].lowPrice;
        }

        // RSV = (close - low) / (high - low) * 100, e.g. close 12, low 10 and high 15 give 40. A
        // flat window gives 50, and K, D and J all start from this seed.
        float RSV0 = far_high <= far_low ? 50 : ((mKLineData[mParam0 - 1].closePrice - far_low) / (far_high - far_low)) * 100;
        float RSV = RSV0;
        float pre_rsv = RSV0;
        datas2[mParam0 - 1] = RSV0;
        datas1[mParam0 - 1] = RSV0;
        datas0[mParam0 - 1] = RSV0;

        // The slots before the seed at mParam0-1 stay 0; the smoothing for index mParam0 starts
        // from the seed.
        for (int i = 0; i < mParam0 - 1; i++) {
            datas0[i] = 0;
            datas1[i] = 0;
            datas2[i] = 0;
        }

        for (int i = mParam0; i < mKLineData.length; i++) {
            float high = mKLineData[i].highPrice;
            float low = mKLineData[i].lowPrice;
            // Together with bar i itself this scans exactly N bars, i-N+1 to i.
            for (int j = i - 1; j > i - mParam0; j--) {
                if (high < mKLineData[j].highPrice)
                    high = mKLineData[j].highPrice;
                if (low > mKLineData[j].lowPrice)
                    low = mKLineData[j].lowPrice;
            }
            // 区间无波动时沿用之前保留的RSV
            if (high <= low) {
                RSV = pre_rsv;
            } else {
                float curRsv = (mKLineData[i].closePrice - low) / (high - low) * 100;
                // pre_rsv keeps the RSV that was in effect before this bar, for a later flat
                // window to reuse.
                pre_rsv = RSV;
                RSV = curRsv;
            }
            // K = prevK*(M1-1)/M1 + RSV/M1 and D = prevD*(M2-1)/M2 + K/M2. With 3, 3,
            // prevK=prevD=50 and RSV=80, this gives K=60, D≈53.33 and J≈73.33.
            datas0[i] = datas0[i - 1] * (mParam1 - 1) / mParam1
                    + RSV / mParam1;
            datas1[i] = datas1[i - 1] * (mParam2 - 1) / mParam2
                    + datas0[i] / mParam2;
            datas2[i] = 3 * datas0[i] - 2 * datas1[i];
        }
    }

    private void getKDJPaintData() {
        mPaintData = new PointPaintUnit[mParamNames.length][];

        float increase = mIndicatorParams.getRatio(); // 底框上的数据点之间宽度
        // The top mFontHeight pixels are kept for the description row, so values map onto the
        // height that remains.
        float ratio = (mRect.height() - mFontHeight)
                / (mPaintMaxValue - mPaintMinValue); // 将值转换为像素点的比例

        for (int i = 0; i < mPaintData.length; i++) {
            mPaintData[i] = new PointPaintUnit[mIndicatorParams.end
                    - mIndicatorParams.begin + 1];

            // Each point sits in the middle of its slot, e.g. with 12 px per bar the x offsets are
            // 6, 18, 30 and so on.
            float pixel = 0 + (increase / 2f); // 第一个点x值
            for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
                if (j >= m_iParam[i]) {
                    PointPaintUnit paintUnit = new PointPaintUnit();
                    paintUnit.x = mRect.left + pixel;
                    // Larger values sit higher; a value equal to the maximum lands right under the
                    // description row.
                    paintUnit.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * ratio;
                    mPaintData[i][j - mIndicatorParams.begin] = paintUnit;
                }
                pixel += increase; // 获取下一个X值
            }
        }
    }

    /**
     * Builds the cursor readout: the indicator name, then K, D and J at curIndex, placed side by
     * side on the top line.
     */
    @Override
    public void getDescriptionData(int curIndex) {
        super.getDescriptionData(curIndex);
        if (curIndex == -1) {
            return;
        }
        // Starts 4 px inside the left edge.
        float pixel = mRect.left + 4;

        TextPaintUnit paintUnit1 = new TextPaintUnit();
        paintUnit1.text = mIndicatorName;
        paintUnit1.color = mColor.clItem;
        paintUnit1.x = pixel;
        paintUnit1.y = mRect.top - mFontMetrics.top;
        mDescriptionPaintData[0] = paintUnit1;
        // Each text starts after the width of the previous one plus a gap of mFontWidth2.
        pixel += mPaint.measureText(paintUnit1.text) + mFontWidth2;

        for (int i = 0; i < mParamNames.length; i++) {
            paintUnit1 = new TextPaintUnit();
            // curIndex indexes the full data array, not the visible window.
            paintUnit1.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][curIndex], mPrecision);
            paintUnit1.color = mColor.clIndicator[i];
            paintUnit1.x = pixel;
            paintUnit1.y = mRect.top - mFontMetrics.top;

            mDescriptionPaintData[i + 1] = paintUnit1;

            pixel += mPaint.measureText(paintUnit1.text) + mFontWidth2;
        }

    }

}
