/*
 * Runs the full news screen of TestActivity against StandIn. setUp builds the activity and waits
 * until the first channel page shows "早盘综述". The first test checks the startup requests, paging in
 * both directions, the database cache, the detail page with its share panel, and the server-name
 * toast. The second test goes from history search to the results and back, then reopens search.
 * page() finds channel pages by mode id, and next() builds the activity from the last started
 * intent, because Robolectric does not run it.
 */
package gnnt.MEBS.newsprodamation.zhyh.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gnnt.MEBS.Start;
import gnnt.MEBS.newsprodamation.zhyh.NPTests;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsHistorySearchActivity;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsSearchActivity;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.fragment.NewsPageFragment;
import standin.StandIn;

/** 资讯：演示入口 TestActivity 打开的资讯页，对着模拟服务器 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityNewsTest {
	private StandIn standIn;
	private TestActivity activity;
	private View news;

	@Before
	public void setUp() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
		activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		news = activity.getSupportFragmentManager().findFragmentByTag("NewsFragment").getView();
		// The page may be missing or still empty while loading, hence the combined condition.
		Start.idleUntil(() -> page(0) != null && NPTests.texts(page(0).getView()).contains("早盘综述"));
	}

	@After
	public void tearDown() {
		NPTests.reset();
		standIn.stop();
	}

	/** 当前资讯页中第 index 个栏目的列表页 */
	private NewsPageFragment page(int index) {
		Fragment newsFragment = activity.getSupportFragmentManager().findFragmentByTag("NewsFragment");
		for (Fragment f : newsFragment.getChildFragmentManager().getFragments()) {
			// Index i maps to mode id i + 1. There is no view check here; callers rely on setUp's
			// wait.
			if (f instanceof NewsPageFragment && f.getArguments().getInt("EXTRA_MODE_ID") == index + 1) {
				return (NewsPageFragment) f;
			}
		}
		return null;
	}

	private PullToRefreshListView list(int index) {
		return (PullToRefreshListView) page(index).getView().findViewById(R.id.list_news_page);
	}

	private <T extends Activity> T next(Activity from, Class<T> type) {
		// Checking the target class first makes a wrong launch fail here rather than later.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void newsChannelsListPagingCacheDetailAndServerName() throws Exception {
		RadioGroup tabs = (RadioGroup) news.findViewById(R.id.radiogroup_news_nav);
		assertEquals("[要闻][市场动态][行业研究][政策法规]", NPTests.texts(tabs));
		String log = standIn.requests();
		assertTrue(log.contains("<REQ name=\"getmode\"><PINSCODE>demo</PINSCODE><SESSIONID>1</SESSIONID><UPTIME>0</UPTIME>"));
		assertTrue(log.contains("<REQ name=\"gettop\">"));
		assertTrue(log.contains("<TYPE>2</TYPE>") && log.contains("<TYPE>5</TYPE>"));
		assertTrue(log.contains("<MID>1</MID><ID>0</ID><COUNT>0</COUNT>"));
		// 置顶资讯在横幅中，第一页 10 条加上第 3 位的列表广告（另有下拉头、横幅头和上拉尾）
		assertTrue(NPTests.texts(page(0).getView()).contains("年终盘点：大宗农产品全年走势回顾"));
		ListView listView = list(0).getRefreshableView();
		// Three extra rows plus ten news and one ad: 3 + 11 = 14.
		assertEquals(3 + 11, listView.getAdapter().getCount());
		NewsDBManager db = NewsDBManager.getInstance(activity);
		// Ids 12 down to 3 are cached: the maximum is 12, and there are ten rows below 13.
		assertEquals(12, db.getMaxNewsId(1));
		assertEquals(10, db.queryNewsByID(1, 13, 12).size());

		// 上拉：本地没有 2 号以下的资讯，向服务器要 ID=3 以前的 10 条，得到 2、1 两条
		NPTests.pull(list(0), true);
		// The reply adds ids 2 and 1, so there are 3 + 13 rows and twelve cached rows below 13.
		Start.idleUntil(() -> listView.getAdapter().getCount() == 3 + 13);
		assertTrue(standIn.requests().contains("<MID>1</MID><ID>3</ID><COUNT>-10</COUNT>"));
		assertEquals(12, db.queryNewsByID(1, 13, 12).size());
		// 下拉：问比 12 新的，没有更新，列表不变
		NPTests.pull(list(0), false);
		// 12 is the cached maximum; COUNT 0 here asks for anything newer.
		Start.idleUntil(() -> standIn.requests().contains("<MID>1</MID><ID>12</ID><COUNT>0</COUNT>"));
		// Waits for the refresh to end so the count below is taken from the settled list.
		Start.idleUntil(() -> false == list(0).isRefreshing());
		assertEquals(3 + 13, listView.getAdapter().getCount());

		// 点击第一条打开详情页，网页来自信息服务地址，可分享
		listView.performItemClick(listView.getChildAt(2), 2, 2);
		// Position 2 is past the two header rows, so it is the newest item, id 12.
		NewsDetailActivity detail = next(activity, NewsDetailActivity.class);
		PullToRefreshWebView web = (PullToRefreshWebView) detail.findViewById(R.id.webview_news);
		// mid 1 and id 12 identify the clicked item.
		String url = standIn.base() + "/news_notice/news.html?mid=1&id=12";
		assertEquals(url, shadowOf(web.getRefreshableView()).getLastLoadedUrl());
		// 分享面板的“复制链接”：剪贴板中是详情页的地址
		detail.findViewById(R.id.tv_share).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(gnnt.MEBS.shareSDK.R.id.share_grid);
		// The share grid fills asynchronously, so the test waits for the copy-link item before
		// clicking it.
		Start.idleUntil(() -> Start.withText(grid, "复制链接") != null);
		View copy = Start.withText(grid, "复制链接");
		grid.performItemClick(copy, grid.getPositionForView(copy), 0);
		ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		detail.findViewById(R.id.imgBtn_back).performClick();
		// The back button finishes the detail activity.
		assertTrue(detail.isFinishing());

		// 点标题显示服务器名称
		news.findViewById(R.id.tv_news_title).performClick();
		// The toast text comes from StandIn's reply, so the test polls for it.
		Start.idleUntil(() -> "模拟资讯服务器".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("模拟资讯服务器", ShadowToast.getTextOfLatestToast());
		// The toast does not cover or replace the news page.
		assertTrue(news.isShown());
	}

	@Test
	public void searchCachedNewsWithHistory() throws Exception {
		news.findViewById(R.id.imgBtn_search).performClick();
		NewsHistorySearchActivity history = next(activity, NewsHistorySearchActivity.class);
		((EditText) history.findViewById(R.id.edt_text)).setText("玉米");
		history.findViewById(R.id.btn_search).performClick();
		NewsSearchActivity search = next(history, NewsSearchActivity.class);
		// 两个已加载的栏目各缓存了一条标题含“玉米”的资讯
		ListView results = (ListView) search.findViewById(R.id.listview_news_search);
		// Exactly two results, one from each channel whose cache was loaded.
		assertEquals(2, results.getAdapter().getCount());
		assertTrue(NPTests.texts(results).contains("早盘综述：玉米现货价格小幅走高"));
		search.findViewById(R.id.imgBtn_back).performClick();
		assertTrue(search.isFinishing());
		// 再次进入搜索页，历史中有“玉米”和清除项
		news.findViewById(R.id.imgBtn_search).performClick();
		NewsHistorySearchActivity again = next(activity, NewsHistorySearchActivity.class);
		// The history shows the searched term followed by the clear entry.
		assertEquals("[玉米][清除历史搜索]", NPTests.texts(again.findViewById(R.id.lv_news_history)));
		again.findViewById(R.id.imgBtn_back).performClick();
		assertTrue(again.isFinishing());
	}
}
