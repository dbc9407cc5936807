/*
 * Drives the commodity search screen against the StandIn. The screen is opened from the main
 * screen's search button, and the test types a pinyin abbreviation, a code prefix and a Chinese
 * name, checking the rows each query lists. It then adds a result to my commodities, opens its
 * detail, checks that an empty query lists the opened item and that the clear control empties the
 * list. Each text change is followed by advancing the main looper 50 ms before the list is read.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import gnnt.MEBS.QuotationF.zhyh.QuotationDemo;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.Start;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommoditySearchActivityTest {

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
	public void searchByCodeNameOrPinyinAddsToMyCommoditiesAndKeepsAHistory() throws Exception {
		TestMainActivity main = QuotationDemo.connect();
		// 单击搜索（等过双击的时间）打开搜索页
		main.findViewById(R.id.imgBtn_multiquote_search).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 5, 5, 0));
		main.findViewById(R.id.imgBtn_multiquote_search).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, 1, 5, 5, 0));
		// 400 ms of looper time pass, so the tap is handled as a single tap and the search screen
		// is started.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		CommoditySearchActivity search = QuotationDemo.opened(main, CommoditySearchActivity.class);
		EditText edt = (EditText) search.findViewById(R.id.edt_commodity_search);
		ListView list = (ListView) search.findViewById(R.id.lv_commodity_search);
		// 全市场商品属性到了再查
		Start.idleUntil(() -> demo.standIn.requests().contains("TCP 3 01  0 0") && demo.standIn.requests().contains("TCP 3 02  0 0"));
		edt.setText("by");
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Start.idleUntil(() -> texts(list).contains("白银"));
		// "by" matches only 白银, so its three cells are the whole list text.
		assertEquals("白银|1001|挂牌市场|", texts(list));
		edt.setText("10");
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// "10" is a prefix of both 1001 and 1002, so both 挂牌市场 rows appear, 1001 first.
		assertEquals("白银|1001|挂牌市场|红铜|1002|挂牌市场|", texts(list));
		edt.setText("茶");
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals("普洱茶|2001|发售市场|", texts(list));
		// 加自选：存到发售类的 02 市场
		list.getChildAt(0).findViewById(R.id.imgBtn_commodity_search_add).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue(new SharedPreferenceUtils(search).isMyCommodity(1, "02", "2001"));
		// 点商品：打开详情并记入历史
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals("2001", detail.getStringExtra("commodityId"));
		// With the query cleared, the list holds only the commodity opened just above.
		edt.setText("");
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals("普洱茶|2001|发售市场|", texts(list));
		search.findViewById(R.id.tv_commodity_search_clear).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// After clearing, nothing is listed, so texts returns the empty string.
		assertEquals("", texts(list));
	}
}
