package gnnt.MEBS.Sale.m6;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import gnnt.MEBS.Sale.m6.test.activity.TestLoginActivity;
import gnnt.MEBS.Sale.m6.test.activity.TestMainActivity;
import gnnt.MEBS.Start;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

/**
 * What SaleTradeTest and SaleDemoTest share: the stand-in, the sale screens from the part's demo launcher or from the
 * app's launcher (the trade tab's sale menu), and the screen's texts and message dialogs.
 */
public abstract class SaleScreens {
	protected StandIn standIn;
	protected ActivityController<TestMainActivity> main;
	/** the app from its launcher (the trade tab's sale menu) */
	protected ActivityController<gnnt.MEBS.FrameWork3059.zhyh.activity.MainActivity> app;
	protected View screen;

	@Before
	public void startStandIn() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
	}

	@After
	public void stop() {
		// Only one of main and app is set, depending on whether the test used openDemo or
		// openSale.
		if (main != null) {
			main.pause().stop().destroy();
		}
		if (app != null) {
			app.pause().stop().destroy();
			Start.exit(app.get());
		}
		standIn.stop();
	}

	/** The demo launcher: log on as lihua, log in trader 888000000001, then TestMainActivity. */
	protected void openDemo() throws Exception {
		TestLoginActivity login = Robolectric.buildActivity(TestLoginActivity.class).setup().get();
		View form = login.getWindow().getDecorView();
		fill(form, R.id.edt_name, "lihua");
		fill(form, R.id.edt_password, "abc12345");
		login.findViewById(R.id.btn_login).performClick();
		Start.idleUntil(() -> Start.shown(form, R.id.btn_login) == null);
		// the market spinner reports its first item (market 289) once laid out
		java.lang.reflect.Field market = TestLoginActivity.class.getDeclaredField("marketId");
		market.setAccessible(true);
		// The trade login is pressed only once marketId is set.
		Start.idleUntil(() -> {
			try {
				return market.get(login) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		fill(form, R.id.edt_user, "888000000001");
		fill(form, R.id.edt_pwd, "12345678");
		login.findViewById(R.id.btn_login_trade).performClick();
		Start.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		// Robolectric records the started intent but does not start the activity, so
		// TestMainActivity is built from that intent.
		main = Robolectric.buildActivity(TestMainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		screen = main.get().getWindow().getDecorView();
		Start.idleUntil(() -> Start.shown(screen, R.id.btn_buy) != null);
	}

	/** From the launcher: trader 888000000001 logs in on the trade tab and opens the item of the sale menu. */
	protected void openSale(String item) throws Exception {
		app = Start.launch();
		screen = app.get().getWindow().getDecorView();
		Start.idleUntil(() -> Start.shown(screen, R.id.tm_btn_trade_login) != null);
		fill(screen, R.id.tm_edt_trade_code, "888000000001");
		fill(screen, R.id.tm_edt_trade_pwd, "12345678");
		Start.shown(screen, R.id.tm_btn_trade_login).performClick();
		Start.idleUntil(() -> Start.shown(screen, R.id.tm_ll_sale_keys) != null);
		Start.withText(Start.shown(screen, R.id.tm_ll_sale_keys), item).performClick();
		Start.idleUntil(() -> MemoryData.getInstance().initIsFinish() && Start.shown(screen, R.id.rg_nav) != null);
		// Runs the work the loaded screen posted to the main looper before the test reads it.
		ShadowLooper.idleMainLooper();
	}

	/** A button of OrderTradeFragment, then the sale screens have loaded. */
	protected void open(int button) throws Exception {
		screen.findViewById(button).performClick();
		Start.idleUntil(() -> MemoryData.getInstance().initIsFinish());
		ShadowLooper.idleMainLooper();
	}

	protected static void fill(View root, int id, String text) {
		((EditText) Start.shown(root, id)).setText(text);
	}

	protected String shows() {
		return Start.texts(screen);
	}

	/** The latest message dialog still showing (a progress dialog may have opened after it). */
	protected AlertDialog dialog() {
		AlertDialog shown = null;
		// The last showing AlertDialog wins, so a message dialog opened after an earlier one
		// replaces it, and non-alert dialogs are passed over.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				shown = (AlertDialog) dialog;
			}
		}
		return shown;
	}

	protected String dialogText() {
		// With no dialog this gives "", so a contains() assertion fails with its message rather
		// than a NullPointerException.
		return dialog() == null ? "" : Start.texts(dialog().getWindow().getDecorView());
	}

	/** Presses the dialog's positive button, then waits for the dialog that it brings. */
	protected void confirm() throws Exception {
		// The dialog is taken before the press, so the wait below can tell the new dialog from the
		// one just pressed.
		Dialog shown = dialog();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This waits for a different dialog, so use confirm() only where the press brings a reply
		// dialog; ok() covers presses that bring none.
		Start.idleUntil(() -> dialog() != null && dialog() != shown);
	}
}
