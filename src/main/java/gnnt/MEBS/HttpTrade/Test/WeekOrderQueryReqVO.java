/*
 * Request object for the my_weekorder_query protocol, whose reply is built as a new
 * WeekOrderQueryRepVO. Every field is held as a String. Numeric setters take boxed values and
 * store their toString form, and numeric getters parse that string back through StrConvertTool.
 * For example, setOrderNO(5L) stores "5" and getOrderNO returns 5. The user and market ids pass
 * through unchanged.
 */
package gnnt.MEBS.HttpTrade.Test;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class WeekOrderQueryReqVO extends ReqVO {

	private String BUY_SELL;
	private String COMMODITY_ID;
	private String MARKET_ID;
	private String RECCNT;
	private String USER_ID;
	private String SESSION_ID;	
	private String ORDER_NO;
	private String STARTNUM;
	private String UT;

	@Override
	public void setProtocolName() {
		this.protocolName = "my_weekorder_query";
	}
	
	@Override
	public RepVO getRepVO() {
		return new WeekOrderQueryRepVO();
	}

	/*
	 * <FIELD name="USER_ID" desc="客户代码"/>
	 * */
	public void setUserID(String uSERID) {
		USER_ID = uSERID;
	}

	public String getUserID() {
		return USER_ID;
	}

	/*
	 * <FIELD name="BUY_SELL" desc="买卖标志" desEn="BuySell"/>
	 * */
	public void setBuySell(Short bUYSELL) {
		// A null argument throws NullPointerException here, as it does in every setter in this
		// class that takes a boxed number.
		BUY_SELL = bUYSELL.toString();
	}

	public short getBuySell() {		
		return StrConvertTool.strToShort(BUY_SELL);
	}

	/*
	 * <FIELD name="ORDER_NO" desc="委托单号" desEn="EntrustNo"/>
	 * */

	public void setOrderNO(Long oRDERNO) {
		ORDER_NO = oRDERNO.toString();
	}

	public long getOrderNO() {
		return StrConvertTool.strToLong(ORDER_NO);
	}

	// the value is not stored
	public void setCommodityID(String cOMMODITYID) {
		
	}

	/**
	 * Nothing in this class assigns COMMODITY_ID, because setCommodityID discards its argument.
	 */
	public String getCommodityID() {
		return COMMODITY_ID;
	}

	/*
	 * <FIELD name="STARTNUM" desc="开始记录下标" desEn="StartIndex"/>
	 * */
	public void setStartNum(Integer sTARTNUM) {
		STARTNUM = sTARTNUM.toString();
	}

	public int getStartNum() {
		return StrConvertTool.strToInt(STARTNUM);
	}


	/*
	 * <FIELD name="RECCNT" desc="需要记录数目" desEn="RecordCount"/>
	 * */
	public void setRecordCount(Integer rECCNT) {
		RECCNT = rECCNT.toString();
	}

	public int getRecordCount() {
		return StrConvertTool.strToInt(RECCNT);
	}

	/*
	 * <FIELD name="SESSION_ID" desc="会话编号" desEn="SessionID"/>
	 * */
	public void setSessionID(Long sESSIONID) {
		SESSION_ID = sESSIONID.toString();
	}

	public long getSessionID() {
		return StrConvertTool.strToLong(SESSION_ID);
	}
	
	/*
	 * <FIELD name="UT" desc="更新时间" desEn="UpdateTime"/>
	 * */
	public void setUpdateTime(Long uT) {
		// The value is stored as decimal text, so getUpdateTime parses it back to a long.
		UT= uT.toString();
	}


	public long getUpdateTime() {
		return StrConvertTool.strToLong(UT);
	}

	public void setMarketID(String mARKETID) {
		MARKET_ID = mARKETID;
	}


	public String getMarketID() {
		return MARKET_ID;
	}


}
