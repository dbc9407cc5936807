/*
 * Reply object for the "getnews" request. RESULT holds the return code and message, and RESULTLIST
 * wraps an ArrayList of News items. Each News has an id, title, intro (JJ), image URL, creation
 * time (CT) and detail URL, plus an isAD flag and an openType that are not among the upper-case
 * fields. These last two let an ad be carried in the same list as news.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class NewsResponseVO extends RepVO {
    private NewsResult RESULT;
    private NewsList RESULTLIST;
    public NewsResult getResult() {
        return RESULT;
    }
    public NewsList getResultList() {
        return RESULTLIST;
    }
    /**
     * Static, so News items can be created and filled through the setters without an enclosing
     * response.
     */
    public static class News {
        private String NEWSID;
        private String TITLE;
        private String JJ;
        private String IURL;
        private String CT;
        private String DURL;
        /**
         * Defaults to false, so any item whose flag is never set counts as ordinary news.
         */
        private boolean isAD = false;
        private String openType;

        public String getNewsID() {
            return NEWSID;
        }
        
        public String getTitle() {
            return TITLE;
        }

        public String getIntro() {
            return JJ;
        }

        public String getImageUrl() {
            return IURL;
        }

        /**
         * The creation time is returned as the raw CT string, not parsed into a date.
         */
        public String getCreateTime() {
            return CT;
        }

        public String getDetailUrl() {
            return DURL;
        }

        public void setNewsID(String newsId) {
            this.NEWSID = newsId;
        }

        public void setTitle(String title) {
            this.TITLE = title;
        }

        public void setIntro(String intro) {
            this.JJ = intro;
        }

        public void setImageUrl(String imageUrl) {
            this.IURL = imageUrl;
        }

        public void setCreateTime(String createTime) {
            this.CT = createTime;
        }

        public void setDetailUrl(String detailUrl) {
            this.DURL = detailUrl;
        }

        @Override
        public String toString() {
            // Only the id and title appear, so two items with equal ids and titles print the same.
            return "News [NEWSID=" + NEWSID + ", TITLE=" + TITLE + "]";
        }
        
        public boolean isAD() {
            return isAD;
        }
        
        public void setAD(boolean isAD) {
            this.isAD = isAD;
        }
        
        public String getOpenType() {
            return openType;
        }
        
        public void setOpenType(String openType) {
            this.openType = openType;
        }
        
    }
    
    public class NewsList {
        private ArrayList<News> REC;
        
        /**
         * Returns the REC list object itself; adding to it changes this reply's list.
         */
        public ArrayList<News> getNewsList() {
            return REC;
        }
    }
    
    public class NewsResult {
        private String RETCODE;
        private String MESSAGE;
        
        /**
         * Converts RETCODE through StrConvertTool.strToLong.
         */
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }
        public String getMessage() {
            return MESSAGE;
        }
    }

}
