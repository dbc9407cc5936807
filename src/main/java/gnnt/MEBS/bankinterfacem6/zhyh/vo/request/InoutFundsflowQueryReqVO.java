/*
 * Request object for the m_inout_fundsflow_query protocol, which filters in/out fund flows for a
 * user by start and end date, in/out type, target bank id, status type, in/out id and row count.
 * Every value is a String set through its own setter, and getRepVO returns a new
 * InoutFundsflowQueryRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.InoutFundsflowQueryRepVO;

public class InoutFundsflowQueryReqVO extends ReqVO {
    private String U;
    /**
     * START_DATE：SD，String，
     */
    private String SD;
    /**
     * END_DATE：ED，String，
     */
    private String ED;
    /**
     * INOUT_TYPE：IOTY，String，
     */
    private String IOTY;
    /**
     * SessionID：SI，String
     */
    private String SI;
    /**
     * TARGET_BANK_ID：TBI, String,
     */
    private String TBI;
    /**
     * STATUS_TYPE：ST，String
     */
    private String ST;
    /**
     * INOUT_ID：IID，string，
     */
    private String IID;
    /**
     * RowCount：RC，String，行数
     */
    private String RC;

    @Override
    protected void setProtocolName() {
        protocolName = "m_inout_fundsflow_query";
    }

    @Override
    public RepVO getRepVO() {
        return new InoutFundsflowQueryRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    /**
     * Dates are kept as the strings passed in; no format check or start-before-end check happens
     * here, so a reversed range reaches the request unchanged.
     */
    public void setStartDate(String startDate) {
        this.SD = startDate;
    }

    public void setEndDate(String endDate) {
        this.ED = endDate;
    }

    public void setIOTY(String inoutType) {
        this.IOTY = inoutType;
    }

    public void setSI(String sessionId) {
        this.SI = sessionId;
    }

    public void setTBI(String targetBankId) {
        this.TBI = targetBankId;
    }

    public void setST(String statusType) {
        this.ST = statusType;
    }

    public void setIID(String inoutId) {
        this.IID = inoutId;
    }

    /**
     * The row count is also a plain String, so a non-numeric, zero or negative value is not
     * rejected at this point.
     */
    public void setRC(String rowCount) {
        this.RC = rowCount;
    }
}
