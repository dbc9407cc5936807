/*
 * Defines integer tags 100 to 121 for quotation table columns, and preset arrays of tags that set
 * the column order for several screens. getResByTag maps a tag to the string resource of its
 * column title. getSortTypeByTag maps a tag to the sort-rule byte used for that column. The
 * arrays, the switch cases and the constants must stay in step: a tag missing from the title
 * switch shows hq_default_string, and a tag missing from the sort switch cannot be sorted.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import gnnt.MEBS.QuotationF.zhyh.R;

/**
 * 标题栏标签定义
 */
public class TitleTagVO {
    public static final int NO = 100;//序号
    public static final int NAME = 101;//名称
    public static final int CODE = 102;//代码
    public static final int CUR_PRICE = 103;//最新
    public static final int CUR_AMOUNT = 104;//现量
    public static final int SELL_PRICE = 105;//卖出
    public static final int SELL_AMOUNT = 106;//卖量
    public static final int BUY_PRICE = 107;//买入
    public static final int BUY_AMOUNT = 108;//买量
    public static final int TOTAL_AMOUNT = 109;//总量
    public static final int UP_VALUE = 110;//涨跌
    public static final int UP_RATE = 111;//涨幅
    public static final int REVERSE_COUNT = 112;//持仓
    public static final int BALANCE = 113;//结算
    public static final int OPEN_PRICE = 114;//今开
    public static final int HIGH_PRICE = 115;//最高
    public static final int LOW_PRICE = 116;//最低
    public static final int YESTERDAY_BALANCE = 117;//昨结
    public static final int TOTAL_MONEY = 118;//总金额
    public static final int AMOUNT_RATE = 119;//量比
    public static final int CONSIGN_RATE = 120;//委比
    public static final int TURNOVER_RATE = 121;//换手率


    /**
     * Holds the 21 tags from NO to CONSIGN_RATE in value order; TURNOVER_RATE is not included.
     */
    public final static int[] TOTAL_MULTI_QUOTE_ITEMS = {NO, NAME, CODE, CUR_PRICE, CUR_AMOUNT, SELL_PRICE,
            SELL_AMOUNT, BUY_PRICE, BUY_AMOUNT, TOTAL_AMOUNT, UP_VALUE, UP_RATE, REVERSE_COUNT, BALANCE,
            OPEN_PRICE, HIGH_PRICE, LOW_PRICE, YESTERDAY_BALANCE, TOTAL_MONEY, AMOUNT_RATE, CONSIGN_RATE};

    // 行情―多品种排序
    public final static int[] DEFAULT_MULTI_QUOTE_ITEMS = {CUR_PRICE, CUR_AMOUNT, SELL_PRICE,
            SELL_AMOUNT, BUY_PRICE, BUY_AMOUNT, TOTAL_AMOUNT, UP_VALUE, REVERSE_COUNT, BALANCE, OPEN_PRICE, HIGH_PRICE, LOW_PRICE, YESTERDAY_BALANCE};

    // 行情- 挂牌
    public final static int[] DEFAULT_ISSUE_ITEMS = {CUR_PRICE, BUY_PRICE, BUY_AMOUNT, SELL_PRICE, SELL_AMOUNT,
            CUR_AMOUNT, OPEN_PRICE, HIGH_PRICE, LOW_PRICE, BALANCE, YESTERDAY_BALANCE, TOTAL_MONEY, TOTAL_AMOUNT};
    // 行情- 报价--可排序字段
    public final static int[] DEFAULT_QUOTE_ITEMS = {CUR_PRICE, UP_VALUE, UP_RATE, BUY_PRICE, SELL_PRICE,
            OPEN_PRICE, HIGH_PRICE, LOW_PRICE, YESTERDAY_BALANCE};

