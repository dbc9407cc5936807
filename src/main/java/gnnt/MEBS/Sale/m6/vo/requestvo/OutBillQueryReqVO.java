/*
 * Builds an outbill_query request for split delivery bills. Its four fields are public with no
 * setters, so callers assign session, delivery type, page size and user directly. getRepVO
 * supplies an OutBillQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OutBillQueryRepVO;

/** 分⻩提货单查询
 */
public class OutBillQueryReqVO extends ReqVO {

    public String SI; 		// ： 该字段由平台提供，⽤户在调⽤登录接⼝，登录成功后，平台返回⼀个系统授权的session_id. 然后每次调⽤其它接⼝都需要带上此session_id.
    public String SMT;      	// ： 提货类型：   1: 提货 ， 2: ⾃提
    public String PS;			// ： 分⻚请求时每⻚记录个数(有分⻚属性的接⼝有效)
    public String U;          	// ： 提货人编号，传空则会查询该⽤户全部提货单

    @Override
    protected void setProtocolName() {
        this.protocolName = "outbill_query";
    }

    @Override
    public RepVO getRepVO() {
        return new OutBillQueryRepVO();
    }
}
