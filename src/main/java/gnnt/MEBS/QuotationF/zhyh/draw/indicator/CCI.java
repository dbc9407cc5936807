/*
 * Computes a commodity channel index over the K-line bars and draws it as one line in an indicator
 * panel, with the value at the cursor bar shown as text. getMarkAndDot fills mData with the index
 * and the typical-price moving average, then sets the vertical min/max range and the two axis
 * labels. makePaintData turns the visible bars' values into pixel points, and paint joins them
 * and, when a cursor bar is set, draws the text laid out by getDescriptionData. getCCIPaintData
 * reads the values and range that getMarkAndDot sets, so getMarkAndDot has to run first for the
 * points to be current.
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

import java.util.ArrayList;

public class CCI
  extends IndicatorBase
{
  /**
   * Single parameter: the number of bars in each window, used for both the average and the mean
   * deviation.
   */
  private int[] mParam = { 21 };

  /**
   * Pixel points for the visible bars that have a computed value, rebuilt from scratch on every
   * makePaintData.
   */
  private ArrayList<PointPaintUnit> mLinePaintData = new ArrayList();

  private TextPaintUnit[] mDescriptionPaintData;

  public CCI(Context context, IndicatorParams indicatorParams, int type, RHColor colors)
  {
    super(context, indicatorParams, type, colors);

    this.mIndicatorName = "CCI";
    this.mParamNames = new String[] { "" };

    // Two slots: the indicator name, then one value per entry of mParamNames, which holds a single
    // empty label.
    this.mDescriptionPaintData = new TextPaintUnit[2];

    this.mPrecision = 2;
  }

  public void paint(Canvas canvas)
  {
    super.paint(canvas);
    if ((this.mKLineData == null) || (this.mKLineData.length == 0)) {
      return;
    }
    paintCCI(canvas);
    // -1 means no cursor bar is selected, so only the line is drawn.
    if (this.mCursorIndex != -1) {
      paintDescription(canvas);
    }
  }

  private void paintCCI(Canvas canvas) {
    this.mPaint.setStrokeWidth(DisplayUtil.dip2px(this.mContext, 0.8F));
    this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    this.mPaint.setColor(this.mColor.clIndicator[0]);
    for (int i = 0; i < this.mLinePaintData.size(); i++) {
      if (i != 0) {
        canvas.drawLine(this.mLinePaintData.get(i - 1).x, this.mLinePaintData.get(i - 1).y, this.mLinePaintData.get(i).x, this.mLinePaintData.get(i).y, this.mPaint);
      }
    }

    // Width is reset after drawing so later drawing with the shared mPaint does not inherit the
    // line width.
    this.mPaint.setStrokeWidth(0.0F);
  }

  private void paintDescription(Canvas canvas) {
    this.mPaint.setStyle(Paint.Style.FILL);
    // Drawing stops at the first entry whose text would pass the right edge, so later entries are
    // not drawn either. Each entry must already have been filled by getDescriptionData.
    for (int i = 0; (i < this.mDescriptionPaintData.length) && 
      (this.mDescriptionPaintData[i].x + this.mPaint.measureText(this.mDescriptionPaintData[i].text) <= this.mRect.right); i++) {
      this.mPaint.setColor(this.mDescriptionPaintData[i].color);
      canvas.drawText(this.mDescriptionPaintData[i].text, this.mDescriptionPaintData[i].x, this.mDescriptionPaintData[i].y, this.mPaint);
    }
  }

  public void makePaintData(KLineData[] kLineData, Rect rectTechIn)
  {
    super.makePaintData(kLineData, rectTechIn);
    if ((this.mKLineData != null) && (this.mKLineData.length > 0)) {
      getCCIPaintData();
    }
  }

  protected void getMarkAndDot(int maxNumCount)
  {
    getCCIData();

    this.mPaintMaxValue = -99999.0F;
    this.mPaintMinValue = 99999.0F;
    // The CCI array has values only from index period-1 on (20 with the default of 21), so that is
    // the index passed here.
    getValueMaxMin(this.mData[0], this.mParam[0] - 1);
    // A flat range would make the scale divide by zero. It is widened by half its magnitude on
    // each side, e.g. 40 becomes 20..60 and -40 becomes -60..-20, and an all-zero range becomes
    // 0..2.
    if (this.mPaintMaxValue == this.mPaintMinValue) {
      this.mPaintMinValue -= Math.abs(this.mPaintMinValue) / 2.0F;
      this.mPaintMaxValue += Math.abs(this.mPaintMaxValue) / 2.0F;
      if ((this.mPaintMinValue == 0.0F) && (this.mPaintMaxValue == 0.0F)) {
        this.mPaintMinValue = 0.0F;
        this.mPaintMaxValue = 2.0F;
      }
    }

    TextPaintUnit unit = new TextPaintUnit();
    unit.text = CommonUtils.FloatToString(this.mPaintMinValue, maxNumCount);
    unit.color = this.mColor.clNumber;
    // Min label sits left of the panel, right-aligned to its left edge and on the bottom line.
    unit.x = (this.mRect.left - this.mPaint.measureText(unit.text));
    unit.y = (this.mRect.bottom - this.mFontMetrics.bottom);
    this.mKLRectPriceTexts[0] = unit;
    unit = new TextPaintUnit();
    unit.text = CommonUtils.FloatToString(this.mPaintMaxValue, maxNumCount);
    unit.color = this.mColor.clNumber;
    unit.x = (this.mRect.left - this.mPaint.measureText(unit.text));
    // Max label sits one font height below the top, the band kept free for the description text.
    unit.y = (this.mRect.top + this.mFontHeight - this.mFontMetrics.top);
    this.mKLRectPriceTexts[1] = unit;
  }

  private void getCCIData() {
    this.mData = new float[2][];

    int period = this.mParam[0];
    this.mData[0] = new float[this.mKLineData.length];
    this.mData[1] = new float[this.mKLineData.length];
    // A period below 2 is rejected because cci[period-2] is written below.
    if ((period > this.mKLineData.length) || (period < 2)) {
      // Both arrays stay all zero, so nothing meaningful is plotted when there are fewer bars than
      // the period.
      return;
    }

    float[] cci = this.mData[0];
    float[] typicalPriceAverage = this.mData[1];
    // moving average of the typical price (high + low + close) / 3
    double sum = 0.0D;
    // Only period-1 prices are summed here; the loop below adds the newest one before each average
    // is taken.
    for (int i = 0; i < period - 1; i++) {
      sum += ((this.mKLineData[i].highPrice + this.mKLineData[i].lowPrice + this.mKLineData[i].closePrice) / 3.0F);
    }
    float oldestTypicalPrice = 0.0F;
    for (int i = period - 1; i < this.mKLineData.length; i++) {
      // oldestTypicalPrice holds the typical price of the oldest bar of the previous window. It starts at 0, so
      // nothing is removed on the first pass.
      sum -= oldestTypicalPrice;
      sum += ((this.mKLineData[i].highPrice + this.mKLineData[i].lowPrice + this.mKLineData[i].closePrice) / 3.0F);
      typicalPriceAverage[i] = ((float)(sum / period));
      // This is the oldest bar of the current window; the next pass subtracts it, so the sum
      // always covers exactly period bars. E.g. with period 3, i=2 sums bars 0..2, then i=3 drops
      // bar 0 and adds bar 3.
      oldestTypicalPrice = ((this.mKLineData[(i - period + 1)].highPrice + this.mKLineData[(i - period + 1)].lowPrice + this.mKLineData[(i - period + 1)].closePrice) / 3.0F);
    }
    // Seed for the zero-deviation case below: if the first window is flat, it copies this 0.
    cci[(period - 2)] = 0.0F;
    for (int i = period - 1; i < this.mKLineData.length; i++) {
      sum = 0.0D;
      for (int j = i - period + 1; j <= i; j++) {
        sum += Math.abs((this.mKLineData[j].highPrice + this.mKLineData[j].lowPrice + this.mKLineData[j].closePrice) / 3.0F - typicalPriceAverage[i]);
      }
      // Zero total deviation means every typical price in the window equals the average, so the
      // previous value is kept instead of dividing by zero.
      if (sum == 0.0D) {
        cci[i] = cci[(i - 1)];
      } else {
        // (tp - average) / (0.015 * mean deviation), where mean deviation is sum/period. E.g. tp
        // 12, average 10, sum 30, period 21: 30/21 ≈ 1.4286, times 0.015 ≈ 0.02143, and 2 /
        // 0.02143 ≈ 93.3.
        cci[i] = ((float)(((this.mKLineData[i].highPrice + this.mKLineData[i].lowPrice + this.mKLineData[i].closePrice) / 3.0F - typicalPriceAverage[i]) / (sum * 0.015D / period)));
      }
    }
  }

  private void getCCIPaintData()
  {
    this.mLinePaintData.clear();

    float kLineWidth = this.mIndicatorParams.getRatio();
    float posX = kLineWidth / 2.0F;
    // Pixels per unit of value; the font height is kept off the top for the description row. E.g.
    // height 200, font 20, range -100..100 gives 0.9.
    float ratioYVal = (this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);
    for (int i = this.mIndicatorParams.begin; i <= this.mIndicatorParams.end; i++) {
      // Bars before the first computed value get no point, but posX still advances so later points
      // stay over their own candles.
      if (i >= this.mParam[0] - 1) {
        PointPaintUnit unit = new PointPaintUnit();
        unit.x = (this.mRect.left + posX);
        // The max value maps to top + font height and the min to the bottom; with the numbers
        // above, a value of 0 lands at top + 20 + 100*0.9 = top + 110.
        unit.y = (this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - this.mData[0][i]) * ratioYVal);
        this.mLinePaintData.add(unit);
      }
      posX += kLineWidth;
    }
  }

  public void getDescriptionData(int mIndex)
  {
    super.getDescriptionData(mIndex);
    if (mIndex == -1) {
      return;
    }

    float posX = this.mRect.left + 4;
    TextPaintUnit unit = new TextPaintUnit();
    unit.text = this.mIndicatorName;
    unit.color = this.mColor.clItem;
    unit.x = posX;
    // Subtracting the font's negative top metric puts the text's top on the panel's top edge.
    unit.y = (this.mRect.top - this.mFontMetrics.top);
    this.mDescriptionPaintData[0] = unit;
    float width = this.mPaint.measureText(unit.text);
    posX += width + this.mFontWidth2;
    for (int i = 0; i < this.mParamNames.length; i++) {
      unit = new TextPaintUnit();
      // mIndex indexes the full data arrays, so it must lie within the K-line data.
      unit.text = (this.mParamNames[i] + CommonUtils.FloatToString(this.mData[i][mIndex], this.mPrecision));
      unit.color = this.mColor.clIndicator[i];
      unit.x = posX;
      unit.y = (this.mRect.top - this.mFontMetrics.top);
      this.mDescriptionPaintData[(i + 1)] = unit;
      width = this.mPaint.measureText(unit.text);
      posX += width + this.mFontWidth2;
    }
  }
}
