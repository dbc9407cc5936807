/*
 * Reply object for the "gettop" request. RESULT holds the return code and message, and RESULTLIST
 * wraps an ArrayList of NewsTop entries. Each NewsTop has an id, image URL, title (T), detail URL,
 * intro (JJ) and model id (MID).
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class NewsTopResponseVO extends RepVO {
    private NewsTopResult RESULT;
    private NewsTopList RESULTLIST;
    public NewsTopResult getResult() {
        return RESULT;
    }
    public NewsTopList getResultList() {
        return RESULTLIST;
    }
    /**
     * The getters use descriptive names while the setters keep the field names, so setT fills
     * getTitle and setJJ fills getIntro.
     */
    public static class NewsTop {
        private String ID;
        private String IURL;
        private String T;
        private String DURL;
        private String JJ;
        private String MID;
        public String getID() {
            return ID;
        }

        public String getImageUrl() {
            return IURL;
        }
        public String getModeID() {
            return MID;
        }

        public String getDetailUrl() {
            return DURL;
        }

        /**
         * Returns the short field T, which holds the title.
         */
        public String getTitle() {
            return T;
        }

        public String getIntro() {
            return JJ;
        }

        public void setID(String id) {
            this.ID = id;
        }

        public void setIURL(String imageUrl) {
            this.IURL = imageUrl;
        }

        public void setDURL(String detailUrl) {
            this.DURL = detailUrl;
        }

        public void setT(String title) {
            this.T = title;
        }

        public void setJJ(String intro) {
            this.JJ = intro;
        }

        public void setMID(String modeId) {
            this.MID = modeId;
        }
    }
    
    public class NewsTopList {
        private ArrayList<NewsTop> REC;
        
        /**
         * Despite its name, this returns the list of NewsTop entries held in REC, as the live list
         * object.
         */
        public ArrayList<NewsTop> getNewsADList() {
            return REC;
        }
    }
    
    public class NewsTopResult {
        private String RETCODE;
        private String MESSAGE;
        
        /**
         * Converts RETCODE to a long through StrConvertTool.strToLong.
         */
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }
        public String getMessage() {
            return MESSAGE;
        }
    }

}
