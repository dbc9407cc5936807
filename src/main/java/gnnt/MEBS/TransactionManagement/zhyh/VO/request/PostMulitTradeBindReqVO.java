/*
 * Request for the tjdzhbdxx protocol that carries SFSBM, SESSIONID and a BDXX string, with the
 * reply going to a new PostMulitTradeBindRepVO.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.PostMulitTradeBindRepVO;

/**
 * 提交多个交易账户绑定信息请求VO
 * @Title: PostMulitTradeBindReqVO.java
 */
public class PostMulitTradeBindReqVO extends ReqVO {
	private String SFSBM;//风实例编号
	private String SESSIONID;//流水号
	/**
	 * BDXX is a single string stored unchanged, so any structure inside it must be built by the
	 * caller before setBDXX.
	 */
	private String BDXX;
	
	@Override
	public void setProtocolName() {
		protocolName = "tjdzhbdxx";
	}

	@Override
	public RepVO getRepVO() {
		return new PostMulitTradeBindRepVO() ;
	}

	public String getSFSBM() {
		return SFSBM;
	}

	/**
	 * The parameter shares the field's name, so the this qualifier is what makes the assignment
	 * reach the field.
	 */
	public void setSFSBM(String SFSBM) {
		this.SFSBM = SFSBM;
	}

	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSESSIONID(String SESSIONID) {
		this.SESSIONID = SESSIONID;
	}

	public String getBDXX(){
		return BDXX;
	}
	/**
	 * 设置绑定信息。
	 * @param BDXX
	 */
	public void setBDXX(String BDXX) {
		this.BDXX = BDXX;
	}

	
}
