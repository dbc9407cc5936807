/*
 * Request for commodity_query. Setters fill the user, commodity, session and update-time values,
 * and getRepVO returns a new CommodityQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityQueryRepVO;

//商品行情查询请求
public class CommodityQueryReqVO extends ReqVO {
    private String U;

    private String COI;

    private String SI;

    private String UT;

    public void setProtocolName() {
        this.protocolName = "commodity_query";
    }

    public RepVO getRepVO() {
        return new CommodityQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setCommodityID(String commodityID) {
        this.COI = commodityID;
    }

    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }

    /**
     * The update time arrives as a long and is stored as decimal text; for example, 1500L becomes
     * "1500".
     */
    public void setUpdateTime(long updateTime) {
        this.UT = String.valueOf(updateTime);
    }
}
