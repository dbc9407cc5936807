/*
 * Computes and draws two sentiment lines, AR and BR, each a ratio over a sliding window of 26
 * bars, scaled by 100. getMarkAndDot fills mData with both series and sets the value range and its
 * two price labels. makePaintData then maps the visible part of mData to screen points, and paint
 * joins them into line segments. getDescriptionData lays out the title with the AR and BR values
 * at a cursor index, drawn only while mCursorIndex is not -1. getBRARPaintData reads mData and the
 * range, so getMarkAndDot must have run first.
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
 * BRAR指标
 */
public class BRAR extends IndicatorBase{
	/**
	 * The window length n; line data and drawn points begin at index n.
	 */
	private int[] mParam = {26};//参数为26
	/**
	 * Slot 0 holds the title, slots 1 and 2 the AR and BR values.
	 */
	private TextPaintUnit[] mDescriptionPaintData;//标题信息 
	/**
	 * Rows for AR and BR, each indexed from mIndicatorParams.begin; entries before index n stay
	 * null.
	 */
	private PointPaintUnit[][] mPaintData; 
	public BRAR(Context context, IndicatorParams indicatorParams, int num, RHColor color) {
		super(context, indicatorParams, num, color);
		mDescriptionPaintData = new TextPaintUnit[3];
		mIndicatorName = "BRAR";
		mIndicatorName += "(";
		for(int i = 0; i < mParam.length; i++) {
			if(i > 0)
				mIndicatorName += ",";
			mIndicatorName += mParam[i];
		}
		mIndicatorName += ")";
		mParamNames = new String[]{"AR:", "BR:"};
		mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if(mKLineData == null || mKLineData.length == 0) {
			return;
		}
		paintBRAR(canvas);
		if(mCursorIndex != -1)
			paintDescription(canvas);
	}
	/**
	 * 画BRAR的点线
	 * @param canvas
	 */
	private void paintBRAR(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));//设置画笔的宽
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for(int i = 0; i < mPaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);
			for(int j = 0; j < mPaintData[i].length; j++) {
				// Segment j joins point j-1 to point j, so no line starts at the first point or
				// after a null one.
				if(j == 0 || mPaintData[i][j - 1] == null)
					continue;
				canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x, mPaintData[i][j].y, mPaint);
			}
		}
		// Resets the stroke width so later drawing with the shared mPaint keeps its default.
		mPaint.setStrokeWidth(0.0f);
	}
	/**
	 * 画标题，参数，数据等信息
	 * @param canvas
	 */
	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);//设置画笔为实线
		for(int i = 0; i < mDescriptionPaintData.length; i++) {
			// Items sit left to right, so the first one that would pass the right edge ends
			// drawing for it and all later ones.
			if(mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right)
				return;
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y, mPaint);
		}
	}
	@Override
	public void makePaintData(KLineData[] klineData, Rect rect) {
		super.makePaintData(klineData, rect);
		if(mKLineData == null || mKLineData.length <= 0)
			return;
		getBRARPaintData();
	}

	@Override
	protected void getMarkAndDot(int max) {
		getBRARData();
		mPaintMaxValue = -99999;
		// Seeds the range so that values inside ±99999 replace the seeds.
		mPaintMinValue = 99999;
		for(int i = 0; i < mData.length; i++) {
			// Passes n, the first index that holds computed data.
			getValueMaxMin(mData[i], mParam[0]);
		}
		// A flat range would make the pixel scale divide by zero, so it is widened by half: 100
		// becomes 50 to 150. An all-zero range falls back to 0 to 2.
		if(mPaintMaxValue == mPaintMinValue) {
			mPaintMinValue = mPaintMinValue - mPaintMinValue / 2;
			mPaintMaxValue = mPaintMaxValue + mPaintMaxValue / 2;
			if(mPaintMinValue == 0 && mPaintMaxValue == 0) {
				mPaintMinValue = 0;
				mPaintMaxValue = 2;
			}
		}
		TextPaintUnit unit = new TextPaintUnit();
		unit.text = CommonUtils.FloatToString(mPaintMinValue, max);
		unit.color = mColor.clNumber;
		// Labels end at the plot's left edge; the min sits at the bottom and the max one font
		// height below the top.
		unit.x = mRect.left - mPaint.measureText(unit.text);
		unit.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = unit;
		unit = new TextPaintUnit();
		unit.text = CommonUtils.FloatToString(mPaintMaxValue, max);
		unit.color = mColor.clNumber;
		unit.x = mRect.left - mPaint.measureText(unit.text);
		unit.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = unit;
	}
	
	/**
	 * 得到BRAR因子的值
	 */
	private void getBRARData() {
		mData = new float[2][];
		// Both rows start as zeros, and entries the windows never reach stay 0.
		mData[0] = new float[mKLineData.length];
		mData[1] = new float[mKLineData.length];
		getAR(mParam[0], mData[0]);
		getBR(mParam[0], mData[1]);
	}
	
	private void getAR(int n, float[] data) {
		// With fewer than n bars AR stays all zero; with exactly n bars the main loop never runs
		// either.
		if(mKLineData.length < n)
			return;
		float sumH = 0;
		float sumL = 0;
		// Pre-sums bars 1 to n-1 (bar 0 is left out), so the first pass below completes the n-bar
		// window 1 to n.
		for(int i = 1; i < n; i++) {
			sumH += mKLineData[i].highPrice - mKLineData[i].openPrice;
			sumL += mKLineData[i].openPrice - mKLineData[i].lowPrice;
		}
		float temp;
		float tempA = 0;
		for(int i = n; i < mKLineData.length; i++) {
			// AR is the sum of high minus open over the sum of open minus low, times 100; for
			// example, 30 over 20 gives 150.
			sumH += mKLineData[i].highPrice - mKLineData[i].openPrice;
			sumL += mKLineData[i].openPrice - mKLineData[i].lowPrice;
			// If the lower sum is 0, the previous value (0 at first) is kept instead of dividing
			// by zero.
			data[i] = tempA;
			if(sumL != 0) {
				temp = sumH / sumL;
				data[i] = temp * 100;
			}
			tempA = data[i];
			// Drops the window's oldest bar, i-n+1, so the next pass again covers n bars.
			sumH = sumH - (mKLineData[i - n + 1].highPrice - mKLineData[i - n + 1].openPrice);
			sumL =sumL - (mKLineData[i - n + 1].openPrice - mKLineData[i - n + 1].lowPrice);
		}
	}
	
	private void getBR(int n, float[] data) {
		if(mKLineData.length < n)
			return;
		float sumH = 0;
		float sumL = 0;
		float temp;
		// Each bar is compared with the previous bar's close, so the pre-sum covers bars 1 to n-1,
		// and the first pass below adds bar n.
		for(int i = 1; i < n; i++) {
			temp = mKLineData[i].highPrice - mKLineData[i - 1].closePrice;
			// Only positive differences count, so a high below the prior close adds 0.
			sumH += temp > 0 ? temp : 0;
			temp = mKLineData[i - 1].closePrice - mKLineData[i].lowPrice;
			sumL += temp > 0 ? temp : 0;
		}
		float tempA = 0;
		for(int i = n; i < mKLineData.length; i++) {
			// BR sums up moves (high over the prior close) against down moves (the prior close
			// over the low); for example, 12 against 8 gives 150.
			temp = mKLineData[i].highPrice - mKLineData[i - 1].closePrice;
			sumH += temp > 0 ? temp : 0;
			temp = mKLineData[i - 1].closePrice - mKLineData[i].lowPrice;
			sumL += temp > 0 ? temp : 0;
			data[i] = tempA;
			// A zero down-move sum keeps the previous value, which is 0 before any value exists.
			if(sumL != 0) {
				temp = sumH / sumL;
				data[i] = temp * 100;
			}
			tempA = data[i];
			// Removes the oldest bar's terms, clamped the same way, so the subtraction matches
			// what was added.
			temp = mKLineData[i - n + 1].highPrice - mKLineData[i - n].closePrice;
			sumH =sumH - (temp > 0 ? temp : 0);
			temp = mKLineData[i - n].closePrice - mKLineData[i - n + 1].lowPrice;
			sumL =sumL - (temp > 0 ? temp : 0);
		}
	}
	/**
	 * 整理绘制BRAR因子的点
	 */
	private void getBRARPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];
		float ratio = mIndicatorParams.getRatio();//单个蜡烛的大小
		// Pixels per unit of value across the area below the title band.
		float vHPerValue = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);//屏幕高度与值的比例系数
		for(int i = 0; i < mPaintData.length; i++) {
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			// Each x is a candle slot centre: half a slot in, then one ratio further per bar.
			float xPos = ratio / 2;//当前的x坐标
			for(int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++, xPos += ratio) {
				// Before index n the series hold no computed value, so no point is made there.
				if(j < mParam[0])
					continue;
				PointPaintUnit unit = new PointPaintUnit();
				unit.x = mRect.left + xPos;
				// Larger values sit higher: mPaintMaxValue maps to just under the title band and
				// mPaintMinValue to the bottom.
				unit.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * vHPerValue;
				mPaintData[i][j - mIndicatorParams.begin] = unit;
			}
		}
	}
	
	@Override
	public void getDescriptionData(int index) {
		super.getDescriptionData(index);
		if(index == -1)
			return;
		// Items are placed left to right, each advanced by its text width plus mFontWidth2.
		float x = mRect.left + 4;//当前x坐标
		TextPaintUnit unit = new TextPaintUnit();
		unit.text = mIndicatorName;
		unit.color = mColor.clItem;
		unit.x = x;
		// The baseline is chosen so the top of the text meets the rect top.
		unit.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = unit;
		x += mPaint.measureText(unit.text) + mFontWidth2;
		for(int i = 0; i < mParamNames.length; i++) {
			unit = new TextPaintUnit();
			unit.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][index], mPrecision);
			unit.color = mColor.clIndicator[i];
			unit.x = x;
			unit.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = unit;
			x += mPaint.measureText(unit.text) + mFontWidth2;
		}
	}
}
