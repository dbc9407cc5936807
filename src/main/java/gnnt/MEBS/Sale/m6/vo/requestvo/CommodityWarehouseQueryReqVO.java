/*
 * Request for issue_warehouse_query that carries user, session and commodity values. getRepVO
 * pairs it with CommodityWarehouseQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityWarehouseQueryRepVO;

//商品仓库查询
public class CommodityWarehouseQueryReqVO extends ReqVO {
    private String U;

    private String SI;

    private String COI;

    protected void setProtocolName() {
        this.protocolName = "issue_warehouse_query";
    }

    public RepVO getRepVO() {
        return new CommodityWarehouseQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    /**
     * The numeric session ID is converted to text with String.valueOf; the other two setters store
     * their strings unchanged.
     */
    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

    public void setCommodityID(String commodityID) {
        this.COI = commodityID;
    }
}
