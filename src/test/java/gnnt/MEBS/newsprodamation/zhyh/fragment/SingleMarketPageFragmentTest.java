/*
 * Runs SingleMarketPageFragment in a bare FragmentActivity. setUp starts StandIn and initialises
 * the image loader. It then calls NewsNoticeManager.init with a NewsNoticeVO whose URLs use
 * StandIn's base, with session 7, type -1 and one market, id 2. show() adds the fragment with a
 * noticeType and MarketID 2. One test checks that type 2 filters the list and that a click opens
 * the notice actually shown. The other checks that an unmatched type shows the empty message and
 * that -1 shows all ten notices.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.Start;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.newsprodamation.zhyh.NPTests;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationDetailActivity;
import standin.StandIn;

/** 单市场公告列表：宿主先 init，再以市场号和公告类型创建 SingleMarketPageFragment */
@RunWith(RobolectricTestRunner.class)
public class SingleMarketPageFragmentTest {
	private StandIn standIn;
	private FragmentActivity host;

	@Before
	public void setUp() throws Exception {
		standIn = StandIn.start();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// reset() destroys the loader after each test, so each setUp initialises it again.
		GnntImageLoader.getInstance().init(host);
		NewsNoticeVO vo = new NewsNoticeVO();
		// Every service URL shares StandIn's base, so all requests land in its log.
		vo.setNpFrontMachineURL(standIn.base() + "/news_notice/communicateServlet");
		vo.setNpInformationURL(standIn.base());
		vo.setFileServiceURL(standIn.base());
		vo.setLogoURL(standIn.base() + "/news_notice/img/logo.png");
		vo.setUserID("host");
		// The session value reappears as SESSIONID in the marketgn request checked below.
		vo.setSessionID(7);
		vo.setType(-1);
		List<NewsNoticeVO.MarketInfo> markets = new ArrayList<NewsNoticeVO.MarketInfo>();
		NewsNoticeVO.MarketInfo market = new NewsNoticeVO.MarketInfo();
		market.setMarketID(2);
		market.setMarketName("华南糖业市场");
		markets.add(market);
		vo.setAllMarketList(markets);
		// Runs before any fragment is created; tearDown's reset clears this configuration again.
		NewsNoticeManager.getInstance().init(vo, null);
	}

	@After
	public void tearDown() {
		NPTests.reset();
		standIn.stop();
	}

	private SingleMarketPageFragment show(int noticeType) {
		SingleMarketPageFragment fragment = new SingleMarketPageFragment();
		Bundle args = new Bundle();
		args.putInt("noticeType", noticeType);
		args.putInt("MarketID", 2);
		fragment.setArguments(args);
		// commitNow attaches the fragment synchronously, so getView() works as soon as show()
		// returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "NOTICE").commitNow();
		return fragment;
	}

	@Test
	public void filteredSingleMarketListOpensTheNoticeShown() throws Exception {
		SingleMarketPageFragment fragment = show(2);
		ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.list_prodamation_page)).getRefreshableView();
		// Two extra adapter rows plus two type-2 notices. The unfiltered case below shows the same
		// two extras with 2 + 10.
		Start.idleUntil(() -> list.getAdapter().getCount() == 2 + 2);
		// The first load uses ID 0 and COUNT 0 with market 2 and session 7; PINSCODE is empty
		// because the VO sets none.
		assertTrue(standIn.requests().contains("<REQ name=\"marketgn\"><PINSCODE></PINSCODE><SESSIONID>7</SESSIONID><ID>0</ID><MARKETID>2</MARKETID><COUNT>0</COUNT>"));
		// 最新 10 条中只有 10 号和 6 号是结算公告
		String shown = NPTests.texts(list);
		// Passing shown as the message prints the whole text if the check fails.
		assertTrue(shown, shown.startsWith("[关于12月结算价的公告]") && shown.contains("[关于11月结算数据核对的公告]"));
		assertTrue(shown, !shown.contains("关于元旦期间休市安排的公告"));

		// 点第二条打开的是显示的 6 号公告，而不是未筛选列表中的第二条
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(ProdamationDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The URL carries market 2 and number 6, the clicked notice's own number.
		assertEquals(standIn.base() + "/news_notice/notice.html?market=2&number=6", intent.getStringExtra("EXTRA_URL"));
		assertEquals("关于11月结算数据核对的公告", intent.getStringExtra("EXTRA_TITLE"));
		assertTrue(intent.getBooleanExtra("IS_SINGLE_MARKET", false));
	}

	@Test
	public void typeFilterWithNoMatchSaysSoAndAllTypesShowsEverything() throws Exception {
		// Type 9 matches none of the notices returned.
		SingleMarketPageFragment none = show(9);
		TextView empty = (TextView) none.getView().findViewById(R.id.tv_prodamation_empty);
		Start.idleUntil(empty::isShown);
		assertEquals("没有该类型的公告", empty.getText().toString());
		// Removed first because the next show() uses the same container and tag.
		host.getSupportFragmentManager().beginTransaction().remove(none).commitNow();

		SingleMarketPageFragment all = show(-1);
		ListView list = ((PullToRefreshListView) all.getView().findViewById(R.id.list_prodamation_page)).getRefreshableView();
		// Type -1 applies no filter: ten notices plus the two extra rows.
		Start.idleUntil(() -> list.getAdapter().getCount() == 2 + 10);
		assertEquals(2 + 10, list.getAdapter().getCount());
	}
}
