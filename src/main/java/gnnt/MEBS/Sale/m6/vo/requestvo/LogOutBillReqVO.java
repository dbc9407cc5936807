/*
 * Builds a logoutout_bill request that cancels one split delivery bill. Its three fields are
 * public and there are no setters, so callers assign OAI, SI and U directly. SI takes a string
 * here rather than a long. getRepVO supplies a LogOutBillRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.LogOutBillRepVO;

/** 注销分⻩提货单协议(logoutout_bill)请求VO
 */
public class LogOutBillReqVO extends ReqVO {

    public String OAI; 		// ：分⻩提货单id
    public String SI; 		// ： 该字段由平台提供，⽤户在调⽤登录接⼝，登录成功后，平台返回⼀个系统授权的session_id. 然后每次调⽤其它接⼝都需要带上此session_id.
    public String U;          	// ： ⽤户ID

    @Override
    protected void setProtocolName() {
        this.protocolName = "logoutout_bill";
    }

    @Override
    public RepVO getRepVO() {
        return new LogOutBillRepVO();
    }
}
