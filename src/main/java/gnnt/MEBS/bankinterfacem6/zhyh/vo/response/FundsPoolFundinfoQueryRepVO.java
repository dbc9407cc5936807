/*
 * Holds the reply to a member fund-pool information query served through a bank interface. It has
 * a header with return code and message, and a list of FundsPoolFundinfo entries. Each entry
 * carries a pool account id and four amounts: balance, available amount, authorized limit and
 * overdraft limit. All values are raw strings with getters named after the fields. Unlike
 * FundsPoolInfo in FundsPoolInfoQueryRepVO, these nested classes are inner and have no setters.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 会员资金池信息查询（银行提供接口） 应答报文
 */
public class FundsPoolFundinfoQueryRepVO extends RepVO {
    /**
     * 查询结果
     */
    private FundsPoolFundinfoQueryResult RESULT;
    /**
     * 资金池信息列表
     */
    private FundsPoolFundinfoQueryResultList RESULTLIST;

    public FundsPoolFundinfoQueryResult getResult() {
        return RESULT;
    }

    public FundsPoolFundinfoQueryResultList getResultList() {
        return RESULTLIST;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class FundsPoolFundinfoQueryResult {
        /**
         * 返回码 1：有记录 2：无记录
         */
        private String RETCODE;
        /**
         * 应答描述
         */
        private String MESSAGE;

        public long getRetcode() {
            // Per the field note, 1 means records and 2 means none. StrConvertTool converts the
            // value on every call.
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
    public class FundsPoolFundinfoQueryResultList {
        /**
         * 资金池信息
         */
        private ArrayList<FundsPoolFundinfo> REC;

        /**
         * @return 资金池信息
         */
        public ArrayList<FundsPoolFundinfo> getREC() {
            // Returns the stored list itself, so a caller's edits change this reply.
            return REC;
        }

    }

    //------------------------------------------------

    /**
     * 资金池信息
     */
    public class FundsPoolFundinfo {
        /**
         * 资金池账户编号
         */
        private String FPID;
        /**
         * 余额
         */
        private String B;
        /**
         * 可用金额
         */
        private String BT;
        /**
         * 授权额度
         */
        private String OF;
        /**
         * 透支额度
         */
        private String TF;

        /**
         * @return 资金池账户编号
         */
        public String getFPID() {
            return FPID;
        }

        /**
         * @return 余额
         */
        public String getB() {
            // Returns the balance as received. The available amount is a separate field read
            // through getBT.
            return B;
        }

        /**
         * @return 可用金额
         */
        public String getBT() {
            return BT;
        }

        /**
         * @return 授权额度
         */
        public String getOF() {
            // OF is the authorized limit and TF is the overdraft limit. Both are strings, and
            // neither is combined with the balance here.
            return OF;
        }

        /**
         * @return 透支额度
         */
        public String getTF() {
            return TF;
        }

    }
}
