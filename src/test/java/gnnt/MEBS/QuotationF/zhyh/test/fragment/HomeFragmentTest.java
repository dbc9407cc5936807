/*
 * Opens the demo host through QuotationDemo, switches to the home tab and works through its three
 * settings using the shown views and dialogs. It then checks what SharedPreferenceUtils and
 * QuotationManager hold. Each setting dialog holds a StringPicker. The test moves the picker,
 * presses the positive button and idles the main looper so that the click's effects land before
 * the checks.
 */
package gnnt.MEBS.QuotationF.zhyh.test.fragment;

import static gnnt.MEBS.QuotationF.zhyh.QuotationDemo.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import gnnt.MEBS.QuotationF.zhyh.QuotationDemo;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.Start;
import gnnt.MEBS.Widget.StringPicker;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	private QuotationDemo demo;

	@Before
	public void start() throws Exception {
		// A fresh demo for each test; stop() tears it down afterwards.
		demo = new QuotationDemo();
	}

	@After
	public void stop() {
		demo.stop();
	}

	@Test
	public void homeTabSetsTheRefreshIntervalTheColourStyleAndTheUserCommodities() throws Exception {
		TestMainActivity main = QuotationDemo.connect();
		main.findViewById(R.id.rbtn_home).performClick();
		// Settles pending work so that the home tab's views exist before they are searched by
		// text.
		Start.settle();
		View root = main.getWindow().getDecorView();
		SharedPreferenceUtils sp = new SharedPreferenceUtils(main);
		// 刷新时间：最后一行“主动请求”
		withText(root, "时间设置：3秒").performClick();
		AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
		StringPicker picker = QuotationDemo.find(time.getWindow().getDecorView(), StringPicker.class);
		// Position 5 is stored as Integer.MAX_VALUE, and the label then reads 主动请求 in place of a
		// number of seconds.
		picker.setSelectionPosition(5, false);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Integer.MAX_VALUE, sp.getAskDataForTimeSpace());
		assertTrue(withText(root, "时间设置：主动请求") != null);
		// 风格：白底
		withText(root, "设置风格").performClick();
		AlertDialog style = (AlertDialog) ShadowDialog.getLatestDialog();
		// Picker position 2 is stored as colour style 1.
		QuotationDemo.find(style.getWindow().getDecorView(), StringPicker.class).setSelectionPosition(2, false);
		style.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, sp.getColorStyle());
		// 用户自选列表
		withText(root, "用户1：100001").performClick();
		// Picking the user sets the supported commodity list to exactly one entry, and logging out
		// sets it back to null.
		assertEquals(Arrays.asList("MGHL201905"), QuotationManager.getInstance().getSupportCommodityList());
		withText(root, "退出登录").performClick();
		assertEquals(null, QuotationManager.getInstance().getSupportCommodityList());
	}
}
