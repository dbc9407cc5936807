/*
 * Holds the reply to a member fund-flow query. It has a header with return code, message and a
 * total count taken from TC, and a list of FundsFlowQueryInfo records. The list wrapper here is a
 * nested class of this file named InoutFundsflowQueryResultList. It is a different type from the
 * same-named class nested in InoutFundsflowQueryRepVO, and its REC holds fund-flow entries. Every
 * entry getter returns its field as the raw reply string, with no decoding or label mapping.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 会员资金流水查询 应答报文
 */
public class FundsFlowQueryRepVO extends RepVO {
    /**
     * 查询结果
     */
    private FundsFlowQueryResult RESULT;
    /**
     * 资金流水列表
     */
    private InoutFundsflowQueryResultList RESULTLIST;

    public FundsFlowQueryResult getResult() {
        return RESULT;
    }

    /**
     * Returns FundsFlowQueryRepVO.InoutFundsflowQueryResultList, so code written against the list
     * type of InoutFundsflowQueryRepVO will not accept it.
     */
    public InoutFundsflowQueryResultList getResultList() {
        return RESULTLIST;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class FundsFlowQueryResult {
        /**
         * 返回码 1：有记录2：无记录
         */
        private String RETCODE;
        /**
         * 应答描述
         */
        private String MESSAGE;
        /**
         * 总记录数
         */
        private String TC;

        public long getRetcode() {
            // Per the field note, 1 means records and 2 means none. StrConvertTool converts the
            // value on every call.
            return StrConvertTool.strToLong(RETCODE);
        }

        //------------------------------------------------

        public String getRetMessage() {
            return MESSAGE;
        }

        /**
         * @return 总记录数
         */
        public int getTotalRecord() {
            // This reply keeps its count in TC, where other replies use TTLREC. StrConvertTool
            // parses it on every call.
            return StrConvertTool.strToInt(TC);
        }
    }

    //------------------------------------------------

    /**
     * 资金流水列表
     */
    public class InoutFundsflowQueryResultList {
        /**
         * 资金流水
         */
        private ArrayList<FundsFlowQueryInfo> REC;

        /**
         * @return 资金流水
         */
        public ArrayList<FundsFlowQueryInfo> getREC() {
            // Returns the stored list itself, so a caller's edits change this reply.
            return REC;
        }

    }

    //------------------------------------------------

    /**
     * 资金流水
     */
    public class FundsFlowQueryInfo {
        /**
         * 银行流水对应的系统内部流水号
         */
        private String FID;
        /**
         * 支付流水号
         */
        private String SN;
        /**
         * 支付流水号
         */
        private String SNA;
        /**
         * 收款方账号
         */
        private String ON;
        /**
         * 收款方账号
         */
        private String ONA;
        /**
         * 本次发生额
         */
        private String A;
        /**
         * 余额
         */
        private String B;
        /**
         * 附言
         */
        private String AA;
        /**
         * Operator，操作员
         */
        private String O;
        /**
         * 交易时间，时间格式为yyyyMMddhhmmss
         */
        private String CT;

        public String getFID() {
            return FID;
        }

        /**
         * SN and SNA share the note 支付流水号, and ON and ONA share 收款方账号. Each field of a pair is
         * returned as a separate raw value.
         */
        public String getSN() {
            return SN;
        }

        public String getSNA() {
            return SNA;
        }

        public String getON() {
            return ON;
        }

        public String getONA() {
            return ONA;
        }

        /**
         * @return 本次发生额
         */
        public String getAccrual() {
            // The amount and balance stay strings, so any arithmetic needs a conversion by the
            // caller.
            return A;
        }

        /**
         * @return 余额
         */
        public String getFundBalance() {
            return B;
        }

        /**
         * @return 附言
         */
        public String getAdditionMoney() {
            return AA;
        }

        /**
         * @return Operator，操作员
         */
        public String getO() {
            return O;
        }

        /**
         * @return 交易时间，时间格式为yyyyMMddhhmmss
         */
        public String getCreateDate() {
            // CT is returned as the raw string noted as yyyyMMddhhmmss; callers must parse it
            // themselves.
            return CT;
        }

    }
}
