/*
 * Adds two moving averages of reserveCount, with periods 5 and 10, on top of the Order bar chart.
 * makePaintData first lets Order build the bars and the value range. getAverageData then computes
 * each average over all bars and maps the visible part with that same range, so the lines share
 * the bars' scale. Averages that are zero or negative become sentinel points at (-1, -1).
 * paintAverageLine skips segments that start at such a point or that have an end outside the plot
 * band.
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
 * ORDER均线指标
 * 
 */
public class ORDER_MA extends Order {
	private int[] mParam = { 5, 10 };// 均线周期参数
	/**
	 * One slot for the name plus one for each period.
	 */
	private TextPaintUnit mDescriptionPaintData[] = new TextPaintUnit[mParam.length + 1];// 指标说明数据
	private PointPaintUnit[][] mAveragePaintData;// 画图数据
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
	public ORDER_MA(Context context, IndicatorParams params, int parameter,RHColor color) {
		super(context, params, parameter,color);
		mIndicatorName = "ORDER";
		mParamNames = new String[mParam.length];
		for (int i = 0; i < mParam.length; i++) {
			mParamNames[i] = "M" + mParam[i] + ":";
		}
		mPrecision = 0;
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
		super.makePaintData(data, rect);// 生成Order数据
		// The averages need bar data, so empty input stops before getAverageData.
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		getAverageData();// 获取画图数据
	}

	/**
	 * 画图
	 * 
	 * @param canvas
	 *            画布
	 */
	public void paint(Canvas canvas) {
		super.paint(canvas);// 画Order
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}

		paintAverageLine(canvas);// 画均线
		if (mCursorIndex == -1) {
			return;
		}
		paintDescription(canvas);// 画查看了那个点的指标数据信息
	}

	/**
	 * 画均线
	 * 
	 * @param canvas
	 *            画布
	 */
	private void paintAverageLine(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		for (int i = 0; i < mAveragePaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);// 指标线颜色
			// The loop starts at 1 because each segment joins point j-1 to point j.
			for (int j = 1; j < mAveragePaintData[i].length; j++) {
				// 无效点及超出显示区域的点不连线
				if (mAveragePaintData[i][j - 1].x == -1) {
					continue;
				} else if (mAveragePaintData[i][j - 1].y <= mRect.top + mFontHeight) {
					continue;
				} else if (mAveragePaintData[i][j - 1].y >= mRect.bottom) {
					continue;
				} else if (mAveragePaintData[i][j].y <= mRect.top + mFontHeight) {
					continue;
				} else if (mAveragePaintData[i][j].y >= mRect.bottom) {
					continue;
				}
				canvas.drawLine(mAveragePaintData[i][j - 1].x,
						mAveragePaintData[i][j - 1].y,
						mAveragePaintData[i][j].x, mAveragePaintData[i][j].y,
						mPaint);
			}
		}
		mPaint.setStrokeWidth(0);
	}

	/**
	 * 画查看的那个点的指标数据信息
	 * 
	 * @param canvas
	 *            画布
	 */
	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < mDescriptionPaintData.length; i++) {// 避免超出区域，只要有一个超出，就停止画图
			if (mDescriptionPaintData[i].x
					+ mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) {
				return;
			}
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text,
					mDescriptionPaintData[i].x, mDescriptionPaintData[i].y,
					mPaint);
		}
	}

	/**
	 * 获取画图数据
	 */
	private void getAverageData() {
		mData = new float[mParam.length][];
		mAveragePaintData = new PointPaintUnit[mParam.length][];
		// The height used is the plot area below the text row, divided by the range that
		// Order.getMarkAndDot set.
		float space = (mRect.height() - mFontHeight)
				/ (mPaintMaxValue - mPaintMinValue);// 每单位数值对应的像素高度

		for (int i = 0; i < mParam.length; i++) {
			mData[i] = new float[mKLineData.length];
			// Averages are computed over all bars, not just the visible ones. This lets the first
			// visible points use earlier data.
			getAverageVolume(mParam[i], mData[i]);// 计算委托量均线数据
			mAveragePaintData[i] = new PointPaintUnit[mIndicatorParams.end
					- mIndicatorParams.begin + 1];
			float x = mIndicatorParams.getRatio() / 2;
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
				int k = j - mIndicatorParams.begin;
				PointPaintUnit unit = new PointPaintUnit();
				// Slots before period-1 are never written and stay 0, so this test also hides the
				// warm-up part of each line.
				if (mData[i][j] <= 0) {// 去除0值
					unit.x = -1;
					unit.y = -1;
				} else {
					unit.x = mRect.left + x;
					unit.y = mRect.top + mFontHeight
							+ (mPaintMaxValue - mData[i][j]) * space;
				}
				mAveragePaintData[i][k] = unit;
				// The x position advances by one bar width on every step, even for invalid points,
				// so it stays aligned with the bars.
				x = x + mIndicatorParams.getRatio();
			}
		}
	}

	/**
	 * 计算委托量（reserveCount）的移动平均值
	 * 
	 * @param period
	 *            周期
	 * @param averageData
	 *            保存计算的均值
	 */
	private void getAverageVolume(int period, float[] averageData) {
		// A period longer than the data leaves every average at 0, so that line is not drawn at
		// all.
		if (period > mKLineData.length || period < 1)
			return;
		double sum = 0.0f;
		// 先累加前period-1个值
		for (int index = 0; index < period - 1; index++) {
			sum += mKLineData[index].reserveCount;
		}
		float subNum = 0.0f;
		// 第N个均值
		for (int index = period - 1; index < mKLineData.length; index++) {
			// This is a sliding window: add the new value and drop the one that left. Example with
			// period 3 and counts 2, 4, 6, 8: the start sum is 6. At index 2 the sum is 12, giving
			// 4, and subNum becomes 2. At index 3 the sum is 12 - 2 + 8 = 18, giving 6.
			sum = sum - subNum + mKLineData[index].reserveCount;
			averageData[index] = (float) (sum / period);
			subNum = mKLineData[index - period + 1].reserveCount;
		}
	}

	/**
	 * 准备指标说明数据，应显示在0点时刻，即第一个K线，mCursorIndex都等于0
	 * 
	 * @param k
	 *            查看的K线索引
	 */
	public void getDescriptionData(int k) {
		super.getDescriptionData(k);// 指标说明数据
		if (k == -1) {
			return;
		}
		float xFrom = mRect.left + 4;
		// 指标说明
		TextPaintUnit text1 = new TextPaintUnit();
		text1.text = mIndicatorName;
		text1.color = mColor.clItem;
		text1.x = xFrom;
		text1.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = text1;
		xFrom = xFrom + mPaint.measureText(text1.text) + mFontWidth2;

		for (int i = 0; i < mParamNames.length; i++) {
			TextPaintUnit text = new TextPaintUnit();
			text.text = mParamNames[i]
					+ CommonUtils.FloatToString(mData[i][k], 0);
			text.color = mColor.clIndicator[i];
			text.x = xFrom;
			text.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = text;
			xFrom = xFrom + mPaint.measureText(text.text) + mFontWidth2;
		}
	}
}
