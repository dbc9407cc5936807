/*
 * Gathers what a candlestick chart needs for one commodity: info, market data, quote, properties,
 * trade records, and day, month and 5-minute bar arrays.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.vo.response.BillDataResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;

import java.util.Vector;

/**
 * K线图的商品数据
 */
public class KLineCommodityData {
    public CommodityInfo commodityInfo;
    public CommodityMarketData commodityMarketData;
    public QuoteResponseVO.Quote quote;
    public CommodityPropertyResponseVO.CommodityProperty commodityProperty;
    public Vector<BillDataResponseVO.BillData> billDataList;
    public KLineData[] dayKLine;
    public KLineData[] monthKLine;
    public KLineData[] min5KLine;
    // 最新历史文件号，-1 表示尚未从服务器得到
    public short preDayKLineFileNo = -1;
    /**
     * Same -1 rule as preDayKLineFileNo: no file number has been received yet.
     */
    public short preMin5KLineFileNo = -1;
    public short todayMin5KLineFileNo = -1;
}
