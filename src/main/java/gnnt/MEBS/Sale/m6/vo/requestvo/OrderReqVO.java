/*
 * Builds an order request that places a new order. It holds user and session, a client-made order
 * code, the order number, side, commodity, price, quantity and order type. Numeric setters turn
 * their arguments into text with String.valueOf. getRepVO supplies an OrderRepVO for the reply.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OrderRepVO;

/**
 * 委托信息(order)请求VO
 *
 */
public class OrderReqVO extends ReqVO {
	private String U; 			// ⽤户ID
	private String SI; 		// 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的 session_id. 然后每次调⽤其它接⼝都 需要带上此session_id.
	private String TI; 		// 委托订单编号，由客户端在委托时随机⽣成
	private String PN; 		// ： 委托单号，⽤户可以使⽤客户端订单编号来进⾏模糊查询
	private String BS; 			// ： 委托单买卖标识1:买 2:卖
	private String COI; 		// ： 商品ID
	private String OP; 		// ： 委托单委托价格
	private String OQ; 		// ： 委托商品数量（克）
	private String OPT; 		// ： 委托单委托类型.⽬前接⼊⽅仅可购买需要委托买购物券的商品，所以买卖标识为买时，必须传 此字段，并且⽬前只可填="1"，表示: 普通买委托

	@Override
	public void setProtocolName() {
		this.protocolName = "order";
	}

	@Override
	public RepVO getRepVO() {
		return new OrderRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	public void setPendingNo(String pendingNo) {
		this.PN = pendingNo;
	}

	public void setBuySell(short buySell) {
		// Per the field comment, 1 means buy and 2 sell; the short 2 is stored as "2".
		this.BS = String.valueOf(buySell);
	}

	public void setCommodityID(String commodityID) {
		this.COI = commodityID;
	}

	public void setOrderPrice(double orderPrice) {
		// The price becomes double text, so 100 is stored as "100.0" and 99.5 as "99.5".
		this.OP = String.valueOf(orderPrice);
	}

	public void setOrderQty(long orderQty) {
		// The quantity in grams is stored as decimal text of the long, so 30 becomes "30".
		this.OQ = String.valueOf(orderQty);
	}

	public void setOrderType(int orderType) {
		// Per the field comment, a buy order currently needs type 1, stored as "1".
		this.OPT = String.valueOf(orderType);
	}

	public void setRandomTrain(String randomTrain) {
		// The client-generated order code passed here fills TI.
		this.TI = randomTrain;
	}
}
