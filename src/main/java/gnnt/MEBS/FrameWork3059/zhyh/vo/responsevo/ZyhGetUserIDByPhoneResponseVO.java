/*
 * Carries the getuseridbyphone reply: one RESULT with the status pair and the user name found for
 * a phone number.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * getuseridbyphone 的应答包：返回码、返回信息和手机号对应的用户名
 */
public class ZyhGetUserIDByPhoneResponseVO extends RepVO {

    private Result RESULT;

    public class Result {
        private String RETCODE;
        private String MESSAGE;
        private String USERID;

        public long getRetCode() {
            // The code is parsed to a long on every call.
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getUserID() {
            // USERID is returned as text and never parsed as a number, so any leading zeros are
            // kept.
            return USERID;
        }
    }

    public Result getResult() {
        return RESULT;
    }
}
