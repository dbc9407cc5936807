/*
 * Request for issue_delivery_fund_apply. It carries the same commodity, warehouse, quantity and
 * date values as a delivery application but no verification code. getRepVO returns a new
 * DeliveryFundQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.DeliveryFundQueryRepVO;

public class DeliveryFundQueryReqVO extends ReqVO {
    private String U;

    private String SI;

    private String COI;

    private String WI;

    private String DQ;

    private String DD;

    protected void setProtocolName() {
        this.protocolName = "issue_delivery_fund_apply";
    }

    public RepVO getRepVO() {
        return new DeliveryFundQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    /**
     * The session ID is the only numeric input; String.valueOf turns 88L into "88".
     */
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
     * The quantity text is stored exactly as passed, with no parsing or validation.
     */
    public void setDeliveryQTY(String deliveryQty) {
        this.DQ = deliveryQty;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.DD = deliveryDate;
    }
}
