/*
 * Robolectric tests of CommodityDetailActivity against the quotation demo. Each test connects a
 * TestMainActivity through QuotationDemo, opens the detail screen with the intent
 * QuotationManager.gotoCommodityQuote produces, and waits with Start.settle or Start.idleUntil for
 * the demo server's replies. The tests page through the minute line, K line and bills, checking
 * which page holds the current mark and what the server was asked. They also apply a ChangeInfo to
 * the bottom bar, route a buy through a proxy framework interface, and recreate the screen to
 * check the restored pages. Setup maps host markets onto trade market ids that open() and the buy
 * test rely on.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationDemo;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.draw.paintview.KLineView;
import gnnt.MEBS.QuotationF.zhyh.fragment.BaseGraphFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.BillDetailFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.KLineFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MinLineFragment;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.BillDetailCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineData;
import gnnt.MEBS.Start;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs with Robolectric's native graphics, so the chart views measure and draw through real
 * graphics code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommodityDetailActivityTest {

	private QuotationDemo demo;
	private TestMainActivity main;

	@Before
	public void start() throws Exception {
		demo = new QuotationDemo();
		QuotationDemo.marketsChosen();
		// The returned TestMainActivity is the activity that launches the detail screen in open().
		main = QuotationDemo.connect();
		// 宿主给的市场：交易市场 1 对应行情市场 01
		for (QuotationStartInfoVO.FrameMarketInfo info : QuotationManager.getInstance().getQuotationStartInfo().getMarketList()) {
			// Host market 01 becomes trade market 1 and every other market becomes 2; open()
			// passes trade market 1 and expects quotation market 01 in the intent, and the buy
			// test expects "1" as the trade market.
			info.marketID = "01".equals(info.hqMarketID) ? 1 : 2;
		}
	}

	@After
	public void stop() {
		demo.stop();
	}

	/**
	 * Goes through gotoCommodityQuote so the real intent, including any ChangeInfo, reaches the
	 * activity; Start.settle then lets the pages resume and start their requests.
	 */
	private CommodityDetailActivity open(QuotationStartInfoVO.ChangeInfo changeInfo) throws Exception {
		CommodityVO vo = new CommodityVO();
		vo.setMarketId(1);
		vo.setCommodityId("1001");
		QuotationManager.getInstance().gotoCommodityQuote(main, vo, E_KLineOrMin.MINLINE, changeInfo, false);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("01", intent.getStringExtra("marketId"));
		CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
		Start.settle();
		return detail;
	}

	private static <T extends Fragment> T page(CommodityDetailActivity detail, Class<T> type) {
		// Returns the first fragment of the given type held by the activity's manager, or null;
		// the pager's pages are among these fragments.
		for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	private static void tap(View view, float x, float y) throws InterruptedException {
		// Sends a down and an up at the same point 20 ms apart, then settles so any request the
		// tap starts can run.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
		Start.settle();
	}

	@Test
	public void minuteChartKLineWithHistoryAndTradesPagedOneAfterAnother() throws Exception {
		CommodityDetailActivity detail = open(null);
		// The title is the commodity name from the property table, a space, then the id.
		assertEquals("白银 1001", ((TextView) detail.findViewById(R.id.tv_commodity_detail_title)).getText().toString());
		// 分时页为当前页：行情、分时、成交
		MinLineFragment minLine = page(detail, MinLineFragment.class);
		Start.idleUntil(() -> minLine.getCurQuote() != null);
		assertTrue(minLine.getIsCurrent());
		assertEquals(5.10f, minLine.getCurQuote().curPrice, 0);
		assertTrue(demo.standIn.requests().contains("TCP 6 1 01 1001 0 0"));
		// The first dot follows the minute page.
		assertTrue(((android.view.ViewGroup) detail.findViewById(R.id.ll_commodity_detail_dots)).getChildAt(0).isSelected());

		// 翻到K线：分时停，K线开始；日线 2 根，不满一屏时从历史文件 2、1 各补 2 根
		detail.mViewPager.setCurrentItem(1, false);
		Start.settle();
		KLineFragment kLine = page(detail, KLineFragment.class);
		assertFalse(minLine.getIsCurrent());
		assertTrue(kLine.getIsCurrent());
		KLineView kLineView = find(kLine.getView(), KLineView.class);
		Start.idleUntil(() -> kLineView.getCurData().length == 6);
		String log = demo.standIn.requests();
		assertTrue(log.contains("TCP 21 01 1001 0 0"));
		assertTrue(log, log.contains("GET /01/1001/day/2.zip") && log.contains("GET /01/1001/day/1.zip"));
		KLineData[] days = kLineView.getCurData();
		// The bars are ordered oldest first, and the newest one closes at the current price 5.10.
		assertEquals(202612070000L, days[0].date);
		assertEquals(202612140000L, days[5].date);
		assertEquals(5.10f, days[5].closePrice, 0);

		// 点周期栏的“月线”：请求月K线（类型 2）
		tap(kLineView, kLineView.getWidth() * 2.5f / 7, 10);
		assertEquals(KLineView.CYCLE_MONTH, kLineView.getCurrentCycle());
		Start.idleUntil(() -> kLineView.getCurData().length == 1);
		assertTrue(demo.standIn.requests().contains("TCP 21 01 1001 2 0"));
		assertEquals(202611000000L, kLineView.getCurData()[0].date);
		// 点“5分”：五分钟线
		tap(kLineView, kLineView.getWidth() * 3.5f / 7, 10);
		Start.idleUntil(() -> demo.standIn.requests().contains("TCP 21 01 1001 5 0"));
		assertEquals(KLineView.CYCLE_MIN5, kLineView.getCurrentCycle());

		// 翻到成交明细：逐笔 4 笔
		detail.mViewPager.setCurrentItem(2, false);
		Start.settle();
		BillDetailFragment bill = page(detail, BillDetailFragment.class);
		assertTrue(bill.getIsCurrent());
		assertFalse(kLine.getIsCurrent());
		// The bills are read from the private field mCommodityData by reflection.
		Field data = BillDetailFragment.class.getDeclaredField("mCommodityData");
		data.setAccessible(true);
		Start.idleUntil(() -> {
			try {
				BillDetailCommodityData d = (BillDetailCommodityData) data.get(bill);
				return d.detailPageBillDataList != null && d.detailPageBillDataList.size() == 4;
			} catch (IllegalAccessException e) {
				// A reflection failure is rethrown unchecked, so it fails the test.
				throw new AssertionError(e);
			}
		});
		// The fourth and last bill carries the current price 5.10.
		assertEquals(5.10f, ((BillDetailCommodityData) data.get(bill)).detailPageBillDataList.get(3).curPrice, 0);
		assertTrue(((android.view.ViewGroup) detail.findViewById(R.id.ll_commodity_detail_dots)).getChildAt(2).isSelected());
	}

	@Test
	public void buttonsFollowTheChangeInfo() throws Exception {
		QuotationStartInfoVO.ChangeInfo info = new QuotationStartInfoVO.ChangeInfo();
		// Only buy is hidden and only the sell label changes; isHideComment = false leaves the
		// comment button visible, because hideIf only acts on true.
		info.isHideBuy = true;
		info.sellStr = "卖出开仓";
		info.isHideComment = false;
		CommodityDetailActivity detail = open(info);
		assertEquals(View.GONE, detail.findViewById(R.id.tv_commodity_detail_buy).getVisibility());
		assertEquals("卖出开仓", ((TextView) detail.findViewById(R.id.tv_commodity_detail_sell)).getText().toString());
		// 自选：加入后按钮变为删自选，存到挂牌类的 01 市场
		TextView mine = (TextView) detail.findViewById(R.id.tv_commodity_detail_mine);
		assertEquals("加自选", mine.getText().toString());
		mine.performClick();
		assertEquals("删自选", mine.getText().toString());
		// The saved entry is filed under trade type 4, the type that market 01 maps to.
		assertTrue(new SharedPreferenceUtils(detail).isMyCommodity(4, "01", "1001"));
		// 评论、搜索
		detail.findViewById(R.id.tv_commodity_detail_comment).performClick();
		Intent comment = shadowOf(detail).getNextStartedActivity();
		assertEquals(QuotationCommentActivity.class.getName(), comment.getComponent().getClassName());
		detail.findViewById(R.id.imgBtn_commodity_detail_search).performClick();
		assertEquals(CommoditySearchActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// 卖出：框架没有接交易时提示
		detail.findViewById(R.id.tv_commodity_detail_sell).performClick();
		// The toast is the hq_detail_no_trade text, which gotoTrade shows when it finds no
		// framework, no DAO or no trade mode.
		assertEquals("交易模块未接入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyButtonOpensQuickTradeOfTheQuotesMarketThroughTheFramework() throws Exception {
		final Object[][] call = new Object[1][];
		final Fragment quickTrade = new Fragment();
		// The proxy returns a no-op trade interface so the DAO check passes, records the
		// gotoQuickTradeView arguments and returns a plain Fragment; every other method returns
		// null.
		gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface framework = (gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface) java.lang.reflect.Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface.class}, (proxy, method, args) -> {
					if (method.getName().equals("getTradeManagementInterfaceDao")) {
						return (gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface) (code, message) -> { };
					}
					if (method.getName().equals("gotoQuickTradeView")) {
						call[0] = args;
						return quickTrade;
					}
					return null;
				});
		QuotationStartInfoVO startInfo = QuotationManager.getInstance().getQuotationStartInfo();
		// Placed into QuotationManager's private field by reflection, because gotoTrade reads it
		// through getFrameworkInterface.
		Field field = QuotationManager.class.getDeclaredField("mFrameworkInterface");
		field.setAccessible(true);
		field.set(QuotationManager.getInstance(), framework);
		for (QuotationStartInfoVO.FrameMarketInfo info : startInfo.getMarketList()) {
			// Trade mode "4" matches the trade type of market 01, so getTradeMode returns "4".
			info.tradeModeIds = "4";
		}
		CommodityDetailActivity detail = open(null);
		MinLineFragment minLine = page(detail, MinLineFragment.class);
		// Waits for a quote, so the page has a first sell price to hand over.
		Start.idleUntil(() -> minLine.getCurQuote() != null);

		detail.findViewById(R.id.tv_commodity_detail_buy).performClick();
		// The quick-trade fragment is added through a committed transaction, so the test idles
		// until it is attached.
		Start.idleUntil(() -> quickTrade.isAdded());
		assertTrue(quickTrade.isAdded());
		// 交易市场 1（行情市场 01），买入，价格为卖一价
		assertEquals("1", call[0][0]);
		assertEquals("01", call[0][1]);
		assertEquals("1001", call[0][2]);
		assertEquals(1, call[0][3]);
		assertEquals(minLine.getSellFirstPrice(), (Double) call[0][4], 0);
		assertEquals("4", call[0][5]);
	}

	@Test
	public void theRestoredMinuteChartIsCurrentAfterTheScreenIsRecreated() throws Exception {
		// Built directly from getIntentBundle with fromPage 0 and no ChangeInfo.
		Bundle bundle = CommodityDetailActivity.getIntentBundle(0, "01", "1001", E_KLineOrMin.MINLINE, null, false);
		ActivityController<CommodityDetailActivity> controller = Robolectric.buildActivity(CommodityDetailActivity.class,
				new Intent(main, CommodityDetailActivity.class).putExtras(bundle)).setup();
		Start.settle();
		// recreate destroys and rebuilds the activity from saved state; the pager's fragments come
		// back under their tags, and restoredOr must put those same instances in mFragments for
		// the minute page to get the current mark.
		controller.recreate();
		Start.settle();
		// controller.get() now returns the new activity instance.
		MinLineFragment minLine = page(controller.get(), MinLineFragment.class);
		assertTrue("重建后恢复的分时页不是当前页", minLine.getIsCurrent());
	}
}
