/*
 * Each test starts StandIn, points the app at it, logs a trader in through the app's launcher and
 * opens one entry under 资金管理. It then drives the entry's views with small helpers (fill, select,
 * click, answer, rows, pullUp) and checks both the screen texts and the XML requests logged by
 * StandIn. open() logs in only on its first call and, on later calls, goes back to the menu.
 * Teardown destroys the activity, clears MemoryData and DialogUtil.mDialog, and stops the server,
 * so no funds session or dialog carries over. The last test uses the module's own demo login
 * instead.
 */
package gnnt.MEBS.bankinterfacem6.zhyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.FrameWork3059.zhyh.activity.MainActivity;
import gnnt.MEBS.Start;
import gnnt.MEBS.TransactionManagement.zhyh.activity.NewTraderLoginChangePwdActivity;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeLoginFrameFragment;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.bankinterfacem6.zhyh.activity.BankConfirmWebActivity;
import gnnt.MEBS.bankinterfacem6.zhyh.test.TestLoginActivity;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

/**
 * 资金管理的各功能界面，对模拟服务器 tsf-frontend：出入金、签约、资金划转、资金流水与总资产、修改资金密码；
 * 演示入口的七项与修改用户信息
 */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {
	private StandIn standIn;
	private FragmentActivity activity;
	/**
	 * Null until login() runs; open() uses this to choose between logging in and going back to the
	 * menu.
	 */
	private ActivityController<MainActivity> controller;

	@Before
	public void setUp() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
	}

	@After
	public void tearDown() {
		// Only tests that logged in have an activity to destroy and exit.
		if (controller != null) {
			controller.pause().stop().destroy();
			Start.exit(activity);
		}
		// MemoryData and DialogUtil.mDialog are static, so they are cleared here as well.
		MemoryData.getInstance().destroy();
		DialogUtil.mDialog = null;
		standIn.stop();
	}

	/** 从应用的启动页进入交易标签，以交易员登录 */
	private void login(String trader, String password) throws Exception {
		controller = Start.launch();
		activity = controller.get();
		// The login fields belong to the fragment's view, so the wait must finish before they are
		// looked up.
		Start.idleUntil(() -> FragmentsManager.getInstance().getFragment() instanceof TradeLoginFrameFragment);
		View login = FragmentsManager.getInstance().getFragment().getView();
		((EditText) login.findViewById(R.id.tm_edt_trade_code)).setText(trader);
		((EditText) login.findViewById(R.id.tm_edt_trade_pwd)).setText(password);
		// Does not wait for the result; each caller idles until the state it needs appears.
		login.findViewById(R.id.tm_btn_trade_login).performClick();
	}

	/** 从应用的启动页进入交易标签，以交易员 888000000001 登录，在资金管理下打开一项，等到银行与资金系统都已取到 */
	private void open(int entry) throws Exception {
		if (controller == null) {
			login("888000000001", "12345678");
			// The menu item is found by its text, once the trade tab has logged in.
			Start.idleUntil(() -> Start.withText(root(), "资金管理") != null);
			Start.withText(root(), "资金管理").performClick();
			// Waits until the first entry is actually visible, not merely inflated.
			Start.idleUntil(() -> root().findViewById(R.id.tm_tv_out_in) != null && root().findViewById(R.id.tm_tv_out_in).isShown());
		} else {
			// Returns from the previous entry's screen to the funds menu.
			activity.onBackPressed();
			ShadowLooper.idleMainLooper();
		}
		root().findViewById(entry).performClick();
		// An entry is ready once the funds pools are loaded; the checks below depend on the pool
		// spinners.
		Start.idleUntil(() -> MemoryData.getInstance().getFundsPool() != null);
	}

	private View root() {
		return activity.getWindow().getDecorView();
	}

	private String screen() {
		return Start.texts(root());
	}

	private void fill(int id, String text) {
		((EditText) root().findViewById(id)).setText(text);
	}

	/** 选择与点击之间隔几毫秒，如用户操作时（ClickSpace 丢弃同一毫秒内的第二次） */
	private void select(int id, int position) throws InterruptedException {
		((Spinner) root().findViewById(id)).setSelection(position);
		ShadowLooper.idleMainLooper();
		Thread.sleep(2);
	}

	private void click(int id) throws InterruptedException {
		// Pauses before the click so that it never falls in the same millisecond as the previous
		// select or click.
		Thread.sleep(2);
		root().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private AlertDialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// ProgressDialog extends AlertDialog, so it is excluded; only the latest dialog is
		// examined. While a progress dialog is on top, this returns null, and answer() keeps
		// waiting.
		return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	/** 等到提示框出现，返回其文字并按确认 */
	private String answer() throws Exception {
		Start.idleUntil(() -> dialog() != null);
		// Reads the text before pressing, because the press closes the dialog.
		String text = Start.texts(dialog().getWindow().getDecorView());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return text;
	}

	/** 列表的各行（含未显示的）的文字 */
	private String rows(int id) {
		ListView list = ((PullToRefreshListView) root().findViewById(id)).getRefreshableView();
		// The ListView's adapter is a HeaderViewListAdapter; the wrapped adapter holds only the
		// data rows, and rows off screen count too.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row ends with a newline, so split("\n").length equals the row count for a
			// non-empty list. An empty list gives "".
			sb.append(Start.texts(adapter.getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	/** 列表的上拉加载，如用户上拉到底时 */
	private void pullUp(int id) throws Exception {
		// Reads PullToRefreshBase's private listener by reflection and calls onRefresh directly,
		// as the pull gesture would.
		java.lang.reflect.Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		PullToRefreshListView list = (PullToRefreshListView) root().findViewById(id);
		((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(list)).onRefresh(list);
	}

	private boolean shown(int id) {
		// isShown is false when the view or any ancestor is hidden, so a row inside a hidden
		// layout counts as not shown.
		return root().findViewById(id).isShown();
	}

	@Test
	public void inFundsAndOutFundsShowInTheFlowList() throws Exception {
		open(R.id.tm_tv_out_in);
		// 没选银行时提示；金额格式不对时金额框标出错误
		click(R.id.m6b_infund_confirm);
		// With no bank picked, the confirm brings a message dialog rather than a field error.
		assertTrue(answer().contains("请选择银行"));
		select(R.id.m6b_spn_infund_select_bank, 1);
		select(R.id.m6b_spn_infund_select_sys, 1);
		fill(R.id.m6b_edt_infund_money, "12.345");
		click(R.id.m6b_infund_confirm);
		// 12.345 has three decimal places, so it is refused on the field itself and nothing is
		// sent.
		assertEquals("金额格式不正确（最多两位小数）", ((EditText) root().findViewById(R.id.m6b_edt_infund_money)).getError().toString());
		fill(R.id.m6b_edt_infund_money, "0");
		click(R.id.m6b_infund_confirm);
		assertEquals("金额必须大于0", ((EditText) root().findViewById(R.id.m6b_edt_infund_money)).getError().toString());

		fill(R.id.m6b_edt_infund_money, "1000");
		fill(R.id.m6b_edt_infund_fund_pwd, "111111");
		click(R.id.m6b_infund_confirm);
		// The first dialog is the confirmation, which shows the fee from fee_query. Pressing its
		// positive button sends in_funds, and its answer is the second dialog.
		String confirm = answer();
		assertTrue(confirm, confirm.contains("中国工商银行") && confirm.contains("现货销售资金") && confirm.contains("手续费2.00"));
		assertTrue(answer().contains("入金申请已提交"));
		String log = standIn.requests();
		// An in-funds fee query sends OIT 0, and the out-funds query below sends OIT 1.
		assertTrue(log, log.contains("<REQ name=\"fee_query\"><U>888000000001</U><BI>01020000</BI><OIT>0</OIT><OIM>1000</OIM>"));
		assertTrue(log, log.contains("<REQ name=\"in_funds\"><U>888000000001</U><BI>01020000</BI><FPI>99</FPI><IM>1000</IM><FP>4OLi7pZPM+c=</FP>"));

		select(R.id.m6b_spn_outfund_select_bank, 1);
		select(R.id.m6b_spn_outfund_select_sys, 1);
		fill(R.id.m6b_edt_outfund_money, "300");
		fill(R.id.m6b_edt_outfund_fund_pwd, "111111");
		click(R.id.m6b_outfund_confirm);
		assertTrue(answer().contains("确认从现货销售资金出金到中国工商银行 300.00元"));
		assertTrue(answer().contains("出金成功"));
		assertTrue(standIn.requests().contains("<OIT>1</OIT><OIM>300</OIM>"));

		// 流水查询（自本月初起）：刚才的出金、入金在最前
		String today = ((TextView) root().findViewById(R.id.m6b_tv_start_date)).getText().toString();
		((TextView) root().findViewById(R.id.m6b_tv_start_date)).setText("2026-12-1");
		// Queries from 2026-12-1, so the list holds more than one page of flows.
		click(R.id.m6b_iv_query);
		Start.idleUntil(() -> rows(R.id.m6b_lv_regest_refresh).contains("[1023]"));
		String flows = rows(R.id.m6b_lv_regest_refresh);
		// Flows come newest first: 1023 (the out-funds) before 1022 (the in-funds) before 1021.
		assertTrue(flows, flows.indexOf("[1023]") < flows.indexOf("[1022]") && flows.indexOf("[1022]") < flows.indexOf("[1021]"));
		assertTrue(flows, flows.contains("[金额][300.00]") && flows.contains("[金额][1000.00]"));

		// 上拉翻页：游标为最后一条的流水号，取更早的；没有更早的时列表不变
		assertEquals(20, flows.split("\n").length);
		// The first page holds 20 rows. The cursor 1004 is its last serial, and the next page adds
		// three rows down to 1001, making 23.
		pullUp(R.id.m6b_lv_regest_refresh);
		Start.idleUntil(() -> rows(R.id.m6b_lv_regest_refresh).contains("[1001]"));
		assertEquals(23, rows(R.id.m6b_lv_regest_refresh).split("\n").length);
		assertTrue(standIn.requests().contains("<IID>1004</IID><RC>20</RC>"));
		pullUp(R.id.m6b_lv_regest_refresh);
		// The second pull sends cursor 1001. After settling, the list still has 23 rows because
		// nothing earlier exists.
		Start.idleUntil(() -> standIn.requests().contains("<IID>1001</IID>"));
		Start.settle();
		assertEquals(23, rows(R.id.m6b_lv_regest_refresh).split("\n").length);

		// 按类型查询：入金
		select(R.id.m6b_spn_transfer_type, 1);
		((TextView) root().findViewById(R.id.m6b_tv_start_date)).setText(today);
		// Spinner position 1 sends IOTY 0. The wait also needs 1023 to be gone, which proves the
		// old rows were replaced rather than added to.
		click(R.id.m6b_iv_query);
		Start.idleUntil(() -> standIn.requests().contains("<IOTY>0</IOTY><SI>") && !rows(R.id.m6b_lv_regest_refresh).contains("[1023]"));
		// Only 1022, the in-funds made earlier, matches that type.
		assertTrue(rows(R.id.m6b_lv_regest_refresh), rows(R.id.m6b_lv_regest_refresh).startsWith("[流水号][1022]") && rows(R.id.m6b_lv_regest_refresh).split("\n").length == 1);

		// 无流水的日期：列表清空，显示空视图
		emptyRange(R.id.m6b_lv_regest_refresh, R.id.m6b_iv_query);
	}

	/** 查询没有流水的一天：回复中没有记录，列表清空并显示空视图 */
	private void emptyRange(int list, int query) throws Exception {
		((TextView) root().findViewById(R.id.m6b_tv_start_date)).setText("2020-1-1");
		((TextView) root().findViewById(R.id.m6b_tv_end_date)).setText("2020-1-1");
		// Both dates were set to a day with no flows, so the reply has no records.
		click(query);
		Start.idleUntil(() -> shown(R.id.m6b_ll_empty));
		assertEquals("", rows(list));
		// The list view itself is hidden while the empty view is shown.
		assertFalse(shown(list));
	}

	@Test
	public void theVerifyCodeBankAsksForItsPasswordAndCodeAndHandsOnItsPage() throws Exception {
		open(R.id.tm_tv_out_in);
		// 银行的标志决定显示哪些行：工商银行有入金时间、不要银行密码；浙商银行要取款密码和验证码，没有入金时间
		select(R.id.m6b_spn_infund_select_bank, 1);
		// Bank 1 shows the transfer-time row and only the fund password.
		assertTrue(shown(R.id.m6b_ll_transfer_time) && shown(R.id.m6b_ll_infund_fund_pwd));
		assertFalse(shown(R.id.m6b_ll_infund_bank_pwd) || shown(R.id.m6b_ll_infund_verify_code));
		assertTrue(screen().contains("[入金时间为09:00-16:00]"));
		// Bank 2 swaps these rows: the bank password and verify code appear, and the transfer time
		// goes.
		select(R.id.m6b_spn_infund_select_bank, 2);
		assertFalse(shown(R.id.m6b_ll_transfer_time));
		assertTrue(shown(R.id.m6b_ll_infund_bank_pwd) && shown(R.id.m6b_ll_infund_verify_code));
		assertTrue(screen().contains("[取款密码]"));

		select(R.id.m6b_spn_infund_select_sys, 2);
		fill(R.id.m6b_edt_infund_money, "500");
		fill(R.id.m6b_edt_infund_fund_pwd, "111111");
		click(R.id.m6b_infund_confirm);
		// The bank password is checked before the verify code, so with both empty only the
		// password field gets an error.
		assertEquals("取款密码不能为空", ((EditText) root().findViewById(R.id.m6b_edt_infund_bank_pwd)).getError().toString());
		fill(R.id.m6b_edt_infund_bank_pwd, "123456");
		click(R.id.m6b_infund_confirm);
		assertEquals("请填写验证码", ((EditText) root().findViewById(R.id.m6b_edt_infund_verify_code)).getError().toString());
		click(R.id.fs_tv_infund_verify_code);
		// The countdown text appears once get_verifycode has been answered.
		Start.idleUntil(() -> screen().contains("秒后重新获取"));
		assertTrue(standIn.requests().contains("<REQ name=\"get_verifycode\"><U>888000000001</U><SI>"));
		fill(R.id.m6b_edt_infund_verify_code, "246810");
		click(R.id.m6b_infund_confirm);
		// Confirms the dialog. For this bank, the reply opens a web page instead of a success
		// message.
		answer();
		Start.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		String log = standIn.requests();
		// in_funds carries the bank password field, the verify-code ID from the earlier step and
		// the typed code.
		assertTrue(log, log.contains("<BP>hsoxURzO2oM=</BP><SI>") && log.contains("<VCID>VC13600500</VCID><VC>246810</VC>"));

		// 银行页：解密的地址加上 INFOLIST 的参数；关闭后回到入金页，输入被清空
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(BankConfirmWebActivity.class.getName(), page.getComponent().getClassName());
		// The page address is the StandIn base plus the confirm path, with orderId 1022 and amount
		// 500.
		assertEquals(standIn.base() + "/tsf-frontend/bankconfirm.html?orderId=1022&amount=500", page.getStringExtra("ADDURL"));
		// The host is paused and stopped, as it would be when the web activity covers it.
		controller.pause().stop();
		BankConfirmWebActivity web = Robolectric.buildActivity(BankConfirmWebActivity.class, page).setup().get();
		assertEquals(page.getStringExtra("ADDURL"), shadowOf((WebView) web.findViewById(R.id.m6b_web_bank_confirm)).getLastLoadedUrl());
		assertTrue(Start.texts(web.getWindow().getDecorView()).contains("[浙商银行]"));
		// root() still reads the host's window, so 88 goes into the host's money field while the
		// web page is up. The check after returning shows that it was cleared.
		fill(R.id.m6b_edt_infund_money, "88");
		web.findViewById(R.id.m6b_iv_title_back).performClick();
		assertTrue(web.isFinishing());
		// Brings the host back; its input is emptied on the way.
		controller.restart().start().resume();
		ShadowLooper.idleMainLooper();
		assertEquals("", ((EditText) root().findViewById(R.id.m6b_edt_infund_money)).getText().toString());
	}

	@Test
	public void signingCancellingAndTheMainBank() throws Exception {
		open(R.id.tm_tv_regest);
		Start.idleUntil(() -> screen().contains("[签约][解约][设置主银行]"));
		// 签约页只列出未签约的建设银行
		assertEquals(2, ((Spinner) root().findViewById(R.id.m6b_spn_regest_bank)).getCount());
		select(R.id.m6b_spn_regest_bank, 1);
		fill(R.id.m6b_edt_regest_bank_card, "6217000011112222333");
		fill(R.id.m6b_edt_regest_mobile, "13900001111");
		// Asks for a signing verify code; the wait below checks that get_signverifycode reached
		// the server.
		click(R.id.m6b_tv_regest_verify_code);
		Start.idleUntil(() -> standIn.requests().contains("get_signverifycode"));
		fill(R.id.m6b_edt_regest_verify_code, "135790");
		fill(R.id.m6b_edt_regest_fund_pwd, "111111");
		click(R.id.m6b_btn_regest_confirm);
		assertTrue(answer().contains("签约成功"));
		String log = standIn.requests();
		assertTrue(log, log.contains("<REQ name=\"get_signverifycode\"><U>888000000001</U><SI>") && log.contains("<BI>01050000</BI><P>13900001111</P>"));
		assertTrue(log, log.contains("<BI>01050000</BI><UT>2</UT><CT>1</CT><IDC>aipAejxkWYXY0pdtPL+4F615xMpedZlo</IDC>"));
		// After signing, the lists reload: the cancel spinner grows to 4 entries and the signing
		// spinner drops to 1.
		Start.idleUntil(() -> ((Spinner) root().findViewById(R.id.m6b_spn_cancel_bank)).getCount() == 4);
		assertEquals(1, ((Spinner) root().findViewById(R.id.m6b_spn_regest_bank)).getCount());

		// 解约刚签约的建设银行
		select(R.id.m6b_spn_cancel_bank, 3);
		fill(R.id.m6b_edt_cancel_fund_pwd, "111111");
		click(R.id.m6b_btn_cancel_confirm);
		assertTrue(answer().contains("解约成功"));
		assertTrue(standIn.requests().contains("<REQ name=\"delete_regest_bank\"><U>888000000001</U><BI>01050000</BI><FP>4OLi7pZPM+c=</FP>"));
		// The cancel spinner drops back to 3 once the bank is removed.
		Start.idleUntil(() -> ((Spinner) root().findViewById(R.id.m6b_spn_cancel_bank)).getCount() == 3);

		// 主银行由工商银行换成浙商银行
		assertEquals("中国工商银行", ((TextView) root().findViewById(R.id.m6b_tv_main_bank)).getText().toString());
		select(R.id.m6b_spn_main_bank, 1);
		click(R.id.m6b_btn_main_bank_confirm);
		assertTrue(answer().contains("主银行设置成功"));
		// getText returns a CharSequence, so contentEquals compares its characters.
		Start.idleUntil(() -> "浙商银行".contentEquals(((TextView) root().findViewById(R.id.m6b_tv_main_bank)).getText()));
		assertEquals("浙商银行", ((TextView) root().findViewById(R.id.m6b_tv_main_bank)).getText().toString());
	}

	@Test
	public void aTransferMovesThePoolsAmountsAndShowsInItsFlowAndTheTotals() throws Exception {
		open(R.id.tm_tv_transfer);
		// Picking the source pool shows its balance of 50000.00.
		select(R.id.m6b_spn_transfer_sysout, 1);
		Start.idleUntil(() -> screen().contains("[50000.00]"));
		select(R.id.m6b_spn_transfer_sysin, 1);
		fill(R.id.m6b_edt_transfer_money, "500");
		fill(R.id.m6b_edt_transfer_fund_pwd, "111111");
		click(R.id.m6b_btn_transfer_confirm);
		assertTrue(answer().contains("确定划转"));
		assertTrue(answer().contains("划转成功"));
		// The transfer goes from pool 99 (FFI) to pool 10 (TFI).
		assertTrue(standIn.requests().contains("<REQ name=\"funds_transfer\"><U>888000000001</U><FFI>99</FFI><TFI>10</TFI><TM>500</TM><FP>4OLi7pZPM+c=</FP>"));
		select(R.id.m6b_spn_transfer_sysout, 1);
		// Picking the source again reloads its balance: 50000.00 − 500 = 49500.00.
		Start.idleUntil(() -> screen().contains("[49500.00]"));

		click(R.id.m6b_iv_query);
		Start.idleUntil(() -> rows(R.id.m6b_lv_transter_refresh).contains("[503]"));
		String flows = rows(R.id.m6b_lv_transter_refresh);
		assertTrue(flows, flows.startsWith("[流水号][503]") && flows.contains("[金额][500.00]"));
		emptyRange(R.id.m6b_lv_transter_refresh, R.id.m6b_iv_query);

		// controller is set now, so open() goes back to the menu instead of logging in again.
		open(R.id.tm_tv_fund_query);
		Start.idleUntil(() -> screen().contains("[49500.00]"));
		String totals = screen();
		assertTrue(totals, totals.contains("[总资产][100000.00]") && totals.contains("[现货销售资金][49500.00]") && totals.contains("[挂牌交易资金][20500.00]"));
	}

	@Test
	public void theSourcePoolStaysThePickedOneWhenATargetListedAboveItIsPicked() throws Exception {
		open(R.id.tm_tv_transfer);
		select(R.id.m6b_spn_transfer_sysout, 2);
		Start.idleUntil(() -> screen().contains("[20000.00]"));
		select(R.id.m6b_spn_transfer_sysin, 1);
		// The source spinner still shows the pool picked at position 2.
		assertEquals("[挂牌交易资金]", Start.texts(((Spinner) root().findViewById(R.id.m6b_spn_transfer_sysout)).getSelectedView()));
	}

	@Test
	public void fundFlowsHaveATabPerPool() throws Exception {
		open(R.id.tm_tv_fund_flow);
		// One tab per pool; the wait also needs the first pool's flows to be loaded.
		Start.idleUntil(() -> screen().contains("[现货销售资金][挂牌交易资金][订货交易资金]") && screen().contains("[3003]"));
		// The first page asks with FID 0 and 20 rows, for pool 99 and likewise for pool 11.
		assertTrue(standIn.requests().contains("<FPI>99</FPI><FID>0</FID><RC>20</RC><SF>FID</SF>"));
		assertTrue(standIn.requests().contains("<FPI>11</FPI><FID>0</FID>"));
	}

	@Test
	public void theFundPasswordChangesOnceTheOldOneMatches() throws Exception {
		open(R.id.tm_tv_m6fund_set);
		fill(R.id.m6b_edt_change_pwd_old, "111111");
		fill(R.id.m6b_edt_change_pwd_new, "22222");
		click(R.id.m6b_btn_change_pwd_confirm);
		// A five-digit new password is refused on the field, and nothing is sent.
		assertEquals("新密码应为6位数字", ((EditText) root().findViewById(R.id.m6b_edt_change_pwd_new)).getError().toString());
		fill(R.id.m6b_edt_change_pwd_new, "222222");
		fill(R.id.m6b_edt_change_pwd_confirm, "222222");
		click(R.id.m6b_btn_change_pwd_confirm);
		String changed = answer();
		assertTrue(changed, changed.contains("修改资金密码成功"));
		assertTrue(standIn.requests().contains("<OP>4OLi7pZPM+c=</OP>"));

		// 旧密码已不再有效
		open(R.id.tm_tv_m6fund_set);
		fill(R.id.m6b_edt_change_pwd_old, "111111");
		fill(R.id.m6b_edt_change_pwd_new, "333333");
		fill(R.id.m6b_edt_change_pwd_confirm, "333333");
		click(R.id.m6b_btn_change_pwd_confirm);
		// The server now refuses 111111 as the old password.
		assertTrue(answer().contains("原资金密码错误"));
	}

	@Test
	public void theFundPasswordChangeDemandedAtTheFirstLoginReachesTheFundsServer() throws Exception {
		// This trader, at first login, is sent to the password-change activity instead of the main
		// screen.
		login("888000000008", "11111111");
		Start.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Only the fund password change is demanded; the trader password is not.
		assertTrue(next.getBooleanExtra("change_fund_pwd", false) && !next.getBooleanExtra("change_trader_pwd", true));
		NewTraderLoginChangePwdActivity change = Robolectric.buildActivity(NewTraderLoginChangePwdActivity.class, next).setup().get();
		((EditText) change.findViewById(R.id.tm_edt_both_fund_old_pwd)).setText("111111");
		((EditText) change.findViewById(R.id.tm_edt_both_fund_new_pwd)).setText("222222");
		((EditText) change.findViewById(R.id.tm_edt_both_fund_confirm_pwd)).setText("222222");
		change.findViewById(R.id.tm_btn_change).performClick();
		Start.idleUntil(() -> dialog() != null);
		assertTrue(Start.texts(dialog().getWindow().getDecorView()).contains("修改资金密码成功"));
		// The change reaches the funds server under this trader's user ID.
		assertTrue(standIn.requests().contains("<REQ name=\"change_funds_password\"><U>888000000008</U><OP>4OLi7pZPM+c=</OP><NP>rPi8YXR8ooo=</NP><SI>"));
	}

	@Test
	public void aRefusedSessionBringsTheReLoginDialogAndTheExitLetsTheFundsGo() throws Exception {
		open(R.id.tm_tv_out_in);
		// StandIn forgets its sessions, so the next funds request is refused.
		standIn.forgetSessions();
		select(R.id.m6b_spn_infund_select_bank, 1);
		select(R.id.m6b_spn_infund_select_sys, 1);
		fill(R.id.m6b_edt_infund_money, "100");
		fill(R.id.m6b_edt_infund_fund_pwd, "111111");
		click(R.id.m6b_infund_confirm);
		Start.idleUntil(() -> dialog() != null);
		String relogin = Start.texts(dialog().getWindow().getDecorView());
		// The relogin dialog names the trader whose session was refused.
		assertTrue(relogin, relogin.contains("888000000001") && relogin.contains("会话已失效，请重新登录"));
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// 应用退出时交易管理销毁各模块：资金管理的会话数据随之清空
		assertEquals("888000000001", MemoryData.getInstance().getUserId());
		Start.exit(activity);
		// Start.exit clears the funds session, so the user ID is null afterwards.
		assertEquals(null, MemoryData.getInstance().getUserId());
	}

	@Test
	public void theDemoLogsInAndOpensEachOfItsSevenEntries() throws Exception {
		// The demo login activity logs in by itself with fixed credentials, then finishes and
		// starts the next activity.
		TestLoginActivity login = Robolectric.buildActivity(TestLoginActivity.class).setup().get();
		Start.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertTrue(login.isFinishing());
		assertTrue(standIn.requests().contains("<REQ name=\"user_login\"><U>testuser</U><PASSWORD>m6demo01</PASSWORD>"));
		// MainActivitym6 is built from the intent that the demo login started.
		FragmentActivity main = Robolectric.buildActivity(MainActivitym6.class, shadowOf(login).getNextStartedActivity()).setup().get();
		int[] entries = { R.id.m6b_tv_functon_inout, R.id.m6b_tv_functon_regest, R.id.m6b_tv_functon_transfer, R.id.m6b_tv_functon_fund_flow,
				R.id.m6b_tv_functon_total_asset, R.id.m6b_tv_functon_changet_pwd, R.id.m6b_tv_functon_user_info };
		String[] shows = { "[入金][出金][流水查询]", "[签约][解约][设置主银行]", "[资金划转][流水查询]", "[现货销售资金][挂牌交易资金][订货交易资金]",
				"[总资产][100000.00]", "[修改资金密码]", "[证件号码][330102199001011234][账户名][测试用户]" };
		for (int i = 0; i < entries.length; i++) {
			// Pops the previous entry so that the menu is shown again; on the first pass there is
			// nothing to pop.
			main.getSupportFragmentManager().popBackStackImmediate();
			main.findViewById(entries[i]).performClick();
			// Copied into a local, because the lambda needs an effectively final value.
			String show = shows[i];
			Start.idleUntil(() -> Start.texts(main.getWindow().getDecorView()).contains(show));
			assertTrue(Start.texts(main.getWindow().getDecorView()), Start.texts(main.getWindow().getDecorView()).contains(show));
		}

		// 修改用户信息：户名明文发出
		((EditText) main.findViewById(R.id.m6b_edt_changeuser_account)).setText("测试用户二");
		main.findViewById(R.id.m6b_btn_changeuser_confirm).performClick();
		Start.idleUntil(() -> dialog() != null);
		// Kept so that the wait below can tell the result dialog apart from this confirmation.
		AlertDialog confirm = dialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.idleUntil(() -> dialog() != null && dialog() != confirm);
		String done = Start.texts(dialog().getWindow().getDecorView());
		assertTrue(done, done.contains("修改用户信息成功"));
		// The ID-number field is sent in the same form as in the signing test, and the new account
		// name is sent as typed.
		assertTrue(standIn.requests().contains("<REQ name=\"change_userinfo\"><U>testuser</U><UT>2</UT><CT>1</CT><IDC>aipAejxkWYXY0pdtPL+4F615xMpedZlo</IDC><CN>测试用户二</CN>"));
	}
}