    /**
     * Holds 18 tags, leaving out NO, NAME, CODE and TURNOVER_RATE, with price and change columns
     * first.
     */
    public final static int[] DEFAULT_ORDER_ITEMS = {CUR_PRICE, UP_VALUE, UP_RATE, BUY_PRICE, BUY_AMOUNT, SELL_PRICE, SELL_AMOUNT, CUR_AMOUNT,
            OPEN_PRICE, HIGH_PRICE, LOW_PRICE, BALANCE, YESTERDAY_BALANCE, TOTAL_MONEY, TOTAL_AMOUNT,
            REVERSE_COUNT, AMOUNT_RATE, CONSIGN_RATE};

    /**
     * Passes type -1, which selects the plain title for REVERSE_COUNT and BALANCE.
     */
    public static final int getResByTag(int tag) {
        return getResByTag(tag, -1);
    }

    /**
     * type matters only for REVERSE_COUNT and BALANCE, where 1 selects the _issue title; every
     * other tag ignores it. For example, getResByTag(BALANCE, 1) returns hq_Balance_issue and
     * getResByTag(BALANCE, 0) returns hq_Balance.
     */
    public static final int getResByTag(int tag, int type) {
        switch (tag) {
            case NO:
                return R.string.hq_No;

            case NAME:
                return R.string.hq_Name;

            case CODE:
                return R.string.hq_Code;

            case CUR_PRICE:
                return R.string.hq_CurPrice;

            case CUR_AMOUNT:
                return R.string.hq_CurAmount;

            case SELL_PRICE:
                return R.string.hq_SellPrice;

            case SELL_AMOUNT:
                return R.string.hq_SellAmount;

            case BUY_PRICE:
                return R.string.hq_BuyPrice;

            case BUY_AMOUNT:
                return R.string.hq_BuyAmount;

            case TOTAL_AMOUNT:
                return R.string.hq_TotalAmount;

            case UP_VALUE:
                return R.string.hq_UpValue;

            case UP_RATE:
                return R.string.hq_UpRate;

            case REVERSE_COUNT:
                if (type == 1) {
                    return R.string.hq_ReverseCount_issue;
                }
                return R.string.hq_ReverseCount;

            case BALANCE:
                if (type == 1) {
                    return R.string.hq_Balance_issue;
                }
                return R.string.hq_Balance;

            case OPEN_PRICE:
                return R.string.hq_OpenPrice;

            case HIGH_PRICE:
                return R.string.hq_HighPrice;

            case LOW_PRICE:
                return R.string.hq_LowPrice;

            case YESTERDAY_BALANCE:
                return R.string.hq_YesterBalance;

            case TOTAL_MONEY:
                return R.string.hq_TotalMoney;

            case AMOUNT_RATE:
                return R.string.hq_AmountRate;

            case CONSIGN_RATE:
                return R.string.hq_ConsignRate;
            case TURNOVER_RATE:
                return R.string.hq_TurnoverRate;
        }
        // Reached by any tag outside 100 to 121.
        return R.string.hq_default_string;
    }

    /**
     * 获取排序类型
     */
    public static byte getSortTypeByTag(int TagID) {
        // Stays -1 for tags with no sort rule, such as NAME or BUY_PRICE. The values used are 0 to
        // 3, 5 to 7, 9 and 11. For example, UP_RATE gives 3 and UP_VALUE gives 2.
        byte sortRule = -1;
        switch (TagID) {
            case CODE: // 代码
                sortRule = 0;
                break;
            case CUR_PRICE: // 现价
                sortRule = 1;
                break;
            case UP_RATE:// 涨跌幅
                sortRule = 3;
                break;
            case AMOUNT_RATE: // 量比
                sortRule = 5;
                break;

            case TOTAL_MONEY: // 总金额
                sortRule = 6;
                break;

            case CONSIGN_RATE:// 委比
                sortRule = 7;
                break;
            case TOTAL_AMOUNT:// 总量
                sortRule = 9;
                break;
            case UP_VALUE: // 涨跌额
                sortRule = 2;
                break;
            case TURNOVER_RATE: // 换手率
                sortRule = 11;
                break;

        }
        return sortRule;
    }
}
