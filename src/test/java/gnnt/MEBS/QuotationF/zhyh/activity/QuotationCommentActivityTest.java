/*
 * Exercises the comment screen reached by two routes. The first test boots the host from
 * SingleInitActivity and goes through the market ranking and the first commodity's detail to its
 * comments. It checks the listed comments, the XML posted for them, that an empty comment is
 * refused, that a posted one succeeds, and that the fetch after a second asks from the newest
 * listed comment. The second test goes through the quotation demo and checks that the request
 * names commodity 1001 of market 01.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork3059.zhyh.activity.SingleInitActivity;
import gnnt.MEBS.FrameWork3059.zhyh.fragment.MainADFragment;
import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.QuotationF.zhyh.QuotationDemo;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class QuotationCommentActivityTest {

	/**
	 * Held directly, not through QuotationDemo, because the first test starts the host app rather
	 * than the demo.
	 */
	private StandIn standIn;

	@Before
	public void start() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
	}

	@After
	public void stop() {
		// QuotationManager and MemoryData are reached through getInstance and MainADFragment.flag
		// is static, so each is reset here to keep one test's state out of the next; the StandIn
		// is stopped last.
		QuotationManager.getInstance().destory();
		MemoryData.getInstance().destroy();
		ActivitysManager.getInstance().setStop(true);
		MainADFragment.flag = false;
		standIn.stop();
	}

	@Test
	public void commentsOfACommodityOpenedFromTheHostsRankingListedAndPosted() throws Exception {
		// 宿主启动：评论服务器地址来自启动的配置 JSON；首页的市场排行打开商品详情，再打开评论
		SingleInitActivity init = Robolectric.buildActivity(SingleInitActivity.class).setup().get();
		// MainActivity is not started by setup itself, so the test waits for a started intent and
		// then builds MainActivity from it.
		Start.idleUntil(() -> shadowOf(init).peekNextStartedActivity() != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(init).getNextStartedActivity()).setup().get();
		main.findViewById(R.id.rdbtn_main).performClick();
		Start.settle();
		main.getWindow().getDecorView().findViewById(R.id.tv_function_market_sort).performClick();
		// The ranking list may not exist yet or may have no adapter, so the condition checks both
		// before counting group 0's children.
		Start.idleUntil(() -> {
			ExpandableListView rank = (ExpandableListView) main.findViewById(R.id.list_market_rank);
			return rank != null && rank.getExpandableListAdapter() != null && rank.getExpandableListAdapter().getChildrenCount(0) > 0;
		});
		ExpandableListView rank = (ExpandableListView) main.findViewById(R.id.list_market_rank);
		// performItemClick takes a flat position, so child 0 of group 0 is packed and converted
		// into the row of the first commodity in the first group.
		rank.performItemClick(null, rank.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		// The intent is kept because its commodityId and marketId extras are compared with the
		// request body below.
		Intent opened = shadowOf(main).getNextStartedActivity();
		CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, opened).setup().get();
		detail.findViewById(R.id.tv_commodity_detail_comment).performClick();
		QuotationCommentActivity comment = Robolectric.buildActivity(QuotationCommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

		// PullToRefreshListView wraps the real ListView, so texts reads getRefreshableView to see
		// the rows.
		ListView list = ((PullToRefreshListView) comment.findViewById(R.id.lv_comment)).getRefreshableView();
		Start.idleUntil(() -> texts(list).contains("银河散户"));
		String rows = texts(list);
		// 时间 yyyyMMddHHmmss 按日期显示
		assertTrue(rows, rows.contains("银河散户|") && rows.contains("今天走势很稳，午后看涨。|2026-12-14 10:15|"));
		// The first fetch is a POST whose body starts with an XML declaration; the request text is
		// the failure message.
		assertTrue(standIn.requests(), standIn.requests().contains("POST /huiba/communicateServlet\n<?xml"));
		// The first fetch sends SJ 0, with the commodity and market taken from the intent that
		// opened the detail.
		assertTrue(standIn.requests().contains("<SPBH>" + opened.getStringExtra("commodityId") + "</SPBH><SCBH>"
				+ opened.getStringExtra("marketId") + "</SCBH><SJ>0</SJ>"));

		// 空评论不发送
		comment.findViewById(R.id.tv_done).performClick();
		// With the field empty, tapping done only shows this toast, and no pl request is recorded.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertFalse(standIn.requests().contains("<REQ name=\"pl\">"));

		((EditText) comment.findViewById(R.id.edt_comment)).setText("看多");
		comment.findViewById(R.id.tv_done).performClick();
		// Success is judged by the toast, and the recorded pl request must carry the typed text in
		// PLNR.
		Start.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"pl\">") && standIn.requests().contains("<PLNR>看多</PLNR>"));

		// 一秒后取比列表最新一条更新的评论：刚发的评论在该商品列表的最前
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Start.idleUntil(() -> texts(list).contains("看多"));
		// The new comment's text must come before the older one's, so it is listed above it.
		assertTrue(texts(list), texts(list).indexOf("看多") < texts(list).indexOf("今天走势很稳"));
		assertTrue(standIn.requests().contains("<SJ>20261214101502</SJ><SL>20</SL>"));
	}

	@Test
	public void commentsOfACommodityOpenedFromTheQuotationDemoListedFromTheDemosCommentAddress() throws Exception {
		// 行情演示入口：评论服务器地址来自设置；报价表打开商品详情，再打开评论
		QuotationDemo.marketsChosen();
		TestMainActivity main = QuotationDemo.connect();
		Start.idleUntil(() -> texts(main.getWindow().getDecorView()).contains("红铜"));
		ListView quotes = QuotationDemo.find(main.findViewById(R.id.multiQuoteView), ListView.class);
		quotes.performItemClick(quotes.getChildAt(0), 0, 0);
		CommodityDetailActivity detail = QuotationDemo.opened(main, CommodityDetailActivity.class);
		detail.findViewById(R.id.tv_commodity_detail_comment).performClick();
		QuotationCommentActivity comment = QuotationDemo.opened(detail, QuotationCommentActivity.class);
		ListView list = ((PullToRefreshListView) comment.findViewById(R.id.lv_comment)).getRefreshableView();
		Start.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// This route sends the same kind of comment request, naming commodity 1001 of market 01.
		assertTrue(standIn.requests(), standIn.requests().contains("<SPBH>1001</SPBH><SCBH>01</SCBH><SJ>0</SJ>"));
	}
}
