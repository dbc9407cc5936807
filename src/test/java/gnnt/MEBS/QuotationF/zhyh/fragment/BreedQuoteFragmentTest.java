/*
 * Checks the breed quote view behind the trade tab. After connecting, the breed group lists its
 * breeds and the table fills with the first selected breed's commodities. Choosing the other breed
 * replaces the rows with its commodities. Each step also checks the recorded request text for the
 * market asked about.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.texts;
import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import gnnt.MEBS.QuotationF.zhyh.QuotationDemo;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BreedQuoteFragmentTest {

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
	public void tradeTabListsTheBreedsAndTheirCommoditiesInEveryMarket() throws Exception {
		TestMainActivity main = QuotationDemo.connect();
		main.findViewById(R.id.rbtn_trade).performClick();
		// The breed group and table are looked up only after settle, once the tab's views are in
		// place.
		Start.settle();
		View breeds = main.findViewById(R.id.rg_breed_quote);
		View table = main.findViewById(R.id.breedQuoteView);
		// 发售类（第一个交易类型）的品种
		Start.idleUntil(() -> texts(table).contains("普洱茶"));
		// The first selection shows 普洱茶, and the group lists 茶叶 before 金属.
		assertEquals("茶叶|金属|", texts(breeds));
		assertTrue(demo.standIn.requests().contains("TCP 25 1"));
		assertTrue(texts(table), texts(table).contains("普洱茶|2001|12.80|"));
		assertTrue(demo.standIn.requests().contains("TCP 26 02 11 0 0 1 50"));

		// withText finds the visible 金属 button; clicking it sends a request for market 01 and
		// drops the 普洱茶 rows.
		withText(breeds, "金属").performClick();
		Start.idleUntil(() -> texts(table).contains("红铜"));
		String rows = texts(table);
		assertTrue(rows, rows.contains("白银|1001|5.10|") && !rows.contains("普洱茶"));
		assertTrue(demo.standIn.requests().contains("TCP 26 01 12 0 0 1 50"));
	}
}
