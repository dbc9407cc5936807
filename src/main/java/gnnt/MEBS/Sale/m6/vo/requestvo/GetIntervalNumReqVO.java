/*
 * Request for issueget_interval_num that names a delivery application along with the user and
 * session. getRepVO pairs it with GetIntervalNumRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.GetIntervalNumRepVO;

public class GetIntervalNumReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;

    //交收申请ＩＤ
    private String DAI;

    protected void setProtocolName() {
        this.protocolName = "issueget_interval_num";
    }

    public RepVO getRepVO() {
        return new GetIntervalNumRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

    /**
     * The application ID is stored unchanged as a string; only the session setter converts a
     * number.
     */
    public void setDeliveryApplyID(String deliveryApplyID) {
        this.DAI = deliveryApplyID;
    }
}
