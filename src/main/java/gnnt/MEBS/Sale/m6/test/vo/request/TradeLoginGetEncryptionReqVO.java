package gnnt.MEBS.Sale.m6.test.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.test.vo.response.TradeLoginGetEncryptionRepVO;

/**
 * The getter and setter names differ from the fields behind them: SFSBM maps to PINSCODE, HYBH to
 * MEMBERID, SCBH to MARKETID, JYZH to TRADERID and JYMM to PASSWORD.
 */
public class TradeLoginGetEncryptionReqVO extends ReqVO {

	@Override
	public void setProtocolName() {
		// The response is parsed as TradeLoginGetEncryptionRepVO.
		this.protocolName = "encryptstr";
	}

	@Override
	public RepVO getRepVO() {
		return new TradeLoginGetEncryptionRepVO();
	}

	/**
	 * @return the sFSBM
	 */
	public String getSFSBM() {
		return PINSCODE;
	}

	/**
	 * @param sFSBM
	 *            the sFSBM to set
	 */
	public void setSFSBM(String sFSBM) {
		PINSCODE = sFSBM;
	}

	/**
	 * @return the sESSIONID
	 */
	public String getSESSIONID() {
		return SESSIONID;
	}

	/**
	 * @param sESSIONID
	 *            the sESSIONID to set
	 */
	public void setSESSIONID(String sESSIONID) {
		SESSIONID = sESSIONID;
	}

	/**
	 * @return the hYBH
	 */
	public String getHYBH() {
		return MEMBERID;
	}

	/**
	 * @param hYBH
	 *            the hYBH to set
	 */
	public void setHYBH(String hYBH) {
		MEMBERID = hYBH;
	}

	/**
	 * @return the sCBH
	 */
	public String getSCBH() {
		return MARKETID;
	}

	/**
	 * @param sCBH
	 *            the sCBH to set
	 */
	public void setSCBH(String sCBH) {
		MARKETID = sCBH;
	}

	/**
	 * @return the jYZH
	 */
	public String getJYZH() {
		return TRADERID;
	}

	/**
	 * @param jYZH
	 *            the jYZH to set
	 */
	public void setJYZH(String jYZH) {
		TRADERID = jYZH;
	}

	/**
	 * @return the jYMM
	 */
	public String getJYMM() {
		return PASSWORD;
	}

	/**
	 * @param jYMM
	 *            the jYMM to set
	 */
	public void setJYMM(String jYMM) {
		PASSWORD = jYMM;
	}

	/**
	 * 销售商编号
	 */
	private String PINSCODE;

	/**
	 * 会话ID
	 */
	private String SESSIONID;

	/**
	 * 市场编号
	 */
	private String MARKETID;

	/**
	 * 会员编号
	 */
	private String MEMBERID;

	/**
	 * 交易账号
	 */
	private String TRADERID;

	/**
	 * 密码
	 */
	private String PASSWORD;

}
