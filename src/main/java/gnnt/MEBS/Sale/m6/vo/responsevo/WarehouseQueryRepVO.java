/*
 * Parsed reply to the warehouse query. RESULT carries the return code and message, and RESULTLIST
 * holds the REC list of warehouse id/name pairs. The getters return the stored objects directly,
 * so a reply whose fields were never filled yields null from getResult or getResultList.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class WarehouseQueryRepVO extends RepVO {

    private WarehouseQueryResult RESULT;

    private WarehouseQueryResultList RESULTLIST;

    public WarehouseQueryResult getResult() {
        return RESULT;
    }

    public WarehouseQueryResultList getResultList() {
        return RESULTLIST;
    }

    public class WarehouseQueryResultList {
        private ArrayList<WarehouseInfo> REC;

        public ArrayList<WarehouseInfo> getWarehouseInfoList() {
            return REC;
        }
    }

    public class WarehouseInfo {
        private String WI;  //仓库id
        private String WN;  //仓库名称

        public String getWarehouseID() {
            return WI;
        }

        public String getWarehouseName() {
            return WN;
        }
    }

    public class WarehouseQueryResult {
        private String RETCODE;
        private String MESSAGE;

        /**
         * Converts RETCODE through StrConvertTool.strToLong on each call; the raw string itself is
         * not exposed.
         */
        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getRetMessage() {
            return MESSAGE;
        }
    }
}
