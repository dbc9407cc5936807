/*
 * Plots an accumulated swing value, one per K-line bar, built from each bar's high, low, open and
 * close and the previous bar's prices. getMarkAndDot fills mData with the series, sets
 * mPaintMinValue/mPaintMaxValue and the two axis labels. getASIPaintData maps the visible slice of
 * mData onto mRect, so it needs that range already set. paint joins the mapped points and, when a
 * cursor index is set, draws the name and value text that getDescriptionData laid out.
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

import java.util.ArrayList;

/**
 * 震荡指标ASI
 *
 */
public class ASI extends IndicatorBase
{
	/**
	 * 线 值
	 */
	private ArrayList<PointPaintUnit> mLinePaintData = new ArrayList<PointPaintUnit>();
	/**
	 * 指标说明值
	 */
	private TextPaintUnit[] descriptionPaintData = new TextPaintUnit[2];

	/**
	 * 画震荡指标ASI
	 */
	public ASI(Context context, IndicatorParams indicatorParams, int type, RHColor clValues)
	{
		super(context, indicatorParams, type, clValues);
		mIndicatorName = "ASI";
		mParamNames = new String[] { "" };
		mPrecision = 2;
	}
	
	@Override
	public void paint(Canvas canvas)
	{
		super.paint(canvas);
		if (mKLineData == null || mKLineData.length == 0)
		{
			return;
		}
		paintASI(canvas);
		//画指标说明文字
		if (mCursorIndex != -1)
		{
			paintDescription(canvas);
		}
	}
	
	/**
	 * 画股票指标
	 * 
	 * @param canvas
	 */
	private void paintASI(Canvas canvas)
	{
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(mColor.clIndicator[0]);
		for (int i = 0; i < mLinePaintData.size(); i++)
		{
			if (i != 0)
			{
				// Each segment joins point i-1 to point i, so fewer than two points draw nothing.
				canvas.drawLine(mLinePaintData.get(i - 1).x, mLinePaintData.get(i - 1).y, mLinePaintData.get(i).x, mLinePaintData.get(i).y, mPaint);
			}
		}
		mPaint.setStrokeWidth(0);
	}
	
