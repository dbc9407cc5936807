/*
 * Request for issue_delivery_revoke that names one delivery application by ID, along with the user
 * and session. getRepVO returns a new DeliveryRevokeRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.DeliveryRevokeRepVO;

//交收撤单
public class DeliveryRevokeReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;

    //交收申请ＩＤ
    private String DAI;

    protected void setProtocolName() {
        this.protocolName = "issue_delivery_revoke";
    }

    public RepVO getRepVO() {
        return new DeliveryRevokeRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

    /**
     * The application ID is a string and is stored as given, unlike the numeric session ID.
     */
    public void setDeliveryApplyID(String deliveryApplyID) {
        this.DAI = deliveryApplyID;
    }
}
