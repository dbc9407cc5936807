/*
 * Holds the reply to a request for encrypted strings from a non-phone client. The RESULT object
 * carries a return code, a message and two encrypted strings, which are read through the inner
 * class's getters.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO.response.noPhone;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 非手机端获取加密串（hqjmc）的应答VO
 */
public class GetEncryptStrSingleResponseVO extends RepVO {
    /**
     * Null until the response data populates it, and getResult returns it as it is.
     */
    private GetEncryptStrResult RESULT;

    public GetEncryptStrResult getResult() {
        return RESULT;
    }

    public class GetEncryptStrResult {
        private String RETCODE;// 请求返回码
        private String MESSAGE;// 提示信息
        private String ENCRYPTION;// 登录加密串
        private String VALIDATEENCRYPT;// 验证加密串

        /**
         * Converts the text RETCODE with StrConvertTool.strToLong. What comes back for null or
         * non-numeric text depends on that tool.
         */
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getDLJMC() {
            return ENCRYPTION;
        }

        public String getJYJMC() {
            return VALIDATEENCRYPT;
        }
    }
}
