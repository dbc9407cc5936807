/*
 * Computes two range-position lines over the K-line bars, one per look-back period in mParam, and
 * draws them as polylines in mRect with min and max labels and cursor text. getMarkAndDot fills
 * mData with one array per period and sets the shared vertical range. makePaintData maps those
 * values to screen points, getDescriptionData builds the title and per-line values for a cursor
 * bar, and paint draws the stored points and text. Each line takes its color from clIndicator by
 * index, and both lines share one scale.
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

public class W_R extends IndicatorBase {
	/**
	 * Look-back periods in bars. Each one yields a line, a "WRn:" label and a color slot, and also
	 * sets the first index that gets a point.
	 */
	private int mParam[] = { 14, 6 }; // 指标参数

	private PointPaintUnit[][] mPaintData; // 画笔数据
	private TextPaintUnit[] mDescriptionPaintData; // 需要绘制的描述文字的数据

	/**
	 * The title becomes "W%R(14,6)" and the labels are "WR1:" and "WR2:". The description array
	 * holds the title plus one entry per period.
	 */
	public W_R(Context context, IndicatorParams indicatorParams, int position, RHColor color) {
		super(context, indicatorParams, position, color);
		mIndicatorName = "W%R";
		mIndicatorName += "(";
		for (int i = 0; i < mParam.length; i++) {
			if (i > 0) {
				mIndicatorName += ",";
			}
			mIndicatorName += mParam[i];
		}
		mIndicatorName += ")";
		mParamNames = new String[mParam.length];
		for (int i = 0; i < mParam.length; i++) {
			mParamNames[i] = "WR" + (i + 1) + ":";
		}
		mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
		mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		paintW_R(canvas);
		if (mCursorIndex != -1) {
			paintDescription(canvas);
		}
	}

	// 绘制指标线
	private void paintW_R(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// Lines are drawn in mParam order with clIndicator[0] and [1]. A segment needs a non-null
		// previous point, so each line starts after its own warm-up.
		for (int i = 0; i < mPaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);// 设置颜色
			for (int j = 0; j < mPaintData[i].length; j++) {
				if (j != 0 && mPaintData[i][j - 1] != null) {
					canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x,
							mPaintData[i][j].y, mPaint);
				}
			}
		}
		mPaint.setStrokeWidth(0);
	}

	// 移动十字光标时绘制指标指数的文字
	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < mDescriptionPaintData.length; i++) {
			// Once an entry would cross the right edge, it and all later entries are dropped, so
			// on a narrow view the WR2 value goes first.
			if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) {
				return;
			}
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y,
					mPaint);
		}
	}

	@Override
	public void makePaintData(KLineData[] klineDatas, Rect rect) {
		super.makePaintData(klineDatas, rect);
		if (mKLineData == null || mKLineData.length <= 0) {
			return;
		}
		getW_RPaintData();
	}

	// 确定刻度数字
	@Override
	protected void getMarkAndDot(int precision) {
		getW_RData();
		// Sentinels far outside the values computed below, so real values replace them.
		mPaintMaxValue = -99999;
		mPaintMinValue = 99999;
		for (int i = 0; i < mParam.length; i++) {
			getValueMaxMin(mData[i], mParam[i]);
		}
		// A flat range is widened so the point scale does not divide by zero; 0 and 0 become 0 and
		// 2.
		if (mPaintMaxValue == mPaintMinValue) {
			mPaintMinValue -= mPaintMinValue / 2;
			mPaintMaxValue += mPaintMaxValue / 2;
			if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
				mPaintMinValue = 0;
				mPaintMaxValue = 2;
			}
		}

		TextPaintUnit temp = new TextPaintUnit();
		// Labels use the requested precision. The minimum is right-aligned to mRect.left on the
		// bottom edge, and the maximum sits one font height below the top.
		temp.text = CommonUtils.FloatToString(mPaintMinValue, precision);
		temp.color = mColor.clNumber;
		temp.x = mRect.left - mPaint.measureText(temp.text);
		temp.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = temp;
		temp = new TextPaintUnit();
		temp.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
		temp.color = mColor.clNumber;
		temp.x = mRect.left - mPaint.measureText(temp.text);
		temp.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = temp;
	}

	// 获取指标数据
	private void getW_RData() {
		// One array per period, each as long as the bar data. Positions before period - 1 are
		// never written and stay 0.
		mData = new float[mParam.length][];
		for (int i = 0; i < mParam.length; i++) {
			mData[i] = new float[mKLineData.length];
			getW_R(mParam[i], mData[i]);
		}
	}

	// 计算W%R
	// d[n-1] = -100*(Hn-day- CLOSE)/(Hn-day - Ln-day)
	// 其中：n为参数值，Hn-day为n日内的最高价，Ln-day为n日内的最低价，CLOSE为当前的收盘收盘价

	private void getW_R(int period, float[] destArray) {
		// A period longer than the data or below 1 leaves the whole array at 0.
		if ((period > mKLineData.length) || (period < 1)) {
			return;
		}
		int i, j;
		float hn, ln, m1;
		m1 = 0;
		hn = ln = 0;
		// For each bar, the window is the bar itself plus the period - 1 bars before it, scanned
		// backwards for the highest high and lowest low.
		for (i = period - 1; i < mKLineData.length; i++) {
			hn = mKLineData[i].highPrice;
			ln = mKLineData[i].lowPrice;
			for (j = i - 1; j > i-period; j--) {
				hn = Math.max(hn, mKLineData[j].highPrice);
				ln = Math.min(ln, mKLineData[j].lowPrice);
			}
			// The result runs from -100 (close at the window low) to 0 (close at the window high).
			// For high 20, low 10 and close 12 it is -(20 - 12) / 10 * 100 = -80.
			m1 = hn - ln;
			// 周期内最高价等于最低价时，沿用前一个值
			if (m1 == 0) {
				// With a zero range, index 1 gets the midpoint -50 and any other bar repeats the
				// previous value.
				if (i - 1 == 0) {
					destArray[i] = -50;
				} else {
					destArray[i] = (destArray[i - 1]);
				}
			}else {
				destArray[i] = -(hn - mKLineData[i].closePrice) / m1 *100;
			}
		}
	}

	// 获取画线数据
	private void getW_RPaintData() {
		// 第一维表示的是第几个参数
		mPaintData = new PointPaintUnit[mParamNames.length][];
		float ratio = mIndicatorParams.getRatio(); // 烛台宽带和间隔
		// Both lines share this scale: values at the maximum sit one font height below the top,
		// and values at the minimum sit on the bottom edge.
		float a = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		for (int i = 0; i < mPaintData.length; i++) {
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			float x = ratio / 2;
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++, x += ratio) {
				// Only bars at or after index mParam[i] get a point, for example from bar 14 on
				// for the 14-period line.
				if (j >= mParam[i]) {
					PointPaintUnit temp = new PointPaintUnit();
					temp.x = mRect.left + x;
					temp.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * a;
					mPaintData[i][j - mIndicatorParams.begin] = temp;
				}
			}
		}
	}

	// 获取需要在十字光标处组合并绘制显示的描述字符串
	// cursor 十字光标位置（数据的位置，取值范围为在K线的开始到结束之间）
	@Override
	public void getDescriptionData(int cursor) {
		super.getDescriptionData(cursor);
		if (cursor == -1) {
			return;
		}
		// Entries run left to right from 4 px inside the left edge, each advanced by its measured
		// width plus mFontWidth2.
		float x = mRect.left + 4;
		TextPaintUnit temp = new TextPaintUnit();
		temp.text = mIndicatorName;
		temp.color = mColor.clItem;
		temp.x = x;
		temp.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = temp;
		x += mPaint.measureText(temp.text) + mFontWidth2;
		for (int i = 0; i < mParamNames.length; i++) {
			temp = new TextPaintUnit();
			// cursor must be a data index. A bar before period - 1 shows the untouched 0.
			temp.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursor], mPrecision);
			temp.color = mColor.clIndicator[i];
			temp.x = x;
			temp.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = temp;
			x += mPaint.measureText(temp.text) + mFontWidth2;
		}
	}

}
