/*
 * Request object for the out_funds protocol, carrying a user id, bank id, funds pool id, belong
 * person, bank type, an OM amount, fund and bank passwords and a session id. Each value has its
 * own setter, and both password setters store only the EncryptUtil.encode result. getRepVO returns
 * a new InfoListMessagRepVO, the same response type as in_funds, and toString writes out every
 * field.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.InfoListMessagRepVO;

public class OutFundsReqVO extends ReqVO {
    private String U;
    /**
     * BANK_ID：BI
     */
    private String BI;
    /**
     * FUNDS_POOL_ID：FPI
     */
    private String FPI;
    /**
     * Belong Person：B
     */
    private String B;
    /**
     * BANK_TYPE：BT
     */
    private String BT;
    /**
     * outMoney：OM
     */
    private String OM;
    /**
     * FUND_PWD：FP
     */
    private String FP;
    /**
     * BANK_PWD：BP
     */
    private String BP;
    /**
     * SessionID：SI
     */
    private String SI;


    @Override
    protected void setProtocolName() {
        protocolName = "out_funds";
    }

    @Override
    public RepVO getRepVO() {
        return new InfoListMessagRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setBankId(String bankId) {
        this.BI = bankId;
    }

    public void setFPI(String fundsPoolId) {
        this.FPI = fundsPoolId;
    }

    public void setB(String belongPerson) {
        this.B = belongPerson;
    }

    public void setBT(String bankType) {
        this.BT = bankType;
    }

    /**
     * OM takes the amount string as passed, with no parsing; passing null leaves the field null.
     */
    public void setOM(String message) {
        this.OM = message;
    }

    /**
     * Encoding happens once, at set time, so this object never holds the raw fund password.
     */
    public void setFundPwd(String fundPwd) {
        this.FP = EncryptUtil.encode(fundPwd);
    }

    /**
     * The bank password is encoded the same way before it reaches BP.
     */
    public void setBankPwd(String bankPwd) {
        this.BP = EncryptUtil.encode(bankPwd);
    }

    public void setSessionId(String sessionId) {
        this.SI = sessionId;
    }

    @Override
    public String toString() {
        // FP and BP appear in their encoded form, because the setters store only that.
        return "OutFundsReqVO{" +
                "U='" + U + '\'' +
                ", BI='" + BI + '\'' +
                ", FPI='" + FPI + '\'' +
                ", B='" + B + '\'' +
                ", BT='" + BT + '\'' +
                ", IM='" + OM + '\'' +
                ", FP='" + FP + '\'' +
                ", BP='" + BP + '\'' +
                ", SI='" + SI + '\'' +
                '}';
    }
}
