/*
 * Holds the reply that generates a verification code as one result: response code, description and
 * verification code id. Its MessageResult has the same shape as the one in GetSignverifycodeRepVO
 * but is a separate type, so the two results cannot be used in place of each other.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 生成校验验证码接口 应答报文
 */
public class GetVerifyCodeRepVO extends RepVO {
    /**
     * 查询结果
     */
    private MessageResult RESULT;

    public MessageResult getResult() {
        return RESULT;
    }

    //----------------------------------------------------

    /**
     * 查询结果
     */
    public class MessageResult {
        /**
         * 响应码 “1”为成功
         */
        private String RETCODE;
        /**
         * 描述信息
         */
        private String MESSAGE;
        /**
         * 生成签约验证码
         */
        private String VERIFYCODEID;

        public long getRetcode() {
            // Per the field note, only 1 means success. StrConvertTool converts the value on every
            // call.
            return StrConvertTool.strToLong(RETCODE);
        }

        //------------------------------------------------

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getVERIFYCODEID() {
            // The code id is returned as received, without decoding.
            return VERIFYCODEID;
        }

    }
}
