/*
 * Draws the OBV indicator: a running total that adds each bar's totalAmount (divided by 1000) when
 * the close rises, subtracts it when the close falls, and keeps it when the close is unchanged,
 * plus its 12-period average. getMarkAndDot computes both series into mData and sets the value
 * range and axis labels. getOBVPaintData then turns the visible window into screen points, so it
 * needs mData and the range to be set first. paint draws the two polylines, and getDescriptionData
 * with paintDescription show the name and the values at the cursor bar.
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
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * OBV指标
 *
 */
public class OBV extends IndicatorBase {
	/**
	 * The single entry is the moving-average period, used both in the "MA12:" label and for
	 * skipping the first bars of the average line.
	 */
	private int[] mParam = { 12 };// 参数
	private PointPaintUnit[][] mPaintData;// 画图数据
	/**
	 * Three slots: the indicator name, then one slot for each of the two entries in mParamNames.
	 */
	private TextPaintUnit mDescriptionPaintData[] = new TextPaintUnit[3];// 指标说明数据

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
	public OBV(Context context, IndicatorParams params, int parameter, RHColor color) {
		super(context, params, parameter, color);
		mIndicatorName = "OBV";
		// The first label is empty, so the OBV value shows with no prefix. The second label titles
		// the average; its order matches rows 0 and 1 of mData.
		mParamNames = new String[] { "", "MA" + mParam[0] + ":" };
		mPrecision = 2;// 精度为2位
	}

