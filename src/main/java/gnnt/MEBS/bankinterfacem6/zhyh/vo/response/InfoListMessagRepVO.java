/*
 * Holds the reply to a transaction-information query. Its one result has a response code, a
 * message, an encoded URL for an intermediate bank page and an INFOLIST of key/value parameters.
 * getBankURl decodes the URL with EncryptUtil on every call. The parameters come back raw through
 * getINFOLIST().getInfos(), with each UrlInfo giving a name K and a value V.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.util.EncryptUtil;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 查询交易信息 应答报文
 */
public class InfoListMessagRepVO extends RepVO {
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
         * 响应码；“1”为成功
         */
        private String RETCODE;
        /**
         * 描述信息 成功时：成功
         */
        private String MESSAGE;
        /**
         * 中间页面的银行URL
         */
        private String BANKURL;
        /**
         * 具体参数值
         */
        private UrlInfoList INFOLIST;

        public long getRetcode() {
            // Per the field note, 1 means success. StrConvertTool converts the value on every
            // call.
            return StrConvertTool.strToLong(RETCODE);
        }

        //------------------------------------------------

        public String getRetMessage() {
            return MESSAGE;
        }

        public UrlInfoList getINFOLIST() {
            return INFOLIST;
        }

        public String getBankURl() {

            // Only BANKURL is decoded here; the K and V parameter pairs are returned as stored.
            return EncryptUtil.decode(BANKURL);
        }

    }

    //------------------------------------------------

    /**
     * 具体参数值
     */
    public class UrlInfoList {
        /**
         * INFO:
         */
        private ArrayList<UrlInfo> INFO;

        /**
         * @return INFO:
         */
        public ArrayList<UrlInfo> getInfos() {
            // Returns the stored list itself, so the order and any repeated names are exactly as
            // held in the reply.
            return INFO;
        }

    }

    //------------------------------------------------

    /**
     * INFO:
     */
    public class UrlInfo {
        /**
         * 参数名
         */
        private String K;
        /**
         * 参数值
         */
        private String V;

        public String getK() {
            return K;
        }

        public String getV() {
            return V;
        }

    }
}
