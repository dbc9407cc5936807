/*
 * Checks that the news tabs follow the channel ids saved in shared preferences, and that the order
 * screen edits them. The test saves "3,1" first, builds TestActivity, and waits for the tabs and
 * for the first channel's list request. It then builds NewsOrderActivity from the intent that the
 * order button started, edits the selection, and finishes with RESULT_OK. Finally it hands that
 * result back to the host and waits for the tab bar to change.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import gnnt.MEBS.Start;
import gnnt.MEBS.newsprodamation.zhyh.NPTests;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.activity.NewsOrderActivity;
import gnnt.MEBS.newsprodamation.zhyh.test.TestActivity;
import standin.StandIn;

/** 资讯栏目的顺序：标签按保存的栏目号顺序排列，排序页的增删改变顺序，至少保留一个栏目 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
	private StandIn standIn;

	@Before
	public void setUp() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
	}

	@After
	public void tearDown() {
		NPTests.reset();
		standIn.stop();
	}

	@Test
	public void tabsFollowTheSavedOrderAndTheOrderScreenChangesIt() throws Exception {
		// Written before the activity is built so the fragment sees "3,1". commit() writes
		// synchronously, unlike apply().
		RuntimeEnvironment.getApplication().getSharedPreferences("news_prodamation_SharedPreferences", Context.MODE_PRIVATE)
				.edit().putString("demo_ModeId", "3,1").commit();
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		View news = activity.getSupportFragmentManager().findFragmentByTag("NewsFragment").getView();
		// Tabs appear asynchronously, so the test waits until any tab text exists.
		Start.idleUntil(() -> NPTests.texts(news.findViewById(R.id.radiogroup_news_nav)).length() > 0);
		// 保存的顺序中没有的栏目不显示，第一个标签的列表先加载
		assertEquals("[行业研究][要闻]", NPTests.texts(news.findViewById(R.id.radiogroup_news_nav)));
		// Channel 3 comes first in the saved order, so its first-page request (ID 0, COUNT 0) is
		// what the test expects.
		Start.idleUntil(() -> standIn.requests().contains("<MID>3</MID><ID>0</ID><COUNT>0</COUNT>"));
		assertTrue(standIn.requests().contains("<MID>3</MID><ID>0</ID><COUNT>0</COUNT>"));

		news.findViewById(R.id.imgBtn_news_order).performClick();
		// Robolectric records the launched activity but does not run it, so the order screen is
		// built by hand from the captured intent.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		NewsOrderActivity order = Robolectric.buildActivity(NewsOrderActivity.class, request.intent).setup().get();
		GridView selected = (GridView) order.findViewById(R.id.dragGrid_news_order);
		ListView unselected = (ListView) order.findViewById(R.id.listView_news_order);
		// Channels 3 and 1 are selected, so only the other two appear in the unselected list.
		assertEquals("[市场动态][政策法规]", NPTests.texts(unselected));
		// 加入“政策法规”排在最后，去掉“行业研究”和“要闻”时最后一个不能去掉
		unselected.performItemClick(unselected.getChildAt(1), 1, 1);
		// Trace: after the add the grid holds [行业研究][要闻][政策法规]; removing position 0 twice leaves
		// [政策法规], and the third removal is refused.
		selected.performItemClick(selected.getChildAt(0), 0, 0);
		selected.performItemClick(selected.getChildAt(0), 0, 0);
		Start.settle();
		selected.performItemClick(selected.getChildAt(0), 0, 0);
		assertEquals("至少保留一个栏目", ShadowToast.getTextOfLatestToast());
		// The back key ends the order screen; the check below shows it sets RESULT_OK.
		order.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
		// The original request intent goes back with null data. The single expected tab shows the
		// new order is picked up without any returned extras.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		Start.idleUntil(() -> NPTests.texts(news.findViewById(R.id.radiogroup_news_nav)).equals("[政策法规]"));
		assertEquals("[政策法规]", NPTests.texts(news.findViewById(R.id.radiogroup_news_nav)));
	}
}
