/*
 * Request for the jyydlfh protocol that carries six strings: SFSBM, SESSIONID, HYBH, SCBH, JYZH
 * and JJHYDM. Each has a plain getter and setter, and the request pairs with a new
 * TradeLoginNoticeRepVO. Here field and accessor names match, unlike in
 * TradeLoginGetEncryptionReqVO, where the same accessor names write to differently named fields.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.TradeLoginNoticeRepVO;

/**
 * 交易客户端成功登录的回执信号请求VO
 */
public class TradeLoginNoticeReqVO extends ReqVO {
	/**
	 * 风实例编号
	 */
	private String SFSBM;
	/**
	 * 流水号
	 */
	private String SESSIONID;
	/**
	 * 　会员编号 
	 */
	private String HYBH;
	/**
	 * 市场编号 
	 */
	private String SCBH;
	/**
	 *交易账号
	 */
	private String JYZH;
	/**
	 *监控会员代码
	 */
	private String JJHYDM;
	@Override
	public void setProtocolName() {
		this.protocolName ="jyydlfh";
	}

	/**
	 * Returns a fresh response object on each call.
	 */
	@Override
	public RepVO getRepVO() {
		return  new TradeLoginNoticeRepVO();
	}

	public String getSFSBM() {
		return SFSBM;
	}

	public void setSFSBM(String sFSBM) {
		SFSBM = sFSBM;
	}

	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSESSIONID(String sESSIONID) {
		SESSIONID = sESSIONID;
	}

	public String getHYBH() {
		return HYBH;
	}

	public void setHYBH(String hYBH) {
		HYBH = hYBH;
	}

	public String getSCBH() {
		return SCBH;
	}

	public void setSCBH(String sCBH) {
		SCBH = sCBH;
	}

	public String getJYZH() {
		return JYZH;
	}

	public void setJYZH(String jYZH) {
		JYZH = jYZH;
	}

	/**
	 * Among the requests here, only this one carries JJHYDM.
	 */
	public String getJJHYDM() {
		return JJHYDM;
	}

	public void setJJHYDM(String jJHYDM) {
		JJHYDM = jJHYDM;
	}
	
}
