/*
 * Adds two moving averages of each bar's totalAmount, over 5 and 10 bars, on top of the panel that
 * Volume draws. makePaintData lets the parent prepare the panel, then computes the average arrays
 * and their screen points. paint draws the parent's content, then the two lines and, while a
 * cursor index is set, a label row with the name and both averages at the cursor. Bars without a
 * positive average get placeholder points, and the drawing step skips them.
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

public class VOL_MA extends Volume {

    /**
     * Window lengths for the two lines; they also produce the labels "M5:" and "M10:".
     */
    private int[] mParam = {5, 10};

    /**
     * One row per average and one slot per visible bar; every slot is set, and (-1,-1) marks a bar
     * with no positive average.
     */
    private PointPaintUnit[][] mAveragePaintData; // 均量线画笔数据

    /**
     * Slot 0 holds the name, followed by one slot per average.
     */
    private TextPaintUnit[] mDescriptionPaintData; // 描述文本画笔数据

    public VOL_MA(Context context, IndicatorParams params, int orientation, RHColor color) {
        super(context, params, orientation, color);
        mIndicatorName = "VOL";
        // Label prefixes, e.g. 5 becomes "M5:".
        mParamNames = new String[mParam.length];
        for (int i = 0; i < mParam.length; i++) {
            mParamNames[i] = "M" + mParam[i] + ":";
        }
        mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
        // Averages are shown as whole numbers.
        mPrecision = 0;
    }

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }
        getAverageData();
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }
        paintAverageLine(canvas);
        if (mCursorIndex != -1) {
            paintDescription(canvas);    // 绘制描述
        }
    }

    /**
     * 绘制均量线
     */
    private void paintAverageLine(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);    // 设置画笔类型
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));    // 设置画笔线宽
        for (int i = 0; i < mAveragePaintData.length; i++) {
            mPaint.setColor(mColor.clIndicator[i]);    // 设置画笔颜色
            for (int j = 0; j < mAveragePaintData[i].length; j++) {
                // Draws a segment only when the previous point is real and both ends lie strictly
                // between the name row and the bottom. Values outside the current scale are left
                // out rather than drawn across the labels or below the panel.
                if (j != 0 && mAveragePaintData[i][j - 1].x != -1 &&
                        !(mAveragePaintData[i][j - 1].y <= mRect.top + mFontHeight) &&
                        !(mAveragePaintData[i][j - 1].y >= mRect.bottom) &&
                        !(mAveragePaintData[i][j].y <= mRect.top + mFontHeight) &&
                        !(mAveragePaintData[i][j].y >= mRect.bottom)) {
                    canvas.drawLine(mAveragePaintData[i][j - 1].x,    // 绘制第j-1点到第j点的线
                            mAveragePaintData[i][j - 1].y,
                            mAveragePaintData[i][j].x,
                            mAveragePaintData[i][j].y,
                            mPaint);
                }
            }
        }
        mPaint.setStrokeWidth(0);    // 恢复画笔线宽
    }

    /**
     * 绘制描述
     */
    private void paintDescription(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);    // 设置画笔类型
        for (int i = 0; i < mDescriptionPaintData.length; i++) {
            if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) {
                break;
            }
            mPaint.setColor(mDescriptionPaintData[i].color);    // 设置画笔颜色
            canvas.drawText(mDescriptionPaintData[i].text,
                    mDescriptionPaintData[i].x,
                    mDescriptionPaintData[i].y,
                    mPaint);
        }
    }

    /**********************************************************************************************
     * 画笔数据模块
     **********************************************************************************************
     */
    /**
     * 获得均量线画笔数据
     */
    private void getAverageData() {
        mData = new float[mParam.length][];
        mAveragePaintData = new PointPaintUnit[mParam.length][];
        float indicatorParamsRatio;    // 每个K线的画笔数据单位宽度
        // Uses whatever range mPaintMaxValue and mPaintMinValue already hold. The averages aren't
        // added to that range, so an average above the maximum maps above the band and is skipped
        // when drawn.
        float ratio = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);    // 控制线的伸缩倍数
        for (int i = 0; i < mParam.length; i++) {
            mData[i] = new float[mKLineData.length];
            // getAverageVolume writes only from index num-1 on, so earlier slots keep the array's
            // initial zero.
            getAverageVolume(mParam[i], mData[i]);    // 获得第i个均量线数据
            mAveragePaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
            indicatorParamsRatio = mIndicatorParams.getRatio();
            float x = indicatorParamsRatio / 2;
            for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
                int topIndex = j - mIndicatorParams.begin;
                PointPaintUnit pointPaintUnit = new PointPaintUnit();
                // Zero or negative averages, including the unfilled leading slots, become
                // placeholders.
                if(mData[i][j] <= 0) {
                    pointPaintUnit.x = -1;
                    pointPaintUnit.y = -1;
                }else {
                    pointPaintUnit.x = mRect.left + x;
                    pointPaintUnit.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * ratio;
                }
                mAveragePaintData[i][topIndex] = pointPaintUnit;
                // Advances for every bar, placeholder or not, so points keep their columns.
                x += indicatorParamsRatio;
            }
        }
    }

    /**
     * 获得均量线数据
     *
     * @param num    天数
     * @param array 均量线数据
     */
    private void getAverageVolume(int num, float[] array) {
        // A window longer than the data, or below 1, leaves the whole array at zero, so the entire
        // line becomes placeholders.
        if (num > mKLineData.length || num < 1) {
            return;
        }
        // Keeps a sliding sum in double: it adds the first num-1 totals, then for each bar drops
        // the total that left the window and adds the new one. With num 5 and totals 1..6, the
        // first sum is 10; bar 4 gives 15/5 = 3, and bar 5 gives (15 - 1 + 6)/5 = 4.
        double sum = 0.f;
        float temp = 0.f;
        for (int i = 0; i < num - 1; i++) {
            sum += mKLineData[i].totalAmount;
        }
        for (int i = num - 1; i < mKLineData.length; i++) {
            // temp is 0 on the first pass; after that it is the oldest total of the previous
            // window.
            sum -= temp;
            sum += mKLineData[i].totalAmount;
            array[i] = (float) (sum / num);
            // Saved now because this is the total to remove at the next bar.
            temp = mKLineData[i - num + 1].totalAmount;
        }
    }

    /**********************************************************************************************
     * 描述信息文本画笔数据模块
     **********************************************************************************************
     */
    @Override
    public void getDescriptionData(int cursorIndex) {
        super.getDescriptionData(cursorIndex);
        if (cursorIndex == -1) {
            return;
        }
        float preTextWidth = 0;
        // Text starts 4 pixels in; placing the baseline at top minus fontMetrics.top puts the top
        // of the glyphs at the panel edge.
        float x = mRect.left + 4;
        TextPaintUnit textPaintUnit = new TextPaintUnit();
        textPaintUnit.text = mIndicatorName;
        textPaintUnit.color = mColor.clItem;
        textPaintUnit.x = x;
        textPaintUnit.y = mRect.top - mFontMetrics.top;
        mDescriptionPaintData[0] = textPaintUnit;
        preTextWidth = mPaint.measureText(textPaintUnit.text);
        x += preTextWidth + mFontWidth2;
        for (int i = 0; i < mParamNames.length; i++) {
            textPaintUnit = new TextPaintUnit();
            // Formatted with no decimals, matching mPrecision.
            textPaintUnit.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorIndex], 0);
            textPaintUnit.color = mColor.clIndicator[i];
            textPaintUnit.x = x;
            textPaintUnit.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = textPaintUnit;
            preTextWidth = mPaint.measureText(textPaintUnit.text);
            x += preTextWidth + mFontWidth2;
        }
    }
}
