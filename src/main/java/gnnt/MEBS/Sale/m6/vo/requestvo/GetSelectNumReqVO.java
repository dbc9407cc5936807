/*
 * Request for issueget_selectnum that identifies a delivery application plus the user and session.
 * getRepVO returns a new GetSelectNumRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.GetSelectNumRepVO;

public class GetSelectNumReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;

    //交收申请ＩＤ
    private String DAI;

    protected void setProtocolName() {
        this.protocolName = "issueget_selectnum";
    }

    public RepVO getRepVO() {
        return new GetSelectNumRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

    /**
     * The application ID string is stored as given, while the session ID is converted from a long.
     */
    public void setDeliveryApplyID(String deliveryApplyID) {
        this.DAI = deliveryApplyID;
    }
}
