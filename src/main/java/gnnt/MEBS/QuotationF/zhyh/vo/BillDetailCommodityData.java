/*
 * Groups what the trade detail page shows for one commodity: its info, latest quote and
 * properties, its trade records in a synchronized Vector, and the trade date.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;

import java.util.Vector;

/**
 * 成交明细页的商品数据
 */
public class BillDetailCommodityData {
    public CommodityInfo commodityInfo;
    public QuoteResponseVO.Quote quote;
    public CommodityPropertyResponseVO.CommodityProperty commodityProperty;
    public Vector<BillDataResponseVO.BillData> detailPageBillDataList;
    public int tradeDate;
}
