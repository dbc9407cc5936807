/*
 * Holds the reply to an online signing-code query. It has a header with return code and message,
 * and a list wrapper whose REC holds BelongerInfo entries. Each entry pairs a bank online signing
 * code with its signing type. All three nested classes are inner (non-static), so they cannot be
 * created without an enclosing BelongerQueryRepVO instance.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 线上签约码查询 应答报文
 */
public class BelongerQueryRepVO extends RepVO {
    /**
     * 查询结果
     */
    private BelongerQueryResult RESULT;
    /**
     * 签约码列表
     */
    private BelongerQueryResultList RESULTLIST;

    public BelongerQueryResult getResult() {
        return RESULT;
    }

    public BelongerQueryResultList getResultList() {
        return RESULTLIST;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class BelongerQueryResult {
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
     * 签约码列表
     */
    public class BelongerQueryResultList {
        /**
         * 签约信息
         */
        private ArrayList<BelongerInfo> REC;

        /**
         * @return 签约信息
         */
        public ArrayList<BelongerInfo> getREC() {
            // Returns the stored list itself, so a caller's edits change this reply.
            return REC;
        }

    }

    //------------------------------------------------

    /**
     * 签约信息
     */
    public class BelongerInfo {
        /**
         * 银行线上签约码
         */
        private String B;
        /**
         * 银行线上签约类型
         */
        private String BT;

        /**
         * @return 银行线上签约码
         */
        public String getB() {
            // B and BT are returned exactly as received, with no decoding or label mapping.
            return B;
        }

        /**
         * @return 银行线上签约类型
         */
        public String getBT() {
            return BT;
        }

    }
}
