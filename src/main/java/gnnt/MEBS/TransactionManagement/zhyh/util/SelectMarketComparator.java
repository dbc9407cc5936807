/*
 * Orders markets by getSearchPxh in descending order, so higher values come first. Equal values
 * compare as 0, which lets a stable sort such as Collections.sort keep their existing order.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;

import java.util.Comparator;

public class SelectMarketComparator implements Comparator<MarketVO> {
    @Override
    public int compare(MarketVO o1, MarketVO o2) {
        if(o1.getSearchPxh() > o2.getSearchPxh()) {
            return -1;
        } else if(o1.getSearchPxh() < o2.getSearchPxh()) {
            return 1;
        } else {
            return 0;
        }
    }
}
