package gnnt.MEBS.Sale.m6.test;

import gnnt.MEBS.Sale.m6.test.vo.ServiceAddress;

import java.util.ArrayList;
import java.util.List;

public final class TestConfig {
	// 系统属性 Sale.m6.test.url 为另一服务器（如模拟服务器）的地址时，演示的账户服务器和交易服务器都指向它
	private static final String SERVER_URL = System.getProperty("Sale.m6.test.url");
	// 交易服务器的地址前缀
	public static final String TRADE_SERVER = SERVER_URL != null ? SERVER_URL : "http://203.0.113.10:30280";
	// 服务器地址
	public final static List<ServiceAddress> SERVICE_ADDRESS_LIST = new ArrayList<ServiceAddress>();
	static {
		// Each entry pairs a display name with a server communication URL, and the list is filled
		// once when the class loads.
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("测试环境", SERVER_URL != null ? SERVER_URL + "/sale-frontend-trade/customMarketServlet" : "http://203.0.113.10:30200/nuclear/communicateServlet"));
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("正式环境", "http://m.trade.example:30200/nuclear/communicateServlet"));
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("内网地址", "http://172.16.2.60:10200/megatron/communicateServlet"));
	}
	
	
}
