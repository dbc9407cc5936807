/*
 * Holds the reply to a query of the fund pools a member holds. It has a header with return code
 * and message, and a list of FundsPoolInfo entries, each pairing a pool id with its name.
 * FundsPoolInfo is static and has a name setter, so callers can create entries with new and
 * replace their display name.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 会员持有资金池信息查询 应答报文
 */
public class FundsPoolInfoQueryRepVO extends RepVO {
    /**
     * 查询结果
     */
    private FundsPoolInfoQueryResult RESULT;
    /**
     * 资金池信息列表
     */
    private FundsPoolInfoQueryResultList RESULTLIST;

    public FundsPoolInfoQueryResult getResult() {
        return RESULT;
    }

    public FundsPoolInfoQueryResultList getResultList() {
        return RESULTLIST;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class FundsPoolInfoQueryResult {
        /**
         * 返回码
         */
        private String RETCODE;
        /**
         * 应答描述
         */
        private String MESSAGE;

        public long getRetcode() {
            // No code values are noted for this reply. StrConvertTool converts the raw RETCODE on
            // every call.
            return StrConvertTool.strToLong(RETCODE);
        }

        //------------------------------------------------

        public String getRetMessage() {
            return MESSAGE;
        }

    }

    //------------------------------------------------

    /**
     * 资金池信息列表
     */
    public class FundsPoolInfoQueryResultList {
        /**
         * 资金池信息
         */
        private ArrayList<FundsPoolInfo> REC;

        /**
         * @return 资金池信息
         */
        public ArrayList<FundsPoolInfo> getREC() {
            // Returns the stored list itself, so a caller's edits change this reply.
            return REC;
        }

    }

    //------------------------------------------------

    /**
     * 资金池信息
     */
    public static class FundsPoolInfo {
        /**
         * 资金池账户编号
         */
        private String FPID;
        /**
         * 资金池账户名
         */
        private String FPN;

        /**
         * @return 资金池账户编号
         */
        public String getFundPoolId() {
            return FPID;
        }

        /**
         * @return 资金池账户名
         */
        public String getFundPoolNm() {
            return FPN;
        }

        /**
         * Overwrites FPN in place. There is no setter for the pool id here.
         */
        public void setFundPoolNm(String fundPoolNm) {
            this.FPN = fundPoolNm;
        }

    }
}
