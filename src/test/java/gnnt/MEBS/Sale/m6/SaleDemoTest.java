package gnnt.MEBS.Sale.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ListView;

import gnnt.MEBS.Sale.m6.test.activity.TestLoginActivity;
import gnnt.MEBS.Sale.m6.test.activity.TestMainActivity;
import gnnt.MEBS.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import standin.StandIn;

/**
 * The sale part from its demo launcher: account log-on, trade login, OrderTradeFragment and the screens its
 * buttons open through SaleM6Manager, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleDemoTest {
	private StandIn standIn;
	private ActivityController<TestMainActivity> main;
	private View screen;

	@Before
	public void startStandIn() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
	}

	@After
	public void stop() {
		if (main != null) {
			main.pause().stop().destroy();
		}
		standIn.stop();
	}

	/** The demo launcher: log on as lihua, log in trader 888000000001, then TestMainActivity. */
	private void openDemo() throws Exception {
		TestLoginActivity login = Robolectric.buildActivity(TestLoginActivity.class).setup().get();
		fill(login.getWindow().getDecorView(), R.id.edt_name, "lihua");
		fill(login.getWindow().getDecorView(), R.id.edt_password, "abc12345");
		login.findViewById(R.id.btn_login).performClick();
		Start.idleUntil(() -> Start.shown(login.getWindow().getDecorView(), R.id.btn_login) == null);
		fill(login.getWindow().getDecorView(), R.id.edt_user, "888000000001");
		fill(login.getWindow().getDecorView(), R.id.edt_pwd, "12345678");
		login.findViewById(R.id.btn_login_trade).performClick();
		Start.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		main = Robolectric.buildActivity(TestMainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		screen = main.get().getWindow().getDecorView();
		Start.idleUntil(() -> Start.shown(screen, R.id.btn_buy) != null);
	}

	/** A button of OrderTradeFragment, then the sale screens have loaded. */
	private void open(int button) throws Exception {
		screen.findViewById(button).performClick();
		Start.idleUntil(() -> MemoryData.getInstance().initIsFinish());
		ShadowLooper.idleMainLooper();
	}

	private static void fill(View root, int id, String text) {
		((EditText) Start.shown(root, id)).setText(text);
	}

	private void click(String text) throws Exception {
		View view = Start.withText(screen, text);
		while (!view.hasOnClickListeners()) {
			ViewParent parent = view.getParent();
			view = (View) parent;
		}
		view.performClick();
		Start.settle();
	}

	private String shows() {
		return Start.texts(screen);
	}

	private AlertDialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	private String dialogText() {
		return dialog() == null ? "" : Start.texts(dialog().getWindow().getDecorView());
	}

	/** Presses the dialog's positive button, then waits for the next dialog or for a second. */
	private void confirm() throws Exception {
		Dialog shown = dialog();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		long end = System.currentTimeMillis() + 1000;
		Start.idleUntil(() -> (dialog() != null && dialog() != shown) || System.currentTimeMillis() > end);
	}

	/** Picks the commodity on the buy tab through the search page. */
	private void chooseCommodity(String name) throws Exception {
		Start.shown(screen, R.id.tv_commodity_id).performClick();
		Start.settle();
		fill(screen, R.id.edt_search, "6000");
		Start.settle();
		click(name);
	}

	@Test
	public void demoBuysACommodityAndTheWithdrawTabListsAndCancelsTheOrder() throws Exception {
		openDemo();
		assertTrue(shows(), shows().contains("[买入][卖出][撤单][持仓][查询]"));
		open(R.id.btn_buy);
		assertTrue(shows(), shows().contains("[直供系统][888000000001][买入][卖出][撤单][持仓][查询][商品：][点击选择商品]"));
		chooseCommodity("普洱茶饼");
		fill(screen, R.id.edt_price, "100.00");
		fill(screen, R.id.edt_sum, "2");
		Start.shown(screen, R.id.btn_submit).performClick();
		assertTrue(dialogText(), dialogText().contains("[买入委托确认]") && dialogText().contains("普洱茶饼(600001)"));
		confirm();
		assertTrue(dialogText(), dialogText().contains("[委托成功]"));
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"order\"><U>888000000001</U>"));
		assertTrue(standIn.requests(), standIn.requests().contains("<BS>1</BS><COI>600001</COI><OP>100.0</OP><OQ>2</OQ><OPT>1</OPT>"));
		confirm();

		Start.shown(screen, R.id.rdBtn_withdraw_order).performClick();
		Start.idleUntil(() -> shows().contains("[2/2]"));
		assertTrue(shows(), shows().contains("[普洱茶饼]") && shows().contains("[买入]") && shows().contains("[2/2]"));
		Start.shown(screen, R.id.tv_order_cancel).performClick();
		assertTrue(dialogText(), dialogText().contains("[确定撤销该委托吗？]"));
		confirm();
		assertTrue(dialogText(), dialogText().contains("[撤单成功]"));
		confirm();
		// the page asks again a second after the cancel
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Start.idleUntil(() -> !shows().contains("[普洱茶饼]"));
		assertFalse(shows(), shows().contains("[普洱茶饼]"));
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"order_wd\"><U>888000000001</U>"));
	}

	// 第二部分：业务、仓单网页

	/** The popup window showing (purchase, placement), or the screen. */
	private View popup() {
		android.widget.PopupWindow window = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return window != null && window.isShowing() ? window.getContentView() : screen;
	}

	/** Waits for the shown alert that says text (a progress dialog may have come after it) and presses its OK. */
	private void answer(String text) throws Exception {
		Start.idleUntil(() -> showing(text) != null);
		AlertDialog alert = showing(text);
		assertTrue(text + " not shown", alert != null);
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private AlertDialog showing(String text) {
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof AlertDialog && shown.isShowing() && Start.texts(shown.getWindow().getDecorView()).contains(text)) {
				return (AlertDialog) shown;
			}
		}
		return null;
	}

	/** Taps the view showing text (or its clickable parent) and runs the main looper until the condition holds. */
	private void tap(String text, java.util.function.BooleanSupplier then) throws Exception {
		View view = Start.withText(popup(), text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		Start.idleUntil(then);
	}

	private void tap(int id, java.util.function.BooleanSupplier then) throws Exception {
		Start.shown(popup(), id).performClick();
		Start.idleUntil(then);
	}

	@Test
	public void trustApplyOfAPlanIsListedInTheApplyRecordsAndCanBeRevoked() throws Exception {
		openDemo();
		open(R.id.btn_trust);
		Start.idleUntil(() -> shows().contains("[101]"));
		assertTrue(shows(), shows().contains("[委托申报][商品认购][查询][普洱茶饼][600001][委托计划号][101]"));
		tap("委托", () -> dialog() != null);
		// the commitment must be ticked before it goes on
		View commitment = dialog().getWindow().getDecorView();
		assertFalse(Start.shown(commitment, R.id.btn_confirm).isEnabled());
		Start.shown(commitment, R.id.ll_check).performClick();
		Start.shown(commitment, R.id.btn_confirm).performClick();
		Start.idleUntil(() -> Start.shown(screen, R.id.spn_warehouse) != null && ((android.widget.Spinner) Start.shown(screen, R.id.spn_warehouse)).getCount() > 1);
		((android.widget.Spinner) Start.shown(screen, R.id.spn_warehouse)).setSelection(1);
		Start.idleUntil(() -> shows().contains("[1101]"));
		tap("1101", () -> true);
		Start.shown(screen, R.id.btn_submit).performClick();
		assertTrue(dialogText(), dialogText().contains("[600001]") && dialogText().contains("[广州一号仓]") && dialogText().contains("[50]"));
		Start.shown(dialog().getWindow().getDecorView(), R.id.btn_confirm).performClick();
		answer("[委托申报已提交]");
		assertTrue(standIn.requests(), standIn.requests().contains("<TPI>101</TPI><WI>11</WI><AQ>50</AQ><BI>1101:50;</BI>"));
		// the back button of the page on top (the main page's own one lies below it)
		View back = null;
		for (View v : screen.getTouchables()) {
			back = v.getId() == R.id.imgBtn_back && v.isShown() ? v : back;
		}
		back.performClick();
		Start.idleUntil(() -> Start.shown(screen, R.id.spn_warehouse) == null);
		tap(R.id.rdBtn_query, () -> Start.shown(screen, R.id.btn_trust_apply_record) != null);
		tap(R.id.btn_trust_apply_record, () -> shows().contains("[普洱茶饼]"));
		// the new apply, waiting for audit, above the audited one; only it can be revoked
		assertTrue(shows(), shows().matches(".*\\[委托申请记录\\]\\[普洱茶饼\\]\\[600001\\]\\[申报单号\\]\\[\\d+\\]\\[状态\\]\\[待审核\\]\\[委托数量\\]\\[50\\].*\\[撤销\\]\\[红木茶盘\\].*"));
		assertEquals(1, shows().split("\\[撤销\\]", -1).length - 1);
		tap("撤销", () -> dialog() != null);
		confirm();
		answer("[委托申报已撤销]");
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"issue_trustapply_revoke\"><AI>"));
	}
}
