/*
 * Models the custommarket reply as six top-level parts: a status, one market-and-framework info
 * block, a list of trade models, a list of trade servers, and two quote-server lists that share
 * one type. Each part and each record keeps raw strings, and the numeric and yes/no getters
 * convert on every read, so a value is not checked until its getter runs. Nothing in this class
 * assigns a field, and each list getter hands out the stored ArrayList itself. Every nested class
 * is an inner class, so its instances belong to one outer reply.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * custommarket 的应答包：定制市场的基本信息(INFORESULT)、交易模式(MRESULTLIST)、交易服务器(SRESULTLIST)
 * 和行情服务器(QRESULTLIST、QRESULTLIST_M6)
 */
public class CustomMarketResponseVO extends RepVO {

    private Result RESULT;
    private InfoResult INFORESULT;
    private MResultList MRESULTLIST;
    private SResultList SRESULTLIST;
    /**
     * QRESULTLIST and QRESULTLIST_M6 have the same QResultList type, so a caller chooses between
     * them by getter, not by type; InfoResult also keeps HQI and HQIM6 apart.
     */
    private QResultList QRESULTLIST;
    private QResultList QRESULTLIST_M6;

    public Result getResult() {
        return RESULT;
    }

    public InfoResult getInfoResult() {
        return INFORESULT;
    }

    public MResultList getMRESULTLIST() {
        return MRESULTLIST;
    }

    public SResultList getSRESULTLIST() {
        return SRESULTLIST;
    }

    public QResultList getQRESULTLIST() {
        return QRESULTLIST;
    }

    public QResultList getQRESULTLIST_M6() {
        return QRESULTLIST_M6;
    }

    /**
     * This is the same two-field status shape as the other reply classes; RETCODE becomes a long
     * only when getRetCode runs.
     */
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

    /**
     * 市场和框架的基本信息
     */
    public class InfoResult {
        private String MARKETID;
        /**
         * 市场状态，1：正常交易中
         */
        private String STATE;
        private String SORT;
        private String LOGO;
        private String ISSHOW;
        private String ADDURL;
        private String HQI;
        private String HQIM6;
        /**
         * 是否支持M6，Y：支持
         */
        private String ISM6;
        /**
         * 市场结构信息的最后更新时间
         */
        private String UPTIME;
        /**
         * 文件服务器
         */
        private String FILESERVER;
        /**
         * 资讯信息服务器
         */
        private String DETAILSERVER;
        /**
         * 资讯前置机
         */
        private String ISERVER;
        private String COPYRIGHT;
        private String CUSTPHONE;
        private String MAIL;
        private String PUBLISHDATE;
        private String WEBSITE;
        /**
         * 最新框架版本号
         */
        private String FRAMEVERSIONNO;
        private String VERSIONNAME;
        /**
         * 安装包在文件服务器上的路径
         */
        private String FRAMEUPDATEPATH;
        /**
         * 是否强制升级，Y：强制
         */
        private String FORCEDUPDATE;

        public int getMarketID() {
            return StrConvertTool.strToInt(MARKETID);
        }

        public int getState() {
            // STATE is parsed to an int on each call, so it can be compared directly with the
            // numeric code noted on the field.
            return StrConvertTool.strToInt(STATE);
        }

        public int getSort() {
            return StrConvertTool.strToInt(SORT);
        }

        public String getLogo() {
            return LOGO;
        }

        public String getIsShow() {
            return ISSHOW;
        }

        public String getAddURL() {
            return ADDURL;
        }

        public String getHQI() {
            return HQI;
        }

        public String getHQIM6() {
            return HQIM6;
        }

        public boolean getIsM6() {
            // Only the exact string "Y" gives true. "y", "N", an empty string or null all give
            // false, and because equals is called on the literal, a null field raises no
            // exception.
            return "Y".equals(ISM6);
        }

        public long getUpTime() {
            // UPTIME is read as a long, so values beyond the int range still fit.
            return StrConvertTool.strToLong(UPTIME);
        }

        public String getFileServer() {
            return FILESERVER;
        }

        public String getDetailServer() {
            return DETAILSERVER;
        }

        public String getIServer() {
            return ISERVER;
        }

        public String getCopyright() {
            return COPYRIGHT;
        }

        public String getCustPhone() {
            return CUSTPHONE;
        }

        public String getMail() {
            return MAIL;
        }

        public String getPublishDate() {
            return PUBLISHDATE;
        }

        public String getWebsite() {
            return WEBSITE;
        }

        public int getFrameVersionNO() {
            // The newest framework version is parsed to an int on each call, which allows a
            // numeric comparison with an installed version.
            return StrConvertTool.strToInt(FRAMEVERSIONNO);
        }

        public String getVersionName() {
            return VERSIONNAME;
        }

        public String getFrameUpdatePath() {
            return FRAMEUPDATEPATH;
        }

        public boolean getForcedUpdate() {
            // This follows the same exact-"Y" rule as getIsM6: any other value, null included,
            // means the update is not forced.
            return "Y".equals(FORCEDUPDATE);
        }
    }

    public class MResultList {
        private ArrayList<MResultInfo> REC;

        /**
         * Returns the stored list itself, not a copy, so changes made by a caller are seen by
         * every later reader of this reply.
         */
        public ArrayList<MResultInfo> getInfoList() {
            return REC;
        }
    }

    /**
     * 交易模式
     */
    public class MResultInfo {
        /**
         * TRADEMODELID also appears on SResultInfo, so trade models and their servers can be
         * paired by equal IDs.
         */
        private String TRADEMODELID;
        private String MODULID;
        private String NAME;

        public String getTradeModelID() {
            return TRADEMODELID;
        }

        public String getModulID() {
            return MODULID;
        }

        public String getName() {
            return NAME;
        }
    }

    public class SResultList {
        private ArrayList<SResultInfo> REC;

        public ArrayList<SResultInfo> getInfoList() {
            // Like MResultList.getInfoList, this returns the live stored list.
            return REC;
        }
    }

    /**
     * 交易模式的交易服务器
     */
    public class SResultInfo {
        private String TRADEMODELID;
        private String TRADENAME;
        private String TRADEURL;
        private String TRADETYPE;

        public String getTradeModelID() {
            return TRADEMODELID;
        }

        public String getTradeName() {
            return TRADENAME;
        }

        public String getTradeURL() {
            return TRADEURL;
        }

        public String getTRADETYPE() {
            return TRADETYPE;
        }
    }

    public class QResultList {
        private ArrayList<QResultInfo> REC;

        public ArrayList<QResultInfo> getInfoList() {
            // Hands back the same stored list object, whichever of the two quote fields holds this
            // wrapper.
            return REC;
        }
    }

    /**
     * 行情服务器：地址、socket端口、HTTP地址
     */
    public class QResultInfo {
        private String IP;
        private String SOCKETPORT;
        private String HTTPURL;

        public String getIP() {
            return IP;
        }

        public int getSocketPort() {
            // The port arrives as text and is parsed to an int on every call.
            return StrConvertTool.strToInt(SOCKETPORT);
        }

        public String getHttpURL() {
            return HTTPURL;
        }
    }
}
