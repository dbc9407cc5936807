/*
 * Request for holdtoscorefee_query that names one hold number plus the user and session. getRepVO
 * returns a new HoldToScoreFeeQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.HoldToScoreFeeQueryRepVO;

public class HoldToScoreFeeQueryReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;

    //成交流水号码
    private String HN;

    protected void setProtocolName() {
        this.protocolName = "holdtoscorefee_query";
    }

    public RepVO getRepVO() {
        return new HoldToScoreFeeQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    /**
     * The session is converted to decimal text, so 2048L becomes "2048".
     */
    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

    public void setHoldNo(String holdNo) {
        this.HN = holdNo;
    }
}
