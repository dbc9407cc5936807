/*
 * Drives QuotationConnectionService against a StandIn server on the local host. Before each test
 * it points the service at the server's quotation socket port and HTTP port, and registers a
 * listener that appends every decoded reply to one shared list. Setup waits for the market list to
 * arrive before the test body runs. Tests send request VOs through askForData, then call await,
 * which idles the main looper until a reply of the wanted class is in the list. They check the
 * decoded fields, the service's tables and the request log kept by StandIn.
 */
package gnnt.MEBS.QuotationF.zhyh.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.BillDataRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.DateTimeRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.GetServiceNameRequest;
import gnnt.MEBS.QuotationF.zhyh.vo.request.KLineRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.MarketRankRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.MinDataRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.MyCommodityRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.QuoteRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.SortNewRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.TradeSectionRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.DateTimeResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.GetServiceNameResponse;
import gnnt.MEBS.QuotationF.zhyh.vo.response.KLineResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketRankResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MinDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.SortNewResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;
import gnnt.MEBS.Start;

import java.io.DataInputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class QuotationConnectionServiceTest {

	private StandIn standIn;
	private QuotationConnectionService service;
	/**
	 * Every reply, in arrival order. last() scans it from the end, and the reconnect test clears
	 * it so that replies from the first link cannot satisfy its waits.
	 */
	private final List<ResponseVO> received = new CopyOnWriteArrayList<ResponseVO>();
	/**
	 * Set once any delivery runs on a thread whose looper is not the main looper, and never reset
	 * because of the |=. The first test asserts that it stayed false.
	 */
	private boolean offMainThread;

	@Before
	public void connect() throws Exception {
		standIn = StandIn.start();
		QuotationStartInfoVO info = new QuotationStartInfoVO();
		info.setIp("127.0.0.1");
		info.setSocketPort(standIn.quotationPort());
		// The HTTP port is the port of the StandIn base URL. The history file in the chart test is
		// fetched over HTTP from getHttpURLPath.
		info.setHttpPort(new URL(standIn.base()).getPort());
		service = QuotationConnectionService.getInstance();
		service.registerQuotationReceiveListener(vo -> {
			offMainThread |= Looper.myLooper() != Looper.getMainLooper();
			received.add(vo);
		});
		service.start(info);
		// Every test starts with the market table filled, because setup blocks here until the
		// market list reply has been received.
		await(MarketInfoResponseVO.class);
	}

	@After
	public void close() {
		// The service is destroyed before the server stops.
		QuotationConnectionService.destroy();
		standIn.stop();
	}

	@Test
	public void connectsAndReceivesTheMarketListOnTheMainThread() {
		MarketDataVO order = service.getMarketDataTable().get("01");
		MarketDataVO issue = service.getMarketDataTable().get("02");
		assertEquals("挂牌市场", order.marketName);
		assertEquals(1, order.marketType);
		// Market "01" reports two commodities, which matches the two property entries loaded in
		// the next test.
		assertEquals(2, order.commodityNum);
		assertEquals(2, issue.marketType);
		assertEquals(2, service.getMarketDataTable().size());
		// The listener never ran off the main looper's thread, so replies are handed to listeners
		// on the main thread.
		assertTrue(!offMainThread);
	}

	@Test
	public void marketTablesFillFromPropertySectionAndTimeReplies() throws Exception {
		CommodityPropertyRequestVO property = new CommodityPropertyRequestVO();
		property.marketID = "01";
		// The commodity ID is left empty, and the reply fills the table with both commodities of
		// market 01.
		property.commodityID = "";
		service.askForData(property);
		TradeSectionRequestVO section = new TradeSectionRequestVO();
		section.marketID = "01";
		service.askForData(section);
		DateTimeRequestVO time = new DateTimeRequestVO();
		time.marketID = "01";
		service.askForData(time);
		// The three awaits can run in any order, because last() searches the whole list and does
		// not depend on arrival order.
		await(CommodityPropertyResponseVO.class);
		await(TradeSectionResponseVO.class);
		await(DateTimeResponseVO.class);

		assertEquals(2, service.getCommodityPropertyTable().size());
		CommodityPropertyResponseVO.CommodityProperty silver = service.getCommodityPropertyTable().get(new CommodityInfo("01", "1001"));
		assertEquals("白银", silver.commodityName);
		assertEquals(0.01f, silver.minFloat, 0);
		assertEquals(Arrays.asList(1, 2), silver.tradeSecNoList);
		assertEquals(Arrays.asList("BY", "baiyin"), silver.pinyinList);
		// Trade-section and date-time replies do not get a table of their own; they are stored on
		// the market's MarketDataVO as plain ints.
		MarketDataVO market = service.getMarketDataTable().get("01");
		assertEquals(2, market.tradeSectionList.size());
		assertEquals(930, market.tradeSectionList.get(0).beginTime);
		assertEquals(1500, market.tradeSectionList.get(1).endTime);
		assertEquals(20261214, market.date);
		assertEquals(103000, market.time);
	}

	@Test
	public void chartRequestsComeBackDecoded() throws Exception {
		CommodityInfo silver = new CommodityInfo("01", "1001");
		QuoteRequestVO quote = new QuoteRequestVO();
		quote.commodityInfo = silver;
		quote.time = "0";
		// All four chart requests are sent before any await, so their replies may arrive in any
		// order; each await picks its reply by class.
		service.askForData(quote);
		MinDataRequestVO min = new MinDataRequestVO();
		min.oneOrManyType = 1;
		min.commodityInfoList.add(silver);
		service.askForData(min);
		BillDataRequestVO bill = new BillDataRequestVO();
		bill.commodityInfo = silver;
		// For startNum -1 and endNum 2, StandIn answers with the two records numbered 3 and 4.
		bill.startNum = -1;
		bill.endNum = 2;
		service.askForData(bill);
		KLineRequestVO kLine = new KLineRequestVO();
		kLine.commodityInfo = silver;
		kLine.kLintType = KLineRequestVO.DAYKLINE;
		service.askForData(kLine);

		QuoteResponseVO.Quote q = await(QuoteResponseVO.class).quote;
		assertEquals(5.10f, q.curPrice, 0);
		assertEquals(5.00f, q.yesterBalancePrice, 0);
		assertEquals(1200, q.totalAmount);
		assertEquals(300, q.reserveCount);
		assertEquals(2, q.bsList.size());
		assertEquals(5.09f, q.bsList.get(0).buyPrice, 0);
		assertEquals(25, q.bsList.get(0).sellAmount);

		MinDataResponseVO minData = await(MinDataResponseVO.class);
		assertEquals(4, minData.minDataList.size());
		assertEquals(93300, minData.minDataList.get(3).tradeTime);
		assertEquals(700, minData.minDataList.get(3).totalAmount);

		List<BillDataResponseVO.BillData> bills = await(BillDataResponseVO.class).billDataList;
		assertEquals(2, bills.size());
		assertEquals(3, bills.get(0).num);
		assertEquals(4, bills.get(1).num);
		assertEquals(5.10f, bills.get(1).curPrice, 0);
		// totalMoney is a double and is compared with a small tolerance; the float fields use an
		// exact delta of 0.
		assertEquals(3541.40, bills.get(1).totalMoney, 1e-9);

		KLineResponseVO day = await(KLineResponseVO.class);
		// preFileNO names the history file that is fetched below (2.zip).
		assertEquals(2, day.preFileNO);
		assertEquals(2, day.kLineDataList.size());
		assertEquals(202612110000L, day.kLineDataList.get(0).date);
		assertEquals(5.00f, day.kLineDataList.get(0).openPrice, 0);
		assertEquals(5.08f, day.kLineDataList.get(0).highPrice, 0);
		assertEquals(4.98f, day.kLineDataList.get(0).closePrice, 0);

		// 历史文件：HTTP GET 根地址 + 市场/商品/day/文件号.zip，gzip 的 int 条数及各条
		URL history = new URL(service.getHttpURLPath() + "01/1001/day/" + day.preFileNO + ".zip");
		// The file is gzip-compressed even though its name ends in .zip. DataInputStream reads it
		// as big-endian values: an int record count, then each record's long date and its floats.
		// Try-with-resources closes the connection stream.
		try (DataInputStream in = new DataInputStream(new GZIPInputStream(history.openStream()))) {
			assertEquals(2, in.readInt());
			assertEquals(202612090000L, in.readLong());
			assertArrayEquals(new float[]{4.92f, 5.00f, 4.88f, 4.95f}, new float[]{in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat()}, 0);
		}
	}

	@Test
	public void listRequestsComeBackDecoded() throws Exception {
		MyCommodityRequestVO mine = new MyCommodityRequestVO();
		mine.myCommodityList.add(new CommodityInfo("01", "1001"));
		// The list mixes commodities from both markets, and the reply keeps the request order
		// ("2001" is second).
		mine.myCommodityList.add(new CommodityInfo("02", "2001"));
		service.askForData(mine);
		SortNewRequestVO sort = new SortNewRequestVO();
		sort.marketID = "01";
		sort.sortType = 1;
		sort.sequenceType = 1;
		sort.startNum = 1;
		sort.endNum = 2;
		service.askForData(sort);
		MarketRankRequestVO rank = new MarketRankRequestVO();
		rank.modeId = 1;
		// Ten are asked for, but the reply reports num 2. Its 18 entries therefore form nine
		// groups of two, and the second group starts at index 2.
		rank.num = 10;
		service.askForData(rank);
		// The request carries no fields.
		service.askForData(new GetServiceNameRequest());

		List<MyCommodityResponseVO.MyCommodityQuote> quotes = await(MyCommodityResponseVO.class).myCommodityList;
		assertEquals(2, quotes.size());
		assertEquals("2001", quotes.get(1).commodityID);
		assertEquals(12.80f, quotes.get(1).curPrice, 0);
		assertEquals(12.79f, quotes.get(1).buyPrice, 0);

		SortNewResponseVO sorted = await(SortNewResponseVO.class);
		assertEquals(2, sorted.totalCount);
		assertEquals(1, sorted.sortType);
		assertEquals("1002", sorted.sortList.get(0).commodityID);
		assertEquals("1001", sorted.sortList.get(1).commodityID);
		assertEquals(20261214, sorted.date);

		MarketRankResponseVO ranks = await(MarketRankResponseVO.class);
		assertEquals(2, ranks.num);
		assertEquals(18, ranks.marketSortList.size());
		// 第一组为涨幅降序，第二组为跌幅
		assertEquals("1001", ranks.marketSortList.get(0).commodityID);
		assertEquals(2.0f, ranks.marketSortList.get(0).value, 0);
		assertEquals("1002", ranks.marketSortList.get(2).commodityID);
		assertEquals("红铜", ranks.marketSortList.get(2).commodityName);

		assertEquals("模拟行情服务器", await(GetServiceNameResponse.class).getServicerName());
	}

	@Test
	public void reconnectsAfterTheStandInDropsTheLink() throws Exception {
		// Setup already received a MarketInfoResponseVO, so the list is cleared to make the next
		// await see only the one sent on the new link.
		received.clear();
		standIn.dropQuotationLinks();
		// The service reconnects by itself, and the server sends the market list again on the new
		// link.
		await(MarketInfoResponseVO.class);
		DateTimeRequestVO time = new DateTimeRequestVO();
		// Market 02 is used to show that the new link also carries requests and their replies.
		time.marketID = "02";
		service.askForData(time);
		assertEquals("02", await(DateTimeResponseVO.class).marketID);
		// Splitting on the marker and subtracting one counts how often it occurs: one connect from
		// setup and one after the drop make two.
		assertEquals(2, standIn.requests().split("TCP connect").length - 1);
	}

	/** 空转主线程直到收到该类回复，返回最后收到的一条 */
	private <T extends ResponseVO> T await(Class<T> type) throws InterruptedException {
		Start.idleUntil(() -> last(type) != null);
		T vo = last(type);
		// If the reply never came, the failure message names the missing class.
		assertTrue("no " + type.getSimpleName(), vo != null);
		return vo;
	}

	/**
	 * Scans from the newest entry, so a later reply of the same class wins over earlier ones.
	 * Returns null when none of that class has arrived.
	 */
	private <T extends ResponseVO> T last(Class<T> type) {
		for (int i = received.size() - 1; i >= 0; i--) {
			if (type.isInstance(received.get(i))) {
				return type.cast(received.get(i));
			}
		}
		return null;
	}
}
