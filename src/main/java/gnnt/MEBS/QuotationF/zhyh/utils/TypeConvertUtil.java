/*
 * Maps quotation market type codes to trade type codes through a fixed switch, returning 0 for any
 * code it does not know.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

/**
 * 类型转换工具
 */
public class TypeConvertUtil {

    /**
     * 行情市场类型转交易类型：1 挂牌 → 4，2 发售 → 1，3 报价 → 3，其他为 0
     */
    public static int quotationTypeToTradeType(int marketType) {
        switch (marketType) {
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 3;
            default:
                return 0;
        }
    }
}
