/*
 * Request object for the set_primary_bankid protocol. Its setters fill a user id, the bank id the
 * field comment calls the primary bank, and a session id, and getRepVO returns a new
 * OnlyMessagRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.OnlyMessagRepVO;

public class SetPrimaryBankIdReqVO extends ReqVO {

    private String U;
    /**
     * 设置主行BankId
     */
    private String BI;
    /**
     * SessionID：SI，String
     */
    private String SI;

    @Override
    protected void setProtocolName() {
        protocolName = "set_primary_bankid";
    }

    @Override
    public RepVO getRepVO() {
        return new OnlyMessagRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    /**
     * The bank id is stored as given; nothing here checks it against known banks.
     */
    public void setBankId(String bankId) {
        this.BI = bankId;
    }

    public void setSessionId(String sessionId) {
        this.SI = sessionId;
    }
}
