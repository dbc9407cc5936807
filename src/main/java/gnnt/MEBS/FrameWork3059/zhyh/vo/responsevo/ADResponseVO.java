/*
 * Holds the reply to an ad request. RESULT carries a return code, a message and all ads as one raw
 * JSON string, and the nested static ListAD models a single ad once a caller parses that string
 * itself. Nothing in this class parses the JSON or assigns any field.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * getad 的应答包：广告以JSON字符串放在RESULT的JSON中，由调用者解析成ListAD列表
 */
public class ADResponseVO extends RepVO {

    private ADResult RESULT;

    public ADResult getResult() {
        return RESULT;
    }

    public class ADResult {
        private String RETCODE;
        private String MESSAGE;
        private String JSON;

        /**
         * RETCODE is converted to a long by StrConvertTool on each call; the result is not cached,
         * so repeated reads repeat the conversion.
         */
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public String getADJson() {
            return JSON;
        }
    }

    /**
     * 一条广告（JSON的键：id, ajurl, imgurl, time, mid, ijurl, openType）
     */
    public static class ListAD {
        private String id;
        private String ajurl;
        private String imgurl;
        private String time;
        private String mid;
        private String ijurl;
        private String openType;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return ajurl;
        }

        public String getImgUrl() {
            return imgurl;
        }

        /**
         * 展示时间（秒）
         */
        public int getTime() {
            // The display time is stored as text and converted to an int each time this getter
            // runs.
            return StrConvertTool.strToInt(time);
        }

        /**
         * 打开方式，"1"：在应用内打开
         */
        public String getOpenType() {
            return openType;
        }
    }
}
