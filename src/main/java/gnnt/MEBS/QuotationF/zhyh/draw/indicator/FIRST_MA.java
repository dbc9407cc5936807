/*
 * Draws five simple moving averages of the close price (5, 10, 20, 30 and 60 bars) over what KLine
 * paints. makePaintData first lets KLine update the shared state, then getAverageData computes
 * each average and maps the visible bars to points in one pass, using whatever value range is
 * current. This class sets no range of its own. Points with no positive average get x and y of -1.
 * getDescriptionData builds the header for the cursor bar, and paint draws the lines, plus the
 * header only while a cursor index is set.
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

public class FIRST_MA extends KLine {
    /**
     * Periods of the five averages; the names, header slots and series count all follow from this
     * array.
     */
    private int[] mParam = {5, 10, 20, 30, 60};
    private PointPaintUnit[][] mAveragePaintData;
    private TextPaintUnit[] mDescriptionPaintData;

    public FIRST_MA(Context context, IndicatorParams params, int indicatorSort, RHColor color) {
        super(context, params, indicatorSort, color);
        // One slot for the name plus one per average, six in all.
        this.mDescriptionPaintData = new TextPaintUnit[this.mParam.length + 1];
        this.mIndicatorName = "MA";
        this.mParamNames = new String[this.mParam.length];

        for (int i = 0; i < this.mParam.length; ++i) {
            this.mParamNames[i] = "M" + this.mParam[i] + ":";
        }

    }

    public void paint(Canvas canvas) {
        super.paint(canvas);
        if (this.mKLineData != null && this.mKLineData.length != 0) {
            this.paintAverageLine(canvas);
            if (this.mCursorIndex != -1) {
                this.paintDescription(canvas);
            }

        }
    }

    private void paintAverageLine(Canvas canvas) {
        this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.mPaint.setStrokeWidth(DisplayUtil.dip2px(this.mContext, 0.8F));

        for (int i = 0; i < this.mAveragePaintData.length; ++i) {
            this.mPaint.setColor(this.mColor.clIndicator[i]);

            for (int j = 0; j < this.mAveragePaintData[i].length; ++j) {
                // 无效点的x为-1，超出绘图区域的点不连线
                if (j != 0 && (double) this.mAveragePaintData[i][j - 1].x != -1.0D) {
                    // A segment is drawn only when both ends lie strictly between the bottom of
                    // the header row and mRect.bottom. An invalid end point has y -1, which this
                    // test also rejects whenever mRect.top + mFontHeight is at least -1.
                    if (!(this.mAveragePaintData[i][j - 1].y <= (float) this.mRect.top + this.mFontHeight) && !(this.mAveragePaintData[i][j - 1].y >= (float) this.mRect.bottom) && !(this.mAveragePaintData[i][j].y <= (float) this.mRect.top + this.mFontHeight) && !(this.mAveragePaintData[i][j].y >= (float) this.mRect.bottom)) {
                        canvas.drawLine(this.mAveragePaintData[i][j - 1].x, this.mAveragePaintData[i][j - 1].y, this.mAveragePaintData[i][j].x, this.mAveragePaintData[i][j].y, this.mPaint);
                    }
                }
            }
        }

        // Resetting to 0 leaves a hairline stroke for the text drawing that follows.
        this.mPaint.setStrokeWidth(0.0F);
    }

    private void paintDescription(Canvas canvas) {
        this.mPaint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < this.mDescriptionPaintData.length; ++i) {
            float itemTextWidth = this.mPaint.measureText(this.mDescriptionPaintData[i].text);
            // Entries are placed left to right, so the first one that would pass the right edge
            // stops the loop and the rest are dropped.
            if (this.mDescriptionPaintData[i].x + itemTextWidth > (float) this.mRect.right) {
                break;
            }

            this.mPaint.setColor(this.mDescriptionPaintData[i].color);
            canvas.drawText(this.mDescriptionPaintData[i].text, this.mDescriptionPaintData[i].x, this.mDescriptionPaintData[i].y, this.mPaint);
        }

    }

    public void makePaintData(KLineData[] kLineData, Rect rect) {
        super.makePaintData(kLineData, rect);
        if (this.mKLineData != null && this.mKLineData.length != 0) {
            // This runs after super.makePaintData, so it uses the mRect and value range current
            // after that call. mData is rebuilt only here, so getDescriptionData needs this to
            // have run first.
            this.getAverageData();
        }
    }

    private void getAverageData() {
        this.mData = new float[this.mParam.length][];
        this.mAveragePaintData = new PointPaintUnit[this.mParam.length][];
        // Pixels per value unit below the header row of height mFontHeight.
        float valueUnit = ((float) this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);

        for (int i = 0; i < this.mParam.length; ++i) {
            this.mData[i] = new float[this.mKLineData.length];
            this.getCloseAverage(this.mParam[i], this.mData[i]);
            this.mAveragePaintData[i] = new PointPaintUnit[this.mIndicatorParams.end - this.mIndicatorParams.begin + 1];
            float indicatorWidth = this.mIndicatorParams.getRatio();
            // Points are centred in bar slots of getRatio() pixels: with a width of 10 the x
            // offsets are 5, 15, 25 and so on.
            float paintX = indicatorWidth / 2.0F;

            for (int j = this.mIndicatorParams.begin; j <= this.mIndicatorParams.end; ++j) {
                int index = j - this.mIndicatorParams.begin;
                PointPaintUnit item = new PointPaintUnit();
                // A non-positive average counts as no value; the -1 marker lets paintAverageLine
                // skip every segment touching it.
                if (this.mData[i][j] <= 0.0F) {
                    item.x = item.y = -1.0F;
                } else {
                    item.x = (float) this.mRect.left + paintX;
                    // mPaintMaxValue maps to the top of the plot under the header, and
                    // mPaintMinValue maps to mRect.bottom.
                    item.y = (float) this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - this.mData[i][j]) * valueUnit;
                }

                this.mAveragePaintData[i][index] = item;
                paintX += indicatorWidth;
            }
        }

    }

    public void getDescriptionData(int cursorIndex) {
        super.getDescriptionData(cursorIndex);
        if (cursorIndex != -1) {
            // The header starts 4 pixels inside the left edge, and each entry advances by its
            // width plus mFontWidth2.
            float startX = (float) this.mRect.left + 4.0F;
            TextPaintUnit item0 = new TextPaintUnit();
            item0.text = this.mIndicatorName;
            item0.color = this.mColor.clItem;
            item0.x = startX;
            item0.y = (float) this.mRect.top - this.mFontMetrics.top;
            this.mDescriptionPaintData[0] = item0;
            startX += this.mPaint.measureText(item0.text) + this.mFontWidth2;

            for (int i = 0; i < this.mParamNames.length; ++i) {
                TextPaintUnit item = new TextPaintUnit();
                // cursorIndex indexes the full series, because each mData row covers every bar.
                item.text = this.mParamNames[i] + CommonUtils.FloatToString(this.mData[i][cursorIndex], this.mPrecision);
                item.color = this.mColor.clIndicator[i];
                item.x = startX;
                item.y = (float) this.mRect.top - this.mFontMetrics.top;
                this.mDescriptionPaintData[i + 1] = item;
                startX += this.mPaint.measureText(item.text) + this.mFontWidth2;
            }

        }
    }
}
