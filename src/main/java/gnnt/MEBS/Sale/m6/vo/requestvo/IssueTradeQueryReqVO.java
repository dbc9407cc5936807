/*
 * Builds an issue_trade_query request for a user's allotment trade records from the user ID and
 * session. setProtocolName records the name, and getRepVO returns an IssueTradeQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueTradeQueryRepVO;

/**
 * 配股交易信息(issue_trade_query)请求VO
 *
 */
public class IssueTradeQueryReqVO extends ReqVO {
    private String SI; 	//    : 该字段由平台提供，⽤户在调⽤ 登录 接⼝，登录成功后，平台返回⼀个系统授权的 session_id. 然后每次调⽤其 它接⼝都需要带上此session_id.
    private String U; 		//    : ⽤户ID

    @Override
    public void setProtocolName() {
        this.protocolName = "issue_trade_query";
    }

    @Override
    public RepVO getRepVO() {
        return new IssueTradeQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        // The long session ID becomes decimal text, so 2048 is "2048".
        this.SI = String.valueOf(sessionID);
    }
}
