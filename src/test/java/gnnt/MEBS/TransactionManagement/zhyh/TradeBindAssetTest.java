package gnnt.MEBS.TransactionManagement.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import gnnt.MEBS.FrameWork3059.zhyh.activity.MainActivity;
import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.MinLineFragment;
import gnnt.MEBS.Start;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MarketSearchActivity;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MyAssetActivity;
import gnnt.MEBS.TransactionManagement.zhyh.activity.TradeLoginActivity;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MoreAcctBindSelectFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MyAssetGuidePictureFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.ProgressDialogCheckTradeFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.ProgressDialogLoginTradeFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.SelectTradesLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.TransactionManagement.zhyh.view.MarketSearchEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandIn;

/**
 * Account binding, my assets, quick trade, market search and the saved-trader login, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeBindAssetTest {
	/**
	 * The protect password. It is both the DES key for stored trade passwords and the six digits
	 * typed on the keypads.
	 */
	private static final String PROTECT = "135790";
	/**
	 * TRADERS and PWDS go together by index: trader i logs in with PWDS[i].
	 */
	private static final String[] TRADERS = { "888000000001", "888000000002" };
	private static final String[] PWDS = { "12345678", "12345678" };
	private StandIn standIn;
	private ActivityController<MainActivity> controller;
	private MainActivity tab;
	private Context context;

	@Before
	public void startStandIn() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() {
		if (controller != null) {
			// The activity is destroyed before Start.exit, so the next test's launch starts over
			// from the launcher.
			controller.pause().stop().destroy();
			Start.exit(tab);
		}
		standIn.stop();
	}

	/** The app from the launcher, on the trade tab of MainActivity. */
	private void openTradeTab() throws Exception {
		controller = Start.launch();
		tab = controller.get();
		// Gives the login frame time to load its market and trader data before the test reads it.
		Start.settle();
	}

	/** The traders the app has stored after earlier logins on this device. */
	private void loginHistory() {
		for (String trader : TRADERS) {
			// Stored without passwords, as earlier logins leave them.
			TradeUtils.tradesInsertPXHSharedPreferences(context, trader(trader), "trade_login_local");
		}
	}

	private TradeMangerVO trader(String trade) {
		TradeMangerVO vo = new TradeMangerVO();
		vo.setMarketId("2");
		vo.setMarketNm("示例市场");
		vo.setSupportM6(true);
		vo.setTrade(trade);
		return vo;
	}

	/** Both traders bound under the protect password, as the binding screens store them. */
	private void bound() {
		for (int i = 0; i < TRADERS.length; i++) {
			TradeMangerVO vo = trader(TRADERS[i]);
			// The stored value is "trader,password" encoded under the protect password. The
			// binding test decodes the same form back.
			vo.setTradePwd(DES.encode(TRADERS[i] + "," + PWDS[i], PROTECT));
			TradeUtils.tradesInsertPXHSharedPreferences(context, vo, "trade_bind_local");
		}
		// The flag is stored beside the traders, as a completed binding leaves it.
		context.getSharedPreferences("configuration_file", Context.MODE_PRIVATE).edit().putBoolean("is_bindSuccess", true).commit();
	}

	/**
	 * Works like Start.texts but returns "" for a null view and leaves out field errors.
	 */
	private static String texts(View view) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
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

	private static String screen(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private AlertDialog dialog() {
		// Only the latest dialog counts, and only while it is an AlertDialog and showing. A
		// non-alert dialog shown on top hides the one below it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	private String dialogText() {
		return dialog() == null ? "" : texts(dialog().getWindow().getDecorView());
	}

	private void confirm() {
		// Needs a showing AlertDialog; with none, dialog() is null and this throws.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Types six digits on the keypad under root (0 is key t_pwd_11). */
	private static void type(View root, String digits) {
		for (char c : digits.toCharArray()) {
			// Digits 1 to 9 are found by resource name; 0 uses t_pwd_11. root.findViewById returns
			// the first key with that id, so root must hold only the keypad meant.
			int id = c == '0' ? R.id.t_pwd_11 : root.getResources().getIdentifier("t_pwd_" + c, "id", root.getContext().getPackageName());
			root.findViewById(id).performClick();
		}
	}

	/** The protect-password dialog showing in the activity (or in a child of one of its fragments). */
	private static DialogFragment protectDialog(FragmentActivity activity) {
		// A breadth-first search. Child fragments are added to the end of the list while the index
		// walks it, so nested dialogs are reached too.
		List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
		for (int i = 0; i < all.size(); i++) {
			Fragment f = all.get(i);
			if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
				return (DialogFragment) f;
			}
			// Only an attached fragment's child manager is read, since getChildFragmentManager
			// needs a host.
			if (f != null && f.getHost() != null) {
				all.addAll(f.getChildFragmentManager().getFragments());
			}
		}
		return null;
	}

	private View loginFrame() {
		// The view of the fragment FragmentsManager holds as current. It is null until that
		// fragment has created its view.
		return FragmentsManager.getInstance().getFragment().getView();
	}

	private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// Takes the started intent off the queue, so the next call sees the screen started after
		// it.
		Start.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails here when the screen opened is not the one the test expects, before it is built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Start.settle();
		return activity;
	}

	@Test
	public void bindingTwoTradersUnderAProtectPasswordListsThemOnTheLoginFrame() throws Exception {
		loginHistory();
		openTradeTab();
		// 我的资产 → guide (nothing bound) → bind accounts
		loginFrame().findViewById(R.id.tm_tv_my_assets).performClick();
		MyAssetActivity assets = next(tab, MyAssetActivity.class);
		assertTrue(screen(assets), screen(assets).contains("[去绑定账户]"));
		assets.findViewById(R.id.tm_tv_myasset_guid_jump).performClick();
		MoreAcctBindActivity bind = next(assets, MoreAcctBindActivity.class);
		bind.findViewById(R.id.tm_btn_more_acct_start_open).performClick();
		Start.settle();
		// The first keypad is the only one on screen, so the activity's decor view can be used.
		type(bind.getWindow().getDecorView(), PROTECT);
		Start.settle();
		assertTrue(screen(bind), screen(bind).contains("[再输一次]"));
		// The confirm entry is typed into its own fragment's view, so the digits go to the second
		// keypad and not the first.
		type(bind.getSupportFragmentManager().findFragmentByTag("SetSecondPwdProtectFragment").getView(), PROTECT);
		Start.settle();
		assertTrue(screen(bind), screen(bind).contains("[绑定账户]") && screen(bind).contains("[888000000001]"));

		// Row i of the bind list is trader i, since the list follows the login history stored in
		// loginHistory.
		for (int i = 0; i < 2; i++) {
			ListView list = (ListView) bind.findViewById(R.id.tm_lv_more_acct_bind_select_list);
			list.getChildAt(i).findViewById(R.id.tm_tv_market_binder_no).performClick();
			Start.settle();
			View form = bind.getSupportFragmentManager().findFragmentByTag("AppointTradeBindFragment").getView();
			assertTrue(texts(form), texts(form).contains("[" + TRADERS[i] + "]"));
			((EditText) form.findViewById(R.id.tm_edt_bind_trade_pwd)).setText(PWDS[i]);
			form.findViewById(R.id.tm_btn_more_trade_bind_login).performClick();
			// The agreement box is still unchecked, so the first tap gives only a toast and binds
			// nothing.
			assertEquals("请阅读并同意账户绑定风险提示", ShadowToast.getTextOfLatestToast());
			Start.settle(); // the bind button takes one tap a second
			((CheckBox) form.findViewById(R.id.tm_cb_agree_check)).setChecked(true);
			form.findViewById(R.id.tm_btn_more_trade_bind_login).performClick();
			final int bound = i + 1;
			// The binding is stored only after the server answers, so the test waits for the
			// stored count to reach i + 1.
			Start.idleUntil(() -> TradeUtils.tradesQuerySharedPreferences2(context, "trade_bind_local").size() == bound);
			Start.settle();
		}
		assertTrue(screen(bind), screen(bind).contains("[888000000002][已绑定]"));
		bind.findViewById(R.id.tm_btn_bind_complete).performClick();
		assertTrue(dialogText(), dialogText().contains("账户绑定成功"));
		confirm();
		// The bind screen finishes with a result code and the protect password for the screen that
		// opened it.
		assertEquals(MoreAcctBindSelectFragment.responseCode1, shadowOf(bind).getResultCode());
		assertEquals(PROTECT, shadowOf(bind).getResultIntent().getStringExtra(MoreAcctBindSelectFragment.protected_pwd));

		// stored with the trade passwords under the protect password; the front machine was told
		List<TradeMangerVO> binds = TradeUtils.tradesQuerySharedPreferences2(context, "trade_bind_local");
		assertEquals(2, binds.size());
		// The second stored trader decodes with the protect password to "trader,password", the
		// form bound() writes.
		assertEquals("888000000002,12345678", DES.decode(binds.get(1).getTradePwd(), PROTECT));
		// The front machine gets every bound market,trader pair in one field, separated by ';'.
		Start.idleUntil(() -> standIn.requests().contains("<BDXX>2,888000000001;2,888000000002</BDXX>"));
		assertTrue(standIn.requests(), standIn.requests().contains("<BDXX>2,888000000001;2,888000000002</BDXX>"));

		// the bound traders on the login frame; one logs in with the protect password
		controller.pause().stop().destroy();
		openTradeTab();
		String frame = texts(loginFrame());
		assertTrue(frame, frame.contains("[示例市场][888000000001]") && frame.contains("[888000000002]"));
		ListView list = (ListView) loginFrame().findViewById(R.id.tm_lv_bind_traders);
		// Row 1 is the second bound trader. The protect dialog opens before any login.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Start.settle();
		type(protectDialog(tab).getView(), PROTECT);
		// The current fragment becomes the trade main screen once the login has finished.
		Start.idleUntil(() -> FragmentsManager.getInstance().getFragment() instanceof TradeMainFragment);
		Start.settle();
		assertTrue(texts(loginFrame()), texts(loginFrame()).contains("[交易员：888000000002 李强]"));
		// A correct entry stays in memory, so the next protected action does not ask again.
		assertEquals(PROTECT, MemoryData.getInstance().getProtectPwd());
	}

	@Test
	public void deletingBindingsDownToOneAsksToContinueOrUnbindsAll() throws Exception {
		bound();
		// A third binding with no password, so the list starts at three rows.
		TradeUtils.tradesInsertPXHSharedPreferences(context, trader("888000000003"), "trade_bind_local");
		openTradeTab();
		ListView list = (ListView) loginFrame().findViewById(R.id.tm_lv_bind_traders);
		assertEquals(3, list.getCount());
		// The long-click listener is called directly, since Robolectric clicks do not produce long
		// presses.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
		assertTrue(dialogText(), dialogText().contains("确定删除账户888000000003的绑定吗？"));
		confirm();
		assertEquals(2, list.getCount());

		// down to one: continue binding (protect password, then the bind screens) or unbind all
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		confirm();
		assertTrue(dialogText(), dialogText().contains("继续绑定账户吗"));
		confirm();
		type(protectDialog(tab).getView(), PROTECT);
		Start.settle();
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(MoreAcctBindActivity.class.getName(), intent.getComponent().getClassName());
		// The bind screen gets the protect password that was just typed, so it does not ask again.
		assertEquals(PROTECT, intent.getStringExtra("protect_pwd"));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		confirm();
		// On the last binding, the negative button removes all bindings instead of continuing.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Start.settle();
		assertTrue(TradeUtils.tradesQuerySharedPreferences2(context, "trade_bind_local").isEmpty());
		// With no bindings left, the login frame shows the code field of the plain login form.
		assertTrue(texts(loginFrame()), loginFrame().findViewById(R.id.tm_edt_trade_code).isShown());
	}

	@Test
	public void myAssetsTotalTheBoundTradersFromTheReportServer() throws Exception {
		bound();
		openTradeTab();
		loginFrame().findViewById(R.id.tm_tv_my_assets).performClick();
		MyAssetActivity assets = next(tab, MyAssetActivity.class);
		// no protect password in memory yet: it is asked for first
		type(protectDialog(assets).getView(), PROTECT);
		// The sync logs in every bound trader and asks the report server. The toast marks its end.
		Start.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().equals("同步完成"));
		Start.settle();
		String screen = screen(assets);
		// Total equity, total profit and profit rate come from the report server's answers for
		// both traders.
		assertEquals("173800.50", ((TextView) assets.findViewById(R.id.t_myassets_dqqy)).getText().toString());
		assertEquals("2049.50", ((TextView) assets.findViewById(R.id.t_myassets_zyk)).getText().toString());
		assertEquals("2.36%", ((TextView) assets.findViewById(R.id.t_myassets_zyklu)).getText().toString());
		assertTrue(screen, screen.contains("[示例市场][888000000001]") && screen.contains("[125600.50]"));
		assertTrue(screen, screen.contains("[888000000002]") && screen.contains("[-1150.75]"));
		String log = standIn.requests();
		// Each trader's asset query goes to the report server with his own session (SI).
		assertTrue(log, log.contains("POST /report-frontend/mobileHttpServlet\n") && log.contains("<REQ name=\"asset_data_query\"><U>888000000002</U><SI>"));
		// both traders were logged in for the sync and stay logged in
		assertEquals(2, MemoryData.getInstance().getLoginTradesMap().size());
	}

	@Test
	public void myAssetsWithNothingBoundShowsTheGuideAndSyncWaitsSixtySeconds() throws Exception {
		openTradeTab();
		// Built directly. With nothing stored, the activity puts the guide under the
		// MyAssetsFragment tag.
		MyAssetActivity guide = Robolectric.buildActivity(MyAssetActivity.class).setup().get();
		Start.settle();
		assertNotNull(guide.getSupportFragmentManager().findFragmentByTag("MyAssetsFragment"));
		assertTrue(guide.getSupportFragmentManager().findFragmentByTag("MyAssetsFragment") instanceof MyAssetGuidePictureFragment);

		bound();
		// The password is already in memory, so the assets open and sync without the protect
		// dialog.
		MemoryData.getInstance().setProtectPwd(PROTECT);
		MyAssetActivity assets = Robolectric.buildActivity(MyAssetActivity.class).setup().get();
		Start.idleUntil(() -> "同步完成".equals(ShadowToast.getTextOfLatestToast()));
		Start.settle();
		TextView sync = (TextView) assets.findViewById(R.id.t_myasset_sync);
		// The countdown starts at the sync, so after the settle between 50 and 59 seconds are
		// left.
		assertTrue(sync.getText().toString(), sync.getText().toString().matches("剩余:5\\d秒"));
		int posts = standIn.requests().split("asset_data_query").length;
		sync.performClick();
		Start.settle();
		// A tap during the countdown sends no new asset query.
		assertEquals(posts, standIn.requests().split("asset_data_query").length);
		// Sixty-one seconds of looper clock run the whole countdown, after which the label reads
		// 同步 again.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertEquals("同步", sync.getText().toString());
	}

	@Test
	public void protectPasswordAllowsTenTriesThenUnbindsAll() throws Exception {
		bound();
		openTradeTab();
		ListView list = (ListView) loginFrame().findViewById(R.id.tm_lv_bind_traders);
		// Nine wrong entries. After entry i the message shows 10 - i tries left, so 9 after the
		// first and 1 after the ninth.
		for (int i = 1; i <= 9; i++) {
			list.performItemClick(list.getChildAt(0), 0, 0);
			ShadowLooper.idleMainLooper();
			type(protectDialog(tab).getView(), "000000");
			ShadowLooper.idleMainLooper();
			assertTrue(dialogText(), dialogText().contains("保护密码错误，剩余输入次数：" + (10 - i) + "次"));
			confirm();
			// Confirming the error leaves the protect dialog open. It is dismissed so the next row
			// tap opens a fresh one.
			assertNotNull(protectDialog(tab));
			protectDialog(tab).dismiss();
			ShadowLooper.idleMainLooper();
		}
		list.performItemClick(list.getChildAt(0), 0, 0);
		Start.settle();
		type(protectDialog(tab).getView(), "000000");
		Start.settle();
		// The tenth wrong entry gives the too-many message instead of a count.
		assertTrue(dialogText(), dialogText().contains("保护密码错误次数过多"));
		confirm();
		// Confirming it removes every binding. No trader login was ever sent.
		assertTrue(TradeUtils.tradesQuerySharedPreferences2(context, "trade_bind_local").isEmpty());
		assertFalse(standIn.requests().contains("user_login"));
	}

	/** The commodity detail as the quotation's market ranking opens it over MainActivity. */
	private CommodityDetailActivity detail(String hqMarketId, String commodityId) throws Exception {
		Intent intent = new Intent(tab, CommodityDetailActivity.class);
		intent.putExtras(CommodityDetailActivity.getIntentBundle(5, hqMarketId, commodityId, E_KLineOrMin.MINLINE, null, true));
		CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
		// Waits for the minute-line fragment's quote, because the buy button acts only once the
		// quote is in.
		Start.idleUntil(() -> detail.getSupportFragmentManager().getFragments().stream()
				.anyMatch(f -> f instanceof MinLineFragment && ((MinLineFragment) f).getCurQuote() != null));
		return detail;
	}

	@Test
	public void quickTradeFromTheCommodityDetailLogsInTheChosenTraderAndOpensTheQuickOrderOfTheCommoditysMode() throws Exception {
		bound();
		openTradeTab();
		MemoryData.getInstance().setProtectPwd(PROTECT);
		// a commodity of the market's M6 quotation market (发售, 02) is traded by its mode 10 (现货销售)
		detail("02", "2001").findViewById(gnnt.MEBS.QuotationF.zhyh.R.id.tv_commodity_detail_buy).performClick();
		// The mode is kept in MemoryData for the trade screens to read.
		assertEquals("10", MemoryData.getInstance().getQFTradeMode());

		// one of its HQI quotation market (挂牌, 01) by mode 4 (订货交易): choose the trader, he logs in, the quick order opens
		CommodityDetailActivity detail = detail("01", "1001");
		detail.findViewById(gnnt.MEBS.QuotationF.zhyh.R.id.tv_commodity_detail_buy).performClick();
		Start.settle();
		// With two traders bound, the quick trade first asks which account to use.
		assertTrue(screen(detail), screen(detail).contains("[请选择交易账户][示例市场][888000000001]") && screen(detail).contains("[888000000002]"));
		ListView list = (ListView) detail.findViewById(R.id.t_quick_trade_lv);
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The quick order view shows its order as JSON text, so the commodity id appears among the
		// screen's texts.
		Start.idleUntil(() -> screen(detail).contains("\"commodityId\":\"1001\""));
		String order = screen(detail);
		assertTrue(order, order.contains("\"marketId\":\"2\",\"hqMarketId\":\"01\",\"traderId\":\"888000000002\",\"commodityId\":\"1001\",\"buyOrSell\":1"));
		assertTrue(order, order.contains("\"price\":5.11"));
		String log = standIn.requests();
		// The chosen trader logs in with the trade password decoded from his binding.
		assertTrue(log, log.contains("<JYYBH>888000000002</JYYBH><JYMM>12345678</JYMM>"));
		// The mode-4 login goes to the timebargain front end as a GBK check_user request.
		assertTrue(log, log.contains("POST /timebargain-frontend-trade/mobileHttpServlet\n<?xml version='1.0' encoding='GBK' standalone='yes' ?><MEBS_MOBILE><REQ name=\"check_user\">"));
		// The recorded mode is cleared once the quick order has opened.
		assertNull(MemoryData.getInstance().getQFTradeMode());
	}

	@Test
	public void loggingInForAQuickTradeInAModeTheTraderLacksClosesTheProgressDialog() throws Exception {
		bound();
		openTradeTab();
		MemoryData.getInstance().setProtectPwd(PROTECT);
		tab.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, TradeManagementInterface.getInstance().gotoQuickTradeView("2", "01", "1001", 1, 5.11, "12")).commitNow();
		Start.settle();
		ListView list = (ListView) tab.findViewById(R.id.t_quick_trade_lv);
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Taken right after the tap, while the login's progress dialog is the newest dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		Start.idleUntil(() -> !progress.isShowing());
		// The failed mode check leaves one entry in the login map and does not add the chosen
		// trader.
		assertEquals(1, MemoryData.getInstance().getLoginTradesMap().size());
		assertFalse(texts(progress.getWindow().getDecorView()), progress.isShowing());
	}

	@Test
	public void marketSearchFiltersByNameAndPinyinAndRemembersTheChoice() throws Exception {
		openTradeTab();
		// a platform with several markets: the login form offers the search
		ArrayList<TradeManagerVO.IMarketInfo> markets = new ArrayList<>(MemoryData.getInstance().getMarketList());
		String[][] more = { { "11", "南方稀贵金属交易所" }, { "12", "北京农产品交易所" } };
		for (String[] m : more) {
			TradeManagerVO.IMarketInfo info = new TradeManagerVO.IMarketInfo();
			info.setMarketID(Integer.parseInt(m[0]));
			info.setMarketName(m[1]);
			markets.add(info);
		}
		MemoryData.getInstance().setMarketList(markets);
		// A fresh login fragment reads the longer market list and shows the market selector.
		FragmentsManager.getInstance().getFragment().getChildFragmentManager().beginTransaction()
				.replace(R.id.tm_login_frame_container, new TradeLoginFragment()).commitNow();
		Start.settle();
		assertTrue(loginFrame().findViewById(R.id.tm_ll_market_select).isShown());

		// the search box: pinyin initials, the choice goes into the history
		MarketSearchEditText box = (MarketSearchEditText) loginFrame().findViewById(R.id.tm_edt_market_search);
		// A down touch is sent first, so the box is in its editing state before the text changes.
		box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Pinyin initials. Only one market's initials start this way, so the popup holds one row.
		box.setText("bjn");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView found = (ListView) popup.getContentView().findViewById(R.id.tm_lv_market_popup);
		assertEquals(1, found.getAdapter().getCount());
		found.getAdapter().getView(0, null, found).performClick();
		assertEquals("北京农产品交易所", ((TextView) loginFrame().findViewById(R.id.tm_tv_market)).getText().toString());
		// The choice is saved as JSON in the market history preferences.
		assertTrue(context.getSharedPreferences("market_login_local", Context.MODE_PRIVATE).getAll().values().toString().contains("\"marketId\":\"12\""));

		// all markets: name and initials filter the grid, the choice comes back to the form
		loginFrame().findViewById(R.id.tm_tv_all_markets).performClick();
		// The request intent is peeked before next() takes it, because receiveResult needs it to
		// deliver the result.
		Intent request = shadowOf(tab).peekNextStartedActivityForResult().intent;
		MarketSearchActivity search = next(tab, MarketSearchActivity.class);
		GridView grid = (GridView) search.findViewById(R.id.tm_gv_all_markets);
		// One original market plus the two added.
		assertEquals(3, grid.getAdapter().getCount());
		EditText key = (EditText) search.findViewById(R.id.tm_edt_search_market);
		// A part of the name filters too: both added names contain it.
		key.setText("交易所");
		assertEquals(2, grid.getAdapter().getCount());
		key.setText("xyz");
		assertTrue(search.findViewById(R.id.tm_ll_search_fail).isShown());
		// Initials also match when typed in upper case.
		key.setText("NFXG");
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The search screen finishes with code 894 and the chosen market in its result intent.
		assertEquals(894, shadowOf(search).getResultCode());
		// Delivered by hand, since Robolectric has no activity stack to return the result.
		shadowOf(tab).receiveResult(request, 894, shadowOf(search).getResultIntent());
		Start.settle();
		assertEquals("南方稀贵金属交易所", ((TextView) loginFrame().findViewById(R.id.tm_tv_market)).getText().toString());
	}

	@Test
	public void savedTraderLogsInWithHisPasswordOrSilentlyAndReturnsToTheMainScreen() throws Exception {
		loginHistory();
		openTradeTab();
		((EditText) loginFrame().findViewById(R.id.tm_edt_trade_code)).setText(TRADERS[0]);
		((EditText) loginFrame().findViewById(R.id.tm_edt_trade_pwd)).setText(PWDS[0]);
		loginFrame().findViewById(R.id.tm_btn_trade_login).performClick();
		// The current fragment changes before its view exists, so both are waited for.
		Start.idleUntil(() -> FragmentsManager.getInstance().getFragment() instanceof TradeMainFragment && loginFrame() != null);
		Start.settle();
		TradeMainFragment main = (TradeMainFragment) FragmentsManager.getInstance().getFragment();

		// a saved trader logged in silently with his stored password, then back on the main screen
		ProgressDialogLoginTradeFragment silent = new ProgressDialogLoginTradeFragment();
		TradeMangerVO second = trader(TRADERS[1]);
		second.setTradePwd(PWDS[1]);
		silent.setMangerVO(second);
		// A throwaway host activity. It finishes when the login fragment is done, and that is what
		// the wait checks.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(silent, "silent").commitNow();
		Start.idleUntil(host::isFinishing);
		Start.settle();
		// After the silent login, the main screen shows the second trader, and both traders stay
		// logged in.
		assertTrue(texts(main.getView()), texts(main.getView()).contains("[交易员：888000000002 李强]"));
		assertEquals(2, MemoryData.getInstance().getLoginTradesMap().size());

		// back to a trader who is still logged in: his modes are checked again
		ProgressDialogCheckTradeFragment check = new ProgressDialogCheckTradeFragment();
		List<TradeMangerVO> current = new ArrayList<>();
		current.add(trader(TRADERS[0]));
		check.setTradeMangers(current);
		FragmentActivity host2 = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The check fragment runs on its own host, which also finishes when the check is done.
		host2.getSupportFragmentManager().beginTransaction().add(check, "check").commitNow();
		Start.idleUntil(host2::isFinishing);
		// Checking the first trader again makes him the current trader on the main screen.
		assertTrue(texts(main.getView()), texts(main.getView()).contains("[交易员：888000000001 张明]"));

		// the saved-trader login screen: the trader's market and code, his password, then the main screen
		Intent intent = new Intent(context, TradeLoginActivity.class);
		// The login screen finds the trader by his unique tag, which is built from the trader
		// value object.
		intent.putExtra("tradeTag", trader(TRADERS[1]).getTradeUniqueTag());
		TradeLoginActivity login = Robolectric.buildActivity(TradeLoginActivity.class, intent).setup().get();
		Start.settle();
		assertTrue(screen(login), screen(login).contains("[示例市场][888000000002]"));
		((EditText) login.findViewById(R.id.tm_edt_bind_trade_pwd)).setText(PWDS[1]);
		login.findViewById(R.id.tm_btn_more_trade_bind_login).performClick();
		// The login screen itself turns into the trade main screen after the login.
		Start.idleUntil(() -> screen(login).contains("[交易员：888000000002 李强]"));
		assertTrue(screen(login), screen(login).contains("[交易员：888000000002 李强]"));
	}
}
