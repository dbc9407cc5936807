/*
 * Checks how news list pages cache server ids that have gaps. setUp rewrites getnews.xml: its
 * twelve news ids become the values in SPARSE, and "COUNT 10" becomes "COUNT 4". It hands the
 * copied directory to StandIn through standin.dir and clears that property afterwards. The test
 * loads channel 1 and pages up from the server once. It then resets the singletons and reopens the
 * page to show that the first screen comes from the database cache and only the tail goes back to
 * the server.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gnnt.MEBS.Start;
import gnnt.MEBS.newsprodamation.zhyh.NPTests;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.adapter.NewsListAdapter;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.test.TestActivity;
import standin.StandIn;

/** 资讯列表的分页和缓存补号：服务器的资讯号不连续时，本地用占位行补齐，翻页时跳过占位行 */
@RunWith(RobolectricTestRunner.class)
public class NewsPageFragmentTest {
	/** 模板中 12 条资讯改用的不连续资讯号（从新到旧） */
	private static final int[] SPARSE = {30, 27, 26, 22, 21, 18, 17, 15, 12, 11, 8, 5};
	private StandIn standIn;
	private TestActivity activity;

	@Before
	public void setUp() throws Exception {
		System.setProperty("standin.dir", NPTests.replies("getnews.xml", text -> {
			// The replacement runs before matching. The i-th NEWSID in the document gets
			// SPARSE[i], so more than twelve matches would overrun the array.
			Matcher m = Pattern.compile("<NEWSID>(\\d+)</NEWSID>").matcher(text.replace("COUNT 10", "COUNT 4"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; m.find(); i++) {
				// The replacement holds only digits and tag text, so there is no $ or backslash
				// for appendReplacement to interpret.
				m.appendReplacement(sb, "<NEWSID>" + SPARSE[i] + "</NEWSID>");
			}
			return m.appendTail(sb).toString();
		}).getPath());
		standIn = StandIn.start();
		Start.pointAt(standIn);
	}

	@After
	public void tearDown() {
		NPTests.reset();
		standIn.stop();
		System.clearProperty("standin.dir");
	}

	/**
	 * Returns null until the nested page for channel id 1 exists and has its view; open() polls on
	 * this.
	 */
	private NewsPageFragment firstPage() {
		Fragment newsFragment = activity.getSupportFragmentManager().findFragmentByTag("NewsFragment");
		for (Fragment f : newsFragment.getChildFragmentManager().getFragments()) {
			if (f instanceof NewsPageFragment && f.getArguments().getInt("EXTRA_MODE_ID") == 1 && f.getView() != null) {
				return (NewsPageFragment) f;
			}
		}
		return null;
	}

	private PullToRefreshListView list() {
		return (PullToRefreshListView) firstPage().getView().findViewById(R.id.list_news_page);
	}

	/** 列表中显示的资讯号（不含广告） */
	private List<String> shownIds() {
		// The ListView's adapter is a HeaderViewListAdapter because the list has header and footer
		// views; unwrapping it gives plain data positions.
		NewsListAdapter adapter = (NewsListAdapter) ((android.widget.HeaderViewListAdapter) list().getRefreshableView().getAdapter()).getWrappedAdapter();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			NewsResponseVO.News news = adapter.getItem(i);
			// Ad rows are left out so the ids can be compared directly with SPARSE.
			if (!news.isAD()) {
				ids.add(news.getNewsID());
			}
		}
		return ids;
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		Start.idleUntil(() -> firstPage() != null && !shownIds().isEmpty());
	}

	@Test
	public void gapsAreFilledWithPlaceholdersAndSkippedWhenPaging() throws Exception {
		open();
		// With COUNT 4 the first screen is the four newest ids.
		assertEquals("[30, 27, 26, 22]", shownIds().toString());
		NewsDBManager db = NewsDBManager.getInstance(activity);
		// Lookups read below the given id: below 30 is placeholder 29, which has a null title, and
		// below 23 is the real 22.
		assertNull(db.queryNewsByID(1, 30, 1).get(0).getTitle()); // 29 号是占位行
		assertEquals("22", db.queryNewsByID(1, 23, 1).get(0).getNewsID());

		// 上拉：21 号不在本地，向服务器要 22 号以前的 10 条，回来 8 条
		NPTests.pull(list(), true);
		// The second reply holds 21, 18, 17, 15, 12, 11, 8 and 5, so 4 + 8 = 12 ids are shown.
		Start.idleUntil(() -> shownIds().size() == 12);
		assertTrue(standIn.requests().contains("<MID>1</MID><ID>22</ID><COUNT>-10</COUNT>"));
		assertEquals("[30, 27, 26, 22, 21, 18, 17, 15, 12, 11, 8, 5]", shownIds().toString());
		assertNull(db.queryNewsByID(1, 11, 1).get(0).getTitle()); // 10 号是占位行
		// No placeholders are written under the oldest id returned.
		assertTrue(db.queryNewsByID(1, 5, 1).isEmpty()); // 4 号以下没有

		// 重新打开：首屏从缓存中跳过占位行取 10 条
		NPTests.reset();
		open();
		// Ten real rows come from the cache, skipping the placeholders between them: 30 down to
		// 11.
		assertEquals("[30, 27, 26, 22, 21, 18, 17, 15, 12, 11]", shownIds().toString());
		// 上拉：8、5 号在缓存中，4 号不在时才向服务器要剩下的 8 条
		NPTests.pull(list(), true);
		// 8 and 5 are served from the cache, so the request starts at 5 and asks for 10 - 2 = 8.
		Start.idleUntil(() -> standIn.requests().contains("<MID>1</MID><ID>5</ID><COUNT>-8</COUNT>"));
		Start.idleUntil(() -> shownIds().size() == 12);
		assertEquals("[30, 27, 26, 22, 21, 18, 17, 15, 12, 11, 8, 5]", shownIds().toString());
		// A full page requested from 11 would mean the cached rows were ignored.
		assertFalse(standIn.requests().contains("<MID>1</MID><ID>11</ID><COUNT>-10</COUNT>"));
	}
}
