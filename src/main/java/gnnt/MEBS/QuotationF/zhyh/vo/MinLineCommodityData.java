/*
 * Gathers what the time-sharing chart needs for one commodity: info, market data, quote and
 * properties, plus minute points and trade records, both held in synchronized Vectors.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;

import java.util.Vector;

/**
 * 分时图的商品数据
 */
public class MinLineCommodityData {
    public CommodityInfo commodityInfo;
    public CommodityMarketData commodityMarketData;
    public QuoteResponseVO.Quote quote;
    public CommodityPropertyResponseVO.CommodityProperty commodityProperty;
    public Vector<MinDataVO> minLineList;
    public Vector<BillDataResponseVO.BillData> billDataList;
}
