/*
 * Describes one quotation market: its id, name, type, commodity count, trade sections, current
 * quote date and time, and when commodity properties were last fetched for the whole market.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;

import java.util.List;

/**
 * 行情市场信息
 */
public class MarketDataVO {
    public String marketID;
    public String marketName;
    // 行情市场类型 1 挂牌 2 发售 3 报价
    public int marketType;
    public int commodityNum;
    public List<TradeSectionResponseVO.TradeSection> tradeSectionList;
    // 行情日期 yyyyMMdd、时间 HHmmss
    public int date;
    public int time;
    // 上次取全市场商品属性的日期、时间，0 为还没有取过
    public int preGetCommodityPropertyDate;
    public int preGetCommodityPropertyTime;
}
