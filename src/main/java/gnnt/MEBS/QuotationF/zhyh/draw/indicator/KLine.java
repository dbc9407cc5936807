/*
 * Draws the price pane of a chart in one of three styles chosen by setCurrentLineType:
 * candlesticks, open-high-low-close bars, or a closing-price polyline. makePaintData runs the base
 * class and then getCurShowKLineData, which turns the visible bars begin..end into pixel units in
 * the list for the current style. paint reads only that list. getMarkAndDot fills the left-side
 * price labels and dotted grid lines from the visible high and low. The scale and the unit lists
 * both depend on the line type, so makePaintData has to run again after the type changes.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BeeLinePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.CandlePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.PointPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.USAPaintUnit;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;

/**
 * k线
 */
public class KLine extends IndicatorBase {

    /**
     * These values are matched against mCurLineType; any other value makes paint draw no series.
     */
    public static final int LINE_TYPE_K = 1;//k线
    public static final int LINE_TYPE_USA = 2;//美国线
    public static final int LINE_TYPE_POLY = 3;//收盘价折线

    /**
     * Cleared and refilled by getCurShowKLineData only when the type is LINE_TYPE_K, so a list for
     * another type keeps its old units.
     */
    private ArrayList<CandlePaintUnit> mCurShowKLine = new ArrayList<>();
    private ArrayList<USAPaintUnit> mCurShowUSA = new ArrayList<>();
    private ArrayList<PointPaintUnit> mCurShowPoly = new ArrayList<>();

    /**
     * Starts at 0, which matches no LINE_TYPE constant, so no series is drawn until
     * setCurrentLineType is called.
     */
    private int mCurLineType;//当前显示的线类型

    public KLine(Context context, IndicatorParams params, int markDecimals, RHColor color) {
        super(context, params, markDecimals, color);
        // Four price labels are drawn: bottom, top and two between. There are two fewer dotted
        // lines than labels, so two lines sit between the labels.
        mRectLeftMarkNum = 4;
        mRectDotNum = mRectLeftMarkNum - 2;
        mKLRectPriceTexts = new TextPaintUnit[mRectLeftMarkNum];
        mKLRectDotLines = new BeeLinePaintUnit[mRectDotNum];
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        // Skips the series when there is no data, but the base paint above has already run.
        if (mKLineData == null || mKLineData.length == 0) return;

        int k = mCurLineType;
        if (k == LINE_TYPE_K) {
            paintKLine(canvas);
        } else if (k == LINE_TYPE_USA) {
            paintUSALine(canvas);
        } else if (k == LINE_TYPE_POLY) {
            paintPolyLine(canvas);
        }
    }

    /**
     * 绘制k线
     */

    private void paintKLine(Canvas canvas) {
        // Both this guard and the height check below also protect the divisions by range and by
        // height used when the units were built.
        if (mCurShowKLine.size() == 0) return;
        //如果最高价和最低价相等不绘制
        if (mPaintMaxValue - mPaintMinValue == 0) return;

        if (mRect.height() - mFontHeight <= 0) return;

        /*这里开始绘制*/

        //设置画笔宽度为0
        mPaint.setStrokeWidth(0);

        /*绘制*/
        for (int i = 0; i < mCurShowKLine.size(); i++) {
            CandlePaintUnit unit = mCurShowKLine.get(i);
            mPaint.setColor(unit.color);

            //画上下影线
            float index = (unit.rectLeft + unit.rectRight) / 2;
            //画笔模式恢复
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawLine(index, unit.rectTop, index, unit.lineTop, mPaint);
            canvas.drawLine(index, unit.rectBottom, index, unit.lineBottom, mPaint);

            // The body shape is chosen by the colour assigned in getCurShowKLineData. If two of
            // the configured colours have the same value, the first matching branch wins. For
            // equal open and close, rectTop equals rectBottom, so this diagonal is a flat line.
            if (unit.color == mColor.clKLineEqual) {
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(unit.rectLeft, unit.rectTop, unit.rectRight, unit.rectBottom, mPaint);
            } else if (unit.color == mColor.clKLineDown) {
                // Falling bars get a filled body; rising bars take the else branch and get an
                // outlined body.
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(unit.rectLeft, unit.rectTop, unit.rectRight, unit.rectBottom, mPaint);
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(unit.rectLeft, unit.rectTop, unit.rectRight, unit.rectBottom, mPaint);
            }
        }
        //设置画笔宽度为0
        mPaint.setStrokeWidth(0);
    }


