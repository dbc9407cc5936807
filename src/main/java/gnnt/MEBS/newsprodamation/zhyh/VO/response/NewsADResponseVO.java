/*
 * Reply object for news ads. RESULT holds a return code and message, and RESULTLIST wraps an
 * ArrayList of NewsAD entries, each with an id, image URL, model id and an Android jump URL. Both
 * parts are read through getters only.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class NewsADResponseVO extends RepVO {
    private NewsADResult RESULT;
    private NewsADList RESULTLIST;
    public NewsADResult getResult() {
        return RESULT;
    }
    public NewsADList getResultList() {
        return RESULTLIST;
    }
    /**
     * One ad entry; the getters use descriptive names while the setters keep the field names, so
     * setJ_A fills what getAndroidJumpUrl returns.
     */
    public static class NewsAD {
        private String ID;
        private String IURL;
        private String MID;
        private String J_A;

        public String getID() {
            return ID;
        }
        
        public String getImageUrl() {
            return IURL;
        }

        public String getAndroidJumpUrl() {
            return J_A;
        }

        public String getModeID() {
            return MID;
        }

        public void setID(String id) {
            this.ID = id;
        }

        public void setIURL(String imageUrl) {
            this.IURL = imageUrl;
        }

        public void setJ_A(String androidJumpUrl) {
            this.J_A = androidJumpUrl;
        }

        public void setMID(String modeId) {
            this.MID = modeId;
        }
        
    }
    
    public class NewsADList {
        private ArrayList<NewsAD> REC;
        
        /**
         * Returns the REC list object itself, so changes to it show up in this reply; it is null
         * if REC was never filled.
         */
        public ArrayList<NewsAD> getNewsADList() {
            return REC;
        }
    }
    
    public class NewsADResult {
        private String RETCODE;
        private String MESSAGE;
        
        /**
         * Parses RETCODE to a long through StrConvertTool.strToLong.
         */
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }
        public String getMessage() {
            return MESSAGE;
        }
    }

}
