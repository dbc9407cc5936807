/*
 * Computes a volume-weighted indicator over the K-line bars and draws it as one polyline inside
 * mRect, with min and max labels on the left edge and cursor text along the top. getMarkAndDot
 * fills mData and sets the vertical range. makePaintData turns mData into screen points,
 * getDescriptionData builds the text for a cursor bar, and paint draws from those stored arrays.
 * mData, the range and the paint arrays are shared instance state, so the point and text builders
 * read whatever the last getMarkAndDot run left behind.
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

public class WVAD extends IndicatorBase {
	/**
	 * Single period, used both as the averaging window and as the first bar index that gets a
	 * drawn point.
	 */
	private int mParam[] = { 6 }; // 指标参数

	private PointPaintUnit[][] mPaintData; // 画笔数据
	private TextPaintUnit[] mDescriptionPaintData; // 需要绘制的描述文字的数据

	/**
	 * The title built from mParam reads "WVAD(6)". The only parameter name is empty, so the cursor
	 * text shows just the number, and the description array holds the title plus one value.
	 */
	public WVAD(Context context, IndicatorParams indicatorParams, int position, RHColor color) {
		super(context, indicatorParams, position, color);
		mIndicatorName = "WVAD";
		mIndicatorName += "(";
		for (int i = 0; i < mParam.length; i++) {
			if (i > 0) {
				mIndicatorName += ",";
			}
			mIndicatorName += mParam[i];
		}
		mIndicatorName += ")";
		mParamNames = new String[1];
		mParamNames[0] = "";
		mDescriptionPaintData = new TextPaintUnit[mParamNames.length + 1];
		mPrecision = 2;
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		paintWVAD(canvas);
		if (mCursorIndex != -1) {
			paintDescription(canvas);
		}
	}

	// 绘制指标线
	private void paintWVAD(Canvas canvas) {
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// Each segment joins the previous point to the current one, so the null slots before the
		// warm-up index draw nothing and the line begins at the first computed point.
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
			// The first entry that would run past the right edge stops drawing, and every entry
			// after it is skipped too.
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
		getWVADPaintData();
	}

	// 确定刻度数字
	@Override
	protected void getMarkAndDot(int precision) {
		getWVADData();
		mPaintMaxValue = -Float.MAX_VALUE;
		mPaintMinValue = Float.MAX_VALUE;
		for (int i = 0; i < mParam.length; i++) {
			getValueMaxMin(mData[i], mParam[i]);
		}
		// A flat series would give a zero range and a division by zero in the point scale, so it
		// is widened by half its magnitude: 4 and 4 become 2 and 6, -4 and -4 become -6 and -2,
		// and 0 and 0 fall back to 0 and 2.
		if (mPaintMaxValue == mPaintMinValue) {
			mPaintMinValue -= Math.abs(mPaintMinValue) / 2;
			mPaintMaxValue += Math.abs(mPaintMaxValue) / 2;
			if (mPaintMinValue == 0 && mPaintMaxValue == 0) {
				mPaintMinValue = 0;
				mPaintMaxValue = 2;
			}
		}

		TextPaintUnit temp = new TextPaintUnit();
		// The magnitude is formatted and the minus sign is added separately. The label is
		// right-aligned against mRect.left on the bottom edge, and the maximum label sits one font
		// height below the top.
		if (mPaintMinValue < 0) {
			temp.text = "-" + StrConvertTool.formatBigNumber(0 - mPaintMinValue);
		} else {
			temp.text = StrConvertTool.formatBigNumber(mPaintMinValue);
		}
		temp.color = mColor.clNumber;
		temp.x = mRect.left - mPaint.measureText(temp.text);
		temp.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = temp;
		temp = new TextPaintUnit();
		if (mPaintMaxValue < 0) {
			temp.text = "-" + StrConvertTool.formatBigNumber(0 - mPaintMaxValue);
		} else {
			temp.text = StrConvertTool.formatBigNumber(mPaintMaxValue);
		}
		temp.color = mColor.clNumber;
		temp.x = mRect.left - mPaint.measureText(temp.text);
		temp.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = temp;
	}

	// 获取指标数据
	private void getWVADData() {
		mData = new float[1][];
		int period;
		float m1 = 0.0F;
		period = mParam[0];
		mData[0] = new float[mKLineData.length];
		// An unusable period leaves mData[0] all zeros.
		if ((period > mKLineData.length) || (period < 1)) {
			return;
		}
		float[] a = mData[0];
		for (int i = 0; i < mKLineData.length; i++) {
			// Each bar contributes its close-minus-open move as a share of its high-low range,
			// times volume over 1000. For high 12, low 10, open 10.5, close 11.5 and totalAmount
			// 2000 that is 1 / 2 * 2000 / 1000 = 1.0. A bar with no range contributes the scaled
			// volume alone.
			m1 = mKLineData[i].highPrice - mKLineData[i].lowPrice;
			if (m1 > 0) {
				a[i] = (mKLineData[i].closePrice - mKLineData[i].openPrice) / m1 * mKLineData[i].totalAmount / 1000.f;
			} else {
				a[i] = mKLineData[i].totalAmount / 1000.f;
			}
		}
		// The averaged series overwrites the per-bar values in place and is then multiplied by the
		// period.
		getAverage(0, mKLineData.length, period, mData[0], mData[0]);
		for (int i = 0; i < mKLineData.length; i++) {
			mData[0][i] *= period;
		}
	}

	// 获取画线数据
	private void getWVADPaintData() {
		// 第一维表示的是第几个参数
		mPaintData = new PointPaintUnit[mParamNames.length][];
		float ratio = mIndicatorParams.getRatio(); // 烛台宽带和间隔
		// This is pixels per indicator unit over the height left below one text line. With height
		// 200, font height 20, max 10 and min 0 it is 18, so a value of 5 lands at top + 20 + 90.
		float a = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		for (int i = 0; i < mPaintData.length; i++) {
			// One slot per visible bar, indexed relative to begin; bars below mParam[i] stay null.
			mPaintData[i] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			// x starts half a candle step in, so each point sits at the middle of its candle slot.
			float x = ratio / 2;
			for (int j = mIndicatorParams.begin; j <= mIndicatorParams.end; j++, x += ratio) {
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
		// Title and values are laid out left to right from 4 px inside the left edge, each
		// advanced by its measured width plus mFontWidth2, all on the line just below mRect.top.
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
			// cursor indexes mData directly, so it must be a bar index within the data.
			temp.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][cursor], mPrecision);
			temp.color = mColor.clIndicator[i];
			temp.x = x;
			temp.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = temp;
			x += mPaint.measureText(temp.text) + mFontWidth2;
		}
	}
}
