/*
 * Request for the wdzc protocol that carries SFSBM, SESSIONID and SCBH as plain strings, each with
 * a matching getter and setter. It pairs the request with a new MyAssetRepVO.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MyAssetRepVO;

/**
 * 我的资产请求VO
 */
public class MyAssetReqVO extends ReqVO {

	/**
	 * 风实例编号
	 */
	private String SFSBM;

	/**
	 * 流水号
	 */
	private String SESSIONID;

	/**
	 * 市场编号
	 */
	private String SCBH;

	@Override
	protected void setProtocolName() {
		this.protocolName = "wdzc";
	}

	/**
	 * Builds a new response instance per call, so results from separate requests do not share an
	 * object.
	 */
	@Override
	public RepVO getRepVO() {
		return new MyAssetRepVO();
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

	public String getSCBH() {
		return SCBH;
	}

	public void setSCBH(String sCBH) {
		SCBH = sCBH;
	}

}
