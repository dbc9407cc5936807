/*
 * Request for commodity_hisprice_query. Setters store the commodity, start date, forward/backward
 * flag and count as strings, and getRepVO pairs the request with CommodityHistoryPriceQueryRepVO.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityHistoryPriceQueryRepVO;

//商品历史行情查询请求
public class CommodityHistoryPriceQueryReqVO extends ReqVO {
    private String COI;

    private String SD;

    private String BF;

    private String CNT;

    protected void setProtocolName() {
        this.protocolName = "commodity_hisprice_query";
    }

    public RepVO getRepVO() {
        return new CommodityHistoryPriceQueryRepVO();
    }

    public void setCommodityID(String commodityId) {
        this.COI = commodityId;
    }

    public void setStartDate(String startDate) {
        this.SD = startDate;
    }

    /**
     * The int is kept as its decimal text, so -1 becomes "-1". No range check is made here.
     */
    public void setForwardBackward(int forwardBackward) {
        this.BF = String.valueOf(forwardBackward);
    }

    /**
     * The count is converted the same way; 30 becomes "30".
     */
    public void setQueryNum(int queryNum) {
        this.CNT = String.valueOf(queryNum);
    }
}
