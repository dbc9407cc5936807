/*
 * Builds an order_list_query request for the order book. It carries user, trader, customer and
 * market IDs, a commodity, and a price, quantity and side to filter on, plus the session. Numeric
 * setters convert their argument to text. getRepVO supplies an OrderListQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OrderListQueryRepVO;

/** 委托盘信息查询请求（order_list_query）VO
 *
 */
public class OrderListQueryReqVO extends ReqVO {
	private String USER_ID; 		//    : ⽤户ID
	private String TRADER_ID; 		// ： ⼦账户ID
	private String CUSTOMER_ID; 	// ： 交易商的⼦账户ID
	private String MARKET_ID; 		// ： 账户市场编号，平台用到的一个隔离⽤户交易数据的参数，由平台提供，严禁接⼊⽅随意填写。
	private String CI; 	//    : 查询委托的商品ID
	private String P; 			// ： 查询委托的委托价格
	private String C; 		// ： 查询指定⽅向的委托数量
	private String BS; 		// ： 指定委托⽅向
	private String SESSION_ID; 		//    : 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的 session_id. 然后每次调⽤其它接⼝都 需要带上此session_id.

	@Override
	protected void setProtocolName() {
		this.protocolName = "order_list_query";
	}

	@Override
	public RepVO getRepVO() {
		return new OrderListQueryRepVO();
	}

	public void setUserID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public void setSessionID(long sessionID) {
		this.SESSION_ID = String.valueOf(sessionID);
	}

	public void setTraderID(String TRADER_ID) {
		this.TRADER_ID = TRADER_ID;
	}

	public void setCustomerID(String CUSTOMER_ID) {
		this.CUSTOMER_ID = CUSTOMER_ID;
	}

	public void setMarketID(int MARKET_ID) {
		// The int market ID becomes decimal text, so market 3 is stored as "3".
		this.MARKET_ID = String.valueOf(MARKET_ID);
	}

	public void setCommodityID(String commodityID) {
		this.CI = commodityID;
	}

	public void setPrice(double price) {
		// String.valueOf on a double always yields a decimal point, so 12.5 becomes "12.5" and 100
		// becomes "100.0".
		this.P = String.valueOf(price);
	}

	public void setQuantity(int quantity) {
		// The int quantity is kept as text, so 20 becomes "20".
		this.C = String.valueOf(quantity);
	}

	public void setBuySell(short buySell) {
		// The side, given as a short, is stored as its digits, so 1 becomes "1".
		this.BS = String.valueOf(buySell);
	}
}
