/*
 * Request for holdtoscore_query that carries only user and session values. getRepVO returns a new
 * HoldToScoreQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.HoldToScoreQueryRepVO;

//成交单查询
public class HoldToScoreQueryReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;

    protected void setProtocolName() {
        this.protocolName = "holdtoscore_query";
    }

    public RepVO getRepVO() {
        return new HoldToScoreQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    /**
     * The long session ID is stored as decimal text; for example, 9L becomes "9".
     */
    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

}
