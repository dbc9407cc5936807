/*
 * Login request for the dl protocol that carries YHM, MM, DLFS, DLLX, SBH and HYBH as strings and
 * pairs it with a new ZhyhLoginRep. DLFS and HYBH start with default values, so a caller who does
 * not change them sends those defaults.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.ZhyhLoginRep;

/**
 * 券商，或企业会员，登录请求VO
 */
public class ZhyhLoginReq extends ReqVO {

	private String YHM;

	/**
	 * MM is stored exactly as set; this class applies no encoding.
	 */
	private String MM;
	
	// 登录方式
	private String DLFS="2";
	// 登录类型
	private String DLLX;
    //识别码
	private String SBH;
	// 会员编号
	private String HYBH="-1";
	
	@Override
	protected void setProtocolName() {
		this.protocolName ="dl";
	}

	@Override
	public RepVO getRepVO() {
		return new ZhyhLoginRep();
	}

	public String getYHM() {
		return YHM;
	}

	public void setYHM(String yHM) {
		YHM = yHM;
	}

	public String getMM() {
		return MM;
	}

	public void setMM(String mM) {
		MM = mM;
	}
	public String getDLFS() {
		return DLFS;
	}

	/**
	 * Replaces the "2" that DLFS holds from construction.
	 */
	public void setDLFS(String dLFS) {
		DLFS = dLFS;
	}

	public String getDLLX() {
		return DLLX;
	}

	/**
	 * DLLX has no default, so getDLLX returns null until this is called.
	 */
	public void setDLLX(String dLLX) {
		DLLX = dLLX;
	}

	public String getSBH() {
		return SBH;
	}

	public void setSBH(String sBH) {
		SBH = sBH;
	}

	public String getHYBH() {
		return HYBH;
	}

	/**
	 * Replaces the "-1" default, so without this call getHYBH returns "-1".
	 */
	public void setHYBH(String hYBH) {
		HYBH = hYBH;
	}
	
}
