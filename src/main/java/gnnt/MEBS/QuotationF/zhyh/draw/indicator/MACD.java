/*
 * Computes MACD from the bars' closing prices and draws it in an indicator panel as a DIF curve, a
 * DEA curve and a histogram of their difference around a dotted zero line. getMarkAndDot fills
 * mData through getMACDData, then sets the vertical range, the axis labels and the zero line.
 * makePaintData turns the visible slice of mData into points and bars, and paint draws them.
 * getMACDPaintData reads mData, mPaintMaxValue and mPaintMinValue, so it depends on getMarkAndDot
 * having run on the current data. getDescriptionData prepares the cursor readout, which paint
 * shows only while a cursor index is set.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BeeLinePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.PointPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

public class MACD
  extends IndicatorBase
{
  /**
   * Two rows, DIF then DEA, with one slot per visible bar; a slot stays null until its series has
   * a real value.
   */
  private PointPaintUnit[][] mPaintData;
  /**
   * One vertical histogram bar per visible bar; slots before the DEA seed index stay null.
   */
  private BeeLinePaintUnit[] mPaintData2;
  /**
   * Short EMA, long EMA and signal periods; they appear in the name and set the first index from
   * which each series is valid.
   */
  private int[] mParam = { 12, 26, 9 };
  /**
   * Slot 0 holds the indicator name and slots 1 to 3 hold the DIF, DEA and MACD readouts.
   */
  private TextPaintUnit[] mDescriptionPaintData;
  
  public MACD(Context context, IndicatorParams params, int index, RHColor color)
  {
    super(context, params, index, color);
    this.mIndicatorName = ("MACD(" + this.mParam[0] + "," + this.mParam[1] + "," + this.mParam[2] + ")");
    this.mParamNames = new String[] { "DIF:", "DEA:", "MACD:" };
    this.mDescriptionPaintData = new TextPaintUnit[this.mParamNames.length + 1];
    this.mPrecision = 2;
  }
  
  @Override
  public void paint(Canvas canvas)
  {
    super.paint(canvas);
    if ((this.mKLineData == null) || (this.mKLineData.length == 0)) {
      return;
    }
    paintMACD(canvas);
    // -1 means no cursor, so the readout is drawn only while a bar is selected.
    if (this.mCursorIndex != -1) {
      paintDescription(canvas);
    }
  }
  
  private void paintMACD(Canvas canvas)
  {
    this.mPaint.setStrokeWidth(DisplayUtil.dip2px(this.mContext, 0.8F));
    this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    // DIF and DEA curves
    for (int line = 0; line < this.mPaintData.length; line++)
    {
      this.mPaint.setColor(this.mColor.clIndicator[line]);
      for (int point = 0; point < this.mPaintData[line].length; point++) {
        // A segment joins a point to the one before it, so nothing is drawn until two consecutive
        // slots exist. The first valid index only grows, so once the previous slot is set the
        // current one is set too.
        if ((point != 0) && (this.mPaintData[line][(point - 1)] != null)) {
          canvas.drawLine(this.mPaintData[line][(point - 1)].x, this.mPaintData[line][(point - 1)].y, this.mPaintData[line][point].x, this.mPaintData[line][point].y, this.mPaint);
        }
      }
    }
    // MACD histogram bars
    for (int bar = 0; bar < this.mPaintData2.length; bar++) {
      if (this.mPaintData2[bar] != null)
      {
        this.mPaint.setColor(this.mPaintData2[bar].color);
        canvas.drawLine(this.mPaintData2[bar].startX, this.mPaintData2[bar].startY, this.mPaintData2[bar].endX, this.mPaintData2[bar].endY, this.mPaint);
      }
    }
    // Resets the stroke width on the shared paint so later drawing does not keep the 0.8dp stroke.
    this.mPaint.setStrokeWidth(0.0F);
  }
  
  private void paintDescription(Canvas canvas)
  {
    this.mPaint.setStyle(Paint.Style.FILL);
    // The loop stops at the first text whose right edge would pass mRect.right, so that text and
    // every later readout are left out rather than drawn over the border.
    for (int i = 0; (i < this.mDescriptionPaintData.length) && (this.mDescriptionPaintData[i].x + this.mPaint.measureText(this.mDescriptionPaintData[i].text) <= this.mRect.right); i++)
    {
      this.mPaint.setColor(this.mDescriptionPaintData[i].color);
      canvas.drawText(this.mDescriptionPaintData[i].text, this.mDescriptionPaintData[i].x, this.mDescriptionPaintData[i].y, this.mPaint);
    }
  }
  
  @Override
  public void makePaintData(KLineData[] datas, Rect rect)
  {
    super.makePaintData(datas, rect);
    if ((this.mKLineData == null) || (this.mKLineData.length <= 0)) {
      return;
    }
    // Relies on the mData and value range that getMarkAndDot has already set.
    getMACDPaintData();
  }
  
  @Override
  protected void getMarkAndDot(int precision)
  {
    getMACDData();
    this.mPaintMaxValue = -99999.0F;
    this.mPaintMinValue = 99999.0F;
    // Each series is scanned only from its first real index, 25 for DIF and 33 for DEA and MACD
    // with the defaults, so the leading zeros do not pull the range toward 0.
    getValueMaxMin(this.mData[0], this.mParam[1] - 1);
    getValueMaxMin(this.mData[1], this.mParam[1] + this.mParam[2] - 2);
    getValueMaxMin(this.mData[2], this.mParam[1] + this.mParam[2] - 2);
    // A flat series would give a zero range and divide by zero in the scale. Widening by half the
    // value turns 4..4 into 2..6, and an all-zero series falls back to 0..2.
    if (this.mPaintMaxValue == this.mPaintMinValue)
    {
      this.mPaintMinValue -= this.mPaintMinValue / 2.0F;
      this.mPaintMaxValue += this.mPaintMaxValue / 2.0F;
      if ((this.mPaintMinValue == 0.0F) && (this.mPaintMaxValue == 0.0F))
      {
        this.mPaintMinValue = 0.0F;
        this.mPaintMaxValue = 2.0F;
      }
    }
    TextPaintUnit priceText = new TextPaintUnit();
    priceText.text = CommonUtils.FloatToString(this.mPaintMinValue, precision);
    priceText.color = this.mColor.clNumber;
    priceText.x = (this.mRect.left - this.mPaint.measureText(priceText.text));
    priceText.y = (this.mRect.bottom - this.mFontMetrics.bottom);
    this.mKLRectPriceTexts[0] = priceText;
    priceText = new TextPaintUnit();
    priceText.text = CommonUtils.FloatToString(this.mPaintMaxValue, precision);
    priceText.color = this.mColor.clNumber;
    priceText.x = (this.mRect.left - this.mPaint.measureText(priceText.text));
    priceText.y = (this.mRect.top + this.mFontHeight - this.mFontMetrics.top);
    this.mKLRectPriceTexts[1] = priceText;
    // Pixels per unit of value, with the top font height kept free for the labels, so value v sits
    // at top + fontHeight + (max - v) * scale. For example, a 100px panel, a 20px font and a range
    // of -1..3 give a scale of 20, so 3 lands 20px below the top, 0 lands 80px below and -1 lands
    // on the bottom.
    float scale = (this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);
    // dotted line at the zero level
    BeeLinePaintUnit zeroLine = new BeeLinePaintUnit();
    zeroLine.startX = this.mRect.left;
    zeroLine.endX = this.mRect.right;
    zeroLine.startY = (this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - 0.0F) * scale);
    zeroLine.endY = zeroLine.startY;
    this.mKLRectDotLines[0] = zeroLine;
  }
  
  private void getMACDData()
  {
    // The arrays start zeroed, so when a period is larger than the bar count or below 1, the early
    // return leaves every series at 0.
    this.mData = new float[3][this.mKLineData.length];
    for (int i = 0; i < 3; i++) {
      if ((this.mParam[i] > this.mKLineData.length) || (this.mParam[i] < 1)) {
        return;
      }
    }
    float[] dif = this.mData[0];
    float[] dea = this.mData[1];
    float[] macd = this.mData[2];
    float[] alphas = new float[3];
    float[] sums = new float[3];
    int[] periods = new int[3];
    for (int i = 0; i < 3; i++)
    {
      periods[i] = this.mParam[i];
      // Smoothing factor 2/(n+1), which is 2/13 for 12 bars and 2/27 for 26.
      alphas[i] = (2.0F / (periods[i] + 1));
      sums[i] = 0.0F;
    }
    float shortEma = 0.0F;
    float longEma = 0.0F;
    for (int i = 0; i < this.mKLineData.length; i++)
    {
      float closePrice = this.mKLineData[i].closePrice;
      // the first EMA value is seeded with the simple average of the period
      if (i < periods[0])
      {
        sums[0] += closePrice;
        if (i == periods[0] - 1) {
          // The EMA starts as the simple average of its first n closes and is held at 0 before
          // that.
          shortEma = sums[0] / periods[0];
        } else {
          shortEma = 0.0F;
        }
      }
      else
      {
        // EMA step: ema moves toward the close by alpha times the gap.
        shortEma += (closePrice - shortEma) * alphas[0];
      }
      if (i < periods[1])
      {
        sums[1] += closePrice;
        if (i == periods[1] - 1) {
          longEma = sums[1] / periods[1];
        } else {
          longEma = 0.0F;
        }
      }
      else
      {
        longEma += (closePrice - longEma) * alphas[1];
      }
      // DIF stays 0 for every i below periods[1]-1, so the first 25 bars are 0 with the defaults,
      // even where the short EMA already exists.
      dif[i] = ((i < periods[0] - 1) || (i < periods[1] - 1) ? 0.0F : shortEma - longEma);
      // DEA stays 0 before index periods[1]+periods[2]-2 and gets its seed at that index.
      if (i < periods[1] + periods[2] - 1)
      {
        sums[2] += dif[i];
        // The seed sums every DIF value from index 0 through periods[1]+periods[2]-2 (index 33 by
        // default), leading zeros included, then divides by periods[2] only.
        dea[i] = (i == periods[1] + periods[2] - 2 ? sums[2] / periods[2] : 0.0F);
      }
      else
      {
        // The signal step uses a fixed factor of 0.2, which equals 2/(periods[2]+1) only while the
        // signal period is 9.
        dea[i] = (dea[(i - 1)] + (float) ((dif[i] - dea[(i - 1)]) * 0.2D));
      }
      // The histogram is the plain difference, so before the DEA seed it equals DIF.
      macd[i] = (dif[i] - dea[i]);
    }
  }
  
  private void getMACDPaintData()
  {
    // Two curves, DIF and DEA; the MACD series is drawn as bars instead.
    this.mPaintData = new PointPaintUnit[this.mParamNames.length - 1][];
    float ratio = this.mIndicatorParams.getRatio();
    float scale = (this.mRect.height() - this.mFontHeight) / (this.mPaintMaxValue - this.mPaintMinValue);
    for (int line = 0; line < this.mPaintData.length; line++)
    {
      this.mPaintData[line] = new PointPaintUnit[this.mIndicatorParams.end - this.mIndicatorParams.begin + 1];
      // x starts at half a bar slot so each point sits in the middle of its bar; with a ratio of
      // 10 the points fall 5, 15 and 25 pixels from the left edge.
      float x = ratio / 2.0F;
      int firstValid = 0;
      if (line == 0) {
        firstValid = this.mParam[1] - 1;
      } else if (line == 1) {
        firstValid = this.mParam[1] + this.mParam[2] - 2;
      }
      for (int index = this.mIndicatorParams.begin; index <= this.mIndicatorParams.end; index++)
      {
        // index is absolute in mData while the slot is index - begin, so begin..end must lie
        // inside the bar data.
        if (index >= firstValid)
        {
          PointPaintUnit point = new PointPaintUnit();
          point.x = (this.mRect.left + x);
          point.y = (this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - this.mData[line][index]) * scale);
          this.mPaintData[line][(index - this.mIndicatorParams.begin)] = point;
        }
        x += ratio;
      }
    }
    float x = ratio / 2.0F;
    this.mPaintData2 = new BeeLinePaintUnit[this.mIndicatorParams.end - this.mIndicatorParams.begin + 1];
    // Bars grow from the zero level, upward for positive MACD and downward for negative.
    float zeroY = this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - 0.0F) * scale;
    for (int index = this.mIndicatorParams.begin; index <= this.mIndicatorParams.end; index++)
    {
      if (index >= this.mParam[1] + this.mParam[2] - 2)
      {
        BeeLinePaintUnit bar = new BeeLinePaintUnit();
        bar.startX = (this.mRect.left + x);
        bar.endX = (this.mRect.left + x);
        bar.startY = zeroY;
        bar.endY = (this.mRect.top + this.mFontHeight + (this.mPaintMaxValue - this.mData[2][index]) * scale);
        // A value of exactly 0 takes the decrease color.
        if (this.mData[2][index] > 0.0F) {
          bar.color = this.mColor.clIncrease;
        } else {
          bar.color = this.mColor.clDecrease;
        }
        this.mPaintData2[(index - this.mIndicatorParams.begin)] = bar;
      }
      x += ratio;
    }
  }
  
  @Override
  public void getDescriptionData(int cursorIndex)
  {
    super.getDescriptionData(cursorIndex);
    if (cursorIndex == -1) {
      return;
    }
    // The readout starts 4px in from the left edge, and each text starts after the previous one
    // plus a gap of mFontWidth2.
    float x = this.mRect.left + 4;
    TextPaintUnit textUnit = new TextPaintUnit();
    textUnit.text = this.mIndicatorName;
    textUnit.color = this.mColor.clItem;
    textUnit.x = x;
    textUnit.y = (this.mRect.top - this.mFontMetrics.top);
    this.mDescriptionPaintData[0] = textUnit;
    x += this.mPaint.measureText(textUnit.text) + this.mFontWidth2;
    for (int i = 0; i < this.mParamNames.length; i++)
    {
      textUnit = new TextPaintUnit();
      // cursorIndex indexes mData directly, so it is an absolute bar index and not an offset into
      // the visible range.
      textUnit.text = (this.mParamNames[i] + CommonUtils.FloatToString(this.mData[i][cursorIndex], this.mPrecision));
      textUnit.color = this.mColor.clIndicator[i];
      textUnit.x = x;
      textUnit.y = (this.mRect.top - this.mFontMetrics.top);
      this.mDescriptionPaintData[(i + 1)] = textUnit;
      x += this.mPaint.measureText(textUnit.text) + this.mFontWidth2;
    }
  }
}
