/*
 * Computes a CR line from each bar's high and low against the previous bar's mid price, plus three
 * derived lines, and draws all four in an indicator panel. getMarkAndDot fills four arrays in
 * mData and sets the shared vertical range and axis labels. makePaintData maps each line's visible
 * values to pixel points, leaving null slots before that line's first computed bar. paint joins
 * the points per line and, when a cursor bar is set, draws the name and the four values laid out
 * by getDescriptionData. Each line's first plotted index is mParam[0] for CR and
 * mParam[0]+mParam[i]-1 for the others, and the range and the points use the same start.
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

public class CR extends IndicatorBase
{
  /**
   * mParam[0] is the CR window in bars; the other three are the lengths passed to getAverage for
   * lines a, b and c.
   */
  private int[] mParam = { 26, 10, 20, 40 };

  /**
   * One row per line, one slot per visible bar; null where the line has no value yet.
   */
  private PointPaintUnit[][] mPaintData = null;

  private TextPaintUnit[] mDescriptionPaintData = null;

  public CR(Context context, IndicatorParams indicatorParams, int type, RHColor colors)
  {
    super(context, indicatorParams, type, colors);
    this.mIndicatorName = "CR";
    // The name shows the parameters, e.g. "CR(26,10,20,40)".
    this.mIndicatorName += "(";
    for (int i = 0; i < this.mParam.length; i++) {
      if (i > 0) {
        this.mIndicatorName += ",";
      }
      this.mIndicatorName += this.mParam[i];
    }
    this.mIndicatorName += ")";
    this.mParamNames = new String[] { "CR:", "a:", "b:", "c:" };
    // One slot for the name, then one per line, five in all.
    this.mDescriptionPaintData = new TextPaintUnit[this.mParamNames.length + 1];
    this.mPrecision = 2;
  }

  public void paint(Canvas canvas)
  {
    super.paint(canvas);
    if ((this.mKLineData == null) || (this.mKLineData.length == 0)) {
      return;
    }
    paintCR(canvas);
    if (this.mCursorIndex != -1) {
      paintDescription(canvas);
    }
  }

  private void paintCR(Canvas canvas) {
    this.mPaint.setStrokeWidth(DisplayUtil.dip2px(this.mContext, 0.8F));
    this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    for (int i = 0; i < this.mPaintData.length; i++) {
      this.mPaint.setColor(this.mColor.clIndicator[i]);
      for (int j = 0; j < this.mPaintData[i].length; j++) {
        // A null previous point marks the part before the line starts; once a line starts every
        // later slot has a point, so the current point is set whenever the previous one is.
        if ((j != 0) && 
          (this.mPaintData[i][(j - 1)] != null)) {
          canvas.drawLine(this.mPaintData[i][(j - 1)].x, this.mPaintData[i][(j - 1)].y, this.mPaintData[i][j].x, this.mPaintData[i][j].y, this.mPaint);
        }
      }
    }
    // Width is reset after drawing so later drawing with the shared mPaint does not inherit the
    // line width.
    this.mPaint.setStrokeWidth(0.0F);
  }

  private void paintDescription(Canvas canvas) {
    this.mPaint.setStyle(Paint.Style.FILL);
    // Drawing stops at the first entry that would pass the right edge, so later entries are
    // skipped too. Entries must already be filled by getDescriptionData.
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
      getCRPaintData();
    }
  }

  protected void getMarkAndDot(int maxNumCount)
  {
    getCRData();

    this.mPaintMaxValue = -99999.0F;
    this.mPaintMinValue = 99999.0F;
    for (int i = 0; i < this.mData.length; i++) {
      if (i == 0) {
        // CR itself is first written at index mParam[0] (26 by default), so the scan starts there.
        getValueMaxMin(this.mData[i], this.mParam[i]);
      }
      else {
        // Derived lines start later, e.g. line a at 26 + 10 - 1 = 35, matching the start used in
        // getCRPaintData.
        getValueMaxMin(this.mData[i], this.mParam[0] + this.mParam[i] - 1);
      }
    }
    // A flat range would make the scale divide by zero, so it is widened by half of each value,
    // e.g. 100 becomes 50..150; an all-zero range becomes 0..2.
    if (this.mPaintMaxValue == this.mPaintMinValue) {
      this.mPaintMinValue -= this.mPaintMinValue / 2.0F;
      this.mPaintMaxValue += this.mPaintMaxValue / 2.0F;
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

  private void getCRData() {
    this.mData = new float[4][];
    int period = this.mParam[0];
    for (int i = 0; i < this.mData.length; i++) {
      this.mData[i] = new float[this.mKLineData.length];
    }

    // Arrays start as zeros, so any index getCR does not write reads as 0.
    getCR(period, this.mData[0]);

    // Each derived line reads the CR values in mData[0], so getCR has to run before these calls.
    getAverage(this.mParam[0], this.mKLineData.length, this.mParam[1], this.mData[0], this.mData[1]);
    getAverage(this.mParam[0], this.mKLineData.length, this.mParam[2], this.mData[0], this.mData[2]);
    getAverage(this.mParam[0], this.mKLineData.length, this.mParam[3], this.mData[0], this.mData[3]);
  }

  private void getCR(int period, float[] r) {
    if (this.mKLineData.length < period) {
      // With fewer bars than the period, CR stays all zero; with exactly period bars the main loop
      // below also never runs.
      return;
    }
    // running sums of the moves above and below the previous bar's mid price
    float H = 0.0F;
    float L = 0.0F;
    // Primes the sums with bars 1..period-1; the first pass below adds bar period, making a full
    // window of period terms.
    for (int i = 1; i < period; i++) {
      float Y = (this.mKLineData[(i - 1)].highPrice + this.mKLineData[(i - 1)].lowPrice) / 2.0F;
      H += (this.mKLineData[i].highPrice - Y > 0.0F ? this.mKLineData[i].highPrice - Y : 0.0F);
      L += (Y - this.mKLineData[i].lowPrice > 0.0F ? Y - this.mKLineData[i].lowPrice : 0.0F);
    }
    float t = 0.0F;
    for (int i = period; i < this.mKLineData.length; i++) {
      float Y = (this.mKLineData[(i - 1)].highPrice + this.mKLineData[(i - 1)].lowPrice) / 2.0F;
      H += (this.mKLineData[i].highPrice - Y > 0.0F ? this.mKLineData[i].highPrice - Y : 0.0F);
      L += (Y - this.mKLineData[i].lowPrice > 0.0F ? Y - this.mKLineData[i].lowPrice : 0.0F);
      // If L is zero the previous result is reused (0 before the first one), avoiding a division
      // by zero.
      r[i] = t;
      if (L != 0.0F) {
        // E.g. H 30 and L 20 give 150.
        r[i] = (H / L * 100.0F);
      }
      t = r[i];
      int a = i - period + 1;
      // Removes bar a, the oldest term in the window, using its own previous bar's mid price, so
      // the next pass again covers period bars.
      Y = (this.mKLineData[(a - 1)].highPrice + this.mKLineData[(a - 1)].lowPrice) / 2.0F;
      H -= (this.mKLineData[a].highPrice - Y > 0.0F ? this.mKLineData[a].highPrice - Y : 0.0F);
      L -= (Y - this.mKLineData[a].lowPrice > 0.0F ? Y - this.mKLineData[a].lowPrice : 0.0F);
    }
  }

  private void getCRPaintData() {
    this.mPaintData = new PointPaintUnit[this.mParamNames.length][];

    float kLineWidth = this.mIndicatorParams.getRatio();
    // Pixels per unit of value; the font height is kept off the top for the description row.
    float ratioYVal = (this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);
    for (int i = 0; i < this.mPaintData.length; i++) {
      this.mPaintData[i] = new PointPaintUnit[this.mIndicatorParams.end - this.mIndicatorParams.begin + 1];

      float posX = kLineWidth / 2.0F;
      // First bar with a value for this line, the same start used for the range in getMarkAndDot.
      int a = i == 0 ? this.mParam[i] : this.mParam[0] + this.mParam[i] - 1;
      for (int j = this.mIndicatorParams.begin; j <= this.mIndicatorParams.end; j++) {
        if (j >= a) {
          PointPaintUnit unit = new PointPaintUnit();
          unit.x = (this.mRect.left + posX);
          // The max value maps to top + font height and the min to the bottom; with height 200,
          // font 20 and range 0..200, a value of 100 lands at top + 110.
          unit.y = (this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - this.mData[i][j]) * ratioYVal);
          this.mPaintData[i][(j - this.mIndicatorParams.begin)] = unit;
        }
        // posX advances for skipped bars too, so points stay over their own candles.
        posX += kLineWidth;
      }
    }
  }

  public void getDescriptionData(int index)
  {
    super.getDescriptionData(index);
    if (index == -1) {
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
      // index indexes the full data arrays, so it must lie within the K-line data.
      unit.text = (this.mParamNames[i] + CommonUtils.FloatToString(this.mData[i][index], this.mPrecision));
      unit.color = this.mColor.clIndicator[i];
      unit.x = posX;
      unit.y = (this.mRect.top - this.mFontMetrics.top);
      this.mDescriptionPaintData[(i + 1)] = unit;
      width = this.mPaint.measureText(unit.text);
      posX += width + this.mFontWidth2;
    }
  }
}
