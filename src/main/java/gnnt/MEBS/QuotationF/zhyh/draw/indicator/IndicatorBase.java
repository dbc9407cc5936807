/*
 * Shared base for chart indicators. A caller passes bars and a drawing area to makePaintData,
 * which stores them and, when bars exist, runs the subclass's getMarkAndDot. getDescriptionData
 * records the cursor position, and paint then draws the scale texts and dotted lines held in
 * mKLRectPriceTexts and mKLRectDotLines. The moving-average and max/min helpers work on the stored
 * bars and on the visible range begin..end in mIndicatorParams, which the caller must set before
 * makePaintData.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.utils.CommonUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BeeLinePaintUnit;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.QuotationF.zhyh.vo.TextPaintUnit;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

/**
 * 指标基类：保存K线数据和绘图区域，计算刻度，绘制左侧刻度文字和虚线
 */
public abstract class IndicatorBase {
	protected Context mContext;
	protected Resources mResources;
	protected IndicatorParams mIndicatorParams;
	protected RHColor mColor;

	protected Paint mPaint;
	protected Paint.FontMetrics mFontMetrics;
	protected int mFontHeight;
	// 一个英文字符的宽度
	protected float mFontWidth1;
	// 一个汉字的宽度
	protected float mFontWidth2;

	protected KLineData[] mKLineData;
	protected Rect mRect;
	/**
	 * These running extremes are only widened by getValueMaxMin, so they must be seeded before its
	 * first call.
	 */
	protected float mPaintMaxValue;
	protected float mPaintMinValue;
	protected float[][] mData;

	protected String mIndicatorName;
	protected String[] mParamNames;
	// 描述数值的小数位数
	protected int mPrecision;
	// 十字光标所在数据位置，-1 表示无光标
	protected int mCursorIndex = -1;

	// 左侧刻度个数
	protected int mRectLeftMarkNum = 2;
	// 虚线条数
	protected int mRectDotNum = 1;
	protected TextPaintUnit[] mKLRectPriceTexts = new TextPaintUnit[2];
	protected BeeLinePaintUnit[] mKLRectDotLines = new BeeLinePaintUnit[1];

	// 价格小数位数
	private int mMarkDecimals;

	public IndicatorBase(Context context, IndicatorParams params, int markDecimals, RHColor color) {
		mContext = context;
		mResources = context.getResources();
		mIndicatorParams = params;
		mMarkDecimals = markDecimals;
		mColor = color;

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTypeface(Typeface.create("字体", Typeface.NORMAL));
		mPaint.setTextSize(DisplayUtil.sp2px(context, 10.0f));
		mFontWidth1 = mPaint.measureText("a");
		mFontWidth2 = mPaint.measureText("中");
		mFontMetrics = mPaint.getFontMetrics();
		// Line height is font-metrics bottom minus top, which covers both ascent and descent.
		mFontHeight = (int) (mFontMetrics.bottom - mFontMetrics.top);
	}

	/**
	 * 绘制左侧刻度文字和虚线
	 */
	public void paint(Canvas canvas) {
		if (mKLineData == null || mKLineData.length == 0) {
			return;
		}
		mPaint.setStyle(Paint.Style.FILL);
		// Null slots are skipped, so a scale entry that is left unset draws nothing.
		for (TextPaintUnit unit : mKLRectPriceTexts) {
			if (unit != null) {
				mPaint.setColor(unit.color);
				canvas.drawText(unit.text, unit.x, unit.y, mPaint);
			}
		}
		mPaint.setStrokeWidth(0);
		mPaint.setColor(mColor.clDivider);
		for (BeeLinePaintUnit line : mKLRectDotLines) {
			if (line != null) {
				CommonUtils.DrawDotLine(canvas, (int) line.startX, (int) line.startY, (int) line.endX, (int) line.endY, mPaint);
			}
		}
	}

	/**
	 * 保存数据和区域，有数据时计算刻度（mIndicatorParams 的 begin、end 须已设好）
	 */
	public void makePaintData(KLineData[] data, Rect rect) {
		mKLineData = data;
		mRect = rect;
		if (mKLineData != null && mKLineData.length > 0) {
			getMarkAndDot(mMarkDecimals);
		}
	}

	/**
	 * 计算指标数据、最大最小值和刻度
	 */
	protected abstract void getMarkAndDot(int precision);

	/**
	 * 十字光标移动到 cursorIndex（-1 为取消光标）
	 */
	public void getDescriptionData(int cursorIndex) {
		mCursorIndex = cursorIndex;
	}

	/**
	 * 在屏幕内（且不早于 from）的数据中扩展最大最小值
	 */
	protected void getValueMaxMin(float[] data, int from) {
		// Only indexes from max(from, begin) through end inclusive are read; from lets callers
		// skip leading entries that have no value yet.
		int begin = Math.max(from, mIndicatorParams.begin);
		for (int i = begin; i <= mIndicatorParams.end; i++) {
			if (data[i] > mPaintMaxValue) {
				mPaintMaxValue = data[i];
			}
			if (data[i] < mPaintMinValue) {
				mPaintMinValue = data[i];
			}
		}
	}

	/**
	 * n 周期收盘价均线：out[i] 为 [i-n+1, i] 的收盘价均值，不足 n 个时为 0
	 */
	protected void getCloseAverage(int n, float[] out) {
		double sum = 0;
		for (int i = 0; i < mKLineData.length; i++) {
			sum += mKLineData[i].closePrice;
			// Once the window is full, the close that falls out is subtracted, so sum always holds
			// exactly n closes. With n=3 and closes 10, 11, 12, 13, out becomes 0, 0, 11, 12.
			if (i >= n) {
				sum -= mKLineData[i - n].closePrice;
			}
			out[i] = i >= n - 1 ? (float) (sum / n) : 0;
		}
	}

	/**
	 * src 从 begin 起的 n 周期均线，写入 dst[begin+n-1 .. end-1]（src 与 dst 可以是同一数组）
	 */
	protected void getAverage(int begin, int end, int n, float[] src, float[] dst) {
		// Reads come from a copy, so writing dst, which may be src itself, never changes values
		// still to be summed.
		float[] values = src.clone();
		double sum = 0;
		for (int i = begin; i < end; i++) {
			sum += values[i];
			// Example with begin=2, n=3, end=6: dst[4] = (v2+v3+v4)/3, then v2 is dropped and
			// dst[5] = (v3+v4+v5)/3. Entries before begin+n-1 keep their old values.
			if (i - n >= begin) {
				sum -= values[i - n];
			}
			if (i >= begin + n - 1) {
				dst[i] = (float) (sum / n);
			}
		}
	}
}
