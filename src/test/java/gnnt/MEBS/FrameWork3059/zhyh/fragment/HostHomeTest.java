/*
 * Tests the home tab of the main screen, with its quotes and news, against StandIn. setUp goes
 * through the start screen to MainActivity and clicks the home tab. It waits until a ddrank
 * request is logged and a rank row's text is on screen, then keeps the home fragment's child
 * FragmentManager, which holds the pages opened from the function area. The request log is the
 * main probe: count tallies how often a request fragment appears in it, and tests compare counts
 * taken before and after an action. The tests cover ads, the top-five ranks and their one-minute
 * refresh, function-area pages with the back key, the new-purchase list and the ad detail page.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.activity.ADDetailActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.NewPurchaseActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.Start;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

/**
 * 主界面的首页（行情资讯）标签：广告、功能区打开的各页、每分钟刷新的排行榜、新品申购入口，以及返回键
 */
@RunWith(RobolectricTestRunner.class)
public class HostHomeTest {
	private StandIn standIn;
	private MainActivity main;
	private FragmentManager homeFm;

	@Before
	public void setUp() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
		SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		Start.idleUntil(() -> shadowOf(init).peekNextStartedActivity() != null);
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(init).getNextStartedActivity()).setup().get();
		main.findViewById(R.id.rdbtn_main).performClick();
		// Both conditions are needed: the ddrank request shows the ranks were asked for, and the
		// rank text shows the reply has been drawn.
		Start.idleUntil(() -> count("<REQ name=\"ddrank\">") > 0 && Start.texts(root()).contains("锌锭延期"));
		homeFm = main.getSupportFragmentManager().findFragmentByTag("home_tag").getChildFragmentManager();
	}

	@After
	public void tearDown() {
		QuotationManager.getInstance().destory();
		MemoryData.getInstance().destroy();
		ActivitysManager.getInstance().setStop(true);
		// MainADFragment.flag is static and the tests wait on it before touching the ads, so it is
		// reset to keep the next test from seeing a stale true.
		MainADFragment.flag = false;
		standIn.stop();
	}

	/**
	 * Searching the whole decor view finds views inside child fragments and the tab bar alike.
	 */
	View root() {
		return main.getWindow().getDecorView();
	}

	int count(String text) {
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one equals
		// occurrences, even at the very end; Pattern.quote makes the brackets and quotes literal.
		// E.g. "xAyA" split on "A" gives ["x","y",""], 3 - 1 = 2; with no match there is one piece
		// and the count is 0.
		return standIn.requests().split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	@Test
	public void theHomeTabShowsTheAdsTheFunctionAreaTheTop5RanksAndTheNewPurchaseEntry() throws Exception {
		assertFalse(main.getSupportFragmentManager().findFragmentByTag("trade_tag").isVisible());
		String log = standIn.requests();
		assertTrue(log, log.contains("<REQ name=\"getad\"><SCBH>2</SCBH><TYPE>0</TYPE></REQ>"));
		// N=5 is the home tab's top-five request; the full rank pages ask with N=-1, as the next
		// test shows.
		assertTrue(log, log.contains("<REQ name=\"tzprank\"><N>5</N></REQ>") && log.contains("<REQ name=\"ddrank\"><N>5</N></REQ>"));
		String texts = Start.texts(root());
		// Start.texts writes each text in brackets one after another, so this also checks the
		// order of the rank tabs.
		assertTrue(texts, texts.contains("[资讯][融交易排行][融延期交收排行][市场排行]"));
		assertTrue(texts, texts.contains("[1  东北大米(600101)  +8.62%]") && texts.contains("[5  锌锭延期(ZN05)  -2.80%]"));
		assertTrue(texts, texts.contains("[新品申购]"));
		// 两条广告，图片取自资讯信息服务器
		Start.idleUntil(() -> MainADFragment.flag);
		ViewPager ads = (ViewPager) root().findViewById(R.id.vp_home_ad);
		assertEquals(2, ads.getAdapter().getCount());
		Start.idleUntil(() -> standIn.requests().contains("GET /framework/ad31.png"));

		// 排行榜每分钟刷新
		int before = count("<REQ name=\"tzprank\">");
		// Moving the main looper's clock on by a minute fires the refresh once; the wait covers
		// the request leaving the main thread, and the equality checks exactly one was sent.
		ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
		Start.idleUntil(() -> count("<REQ name=\"tzprank\">") > before);
		assertEquals(before + 1, count("<REQ name=\"tzprank\">"));

		// 切到延期交收排行
		main.findViewById(R.id.rdbtn_home_timebargin).performClick();
		ShadowLooper.idleMainLooper();
		// Page index 1 is the second rank page, the one selected by the deferred-delivery button.
		assertEquals(1, ((ViewPager) root().findViewById(R.id.vp_home_rank)).getCurrentItem());
	}

	@Test
	public void theFunctionAreaOpensThePagesOfManagerHomeAndBackClosesThemAfterTheKeyboard() throws Exception {
		root().findViewById(R.id.tv_function_issue_rank).performClick();
		// One N=-1 request and five list rows show the full rank page was opened and filled once.
		Start.idleUntil(() -> count("<REQ name=\"tzprank\"><N>-1</N></REQ>") == 1 && listRows() == 5);
		// 再按一次：排行页已在，不再叠一页
		root().findViewById(R.id.tv_function_issue_rank).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, count("<REQ name=\"tzprank\"><N>-1</N></REQ>"));
		assertEquals(1, homeFm.getBackStackEntryCount());

		// 返回键：先收起交易键盘，再交给显示中的页面
		main.findViewById(R.id.keyboard).setVisibility(View.VISIBLE);
		main.onBackPressed();
		assertEquals(View.GONE, main.findViewById(R.id.keyboard).getVisibility());
		assertEquals(1, homeFm.getBackStackEntryCount());
		// The second back pops the rank page off the home child stack, and the activity must not
		// finish while the home tab shows.
		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(0, homeFm.getBackStackEntryCount());
		assertFalse(main.isFinishing());

		root().findViewById(R.id.tv_function_timebargain_rank).performClick();
		Start.idleUntil(() -> count("<REQ name=\"ddrank\"><N>-1</N></REQ>") == 1 && listRows() == 5);
		main.onBackPressed();
		ShadowLooper.idleMainLooper();

		root().findViewById(R.id.tv_function_news).performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(homeFm.findFragmentByTag("NEWS"));
		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertNull(homeFm.findFragmentByTag("NEWS"));

		// The market-sort page is whatever fragment QuotationManager supplies, so classes are
		// compared rather than a named type.
		root().findViewById(R.id.tv_function_market_sort).performClick();
		ShadowLooper.idleMainLooper();
		Fragment market = homeFm.findFragmentByTag("MARKET");
		assertEquals(QuotationManager.getInstance().getMarketSortView().getClass(), market.getClass());
	}

	int listRows() {
		ListView list = (ListView) root().findViewById(R.id.lv_rank);
		// Gives -1 while the list or its adapter is missing, so a wait on a row count can't match
		// before the list exists.
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	@Test
	public void theNewPurchaseEntryListsTheCommoditiesAboutToOpen() throws Exception {
		root().findViewById(R.id.rl_issue).performClick();
		// The new-purchase entry starts its activity during the click, so the intent is read
		// without idling.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NewPurchaseActivity.class.getName(), next.getComponent().getClassName());
		NewPurchaseActivity purchase = Robolectric.buildActivity(NewPurchaseActivity.class, next).setup().get();
		ListView list = (ListView) purchase.findViewById(R.id.lv_new_purchase);
		// The list is filled after the jjsgsp reply, so the wait is on the adapter being set
		// rather than on a fixed delay.
		Start.idleUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("五常稻花香(600621)  2026-12-18  12.50", list.getAdapter().getItem(0));
		assertTrue(standIn.requests().contains("<REQ name=\"jjsgsp\">"));
	}

	@Test
	public void anAdOpenedInTheAppShowsItsPageInTheAdDetail() throws Exception {
		Start.idleUntil(() -> MainADFragment.flag);
		ViewPager ads = (ViewPager) root().findViewById(R.id.vp_home_ad);
		// Child 0 of the pager is the first ad's view; clicking it opens ADDetailActivity, whose
		// WebView gets the ad's page under the StandIn base.
		ads.getChildAt(0).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ADDetailActivity.class.getName(), next.getComponent().getClassName());
		ADDetailActivity detail = Robolectric.buildActivity(ADDetailActivity.class, next).setup().get();
		assertEquals(standIn.base() + "/framework/ad31.html",
				shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
