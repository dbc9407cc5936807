/*
 * Tests KLineView in two ways. One test runs the whole app through QuotationDemo, opens the
 * commodity detail screen, switches to its K-line page and drives the view with clicks and
 * touches, reading its indicator fields by reflection. The other tests call the static bar-merging
 * methods directly and lay out a bare view. The app test calls demo.stop() in finally, so the demo
 * shuts down even when an assertion fails. Touches go through tap(), which sends a down and an up
 * at one point and then runs the main looper, so the view's handlers have acted before the next
 * assertion.
 */
package gnnt.MEBS.QuotationF.zhyh.draw.paintview;

import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.QuotationF.zhyh.QuotationDemo;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.KLineFragment;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.Start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KLineViewTest {

	@Test
	public void zoomStaysWithinItsBoundsIndicatorsSwitchAndTheHistoryIsPagedUntilTheFirstFile() throws Exception {
		QuotationDemo demo = new QuotationDemo();
		try {
			QuotationDemo.marketsChosen();
			TestMainActivity main = QuotationDemo.connect();
			android.content.Intent intent = new android.content.Intent(main, CommodityDetailActivity.class);
			// The bundle opens the detail screen on the minute line; page 1 of the view pager is
			// selected next to reach the K-line fragment.
			Bundle bundle = CommodityDetailActivity.getIntentBundle(0, "01", "1001", E_KLineOrMin.MINLINE, null, true);
			intent.putExtras(bundle);
			CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
			detail.mViewPager.setCurrentItem(1, false);
			// Lets the page switch finish so the K-line fragment is attached before the fragment
			// manager is searched.
			Start.settle();
			KLineFragment kLine = null;
			// The last KLineFragment found is kept; if none is attached, kLine stays null and the
			// lookup of its view throws.
			for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
				if (f instanceof KLineFragment) {
					kLine = (KLineFragment) f;
				}
			}
			KLineView view = find(kLine.getView(), KLineView.class);
			// 历史文件 2、1 取完即停：不再要 0 号文件
			Start.idleUntil(() -> view.getCurData().length == 6);
			assertTrue(!demo.standIn.requests().contains("day/0.zip"));
			// Splitting the request log on the file name and subtracting one counts its
			// occurrences, so day/1.zip must have been asked for exactly once.
			assertEquals(1, demo.standIn.requests().split("day/1.zip").length - 1);

			// 放大到上限 40 为止，缩小到下限 11 为止；默认 22
			assertEquals(22, view.getCurVirtualRatio());
			// Twelve clicks up and then twenty down push against each bound; the ratio must stop
			// at the bound instead of running past it.
			for (int i = 0; i < 12; i++) {
				detail.findViewById(R.id.ib_zoom_up).performClick();
			}
			assertEquals(KLineView.MAX_VIRTUAL_RATIO, view.getCurVirtualRatio());
			for (int i = 0; i < 20; i++) {
				detail.findViewById(R.id.ib_zoom_down).performClick();
			}
			assertEquals(KLineView.MIN_VIRTUAL_RATIO, view.getCurVirtualRatio());

			// 单击副图换指标：成交量 → MACD → KDJ；单击主图：均线 → 布林线
			java.lang.reflect.Field sub = KLineView.class.getDeclaredField("mSubIndicator");
			java.lang.reflect.Field main2 = KLineView.class.getDeclaredField("mMainIndicator");
			sub.setAccessible(true);
			main2.setAccessible(true);
			assertEquals("VOL_MA", sub.get(view).getClass().getSimpleName());
			// A tap 20 pixels above the bottom lands in the sub chart, and each tap moves the sub
			// indicator one step along the cycle.
			tap(view, view.getWidth() / 2f, view.getHeight() - 20);
			assertEquals("MACD", sub.get(view).getClass().getSimpleName());
			tap(view, view.getWidth() / 2f, view.getHeight() - 20);
			assertEquals("KDJ", sub.get(view).getClass().getSimpleName());
			assertEquals("FIRST_MA", main2.get(view).getClass().getSimpleName());
			// A tap a third of the way down lands in the main chart, which switches only the main
			// indicator.
			tap(view, view.getWidth() / 2f, view.getHeight() / 3f);
			assertEquals("BOLL", main2.get(view).getClass().getSimpleName());
		} finally {
			demo.stop();
		}
	}

	@Test
	public void derivedCyclesMergeTheBarsOfOneWeekOrOfOneDay() {
		// 周线：12-07（周一）至 12-11 为一周，12-14 另起一周
		long[] days = {202612070000L, 202612080000L, 202612090000L, 202612100000L, 202612110000L, 202612140000L};
		KLineData[] dayBars = new KLineData[days.length];
		for (int i = 0; i < days.length; i++) {
			// Closes rise by 0.1 per bar from 5.0, and each bar has a volume of 100.
			dayBars[i] = bar(days[i], 5 + i * 0.1f, 100);
		}
		KLineData[] weeks = KLineView.makeWeekKLine(dayBars);
		assertEquals(2, weeks.length);
		// The week bar takes the date of its last day, the open of its first day (5.0) and the
		// close of its last (5.4). Its high is the highest high, 5.4+0.5 = 5.9, its low the lowest
		// low, 5.0-1 = 4.0, and its volume the sum 5*100 = 500.
		assertEquals(202612110000L, weeks[0].date);
		assertEquals(5.0f, weeks[0].openPrice, 1e-4);
		assertEquals(5.4f, weeks[0].closePrice, 1e-4);
		assertEquals(5.9f, weeks[0].highPrice, 1e-4);
		assertEquals(4.0f, weeks[0].lowPrice, 1e-4);
		assertEquals(500, weeks[0].totalAmount);

		// 15 分钟线：同一天内每 3 根五分钟线合一根，换日重新开始
		List<KLineData> min5 = new ArrayList<KLineData>();
		for (long t : new long[] {202612110935L, 202612110940L, 202612110945L, 202612110950L, 202612140935L}) {
			min5.add(bar(t, 5, 10));
		}
		// The first three same-day bars merge into one dated by the third, with volume 30. The
		// fourth same-day bar stays alone with volume 10, and the next day's bar opens a new group
		// instead of joining it.
		KLineData[] min15 = KLineView.mergeBars(min5, 3);
		assertEquals(Arrays.asList(202612110945L, 202612110950L, 202612140935L),
				Arrays.asList(min15[0].date, min15[1].date, min15[2].date));
		assertEquals(30, min15[0].totalAmount);
		assertEquals(10, min15[1].totalAmount);
	}

	@Test
	public void aFreshViewLaidOutWithoutHeightDoesNotThrow() {
		KLineView view = new KLineView(org.robolectric.RuntimeEnvironment.getApplication(), null);
		// Height is zero; the test passes if layout returns without throwing.
		view.layout(0, 0, 600, 0);
	}

	/**
	 * Open equals close, the high is 0.5 above it and the low 1 below, so merged highs and lows
	 * are easy to trace.
	 */
	private static KLineData bar(long date, float close, long amount) {
		KLineData k = new KLineData();
		k.date = date;
		k.openPrice = close;
		k.closePrice = close;
		k.highPrice = close + 0.5f;
		k.lowPrice = close - 1;
		k.totalAmount = amount;
		return k;
	}

	private static void tap(android.view.View view, float x, float y) {
		// Both events share the down time t, and the up comes 20 ms later, well under Android's
		// long-press timeout, so the pair reads as a tap.
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
		// Runs the tasks posted while handling the touch, so the indicator change is visible when
		// tap returns.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}
}
