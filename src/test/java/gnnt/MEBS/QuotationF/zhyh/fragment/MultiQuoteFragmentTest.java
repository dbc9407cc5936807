/*
 * Covers the demo's main quote list. The first test starts with no markets chosen, picks the first
 * listing market on MarketSortActivity and hands the result back to the main screen by hand. It
 * then checks the rows, the request, sorting by the latest-price head both ways, that refresh
 * sends another request, and that a double tap on search toasts the server name. The second test
 * seeds chosen markets and opens a commodity's detail from the list. Switching tabs reopens it
 * until the detail is left with back, after which nothing more is started.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.texts;
import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import gnnt.MEBS.QuotationF.zhyh.QuotationDemo;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.MarketSortActivity;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.QuotationF.zhyh.view.DragGridView;
import gnnt.MEBS.Start;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiQuoteFragmentTest {

	private QuotationDemo demo;

	@Before
	public void start() throws Exception {
		demo = new QuotationDemo();
	}

	@After
	public void stop() {
		demo.stop();
	}

	@Test
	public void marketsChosenOnTheSettingScreenFillTheListSortedByAColumnHead() throws Exception {
		TestMainActivity main = QuotationDemo.connect();
		View root = main.getWindow().getDecorView();
		// 第一次没有选过市场：没有市场页签，行情为空
		assertTrue(texts(root).startsWith("发售|报价|挂牌|名称代码↑|"));

		main.findViewById(R.id.imgBtn_multiquote_market_setting).performClick();
		// The result request keeps its code and intent, needed to check code 2 and to pass the
		// result back below.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(2, request.requestCode);
		MarketSortActivity sort = Robolectric.buildActivity(MarketSortActivity.class, request.intent).setup().get();
		View sortRoot = sort.getWindow().getDecorView();
		withText(sortRoot, "挂牌").performClick();
		Start.settle();
		DragGridView grid = (DragGridView) sort.findViewById(R.id.dragGrid_marketsort);
		assertTrue(texts(grid).startsWith("挂牌市场|"));
		// Child 0 is the 挂牌市场 entry checked just above; clicking it selects that market.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		sort.findViewById(R.id.imgBtn_back).performClick();
		assertTrue(sort.isFinishing());
		// Main and sort were built separately, so sort's result code is handed over by hand with
		// receiveResult and no data intent.
		shadowOf(main).receiveResult(request.intent, shadowOf(sort).getResultCode(), null);
		Start.settle();

		withText(root, "挂牌").performClick();
		Start.idleUntil(() -> texts(root).contains("红铜"));
		// 按代码升序：白银 1001 在前，各列为最新、涨跌、涨幅、买入……
		String rows = texts(root);
		assertTrue(rows, rows.contains("挂牌市场|名称代码↑|最新|涨跌|涨幅|"));
		// Cells run name, code, latest, change and rise, then the further columns; 5.10 with +0.10
		// gives 0.10 / 5.00 = 2.00%.
		assertTrue(rows, rows.contains("白银|1001|5.10|+0.10|2.00%|5.09|30|5.11|25|"));
		assertTrue(rows.indexOf("白银") < rows.indexOf("红铜"));
		assertTrue(demo.standIn.requests(), demo.standIn.requests().contains("TCP 26 01 -1 0 0 1 "));

		// 点“最新”：按最新价升序，再点改为降序
		withText(root, "最新").performClick();
		// 150 ms of looper time pass before the wait, so delayed handling of the head click can
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		Start.idleUntil(() -> texts(root).contains("最新↑"));
		Start.settle();
		assertTrue(demo.standIn.requests().contains("TCP 26 01 -1 1 0 1 "));
		withText(root, "最新↑").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		Start.settle();
		rows = texts(root);
		assertTrue(rows, rows.contains("最新↓"));
		assertTrue(demo.standIn.requests().contains("TCP 26 01 -1 1 1 1 "));
		// Descending by latest price puts 红铜 before 白银, the reverse of the code order.
		assertTrue(rows, rows.indexOf("红铜") < rows.indexOf("白银"));

		// 刷新再取一次；双击搜索显示服务器名称
		int before = demo.standIn.requests().split("TCP 26 01").length;
		main.findViewById(R.id.imgBtn_multiquote_refresh).performClick();
		Start.settle();
		assertTrue(demo.standIn.requests().split("TCP 26 01").length > before);
		View search = main.findViewById(R.id.imgBtn_multiquote_search);
		long t = SystemClock.uptimeMillis();
		// Two taps 100 ms apart, each a down and an up 50 ms later, make the double tap; the event
		// times start from the current uptime.
		for (long at : new long[] {t, t + 100}) {
			search.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 5, 5, 0));
			search.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		}
		// The toast appears only after a reply, so the test waits for it and then checks that a
		// TCP 22 request was recorded.
		Start.idleUntil(() -> "您当前连接服务器：模拟行情服务器".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您当前连接服务器：模拟行情服务器", ShadowToast.getTextOfLatestToast());
		assertTrue(demo.standIn.requests().contains("TCP 22"));
	}

	@Test
	public void detailReopensWhenTheTabIsShownAgainUntilTheUserGoesBack() throws Exception {
		QuotationDemo.marketsChosen();
		TestMainActivity main = QuotationDemo.connect();
		View root = main.getWindow().getDecorView();
		Start.idleUntil(() -> texts(root).contains("红铜"));
		// The quote ListView is found by type inside multiQuoteView; row 0 is 白银 1001 because rows
		// are in ascending code order.
		android.widget.ListView list = QuotationDemo.find(main.findViewById(R.id.multiQuoteView), android.widget.ListView.class);
		list.performItemClick(list.getChildAt(0), 0, 0);
		android.content.Intent first = shadowOf(main).getNextStartedActivity();
		assertEquals("1001", first.getStringExtra("commodityId"));
		// The jump value is 0 right after the detail opens and becomes -1 after back, as checked
		// below.
		assertEquals(0, QuotationManager.getInstance().getJumpToDetailPage());

		// 切到别的页签再回来：重新打开同一商品的详情
		main.findViewById(R.id.rbtn_home).performClick();
		main.findViewById(R.id.rbtn_quotation).performClick();
		Start.settle();
		android.content.Intent again = shadowOf(main).getNextStartedActivity();
		assertEquals("1001", again.getStringExtra("commodityId"));

		// 在详情页按返回后不再重开
		CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, again).setup().get();
		// Back on the detail is what turns the value into -1 here.
		detail.onBackPressed();
		assertEquals(-1, QuotationManager.getInstance().getJumpToDetailPage());
		main.findViewById(R.id.rbtn_home).performClick();
		main.findViewById(R.id.rbtn_quotation).performClick();
		Start.settle();
		// null means the second tab switch started no activity.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
