/*
 * Request for the applyout_bill_query protocol; getRepVO pairs it with ApplyOutBillQueryRepVO. Its
 * four fields are public and have no setters, so they must be assigned directly.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.ApplyOutBillQueryRepVO;

public class ApplyOutBillQueryReqVO
        extends ReqVO {
    //用户代码
    public String U;

    //会话编号
    public String SI;

    public String SMT;

    public String PS;

    protected void setProtocolName() {
        this.protocolName = "applyout_bill_query";
    }

    public RepVO getRepVO() {
        return new ApplyOutBillQueryRepVO();
    }
}
