/*
 * One bar of price, volume, turnover and reserve data. The long date carries hours and minutes,
 * which day and month bars leave as zero.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * K线数据，date 为 yyyyMMddHHmm（日线、月线的 HHmm 为 0000）
 */
public class KLineData {
    public long date;
    public float openPrice;
    public float highPrice;
    public float lowPrice;
    public float closePrice;
    public float balancePrice;
    public long totalAmount;
    public double totalMoney;
    public long reserveCount;
    // 所属历史文件号
    public int tradeDayFlag;
}
