package gnnt.MEBS.Sale.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import standin.StandIn;

/**
 * The sale part's trade screens (keys 1-7) from its demo launcher: account log-on, trade login, OrderTradeFragment
 * and the screens its buttons open through SaleM6Manager, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SaleTradeTest extends SaleScreens {
	/**
	 * Taps the view that shows exactly this text. The text must be shown under screen, inside a
	 * view that has a click listener or inside a ListView row. It walks up the parents until it
	 * reaches a view with a listener or a direct child of a ListView, because list rows react to
	 * item clicks and not to performClick.
	 */
	private void click(String text) throws Exception {
		View view = Start.withText(screen, text);
		while (!view.hasOnClickListeners() && !(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			// In a ListView, the row's position and its adapter id are what the item click
			// listener receives, so both are looked up from the row view.
			ListView list = (ListView) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		}
		// Runs the work the click posted, such as fragment transactions and dialog shows, before
		// the caller looks at the screen.
		ShadowLooper.idleMainLooper();
	}

	/** Presses the dialog's positive button where no reply follows. */
	private void ok() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's dismissal and anything it posted run, so dialog() no longer returns
		// it.
		ShadowLooper.idleMainLooper();
	}

	/** Picks the commodity on the buy tab through the search page. */
	private void chooseCommodity(String name) throws Exception {
		// Tapping the commodity field opens the search page. The wait for edt_search makes sure
		// the page is up before typing.
		Start.shown(screen, R.id.tv_commodity_id).performClick();
		Start.idleUntil(() -> Start.shown(screen, R.id.edt_search) != null);
		// The search key is always "6000", so the name passed in must be a commodity whose code
		// matches that key. In the shown tests it is the one with code 600001.
		fill(screen, R.id.edt_search, "6000");
		Start.idleUntil(() -> Start.withText(screen, name) != null);
		click(name);
		// The search page closes once a row is chosen, so edt_search disappearing shows that the
		// choice went back to the buy tab.
		Start.idleUntil(() -> Start.shown(screen, R.id.edt_search) == null);
	}

	@Test
	public void fromTheLauncherATraderBuysOnTheSaleMenuAndTheWithdrawTabListsAndCancelsTheOrder() throws Exception {
		openSale("买入");
		// the menu handed the part its trader (SaleHarmonize.init), which loaded time, style and commodities
		assertTrue(standIn.requests(), standIn.requests().matches("(?s).*<REQ name=\"systime_query\"><U>888000000001</U>.*<REQ name=\"pendingstyle_query\">.*<REQ name=\"commodity_query\"><U>888000000001</U>.*"));
		// shows() joins the bracketed texts in view-tree order, so this one contains() checks both
		// the labels and the order they appear in.
		assertTrue(shows(), shows().contains("[示例市场][888000000001][买入][卖出][撤单][持仓][查询][商品：][点击选择商品]"));
		chooseCommodity("普洱茶饼");
		fill(screen, R.id.edt_price, "100.00");
		fill(screen, R.id.edt_sum, "2");
		Start.shown(screen, R.id.btn_submit).performClick();
		assertTrue(dialogText(), dialogText().contains("[买入委托确认]") && dialogText().contains("普洱茶饼(600001)"));
		confirm();
		assertTrue(dialogText(), dialogText().contains("[委托成功]"));
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"order\"><U>888000000001</U>"));
		// The price typed as 100.00 goes out as 100.0. The side, code and quantity fields follow
		// the form. Compare the pick order later, which sends OPT 2 and the pending order's
		// number.
		assertTrue(standIn.requests(), standIn.requests().contains("<BS>1</BS><COI>600001</COI><OP>100.0</OP><OQ>2</OQ><OPT>1</OPT>"));
		ok();

		Start.shown(screen, R.id.rdBtn_withdraw_order).performClick();
		// The withdraw tab loads its list in the background. The test waits for the order's row
		// before it reads it.
		Start.idleUntil(() -> shows().contains("[2/2]"));
		assertTrue(shows(), shows().contains("[普洱茶饼]") && shows().contains("[买入]") && shows().contains("[2/2]"));
		Start.shown(screen, R.id.tv_order_cancel).performClick();
		assertTrue(dialogText(), dialogText().contains("[确定撤销该委托吗？]"));
		confirm();
		assertTrue(dialogText(), dialogText().contains("[撤单成功]"));
		ok();
		// the page asks again a second after the cancel
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Start.idleUntil(() -> !shows().contains("[普洱茶饼]"));
		assertFalse(shows(), shows().contains("[普洱茶饼]"));
		// The cancel went out as an order_wd request for the same trader.
		assertTrue(standIn.requests(), standIn.requests().contains("<REQ name=\"order_wd\"><U>888000000001</U>"));
	}

	/** The back key: the sale screen pops its page. */
	private void back() {
		// Goes through the activity's back handling, which the sale screen uses to pop its page
		// stack.
		main.get().onBackPressed();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns the error text that validation set on the field, or null when the field passed.
	 */
	private CharSequence error(int id) {
		return ((EditText) Start.shown(screen, id)).getError();
	}

	@Test
	public void buyTabRefusesPricesAndQuantitiesThatTheCommodityDoesNotAllow() throws Exception {
		openDemo();
		open(R.id.btn_buy);
		// Fetched once and reused, since the submit button stays the same view across every
		// refusal below.
		View submit = Start.shown(screen, R.id.btn_submit);
		submit.performClick();
		// With no commodity chosen, the check shows a dialog instead of marking a field.
		assertTrue(dialogText(), dialogText().contains("[请选择商品]"));
		ok();
		chooseCommodity("普洱茶饼");
		// Each row holds price, quantity and the expected error text. Rows reach the price checks
		// first and the quantity checks only with a valid price.
		String[][] refusals = { { "", "2", "不能为空" }, { "120.00", "2", "请输入正确的价格" }, { "100.005", "2", "价格不是最小变动价位的整数倍" },
				{ "100.00", "", "不能为空" }, { "100.00", "1001", "数量超过可委托数量" }, { "100.00", "0", "数量不能为0" } };
		for (String[] refusal : refusals) {
			fill(screen, R.id.edt_price, refusal[0]);
			fill(screen, R.id.edt_sum, refusal[1]);
			submit.performClick();
			// Decides which field should carry the error. It is the quantity field when the
			// quantity is empty, or when the message has no 价 and a price was typed; otherwise it
			// is the price field. Examples: "" with "2" gives the price field; "100.00" with
			// "1001" gives the quantity field; "100.00" with "" gives the quantity field.
			CharSequence error = refusal[1].isEmpty() || !refusal[2].contains("价") && !refusal[0].isEmpty() ? error(R.id.edt_sum) : error(R.id.edt_price);
			assertEquals(refusal[0] + " x " + refusal[1], refusal[2], String.valueOf(error));
			// A field error must not also open a dialog.
			assertEquals(null, dialog());
		}
		// No refusal may have reached the server as an order.
		assertFalse(standIn.requests(), standIn.requests().contains("<REQ name=\"order\">"));
	}

	@Test
	public void holdingAndQueryTabsOpenTheirPagesWithTheStandInsRows() throws Exception {
		openDemo();
		open(R.id.btn_holding);
		Start.idleUntil(() -> shows().contains("[红木茶盘]"));
		assertTrue(shows(), shows().contains("[普洱茶饼][代码：][600001][持仓量：][20][持仓均价：][98.50][持仓盈亏：][30.00]"));
		Start.shown(screen, R.id.btn_holding_detail).performClick();
		// The detail page loads separately. Its row number shows that the second holding's detail
		// has arrived.
		Start.idleUntil(() -> shows().contains("[7002]"));
		assertTrue(shows(), shows().contains("[持仓明细][红木茶盘][代码：][600002][持仓号：][7002][持仓量：][2]"));
		// back() pops the detail page so the holding page's next button can be reached.
		back();
		Start.shown(screen, R.id.btn_transfer_score).performClick();
		Start.idleUntil(() -> shows().contains("[8001]"));
		assertTrue(shows(), shows().contains("[转积分明细][普洱茶饼][代码：][600001][申请号：][8001][持仓号：][7001][状态：][待审核]"));
		back();

		Start.shown(screen, R.id.rdBtn_query).performClick();
		// Lets the tab switch finish before the query page's buttons are looked up.
		ShadowLooper.idleMainLooper();
		Start.shown(screen, R.id.btn_firm_query).performClick();
		Start.idleUntil(() -> shows().contains("[买入货款][3,020.00]"));
		assertTrue(shows(), shows().contains("[资金查询]") && shows().contains("[888000000001]"));
		back();
		Start.shown(screen, R.id.btn_commodity_query).performClick();
		ShadowLooper.idleMainLooper();
		// The commodity query opens a search box first, and that box is what takes the code.
		Start.shown(screen, R.id.btn_search).performClick();
		ShadowLooper.idleMainLooper();
		fill(screen, R.id.edt_search, "600002");
		Start.idleUntil(() -> Start.withText(screen, "红木茶盘") != null);
		click("红木茶盘");
		// Waits for the detail fields that load last before checking the static ones.
		Start.idleUntil(() -> shows().contains("[最大委托量：][200]"));
		assertTrue(shows(), shows().contains("[代码：][600002][名称：][红木茶盘][昨结算价：][560.00]"));
		String log = standIn.requests();
		// Every query page above must have sent its request with the trader in U.
		for (String protocol : new String[] { "hold_query", "holddetail_query", "holdtoscore_query", "firm_info" }) {
			assertTrue(protocol, log.contains("<REQ name=\"" + protocol + "\"><U>888000000001</U>"));
		}
	}

	@Test
	public void fromTheLauncherTheFirmQueryShowsTheTradersName() throws Exception {
		openSale("成交查询");
		// Reached from the launcher's 成交查询 item, which lands on the query tab.
		Start.shown(screen, R.id.btn_firm_query).performClick();
		Start.idleUntil(() -> shows().contains("[买入货款][3,020.00]"));
		// the name that the trade login returned
		assertTrue(shows(), shows().contains("[交易员：][888000000001][名称：][张明]"));
	}

	@Test
	public void pickBillListsCommoditiesKeepsTheSelectionAndPicksAPendingOrder() throws Exception {
		openDemo();
		open(R.id.btn_all_commodity);
		Start.idleUntil(() -> shows().contains("[红木茶盘]"));
		assertTrue(shows(), shows().contains("[普洱茶饼][代码：][600001][卖价：][101.00][卖量：][50]"));
		// Tapping a commodity in the list opens its pending orders.
		click("普洱茶饼");
		Start.idleUntil(() -> shows().contains("[5002]"));
		assertTrue(shows(), shows().contains("[委托号：][5001][挂牌方：][茶源商行][价格：][101.00][数量：][5]"));
		Start.shown(screen, R.id.tv_pick).performClick();
		assertTrue(dialogText(), dialogText().contains("[摘牌确认]"));
		confirm();
		assertTrue(dialogText(), dialogText().contains("[摘牌成功]"));
		// The pick carries the number of the first pending order (PN) and that order's price and
		// quantity, unlike a plain order.
		assertTrue(standIn.requests(), standIn.requests().contains("<PN>5001</PN><BS>1</BS><COI>600001</COI><OP>101.0</OP><OQ>5</OQ><OPT>2</OPT>"));
		ok();
		// Leaves the pending order page so the tabs below can be reached.
		back();

		Start.shown(screen, R.id.rdBtn_selected_commodity).performClick();
		Start.idleUntil(() -> Start.shown(screen, R.id.btn_self_select) != null);
		// The selected-commodity tab starts with nothing chosen.
		assertFalse(shows(), shows().contains("[普洱茶饼]"));
		Start.shown(screen, R.id.btn_self_select).performClick();
		ShadowLooper.idleMainLooper();
		fill(screen, R.id.edt_search, "600002");
		Start.idleUntil(() -> Start.shown(screen, R.id.imgBtn_add_or_remove) != null);
		// Toggles the searched commodity into the selection, so only that code is saved.
		Start.shown(screen, R.id.imgBtn_add_or_remove).performClick();
		back();
		Start.idleUntil(() -> shows().contains("[红木茶盘]"));
		assertFalse(shows(), shows().contains("[普洱茶饼]"));
		// The choice is kept in shared preferences, which outlive the screen.
		assertEquals("600002", new gnnt.MEBS.Sale.m6.util.SharedPreferenceUtils(main.get()).getSelectedCommodity());
	}

	@Test
	public void theShowingPageFollowsDataChangesAndARefusedSessionBringsTheReLoginDialog() throws Exception {
		openSale("撤单查询");
		// the page loads once; the trade tab's message poller reports a data change (tradeDataChange) and it asks again
		Start.idleUntil(() -> standIn.requests().split("<REQ name=\"my_order_query\">").length > 2);
		assertTrue(standIn.requests().split("<REQ name=\"my_order_query\">").length > 2);
		standIn.forgetSessions();
		Start.shown(screen, R.id.rdBtn_holding).performClick();
		Start.idleUntil(() -> dialogText().contains("请重新登录"));
		// The texts come from the refused reply and the dialog's two buttons.
		assertTrue(dialogText(), dialogText().contains("[交易员888000000001：会话已失效，请重新登录，请重新登录][取消][重新登录]"));
	}

	@Test
	public void quickOrderFromAQuoteOfTheSaleMarketPlacesAnOrderAndOutsideTradingTimeSaysSo() throws Exception {
		// a copy of the stand-in's replies, whose system status the test changes
		standIn.stop();
		// The copy goes into a new temporary directory, so the stubs/server/replies tree itself is
		// never edited.
		java.nio.file.Path replies = java.nio.file.Files.createTempDirectory("sale-replies").resolve("replies");
		try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(java.nio.file.Paths.get("stubs/server/replies"))) {
			// Files.walk lists the root first, then each directory before its contents. The root
			// relativizes to an empty path, so its copy creates the replies folder, and each
			// directory is created empty before its files are copied into it.
			for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
				java.nio.file.Files.copy(file, replies.resolve(java.nio.file.Paths.get("stubs/server/replies").relativize(file).toString()));
			}
		}
		// Set only around start() and cleared in finally, so the property does not carry over to
		// later starts even if start throws.
		System.setProperty("standin.dir", replies.toString());
		try {
			standIn = StandIn.start();
		} finally {
			System.clearProperty("standin.dir");
		}
		// The new instance has its own base address, so the app's addresses are pointed at it
		// again.
		Start.pointAt(standIn);
		openSale("买入");
		// The detail screen is kept so the second half can reuse it instead of building a new
		// activity.
		View detail = quickOrder();
		// 可买 follows the price: the trader's usable funds (85000.00) over the price, asked for when the quantity gets the focus
		fill(screen, R.id.edt_price, "12.80");
		Start.shown(screen, R.id.edt_sum).requestFocus();
		// Example: 85000.00 / 12.80 = 6640.6, shown as 6640, so the division drops the fraction.
		Start.idleUntil(() -> "6640".equals(((TextView) Start.shown(screen, R.id.tv_able_quantity)).getText().toString()));
		assertEquals("6640", ((TextView) Start.shown(screen, R.id.tv_able_quantity)).getText().toString());
		// Focus leaves the quantity field and comes back, so the quantity field gains focus again
		// and 可买 is asked for again with the new price.
		Start.shown(screen, R.id.edt_price).requestFocus();
		fill(screen, R.id.edt_price, "12.50");
		Start.shown(screen, R.id.edt_sum).requestFocus();
		// Example: 85000.00 / 12.50 = 6800 exactly.
		Start.idleUntil(() -> "6800".equals(((TextView) Start.shown(screen, R.id.tv_able_quantity)).getText().toString()));
		assertEquals("6800", ((TextView) Start.shown(screen, R.id.tv_able_quantity)).getText().toString());
		fill(screen, R.id.edt_sum, "3");
		Start.shown(screen, R.id.btn_pending_order).performClick();
		assertTrue(dialogText(), dialogText().contains("[买入委托确认]") && dialogText().contains("[12.50]"));
		// This dialog's confirm is a view inside its layout, not an AlertDialog button, so it is
		// found in the dialog's decor view.
		Start.shown(dialog().getWindow().getDecorView(), R.id.btn_confirm).performClick();
		Start.idleUntil(() -> dialogText().contains("[委托成功]"));
		assertTrue(dialogText(), dialogText().contains("[委托成功]"));
		String log = standIn.requests();
		// The status query must come before the order, since the quick order checks the market's
		// status before sending.
		assertTrue(log, log.matches("(?s).*<REQ name=\"sysstatus_query\">.*<REQ name=\"order\"><U>888000000001</U>.*<BS>1</BS><COI>2001</COI><OP>12.5</OP><OQ>3</OQ><OPT>1</OPT>.*"));
		ok();

		// the market closes (status 1): the quick order says so and sends no order
		java.nio.file.Path status = replies.resolve("sale-frontend-trade/sysstatus_query.xml");
		// Edits the copied reply in place as UTF-8 text, so the next status query sees the changed
		// status.
		java.nio.file.Files.write(status, new String(java.nio.file.Files.readAllBytes(status), "UTF-8").replace("<SS>5</SS>", "<SS>1</SS>").getBytes("UTF-8"));
		// Puts the detail screen back as the root, so quickOrder finds its buy button and reuses
		// that activity.
		screen = detail;
		quickOrder();
		fill(screen, R.id.edt_price, "12.50");
		fill(screen, R.id.edt_sum, "3");
		Start.shown(screen, R.id.btn_pending_order).performClick();
		Start.shown(dialog().getWindow().getDecorView(), R.id.btn_confirm).performClick();
		Start.idleUntil(() -> dialogText().contains("[当前非交易时间]"));
		assertTrue(dialogText(), dialogText().contains("[当前非交易时间]"));
		// Still exactly one order request: the one from the first half. The closed market sent
		// none.
		assertEquals(1, standIn.requests().split("<REQ name=\"order\">").length - 1);
	}

	@Test
	public void quickOrderPriceWithTooManyDecimalsTakesNoFurtherDigit() throws Exception {
		openSale("买入");
		quickOrder();
		EditText price = (EditText) Start.shown(screen, R.id.edt_price);
		// setText puts in seven decimals. The appended eighth digit is dropped, so the text stays
		// as it was set.
		price.setText("12.1234567");
		price.append("8");
		assertEquals("12.1234567", price.getText().toString());
	}

	/** The commodity detail of the M6 quotation market 02 (发售), its buy button, the trader: the quick order. */
	private View quickOrder() throws Exception {
		// A new commodity detail activity is built only when there is no screen yet or the current
		// one has no buy button shown. Otherwise the given screen is reused.
		if (screen == null || Start.shown(screen, gnnt.MEBS.QuotationF.zhyh.R.id.tv_commodity_detail_buy) == null) {
			android.content.Intent intent = new android.content.Intent(app.get(), gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity.class);
			intent.putExtras(gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity.getIntentBundle(5, "02", "2001",
					gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin.MINLINE, null, true));
			screen = Robolectric.buildActivity(gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity.class, intent).setup().get().getWindow().getDecorView();
		}
		// the buy button trades once the quotation server has sent its markets
		Start.idleUntil(() -> Start.shown(screen, gnnt.MEBS.QuotationF.zhyh.R.id.tv_commodity_detail_buy) != null
				&& gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService.getInstance().getMarketDataTable().containsKey("02"));
		Start.shown(screen, gnnt.MEBS.QuotationF.zhyh.R.id.tv_commodity_detail_buy).performClick();
		Start.idleUntil(() -> Start.shown(screen, R.id.t_quick_trade_lv) != null);
		ListView traders = (ListView) Start.shown(screen, R.id.t_quick_trade_lv);
		// Picks the first trader row. Position and id are both 0.
		traders.performItemClick(traders.getChildAt(0), 0, 0);
		Start.idleUntil(() -> shows().contains("[普洱茶]"));
		// The quick order opened for commodity 2001.
		assertTrue(shows(), shows().contains("[普洱茶][2001]"));
		return screen;
	}
}
