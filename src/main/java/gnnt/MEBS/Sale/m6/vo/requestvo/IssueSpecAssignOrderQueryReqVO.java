/*
 * Builds an issue_specassign_order_query request for a user's directed-allotment orders, needing
 * only the user and session. getRepVO supplies an IssueSpecAssignOrderQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueSpecAssignOrderQueryRepVO;

/**
 * 用户定向配股委托查询接口
 *
 */
public class IssueSpecAssignOrderQueryReqVO extends ReqVO{
    private String SI; 			//	： 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的 session_id.
    // 然后每次调⽤其它接⼝都需要带上此session_id.
    private String U;				//	： ⽤户ID

    @Override
    protected void setProtocolName() {
        this.protocolName = "issue_specassign_order_query";
    }

    @Override
    public RepVO getRepVO() {
        return new IssueSpecAssignOrderQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        // The session long is kept as decimal text, for example 15 becomes "15".
        this.SI = String.valueOf(sessionID);
    }
}
