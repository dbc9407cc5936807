/*
 * Computes and draws the DMA panel: two lines built from close-price averages over mParam periods
 * (10 and 50), plus a top-row readout for the cursor bar. getMarkAndDot fills mData through
 * getDMAData, sets the vertical range and builds its min and max labels. getDMAPaintData turns
 * mData into screen points in mPaintData using that range, paintDMA joins the points, and
 * getDescriptionData lays out the readout text. Every stage shares mData, mPaintMaxValue,
 * mPaintMinValue and the inherited mPaint, so the range must be set before points are built.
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
 * 功能：DMA 平均线差
 */
public class DMA extends IndicatorBase {
	// 参数值
	private int mParam[] = { 10, 50 };
	// 画指标用的数据 mPaintData[指标的index][]
	private PointPaintUnit[][] mPaintData;

	// 显示在tab标记上方的三个数据描述
	private TextPaintUnit[] mDescriptionPaintData;

	public DMA(Context context, IndicatorParams mIndicatorParams, int begin,
			RHColor color) {
		super(context, mIndicatorParams, begin, color);

		// Appends the parameters, giving "DMA(10,50)" with the default values.
		mIndicatorName = "DMA";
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
		mParamNames = new String[] { "DMA:", "AMA:" };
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
		// 画 DMA
		paintDMA(canvas);

		// 显示选中点的数据
		if (mCursorIndex != -1) {
			paintDescription(canvas);
		}
	}

	/**
	 * 功能：画 DMA
	 * 
	 * @param canvas
	 */
	private void paintDMA(Canvas canvas) {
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
				// Points before the start index are null and always form a prefix of each row, so
				// a segment is drawn only once its left end exists; its right end is then non-null
				// too.
				if (mPaintData[idx1][idx2 - 1] != null) {
					canvas.drawLine(mPaintData[idx1][idx2 - 1].x,
							mPaintData[idx1][idx2 - 1].y,
							mPaintData[idx1][idx2].x, mPaintData[idx1][idx2].y,
							mPaint);
				}
			}
		}
		// mPaint is shared with the text drawing, so the stroke width set above is reset here.
		mPaint.setStrokeWidth(0f);
	}

	/**
	 * 功能：绘制三个参数描述
	 * 
	 * @param canvas
	 */
	private void paintDescription(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		// Items are laid out left to right, so once one would pass mRect.right every later one
		// would too, and the loop stops.
		for (int i = 0; i < mDescriptionPaintData.length; i++) {
			float x = mDescriptionPaintData[i].x
					+ mPaint.measureText(mDescriptionPaintData[i].text);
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
		getDMAPaintData();
	}

	@Override
	protected void getMarkAndDot(int vDecimal) {
		// 获取所有画的线的数据
		getDMAData();

		// 求最大值最小值
		mPaintMaxValue = -99999;
		mPaintMinValue = 99999;
		for (int i = 0; i < mData.length; i++) {
			// Each scan starts at the first index with a full window: 49 (mParam[1]-1) for DMA and
			// 58 (mParam[0]+mParam[1]-2) for AMA. These are the same starts getDMAPaintData uses,
			// so warm-up values do not stretch the range.
			getValueMaxMin(mData[i], i == 0 ? mParam[1] - 1 : mParam[0] + mParam[1] - 2);
		}
		// A flat series would give a zero span and a division by zero in the y mapping, so it is
		// widened by half its magnitude: 4 and 4 become 2 and 6, while 0 and 0 stay 0 and are then
		// forced to 0..2.
		if (mPaintMaxValue == mPaintMinValue) {
			mPaintMinValue -= Math.abs(mPaintMinValue) / 2f;
			mPaintMaxValue += Math.abs(mPaintMaxValue) / 2f;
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
		// The minimum label is right-aligned to mRect.left at the bottom; the maximum label sits
		// just below the top text row.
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
	 * 功能：获得DMA和AMA两条指标的值
	 */
	private void getDMAData() {
		// 指标数据 DMA AMA
		int DMA = 0, AMA = 1;
		mData = new float[2][];

		// 初始化参数
		int dmaParam1 = mParam[0]; // 短期平均天数
		int dmaParam2 = mParam[1]; // 长期平均天数

		// 初始化数据mData
		for (int i = 0; i < 2; i++) {
			mData[i] = new float[mKLineData.length];
		}
		// With fewer bars than the longer period, both rows stay all zeros but remain allocated,
		// so indexing them later still works.
		if (mKLineData.length < Math.max(dmaParam1, dmaParam2)) {
			// 数据不够,不予计算
			return;
		}

		float[] dmaData = mData[DMA];
		float[] amaData = mData[AMA];

		getCloseAverage(mParam[0], dmaData);
		getCloseAverage(mParam[1], amaData);

		// The difference starts at index 49, where the 50-bar values exist; earlier dmaData
		// entries keep the short-period values and are not drawn.
		for (int i = mParam[1] - 1; i < mKLineData.length; i++) {
			// 得出DMA数据
			dmaData[i] -= amaData[i];
		}

		// amaData is reused as the output. Its 50-bar values are consumed by the subtraction
		// above, then overwritten with a 10-value average of dmaData from index 49, so these two
		// steps must stay in this order.
		getAverage(mParam[1] - 1, mKLineData.length, mParam[0], dmaData,
				amaData);

	}

	/**
	 * 功能：获得用以画 DMA 的点
	 */
	private void getDMAPaintData() {
		mPaintData = new PointPaintUnit[mParamNames.length][];
		float ratio = mIndicatorParams.getRatio();
		// Values map linearly into the area below the top text row: y = top + mFontHeight + (max -
		// v) * dy / dyp. Example: top 0, height 100, font 20, range 2..6 and v 4 give y = 20 + 2 *
		// 20 = 60.
		float dy = mRect.height() - mFontHeight;
		float dyp = mPaintMaxValue - mPaintMinValue;
		// Each bar owns a slot of width ratio and its point sits at the slot centre, so bar j is
		// at left + ratio/2 + (j - begin) * ratio.
		float dxInit = ratio / 2;

		float dx;
		for (int i = 0; i < mPaintData.length; i++) {
			PointPaintUnit[] unitArray = new PointPaintUnit[mIndicatorParams.end
					- mIndicatorParams.begin + 1];
			dx = dxInit;
			// 数据不足的前几个点不显示
			int start;
			if (i == 0) {
				start = mParam[1] - 1;
			} else {
				start = mParam[0] + mParam[1] - 2;
			}

			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++) {
				if (mData[i] == null) {
					break;
				}
				if (j >= start) {
					PointPaintUnit unit = new PointPaintUnit();
					unit.x = mRect.left + dx;
					unit.y = mRect.top + mFontHeight
							+ (mPaintMaxValue - mData[i][j]) * (dy / dyp);

					// The row is indexed relative to begin; skipped bars leave null entries that
					// paintDMA treats as gaps.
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
		float x = mRect.left + 4;

		/**
		 * 显示指标名称
		 */
		unit = new TextPaintUnit();
		unit.text = mIndicatorName;
		unit.color = mColor.clItem;
		unit.x = x;
		// FontMetrics.top is negative, so subtracting it puts the top of the text on mRect.top.
		unit.y = mRect.top - mFontMetrics.top;
		mDescriptionPaintData[0] = unit;
		// The next item starts after this text's measured width plus a gap of mFontWidth2.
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
