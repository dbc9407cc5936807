/*
 * Places the ranking fragment that QuotationManager returns into the demo's main screen and checks
 * it end to end. The checks cover the request sent, nine group headers in a fixed order and the
 * first row of the first group. Clicking that row must start CommodityDetailActivity for 2001,
 * whose title fills in once the commodity's attributes arrive. The back button must then remove
 * the fragment.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.QuotationDemo;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketRankFragmentTest {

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
	public void rankingPageOfTheHostShowsNineGroupsAndOpensACommodity() throws Exception {
		TestMainActivity main = QuotationDemo.connect();
		// 宿主首页打开排行页：加到回退栈
		Fragment rank = QuotationManager.getInstance().getMarketSortView();
		// addToBackStack lets the fragment's back button pop the transaction;
		// executePendingTransactions applies the commit at once, so the list can be found by id on
		// the next line.
		main.getSupportFragmentManager().beginTransaction().add(R.id.container, rank).addToBackStack(null).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.list_market_rank);
		// A child in group 0 means ranking data has arrived and been bound to the adapter.
		Start.idleUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) > 0);
		assertTrue(demo.standIn.requests().contains("TCP 27 2 10"));
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(9, adapter.getGroupCount());
		String groups = "";
		// Each header is asked of the adapter with no view to reuse, so texts can read it without
		// the list laying it out.
		for (int i = 0; i < 9; i++) {
			groups += texts(adapter.getGroupView(i, true, null, list));
		}
		assertEquals("涨幅榜|跌幅榜|振幅榜|五分钟涨幅榜|五分钟跌幅榜|量比榜|委比前十|委比后十|成交额榜|", groups);
		// 发售市场只有普洱茶：最新 12.80，涨幅 6.67%
		String child = texts(adapter.getChildView(0, 0, false, null, list));
		// startsWith allows further cells after the rise; 12.80 with a rise of 6.67% fits a
		// previous price of 12.00, since 0.80 / 12.00 = 6.67%.
		assertTrue(child, child.startsWith("普洱茶|2001|发售市场|12.80|6.67%"));

		// The flat position of the first child of the first group is clicked, as a real tap on
		// that row would be.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2001", detail.getStringExtra("commodityId"));
		// 详情的标题带名称：商品属性在打开后才到
		TextView title = (TextView) Robolectric.buildActivity(CommodityDetailActivity.class, detail).setup().get()
				.findViewById(R.id.tv_commodity_detail_title);
		// The title is read after the attributes request for 2001 has been recorded and settle has
		// let the reply reach the screen.
		Start.idleUntil(() -> demo.standIn.requests().contains("TCP 3 02 2001"));
		Start.settle();
		assertEquals("普洱茶 2001", title.getText().toString());

		main.findViewById(R.id.imgBtn_back).performClick();
		Start.settle();
		// After the pop the fragment may still be mid-removal, so either removing or no longer
		// added counts as gone.
		assertTrue(rank.isRemoving() || !rank.isAdded());
	}
}
