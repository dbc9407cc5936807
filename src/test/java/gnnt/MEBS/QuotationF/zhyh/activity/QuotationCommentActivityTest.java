package gnnt.MEBS.QuotationF.zhyh.activity;

import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.texts;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.QuotationF.zhyh.QuotationDemo;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuotationCommentActivityTest {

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
	public void commentsListedAndPosted() throws Exception {
		demo.connect();
		// 评论服务器的地址由宿主给出
		QuotationManager.getInstance().getQuotationStartInfo().setHuibaUrl(demo.standIn.base() + "/huiba/communicateServlet");
		QuotationCommentActivity comment = Robolectric.buildActivity(QuotationCommentActivity.class,
				QuotationCommentActivity.getStartIntent(Robolectric.setupActivity(android.app.Activity.class), "01", "1001")).setup().get();
		ListView list = ((PullToRefreshListView) comment.findViewById(R.id.lv_comment)).getRefreshableView();
		Start.idleUntil(() -> texts(list).contains("银河散户"));
		String rows = texts(list);
		// 时间 yyyyMMddHHmmss 按日期显示
		assertTrue(rows, rows.contains("银河散户|") && rows.contains("今天走势很稳，午后看涨。|2026-12-14 10:15|"));
		assertTrue(demo.standIn.requests().contains("<SPBH>1001</SPBH><SCBH>01</SCBH><SJ>0</SJ>"));

		((EditText) comment.findViewById(R.id.edt_comment)).setText("看多");
		comment.findViewById(R.id.tv_done).performClick();
		Start.idleUntil(() -> demo.standIn.requests().contains("<PLNR>看多</PLNR>"));
		assertTrue(demo.standIn.requests(), demo.standIn.requests().contains("<REQ name=\"pl\">"));
	}
}
