/*
 * Tests the my-commodities tab and the column head setting on a 360 by 900 dp screen set through
 * @Config. Before each test the demo starts, chosen markets are seeded and three favourites are
 * saved under trade type 4: 1002 and 1001 in market 01, and 2001 in market 02. The first test
 * lists them with quotes, then drags, deletes and pins on the edit screen and checks what is saved
 * and shown on return. The second unticks every column but two on the title setting screen and
 * checks the saved array and the new heads.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.texts;
import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mobeta.android.dslv.DragSortListView;

import gnnt.MEBS.QuotationF.zhyh.QuotationDemo;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.MyCommodityEditActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.QuotationTitleSettingActivity;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.Start;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class UserQuoteFragmentTest {

	private QuotationDemo demo;
	private SharedPreferenceUtils sp;

	@Before
	public void start() throws Exception {
		demo = new QuotationDemo();
		QuotationDemo.marketsChosen();
		sp = new SharedPreferenceUtils(RuntimeEnvironment.getApplication());
		// 自选（挂牌）：01 市场的白银、红铜，02 市场的普洱茶
		sp.setMyCommodity(4, "01", "1002", true);
		sp.setMyCommodity(4, "01", "1001", true);
		sp.setMyCommodity(4, "02", "2001", true);
	}

	@After
	public void stop() {
		demo.stop();
	}

	@Test
	public void myCommoditiesWithQuotesEditedDraggedDeletedAndStuckToTop() throws Exception {
		TestMainActivity main = QuotationDemo.connect();
		View root = main.getWindow().getDecorView();
		main.findViewById(R.id.rbtn_mycommodity).performClick();
		Start.settle();
		withText(root, "挂牌").performClick();
		// The wait is on 红铜's price 47.6, so its quote, not just its name, is shown.
		Start.idleUntil(() -> texts(root).contains("47.6"));
		String rows = texts(root);
		assertTrue(rows, rows.contains("挂牌市场|白银|1001|5.10|"));
		assertTrue(rows, rows.contains("红铜|1002|47.6|"));
		// Market 01's section comes before market 02's.
		assertTrue(rows, rows.indexOf("挂牌市场") < rows.indexOf("发售市场"));
		assertTrue(demo.standIn.requests().contains("TCP 19 "));

		// 长按刷新进入编辑：市场行、商品行
		main.findViewById(R.id.imgBtn_mycommodity_refresh).performLongClick();
		MyCommodityEditActivity edit = QuotationDemo.opened(main, MyCommodityEditActivity.class);
		Start.settle();
		DragSortListView list = (DragSortListView) edit.findViewById(R.id.dragLv_edit);
		// Each market gives a header row with its 置顶 control, then a row of name and code per
		// commodity, so positions are 0 market 01, 1 白银, 2 红铜 and 3 market 02.
		assertTrue(texts(list), texts(list).startsWith("挂牌市场|置顶|白银|1001|红铜|1002|发售市场|置顶|普洱茶|2001|"));
		// 拖动：红铜移到白银前
		list.moveItem(2, 1);
		Start.settle();
		assertTrue(texts(list), texts(list).startsWith("挂牌市场|置顶|红铜|1002|白银|1001|"));
		// 点白银的删除图标
		View remove = list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.click_remove);
		int[] at = new int[2];
		remove.getLocationInWindow(at);
		// The tap goes through the decor view at the icon's centre in window coordinates, e.g. an
		// icon at (300, 200) sized 40 by 40 is hit at (320, 220).
		float x = at[0] + remove.getWidth() / 2f, y = at[1] + remove.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		edit.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		edit.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// A second of looper time lets the removal and its toast complete before checking.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Start.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(list), !texts(list).contains("白银"));
		// 发售市场置顶
		View stickys = list.getChildAt(list.getChildCount() - 2);
		QuotationDemo.withText(stickys, "置顶").performClick();
		Start.settle();
		assertTrue(texts(list), texts(list).startsWith("发售市场|置顶|普洱茶|2001|挂牌市场|置顶|红铜|1002|"));
		edit.findViewById(R.id.imgBtn_back).performClick();
		List<MyCommodityVO> saved = sp.getMyCommodityVOList();
		// The saved order now starts with market 02, and the second market's list holds only 1002.
		assertEquals("02", saved.get(0).marketList.get(0).marketId);
		assertEquals(Arrays.asList("1002"), saved.get(0).marketList.get(1).commodityIdList);

		// 回到自选：按保存的顺序显示
		main.findViewById(R.id.imgBtn_mycommodity_refresh).performClick();
		Start.settle();
		rows = texts(root);
		assertTrue(rows, rows.indexOf("发售市场") < rows.indexOf("挂牌市场") && !rows.contains("白银"));
	}

	@Test
	public void columnHeadsChosenOnTheTitleSettingScreen() throws Exception {
		TestMainActivity main = QuotationDemo.connect();
		View root = main.getWindow().getDecorView();
		Start.idleUntil(() -> texts(root).contains("红铜"));
		// 长按刷新弹出设置，选“标题设置”
		main.findViewById(R.id.imgBtn_multiquote_refresh).performLongClick();
		// mSettingWindow is private, so reflection reads it from the fragment found by its tag to
		// confirm that the long press showed the popup.
		java.lang.reflect.Field window = MultiQuoteFragment.class.getDeclaredField("mSettingWindow");
		window.setAccessible(true);
		PopupWindow popup = (PopupWindow) window.get(main.getSupportFragmentManager().findFragmentByTag("MultiQuoteFragment"));
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.tv_setting_title).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		QuotationTitleSettingActivity setting = Robolectric.buildActivity(QuotationTitleSettingActivity.class, request.intent).setup().get();
		ListView titles = (ListView) setting.findViewById(R.id.list);
		// 只留“最新”“涨幅”：其余选中的都取消
		String all = texts(titles);
		// A row is toggled only when its checked state differs from being CUR_PRICE or UP_RATE, so
		// afterwards just those two are checked; e.g. a checked row of another tag is clicked once
		// to untick it.
		for (int i = 0; i < titles.getAdapter().getCount(); i++) {
			QuotationTitleSettingActivity.TitleSettingItem item = (QuotationTitleSettingActivity.TitleSettingItem) titles.getAdapter().getItem(i);
			if (item.isChecked != (item.tag == TitleTagVO.CUR_PRICE || item.tag == TitleTagVO.UP_RATE)) {
				titles.performItemClick(null, i, i);
			}
		}
		setting.findViewById(R.id.imgBtn_back).performClick();
		// all holds the titles' text from before the changes and serves as the failure message.
		assertTrue(all, setting.isFinishing());
		// Two entries are saved, one for each kept column.
		assertEquals(2, sp.getTitleArray().length);
		shadowOf(main).receiveResult(request.intent, shadowOf(setting).getResultCode(), null);
		Start.settle();
		String rows = texts(root);
		// Only the two kept columns follow the name and code head; 5.10 and 2.00% are 白银's latest
		// price and rise.
		assertTrue(rows, rows.contains("名称代码↑|最新|涨幅|白银|1001|5.10|2.00%|"));
	}
}