	/**
	 * 画图
	 *
	 * @param canvas
	 *            画布
	 */
	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);// 画K线数据
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}

		paintOBV(canvas);

		// A cursor index of -1 means no bar is selected, so only the lines are drawn.
		if (mCursorIndex == -1) {
			return;
		}
		paintDescription(canvas);// 画查看了那个点的指标数据信息
	}

	// 画OBV
	private void paintOBV(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// 画OBV线、均线
		for (int i = 0; i < mPaintData.length; i++) {
			mPaint.setColor(mColor.clIndicator[i]);// 指标线颜色
			for (int j = 0; j < mPaintData[i].length; j++) {
				// A segment is drawn only when the earlier point exists. This leaves the null
				// slots at the start of the average line unconnected.
				if (j != 0 && mPaintData[i][j - 1] != null) {
					canvas.drawLine(mPaintData[i][j - 1].x, mPaintData[i][j - 1].y, mPaintData[i][j].x,
							mPaintData[i][j].y, mPaint);
				}
			}
		}
		// The stroke width goes back to 0 because mPaint is shared with the other drawing steps.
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
		// Labels are laid out left to right, so once one would cross mRect.right, every later
		// label would too.
		for (int i = 0; i < mDescriptionPaintData.length; i++) { // 避免超出区域，只要有一个超出，就停止画图
			if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right) {
				return;
			}
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x,
					mDescriptionPaintData[i].y, mPaint);
		}
	}

	/**
	 * 生成画图数据
	 *
	 * @param data
	 *            K线数据
	 * @param rect
	 *            显示矩形
	 */
	@Override
	public void makePaintData(KLineData[] data, Rect rect) {
		super.makePaintData(data, rect);// 生成K线数据
		if (mKLineData != null && mKLineData.length > 0) {
			getOBVPaintData();
		}
	}

	/**
	 * 获取标记和文字点数据，Y坐标左为整个区间
	 *
	 */
	@Override
	protected void getMarkAndDot(int k) {
		getOBVData();

		// The extremes start at the opposite float limits so that the first real value replaces
		// each one.
		mPaintMaxValue = -Float.MAX_VALUE;
		mPaintMinValue = Float.MAX_VALUE;
		getValueMaxMin(mData[0], 0);// OBV线
		getValueMaxMin(mData[1], mParam[0]);// 均线

		// A flat series would make the range zero and break the division in getOBVPaintData.
		// Widening by half the magnitude turns 4..4 into 2..6, and 0..0 falls back to 0..2.
		if (mPaintMaxValue == mPaintMinValue) {
			mPaintMinValue = mPaintMinValue - Math.abs(mPaintMinValue) / 2;
			mPaintMaxValue = mPaintMaxValue + Math.abs(mPaintMaxValue) / 2;
			if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
				mPaintMinValue = 0;
				mPaintMaxValue = 2;
			}
		}

		// 指标最小值(即Y轴坐标最小值)
		TextPaintUnit volText0 = new TextPaintUnit();
		// The negative sign is added by hand around the absolute value before formatting, so -1500
		// is shown as "-" followed by the formatted 1500.
		if (mPaintMinValue < 0) {
			volText0.text = "-"
					+ StrConvertTool.formatBigNumber(0 - mPaintMinValue);
		} else {
			volText0.text = StrConvertTool.formatBigNumber(mPaintMinValue);
		}
		volText0.color = mColor.clNumber;
		// The x position subtracts the text width, so the label's right edge sits on mRect.left,
		// outside the plot. The minimum goes at the bottom and the maximum at the top.
		volText0.x = mRect.left - mPaint.measureText(volText0.text);
		volText0.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = volText0;

		// 指标最大值
		TextPaintUnit volText1 = new TextPaintUnit();
		if (mPaintMaxValue < 0) {
			volText1.text = "-"
					+ StrConvertTool.formatBigNumber(0 - mPaintMaxValue);
		} else {
			volText1.text = StrConvertTool.formatBigNumber(mPaintMaxValue);
		}
		volText1.color = mColor.clNumber;
		volText1.x = mRect.left - mPaint.measureText(volText1.text);
		volText1.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = volText1;
	}

	private void getOBVData() {
		mData = new float[2][];
		int N = mParam[0];

		mData[0] = new float[mKLineData.length];// OBV线
		mData[1] = new float[mKLineData.length];

		mData[0][0] = 0;
		// Example: closes 10, 11, 11, 9 with totalAmount 5000, 3000, 2000, 4000 give OBV 0, 3, 3,
		// -1. Index 0 is fixed at 0 as the baseline.
		for (int i = 1; i < mKLineData.length; i++) {
			if (mKLineData[i].closePrice > mKLineData[i - 1].closePrice) {
				mData[0][i] = mData[0][i - 1] + mKLineData[i].totalAmount / 1000;
			} else if (mKLineData[i].closePrice < mKLineData[i - 1].closePrice) {
				mData[0][i] = mData[0][i - 1] - mKLineData[i].totalAmount / 1000;
			} else
				mData[0][i] = mData[0][i - 1];
		}

		// The OBV series and period N are passed to getAverage, whose output goes into mData[1].
		getAverage(1, mKLineData.length, N, mData[0], mData[1]);
	}

	// 生成OBV线、均线的画图数据
	private void getOBVPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];
		float ratio = mIndicatorParams.getRatio();// 每个K线平均宽度
		float x;// K线的横坐标
		// The pixels per unit of value cover the area below the text row. Example: a height of
		// 100, a font height of 20 and a range of 2..6 give 80/4 = 20 px per unit.
		float calSpace = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);

		for (int i = 0; i < mPaintData.length; i++) {
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			x = ratio / 2;
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
				// 均线在周期不足的位置不画，留空
				if (i != 0 && j < mParam[i - 1]) {
					x = x + ratio;
					continue;
				}
				PointPaintUnit unit = new PointPaintUnit();
				unit.x = mRect.left + x;
				// The maximum maps to just under the text row and the minimum to mRect.bottom.
				// With the numbers above, the value 2 lands at top + 20 + 4*20 = top + 100.
				unit.y = mRect.top + mFontHeight + (mPaintMaxValue - mData[i][j]) * calSpace;
				mPaintData[i][j - mIndicatorParams.begin] = unit;
				x = x + ratio;
			}
		}
	}

	/**
	 * 准备指标说明数据，应显示在0点时刻，即第一个K线，mCursorIndex都等于0
	 *
	 */
	@Override
	public void getDescriptionData(int k) {
		super.getDescriptionData(k);// 指标说明数据
		if (k == -1) {
			return;
		}

		// The labels start 4 px in from the left edge. Each later label is shifted by the measured
		// width of the one before plus mFontWidth2.
		float descriptionX = mRect.left + 4;
		// 指标说明
		TextPaintUnit text1 = new TextPaintUnit();
		text1.text = mIndicatorName;
		text1.color = mColor.clItem;
		text1.x = descriptionX;
		text1.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = text1;
		descriptionX = descriptionX + mPaint.measureText(text1.text)
				+ mFontWidth2;

		for (int i = 0; i < mParamNames.length; i++) {
			TextPaintUnit text = new TextPaintUnit();
			text.text = mParamNames[i]
					+ CommonUtils.FloatToString(mData[i][k], mPrecision);
			text.color = mColor.clIndicator[i];
			text.x = descriptionX;
			text.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = text;
			descriptionX = descriptionX + mPaint.measureText(text.text)
					+ mFontWidth2;
		}
	}
}
