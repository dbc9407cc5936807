/*
 * Request for issue_delivery_query that carries only user and session values. getRepVO returns a
 * new DeliveryQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.DeliveryQueryRepVO;

//交收查询
public class DeliveryQueryReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;

    protected void setProtocolName() {
        this.protocolName = "issue_delivery_query";
    }

    public RepVO getRepVO() {
        return new DeliveryQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    /**
     * The session is stored as decimal text; for example, 7L becomes "7".
     */
    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

}
