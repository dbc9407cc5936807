/*
 * Holds the reply to a member signing-flow query that includes deleted flows. It has a header with
 * return code, message and total count, and a list of DeleteregestBankflowQuery entries. Each
 * entry keeps the bank card number and both phone numbers encoded and decodes them with
 * EncryptUtil on every getter call. The operation type getter turns codes 0 to 3 into Chinese
 * labels. Bank id, time, branch name and branch number are returned as received.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 会员签约流水查询（包含被删除的签约流水） 应答报文
 */
public class DeleteregestBankflowQueryRepVO extends RepVO {
    /**
     * 查询结果
     */
    private DeleteregestBankflowQueryResult RESULT;
    /**
     * 签约流水列表
     */
    private DeleteregestBankflowQueryResultList RESULTLIST;

    public DeleteregestBankflowQueryResult getResult() {
        return RESULT;
    }

    public DeleteregestBankflowQueryResultList getResultList() {
        return RESULTLIST;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class DeleteregestBankflowQueryResult {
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
        private String TTLREC;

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
            // StrConvertTool parses TTLREC on every call. This is the reported total, separate
            // from the size of the REC list.
            return StrConvertTool.strToInt(TTLREC);
        }

    }

    //------------------------------------------------

    /**
     * 签约流水列表
     */
    public class DeleteregestBankflowQueryResultList {
        /**
         * 签约流水
         */
        private ArrayList<DeleteregestBankflowQuery> REC;

        /**
         * @return 签约流水
         */
        public ArrayList<DeleteregestBankflowQuery> getREC() {
            // Returns the stored list itself, so a caller's edits change this reply.
            return REC;
        }

    }

    //------------------------------------------------

    /**
     * 签约流水
     */
    public class DeleteregestBankflowQuery {
        /**
         * 银行编号
         */
        private String BI;
        /**
         * 银行卡号
         */
        private String BN;
        /**
         * 手机号码
         */
        private String CP;
        /**
         * 操作时间
         */
        private String CT;
        /**
         * 操作类型 0：签约 1：改约 2：解约 3：强制修改
         */
        private String OTY;
        /**
         * 固定电话
         */
        private String P;
        /**
         * 开户行号
         */
        private String SBI;
        /**
         * 开户行
         */
        private String SBN;

        /**
         * @return 银行编号
         */
        public String getBankId() {
            return BI;
        }

        /**
         * @return 银行卡号
         */
        public String getBankCard() {

            // BN stays encoded in the object, so every call repeats the decode.
            return EncryptUtil.decode(BN);
        }

        public String getOperType() {
            // 0 maps to 签约, 1 to 改约, 2 to 解约 and 3 to 强制修改, e.g. OTY "2" returns 解约. The literal
            // sits on the left of equals, so a null OTY falls through without a
            // NullPointerException.
            if (("0").equals(OTY)) {
                return "签约";
            } else if (("1").equals(OTY)) {
                return "改约";
            } else if (("2").equals(OTY)) {
                return "解约";
            } else if (("3").equals(OTY)) {
                return "强制修改";
            }
            // Any other code, or null, is returned unchanged, so callers may get either a label or
            // a raw code.
            return OTY;
        }

        /**
         * @return 操作时间
         */
        public String getDate() {
            // CT is returned as received, with no date format applied.
            return CT;
        }

        /**
         * @return 开户行
         */
        public String getBranchNm() {
            return SBN;
        }

        /**
         * The branch bank number is returned as is; unlike the card and phone fields, it has no
         * decode step.
         */
        public String getSBI() {
            return SBI;
        }

        /**
         * @return 固定电话
         */
        public String getTelePhone() {

            // The fixed-line number is stored encoded and decoded through EncryptUtil on every
            // call, the same way as the mobile number below.
            return EncryptUtil.decode(P);
        }

        /**
         * @return 手机号码
         */
        public String getMobilePhone() {

            return EncryptUtil.decode(CP);
        }

    }
}
