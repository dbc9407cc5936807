/*
 * Carries the weixinlogon reply: one RESULT with the code, the message and an identification code
 * kept as text.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * weixinlogon 的应答包：返回码（成功时为会话号）、返回信息和识别码
 */
public class ZyhWeixinLogonResponseVO extends RepVO {

    private Result RESULT;

    public class Result {
        private String RETCODE;
        private String MESSAGE;
        private String PINSCODE;

        public long getRetCode() {
            // Parsing to a long rather than an int leaves room for a large session number in this
            // field.
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getPinsCode() {
            // PINSCODE is handed back as a string with no parsing, so its exact characters,
            // leading zeros included, are kept.
            return PINSCODE;
        }
    }

    public Result getResult() {
        return RESULT;
    }
}
