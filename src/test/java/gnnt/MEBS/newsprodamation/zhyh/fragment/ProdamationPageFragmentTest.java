/*
 * Checks the same placeholder scheme for notices. setUp renumbers the twelve NUMBER fields of
 * getnotice.xml with SPARSE and turns "COUNT 10" into "COUNT 3". The test opens the notice tab,
 * checks the first page and its placeholders through ProdamationDBManager, then pages up once to
 * load the rest. A placeholder row is recognised by its null market name.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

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
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.db.ProdamationDBManager;
import gnnt.MEBS.newsprodamation.zhyh.test.TestActivity;
import standin.StandIn;

/** 公告列表的分页和缓存补号：公告序号不连续时本地补占位行（无市场名），翻页时跳过 */
@RunWith(RobolectricTestRunner.class)
public class ProdamationPageFragmentTest {
	/**
	 * Replacement numbers, newest first; the first three make up the COUNT 3 first page.
	 */
	private static final int[] SPARSE = {40, 37, 36, 33, 32, 30, 29, 25, 24, 20, 19, 18};
	private StandIn standIn;
	private TestActivity activity;

	@Before
	public void setUp() throws Exception {
		System.setProperty("standin.dir", NPTests.replies("getnotice.xml", text -> {
			// Same rule as in the news test: the i-th NUMBER gets SPARSE[i], so the template must
			// hold at most twelve of them.
			Matcher m = Pattern.compile("<NUMBER>(\\d+)</NUMBER>").matcher(text.replace("COUNT 10", "COUNT 3"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; m.find(); i++) {
				m.appendReplacement(sb, "<NUMBER>" + SPARSE[i] + "</NUMBER>");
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
	 * Returns null until ProdamationFragment exists and one of its child pages has a view; the
	 * first such page is used.
	 */
	private ProdamationPageFragment firstTab() {
		Fragment prodamation = activity.getSupportFragmentManager().findFragmentByTag("ProdamationFragment");
		if (prodamation == null) {
			return null;
		}
		for (Fragment f : prodamation.getChildFragmentManager().getFragments()) {
			if (f instanceof ProdamationPageFragment && f.getView() != null) {
				return (ProdamationPageFragment) f;
			}
		}
		return null;
	}

	private List<Long> shownNumbers() {
		android.widget.ListView list = ((PullToRefreshListView) firstTab().getView().findViewById(R.id.list_prodamation_page)).getRefreshableView();
		List<Long> numbers = new ArrayList<Long>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Only NoticeInfo items are collected, so any other adapter rows are skipped.
			if (item instanceof NoticeResponseVO.NoticeInfo) {
				numbers.add(((NoticeResponseVO.NoticeInfo) item).getNumber());
			}
		}
		return numbers;
	}

	@Test
	public void numberGapsAreFilledWithPlaceholdersAndSkippedWhenPaging() throws Exception {
		activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		// firstTab keeps returning null until this click has added the notice fragment.
		activity.findViewById(R.id.rb_prodamation).performClick();
		Start.idleUntil(() -> firstTab() != null && !shownNumbers().isEmpty());
		assertEquals("[40, 37, 36]", shownNumbers().toString());
		ProdamationDBManager db = ProdamationDBManager.getInstance(activity);
		// Market id -1 is the same value the request log shows. Below 39 is placeholder 38, with
		// no market name; below 38 is the real 37.
		assertNull(db.queryProdamation(-1, 39, 1).get(0).getMarketName()); // 38 号是占位行
		assertEquals(37, db.queryProdamation(-1, 38, 1).get(0).getNumber());

		// 上拉：35 号不在本地，向服务器要 36 号以前的 10 条
		NPTests.pull((PullToRefreshListView) firstTab().getView().findViewById(R.id.list_prodamation_page), true);
		Start.idleUntil(() -> shownNumbers().size() == 12);
		// The reply adds the nine numbers from 33 to 18, giving 3 + 9 = 12.
		assertTrue(standIn.requests().contains("<ID>36</ID><MARKETID>-1</MARKETID><COUNT>-10</COUNT>"));
		assertEquals("[40, 37, 36, 33, 32, 30, 29, 25, 24, 20, 19, 18]", shownNumbers().toString());
		assertNull(db.queryProdamation(-1, 32, 1).get(0).getMarketName()); // 31 号是占位行
		// Gaps inside a reply get placeholders (31), but the range between the two pages does not.
		assertTrue(db.queryProdamation(-1, 35, 1).isEmpty()); // 两页之间的 34 号没有补
	}
}
