/*
 * Holds the reply to a bank balance query as one result: a return code (1 means a record exists, 2
 * means none), a message, and the bank balance kept as the raw reply string.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 账户余额查询 应答报文
 */
public class BalanceQueryRepVO extends RepVO {
    /**
     * 查询结果
     */
    private BalanceQueryResult RESULT;

    public BalanceQueryResult getResult() {
        return RESULT;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class BalanceQueryResult {
        /**
         * 返回码，1：有；2：无
         */
        private String RETCODE;
        /**
         * 银行余额
         */
        private String BKB;
        /**
         * 应答描述
         */
        private String MESSAGE;

        public long getRetcode() {
            // StrConvertTool converts RETCODE on every call, so callers compare numbers such as 1
            // or 2 rather than strings.
            return StrConvertTool.strToLong(RETCODE);
        }

        //------------------------------------------------

        public String getRetMessage() {
            return MESSAGE;
        }

        /**
         * @return 银行余额
         */
        public String getBKB() {
            // The balance stays a string, so any arithmetic needs a conversion by the caller.
            return BKB;
        }

    }
}
