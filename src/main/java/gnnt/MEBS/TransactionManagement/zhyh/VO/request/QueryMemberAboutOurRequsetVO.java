/*
 * Request for the hygywm protocol that carries one member number and pairs it with a new
 * QueryMemberAboutOurResponseVO.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.QueryMemberAboutOurResponseVO;

/**
 * 查询本会员关联的公司信息请求VO
 */
public class QueryMemberAboutOurRequsetVO extends ReqVO{

	/**
	 * 会员编号
	 */
	private String HYBH;

	@Override
	protected void setProtocolName() {
		this.protocolName = "hygywm";
	}

	@Override
	public RepVO getRepVO() {
		return new QueryMemberAboutOurResponseVO() ;
	}

	public String getMemberID() {
		return HYBH;
	}

	/**
	 * Stores the decimal text of the int, so setMemberID(12) keeps "12"; until it is called,
	 * getMemberID returns null.
	 */
	public void setMemberID(int hYBH) {
		HYBH = String.valueOf(hYBH);
	}

}
