/*
 * Holds the reply to a customer base-account query as one result object: return code, message,
 * customer type, credential type, encoded credential number and account number. Callers reach it
 * through getResult. Its getters convert the return code to a long, map the customer type code to
 * a display name, and decode the credential number on every call. No method here assigns RESULT.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 客户基本账户信息查询 应答报文
 */
public class AccountInfoQueryRepVO extends RepVO {
    /**
     * 查询结果
     */
    private AccountInfoQueryResult RESULT;

    public AccountInfoQueryResult getResult() {
        return RESULT;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class AccountInfoQueryResult {
        /**
         * 返回码,1:有,2:无该会员,3:不分户
         */
        private String RETCODE;
        /**
         * 账户的客户类型
         */
        private String UT;
        /**
         * 证件类型
         */
        private String CT;
        /**
         * 证件号码
         */
        private String IDC;
        /**
         * 应答描述
         */
        private String MESSAGE;
        /**
         * 账号
         */
        private String CN;

        public long getRetcode() {
            // Per the field note, 1 means the member exists, 2 means no such member and 3 means no
            // sub-accounts. StrConvertTool converts the string again on each call.
            return StrConvertTool.strToLong(RETCODE);
        }

        //------------------------------------------------

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getUserTypeId() {
            return UT;
        }

        /**
         * 即根据UT属性返回的账户的客户类型名.UT值为1——企业，UT值为2——个人
         *
         * @return 即根据UT属性返回的账户的客户类型名.UT值为1——企业，UT值为2——个人
         */
        public String getUserTypeNm() {

            // "1" maps to 企业 and "2" maps to 个人. The literal sits on the left of equals, so a null
            // UT returns null without a NullPointerException.
            if ("1".equals(UT)) {
                return "企业";
            } else if ("2".equals(UT)) {
                return "个人";
            }
            // Any other code is passed back unchanged, so callers may get either a name or a raw
            // code.
            return UT;
        }

        /**
         * @return 证件类型
         */
        public String getCredentialTypeId() {
            return CT;
        }

        /**
         * @return 证件号码
         */
        public String getCredentialCard() {

            // IDC stays encoded in the object and is passed through EncryptUtil.decode on every
            // call.
            return EncryptUtil.decode(IDC);
        }

        /**
         * @return 账号
         */
        public String getAccount() {
            return CN;
        }

    }
}
