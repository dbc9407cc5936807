/*
 * Orders TradeMangerVO objects by the natural ordering of their getTrade values; a null value on
 * the left side throws NullPointerException.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

import java.util.Comparator;

/**
 * <PRE>
 * 作用 : 
 * 		根据资金账号排序
 * </PRE>
 */
public class HQTradersComparator implements Comparator<TradeMangerVO>
{

    @Override
    public int compare(TradeMangerVO lhs, TradeMangerVO rhs)
    {
        return lhs.getTrade().compareTo(rhs.getTrade());
    }
}
