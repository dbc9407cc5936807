/*
 * Request for the getnum protocol that carries a single ID string and pairs it with a new
 * GetNumberResponseVO.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.GetNumberResponseVO;

/**
 * 获取流水号请求VO
 */
public class GetNumberRequestVO extends ReqVO {

	private String ID;//序号ID

	@Override
	protected void setProtocolName() {
		this.protocolName ="getnum";
	}

	/**
	 * Returns a fresh response object on every call.
	 */
	@Override
	public RepVO getRepVO() {
		return new GetNumberResponseVO();
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}
	
}
