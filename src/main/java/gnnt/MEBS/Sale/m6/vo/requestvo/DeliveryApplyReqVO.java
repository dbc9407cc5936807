/*
 * Request for issue_delivery_apply, carrying user, session, commodity, warehouse, quantity, date
 * and verification-code values, and paired through getRepVO with DeliveryApplyRepVO. Only the
 * session ID is converted from a number. Every other setter stores its string as given.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.DeliveryApplyRepVO;

//交收申请
public class DeliveryApplyReqVO extends ReqVO {
    //用户代码
    private String U;

    //会话编号
    private String SI;

    //商品id
    private String COI;

    //仓库Id
    private String WI;

    //交收数量
    private String DQ;

    //交收日期
    private String DD;

    //校验码
    private String V;

    protected void setProtocolName() {
        this.protocolName = "issue_delivery_apply";
    }

    public RepVO getRepVO() {
        return new DeliveryApplyRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

    public void setCommodityID(String commodityID) {
        this.COI = commodityID;
    }

    public void setWarehouseID(String warehouseID) {
        this.WI = warehouseID;
    }

    /**
     * The quantity arrives as text and is stored without parsing, so whatever format the caller
     * passes stays unchanged.
     */
    public void setDeliveryQuantity(String deliveryQuantity) {
        this.DQ = deliveryQuantity;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.DD = deliveryDate;
    }

    public void setVerificationCode(String verificationCode) {
        this.V = verificationCode;
    }
}
