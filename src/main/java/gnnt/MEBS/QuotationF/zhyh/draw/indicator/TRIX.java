/*
 * Computes and draws two lines derived from closing prices in one indicator panel, using the
 * periods 12 and 9. makePaintData runs the base setup and then turns mData into screen points.
 * getMarkAndDot fills mData, the value range and the two axis labels, and getTRIXPaintData needs
 * those fields to be set first. paint draws both polylines and, while a cursor index is set, the
 * label row that getDescriptionData builds. The two series start at bars 33 and 41, so no points
 * exist for earlier bars.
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

public class TRIX extends IndicatorBase {

    /**
     * The first period drives the exponential average and the first three smoothing passes; the
     * second is used only by the last pass, which fills the second line. Changing either one
     * shifts every start index derived from them below.
     */
    private int[] mParam = {12, 9};

    /**
     * One row per line and one slot per visible bar from begin to end; slots before a line's start
     * index stay null.
     */
    private PointPaintUnit[][] mPaintData; // 画笔数据

    /**
     * Slot 0 holds the name, and slots 1 and 2 hold each line's value at the cursor.
     */
    private TextPaintUnit[] mDescriptionPaintData; // 描述文本画笔数据

    public TRIX(Context context, IndicatorParams params, int stockRule, RHColor color) {
        super(context, params, stockRule, color);
        mIndicatorName = "TRIX";
        // Builds the label from mParam, e.g. {12, 9} gives "TRIX(12,9)".
        mIndicatorName += "(";
        for (int i = 0; i < mParam.length; i++) {
            if (i > 0) {
                mIndicatorName += ",";
            }
            mIndicatorName += mParam[i];
        }
        mIndicatorName += ")";
        // Empty prefixes, so the description shows bare values; the array's length also sets how
        // many lines are built and drawn.
        mParamNames = new String[]{"", ""};
        mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
        mPrecision = 2;
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (mKLineData == null || mKLineData.length == 0) {
            return;
        }
        paintTRIX(canvas);
        if (mCursorIndex != -1) {
            paintDescription(canvas);    // 绘制描述
        }
    }

    /**
     * 绘制TRIX线
     */
    private void paintTRIX(Canvas canvas) {
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));    // 设置画笔线宽
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);    // 设置画笔类型
        for (int i = 0; i < mPaintData.length; i++) {
            mPaint.setColor(mColor.clIndicator[i]);    // 设置画笔颜色
            for (int j = 0; j < mPaintData[i].length; j++) {
                // A null previous point is a bar before the line's start. Points are filled
                // contiguously from the start index, so a non-null previous point means the
                // current one is set too.
                if (j != 0 && mPaintData[i][j - 1] != null) {
                    canvas.drawLine(mPaintData[i][j - 1].x,    // 绘制第j-1点到第j点的线
                            mPaintData[i][j - 1].y,
                            mPaintData[i][j].x,
                            mPaintData[i][j].y,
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
            // Labels are laid out left to right, so the first one that would cross the right edge
            // ends the row and every label after it is dropped.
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

    @Override
    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);
        if (mKLineData == null || mKLineData.length <= 0) {
            return;
        }
        // Reads the mData arrays and value range that getMarkAndDot computed; the scale and the
        // points can't be built without them.
        getTRIXPaintData();
    }

    /**********************************************************************************************
     * 标准化画笔数据模块
     **********************************************************************************************
     */
    @Override
    protected void getMarkAndDot(int precision) {
        // Has to run before the range scan, which reads the arrays it fills.
        getTRIXData();
        // Sentinels that the scans below replace with the real extremes.
        mPaintMaxValue = -99999.f;
        mPaintMinValue = 99999.f;
        // Each scan starts at the same index getTRIXPaintData uses for that line: 3*12-3 = 33 for
        // the first, and 33 + 9 - 1 = 41 for the second.
        getValueMaxMin(mData[0], 3 * mParam[0] - 3);
        getValueMaxMin(mData[1], 3 * mParam[0] - 3 + mParam[1] - 1);
        // A flat range would divide by zero in the scale. Widening by half on each side turns 4..4
        // into 2..6, and an all-zero series falls back to 0..2.
        if (mPaintMaxValue == mPaintMinValue) {
            mPaintMinValue -= mPaintMinValue/2;
            mPaintMaxValue += mPaintMaxValue/2;
            if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
                mPaintMinValue = 0.f;
                mPaintMaxValue = 2.f;
            }
        }


        TextPaintUnit textPaintUnit = new TextPaintUnit();    // 下限值画笔数据
        textPaintUnit.text = CommonUtils.FloatToString(mPaintMinValue, precision);
        textPaintUnit.color = mColor.clNumber;
        // Right-aligns the label against the left edge so it sits just outside the panel: the
        // minimum at the bottom, and the maximum below the name row at the top.
        textPaintUnit.x = mRect.left - mPaint.measureText(textPaintUnit.text);
        textPaintUnit.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = textPaintUnit;

        textPaintUnit = new TextPaintUnit();    // 上限值画笔数据
        textPaintUnit.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
        textPaintUnit.color = mColor.clNumber;
        textPaintUnit.x = mRect.left - mPaint.measureText(textPaintUnit.text);
        textPaintUnit.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[1] = textPaintUnit;
    }

    /**
     * 获取TRIX数据
     */
    private void getTRIXData() {
        // The two arrays serve alternately as input and output. Afterwards mData[0] holds the pass
        // that starts at 22, and mData[1] holds the final pass over mParam[1] bars, which starts
        // at 33.
        mData = new float[2][];
        mData[0] = new float[mKLineData.length];
        mData[1] = new float[mKLineData.length];
        getEXPMA(mParam[0],mData[0]);
        // Each pass starts mParam[0]-1 bars after the one before it: 11, then 22, then 33.
        getAverage(mParam[0] - 1, mKLineData.length, mParam[0], mData[0], mData[1]);
        getAverage(2 * mParam[0] - 2, mKLineData.length, mParam[0], mData[1], mData[0]);
        getAverage(3 * mParam[0] - 3, mKLineData.length, mParam[1], mData[0], mData[1]);
    }

    /**
     * 获得N日指数平滑移动平均线
     *
     * @param num      天数
     * @param average 计算得到的指数平滑移动平均线
     */
    private void getEXPMA(int num, float[] average) {
        // With 12 periods alpha is 2/13, about 0.154; a previous average of 10 and a close of 23
        // give 10 + 0.154 * 13 = 12.
        float alpha = 2.f / (num + 1);
        // Seeds with the first close, so every later bar has a value; this requires at least one
        // bar.
        average[0] = mKLineData[0].closePrice;
        for (int i = 1; i < mKLineData.length; i++) {
            average[i] = alpha * (mKLineData[i].closePrice - average[i - 1]) + average[i - 1];
        }
    }

    /**
     * 获取TRIX画笔数据
     */
    private void getTRIXPaintData() {
        mPaintData = new PointPaintUnit[mParamNames.length][];
        float indicatorParamsRatio = mIndicatorParams.getRatio();    // 每个K线的画笔数据单位宽度
        // Pixels per unit of value; with a 200-pixel panel, a 20-pixel name row and a range of
        // 0..2, this is 90.
        float ratio = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);    // 控制线的伸缩倍数
        int startPoint;
        for (int i = 0; i < mPaintData.length; i++) {
            mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
            // Centres each point in its bar's slot.
            float x = indicatorParamsRatio / 2;
            if (i == 0) {
                startPoint = 3 * mParam[0] - 3;
            } else if (i == 1) {
                startPoint = 3 * mParam[0] - 3 + mParam[1] - 1;
            } else {
                startPoint = 0;
            }
            for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
                // Slots before the start index stay null, and paintTRIX treats them as a gap.
                if (j >= startPoint) {
                    PointPaintUnit pointPaintUnit = new PointPaintUnit();    // 点画笔数据
                    pointPaintUnit.x = mRect.left + x;
                    // Maps the maximum to just below the name row and the minimum to the bottom;
                    // in the example above, a value of 1 lands 20 + 90 = 110 pixels below the top.
                    pointPaintUnit.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * ratio;
                    mPaintData[i][j - mIndicatorParams.begin] = pointPaintUnit;
                }
                // Advances for every bar, drawn or not, so each point keeps its bar's column.
                x += indicatorParamsRatio;
            }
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
            // Shows the same mData value that is plotted for that line at the cursor bar, with two
            // decimals.
            textPaintUnit.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursorIndex], mPrecision);
            textPaintUnit.color = mColor.clIndicator[i];
            textPaintUnit.x = x;
            textPaintUnit.y = mRect.top - mFontMetrics.top;
            mDescriptionPaintData[i + 1] = textPaintUnit;
            preTextWidth = mPaint.measureText(textPaintUnit.text);
            x += preTextWidth + mFontWidth2;
        }
    }
}
