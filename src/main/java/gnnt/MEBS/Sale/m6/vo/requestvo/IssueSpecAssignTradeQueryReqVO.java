/*
 * Builds an issue_specassign_trade_query request for a user's directed-allotment trades, carrying
 * only the user and session. getRepVO supplies an IssueSpecAssignTradeQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueSpecAssignTradeQueryRepVO;

/**
 * 用户定向配股成交查询接口
 *
 */
public class IssueSpecAssignTradeQueryReqVO extends ReqVO{
    private String SI; 			//	： 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的 session_id.
    // 然后每次调⽤其它接⼝都需要带上此session_id.
    private String U;				//	： ⽤户ID

    @Override
    protected void setProtocolName() {
        this.protocolName = "issue_specassign_trade_query";
    }

    @Override
    public RepVO getRepVO() {
        return new IssueSpecAssignTradeQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        // The session is stored as the decimal string of the long, so 8 is kept as "8".
        this.SI = String.valueOf(sessionID);
    }
}
