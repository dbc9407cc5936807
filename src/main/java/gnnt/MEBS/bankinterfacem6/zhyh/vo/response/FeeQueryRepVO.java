/*
 * Holds the reply to a member fund fee query as one result: return code, message, and the fee kept
 * as the raw reply string.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * 会员资金手续费查询 应答报文
 */
public class FeeQueryRepVO extends RepVO {
    /**
     * 查询结果
     */
    private FeeQueryResult RESULT;

    public FeeQueryResult getResult() {
        return RESULT;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class FeeQueryResult {
        /**
         * 返回码，0：手续费查询成功；-1：手续费查询失败
         */
        private String RETCODE;
        /**
         * 应答描述
         */
        private String MESSAGE;
        /**
         * 手续费
         */
        private String FEE;

        public long getRetcode() {
            // Uses Long.parseLong, so "0" gives 0 (success) and "-1" gives -1 (failure). A null or
            // non-numeric RETCODE throws NumberFormatException instead of returning a value.
            return Long.parseLong(RETCODE);
        }

        //------------------------------------------------

        public String getRetMessage() {
            return MESSAGE;
        }

        /**
         * @return 手续费
         */
        public String getFEE() {
            // The fee stays a string, so any arithmetic needs a conversion by the caller.
            return FEE;
        }

    }
}
