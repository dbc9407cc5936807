/*
 * Orders TradeMangerVO objects ascending by getLoginPX: a smaller value sorts first, and equal
 * values compare as 0, so they keep their order under a stable sort such as Collections.sort.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

import java.util.Comparator;

/**
 * <PRE>
 * 作用 : 
 * 		我的资产排序
 * </PRE>
 */
public class MyAssetComparator implements Comparator<TradeMangerVO>
{

    @Override
    public int compare(TradeMangerVO lhs, TradeMangerVO rhs)
    {
        if (lhs.getLoginPX() > rhs.getLoginPX())
        {
            return 1;
        }
        else if (lhs.getLoginPX() < rhs.getLoginPX())
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }

}
