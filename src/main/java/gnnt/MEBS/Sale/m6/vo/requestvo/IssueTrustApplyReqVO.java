/*
 * Builds an issue_trust_apply request for an agent purchase. It holds the user, session, plan,
 * warehouse, quantity and current delivery-bill ID, all as strings. Numeric inputs are converted
 * to text in their setters. getRepVO supplies an IssueTrustApplyRepVO for the reply.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueTrustApplyRepVO;

/** 代理申购
 *
 */
public class IssueTrustApplyReqVO extends ReqVO {
	private String SI; 		//: 该字段由平台提供，⽤户在调⽤登录接⼝，登录成功后，平台返回⼀个系统授权的session_id. 然后每次调⽤其它接
						// 口都需要带上此session_id.
	private String U;        	//: ⽤户ID
	private String  TPI;    //: 配股ID
	private String  WI;    //: 仓库ID
	private String AQ;   //: 申请数量
	private String  BI;         //: 当前提货单编号

	@Override
	protected void setProtocolName() {
		this.protocolName = "issue_trust_apply";
	}

	@Override
	public RepVO getRepVO() {
		return new IssueTrustApplyRepVO();
	}

	public void setUserID(String userID) {
		this.U = userID;
	}

	public void setSessionID(long sessionID) {
		this.SI = String.valueOf(sessionID);
	}

	public void setTrustPlanID(String trustPlanID) {
		this.TPI = trustPlanID;
	}

	public void setWarehouseID(String warehouseID) {
		this.WI = warehouseID;
	}

	public void setApplyQTY(long applyQTY) {
		// The quantity is stored as decimal text, so 250 becomes "250"; zero and negative values
		// pass through unchecked.
		this.AQ = String.valueOf(applyQTY);
	}

	public void setBillID(String billID) {
		// The delivery-bill ID fills BI unchanged.
		this.BI = billID;
	}
}
