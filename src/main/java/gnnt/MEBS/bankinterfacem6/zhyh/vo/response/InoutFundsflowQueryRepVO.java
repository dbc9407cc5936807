/*
 * Holds the reply to a member fund transfer-back query. It has a header with return code, message,
 * total record count, total transfer amount and total fee, plus a list of InoutFundsflowQueryInfo
 * records. Most record getters return raw strings, but three map codes to Chinese labels: getIOTY
 * (bank processing type), getState (operation status) and getOT (operator type). Each mapping
 * returns the raw code when it does not recognize the value, so one getter may return either a
 * label or a code.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 会员资金划回查询 应答报文
 */
public class InoutFundsflowQueryRepVO extends RepVO {
    /**
     * 查询结果
     */
    private InoutFundsflowQueryResult RESULT;
    /**
     * 资金划回记录列表
     */
    private InoutFundsflowQueryResultList RESULTLIST;

    public InoutFundsflowQueryResult getResult() {
        return RESULT;
    }

    public InoutFundsflowQueryResultList getResultList() {
        return RESULTLIST;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class InoutFundsflowQueryResult {
        /**
         * 返回码 1：有记录 2：无记录
         */
        private String RETCODE;
        /**
         * 应答描述
         */
        private String MESSAGE;
        /**
         * 总记录数
         */
        private String TTLREC;
        /**
         * 划入金额
         */
        private String TIOM;
        /**
         * 手续费
         */
        private String TFEE;

        /**
         * Per the field note, 1 means records and 2 means none. StrConvertTool converts the value
         * on every call.
         */
        public long getRetcode() {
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
            // StrConvertTool parses TTLREC on every call, separately from the size of the REC
            // list.
            return StrConvertTool.strToInt(TTLREC);
        }

        /**
         * @return 划入金额
         */
        public String getTIOM() {
            // TIOM and TFEE are header totals kept as strings. Nothing here adds up the per-record
            // IOM or FEE values.
            return TIOM;
        }

        /**
         * @return 手续费
         */
        public String getTFEE() {
            return TFEE;
        }

    }

    //------------------------------------------------

    /**
     * 资金划回记录列表
     */
    public class InoutFundsflowQueryResultList {
        /**
         * 资金的划入流水
         */
        private ArrayList<InoutFundsflowQueryInfo> REC;

        /**
         * @return 资金的划入流水
         */
        public ArrayList<InoutFundsflowQueryInfo> getREC() {
            // Returns the stored list itself, so a caller's edits change this reply.
            return REC;
        }

    }

    //------------------------------------------------

    /**
     * 资金的划入流水
     */
    public class InoutFundsflowQueryInfo {
        /**
         * 资金的系统内部划入流水号
         */
        private String IID;
        /**
         * 本次交易的外部流水号
         */
        private String AID;
        /**
         * 交易时间 格式为yyyyMMddhhmmss
         */
        private String TBI;
        /**
         * 银行处理类型
         */
        private String IOTY;
        /**
         * 划入金额
         */
        private String IOM;
        /**
         * 手续费
         */
        private String FEE;
        /**
         * 操作状态
         */
        private String ST;
        /**
         * 资金池编号
         */
        private String FPID;
        /**
         * 系统要素金额对应的资金池流水号
         */
        private String FB;
        /**
         * 系统要素金额对应的资金池流水号
         */
        private String TR;
        /**
         * 系统要素金额对应的资金池流水号
         */
        private String FBT;
        /**
         * Operator，操作员
         */
        private String OP;
        /**
         * OperatorType，操作员类型
         */
        private String OT;
        /**
         * 资金划入请求附言
         */
        private String NOTE;
        /**
         * 银行划入后返回
         */
        private String IOT;

        /**
         * IID is the internal transfer-in serial number; AID below is the external serial number
         * of the same transaction.
         */
        public String getIID() {
            return IID;
        }

        /**
         * @return 本次交易的外部流水号
         */
        public String getAID() {
            return AID;
        }

        /**
         * @return 交易时间 格式为yyyyMMddhhmmss
         */
        public String getTBI() {
            // TBI holds the trade time in the noted yyyyMMddhhmmss form and is not parsed here.
            return TBI;
        }

        /**
         * @return 银行处理类型
         */
        public String getIOTY() {
            // 0 maps to 入金 and 1 maps to 出金, e.g. IOTY "1" returns 出金.
            if (("0").equals(IOTY)) {
                return "入金";
            } else if (("1").equals(IOTY)) {
                return "出金";
            }
            // Any other value, including null, is returned unchanged.
            return IOTY;
        }

        /**
         * @return 划入金额
         */
        public String getIOM() {
            return IOM;
        }

        /**
         * @return 手续费
         */
        public String getFEE() {
            return FEE;
        }

        /**
         * @return 操作状态
         */
        public String getState() {
            // Seven codes map to labels: 0 待审核, 1 转账成功, -1 转账失败, 2 银行处理中, 3 银行结果未知, 4 被冲正, 5 审核拒绝.
            // For example, ST "-1" returns 转账失败. Each check compares the whole string, so "-1"
            // never matches the "1" branch.
            if (("0").equals(ST)) {
                return "待审核";
            } else if (("1").equals(ST)) {
                return "转账成功";
            } else if (("-1").equals(ST)) {
                return "转账失败";
            } else if (("2").equals(ST)) {
                return "银行处理中";
            } else if (("3").equals(ST)) {
                return "银行结果未知";
            } else if (("4").equals(ST)) {
                return "被冲正";
            } else if (("5").equals(ST)) {
                return "审核拒绝";
            }
            // Unmapped codes, such as "6", or null are returned as is.
            return ST;
        }

        /**
         * @return 资金池编号
         */
        public String getFPID() {
            return FPID;
        }

        /**
         * @return 系统要素金额对应的资金池流水号
         */
        public String getFB() {
            // FB, TR and FBT carry the same note about the pool serial number for the system
            // element amount. They are separate fields, each returned raw.
            return FB;
        }

        /**
         * @return 系统要素金额对应的资金池流水号
         */
        public String getTR() {
            return TR;
        }

        /**
         * @return 系统要素金额对应的资金池流水号
         */
        public String getFBT() {
            return FBT;
        }

        /**
         * @return Operator，操作员
         */
        public String getOP() {
            return OP;
        }

        /**
         * @return OperatorType，操作员类型
         */
        public String getOT() {
            // Maps 0 to 市场管理员, 1 to 会员管理员, 3 to 交易员 and 4 to 银行. There is no branch for 2, so OT
            // "2" is returned as the code itself.
            if (("0").equals(OT)) {
                return "市场管理员";
            } else if (("1").equals(OT)) {
                return "会员管理员";
            } else if (("3").equals(OT)) {
                return "交易员";
            } else if (("4").equals(OT)) {
                return "银行";
            }
            // Any other value, including null, is returned unchanged.
            return OT;
        }

        /**
         * @return 资金划入请求附言
         */
        public String getNOTE() {
            return NOTE;
        }

        /**
         * IOT, noted as returned by the bank after the transfer, is passed through without
         * mapping.
         */
        public String getIOT() {
            return IOT;
        }

    }
}
