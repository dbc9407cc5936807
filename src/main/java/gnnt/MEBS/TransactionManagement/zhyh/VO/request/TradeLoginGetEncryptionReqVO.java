/*
 * Request for the encryptstr protocol that carries PINSCODE, SESSIONID, MARKETID, MEMBERID,
 * TRADERID, PASSWORD and an answer value. It pairs the request with a new
 * TradeLoginGetEncryptionRepVO. Most accessor names differ from the fields they touch, so each
 * pair must be matched to its field by reading the code.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.TradeLoginGetEncryptionRepVO;

/**
 * 进入某个交易模块并获得加密信息（户名密码）请求VO
 */
public class TradeLoginGetEncryptionReqVO extends ReqVO {

	private String PINSCODE;//用户名

	private String SESSIONID;//流水号

	private String MARKETID;//市场编号

	private String MEMBERID;//会员编号

	private String TRADERID;//交易账号

	private String PASSWORD;//交易密码

	private String A;
	
	@Override
	public void setProtocolName() {
		this.protocolName ="encryptstr";
	}

	@Override
	public RepVO getRepVO() {
		return new TradeLoginGetEncryptionRepVO();
	}

	/**
	 * get/setSFSBM read and write PINSCODE; the SFSBM name exists only on the accessors.
	 */
	public String getSFSBM() {
		return PINSCODE;
	}

	public void setSFSBM(String sFSBM) {
		PINSCODE = sFSBM;
	}

	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSESSIONID(String sESSIONID) {
		SESSIONID = sESSIONID;
	}

	/**
	 * get/setHYBH read and write MEMBERID.
	 */
	public String getHYBH() {
		return MEMBERID;
	}

	public void setHYBH(String hYBH) {
		MEMBERID = hYBH;
	}

	/**
	 * get/setSCBH read and write MARKETID.
	 */
	public String getSCBH() {
		return MARKETID;
	}

	public void setSCBH(String sCBH) {
		MARKETID = sCBH;
	}

	/**
	 * get/setJYZH read and write TRADERID.
	 */
	public String getJYZH() {
		return TRADERID;
	}

	public void setJYZH(String jYZH) {
		TRADERID = jYZH;
	}

	/**
	 * get/setJYMM read and write PASSWORD, which is stored as given with no encoding.
	 */
	public String getJYMM() {
		return PASSWORD;
	}

	public void setJYMM(String jYMM) {
		PASSWORD = jYMM;
	}

	public String getAnswer() {
		return A;
	}

	/**
	 * Only the answer accessors keep the field's own short name, A.
	 */
	public void setAnswer(String answer) {
		this.A = answer;
	}
	
}
