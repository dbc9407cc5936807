/*
 * Computes and draws Bollinger-style bands over a candlestick view: a middle line from
 * getCloseAverage, plus upper and lower lines at 1.805 standard deviations from it. getMarkAndDot
 * fills mData and sets the vertical value range and its two price labels. makePaintData then turns
 * the visible part of mData into screen points, and paint joins them into line segments.
 * getDescriptionData lays out the title and the three values for a cursor index, and paint draws
 * them only while mCursorIndex is not -1. getBOLLPaintData reads mData and the value range, so
 * getMarkAndDot must have run first.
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
 * BOLL指标，布林线
 */
public class BOLL extends KLine{
	/**
	 * One row of points per series (MID, UPPER, LOWER), each indexed from mIndicatorParams.begin;
	 * entries before index 2n-2 stay null.
	 */
	private PointPaintUnit[][] mPaintData;
	/**
	 * The window length n; changing it also moves where band data and drawn points start, at 2n-2.
	 */
	private int[] mParam = {10};//参数为10
	/**
	 * Slot 0 holds the title, slots 1 to 3 the MID, UPPER and LOWER values.
	 */
	private TextPaintUnit[] mDescriptionPaintData;//标题信息 
	public BOLL(Context context, IndicatorParams indicatorParams, int num, RHColor color) {
		super(context, indicatorParams, num, color);
		setCurrentLineType(2);
		mRectLeftMarkNum = 2;
		mDescriptionPaintData = new TextPaintUnit[4];
		mKLRectPriceTexts = new TextPaintUnit[mRectLeftMarkNum];
		mIndicatorName = "BOLL";
		// Builds "BOLL(10)" from mParam, with commas between multiple values.
		mIndicatorName += "(";
		for(int i = 0; i < mParam.length; i++) {
			if(i > 0)
				mIndicatorName += ",";
			mIndicatorName += mParam[i];
		}
		mIndicatorName += ")";
		mParamNames = new String[]{"MID:", "UPPER:", "LOWER:"};
		mPrecision = 2;
	}

