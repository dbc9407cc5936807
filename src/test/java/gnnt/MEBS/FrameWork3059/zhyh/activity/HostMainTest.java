/*
 * Drives the app's main screen under Robolectric against a local StandIn server. setUp starts the
 * server and points the app at it with Start.pointAt, then builds SingleInitActivity and waits
 * until it has started its next activity. It keeps that intent so each test can build MainActivity
 * from it. The tests cover the home web-page tab and the notice tab, a detail URL held on the
 * application opening NotificationActivity, and an exit through ActivitysManager that releases
 * memory data and the quotation connection. tearDown clears the URL and those singletons and stops
 * the server.
 */
package gnnt.MEBS.FrameWork3059.zhyh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.RadioButton;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.application.CrashApplication;
import gnnt.MEBS.FrameWork3059.zhyh.fragment.MainPageFragment;
import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.Start;
import gnnt.MEBS.newsprodamation.zhyh.fragment.SingleMarketPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

/**
 * 主界面的其他标签（首页网页、隐藏的公告）、推送通知详情，以及退出时释放各模块
 */
@RunWith(RobolectricTestRunner.class)
public class HostMainTest {
	private StandIn standIn;
	private SingleInitActivity init;
	private Intent mainIntent;

	@Before
	public void setUp() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
		init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		// The start screen launches the main screen asynchronously, so the intent is read only
		// after the wait sees it queued; getNextStartedActivity then takes it off the queue.
		Start.idleUntil(() -> shadowOf(init).peekNextStartedActivity() != null);
		mainIntent = shadowOf(init).getNextStartedActivity();
	}

	@After
	public void tearDown() {
		((CrashApplication) RuntimeEnvironment.getApplication()).detailUrl = null;
		QuotationManager.getInstance().destory();
		MemoryData.getInstance().destroy();
		ActivitysManager.getInstance().setStop(true);
		standIn.stop();
	}

	@Test
	public void theMainPageTabShowsItsWebPageAndTheHiddenNoticeTabStillOpensTheNotices() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		main.findViewById(R.id.rdbtn_main_page).performClick();
		// Runs the queued fragment transaction so the tab's fragment is attached and visible
		// before it is looked up by tag.
		ShadowLooper.idleMainLooper();
		Fragment page = main.getSupportFragmentManager().findFragmentByTag("home_page_tag");
		assertTrue(page instanceof MainPageFragment && page.isVisible());
		// The home page fragment loads a fixed address into its WebView, not one built from the
		// StandIn base.
		assertEquals("https://portal.example", shadowOf((WebView) page.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
		assertFalse(main.getSupportFragmentManager().findFragmentByTag("trade_tag").isVisible());

		((RadioButton) main.findViewById(R.id.rdbtn_notice)).setChecked(true);
		ShadowLooper.idleMainLooper();
		Fragment notice = main.getSupportFragmentManager().findFragmentByTag("notice_tag");
		assertTrue(notice instanceof SingleMarketPageFragment && notice.isVisible());
		assertFalse(page.isVisible());
		// 公告取自 custommarket 给的资讯前置机
		Start.idleUntil(() -> standIn.requests().contains("POST /news_notice/communicateServlet"));
		// The assertion repeats the wait's condition, so the test fails here if the wait returns
		// without the request in the log.
		assertTrue(standIn.requests().contains("POST /news_notice/communicateServlet"));
	}

	@Test
	public void aPushedDetailOpensTheNotificationPage() throws Exception {
		String url = standIn.base() + "/framework/update.html";
		((CrashApplication) RuntimeEnvironment.getApplication()).detailUrl = url;
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		// MainActivity starts the notification page during setup when detailUrl is set, so the
		// next started intent is read without idling.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
		NotificationActivity notification = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
		assertEquals(url, shadowOf((WebView) notification.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void exitTearsDownThePartsAndARestartGoesBackToTheStart() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		// Taken before exit so the later check can show exit replaced the service rather than
		// keeping it.
		QuotationConnectionService quotation = QuotationConnectionService.getInstance();
		ActivitysManager.getInstance().exit(false);
		assertTrue(main.isFinishing());
		assertTrue(ActivitysManager.getInstance().getStop());
		// 内存数据和行情连接都已释放
		assertNull(MemoryData.getInstance().getLogonUserInfo());
		// A different instance shows getInstance built a new service after exit released the old
		// one.
		assertTrue(quotation != QuotationConnectionService.getInstance());

		// 进程里再打开主界面时回到启动页
		MainActivity again = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		assertTrue(again.isFinishing());
		assertEquals(SingleInitActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
