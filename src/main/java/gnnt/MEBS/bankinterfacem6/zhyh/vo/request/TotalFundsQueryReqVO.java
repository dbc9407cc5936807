/*
 * Request object for the totalfunds_query protocol, holding only a user id and session id set
 * through setters, with getRepVO returning a new TotalFundsQueryRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.TotalFundsQueryRepVO;

public class TotalFundsQueryReqVO extends ReqVO {
    private String U;
    private String SI;

    @Override
    protected void setProtocolName() {
        protocolName = "totalfunds_query";
    }

    @Override
    public RepVO getRepVO() {
        return new TotalFundsQueryRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.SI = sessionId;
    }
}
