/*
 * Carries the type, name, trade sections, and current date and time of the market a commodity
 * belongs to.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;

import java.util.List;

/**
 * 商品所属市场的信息
 */
public class CommodityMarketData {
    public int marketType;
    public String marketName;
    public List<TradeSectionResponseVO.TradeSection> tradeSectionList;
    public int date;
    public int time;
}
