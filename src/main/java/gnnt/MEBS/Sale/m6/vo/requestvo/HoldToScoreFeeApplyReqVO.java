/*
 * Request for holdtoscore_apply that carries user, session and a hold number. getRepVO pairs it
 * with HoldToScoreFeeApplyRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.HoldToScoreFeeApplyRepVO;

/**
 * 建仓成交申请
 */
public class HoldToScoreFeeApplyReqVO
        extends ReqVO {
    private String U;

    private String SI;

    private String HN;

    protected void setProtocolName() {
        this.protocolName = "holdtoscore_apply";
    }

    public RepVO getRepVO() {
        return new HoldToScoreFeeApplyRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

    /**
     * The hold number is a string and is stored unchanged; only the session ID is converted from a
     * long.
     */
    public void setHoldNo(String holdNo) {
        this.HN = holdNo;
    }
}
