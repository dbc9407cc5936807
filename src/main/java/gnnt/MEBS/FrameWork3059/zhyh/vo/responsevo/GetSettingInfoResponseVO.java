/*
 * Carries the hqgxhxx reply: one RESULT with the status pair plus a single setting value.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * hqgxhxx 的应答包：取得的个性化设置值
 */
public class GetSettingInfoResponseVO extends RepVO {

    private Result RESULT;

    public class Result {
        private String RETCODE;
        private String MESSAGE;
        private String VALUE;

        /**
         * The code is parsed to a long on every call.
         */
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        /**
         * VALUE is returned as the raw text received, with no conversion, unlike the code.
         */
        public String getValue() {
            return VALUE;
        }
    }

    public Result getResult() {
        return RESULT;
    }
}
