/*
 * Holds the demo's server choices: a list of three named service addresses and the system property
 * Sale.m6.test.url. When that property is set, tradeServer returns it and applySetting points the
 * first list entry at it plus a servlet path; otherwise both fall back to fixed defaults.
 */
package gnnt.MEBS.Sale.m6.test;

import gnnt.MEBS.Sale.m6.test.vo.ServiceAddress;

import java.util.ArrayList;
import java.util.List;

public final class TestConfig {
	private static final String TEST_ADDRESS = "http://203.0.113.10:30200/nuclear/communicateServlet";

	// 系统属性 Sale.m6.test.url 为另一服务器（如模拟服务器）的地址时，演示的交易服务器和账户服务器（测试环境）都改用它
	public static String tradeServer() {
		String url = System.getProperty("Sale.m6.test.url");
		return url != null ? url : "http://203.0.113.10:30280";
	}

	public static void applySetting() {
		String url = System.getProperty("Sale.m6.test.url");
		// Index 0 is the test-environment entry, because the static block adds it first.
		SERVICE_ADDRESS_LIST.get(0).address = url != null ? url + "/sale-frontend-trade/customMarketServlet" : TEST_ADDRESS;
	}
	// 服务器地址
	public final static List<ServiceAddress> SERVICE_ADDRESS_LIST = new ArrayList<ServiceAddress>();
	static {
		// The order matters, because applySetting rewrites the entry at index 0.
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("测试环境", TEST_ADDRESS));
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("正式环境", "http://m.trade.example:30200/nuclear/communicateServlet"));
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("内网地址", "http://172.16.2.60:10200/megatron/communicateServlet"));
	}
	
	
}
