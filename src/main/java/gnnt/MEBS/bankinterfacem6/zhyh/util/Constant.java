/*
 * Holds a shared constant; the page size is kept as the string "20" rather than as a number.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

public class Constant {
    /** 明细查询界面每页查找数量 */
    public static final String QUERY_EVERY_PAGE_COUNT = "20";

}
