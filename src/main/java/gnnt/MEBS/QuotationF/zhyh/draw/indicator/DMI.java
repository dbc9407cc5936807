/*
 * Computes and draws the DMI panel: +DI, -DI, ADX and ADXR from high, low and close prices, with
 * periods 7, 6 and 5. getDMIData builds true range and directional movement per bar, rolls them
 * into +DI and -DI, derives DX, averages DX into ADX, then pairs each ADX with the value param3
 * bars earlier to get ADXR. getMarkAndDot sets the vertical range and its labels, getDMIPaintData
 * maps the four plotted rows to points that paintDMI joins, and getDescriptionData lays out the
 * cursor readout. mData has five slots and three hold two series in turn, so the step order in
 * getDMIData matters.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Arrays;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.PointPaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

/**
 * 功能：DMI 趋向指标
 */
public class DMI extends IndicatorBase {
	// 参数值
	private int mParam[] = { 7, 6, 5 };
	// 画指标用的数据 mPaintData[指标的index][]
	private PointPaintUnit[][] mPaintData;

	// 显示在tab标记上方的数据描述
	private TextPaintUnit[] mDescriptionPaintData;

	public DMI(Context context, IndicatorParams mIndicatorParams, int begin,
			RHColor color) {
		super(context, mIndicatorParams, begin, color);

		// Appends the parameters, giving "DMI(7,6,5)" with the defaults.
		mIndicatorName = "DMI";
		// 如果有参数，将参数添加到指标名称中
		mIndicatorName += "(";
		for (int i = 0; i < mParam.length; i++) {
			if (i > 0) {
				mIndicatorName += ",";
			}
			mIndicatorName += mParam[i];
		}
		mIndicatorName += ")";
		// 枚举指标所有显示的参数名
		mParamNames = new String[] { "+DI:", "-DI:", "ADX:", "ADXR:" };
		// 初始化数据描述画笔对象
		mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];

