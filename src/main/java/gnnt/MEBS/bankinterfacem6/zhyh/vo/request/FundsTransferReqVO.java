/*
 * Request object for the funds_transfer protocol, carrying a user id, a source funds pool id, a
 * target funds pool id, an amount, a fund password and a session id. Callers fill each value
 * through its setter. getRepVO pairs the request with a new OnlyMessagRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.OnlyMessagRepVO;

public class FundsTransferReqVO extends ReqVO {

    private String U;
    /**
     * FFI : FROM_FUNDS_POOL_ID，String， 划出资金池ID
     */
    private String FFI;
    /**
     * TFI：TO_FUNDS_POOL_ID，String， 划入资金池ID
     */
    private String TFI;
    /**
     * TM：TRANSFER_MONEY，String，划转金额
     */
    private String TM;
    /**
     * FP: FUND_PWD，String，资金密码
     */
    private String FP;
    /**
     * SI：SESSION_ID，String ， 会话ID
     */
    private String SI;

    @Override
    protected void setProtocolName() {
        protocolName = "funds_transfer";
    }

    @Override
    public RepVO getRepVO() {
        return new OnlyMessagRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    public void setFFI(String fromFundsPoolId) {
        this.FFI = fromFundsPoolId;
    }

    public void setTFI(String toFundsPoolId) {
        this.TFI = toFundsPoolId;
    }

    /**
     * The amount stays a String stored exactly as passed, so no numeric check, rounding or sign
     * test happens here.
     */
    public void setTM(String transferMoney) {
        this.TM = transferMoney;
    }

    public void setFundPwd(String fundPwd) {
        // The fund password goes through EncryptUtil.encode before it is stored. FP can only be
        // written by this setter, so it never holds the raw argument, and each call encodes the
        // new argument afresh.
        this.FP = EncryptUtil.encode(fundPwd);
    }

    public void setSI(String sessionId) {
        this.SI = sessionId;
    }
}
