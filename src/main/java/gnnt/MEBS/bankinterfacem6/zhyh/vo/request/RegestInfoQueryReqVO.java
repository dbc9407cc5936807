/*
 * Request object for the regest_info_query protocol. It holds a user id and session id set through
 * setters, names its protocol, and returns a new RegestInfoQueryRepVO from getRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.RegestInfoQueryRepVO;

public class RegestInfoQueryReqVO extends ReqVO {

    private String U;
    private String SI;

    @Override
    protected void setProtocolName() {
        protocolName = "regest_info_query";
    }

    @Override
    public RepVO getRepVO() {
        return new RegestInfoQueryRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.SI = sessionId;
    }

    /**
     * Fields that were never set print as null.
     */
    @Override
    public String toString() {
        return "RegestInfoQueryReqVO{" +
                "U='" + U + '\'' +
                ", SI='" + SI + '\'' +
                '}';
    }
}