		// 初始化数字精度
		mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0) {
			// 没有数据，不画
			return;
		}
		// 画 DMI
		paintDMI(canvas);

		// 显示选中点的数据
		if (mCursorIndex != -1) {
			paintDescription(canvas);
		}
	}

	/**
	 * 功能：画 DMI
	 * 
	 * @param canvas
	 */
	private void paintDMI(Canvas canvas) {
		// 设置画笔
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// 循环遍历每一组指标
		for (int idx1 = 0; idx1 < mPaintData.length; idx1++) {
			// 设置画笔颜色
			mPaint.setColor(mColor.clIndicator[idx1]);
			// 循环画一条指标
			for (int idx2 = 0; idx2 < mPaintData[idx1].length; idx2++) {
				if (idx2 == 0) {
					// 第0个点略过
					continue;
				}
				// Rows have a null prefix up to their start index, so a segment is drawn only when
				// its left point exists.
				if (mPaintData[idx1][idx2 - 1] != null) {
					canvas.drawLine(mPaintData[idx1][idx2 - 1].x,
							mPaintData[idx1][idx2 - 1].y,
							mPaintData[idx1][idx2].x, mPaintData[idx1][idx2].y,
							mPaint);
				}
			}
		}
		mPaint.setStrokeWidth(0f);
	}

	/**
	 * 功能：绘制 5个参数描述
	 * 
	 * @param canvas
	 */
	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < mDescriptionPaintData.length; i++) {
			float x = mDescriptionPaintData[i].x
					+ mPaint.measureText(mDescriptionPaintData[i].text);
			// Stops at the first item that would overflow the right edge, since later items lie
			// further right.
			if (x > mRect.right) {
				break;
			}
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text,
					mDescriptionPaintData[i].x, mDescriptionPaintData[i].y,
					mPaint);
		}
	}

	@Override
	public void makePaintData(KLineData[] data, Rect rect) {
		super.makePaintData(data, rect);
		if (mKLineData == null || mKLineData.length <= 0) {
			return;
		}

		// 计算指标画的点
		getDMIPaintData();
	}

	@Override
	protected void getMarkAndDot(int vDecimal) {
		// 获取所有画的线的数据
		getDMIData();

		// 求最大值最小值
		mPaintMaxValue = -99999;
		mPaintMinValue = 99999;
		// Scan starts match getDMIPaintData: 7 for +DI and -DI, 12 for ADX and 17 for ADXR, which
		// skips warm-up zeros. Only the four plotted rows are scanned; slot 4 ends up holding DX.
		getValueMaxMin(mData[0], mParam[0]);
		getValueMaxMin(mData[1], mParam[0]);
		getValueMaxMin(mData[2], mParam[0] + mParam[1] - 1);
		getValueMaxMin(mData[3], mParam[0] + mParam[1] + mParam[2] - 1);
		// A flat range is widened by half its value to avoid a zero span, e.g. 50 and 50 become 25
		// and 75; all-zero data becomes 0..2.
		if (mPaintMaxValue == mPaintMinValue) {
			mPaintMinValue -= mPaintMinValue / 2f;
			mPaintMaxValue += mPaintMaxValue / 2f;
			if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
				mPaintMinValue = 0;
				mPaintMaxValue = 2;
			}
		}

		// 出最大值和最小值的时候需要用到的数据
		TextPaintUnit unit;
		unit = new TextPaintUnit();
		unit.text = CommonUtils.FloatToString(mPaintMinValue, vDecimal);
		unit.color = mColor.clNumber;
		unit.x = mRect.left - mPaint.measureText(unit.text);
		unit.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = unit;

		unit = new TextPaintUnit();
		unit.text = CommonUtils.FloatToString(mPaintMaxValue, vDecimal);
		unit.color = mColor.clNumber;
		unit.x = mRect.left - mPaint.measureText(unit.text);
		unit.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = unit;
	}

	/**
	 * 功能：获得4条指标的值
	 */
	private void getDMIData() {
		// 指标数据 +DI -DI ADX ADXR TR DX
		final int PLUSDI = 0, MINUSDI = 1, ADX = 2, ADXR = 3;
		// Intermediate series share slots with outputs: TR with ADX, +DM with ADXR, and -DM with
		// DX. Each intermediate must be fully read before its slot is rewritten.
		final int PLUSDM = 3, MINUSDM = 4, DX = 4, TR = 2;
		mData = new float[5][];

		// 初始化参数
		int param1 = mParam[0]; // 计算DI多少周期
		int param2 = mParam[1]; // 计算ADX多少周期
		int param3 = mParam[2]; // 计算ADXR多少周期

		// 初始化数据mData
		for (int i = 0; i < 5; i++) {
			mData[i] = new float[mKLineData.length];
		}
		float[] plusdi = mData[PLUSDI];
		float[] minusdi = mData[MINUSDI];
		float[] tr = mData[TR];
		float[] adx = mData[ADX];
		float[] adxr = mData[ADXR];
		float[] plusdm = mData[PLUSDM];
		float[] minusdm = mData[MINUSDM];
		float[] dx = mData[DX];

		// With fewer bars than param1, every row stays zero but stays allocated.
		if (mKLineData.length < param1) {
			// 数据不够不予计算
			return;
		}
		// 遍历所有数据
		for (int i = 1; i < mKLineData.length; i++) {
			// 计算TR 今日最高-今日最低 今日最高-昨日收盘 今日最低-昨日收盘 取最大的值
			float highMinuslow = Math.abs(mKLineData[i].highPrice
					- mKLineData[i].lowPrice);
			float highMinuslClose = Math.abs(mKLineData[i].highPrice
					- mKLineData[i - 1].closePrice);
			float lowMinuslClose = Math.abs(mKLineData[i].lowPrice
					- mKLineData[i - 1].closePrice);
			// True range is the largest of the three spans; e.g. high 12, low 10 and previous
			// close 9 give max(2, 3, 1) = 3. Index 0 has no previous bar and stays 0.
			tr[i] = Math.max(highMinuslow, Math.max(highMinuslClose,
					lowMinuslClose));
			// +DM 当前最高-昨日最高
			// -DM 昨日最低-当前最低
			// 求出+DM -DM
			float p = mKLineData[i].highPrice - mKLineData[i - 1].highPrice;
			float m = mKLineData[i - 1].lowPrice - mKLineData[i].lowPrice;
			if (p <= 0) {
				p = 0;
			}
			if (m <= 0) {
				m = 0;
			}
			plusdm[i] = 0;
			minusdm[i] = 0;
			// After negatives are clipped to 0, only the larger move counts and a tie leaves both
			// 0; p = 2 and m = 1 give +DM 2 and -DM 0.
			if (p > m) {
				plusdm[i] = p;
			} else if (p < m) {
				minusdm[i] = m;
			}
		}

		// (1)
		// 初始化MINUSDM1和PLUSDM1和TR1
		float PLUSDM1 = 0, MINUSDM1 = 0, TR1 = 0;
		// Pre-sums bars 1..param1-1 (six values for 7), so the first pass of the next loop adds
		// bar param1 and holds a full window of param1 bars.
		for (int i = 1; i < param1; i++) {
			PLUSDM1 += plusdm[i];
			MINUSDM1 += minusdm[i];
			TR1 += tr[i];
		}
		// 保存上一个+DI和-DI,TR为0时沿用
		float plusdi1 = 0;
		float minusdi1 = 0;
		for (int i = param1; i < mKLineData.length; i++) {
			PLUSDM1 += plusdm[i];
			MINUSDM1 += minusdm[i];
			TR1 += tr[i];
			plusdi[i] = plusdi1;
			minusdi[i] = minusdi1;
			// A zero TR sum keeps the previous +DI and -DI, which start at 0.
			if (TR1 != 0) {
				// (2)
				// 计算得出当日的+DI -DI
				plusdi[i] = PLUSDM1 / TR1 * 100;
				minusdi[i] = MINUSDM1 / TR1 * 100;
			}
			plusdi1 = plusdi[i];
			minusdi1 = minusdi[i];
			// Drops the oldest bar before the next one is added; at i = 7 the window was bars 1..7
			// and becomes 2..7.
			PLUSDM1 -= plusdm[i - param1 + 1];
			MINUSDM1 -= minusdm[i - param1 + 1];
			TR1 -= tr[i - param1 + 1];
		}

		// (3)
		// 计算DX
		for (int i = param1; i < mKLineData.length; i++) {
			// DX = |+DI - -DI| / |+DI + -DI| * 100, so +DI 30 and -DI 10 give 50. This writes slot
			// 4, which held -DM, so it must run after the DI loop.
			if (plusdi[i] + minusdi[i] != 0) {
				dx[i] = Math.abs(plusdi[i] - minusdi[i])
						/ Math.abs(plusdi[i] + minusdi[i]) * 100;
			} else {
				dx[i] = 0;
			}
		}

		// (4)
		// TR and +DM have been read, so their shared slots are cleared before ADX and ADXR
		Arrays.fill(adx, 0);
		Arrays.fill(adxr, 0);
		// 得到ADX
		getAverage(param1, mKLineData.length, param2, dx, adx);
		// 计算ADXR
		for (int i = param1 + param2 + param3 - 1; i < mKLineData.length; i++) {
			// With the defaults, ADXR starts at 17, and its older term is then adx[12], the first
			// bar where ADX (param2 DX values averaged from index param1) is drawn.
			adxr[i] = (adx[i] + adx[i - param3]) / 2;
		}

	}

	/**
	 * 功能：获得用以画 DMI 的点
	 */
	private void getDMIPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];
		float ratio = mIndicatorParams.getRatio();
		float dy = mRect.height() - mFontHeight;
		float dyp = mPaintMaxValue - mPaintMinValue;
		float dxInit = ratio / 2;

		float dx;
		for (int i = 0; i < mPaintData.length; i++) {
			PointPaintUnit[] unitArray = new PointPaintUnit[mIndicatorParams.end
					- mIndicatorParams.begin + 1];
			dx = dxInit;
			// 数据不足的前几个点不显示
			int start;
			// Start indexes follow each series' warm-up: 7 for the DI lines, 12 for ADX and 17 for
			// ADXR.
			if (i == 0 || i == 1) {
				start = mParam[0];
			} else if (i == 2) {
				start = mParam[0] + mParam[1] - 1;
			} else {
				start = mParam[0] + mParam[1] + mParam[2] - 1;
			}
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
				if (j >= start) {
					PointPaintUnit unit = new PointPaintUnit();
					unit.x = mRect.left + dx;
					// mPaintMaxValue maps to top + mFontHeight and mPaintMinValue to mRect.bottom,
					// so getMarkAndDot must have set the range first.
					unit.y = mRect.top + mFontHeight
							+ (mPaintMaxValue - mData[i][j]) * (dy / dyp);
					unitArray[j - mIndicatorParams.begin] = unit;
				}
				dx += ratio;
			}
			mPaintData[i] = unitArray;
		}
	}

	@Override
	public void getDescriptionData(int index) {
		super.getDescriptionData(index);
		if (index == -1) {
			// 没有选中的点,什么都不做
			return;
		}
		TextPaintUnit unit;
		// The readout starts 4 pixels in, and each item advances by its measured width plus
		// mFontWidth2.
		float x = mRect.left + 4;

		/**
		 * 显示指标名称
		 */
		unit = new TextPaintUnit();
		unit.text = mIndicatorName;
		unit.color = mColor.clItem;
		unit.x = x;
		unit.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = unit;
		x += mPaint.measureText(unit.text) + mFontWidth2;
		/**
		 * 依次显示各个参数的值
		 */
		for (int i = 0; i < mParamNames.length; i++) {
			unit = new TextPaintUnit();
			// 指标名
			unit.text = mParamNames[i];
			// 指标值
			unit.text += CommonUtils.FloatToString(mData[i][index], mPrecision);
			unit.color = mColor.clIndicator[i];
			unit.x = x;
			unit.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = unit;

			x += mPaint.measureText(unit.text) + mFontWidth2;
		}
	}
}
