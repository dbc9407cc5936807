package gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * getaboutusinfo 的应答包：返回码和返回信息
 */
public class ZyhGetAboutUsInfoResponseVO extends RepVO {

    private Result RESULT;

    public class Result {
        private String RETCODE;
        private String MESSAGE;

        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }
    }

    public Result getResult() {
        return RESULT;
    }
}
