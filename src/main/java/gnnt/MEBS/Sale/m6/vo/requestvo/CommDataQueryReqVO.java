/*
 * Request for commodity_data_query. Setters fill the user, commodity and session values, and
 * getRepVO returns a new CommDataQueryRepVO for the reply.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommDataQueryRepVO;

public class CommDataQueryReqVO extends ReqVO {
    private String U;

    private String COI;

    private String SI;

    public void setProtocolName() {
        this.protocolName = "commodity_data_query";
    }

    public RepVO getRepVO() {
        return new CommDataQueryRepVO();
    }

    public void setUserID(String userID) {
        this.U = userID;
    }

    public void setCommodityID(String commodityID) {
        this.COI = commodityID;
    }

    /**
     * The long session ID is kept as decimal text; for example, 1024L becomes "1024".
     */
    public void setSessionID(long sessionID) {
        this.SI = String.valueOf(sessionID);
    }
}
