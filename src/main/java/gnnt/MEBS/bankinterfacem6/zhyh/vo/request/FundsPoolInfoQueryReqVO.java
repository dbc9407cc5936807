/*
 * Request object for the fundspool_info_query protocol: its two setters fill the user id and
 * session id, setProtocolName names the protocol, and getRepVO returns a new
 * FundsPoolInfoQueryRepVO to pair with the request.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsPoolInfoQueryRepVO;

public class FundsPoolInfoQueryReqVO extends ReqVO {
    private String U;
    private String SI;

    @Override
    protected void setProtocolName() {
        protocolName = "fundspool_info_query";
    }

    @Override
    public RepVO getRepVO() {
        return new FundsPoolInfoQueryRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.SI = sessionId;
    }

    @Override
    public String toString() {
        return "FundsPoolInfoQueryReqVO{" +
                "U='" + U + '\'' +
                ", SI='" + SI + '\'' +
                '}';
    }
}