	/**
	 * 显示指标参数说明，超出右边界后不再显示
	 * 
	 * @param canvas
	 */
	private void paintDescription(Canvas canvas)
	{
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < descriptionPaintData.length; i++)
		{
			// Stops at the first entry that would pass the right edge, so later entries stay
			// hidden even if they are shorter.
			if (descriptionPaintData[i].x + mPaint.measureText(descriptionPaintData[i].text) > mRect.right)
			{
				break;
			}
			mPaint.setColor(descriptionPaintData[i].color);
			canvas.drawText(descriptionPaintData[i].text, descriptionPaintData[i].x, descriptionPaintData[i].y, mPaint);
		}
	}
	
	@Override
	public void makePaintData(KLineData[] data, Rect rect)
	{
		super.makePaintData(data, rect);
		if (mKLineData == null || mKLineData.length <= 0)
		{
			return;
		}
		getASIPaintData();
	}
	
	/**
	 * 根据技术指标的不同取得不同的标尺与技术指标曲线数据
	 * 
	 * @param precision
	 */
	@Override
	protected void getMarkAndDot(int precision)
	{
		getASIData();
		mPaintMaxValue = -Float.MAX_VALUE;
		mPaintMinValue = Float.MAX_VALUE;
		// Runs once, since mData holds a single series.
		for (int i = 0; i < 1; i++)
		{
			getValueMaxMin(mData[i], 1);
		}
		//如果相等，放大或缩小范围
		if (mPaintMaxValue == mPaintMinValue)
		{
			// Uses the magnitude, so the range widens for negative values too: equal values 4 give
			// 2..6, and equal values -4 give -6..-2.
			mPaintMinValue = mPaintMinValue - Math.abs(mPaintMinValue) / 2;
			mPaintMaxValue = mPaintMaxValue + Math.abs(mPaintMaxValue) / 2;
			if (mPaintMinValue == 0 && mPaintMaxValue == 0)
			{
				mPaintMinValue = 0;
				mPaintMaxValue = 2;
			}
		}
		TextPaintUnit text = new TextPaintUnit();
		if (mPaintMinValue < 0)
		{
			// The sign is added by hand and only the magnitude is passed to formatBigNumber.
			text.text = "-" + StrConvertTool.formatBigNumber(0 - mPaintMinValue);
		}
		else
		{
			text.text = StrConvertTool.formatBigNumber(mPaintMinValue);
		}
		text.color = mColor.clNumber;
		// Right-aligns the label against the left edge of mRect; the min label sits at the bottom
		// and the max label at the top.
		text.x = mRect.left - mPaint.measureText(text.text);
		text.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = text;
		text = new TextPaintUnit();
		if (mPaintMaxValue < 0)
		{
			text.text = "-" + StrConvertTool.formatBigNumber(0 - mPaintMaxValue);
		}
		else
		{
			text.text = StrConvertTool.formatBigNumber(mPaintMaxValue);
		}
		text.color = mColor.clNumber;
		text.x = mRect.left - mPaint.measureText(text.text);
		text.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = text;
	}
	
	/**
	 * 根据数据计算ASI指标值
	 */
	private void getASIData()
	{
		float ASI = 0;
		//K为0时沿用上一个SI值
		float SI = 0;
		mData = new float[1][];
		mData[0] = new float[mKLineData.length];
		mData[0][0] = 0;
		// Worked case: previous close 10, open 9.5, low 9.4; current high 11, low 9.8, close 10.6,
		// open 10. This gives A=1, B=0.2, C=1.6, D=0.5 and X=0.6+0.3+0.5=1.4. C is largest, so
		// R=1.725, K=1 and SI≈13.53, which is added to the previous total.
		for (int i = 1; i < mKLineData.length; i++)
		{
			float A = Math.abs(mKLineData[i].highPrice - mKLineData[i - 1].closePrice);
			float B = Math.abs(mKLineData[i].lowPrice - mKLineData[i - 1].closePrice);
			float C = Math.abs(mKLineData[i].highPrice - mKLineData[i - 1].lowPrice);
			float D = Math.abs(mKLineData[i - 1].closePrice - mKLineData[i - 1].openPrice);
			float E = mKLineData[i].closePrice - mKLineData[i - 1].closePrice;
			float F = mKLineData[i].closePrice - mKLineData[i].openPrice;
			float G = mKLineData[i - 1].closePrice - mKLineData[i - 1].openPrice;
			float X = (E + F / 2 + G);
			float R = 0;
			if (A >= B && A >= C)
			{
				R = A + B / 2 + D / 4;
			}
			if (B >= A && B >= C)
			{
				R = B + A / 2 + D / 4;
			}
			// On ties more than one branch matches, and the last match sets R.
			if (C >= A && C >= B)
			{
				R = C + D / 4;
			}
			float K = Math.max(A, B);
			// When K is nonzero, R is at least the largest of A, B and C, which is at least K, so
			// the division never divides by zero.
			if (K != 0)
			{
				SI = 50 * X / R * K / 3;
			}
			ASI = mData[0][i - 1] + SI;
			mData[0][i] = ASI;
		}
	}
	
	/**
	 * 准备ASI画图所用数据
	 */
	private void getASIPaintData()
	{
		mLinePaintData.clear();
		float ratio = mIndicatorParams.getRatio();
		//坐标中心对应该条蜡烛的中心
		float startX = ratio / 2;
		// Maps mPaintMaxValue to mRect.top plus mFontHeight and mPaintMinValue to mRect.bottom.
		// Example: height 200, font 20, range 0..90 gives scale 2, and value 45 lands 90 px below
		// the text band.
		float scaleY = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++)
		{
			if (i == 0)
			{//第一个点的值为0,不画
				// Still advances x, so later points stay centered on their bars.
				startX = startX + ratio;
				continue;
			}
			PointPaintUnit point = new PointPaintUnit();
			point.x = mRect.left + startX;
			point.y = mRect.top + (mFontHeight) + ((mPaintMaxValue - mData[0][i]) * scaleY);
			mLinePaintData.add(point);
			startX = startX + ratio;
		}
	}
	
	/**
	 * 求取响应日期数据说明
	 */
	@Override
	public void getDescriptionData(int index)
	{
		super.getDescriptionData(index);
		if (index == -1)
		{
			return;
		}
		//取指标字符串
		float startX = mRect.left + 4;
		//指标名称
		TextPaintUnit text = new TextPaintUnit();
		text.text = mIndicatorName;
		text.color = mColor.clItem;
		text.x = startX;
		text.y = mRect.top - mFontMetrics.top;
		descriptionPaintData[0] = text;
		startX = startX + mPaint.measureText(text.text) + mFontWidth2;
		//指标参数说明
		for (int i = 0; i < mParamNames.length; i++)
		{
			text = new TextPaintUnit();
			// mParamNames holds an empty string, so the value shows with no label.
			text.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][index], mPrecision);
			text.color = mColor.clIndicator[i];
			text.x = startX;
			text.y = mRect.top - mFontMetrics.top;
			descriptionPaintData[i + 1] = text;
			startX = startX + mPaint.measureText(text.text) + mFontWidth2;
		}
	}
}
