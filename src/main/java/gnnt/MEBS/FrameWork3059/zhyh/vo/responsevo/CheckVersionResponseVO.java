/*
 * Holds the getversion reply: one RESULT with the status pair plus the newest framework version as
 * a number and a name. The number and the code are parsed on read, and the name is passed through
 * as text.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * getversion 的应答包：返回码、返回信息和最新版本（版本号、版本名称）
 */
public class CheckVersionResponseVO extends RepVO {

    private Result RESULT;

    public class Result {
        private String RETCODE;
        private String MESSAGE;
        private String FRAMEVERSIONNO;
        private String VERSIONNAME;

        public long getRetCode() {
            // Parses RETCODE to a long on every call.
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }

        public int getFrameVersionNO() {
            // FRAMEVERSIONNO is parsed to an int so a caller can compare it numerically with a
            // local version; VERSIONNAME is returned unchanged.
            return StrConvertTool.strToInt(FRAMEVERSIONNO);
        }

        public String getVersionName() {
            return VERSIONNAME;
        }
    }

    public Result getResult() {
        return RESULT;
    }
}
