/*
 * Request object for the get_signverifycode protocol, carrying a user id, session id, bank id and
 * password set through setters, with getRepVO returning a new GetSignverifycodeRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.GetSignverifycodeRepVO;

public class GetSignverifycodeReqVO extends ReqVO {
    private String U;
    private String SI;
    private String BI;
    private String P;

    @Override
    protected void setProtocolName() {
        protocolName = "get_signverifycode";
    }

    @Override
    public RepVO getRepVO() {
        return new GetSignverifycodeRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setSessionId(String sessionId) {
        this.SI = sessionId;
    }

    public void setBI(String bankId) {
        this.BI = bankId;
    }

    /**
     * The password is stored as given, with no EncryptUtil.encode step such as the fund password
     * setters in this package apply.
     */
    public void setP(String password) {
        this.P = password;
    }
}
