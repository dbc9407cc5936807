/*
 * Parsed reply to a verification-code request, holding just a RESULT block that exposes a numeric
 * return code converted from the RETCODE string and the MESSAGE text.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 验证码申请
 */

public class VerifyCodeApplyRepVO extends RepVO{

    private VerifyCodeApplyResult RESULT;

    public VerifyCodeApplyResult getResult() {
        return RESULT;
    }

    public class VerifyCodeApplyResult{
        private String RETCODE;
        private String MESSAGE;

        public long getRetcode(){
            return StrConvertTool.strToLong(RETCODE);
        }
        public String getRetMessage(){
            return MESSAGE;
        }
    }
}