	/* (non-Javadoc)
	 * @see gnnt.MEBS.QuotationF.zhyh.draw.indicator.KLine#paint(android.graphics.Canvas)
	 */
	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if(mKLineData == null || mKLineData.length == 0) {
			return;
		}
		paintBOLL(canvas);
		if(mCursorIndex != -1)
			paintDescription(canvas);
	}
	/**
	 * 画BOLL的点线
	 * @param canvas
	 */
	private void paintBOLL(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));//设置画笔的宽
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for(int i = 0; i < mPaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);
			for(int j = 0; j < mPaintData[i].length; j++) {
				// Segment j joins point j-1 to point j, so the first point and a point after a
				// null one start no line.
				if(j == 0 || mPaintData[i][j - 1] == null)
					continue;
				canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x, mPaintData[i][j].y, mPaint);
			}
		}
		// Resets the stroke width so later drawing with the shared mPaint is not thickened.
		mPaint.setStrokeWidth(0.0f);
	}
	/**
	 * 画标题，参数，数据等信息
	 * @param canvas
	 */
	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);//设置画笔为实线
		for(int i = 0; i < mDescriptionPaintData.length; i++) {
			// Items sit left to right, so once one would run past the right edge, it and all later
			// ones are skipped.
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
		// Uses mData and the value range set by getMarkAndDot.
		getBOLLPaintData();
	}

	@Override
	protected void getMarkAndDot(int max) {
		getBOLLData();
		mPaintMaxValue = -99999;
		mPaintMinValue = Float.MAX_VALUE;
		// The range starts from the high and low of the visible bars; bars with a non-positive
		// high are skipped.
		for(int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
			if(mKLineData[i].highPrice <= 0) 
				continue;
			if(mKLineData[i].highPrice > mPaintMaxValue) {
				mPaintMaxValue =  mKLineData[i].highPrice;
			}
			if(mKLineData[i].lowPrice < mPaintMinValue) {
				mPaintMinValue = mKLineData[i].lowPrice;
			}
		}
		// Widens the range to include each band's values, passing 2n-2 (18 for n=10), the index
		// where band data begins.
		for(int i = 0; i < 3; i++) {
			getValueMaxMin(mData[i], mParam[0] * 2 - 2);
		}
		// A flat range would make the pixel scale divide by zero, so the range is widened by half:
		// 10 becomes 5 to 15.
		if(mPaintMaxValue == mPaintMinValue) {
			mPaintMinValue = mPaintMinValue - mPaintMinValue / 2;
			mPaintMaxValue = mPaintMaxValue + mPaintMaxValue / 2;
		}
		TextPaintUnit unit = new TextPaintUnit();
		unit.text = CommonUtils.FloatToString(mPaintMinValue, max);
		unit.color = mColor.clNumber;
		// Right-aligned so the label ends at the plot's left edge; the min label sits at the
		// bottom, the max label one font height below the top.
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
	 * 得到BOLL因子的值
	 */
	private void getBOLLData() {
		// [n]:[0]-->MID;[1]-->UPPER;[2]-->LOWER
		mData = new float[3][];
		if(mKLineData == null || mKLineData.length <= 0)
			return;
		int n = mParam[0];//因子参数
		for(int i = 0; i < 3; i++) {
			mData[i] = new float[mKLineData.length];
		}
		// If n is out of range or there are too few bars for a first band value, every entry stays
		// 0.
		if(n > mKLineData.length || n < 1)
			return;
		// The first band value needs n squared deviations, taken from n-1 on; with n=10 that is
		// index 18, covering indices 9 to 18.
		int beginNum = n + n - 2;//计算开始位置
		if(beginNum >= mKLineData.length)
			return;
		float[] MID = mData[0];//指标Mid线
		float[] UPPER = mData[1];//指标UPPER线
		float[] LOWER = mData[2];//指标LOWER线
		getCloseAverage(n, MID);//获取MID线
		int firstPoint = n - 1;//第一个点
		float temp;
		float last = 0;
		float dbSum = 0;
		// Pre-sums n-1 squared deviations (indices n-1 to 2n-3), so the first pass of the next
		// loop completes a window of n.
		for(int i = firstPoint; i < beginNum; i++) {
			temp = mKLineData[i].closePrice - MID[i];
			dbSum = dbSum + temp * temp;
		}
		float P = 1.805f;//因子P
		float data;
		for(int i = beginNum; i < mKLineData.length; i++) {
			temp =  mKLineData[i].closePrice - MID[i];//当前价格与当前MA值的差
			// Sliding sum: adds the newest term and drops the one saved as last on the previous
			// pass, so the sum keeps exactly n terms; last is 0 on the first pass.
			dbSum = dbSum - last + temp * temp;//总的差的平方
			// Square root of the mean squared deviation over the window, scaled by P.
			data = (float)Math.sqrt(dbSum / n) * P;//标准差
			UPPER[i] = MID[i] + data;
			LOWER[i] = MID[i] - data;
			//记录下窗口首个点的差的平方，供下一次计算减去
			temp = mKLineData[i - n + 1].closePrice - MID[i - n + 1];
			last = temp * temp;
		}
	}
	/**
	 * 整理绘制BOLL因子的点
	 */
	private void getBOLLPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];
		float ratio = mIndicatorParams.getRatio();//单个蜡烛的大小
		// Pixels per unit of value: the area below the title band divided by the value range.
		float vHPerValue = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);//屏幕高度与值的比例系数
		for(int i = 0; i < mPaintData.length; i++) {
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			float xPos = ratio / 2;//当前的x坐标
			// x is the centre of each candle slot; slots are ratio wide, and the first centre is
			// half a slot in.
			for(int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++, xPos += ratio) {
				if(j < mParam[0] * 2 - 2)
					continue;
				PointPaintUnit unit = new PointPaintUnit();
				unit.x = mRect.left + xPos;
				// The max value maps to just below the title band and the min to the bottom; a
				// range of 10 to 20 over 180 px puts 15 at 90 px below the title band.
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
		// x advances after each item by its text width plus mFontWidth2, giving one row of labels.
		float x = mRect.left + 4;//当前x坐标
		TextPaintUnit unit = new TextPaintUnit();
		unit.text = mIndicatorName;
		unit.color = mColor.clItem;
		unit.x = x;
		// Subtracting the negative font top puts the top of the text at the rect top.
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
