/*
 * Request for firm_sum_info, built from user and session values. getRepVO returns a new
 * FirmSumInfoRepVO for the reply.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.FirmSumInfoRepVO;

//交易商汇总信息查询
public class FirmSumInfoReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;

    protected void setProtocolName() {
        this.protocolName = "firm_sum_info";
    }

    public RepVO getRepVO() {
        return new FirmSumInfoRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    /**
     * The session is stored as decimal text; for example, 64L becomes "64".
     */
    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

}
