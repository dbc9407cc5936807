/*
 * Request object for the m_transfer_fundsflow_query protocol. It filters transfer fund flows for a
 * user by start and end date, row count and an in/out number, each set through its own String
 * setter. getRepVO returns a new TransferFundsflowQueryRepVO.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.request;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.TransferFundsflowQueryRepVO;

public class TransferFundsflowQueryReqVO extends ReqVO {

    private String U;
    /**
     * START_DATE：SD
     */
    private String SD;
    /**
     * END_DATE：ED
     */
    private String ED;
    /**
     * SessionID：SI，String
     */
    private String SI;
    /**
     * RowCount：RC，String，行数
     */
    private String RC;
    /**
     * INOUT_NO：ION，String，
     */
    private String ION;

    @Override
    protected void setProtocolName() {
        protocolName = "m_transfer_fundsflow_query";
    }

    @Override
    public RepVO getRepVO() {
        return new TransferFundsflowQueryRepVO();
    }

    public void setUserId(String userId) {
        this.U = userId;
    }

    /**
     * Dates are stored as passed, with no format or range check between SD and ED.
     */
    public void setStartDate(String startDate) {
        this.SD = startDate;
    }

    public void setEndDate(String endDate) {
        this.ED = endDate;
    }

    public void setSI(String sessionId) {
        this.SI = sessionId;
    }

    public void setRC(String rowCount) {
        this.RC = rowCount;
    }

    /**
     * ION is optional to set; if its setter is never called it stays null.
     */
    public void setION(String inoutNo) {
        this.ION = inoutNo;
    }
}
