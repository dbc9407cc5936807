/*
 * Drives the demo TestActivity's notice page with Robolectric against a StandIn mock server,
 * checking both the screens and the requests the server logged. setUp starts the server, points
 * Start at it, builds the activity, opens the notice tab and waits until the all-markets page
 * (market ID -1) shows a known notice. The page() and list() helpers find a market's page fragment
 * and its list, so tests can poll for pages that are rebuilt asynchronously. One test covers the
 * first load, the local cache, pull-up paging, the type filter and the detail page. The other
 * covers the settings screen opened on first visit and the tabs rebuilt from its result. tearDown
 * resets NPTests and stops the server.
 */
package gnnt.MEBS.newsprodamation.zhyh.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gnnt.MEBS.Start;
import gnnt.MEBS.newsprodamation.zhyh.NPTests;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationDetailActivity;
import gnnt.MEBS.newsprodamation.zhyh.activity.ProdamationSetActivity;
import gnnt.MEBS.newsprodamation.zhyh.db.ProdamationDBManager;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationPageFragment;
import standin.StandIn;

/** 公告：演示入口 TestActivity 的公告页，对着模拟服务器 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityNoticeTest {
	private StandIn standIn;
	private TestActivity activity;
	/**
	 * Root view of the fragment tagged ProdamationFragment, captured once in setUp and still used
	 * after the filter and the settings result rebuild its pages.
	 */
	private View notice;

	@Before
	public void setUp() throws Exception {
		// The server starts, and Start points at it, before the activity is built, so the requests
		// made on first open appear in standIn.requests().
		standIn = StandIn.start();
		Start.pointAt(standIn);
		activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		activity.findViewById(R.id.rb_prodamation).performClick();
		// page(-1) is null until the fragment and its child page have views, so the null check
		// must come first and lets the wait poll safely.
		Start.idleUntil(() -> page(-1) != null && NPTests.texts(page(-1).getView()).contains("关于元旦期间休市安排的公告"));
		// Read only after the wait; before it, the tagged fragment may not exist yet.
		notice = activity.getSupportFragmentManager().findFragmentByTag("ProdamationFragment").getView();
	}

	@After
	public void tearDown() {
		NPTests.reset();
		standIn.stop();
	}

	/** 公告页中市场 marketID 的列表页 */
	private ProdamationPageFragment page(int marketID) {
		Fragment prodamation = activity.getSupportFragmentManager().findFragmentByTag("ProdamationFragment");
		if (prodamation == null) {
			return null;
		}
		for (Fragment f : prodamation.getChildFragmentManager().getFragments()) {
			if (f instanceof ProdamationPageFragment && f.getArguments().getInt("MarketID") == marketID && f.getView() != null) {
				return (ProdamationPageFragment) f;
			}
		}
		return null;
	}

	private ListView list(int marketID) {
		// Assumes page(marketID) is non-null, so call it only after a wait has confirmed the page
		// exists.
		return ((PullToRefreshListView) page(marketID).getView().findViewById(R.id.list_prodamation_page)).getRefreshableView();
	}

	@Test
	public void noticeMarketsTypesListPagingCacheAndDetail() throws Exception {
		// Before any market is chosen, the nav group holds only the all-markets tab.
		assertEquals("[全部市场]", NPTests.texts(notice.findViewById(R.id.radiogroup_prodamation_nav)));
		String log = standIn.requests();
		assertTrue(log.contains("<REQ name=\"supportnoticemarket\">"));
		assertTrue(log.contains("<REQ name=\"gettype\"><PINSCODE>demo</PINSCODE><SESSIONID>1</SESSIONID><UPTIME>0</UPTIME>"));
		// The first list request asks with ID 0 and COUNT 0; after it, the highest cached notice
		// ID for market -1 is 12.
		assertTrue(log.contains("<ID>0</ID><MARKETID>-1</MARKETID><COUNT>0</COUNT>"));
		ProdamationDBManager db = ProdamationDBManager.getInstance(activity);
		assertEquals(12, db.queryMaxNoticeId(-1));
		// 下拉头 + 10 条 + 上拉尾
		ListView listView = list(-1);
		assertEquals(12, listView.getAdapter().getCount());
		// Pulling from the end with true loads older items; the count grows from 12 to 14, two
		// more rows, and the request uses ID 3 with COUNT -10.
		NPTests.pull((PullToRefreshListView) page(-1).getView().findViewById(R.id.list_prodamation_page), true);
		Start.idleUntil(() -> listView.getAdapter().getCount() == 14);
		assertTrue(standIn.requests().contains("<ID>3</ID><MARKETID>-1</MARKETID><COUNT>-10</COUNT>"));
		assertEquals(12, db.queryProdamation(-1, 13, 12).size());

		// 类型筛选：选“结算公告”后各页重建，只显示本地最新 10 条中的该类型公告
		notice.findViewById(R.id.ll_screen).performClick();
		// Clicking the filter opens a PopupWindow, which Robolectric's application shadow records
		// as the latest one.
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		ListView types = (ListView) popup.getContentView().findViewById(R.id.lv_type);
		// The type list fills asynchronously; its 4 rows are "all types" plus three types, so
		// position 2 is 结算公告.
		Start.idleUntil(() -> types.getChildCount() == 4);
		assertEquals("[全部类型][交易公告][结算公告][系统通知]", NPTests.texts(types));
		types.performItemClick(types.getChildAt(2), 2, 2);
		assertEquals("结算公告", ((TextView) notice.findViewById(R.id.tv_type)).getText().toString());
		// 2 + 2 means the list header and footer plus the two cached notices of the chosen type.
		Start.idleUntil(() -> page(-1) != null && list(-1).getAdapter().getCount() == 2 + 2);
		String shown = NPTests.texts(page(-1).getView());
		assertTrue(shown, shown.contains("关于12月结算价的公告") && shown.contains("关于11月结算数据核对的公告"));
		assertFalse(shown.contains("关于元旦期间休市安排的公告"));

		// 详情页：点第二条打开其网页，返回后仍在公告页
		ListView filtered = list(-1);
		// Position 0 is the pull header, so position 2 is the second notice; it opens with
		// number=6 in the URL below.
		filtered.performItemClick(filtered.getChildAt(2), 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Robolectric only records the started intent, so the detail activity is built from it by
		// hand.
		ProdamationDetailActivity detail = Robolectric.buildActivity(ProdamationDetailActivity.class, intent).setup().get();
		PullToRefreshWebView web = (PullToRefreshWebView) detail.findViewById(R.id.webview_prodamation);
		assertEquals(standIn.base() + "/news_notice/notice.html?market=-1&number=6", shadowOf(web.getRefreshableView()).getLastLoadedUrl());
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
		assertTrue(notice.isShown());
	}

	@Test
	public void settingsChooseMarketsAndSavePushToServer() throws Exception {
		// 第一次打开公告时自动进入设置页
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ProdamationSetActivity.class.getName(), request.intent.getComponent().getClassName());
		ProdamationSetActivity set = Robolectric.buildActivity(ProdamationSetActivity.class, request.intent).setup().get();
		GridView markets = (GridView) set.findViewById(R.id.dragGrid_setmarket);
		// The grid loads asynchronously; texts gives two entries per market, a name and an empty
		// string, so 3 markets yield six.
		Start.idleUntil(() -> markets.getAdapter().getCount() == 3);
		assertEquals("[华东粮油市场][][华南糖业市场][][西北果蔬市场][]", NPTests.texts(markets));
		// Picks position 2 (西北果蔬市场) and then position 0 (华东粮油市场); the tabs later list them in grid
		// order, not click order.
		markets.performItemClick(markets.getChildAt(2), 2, 2);
		markets.performItemClick(markets.getChildAt(0), 0, 0);

		set.findViewById(R.id.rb_push).performClick();
		Start.settle();
		GridView pushTypes = (GridView) set.findViewById(R.id.gv_push_type);
		GridView pushMarkets = (GridView) set.findViewById(R.id.gv_push_market);
		Start.idleUntil(() -> pushMarkets.getAdapter().getCount() == 3 && pushTypes.getAdapter().getCount() == 3);
		// Push type at position 0 and market at position 1 are sent as TYPE 1, and MARKETID 2,
		// each with a trailing comma.
		pushTypes.performItemClick(pushTypes.getChildAt(0), 0, 0);
		pushMarkets.performItemClick(pushMarkets.getChildAt(1), 1, 1);
		// Leaving with unsaved push settings shows a confirm dialog; its positive button sends
		// getnoticeset.
		set.onBackPressed();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Saving finishes asynchronously, so the test waits for the activity to finish before
		// checking the request, toast and result code 1.
		Start.idleUntil(set::isFinishing);
		assertTrue(standIn.requests().contains("<REQ name=\"getnoticeset\"><PINSCODE>demo</PINSCODE><SESSIONID>1</SESSIONID><TYPE>1,</TYPE><MARKETID>2,</MARKETID>"));
		assertEquals("推送设置已保存", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(set).getResultCode());

		// 返回公告页：标签按所选市场重建，打开一个市场的标签显示它的公告
		shadowOf(activity).receiveResult(request.intent, 1, null);
		RadioGroup tabs = (RadioGroup) notice.findViewById(R.id.radiogroup_prodamation_nav);
		assertEquals("[全部市场][华东粮油市场][西北果蔬市场]", NPTests.texts(tabs));
		tabs.getChildAt(2).performClick();
		// Tab child 2 (西北果蔬市场) loads market ID 3; 12 rows are the header, 10 notices and the
		// footer.
		Start.idleUntil(() -> page(3) != null && list(3).getAdapter().getCount() == 12);
		assertTrue(standIn.requests().contains("<ID>0</ID><MARKETID>3</MARKETID><COUNT>0</COUNT>"));
		assertTrue(NPTests.texts(page(3).getView()).contains("关于元旦期间休市安排的公告"));
	}
}
