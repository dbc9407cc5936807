/*
 * Reply object for the "getmode" request. RESULT carries a return code, a message and an UPTIME
 * string, and RESULTLIST wraps an ArrayList of NewsMode entries. Each NewsMode has a server-side
 * and a user-side order number besides its id and name, and callers can set them.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class NewsModeResponseVO extends RepVO {
    private NewsModeResult RESULT;
    private NewsModeList RESULTLIST;
    
    public NewsModeResult getResult() {
        return RESULT;
    }
    public NewsModeList getResultList() {
        return RESULTLIST;
    }
    public static class NewsMode {
        private String ID;
        private String NAME;

        /**
         * These two order numbers are plain ints with setters, so they default to 0 until set.
         */
        private int serverOrder;
        private int userOrder;

        public String getID() {
            return ID;
        }

        public void setID(String id) {
            this.ID = id;
        }

        public String getName() {
            return NAME;
        }

        public void setName(String name) {
            this.NAME = name;
        }

        public int getServerOrderId() {
            return serverOrder;
        }

        public void setServerOrderId(int serverOrder) {
            this.serverOrder = serverOrder;
        }

        public int getUserOrderId() {
            return userOrder;
        }

        /**
         * Only writes userOrder; serverOrder is unchanged, so the two orders can be set apart.
         */
        public void setUserOrderId(int userOrder) {
            this.userOrder = userOrder;
        }

        @Override
        public String toString() {
            return "NewsMode [ID=" + ID + ", NAME=" + NAME + ", serverOrder=" + serverOrder + ", userOrder=" + userOrder + "]";
        }
        
    }
    
    public class NewsModeList {
        private ArrayList<NewsMode> REC;
        
        /**
         * Hands out the REC list object itself rather than a copy.
         */
        public ArrayList<NewsMode> getNewsModeList() {
            return REC;
        }
    }
    
    public class NewsModeResult {
        private String RETCODE;
        private String MESSAGE;
        private String UPTIME;
        
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }
        public String getMessage() {
            return MESSAGE;
        }
        /**
         * Returns UPTIME as the raw string, with no parsing.
         */
        public String getUpTime() {
            return UPTIME;
        }
    }

}