    /**
     * 绘制美国线
     */

    private void paintUSALine(Canvas canvas) {
        if (mCurShowUSA.size() == 0) return;
        if (mPaintMaxValue - mPaintMinValue == 0) return;
        if (mRect.height() - mFontHeight <= 0) return;

        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Converted from dip, so the bar lines keep the same physical thickness on every screen
        // density.
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
        mPaint.setColor(mColor.clUSALine);
        for (int i = 0; i < mCurShowUSA.size(); i++) {
            USAPaintUnit unit = mCurShowUSA.get(i);
            //左横线
            canvas.drawLine(unit.startX1, unit.startY1, unit.endX1, unit.endY1, mPaint);
            //右横线
            canvas.drawLine(unit.startX2, unit.startY2, unit.endX2, unit.endY2, mPaint);
            //竖线
            canvas.drawLine(unit.startX3, unit.startY3, unit.endX3, unit.endY3, mPaint);
        }
        mPaint.setStrokeWidth(0);
    }


    /**
     * 绘制收盘价折线
     */

    private void paintPolyLine(Canvas canvas) {
        if (mCurShowPoly.size() == 0) return;
        if (mPaintMaxValue - mPaintMinValue == 0) return;
        if (mRect.height() - mFontHeight <= 0) return;
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.9f));
        mPaint.setColor(mColor.clPolyLine);
        // Each pass from the second point on joins it to the previous point, so a single visible
        // bar draws nothing.
        for (int i = 0; i < mCurShowPoly.size(); i++) {
            if (i != 0) {
                PointPaintUnit last = mCurShowPoly.get(i - 1);
                PointPaintUnit current = mCurShowPoly.get(i);
                canvas.drawLine(last.x, last.y, current.x, current.y, mPaint);
            }
        }
        mPaint.setStrokeWidth(0);
    }

    @Override
    public void makePaintData(KLineData[] data, Rect rect) {
        // getCurShowKLineData below uses mPaintMaxValue and mPaintMinValue, so they must already
        // hold the visible range for the current type.
        super.makePaintData(data, rect);
        if (mKLineData == null || mKLineData.length == 0) return;
        getCurShowKLineData();
    }

    @Override
    protected void getMarkAndDot(int markDecimals) {
        // 计算当前屏幕内闭区间的最高价和最低价
        mPaintMaxValue = 0;
        // The 99999 seed is overridden by the first valid bar through hasMin, so lows above 99999
        // still work.
        mPaintMinValue = 99999;
        boolean hasMin = false;
        float rectHeightExpect = mRect.height() - mFontHeight;//绘制区域高度
        for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
            if (mCurLineType == LINE_TYPE_K || mCurLineType == LINE_TYPE_USA) {
                // Bars with no positive high are skipped. If every bar is skipped, max stays 0 and
                // min stays 99999.
                if (mKLineData[i].highPrice <= 0) continue;
                // 判断最高价和最低
                if (mKLineData[i].highPrice > mPaintMaxValue)
                    mPaintMaxValue = mKLineData[i].highPrice;
                // Candles and bars scale to the high/low envelope; the polyline branch below
                // scales to closing prices only.
                if (!hasMin || mKLineData[i].lowPrice < mPaintMinValue)
                    mPaintMinValue = mKLineData[i].lowPrice;
                hasMin = true;

            } else if (mCurLineType == LINE_TYPE_POLY) {
                if (mKLineData[i].closePrice <= 0) continue;
                // 判断最高价和最低
                if (mKLineData[i].closePrice > mPaintMaxValue)
                    mPaintMaxValue = mKLineData[i].closePrice;
                if (!hasMin || mKLineData[i].closePrice < mPaintMinValue)
                    mPaintMinValue = mKLineData[i].closePrice;
                hasMin = true;
            }
        }
        // Widens a flat range so the scale never divides by zero. Example: max = min = 10 gives
        // min 5 and max 15.
        if(mPaintMaxValue == mPaintMinValue){//最高和最低相等
            mPaintMinValue = mPaintMinValue-mPaintMinValue/2;
            mPaintMaxValue = mPaintMaxValue+mPaintMaxValue/2;
        }

        /*计算左侧标记位置*/
        //底部数据
        TextPaintUnit unit = new TextPaintUnit();
        unit.text = CommonUtils.FloatToString(mPaintMinValue, markDecimals);
        unit.color = mColor.clNumber;
        // Right-aligns the label so its text ends exactly at the pane's left edge.
        unit.x = mRect.left - mPaint.measureText(unit.text);
        unit.y = mRect.bottom - mFontMetrics.bottom;
        mKLRectPriceTexts[0] = unit;
        //顶部数据
        unit = new TextPaintUnit();
        unit.text = CommonUtils.FloatToString(mPaintMaxValue, markDecimals);
        unit.color = mColor.clNumber;
        unit.x = mRect.left - mPaint.measureText(unit.text);
        // The top label sits one font height below the top, leaving room that the price scale also
        // reserves.
        unit.y = mRect.top + mFontHeight - mFontMetrics.top;
        mKLRectPriceTexts[mKLRectPriceTexts.length - 1] = unit;
        //计算中间显示的数据：价格区间和绘制区域高度平均分布
        float rectMarkDeltaAvg = (mPaintMaxValue - mPaintMinValue) / (mRectLeftMarkNum - 1);
        // The height left after the four label heights is split into three gaps, plus one font
        // height. Example: usable height 300 and font 20 give (300-80)/3+20 ≈ 93.3 px between
        // labels.
        float deltaRectMarkYAvg = (rectHeightExpect-mRectLeftMarkNum*mFontHeight)/(mRectLeftMarkNum-1)+mFontHeight;
        for (int i = 1; i < mKLRectPriceTexts.length - 1; i++) {
            unit = new TextPaintUnit();
            unit.color = mColor.clNumber;
            unit.text = CommonUtils.FloatToString(mPaintMinValue + rectMarkDeltaAvg * i, markDecimals);
            unit.x = mRect.left - mPaint.measureText(unit.text);
            unit.y = mRect.bottom- mFontMetrics.bottom-deltaRectMarkYAvg*i;
            mKLRectPriceTexts[i] = unit;
        }

        /*计算点坐标*/
        for (int i = 0; i < mKLRectDotLines.length; i++) {
            BeeLinePaintUnit unit1 = new BeeLinePaintUnit();
            unit1.startX = mRect.left;
            unit1.endX = mRect.right;
            // Splits the usable height into equal bands. With 300 px and two lines, they sit 100
            // and 200 px above the bottom.
            unit1.startY = mRect.bottom - (i + 1) * rectHeightExpect / (mKLRectDotLines.length + 1);
            unit1.endY = mRect.bottom - (i + 1) * rectHeightExpect / (mKLRectDotLines.length + 1);
            mKLRectDotLines[i] = unit1;
        }
    }

    private void getCurShowKLineData() {
        // Horizontal pixels per bar, used as the step between bar centres. Example: 12 puts the
        // first centre at left+6, and a half-width of 4 gives an 8 px body.
        float offsetCur = mIndicatorParams.getRatio();
        int counter = mIndicatorParams.begin;
        int end = mIndicatorParams.end;

        // 每根K线开始画的x值
        float x = mRect.left + offsetCur / 2 ;

        int rectHalfWidth = (int) (offsetCur / 3);
        // 每个像素代表的价格
        float pxPerPrice = (mPaintMaxValue - mPaintMinValue) / (mRect.height() - mFontHeight);

        if (mCurLineType == LINE_TYPE_K) {
            mCurShowKLine.clear();
            //转换成像素点
            for (; counter <= end; counter++, x += offsetCur) {

			/* 由于绘图坐标，如果得到的Y大，则图像就会向下传动。
			 * 而我们是要得到Y越小则图像越往上，故Y=原始Y-最大价的Y
			 */
                int openPrice = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[counter].openPrice) / pxPerPrice);
                int highPrice = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[counter].highPrice) / pxPerPrice);
                int lowPrice = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[counter].lowPrice) / pxPerPrice);
                int closePrice = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[counter].closePrice) / pxPerPrice);
                // Each coordinate is truncated to int, so nearby prices can share a pixel row.
                CandlePaintUnit unit = new CandlePaintUnit();
                unit.rectLeft = x - rectHalfWidth;
                unit.rectRight = x + rectHalfWidth;
                unit.lineTop = highPrice;
                unit.lineBottom = lowPrice;
                // Equal open and close collapse the body to a single y.
                if (mKLineData[counter].openPrice == mKLineData[counter].closePrice) {
                    unit.rectTop =
                            unit.rectBottom = openPrice
                                    ;
                    unit.color = mColor.clKLineEqual;
                } else if (mKLineData[counter].openPrice > mKLineData[counter].closePrice) {
                    unit.rectTop = openPrice
                            ;
                    unit.rectBottom = closePrice
                            ;
                    unit.color = mColor.clKLineDown;
                } else {
                    unit.rectTop =
                            closePrice
                                    ;
                    unit.rectBottom =
                            openPrice
                                     ;
                    unit.color = mColor.clKLineUp;
                }
                mCurShowKLine.add(unit);
            }

        } else if (mCurLineType == LINE_TYPE_USA) {
            mCurShowUSA.clear();
            //转换成像素点
            for (; counter <= end; counter++, x += offsetCur) {
                int openPrice = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[counter].openPrice) / pxPerPrice);
                int highPrice = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[counter].highPrice) / pxPerPrice);
                int lowPrice = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[counter].lowPrice) / pxPerPrice);
                int closePrice = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[counter].closePrice) / pxPerPrice);
                USAPaintUnit unit = new USAPaintUnit();
                //左横线
                unit.startX1 = x - rectHalfWidth;
                unit.endX1 = x;
                unit.endY1 = unit.startY1 = openPrice;
                //右横线
                unit.startX2 = x;
                unit.endX2 = x + rectHalfWidth;
                unit.endY2 = unit.startY2 = closePrice;
                //竖线
                unit.startX3 = x;
                unit.endX3 = x;
                unit.startY3 = highPrice;
                unit.endY3 = lowPrice;

                mCurShowUSA.add(unit);
            }
        } else if (mCurLineType == LINE_TYPE_POLY) {
            mCurShowPoly.clear();
            //转换成像素点
            for (; counter <= end; counter++, x += offsetCur) {
                // Only the close is mapped; its y uses the close-only range found in
                // getMarkAndDot.
                int closePrice = mRect.top + mFontHeight + (int) ((mPaintMaxValue - mKLineData[counter].closePrice) / pxPerPrice);
                PointPaintUnit unit = new PointPaintUnit();
                unit.x = x;
                unit.y = closePrice;
                mCurShowPoly.add(unit);
            }
        }

    }

    /**
     * Only stores the type. Neither the scale nor the unit lists change until makePaintData runs
     * again.
     */
    public void setCurrentLineType(int type) {
        mCurLineType = type;
    }
}
