/*
 * Request for firm_info that carries only user and session values. getRepVO returns a new
 * FirmInfoRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.FirmInfoRepVO;

//交易商信息查询
public class FirmInfoReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;


    public void setProtocolName() {
        this.protocolName = "firm_info";
    }

    public RepVO getRepVO() {
        return new FirmInfoRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    /**
     * The session is converted to decimal text, so 12L becomes "12".
     */
    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }
}
