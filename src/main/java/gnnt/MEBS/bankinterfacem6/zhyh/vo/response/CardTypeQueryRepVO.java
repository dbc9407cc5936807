/*
 * Holds the reply to a query of the credential types available under a member role. It has a
 * header plus a list of CardTypeQueryInfo entries, each with a type id, a name and a customer
 * type. CardTypeQueryInfo implements ISpinnerText and supplies getDisplayTextId from the type id.
 * Because it is static and has setters, callers can also create and fill it directly.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.ISpinnerText;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 会员角色下证件类型信息查询 应答报文
 */
public class CardTypeQueryRepVO extends RepVO {
    /**
     * 查询结果
     */
    private CardTypeQueryResult RESULT;
    /**
     * 证件类型列表
     */
    private CardTypeQueryResultList RESULTLIST;

    public CardTypeQueryResult getResult() {
        return RESULT;
    }

    public CardTypeQueryResultList getResultList() {
        return RESULTLIST;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class CardTypeQueryResult {
        /**
         * 返回码 1：有记录2：无记录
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
     * 证件类型列表
     */
    public class CardTypeQueryResultList {
        /**
         * 证件类型信息
         */
        private ArrayList<CardTypeQueryInfo> REC;

        /**
         * @return 证件类型信息
         */
        public ArrayList<CardTypeQueryInfo> getREC() {
            // Returns the stored list itself, so a caller's edits change this reply.
            return REC;
        }

    }

    //------------------------------------------------

    /**
     * 证件类型信息
     */
    public static class CardTypeQueryInfo implements ISpinnerText {
        /**
         * 证件类型编号
         */
        private String CTI;
        /**
         * 证件类型名
         */
        private String CTN;
        /**
         * 客户类型
         */
        private String UT;

        /**
         * @return 证件类型编号
         */
        public String getCredentTypeId() {
            return CTI;
        }

        /**
         * @return 证件类型名
         */
        public String getCredentTypeNm() {
            return CTN;
        }

        /**
         * UT is passed through as a raw code; unlike AccountInfoQueryRepVO, nothing here maps it
         * to a name.
         */
        public String getUserType() {
            return UT;
        }

        /**
         * @return 证件类型编号
         */
        @Override
        public String getDisplayTextId() {
            // Returns the same CTI value as getCredentTypeId, so ISpinnerText callers receive the
            // id, not the name CTN.
            return CTI;
        }

        /**
         * The setters write the same fields the getters read, so setting the id here also changes
         * getDisplayTextId.
         */
        public void setCrentendTypeId(String ctId) {
            this.CTI = ctId;
        }

        public void setUserType(String user_type) {
            this.UT = user_type;
        }

        public void setCrendentTypeNm(String ctNm) {
            this.CTN = ctNm;
        }

    }
}
