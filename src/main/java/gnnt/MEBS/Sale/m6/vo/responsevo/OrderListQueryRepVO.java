/*
 * Holds an order-list reply. RESULT carries a return code, a message and a commodity ID, and
 * RESULTLIST.REC carries one OrderInfo per order. Every value is stored as a string, and the
 * numeric getters convert it on each read through StrConvertTool: the price to double, the
 * quantity to int and the return code to long.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class OrderListQueryRepVO extends RepVO
{
	private OrderListQueryResult RESULT;
	
	public OrderListQueryResult getResult()
	{
		return RESULT;
	}
	
	private OrderListQueryResultList RESULTLIST;

	public OrderListQueryResultList getResultList()
	{
		return RESULTLIST;
	}
	public class OrderListQueryResultList
	{
		private ArrayList<OrderInfo> REC;
		
		public ArrayList<OrderInfo> getOderInfoList()
		{
			return REC;
		}
	}
	
	/**
	 * Static, unlike the other nested classes in this file, so an OrderInfo can be created without
	 * an enclosing reply object.
	 */
	public static class OrderInfo
	{
		private String CI;
		private String CN;
		private String NO;
		private String P;
		private String C;

		public String getCustomerID() {
			return CI;
		}
		public String getCustomerName() {
			return CN;
		}
		public String getOrderNO() {
			return NO;
		}
		public double getPrice() {
			return StrConvertTool.strToDouble(P);
		}
		public int getQuantity() {
			return StrConvertTool.strToInt(C);
		}
	}
	
	public class OrderListQueryResult
	{
		private String RETCODE;
		private String MESSAGE;
		private String CO_I;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getRetMessage() {
			return MESSAGE;
		}
		public String getCommodityID() {
			return CO_I;
		}
		
	}
}
