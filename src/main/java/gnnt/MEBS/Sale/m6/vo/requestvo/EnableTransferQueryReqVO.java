/*
 * Request for issue_enable_transfer_query, built from user and session values. getRepVO pairs it
 * with EnableTransferQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.EnableTransferQueryRepVO;

//可转让数量查询
public class EnableTransferQueryReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;


    protected void setProtocolName() {
        this.protocolName = "issue_enable_transfer_query";
    }

    public RepVO getRepVO() {
        return new EnableTransferQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    /**
     * The long session ID is kept as text; 300L becomes "300".
     */
    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }
}
