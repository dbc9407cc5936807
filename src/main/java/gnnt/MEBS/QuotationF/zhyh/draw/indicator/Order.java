/*
 * Draws one bar per visible K-line, with its height set by reserveCount and its colour by how the
 * open compares with the close. getMarkAndDot sets the scale from 0 to the largest non-negative
 * reserveCount in the window, the "0" and mid-value labels, and a line at mid height.
 * getShowOderData uses that scale to rebuild mCurShowOder, which paintOrder draws. Falling bars
 * are filled and the others are outlined.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BarChartPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.BeeLinePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;

import java.util.ArrayList;

/**
 * Order指标
 * 
 */
public class Order extends IndicatorBase {
	/**
	 * This list is cleared and refilled on each makePaintData call, so it holds only the bars of
	 * the current window.
	 */
	private ArrayList<BarChartPaintUnit> mCurShowOder = new ArrayList<BarChartPaintUnit>();// 当前显示的所有委托量

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param params
	 *            指标显示参数
	 * @param parameter
	 *            参数
	 */
	public Order(Context context, IndicatorParams params, int parameter,RHColor color) {
		super(context, params, parameter,color);
		mPrecision = 0;
	}

	/**
	 * 画图
	 * 
	 * @param canvas
	 *            画布
	 */
	public void paint(Canvas canvas) {
		super.paint(canvas);// 画K线数据
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}

		paintOrder(canvas);// 画OrderOfReserve
	}

	/**
	 * 画OrderOfReserve
	 * 
	 * @param canvas
	 *            画布
	 */
	private void paintOrder(Canvas canvas) {
		if (mCurShowOder.size() == 0) {
			return;
		}
		mPaint.setStrokeWidth(0);
		for (int i = 0; i < mCurShowOder.size(); i++) {
			BarChartPaintUnit bar = mCurShowOder.get(i);
			// Colour is matched against the palette values set in getShowOderData. Only falling
			// bars are filled; rising and flat bars are drawn as outlines.
			if (bar.color == mColor.clKLineDown) {
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(mColor.clKLineDown);
			} else {
				mPaint.setStyle(Paint.Style.STROKE);
				if (bar.color == mColor.clKLineUp) {
					mPaint.setColor(mColor.clKLineUp);
				} else {
					mPaint.setColor(mColor.clKLineEqual);
				}
			}
			canvas.drawRect(bar.left, bar.top, bar.right, bar.bottom, mPaint);
		}
		// Width 0 on an Android Paint draws hairline outlines, and it leaves the shared paint in
		// that state.
		mPaint.setStrokeWidth(0);
	}

	/**
	 * 生成画图数据
	 * 
	 * @param data
	 *            K线数据
	 * @param rect
	 *            显示矩形
	 */

	public void makePaintData(KLineData[] data, Rect rect) {
		super.makePaintData(data, rect);// 生成K线数据
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		getShowOderData();
	}

	/**
	 * 获取标记和文字点数据，Y坐标左为整个区间
	 *
	 */
	@Override
	protected void getMarkAndDot(int k) {
		mPaintMaxValue = 0;
		mPaintMinValue = 99999;
		float volHeight = mRect.height() - mFontHeight;// 指标区域高度
		// The axis always starts at 0, whatever the data holds.
		mPaintMinValue = 0;
		for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
			// Negative counts are left out of the maximum.
			if (mKLineData[i].reserveCount < 0)
				continue;
			if (mKLineData[i].reserveCount > mPaintMaxValue) {
				mPaintMaxValue = mKLineData[i].reserveCount;
			}
		}

		if (mPaintMaxValue == mPaintMinValue) {
			// An all-zero window would make the range zero. Setting the maximum to 2 keeps the
			// division in getShowOderData finite.
			if (mPaintMaxValue == 0) {
				mPaintMaxValue = 2;
			}
		}

		TextPaintUnit zeroText = new TextPaintUnit();
		zeroText.text = "0";
		zeroText.color = mColor.clNumber;
		zeroText.x = mRect.left - mFontWidth1;
		zeroText.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = zeroText;

		TextPaintUnit numText = new TextPaintUnit();
		// Example: a maximum of 50000 gives a mid value of 25000, shown as "2.50" plus the
		// hq_ten_thousand string. A maximum of 4,000,000 gives 2,000,000, shown as "200" with the
		// same unit. Values of 100,000,000 and above are divided by 1e8 and use hq_billion.
		float num = (mPaintMaxValue - mPaintMinValue) / 2;
		if (num >= 10000 && num < 1000000.0) {
			numText.text = CommonUtils.FloatToString(num / 10000.0f, 2)
					+ mResources.getString(R.string.hq_ten_thousand);
		} else if (num >= 1000000.0f && num < 100000000) {
			numText.text = CommonUtils.FloatToString(num / 10000.0f, 0)
					+ mResources.getString(R.string.hq_ten_thousand);
		} else if (num >= 100000000) {
			numText.text = CommonUtils.FloatToString(num / 100000000.0f, 2)
					+ mResources.getString(R.string.hq_billion);
		} else {
			numText.text = CommonUtils.FloatToString(num, 0);
		}
		numText.color = mColor.clNumber;
		numText.x = mRect.left - mPaint.measureText(numText.text);
		// The label is placed against the middle line, offset by the font's bottom metric.
		numText.y = mRect.top + mFontHeight + volHeight / 2.0f + mFontMetrics.bottom;
		mKLRectPriceTexts[1] = numText;

		// 指标中线
		BeeLinePaintUnit kLRectDotLines1 = new BeeLinePaintUnit();
		kLRectDotLines1.startX = mRect.left;
		kLRectDotLines1.endX = mRect.right;
		kLRectDotLines1.startY = mRect.top + mFontHeight + volHeight / 2.0f;
		kLRectDotLines1.endY = mRect.top + mFontHeight + volHeight / 2.0f;
		mKLRectDotLines[0] = kLRectDotLines1;
	}

	/**
	 * 获取当前显示的Order数据
	 */
	private void getShowOderData() {
		mCurShowOder.clear();
		float ratio = mIndicatorParams.getRatio();// 每个K线平均宽度
		float x = mRect.left + ratio / 2;// 第一个K线起始有偏移量
		// The half-width is one third of the slot, so a bar covers about two thirds of it.
		// Example: a ratio of 12 gives a half-width of 4 and a bar 8 px wide.
		int width = (int) (ratio / 3);
		// This is value per pixel, the inverse of the scale in the subclasses. Example: a range of
		// 1000 over 120 - 20 px gives 10, so a count of 400 puts the top at top + 20 + 60.
		float unitHeight = (mPaintMaxValue - mPaintMinValue)
				/ (float) (mRect.height() - mFontHeight);
		for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++) {
			BarChartPaintUnit bar = new BarChartPaintUnit();
			bar.left = x - width;
			bar.right = x + width;
			bar.bottom = mRect.bottom;
			bar.top = mRect.top + mFontHeight
					+ (int) ((mPaintMaxValue - mKLineData[i].reserveCount) / unitHeight);
			if (mKLineData[i].openPrice > mKLineData[i].closePrice) {// 开盘价>收盘价,下跌
				bar.color = mColor.clKLineDown;
			} else if (mKLineData[i].openPrice < mKLineData[i].closePrice) {// 开盘价<收盘价,上涨
				bar.color = mColor.clKLineUp;
			} else {
				bar.color = mColor.clKLineEqual;
			}
			mCurShowOder.add(bar);
			x = x + ratio;
		}
	}
}
