package gnnt.MEBS.Sale.m6.test;

import gnnt.MEBS.Sale.m6.test.vo.ServiceAddress;

import java.util.ArrayList;
import java.util.List;

public final class TestConfig {
	// 服务器地址
	public final static List<ServiceAddress> SERVICE_ADDRESS_LIST = new ArrayList<ServiceAddress>();
	static {
		// Each entry pairs a display name with a server communication URL, and the list is filled
		// once when the class loads.
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("测试环境", "http://203.0.113.10:30200/nuclear/communicateServlet"));
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("正式环境", "http://m.trade.example:30200/nuclear/communicateServlet"));
		SERVICE_ADDRESS_LIST.add(new ServiceAddress("内网地址", "http://172.16.2.60:10200/megatron/communicateServlet"));
	}
	
	
}
