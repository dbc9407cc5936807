/*
 * Drives the sale screens end to end under Robolectric. Each test opens a screen through the
 * helpers it inherits, taps buttons and list rows, fills fields and accepts dialogs. It then
 * checks both the texts on screen and the XML requests recorded by standIn. The private helpers
 * share one pattern: find the target first in a showing popup window, otherwise in screen, click
 * it, and run the main looper with Start.idleUntil until a given condition holds, so each step
 * waits for the reply and redraw of the one before. Asserted texts put each shown string in square
 * brackets, which is why patterns read like [label][value].
 */
package gnnt.MEBS.Sale.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import gnnt.MEBS.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sale part's business, delivery, bill and web screens (keys 8-17) against the stand-in: from its demo launcher
 * (account log-on, trade login, OrderTradeFragment's buttons) and from the app's launcher (the trade tab's sale menu),
 * each through SaleM6Manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleDemoTest extends SaleScreens {
	// 第二部分：业务、仓单网页

	/** The popup window showing (purchase, placement), or the screen. */
	private View popup() {
		// A popup that has been dismissed is skipped, so lookups fall back to screen.
		android.widget.PopupWindow window = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return window != null && window.isShowing() ? window.getContentView() : screen;
	}

	/** Waits for the shown alert that says text (a progress dialog may have come after it) and presses its OK. */
	private void answer(String text) throws Exception {
		// The dialog is looked up again after the wait because the lambda's result is not kept;
		// the assertion names the text if the wait ended without it.
		Start.idleUntil(() -> showing(text) != null);
		AlertDialog alert = showing(text);
		assertTrue(text + " not shown", alert != null);
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private AlertDialog showing(String text) {
		// The shown-dialog list also holds dialogs already dismissed, hence the isShowing check;
		// the first showing AlertDialog whose texts contain the text wins, and null means none
		// matched.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof AlertDialog && shown.isShowing() && Start.texts(shown.getWindow().getDecorView()).contains(text)) {
				return (AlertDialog) shown;
			}
		}
		return null;
	}

	/** Taps the view showing text (or its clickable parent) and runs the main looper until the condition holds. */
	private void tap(String text, java.util.function.BooleanSupplier then) throws Exception {
		// Looks in a showing popup first, then falls back to screen.
		View view = Start.withText(popup(), text);
		view = view != null ? view : Start.withText(screen, text);
		// Climbs from the matched view to the first ancestor with a click listener, so a label
		// inside a clickable row clicks the row.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		Start.idleUntil(then);
	}

	private void tap(int id, java.util.function.BooleanSupplier then) throws Exception {
		// The same popup-first lookup, by id.
		View view = Start.shown(popup(), id);
		(view != null ? view : Start.shown(screen, id)).performClick();
		Start.idleUntil(then);
	}

	@Test
	public void trustApplyOfAPlanIsListedInTheApplyRecordsAndCanBeRevoked() throws Exception {
		openDemo();
		open(R.id.btn_trust);
		Start.idleUntil(() -> shows().contains("[101]"));
		assertTrue(shows(), shows().contains("[委托申报][商品认购][查询][普洱茶饼][600001][委托计划号][101]"));
		// Tapping the plan's action opens the commitment dialog.
		tap("委托", () -> dialog() != null);
		// the commitment must be ticked before it goes on
		View commitment = dialog().getWindow().getDecorView();
		// Confirm stays disabled until the commitment row is ticked.
		assertFalse(Start.shown(commitment, R.id.btn_confirm).isEnabled());
		Start.shown(commitment, R.id.ll_check).performClick();
		Start.shown(commitment, R.id.btn_confirm).performClick();
		// Waits until the warehouse spinner has more than its first entry, since position 1 would
		// not exist before the list arrives.
		Start.idleUntil(() -> Start.shown(screen, R.id.spn_warehouse) != null && ((android.widget.Spinner) Start.shown(screen, R.id.spn_warehouse)).getCount() > 1);
		((android.widget.Spinner) Start.shown(screen, R.id.spn_warehouse)).setSelection(1);
		Start.idleUntil(() -> shows().contains("[1101]"));
		// The condition is simply true, so no waiting follows this tap.
		tap("1101", () -> true);
		Start.shown(screen, R.id.btn_submit).performClick();
		// The summary must repeat the commodity, the warehouse and the quantity 50 before it is
		// confirmed.
		assertTrue(dialogText(), dialogText().contains("[600001]") && dialogText().contains("[广州一号仓]") && dialogText().contains("[50]"));
		Start.shown(dialog().getWindow().getDecorView(), R.id.btn_confirm).performClick();
		answer("[委托申报已提交]");
		// The request carries plan 101, warehouse 11, quantity 50 and the chosen bill with its
		// quantity in BI.
		assertTrue(standIn.requests(), standIn.requests().contains("<TPI>101</TPI><WI>11</WI><AQ>50</AQ><BI>1101:50;</BI>"));
		// the back button of the page on top (the main page's own one lies below it)
		View back = null;
		for (View v : screen.getTouchables()) {
			// Keeps the last visible match from getTouchables, which the loop takes to be the back
			// button of the top page.
			back = v.getId() == R.id.imgBtn_back && v.isShown() ? v : back;
		}
		back.performClick();
		// The form is gone once its warehouse spinner is no longer shown.
		Start.idleUntil(() -> Start.shown(screen, R.id.spn_warehouse) == null);
		tap(R.id.rdBtn_query, () -> Start.shown(screen, R.id.btn_trust_apply_record) != null);
		tap(R.id.btn_trust_apply_record, () -> shows().contains("[普洱茶饼]"));
		// the new apply, waiting for audit, above the audited one; only it can be revoked
		assertTrue(shows(), shows().matches(".*\\[委托申请记录\\]\\[普洱茶饼\\]\\[600001\\]\\[申报单号\\]\\[\\d+\\]\\[状态\\]\\[待审核\\]\\[委托数量\\]\\[50\\].*\\[撤销\\]\\[红木茶盘\\].*"));
		// A limit of -1 keeps trailing empty strings, so the part count minus one is exactly the
		// number of revoke buttons, here 1.
		assertEquals(1, shows().split("\\[撤销\\]", -1).length - 1);
		tap("撤销", () -> dialog() != null);
		confirm();
		answer("[委托申报已撤销]");
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"issue_trustapply_revoke\"><AI>"));
	}

	private void pick(int spinner, int position, java.util.function.BooleanSupplier then) throws Exception {
		((android.widget.Spinner) Start.shown(screen, spinner)).setSelection(position);
		Start.idleUntil(then);
	}

	@Test
	public void deliveryApplyFromTheSaleMenuIsListedInTheDeliveryRecordsAndCanBeRevoked() throws Exception {
		openSale("提货申请");
		assertTrue(shows(), shows().contains("[提货申请][提货记录][转让申请][转让记录]"));
		// Choosing the first real commodity shows an available quantity of 20.
		pick(R.id.spn_commodity_id, 1, () -> shows().contains("[可提数量][20]"));
		fill(screen, R.id.edt_delivery_qty, "25");
		Start.shown(screen, R.id.btn_submit).performClick();
		// more than the warehouse holds is refused before anything is sent
		assertEquals(getString(R.string.sm6_delivery_qty_error), String.valueOf(((EditText) Start.shown(screen, R.id.edt_delivery_qty)).getError()));
		fill(screen, R.id.edt_delivery_qty, "5");
		tap(R.id.tv_delivery_date, () -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(R.id.btn_get_verify_code, () -> showing("[验证码已发送到您的手机]") != null);
		answer("[验证码已发送到您的手机]");
		fill(screen, R.id.edt_verify_code, "246810");
		// Submitting with quantity 5 and the code opens a confirmation showing a frozen fee of
		// 10.00.
		tap(R.id.btn_submit, () -> dialogText().contains("[冻结提货费][10.00]"));
		Start.shown(dialog().getWindow().getDecorView(), R.id.btn_confirm).performClick();
		answer("[提货申请已提交]");
		// (?s) lets .* span line breaks in the request log; the request must carry the user,
		// quantity 5, a yyyy-MM-dd date and the code typed above.
		assertTrue(standIn.requests(), standIn.requests().matches("(?s).*<REQ name=\"issue_delivery_apply\"><U>888000000001</U><SI>\\d+</SI><COI>600001</COI><WI>11</WI><DQ>5</DQ><DD>\\d{4}-\\d\\d-\\d\\d</DD><V>246810</V>.*"));

		tap(R.id.rdBtn_deliver_record, () -> shows().contains("[提货单号]"));
		// the new apply, still applying, can have its numbers chosen, be confirmed or revoked
		assertTrue(shows(), shows().matches(".*\\[普洱茶饼\\]\\[600001\\]\\[提货单号\\]\\[\\d+\\]\\[状态\\]\\[[^\\]]+\\]\\[仓库\\]\\[广州一号仓\\]\\[提货数量\\]\\[5\\].*\\[选号\\]\\[确认收货\\]\\[撤销\\].*"));
		assertEquals(1, shows().split("\\[撤销\\]", -1).length - 1);
		tap("撤销", () -> dialog() != null);
		confirm();
		answer("[提货申请已撤销]");
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"issue_delivery_revoke\"><U>888000000001</U>"));
		// the list reloads: the apply is revoked and can no longer be revoked
		Start.idleUntil(() -> shows().contains("[已撤销]"));
		assertTrue(shows(), shows().matches(".*\\[提货单号\\]\\[\\d+\\]\\[状态\\]\\[已撤销\\]\\[仓库\\]\\[广州一号仓\\]\\[提货数量\\]\\[5\\].*"));
		// "[已撤销]" does not contain "[撤销]", because the bracket sits before 已, so this finds only a
		// revoke button that is still left.
		assertFalse(shows(), shows().contains("[撤销]"));
		tap(R.id.rdBtn_transfer_record, () -> shows().contains("[91]"));
		assertTrue(shows(), shows().contains("[红木茶盘][600002][转让单号][91]"));
	}

	@Test
	public void transferApplyFromTheSaleMenuShowsItsFeesAndIsListedInTheTransferRecords() throws Exception {
		openSale("转让申请");
		Start.idleUntil(() -> shows().contains("[受让方账号]"));
		// choosing the code moves the name to the same commodity
		pick(R.id.spn_commodity_id, 1, () -> String.valueOf(((EditText) Start.shown(screen, R.id.edt_transfer_number_of_units)).getHint()).endsWith("20"));
		assertTrue(shows(), shows().contains("[商品代码][600001][商品名称][普洱茶饼]"));
		fill(screen, R.id.edt_transferee_id, "888000000002");
		fill(screen, R.id.edt_transfer_number_of_units, "3");
		// A transfer of 3 units must show a fee of 1.20 before it is confirmed.
		tap(R.id.btn_submit, () -> dialogText().contains("[转让费][1.20]"));
		assertTrue(dialogText(), dialogText().contains("[商品代码][600001][转让数量][3]"));
		Start.shown(dialog().getWindow().getDecorView(), R.id.btn_confirm).performClick();
		answer("[转让申请已提交]");
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"issue_transfer_apply\"><ABI>888000000002</ABI><TQ>3</TQ>"));
		// rows() is used here and below so the check does not depend on which records fit on
		// screen.
		tap(R.id.rdBtn_transfer_record, () -> rows(R.id.lv_transfer_info).contains("[状态][申请中]"));
		assertTrue(rows(R.id.lv_transfer_info), rows(R.id.lv_transfer_info).matches(".*\\[普洱茶饼\\]\\[600001\\]\\[转让单号\\]\\[\\d+\\]\\[状态\\]\\[申请中\\]\\[转让数量\\]\\[3\\]\\[受让方\\]\\[888000000002\\].*"));
	}

	/** The texts of every row of a pull-to-refresh list, those below the screen's fold too. */
	private String rows(int id) {
		View shown = Start.shown(screen, id);
		// An unshown list gives an empty string, so an idleUntil condition on it keeps waiting.
		android.widget.ListView list = shown == null ? null : ((com.handmark.pulltorefresh.library.PullToRefreshListView) shown).getRefreshableView();
		StringBuilder texts = new StringBuilder();
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			// Each row is built anew with no convertView, and the adapter's count includes the
			// pull-to-refresh header and footer views.
			texts.append(Start.texts(list.getAdapter().getView(i, null, list)));
		}
		return texts.toString();
	}

	private String getString(int id) {
		// Strings come from the screen's context, so they match what the screen itself shows.
		return screen.getContext().getString(id);
	}

	@Test
	public void aRegisteredBillLeavesTheUnregisteredBillsAndOlderBillsLoadPageByPage() throws Exception {
		openSale("仓单管理");
		Start.idleUntil(() -> shows().contains("[5012]"));
		// the newest ten of the twelve bills
		assertTrue(shows(), shows().contains("[未注册仓单][出库申请][已出库][普洱茶饼（5012）]"));
		android.widget.ListView bills = ((com.handmark.pulltorefresh.library.PullToRefreshListView) Start.shown(screen, R.id.lv_bill)).getRefreshableView();
		// Header and footer views are subtracted, leaving the 10 bill rows of the first page.
		assertEquals(10, bills.getAdapter().getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount());
		tap("注册", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Start.texts(ask), Start.texts(ask).contains("[您确定要注册5012号仓单吗？]"));
		Start.shown(ask, R.id.btn_confirm).performClick();
		answer("[仓单已注册]");
		Start.idleUntil(() -> !shows().contains("[5012]"));
		assertFalse(shows(), shows().contains("[5012]"));
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"register_bill\"><SI>"));
		// pulling the list up asks for the bills older than the last page's
		((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) field(Start.shown(screen, R.id.lv_bill), "mOnRefreshListener2")).onPullUpToRefresh(null);
		// Twelve bills gave a first page of 10; registering 5012 leaves 9, and the older page adds
		// 2, making 11.
		Start.idleUntil(() -> bills.getAdapter().getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount() == 11);
		assertTrue(standIn.requests(), standIn.requests().contains("<SMT>3</SMT><PS>-10</PS>"));
		assertEquals(11, bills.getAdapter().getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount());
	}

	private static Object field(Object object, String name) throws Exception {
		// getDeclaredField does not search superclasses, so the field is looked up on
		// PullToRefreshBase, where mOnRefreshListener2 is declared, whatever the object's runtime
		// class.
		java.lang.reflect.Field field = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	@Test
	public void outBillKeyOpensTheBillsGoingOutAndAFeeButtonShowsOnlyForItsBill() throws Exception {
		openSale("出库单");
		Start.idleUntil(() -> shows().contains("[普洱茶饼（5090）]"));
		assertTrue(shows(), shows().contains("[出库申请][已出库][普洱茶饼（5090）]"));
		tap(R.id.rdBtn_bill_out_applying, () -> shows().contains("[102]"));
		// bill 102 waits for its dispatch fee; bill 101 can only be cancelled, even in a row that showed 102
		assertTrue(shows(), shows().contains("[出库单号][102][仓库][广州一号仓][数量][5][单位][件][详情][撤销申请][确认配送费]"));
		android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) Start.shown(screen, R.id.lv_bill)).getRefreshableView();
		// Unwrapping the HeaderViewListAdapter gives row positions without the header offset, so
		// position 0 is the first bill.
		android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View row = rows.getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_sure_dispatch_fee).getVisibility());
		// Passing row as convertView makes the adapter rebind a view whose fee button was visible;
		// the button must be GONE again for the second bill.
		assertEquals(View.GONE, rows.getView(1, row, list).findViewById(R.id.btn_sure_dispatch_fee).getVisibility());
		tap("确认配送费", () -> showing("[确认配送费成功]") != null);
		answer("[确认配送费成功]");
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"confirm_dispatchfee\"><U>888000000001</U>"));
	}

	@Test
	public void directSellPurchaseIsRefusedAtZeroAndListedInThePurchaseRecords() throws Exception {
		openSale("卖出委托");
		Start.idleUntil(() -> shows().contains("[201]"));
		assertTrue(shows(), shows().contains("[商品认购][认购记录][成交记录][普洱茶饼][600001][发行计划号][201]"));
		tap("认购", () -> Start.texts(popup()).contains("[最大可购量][100]"));
		// A quantity of 0 must be refused in a dialog before anything is sent; the positive button
		// then closes it so 3 can be entered.
		fill(popup(), R.id.edt_issue_sum, "0");
		tap(R.id.btn_submit, () -> dialog() != null);
		assertTrue(dialogText(), dialogText().contains(getString(R.string.sm6_issue_no_zero)));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		fill(popup(), R.id.edt_issue_sum, "3");
		tap(R.id.btn_submit, () -> dialogText().contains(getString(R.string.sm6_issue_confirm)));
		confirm();
		answer("[申购已提交]");
		// The request must carry plan 201 and quantity 3.
		assertTrue(standIn.requests(), standIn.requests().contains("<IPI>201</IPI><AQ>3</AQ>"));
		tap(R.id.rdBtn_purchase_record, () -> rows(R.id.lv_commodity).contains("[申购数量][3]"));
		assertTrue(rows(R.id.lv_commodity), rows(R.id.lv_commodity).contains("[普洱茶饼][600001][申购单号]"));
		tap(R.id.rdBtn_trade_record, () -> shows().contains("[5001]"));
		assertTrue(shows(), shows().contains("[普洱茶饼][600001][成交号][5001][买卖][买入][成交价格][98.00][成交数量][3]"));
	}

	@Test
	public void trustPurchaseOfAQuantityTooLargeForAnIntIsRefusedAsAboveTheMaximum() throws Exception {
		openDemo();
		open(R.id.btn_trust);
		tap(R.id.rdBtn_commodity_purchase, () -> shows().contains("[102]"));
		tap("申购", () -> Start.texts(popup()).contains("[最大可购量][5]"));
		// 99999999999 is above Integer.MAX_VALUE (2147483647), yet the refusal must be the
		// over-maximum message for the maximum of 5, not a parsing failure.
		fill(popup(), R.id.edt_issue_sum, "99999999999");
		tap(R.id.btn_submit, () -> dialog() != null);
		assertTrue(dialogText(), dialogText().contains(getString(R.string.sm6_issue_x_max_issue)));
	}

	@Test
	public void ratioAndSpecPlacementsAreConfirmedAndTheirTradesListed() throws Exception {
		openSale("配货兑换");
		Start.idleUntil(() -> shows().contains("[6001]"));
		assertTrue(shows(), shows().contains("[比例配货][配货成交][普洱茶饼][600001][配售单号][6001]"));
		// The popup shows a maximum of 8, so the 5 below is within bounds.
		tap("配售", () -> Start.texts(popup()).contains("[最大可配量][8]"));
		fill(popup(), R.id.edt_placement_sum, "5");
		tap(R.id.btn_ok, () -> dialog() != null);
		confirm();
		answer("[配售已确认]");
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"issue_ratioassign_sure\"><SI>"));
		tap(R.id.rdBtn_ratio_assign_trade_record, () -> shows().contains("[61]"));
		// back to the sale menu, then the spec placement
		tap(R.id.imgBtn_back, () -> Start.withText(screen, "现货订阅") != null);
		// Waits for MemoryData to finish initialising as well as for the plan row, because the
		// spec placement screen loads its own data.
		tap("现货订阅", () -> MemoryData.getInstance().initIsFinish() && shows().contains("[7001]"));
		assertTrue(shows(), shows().contains("[指定配货][配货确认][指定配货成交][红木茶盘][600002][配售单号][7001]"));
		tap(R.id.rdBtn_spec_assign_confirm, () -> shows().contains("[7101]"));
		tap("确认", () -> dialog() != null);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The request log is polled because confirming shows no alert to wait on.
		Start.idleUntil(() -> standIn.requests().contains("<REQ name=\"specassign_confirm\"><SI>"));
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"specassign_confirm\"><SI>"));
		tap(R.id.rdBtn_spec_assign_trade_record, () -> shows().contains("[72]"));
	}

	@Test
	public void demoWebPagesAndTheHoldToScoreAgreementOpenPagesTheStandInServes() throws Exception {
		openDemo();
		// a market with a bill management page: the web entries stand for the native delivery ones, once its pages arrive
		Start.idleUntil(() -> shows().contains("[仓单管理][门店提货]"));
		assertTrue(shows(), shows().contains("[仓单管理][门店提货]"));
		// The native delivery button is not shown when the web entries are.
		assertEquals(null, Start.shown(screen, R.id.btn_delivery_apply));
		tap(R.id.btn_delivery_web, () -> Start.shown(screen, R.id.wv_delivery) != null);
		assertEquals(standIn.base() + "/sale/bill.html", shadowOf((android.webkit.WebView) Start.shown(screen, R.id.wv_delivery)).getLastLoadedUrl());
		// Fetches the page over HTTP to check that standIn actually serves it with the expected
		// title.
		assertTrue(get(standIn.base() + "/sale/bill.html").contains("仓单管理"));
		main.get().onBackPressed();
		tap(R.id.btn_store_web, () -> Start.shown(screen, R.id.wv_delivery) != null);
		assertEquals(standIn.base() + "/sale/store.html", shadowOf((android.webkit.WebView) Start.shown(screen, R.id.wv_delivery)).getLastLoadedUrl());
		main.get().onBackPressed();
		// a holding's hold-to-score popup links to the agreement page
		open(R.id.btn_holding);
		tap(R.id.btn_holding_detail, () -> shows().contains("[7002]"));
		tap("7002", () -> Start.texts(popup()).contains("[1.50]"));
		// Opening the holding's popup sends a request naming holding 7002.
		assertTrue(standIn.requests(), standIn.requests().contains("<HN>7002</HN>"));
		tap(R.id.tv_transfer_agreement, () -> shadowOf(main.get()).peekNextStartedActivity() != null);
		// The intent the agreement link started is used to build NormalWebViewActivity itself,
		// which Robolectric does not start on its own.
		android.content.Intent agreement = shadowOf(main.get()).getNextStartedActivity();
		gnnt.MEBS.Sale.m6.activity.NormalWebViewActivity page = Robolectric.buildActivity(gnnt.MEBS.Sale.m6.activity.NormalWebViewActivity.class, agreement).setup().get();
		assertEquals(standIn.base() + "/sale/agreement.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
		assertTrue(get(standIn.base() + "/sale/agreement.html").contains("持仓转积分协议"));
	}

	@Test
	public void leavingTheHoldingDetailWhileTheHoldToScorePopupDimsTheWindowLightsItAgain() throws Exception {
		openDemo();
		open(R.id.btn_holding);
		tap(R.id.btn_holding_detail, () -> shows().contains("[7002]"));
		tap("7002", () -> Start.texts(popup()).contains("[1.50]"));
		// Running the looper for 600 ms lets the popup finish dimming the window to alpha 0.6.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		assertEquals(0.6f, main.get().getWindow().getAttributes().alpha, 0);
		main.get().onBackPressed();
		// After back, the looper runs until idle so the window's alpha can return to 1.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1f, main.get().getWindow().getAttributes().alpha, 0);
	}

	private static String get(String url) throws Exception {
		// Reads the whole body as UTF-8; try-with-resources closes the stream even if reading
		// fails.
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	@Test
	public void aQuoteTradeOpensTheSellPageOnItsCommodityAndTheSubscribeViewTheDirectSellPurchase() throws Exception {
		openSale("买入");
		gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO vo = new gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO();
		vo.setCommodityId("600002");
		vo.setBuyOrSell(2);
		// The VO names commodity 600002 with buyOrSell 2, and the assertion below expects the sell
		// page for it.
		android.support.v4.app.Fragment trade = new gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.SaleHarmonize(true).gotoTradeViewByTradeVO(vo);
		gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils.addFragmentShowOperty(trade, gnnt.MEBS.TransactionManagement.zhyh.MemoryData.getInstance().getTradeFragmentManager(), 1);
		Start.idleUntil(() -> shows().contains("[600002]"));
		assertTrue(shows(), shows().contains("[卖出]") && shows().contains("[600002]"));
		// An empty IssueSubscribeVO must still land on the direct-sell purchase list, which shows
		// plan 201.
		android.support.v4.app.Fragment subscribe = new gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.SaleHarmonize(true)
				.gotoIssueSubscribeViewByIssueVO(new gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO());
		gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils.addFragmentShowOperty(subscribe, gnnt.MEBS.TransactionManagement.zhyh.MemoryData.getInstance().getTradeFragmentManager(), 1);
		Start.idleUntil(() -> shows().contains("[201]"));
		assertTrue(shows(), shows().contains("[商品认购][认购记录][成交记录][普洱茶饼][600001][发行计划号][201]"));
	}
}
