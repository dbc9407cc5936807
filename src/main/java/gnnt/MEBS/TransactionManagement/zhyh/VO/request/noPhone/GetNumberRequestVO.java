/*
 * Request value object for the "getnum" protocol that carries a single ID string and supplies a
 * new GetNumberResponseVO as its response type.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.request.noPhone;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.noPhone.GetNumberResponseVO;

/****
 * 获取交易页面动态密码
 *  
 *
 */
public class GetNumberRequestVO extends ReqVO{

	private String ID;

	/**
	 * Sets the inherited protocolName field.
	 */
	protected void setProtocolName() {
        this.protocolName = "getnum";
    }

    public RepVO getRepVO() {
        return new GetNumberResponseVO();
    }

    public String getID() {
        return this.ID;
    }

    public void setID(String value) {
    	this.ID = value;
    }
}
