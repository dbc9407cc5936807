package gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * getaboutusinfo 的应答包：返回码、返回信息和关于我们的内容（版权、客服电话、邮箱、网址）
 */
public class ZyhGetAboutUsInfoResponseVO extends RepVO {

    private Result RESULT;

    public class Result {
        private String RETCODE;
        private String MESSAGE;
        private String COPYRIGHT;
        private String CUSTPHONE;
        private String MAIL;
        private String WEBSITE;

        public long getRetCode() {
            // Parses RETCODE to a long on each call.
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getCopyright() {
            // This and the next three getters return their strings unchanged, so an absent value
            // reaches the caller as whatever the field holds.
            return COPYRIGHT;
        }

        public String getCustPhone() {
            return CUSTPHONE;
        }

        public String getMail() {
            return MAIL;
        }

        public String getWebsite() {
            return WEBSITE;
        }
    }

    public Result getResult() {
        return RESULT;
    }
}
