/*
 * Request object for the in_funds protocol, carrying an amount IM for funds pool FPI and bank BI,
 * together with belong and bank type values, fund and bank passwords, a session id and a verify
 * code id and value. Callers set each value through its own setter, and both password setters pass
 * their input through EncryptUtil.encode before storing it. getRepVO pairs the request with a new
 * InfoListMessagRepVO, and toString writes out the fields as text.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.InfoListMessagRepVO;

public class InFundsReqVO extends ReqVO {
    private String U;
    /**
     * Bank_id：BI，String
     */
    private String BI;
    /**
     * FUNDS_POOL_ID：FPI，String
     */
    private String FPI;
    /**
     * Belong：B，String，
     */
    private String B;
    /**
     * BANK_TYPE：BT，String，
     */
    private String BT;
    /**
     * inMoney：IM，String，出入金金额
     */
    private String IM;
    /**
     * FUND_PWD：FP，String，资金交易密码
     */
    private String FP;
    /**
     * BANK_PWD：BP，String，银行资金密码
     */
    private String BP;
    /**
     * SessionID：SI，String
     */
    private String SI;
    /**
     * VerifyCodeId：VCID，String，
     */
    private String VCID;
    /**
     * VerifyCode：VC，String，
     */
    private String VC;

    @Override
    protected void setProtocolName() {
        protocolName = "in_funds";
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

    public void setBelongPeson(String belongPerson) {
        this.B = belongPerson;
    }

    public void setBT(String bankType) {
        this.BT = bankType;
    }

    /**
     * IM takes the amount string exactly as passed; nothing here checks that it is numeric or
     * positive.
     */
    public void setIM(String message) {
        this.IM = message;
    }

    /**
     * The fund password is encoded at set time, so FP and the toString output only ever show the
     * encoded form.
     */
    public void setFundPwd(String fundPwd) {
        this.FP = EncryptUtil.encode(fundPwd);
    }

    /**
     * The bank password is handled the same way: only its EncryptUtil.encode result is kept in BP.
     */
    public void setBankPwd(String bankPwd) {
        this.BP = EncryptUtil.encode(bankPwd);
    }

    public void setSessionId(String sessionId) {
        this.SI = sessionId;
    }

    /**
     * VCID and VC are set separately, and nothing here checks that both are present or that they
     * belong together.
     */
    public void setVCID(String verifyCodeId) {
        this.VCID = verifyCodeId;
    }

    public void setVC(String verifyCode) {
        this.VC = verifyCode;
    }

    @Override
    public String toString() {
        // The text lists fields from U through SI only, so VCID and VC do not appear in it; FP and
        // BP show their encoded values.
        return "InFundsReqVO{" +
                "U='" + U + '\'' +
                ", BI='" + BI + '\'' +
                ", FPI='" + FPI + '\'' +
                ", B='" + B + '\'' +
                ", BT='" + BT + '\'' +
                ", IM='" + IM + '\'' +
                ", FP='" + FP + '\'' +
                ", BP='" + BP + '\'' +
                ", SI='" + SI + '\'' +
                '}';
    }
}
