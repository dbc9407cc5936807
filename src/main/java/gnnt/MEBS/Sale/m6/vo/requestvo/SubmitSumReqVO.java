/*
 * Request whose protocol name comes from ProtocolName.submit_num rather than a literal, paired
 * with a SubmitSumRepVO reply.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SubmitSumRepVO;

public class SubmitSumReqVO extends ReqVO{
    private String SI;
    private String U;
    private String DAI;
    private String N;
    
    @Override
    protected void setProtocolName() {
        this.protocolName = ProtocolName.submit_num;
    }

    @Override
    public RepVO getRepVO() {
        return new SubmitSumRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    /**
     * Stores the session number as decimal text, so 1001L becomes "1001".
     */
    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }
    
    public void setDeliveryApplyID(String deliveryApplyID) {
		this.DAI = deliveryApplyID;
	}
    /**
     * The number is taken as a String and stored unparsed, so no numeric check happens here.
     */
    public void setNumber(String number) {
		this.N = number;
	}
}
