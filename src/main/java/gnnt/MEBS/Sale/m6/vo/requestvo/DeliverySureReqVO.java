/*
 * Request for issue_delivery_sure that identifies one delivery application plus the user and
 * session. getRepVO pairs it with DeliverySureRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.DeliverySureRepVO;

public class DeliverySureReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;

    //交收申请ＩＤ
    private String DAI;

    protected void setProtocolName() {
        this.protocolName = "issue_delivery_sure";
    }

    public RepVO getRepVO() {
        return new DeliverySureRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    /**
     * The long session ID is converted to decimal text, so 42L becomes "42".
     */
    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

    public void setDeliveryApplyID(String deliveryApplyID) {
        this.DAI = deliveryApplyID;
    }
}
