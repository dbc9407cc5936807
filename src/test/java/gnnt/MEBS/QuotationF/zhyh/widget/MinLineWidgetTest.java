/*
 * Embeds the host's minute-line widget into the demo activity. It checks that the widget asks the
 * quotation server for its commodity and that the reply lands in the service's per-commodity
 * cache.
 */
package gnnt.MEBS.QuotationF.zhyh.widget;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationDemo;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinLineWidgetTest {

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
	public void minuteLineWidgetOfTheHostAsksForItsCommodity() throws Exception {
		TestMainActivity main = QuotationDemo.connect();
		for (QuotationStartInfoVO.FrameMarketInfo info : QuotationManager.getInstance().getQuotationStartInfo().getMarketList()) {
			// Gives each frame market a numeric ID: hq market "01" becomes 1 and every other
			// becomes 2. With this mapping, a CommodityVO for market 1 and commodity 1002 resolves
			// to quotation market "01".
			info.marketID = "01".equals(info.hqMarketID) ? 1 : 2;
		}
		CommodityVO vo = new CommodityVO();
		vo.setMarketId(1);
		vo.setCommodityId("1002");
		I_QuotationInterface.IMinLineWidget widget = QuotationManager.getInstance().getTimeLineViewByCommodityVO(vo);
		// commitNow attaches the fragment at once, so the widget can start asking before the wait
		// below.
		main.getSupportFragmentManager().beginTransaction().add(R.id.container, (Fragment) widget).commitNow();
		Start.idleUntil(() -> demo.standIn.requests().contains("TCP 6 1 01 1002 0 0"));
		// Repeats the wait's condition, with the whole request log as the failure message.
		assertTrue(demo.standIn.requests(), demo.standIn.requests().contains("TCP 6 1 01 1002 0 0"));
		// 分时数据存在控件的缓存中（市场 01、商品 1002）
		Start.idleUntil(() -> {
			gnnt.MEBS.QuotationF.zhyh.vo.MinLineCommodityData d = QuotationConnectionService.getInstance()
					.getMinLineWidgetCommodityData(new CommodityInfo("01", "1002"));
			return d != null && d.quote != null && d.minLineList != null && !d.minLineList.isEmpty();
		});
		// The price is compared exactly, as a float, with the value served by StandIn.
		assertTrue(QuotationConnectionService.getInstance().getMinLineWidgetCommodityData(new CommodityInfo("01", "1002")).quote.curPrice == 47.6f);
		// Stops the widget's requests before teardown.
		widget.stopAsk();
	}
}
