/*
 * Computes deviation of each bar's close from a reference series, in percent, for two periods (6
 * and 12), and plots both lines. getMarkAndDot builds mData and sets the value range and axis
 * labels. getBIASPaintData maps the visible bars onto mRect using that range. paint draws the
 * lines and, when a cursor is set, the text built by getDescriptionData.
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
 * 乖离率
 * 
 */
public class BIAS extends IndicatorBase
{

	private PointPaintUnit[][] mPaintData;

	private int[] mParam =
	{ 6, 12 };

	/**
	 * One slot for the name plus one per period.
	 */
	private TextPaintUnit[] mDescriptionPaintData = new TextPaintUnit[mParam.length + 1];

	public BIAS(Context context, IndicatorParams indicatorParams, int type, RHColor clValues)
	{
		super(context, indicatorParams, type, clValues);
		mIndicatorName = "BIAS";
		// Builds a name such as "BIAS(6,12)" from mParam.
		mIndicatorName = mIndicatorName + "(";
		for (int i = 0; i < mParam.length; i++)
		{
			if (i > 0)
			{
				mIndicatorName += ",";
			}
			mIndicatorName = mIndicatorName + mParam[i];
		}
		mIndicatorName = mIndicatorName + ")";
		mParamNames = new String[mParam.length];
		for (int i = 0; i < mParam.length; i++)
		{
			mParamNames[i] = "BIAS" + (i + 1) + ":";
		}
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
		paintBIAS(canvas);

		//画指标说明文字
		if (mCursorIndex != -1)
		{
			paintDescription(canvas);
		}
	}

	//画乖离率线
	private void paintBIAS(Canvas canvas)
	{
		mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext, 0.8f));
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int j = 0; j < mPaintData.length; j++)
		{
			mPaint.setColor(mColor.clIndicator[j]);
			for (int i = 0; i < mPaintData[j].length; i++)
			{
				if (i == 0)
				{
					continue;
				}
				// Only leading entries are null, since they lie before a period's first value, so
				// checking the earlier point is enough.
				if (mPaintData[j][i - 1] != null)
				{
					canvas.drawLine(mPaintData[j][i - 1].x, mPaintData[j][i - 1].y, mPaintData[j][i].x, mPaintData[j][i].y, mPaint);
				}
			}

		}
		mPaint.setStrokeWidth(0);
	}

	//显示指标参数说明，超出右边界后不再显示
	private void paintDescription(Canvas canvas)
	{
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < mDescriptionPaintData.length; i++)
		{
			// Stops at the first text that would overflow mRect.right, dropping everything after
			// it.
			if (mDescriptionPaintData[i].x + mPaint.measureText(mDescriptionPaintData[i].text) > mRect.right)
			{
				break;
			}
			mPaint.setColor(mDescriptionPaintData[i].color);
			canvas.drawText(mDescriptionPaintData[i].text, mDescriptionPaintData[i].x, mDescriptionPaintData[i].y, mPaint);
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
		getBIASPaintData();
	}

	@Override
	protected void getMarkAndDot(int precision)
	{
		getBIASData();
		//最高最低是从时间参数开始计算，前几个数据不计算
		mPaintMaxValue = -99999;
		mPaintMinValue = 99999;
		for (int i = 0; i < mData.length; i++)
		{
			getValueMaxMin(mData[i], mParam[0] - 1);
		}
		//如果相等，放大或缩小范围
		if (mPaintMaxValue == mPaintMinValue)
		{
			// Equal values 4 widen to 2..6, and a zero pair becomes 0..2.
			mPaintMinValue = mPaintMinValue - mPaintMinValue / 2;
			mPaintMaxValue = mPaintMaxValue + mPaintMaxValue / 2;
			if (mPaintMinValue == 0 && mPaintMaxValue == 0)
			{
				mPaintMinValue = 0;
				mPaintMaxValue = 2;
			}
		}
		TextPaintUnit text = new TextPaintUnit();
		text.text = CommonUtils.FloatToString(mPaintMinValue, precision);
		text.color = mColor.clNumber;
		text.x = mRect.left - mPaint.measureText(text.text);
		text.y = mRect.bottom - mFontMetrics.bottom;
		mKLRectPriceTexts[0] = text;
		text = new TextPaintUnit();
		text.text = CommonUtils.FloatToString(mPaintMaxValue, precision);
		text.color = mColor.clNumber;
		text.x = mRect.left - mPaint.measureText(text.text);
		text.y = mRect.top + mFontHeight - mFontMetrics.top;
		mKLRectPriceTexts[1] = text;
	}

	//根据数据计算各周期的乖离率值
	private void getBIASData()
	{
		mData = new float[mParam.length][];
		// A period longer than the bar count leaves its row all zeros.
		for (int i = 0; i < 2; i++)
		{
			mData[i] = new float[mKLineData.length];
			if (mParam[i] <= mKLineData.length && mParam[i] > 0)
			{
				getBIAS(mParam[i], mData[i]);
			}
		}
	}

	private void getBIAS(int len, float[] bias)
	{
		if (bias == null)
		{
			return;
		}

		getCloseAverage(len, bias);
		// Sets the slot just before the first computed value to 0, so a zero reference at index
		// len-1 carries 0 forward.
		bias[len - 2] = 0;
		for (int i = len - 1; i < mKLineData.length; i++)
		{
			if (bias[i] != 0)
			{
				// Example: close 10.5 against 10 gives 5.
				bias[i] = (mKLineData[i].closePrice - bias[i]) / bias[i] * 100;
			}
			else
			{
				// A zero reference repeats the previous deviation.
				bias[i] = bias[i - 1];
			}

		}

	}

	//准备乖离率画图所用数据
	private void getBIASPaintData()
	{
		mPaintData = new PointPaintUnit[mParam.length][];
		float ratio = mIndicatorParams.getRatio();
		float scaleY = (mRect.height() - mFontHeight) / (mPaintMaxValue - mPaintMinValue);
		for (int j = 0; j < mPaintData.length; j++)
		{
			// Sized to the visible range and indexed relative to begin.
			mPaintData[j] = new PointPaintUnit[mIndicatorParams.end - mIndicatorParams.begin + 1];
			//坐标中心对应该条蜡烛的中心
			float startX = ratio / 2;
			for (int i = mIndicatorParams.begin; i <= mIndicatorParams.end; i++)
			{
				// Bars before a period's first value get no point, but x still advances so later
				// points stay aligned: with period 12 and begin 0, the line starts at bar 11.
				if (i < mParam[j] - 1)
				{
					startX = startX + ratio;
					continue;
				}
				PointPaintUnit point = new PointPaintUnit();
				point.x = mRect.left + startX;
				point.y = mRect.top + (mFontHeight) + ((mPaintMaxValue - mData[j][i]) * scaleY);
				mPaintData[j][i - mIndicatorParams.begin] = point;
				startX = startX + ratio;
			}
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
		mDescriptionPaintData[0] = text;
		startX = startX + mPaint.measureText(text.text) + mFontWidth2;

		//指标参数说明
		for (int i = 0; i < mParamNames.length; i++)
		{
			text = new TextPaintUnit();
			// Row i of mData matches mParamNames[i] and colour clIndicator[i].
			text.text = mParamNames[i] + CommonUtils.FloatToString(mData[i][index], mPrecision);
			text.color = mColor.clIndicator[i];
			text.x = startX;
			text.y = mRect.top - mFontMetrics.top;
			mDescriptionPaintData[i + 1] = text;
			startX = startX + mPaint.measureText(text.text) + mFontWidth2;
		}
	}

}
