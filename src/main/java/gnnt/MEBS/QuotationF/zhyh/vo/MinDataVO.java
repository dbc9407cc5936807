/*
 * One minute point of a time-sharing chart: price, average price, volume, turnover and reserve
 * count.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

/**
 * 分时数据
 */
public class MinDataVO {
    // yyyyMMdd
    public int tradeDate;
    // HHmmss，秒总为 00
    public int time;
    public float curPrice;
    public float averPrice;
    public long totalAmount;
    public double totalMoney;
    public int reserveCount;

    /**
     * Copies every field into a new object. All fields are primitives, so the copy shares no state
     * with this one.
     */
    public MinDataVO getNewInstance() {
        MinDataVO vo = new MinDataVO();
        vo.tradeDate = tradeDate;
        vo.time = time;
        vo.curPrice = curPrice;
        vo.averPrice = averPrice;
        vo.totalAmount = totalAmount;
        vo.totalMoney = totalMoney;
        vo.reserveCount = reserveCount;
        return vo;
    }
}
