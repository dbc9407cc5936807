/*
 * Drives the app's trade tab end to end under Robolectric. Each test starts a StandIn instance and
 * hands it to Start, launches MainActivity, then types into and clicks the screen that
 * FragmentsManager holds on top. Assertions read three things: the visible text of view trees
 * flattened by texts(), the latest showing AlertDialog, and the request log that StandIn keeps,
 * which shows which requests were sent and in what order. FragmentsManager and MemoryData are
 * reached through getInstance(), so one object is read across the helpers and steps of a test.
 * After each test, any launched activity is torn down and then the StandIn is stopped.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import gnnt.MEBS.FrameWork3059.zhyh.activity.MainActivity;
import gnnt.MEBS.Start;
import gnnt.MEBS.TransactionManagement.zhyh.activity.NewTraderLoginChangePwdActivity;
import gnnt.MEBS.TransactionManagement.zhyh.activity.NotifyActivity;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeFrameWorkFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeLoginFrameFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradePwdFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandIn;

/**
 * The trade tab of the app, from the launcher through MainActivity on the market of the start sequence, against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeManagementTest {
	/**
	 * Started fresh before every test; its requests() log is where assertions look for request
	 * names, XML fields and their order.
	 */
	private StandIn standIn;
	/**
	 * Stays null until a test calls openTradeTab(); stop() relies on that null to skip teardown
	 * when no activity was launched, as in modePermissionRetcodes.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void startStandIn() throws Exception {
		standIn = StandIn.start();
		// Start receives this StandIn before any test launches an activity.
		Start.pointAt(standIn);
	}

	@After
	public void stop() {
		if (controller != null) {
			// The lifecycle is walked back in the order pause, stop, destroy. Start.exit then gets
			// the activity field rather than the first controller.get(), because one test replaces
			// it after recreate().
			controller.pause().stop().destroy();
			Start.exit(activity);
		}
		// Runs whether or not an activity was launched.
		standIn.stop();
	}

	private void openTradeTab() throws Exception {
		controller = Start.launch();
		activity = controller.get();
		Start.settle();
	}

	private Fragment tradeTab() {
		// Looks up the tab's host fragment by its tag; the result is null if no fragment carries
		// that tag.
		return activity.getSupportFragmentManager().findFragmentByTag("trade_tag");
	}

	/** The screen on top of the trade tab's stack. */
	private View top() {
		// Goes through FragmentsManager's current fragment rather than tradeTab(), since the tab
		// stacks the login, main and password screens. The view is null until that fragment has
		// created it, which loginToMain waits for.
		return FragmentsManager.getInstance().getFragment().getView();
	}

	/**
	 * Fills both fields before clicking. Each lookup calls top() again, so it acts on whatever
	 * screen is on top at that moment. Empty strings are passed through as they are, which lets
	 * the validation test check the field errors.
	 */
	private void login(String trader, String pwd) throws Exception {
		((EditText) top().findViewById(R.id.tm_edt_trade_code)).setText(trader);
		((EditText) top().findViewById(R.id.tm_edt_trade_pwd)).setText(pwd);
		top().findViewById(R.id.tm_btn_trade_login).performClick();
	}

	private void loginToMain() throws Exception {
		openTradeTab();
		login("888000000001", "12345678");
		// Waits both for the main fragment and for its view, because top() would return null
		// between the fragment switch and view creation.
		Start.idleUntil(() -> FragmentsManager.getInstance().getFragment() instanceof TradeMainFragment
				&& top() != null);
		Start.settle();
	}

	/**
	 * Flattens a view tree into the bracketed text of each visible TextView, in child order. A
	 * screen with buttons A then B reads "[A][B]", so contains checks can also test that items are
	 * adjacent. A hidden view adds nothing, and neither do its children. A TextView is not
	 * searched further, and views that are neither a TextView nor a group give an empty string.
	 */
	private String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return "[" + ((TextView) view).getText() + "]";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given string exactly. It
	 * returns null when nothing matches, so a caller that clicks the result throws if the label is
	 * absent.
	 */
	private View textView(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = textView(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	private AlertDialog dialog() {
		// Only the latest dialog is looked at, so an older alert behind a newer non-alert dialog
		// is not found. The result is null when the latest is not an AlertDialog or is no longer
		// showing, which lets idleUntil poll with dialog() != null.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	private String dialogMessage() {
		// Throws when no alert is showing; callers check dialog() != null first.
		return texts(dialog().getWindow().getDecorView());
	}

	@Test
	public void tradeTabOpensOnTheLoginFrameOfTheHandedMarket() throws Exception {
		openTradeTab();
		assertTrue(tradeTab() instanceof TradeFrameWorkFragment && tradeTab().isVisible());
		// The tab host and the screen on top of its stack are different fragments: the host is
		// TradeFrameWorkFragment, and the top is the login frame.
		assertTrue(FragmentsManager.getInstance().getFragment() instanceof TradeLoginFrameFragment);
		String screen = texts(top());
		assertTrue(screen, screen.contains("[交易登录]") && screen.contains("[示例市场]"));
	}

	@Test
	public void traderLogsInAndTheMainScreenShowsTheMenusOfHisModes() throws Exception {
		loginToMain();
		String screen = texts(top());
		assertTrue(screen, screen.contains("[交易员：888000000001 张明]"));
		assertTrue(screen, screen.contains("[现货销售][订货交易][资金管理]"));
		assertTrue(screen, screen.contains("[买入][卖出][撤单查询]"));
		// The log holds raw XML request bodies, so these checks match exact tag order and values:
		// market number 2, then the trader code, then the password.
		String log = standIn.requests();
		assertTrue(log, log.contains("<REQ name=\"getnum\">"));
		assertTrue(log, log.contains("<REQ name=\"hqjmc\"><A>") && log.contains("<SCBH>2</SCBH><JYYBH>888000000001</JYYBH><JYMM>12345678</JYMM>"));
		assertTrue(log, log.contains("<REQ name=\"user_login\"><PASSWORD>12345678</PASSWORD><IC>IC2888000000001</IC><U>888000000001</U>"));

		// 订货交易: the menu of mode 4; the module is absent, so its item checks the trader and opens nothing
		textView(top(), "订货交易").performClick();
		Start.settle();
		assertTrue(texts(top()), texts(top()).contains("[交收行情]"));
		top().findViewById(R.id.tm_tv_timer_mr).performClick();
		// The click counts as handled once a POST reaches this path. The stack size of 1 then
		// shows that no screen was pushed onto the tab.
		Start.idleUntil(() -> standIn.requests().contains("POST /timebargain-frontend-trade/mobileHttpServlet"));
		Start.settle();
		assertEquals(1, FragmentsManager.getInstance().Size());
	}

	@Test
	public void aQuickTradeModeTheTraderLacksStillLetsTheLoginReachTheMainScreen() throws Exception {
		openTradeTab();
		// Asks for a quick trade view before logging in; the test then asserts only that login
		// still reaches the main fragment.
		TradeManagementInterface.getInstance().gotoQuickTradeView("2", "01", "1001", 1, 5.11, "12");
		login("888000000001", "12345678");
		Start.idleUntil(() -> FragmentsManager.getInstance().getFragment() instanceof TradeMainFragment);
		assertTrue(texts(top()), FragmentsManager.getInstance().getFragment() instanceof TradeMainFragment);
	}

	@Test
	public void wrongPasswordOrEmptyFieldShowsTheMessage() throws Exception {
		openTradeTab();
		// The empty password gets its error first, then the empty code gets its own; neither case
		// sends user_login.
		login("888000000001", "");
		assertEquals("请输入交易密码", ((EditText) top().findViewById(R.id.tm_edt_trade_pwd)).getError().toString());
		login("", "12345678");
		assertEquals("请输入交易员代码", ((EditText) top().findViewById(R.id.tm_edt_trade_code)).getError().toString());
		assertFalse(standIn.requests().contains("user_login"));

		// A wrong password does reach the server, and its refusal comes back as an alert while the
		// login frame stays on top.
		login("888000000001", "00000000");
		Start.idleUntil(() -> dialog() != null && dialogMessage().contains("用户名或密码错误"));
		assertTrue(dialogMessage(), dialogMessage().contains("用户名或密码错误"));
		assertTrue(FragmentsManager.getInstance().getFragment() instanceof TradeLoginFrameFragment);
	}

	@Test
	public void forcedPasswordChangeAfterM6LoginOpensTheChangeScreen() throws Exception {
		openTradeTab();
		login("888000000009", "11111111");
		// peek leaves the intent queued, so the getNextStartedActivity that follows can still take
		// it.
		Start.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewTraderLoginChangePwdActivity.class.getName(), next.getComponent().getClassName());
		// Each default is the opposite of the expected value, so a missing extra fails both
		// checks.
		assertTrue(next.getBooleanExtra("change_trader_pwd", false));
		assertFalse(next.getBooleanExtra("change_fund_pwd", true));
	}

	@Test
	public void logoffEndsTheSessionAndReturnsToTheLoginFrame() throws Exception {
		loginToMain();
		top().findViewById(R.id.tm_btn_main_logoff).performClick();
		// The logoff button opens a confirmation alert, and its positive button is what leads to
		// the user_logoff request.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.idleUntil(() -> FragmentsManager.getInstance().getFragment() instanceof TradeLoginFrameFragment);
		assertTrue(standIn.requests().contains("<REQ name=\"user_logoff\"><S_I>"));
		assertTrue(MemoryData.getInstance().getLoginTradesMap().isEmpty());
	}

	@Test
	public void tradePasswordChangeAndBackInsideTheTab() throws Exception {
		loginToMain();
		top().findViewById(R.id.tm_btn_main_change_pwd).performClick();
		Start.settle();
		assertTrue(FragmentsManager.getInstance().getFragment() instanceof TradePwdFragment);
		((EditText) top().findViewById(R.id.tm_edt_old_pwd)).setText("12345678");
		((EditText) top().findViewById(R.id.tm_edt_new_pwd)).setText("22334455");
		((EditText) top().findViewById(R.id.tm_edt_confirm_pwd)).setText("22334455");
		top().findViewById(R.id.tm_btn_ok).performClick();
		Start.idleUntil(() -> dialog() != null && dialogMessage().contains("密码修改成功"));
		assertTrue(dialogMessage(), dialogMessage().contains("密码修改成功"));
		assertTrue(standIn.requests().contains("<REQ name=\"change_password\">"));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.settle();

		// the success dialog goes back through the host's back key to the main screen; there the host handles back
		assertTrue(FragmentsManager.getInstance().getFragment() instanceof TradeMainFragment);
		assertTrue(top().isShown());
		// False here means the tab host did not consume back on the main screen.
		assertFalse(((TradeFrameWorkFragment) tradeTab()).onBackPressed());
	}

	@Test
	public void recreatingTheActivityOnThePasswordChangeScreenBringsTheTradeTabBackOnItsLoginFrame() throws Exception {
		loginToMain();
		top().findViewById(R.id.tm_btn_main_change_pwd).performClick();
		Start.settle();
		controller.recreate();
		// recreate() replaces the activity, so the old reference must be fetched again.
		activity = controller.get();
		Start.settle();
		assertTrue(FragmentsManager.getInstance().getFragment() instanceof TradeLoginFrameFragment);
		assertTrue(top().isShown());
	}

	@Test
	public void anAnswerFromAWrongSecretListIsRefusedAtLogin() throws Exception {
		// This property is read at login for market 2, and the login is expected to stop with an
		// alert before user_login is ever sent.
		System.setProperty("FrameWork3059.secret", "[{\"marketID\":\"2\",\"a\":4,\"b\":7}]");
		openTradeTab();
		login("888000000001", "12345678");
		Start.idleUntil(() -> dialog() != null && dialogMessage().contains("登录校验未通过"));
		assertTrue(dialogMessage(), dialogMessage().contains("登录校验未通过"));
		assertTrue(FragmentsManager.getInstance().getFragment() instanceof TradeLoginFrameFragment);
		assertFalse(standIn.requests().contains("<REQ name=\"user_login\">"));
	}

	@Test
	public void sessionRefusedByTheServerBringsTheReLoginDialog() throws Exception {
		loginToMain();
		// The StandIn drops its sessions, so the next request from the still logged-in trader is
		// refused.
		standIn.forgetSessions();
		textView(top(), "订货交易").performClick();
		Start.settle();
		top().findViewById(R.id.tm_tv_timer_cd).performClick();
		Start.idleUntil(() -> dialog() != null && dialogMessage().contains("重新登录"));
		assertTrue(dialogMessage(), dialogMessage().contains("交易员888000000001：会话已失效，请重新登录"));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.settle();
		assertTrue(FragmentsManager.getInstance().getFragment() instanceof TradeLoginFrameFragment);
		// Confirming the re-login alert returns to the login frame with the trader code already
		// filled in.
		assertEquals("888000000001", ((EditText) top().findViewById(R.id.tm_edt_trade_code)).getText().toString());
	}

	@Test
	public void systemMessagesOfAnM6TraderBecomeNotificationsThatOpenNotifyActivity() throws Exception {
		loginToMain();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls until any notification is posted, and only the first one is checked afterwards.
		Start.idleUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		List<Notification> notifications = shadowOf(nm).getAllNotifications();
		assertFalse(notifications.isEmpty());
		Notification n = notifications.get(0);
		assertEquals("成交通知", shadowOf(n).getContentTitle().toString());
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NotifyActivity.class.getName(), intent.getComponent().getClassName());
		// The notification's saved intent builds NotifyActivity directly. This checks both that
		// the intent targets it and that the screen built from it shows the message.
		NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, intent).setup().get();
		String screen = texts(notify.getWindow().getDecorView());
		assertTrue(screen, screen.contains("[成交通知]") && screen.contains("白糖SR2701买入成交10手"));
		assertTrue(standIn.requests().contains("<REQ name=\"message_query\"><U>888000000001</U><SI>"));
	}

	@Test
	public void aSessionOfTheZhyhPlatformChoosesTheStandardLoginChain() throws Exception {
		openTradeTab();
		// Setting a zhyh session id and an sfsbm before login leads to the chain below, in which
		// hqjmc is never sent.
		MemoryData.getInstance().setZhyhSessionID(5566L);
		MemoryData.getInstance().setSfsbm("SFS0001");
		login("888000000001", "12345678");
		Start.idleUntil(() -> FragmentsManager.getInstance().getFragment() instanceof TradeMainFragment);
		Start.idleUntil(() -> standIn.requests().contains("marketlogoninfo"));
		String log = standIn.requests();
		String[] chain = { "ztrademodelinfo", "tradeserverinfo", "getnum", "encryptstr", "user_login", "check_user_login_broke", "jyydlfh", "marketlogoninfo" };
		// Each search starts at the index where the previous step was found, so the steps must
		// appear in this order. Starting at found rather than found + 1 still works, because two
		// different names can't match at the same index: each pattern ends with a closing quote.
		int at = 0;
		for (String step : chain) {
			int found = log.indexOf("<REQ name=\"" + step + "\">", at);
			assertTrue(step + " in\n" + log, found >= 0);
			at = found;
		}
		assertFalse(log.contains("hqjmc"));
		assertTrue(log, log.contains("<JJHYDM>8801</JJHYDM>"));
	}

	@Test
	public void modePermissionRetcodes() {
		// The same retcode gives false when the flag is true and true when it is false; mode 10
		// with -1 and a true flag gives true.
		assertFalse(TradeUtils.tradeModePermission("3", -301300004000L, true));
		assertFalse(TradeUtils.tradeModePermission("11", -308300004000L, true));
		assertTrue(TradeUtils.tradeModePermission("10", -1L, true));
		assertTrue(TradeUtils.tradeModePermission("3", -301300004000L, false));
	}

	@Test
	public void loggedInTraderIsStoredAndBoundTradersArePurgedOnlyOnce() throws Exception {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO bound = new gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO();
		bound.setMarketId("2");
		bound.setTrade("888000000002");
		// A bound trader is stored first so the test can see the bound list emptied by the first
		// login.
		TradeUtils.tradesInsertSharedPreferences(context, bound, "trade_bind_local");
		loginToMain();
		// first trade tab without a bind: the bound list is cleared and the flag is kept
		assertTrue(TradeUtils.tradesQuerySharedPreferences2(context, "trade_bind_local").isEmpty());
		// The default here is false, so this passes only if the flag was written as true.
		assertTrue(context.getSharedPreferences("configuration_file", Context.MODE_PRIVATE).getBoolean("is_bindSuccess", false));
		List<gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO> logins = TradeUtils.tradesQuerySharedPreferences2(context, "trade_login_local");
		assertEquals(1, logins.size());
		assertEquals("888000000001", logins.get(0).getTrade());
		assertTrue(logins.get(0).isSupportM6());
		// an invalid trader is kept apart from the valid list
		bound.setRetCodeMessage(-998100000001L, "10", "交易员已注销");
		// Reinserting the trader with a retcode message leaves the valid list at one entry, while
		// the list that includes invalid traders grows to two.
		TradeUtils.tradesInsertSharedPreferences(context, bound, "trade_login_local");
		assertEquals(1, TradeUtils.tradesQuerySharedPreferences2(context, "trade_login_local").size());
		assertEquals(2, TradeUtils.tradesQueryTradersContainInvalid(context, "trade_login_local").size());
	}
}
