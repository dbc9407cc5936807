/*
 * One search history entry, holding commodity and market names and ids.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 商品搜索历史
 */
public class SearchHistory {
    public String commodityName;
    public String commodityId;
    public String marketName;
    public String marketId;
}
