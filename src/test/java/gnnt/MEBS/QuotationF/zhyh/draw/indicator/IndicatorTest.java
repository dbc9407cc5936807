/*
 * Checks indicator results against hand-worked values on two 40-bar series built by bars(): a
 * straight rising one and a zigzag. Each test builds an indicator with the Robolectric application
 * context, params() and color, then calls makePaintData with the bars and the shared rect. It then
 * reads mData, where the first index picks the line and the second picks the bar, and reads
 * mPaintMaxValue and mPaintMinValue for the axis. Bars before an indicator's first full window
 * hold 0, and several assertions check that 0 one bar before the window fills.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.indicator;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 指标在小K线序列上的已知值，每类计算规则一个测试。
 * 直线序列：收盘 10+i，开盘 收盘-0.5，最高 收盘+0.5，最低 收盘-1，量 3000。
 * 锯齿序列：收盘交替涨 2、跌 1。
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorTest {
	/**
	 * Forty bars let the 26-bar average under MACD fill and still leave room for nine DIF values,
	 * so DEA has values from index 33 on.
	 */
	private static final int N = 40;
	private final Context context = RuntimeEnvironment.getApplication();
	private final RHColor color = new RHColor(0);
	/**
	 * The drawing area is 600 pixels wide, the same width passed to IndicatorParams in params().
	 */
	private final Rect rect = new Rect(60, 0, 660, 300);

	@Test
	public void closeMovingAveragesAndTheAxis() {
		FIRST_MA ma = new FIRST_MA(context, params(), 2, color);
		ma.setCurrentLineType(KLine.LINE_TYPE_K);
		ma.makePaintData(linear(), rect);
		// Index 3 is the fourth bar, one short of the five-bar window, so it stays 0.
		assertEquals(0, ma.mData[0][3], 0);
		assertEquals(12, ma.mData[0][4], 1e-4);   // (10+11+12+13+14)/5
		assertEquals(47, ma.mData[0][39], 1e-4);  // 收盘-2
		assertEquals(44.5, ma.mData[1][39], 1e-4); // 收盘-4.5
		// 刻度：最高、最低为屏幕内的最高、最低价
		assertEquals(49.5, ma.mPaintMaxValue, 1e-4);
		assertEquals(9, ma.mPaintMinValue, 1e-4);
		// The description at the last bar and painting onto a 700 by 300 bitmap are only run, so
		// any exception thrown there fails the test.
		ma.getDescriptionData(39);
		ma.paint(new Canvas(Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void averagesOfADerivedSeries() {
		// WVAD 每根为 (收-开)/(高-低)*量/1000 = 1，6 根的滚动和为 6
		WVAD wvad = new WVAD(context, params(), 2, color);
		wvad.makePaintData(linear(), rect);
		// Index 5 is the sixth bar, the first with a full six-bar sum of ones.
		assertEquals(6, wvad.mData[0][5], 1e-4);
		assertEquals(6, wvad.mData[0][39], 1e-4);
		// 平直的序列上下各放宽一半
		assertEquals(9, wvad.mPaintMaxValue, 1e-4);
		assertEquals(3, wvad.mPaintMinValue, 1e-4);
	}

	@Test
	public void exponentialAverages() {
		// 直线序列的 EMA 滞后 (n-1)/2：DIF = 12.5-5.5 = 7，DEA 也为 7，MACD 为 0
		MACD macd = new MACD(context, params(), 2, color);
		macd.makePaintData(linear(), rect);
		// DIF first appears at index 25, the 26th bar, when the longer average has its first
		// value; index 24 is still 0.
		assertEquals(0, macd.mData[0][24], 0);
		assertEquals(7, macd.mData[0][25], 1e-3);
		assertEquals(7, macd.mData[0][39], 1e-3);
		// DEA needs nine DIF values, so it starts eight bars after DIF, at index 33.
		assertEquals(0, macd.mData[1][32], 0);
		assertEquals(7, macd.mData[1][33], 1e-3);
		assertEquals(0, macd.mData[2][39], 1e-3);
	}

	@Test
	public void highLowRange() {
		// W&R(14) = -(最高14 - 收盘)/(最高14 - 最低14)*100 = -0.5/14.5*100
		W_R wr = new W_R(context, params(), 2, color);
		wr.makePaintData(linear(), rect);
		// Indexes 0 to 12 lack a full 14-bar window and stay 0.
		assertEquals(0, wr.mData[0][12], 0);
		// At index 39 the 14-bar high is 49.5 and the low is 36-1 = 35, so the range is 14.5 and
		// the close of 49 sits 0.5 below the high.
		assertEquals(-0.5f / 14.5f * 100, wr.mData[0][39], 1e-3);
	}

	@Test
	public void upAndDownCounts() {
		// 锯齿序列任意 6 个变化为 3 涨 3 跌：RSI6 = 6/(6+3)*100；12 天中 6 天上涨：PSY12 = 50
		RSI rsi = new RSI(context, params(), 2, color);
		rsi.makePaintData(zigzag(), rect);
		assertEquals(200f / 3, rsi.mData[0][39], 1e-3);
		PSY psy = new PSY(context, params(), 2, color);
		psy.makePaintData(zigzag(), rect);
		// Index 11 has only eleven changes behind it, one short of twelve, so PSY is still 0.
		assertEquals(0, psy.mData[0][11], 0);
		assertEquals(50, psy.mData[0][39], 1e-4);
	}

	@Test
	public void stochasticsStartFromTheFirstWindow() {
		// KDJ(9,3,3) 锯齿序列：第 9 根 RSV = (14-9)/(15.5-9)*100 = 1000/13，为 K、D、J 的起点；
		// 第 10 根 RSV = (16-10)/(16.5-10)*100 = 1200/13，K = 2/3*1000/13 + 1/3*1200/13 = 3200/39，
		// D = 2/3*1000/13 + 1/3*K = 9200/117，J = 3K-2D = 10400/117
		KDJ kdj = new KDJ(context, params(), 2, color);
		kdj.makePaintData(zigzag(), rect);
		// K, D and J all start at the RSV of the ninth bar (index 8), not at a fixed seed value.
		assertEquals(1000f / 13, kdj.mData[0][8], 1e-3);
		assertEquals(3200f / 39, kdj.mData[0][9], 1e-3);
		assertEquals(9200f / 117, kdj.mData[1][9], 1e-3);
		assertEquals(10400f / 117, kdj.mData[2][9], 1e-3);
	}

	@Test
	public void theAxisStartsAtTheLowestPriceAlsoAbove99999() {
		float[] close = new float[N];
		for (int i = 0; i < N; i++) {
			// Closes run from 100010 to 100049, so the lowest low, and the expected axis bottom,
			// is 100010-1 = 100009.
			close[i] = 100010 + i;
		}
		FIRST_MA ma = new FIRST_MA(context, params(), 2, color);
		ma.setCurrentLineType(KLine.LINE_TYPE_K);
		ma.makePaintData(bars(close), rect);
		assertEquals(100009, ma.mPaintMinValue, 1e-4);
	}

	/**
	 * begin and end are set after calculateCurScreenCount and span index 0 to N-1, so all 40 bars
	 * count toward the axis extremes.
	 */
	private IndicatorParams params() {
		IndicatorParams params = new IndicatorParams(600);
		params.calculateCurScreenCount();
		params.begin = 0;
		params.end = N - 1;
		return params;
	}

	private static KLineData[] linear() {
		float[] close = new float[N];
		for (int i = 0; i < N; i++) {
			close[i] = 10 + i;
		}
		return bars(close);
	}

	private static KLineData[] zigzag() {
		float[] close = new float[N];
		close[0] = 10;
		for (int i = 1; i < N; i++) {
			// Odd indexes rise 2 and even ones fall 1, giving 10, 12, 11, 13, 12, 14 and so on.
			close[i] = close[i - 1] + (i % 2 == 1 ? 2 : -1);
		}
		return bars(close);
	}

	private static KLineData[] bars(float[] close) {
		KLineData[] data = new KLineData[close.length];
		for (int i = 0; i < close.length; i++) {
			KLineData d = new KLineData();
			// Date values step by 10000, so each bar gets a distinct, increasing date.
			d.date = 202611010000L + i * 10000L;
			d.closePrice = close[i];
			// These offsets produce WVAD's per-bar value of 1: (close-open)/(high-low)*amount/1000
			// = 0.5/1.5*3000/1000.
			d.openPrice = close[i] - 0.5f;
			d.highPrice = close[i] + 0.5f;
			d.lowPrice = close[i] - 1;
			d.balancePrice = close[i];
			d.totalAmount = 3000;
			d.totalMoney = close[i] * 3000;
			d.reserveCount = 100;
			data[i] = d;
		}
		return data;
	}
}
