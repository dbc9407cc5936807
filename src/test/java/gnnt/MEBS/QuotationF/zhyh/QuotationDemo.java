/*
 * Shared setup and view helpers for the quotation tests. The constructor starts a StandIn and
 * points Start at it, and stop resets the QuotationManager singleton before stopping the StandIn;
 * tests create one instance in @Before and call stop in @After. Static helpers seed saved market
 * choices, drive the demo launcher into the main screen, and build activities from intents that
 * were started. They also search view trees depth-first; texts and withText skip views that are
 * not VISIBLE, and find does not.
 */
package gnnt.MEBS.QuotationF.zhyh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.test.TestMainActivity;
import gnnt.MEBS.QuotationF.zhyh.test.TestOnlyQuotationActivity;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketSortVO;
import gnnt.MEBS.Start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/**
 * 行情测试的入口：模拟服务器、演示入口连接、界面上的文字。
 */
public class QuotationDemo {

	/**
	 * Public so tests can check the recorded request text through standIn.requests().
	 */
	public final StandIn standIn;

	public QuotationDemo() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
	}

	/** 用户以前在市场设置里选过：挂牌类选 01，发售类选 02，上次看的是挂牌 */
	public static void marketsChosen() {
		SharedPreferenceUtils sp = new SharedPreferenceUtils(RuntimeEnvironment.getApplication());
		List<MarketSortVO> list = new ArrayList<MarketSortVO>();
		// Each pair is a trade type and the single market chosen for it, so type 4 gets market 01
		// and type 1 gets 02.
		for (String[] pair : new String[][] {{"4", "01"}, {"1", "02"}}) {
			MarketSortVO vo = new MarketSortVO();
			vo.tradeType = pair[0];
			// Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that can be
			// changed later.
			vo.selectedMarketList = new ArrayList<String>(Arrays.asList(pair[1]));
			list.add(vo);
		}
		sp.setMarketSort(list);
		sp.setLastCheckedType(4);
	}

	/** 演示入口用填好的地址连接，收到市场后打开的主界面 */
	public static TestMainActivity connect() throws Exception {
		// setup moves the launcher through create, start and resume so the button exists and can
		// be clicked; the wait then ends once the launcher has started another activity.
		Activity launcher = Robolectric.buildActivity(TestOnlyQuotationActivity.class).setup().get();
		launcher.findViewById(R.id.btn_connection).performClick();
		Start.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
		// peek left the intent queued; get consumes it, so a later read on this launcher does not
		// return it again.
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class, intent).setup().get();
		Start.settle();
		return main;
	}

	/** 打开某界面为结果打开的界面 */
	public static <T extends Activity> T opened(Activity from, Class<T> type) {
		// Consumes the next intent started by from, so the click that opens the screen must come
		// just before the call.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public void stop() {
		// QuotationManager is reached through getInstance, so it is reset here to keep one test's
		// state from reaching the next.
		QuotationManager.getInstance().destory();
		standIn.stop();
	}

	/** 界面上看得见的文字，以 | 分隔 */
	public static String texts(View view) {
		// A hidden view hides its whole subtree, so its children are never visited, whether it is
		// INVISIBLE or GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// A TextView ends the walk with its text plus a separator, even when the text is empty,
		// e.g. a label showing 白银 gives "白银|". Buttons extend TextView, so their labels are
		// included too.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** 该类的第一个控件 */
	public static <T extends View> T find(View view, Class<T> type) {
		// The view itself is tested before its children, pre-order; visibility is not checked, so
		// a hidden match can be returned.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** 显示该文字的第一个看得见的控件 */
	public static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares against any CharSequence, so styled text still matches the plain
		// string.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
