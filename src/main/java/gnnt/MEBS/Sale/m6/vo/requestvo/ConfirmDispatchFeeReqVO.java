/*
 * Request for confirm_dispatchfee; getRepVO returns a new ConfirmDispatchFeeRepVO. Its three
 * public fields have no setters and must be assigned directly.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.ConfirmDispatchFeeRepVO;

//确认配货分配费
public class ConfirmDispatchFeeReqVO extends ReqVO {
    //用户ID
    public String U;

    //会话ID
    public String SI;

    public String OAI;

    protected void setProtocolName() {
        this.protocolName = "confirm_dispatchfee";
    }

    public RepVO getRepVO() {
        return new ConfirmDispatchFeeRepVO();
    }
}
