/*
 * Request object for the get_verifycode protocol. Setters fill the user, session, bank id, belong,
 * bank type and IM values one by one. setProtocolName names the protocol, and getRepVO returns a
 * new GetVerifyCodeRepVO for the reply.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.GetVerifyCodeRepVO;

public class GetVerifyCodeReqVO extends ReqVO {

    private String U;
    private String SI;

    /**
     * BankId：BI
     */
    private String BI;

    /**
     * B Belong ，String，
     */
    private String B;

    /**
     * BANK_TYPE：BT，String，
     */
    private String BT;

    /**
     * InOutMoney：IM，String，
     */
    private String IM;

    /**
     * U：USER_ID
     */
    public void setU(String userId) {
        this.U = userId;
    }

    /**
     * SessionID：SI，String
     */
    public void setSI(String sessionId) {
        this.SI = sessionId;
    }

    public void setBI(String bankId) {
        this.BI = bankId;
    }

    public void setB(String belongPerson) {
        this.B = belongPerson;
    }

    public void setBT(String bankType) {
        this.BT = bankType;
    }

    /**
     * IM is stored exactly as passed, with no parsing or check; passing null simply leaves the
     * field null.
     */
    public void setIM(String message) {
        this.IM = message;
    }

    @Override
    protected void setProtocolName() {
        this.protocolName = "get_verifycode";
    }

    @Override
    public RepVO getRepVO() {
        return new GetVerifyCodeRepVO();
    }
}
