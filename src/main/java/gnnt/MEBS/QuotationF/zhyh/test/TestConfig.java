/*
 * Holds a fixed list of two named service addresses, filled once when the class loads.
 */
package gnnt.MEBS.QuotationF.zhyh.test;

import gnnt.MEBS.Sale.m6.test.vo.ServiceAddress;

import java.util.ArrayList;
import java.util.List;

public final class TestConfig {
    public static final List<ServiceAddress> SERVICE_ADDRESS_LIST = new ArrayList();
    static {
        SERVICE_ADDRESS_LIST.add(new ServiceAddress("正式环境", "http://m.quotes.example:30200/nuclear/communicateServlet"));
        SERVICE_ADDRESS_LIST.add(new ServiceAddress("测试环境", "http://203.0.113.10:30200/nuclear/communicateServlet"));
    }
}
