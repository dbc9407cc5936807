/*
 * Holds an order-query reply. RESULT gives the return code, the message, the total count and the
 * update time, and RESULTLIST.REC holds one M_OrderInfo per order. Each field is a string; the
 * getters turn state and side into short, operate type into int, and price, quantity and balance
 * into double through StrConvertTool.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class OrderQueryRepVO extends RepVO {
	private OrderQueryResult RESULT;
	private OrderQueryResultList RESULTLIST;

	public OrderQueryResult getResult() {
		return RESULT;
	}

	public OrderQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class OrderQueryResultList {
		private ArrayList<M_OrderInfo> REC;

		public ArrayList<M_OrderInfo> getOderInfoList() {
			return REC;
		}
	}

	/**
	 * An inner class, so each instance needs an enclosing OrderQueryRepVO.
	 */
	public class M_OrderInfo implements Comparable<M_OrderInfo> {
		private String ON;
		private String OT;
		private String OS;
		private String BS;
		private String OPT;

		private String COI;
		private String OP;
		private String OQ;
		private String BAL;

		private String WDT;

		public String getOrderNO() {
			return ON;
		}

		public String getOrderTime() {
			return OT;
		}

		public short getOrderState() {
			return StrConvertTool.strToShort(OS);
		}

		public short getBuySell() {
			return StrConvertTool.strToShort(BS);
		}

		public int getOrderOperateType() {
			return StrConvertTool.strToInt(OPT);
		}

		public String getCommodityID() {
			return COI;
		}

		public double getOrderPrice() {
			return StrConvertTool.strToDouble(OP);
		}

		public double getOrderQuantity() {
			return StrConvertTool.strToDouble(OQ);
		}

		public double getBalance() {
			return StrConvertTool.strToDouble(BAL);
		}

		public String getWithDrawTime() {
			return WDT;
		}

		@Override
		public int compareTo(M_OrderInfo info) {
			if (info != null) {
				if (Long.parseLong(info.getOrderNO()) > Long.parseLong(this.getOrderNO())) {
					return 1;
				} else if (Long.parseLong(info.getOrderNO()) != Long.parseLong(this.getOrderNO())) {
					return -1;
				}
			}
			// Also reached when both numbers are equal.
			return 0;
		}
	}

	public class OrderQueryResult {
		private String UT;
		private String TC;
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public int getTotalRecord() {
			return StrConvertTool.strToInt(TC);
		}

		public String getUpdateTime() {
			return UT;
		}

	}

}
