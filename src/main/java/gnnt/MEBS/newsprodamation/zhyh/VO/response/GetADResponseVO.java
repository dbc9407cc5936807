/*
 * Reply object for the ad request. A GetADResult holds the return code, the message and the ads as
 * one raw JSON string. The NewsTopAD and NewsListAD classes describe single ads, but nothing in
 * this class builds them from that JSON. None of the upper-case fields has a setter here.
 */
package gnnt.MEBS.newsprodamation.zhyh.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetADResponseVO extends RepVO {
    /**
     * Nothing shown assigns RESULT, so getResult returns null until something outside this class
     * fills the field.
     */
    private GetADResult RESULT;
    public GetADResult getResult() {
        return RESULT;
    }
    
    /**
     * Describes one ad with an id, a jump URL (ajurl), an image URL, a time, an mid, an ijurl and
     * an open type. Only ijurl has a setter.
     */
    public class NewsTopAD {
        private String id;
        private String ajurl;
        private String imgurl;
        private String time;
        private String mid;
        private String ijurl;
        private String openType;
        public String getIjurl() {
            return ijurl;
        }
        public void setIjurl(String ijurl) {
            this.ijurl = ijurl;
        }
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
         * Integer.parseInt needs time to be a numeric string; a null or non-numeric value throws
         * NumberFormatException, so "30" gives 30 but "" fails.
         */
        public int getTime() {
            return Integer.parseInt(time);
        }
        public String getMid() {
            return mid;
        }
        public String getOpentype() {
            return openType;
        }
        @Override
        public String toString() {
            return "NewsTopAD:[id:" + id + ", ajurl:"
                    + ajurl + ", imgurl:" + imgurl + ", time:" + time + ", mid:" + mid + "]";
        }
        
    }

    /**
     * Describes one ad in a list; it has the fields of NewsTopAD plus an index and a title. Being
     * static, it can be created without an enclosing GetADResponseVO.
     */
    public static class NewsListAD implements Comparable<NewsListAD> {
        private String id;
        private String index;
        private String ajurl;
        private String imgurl;
        private String time;
        private String title;
        private String mid;
        private String ijurl;
        private String openType;
        public String getIjurl() {
            return ijurl;
        }
        public void setIjurl(String ijurl) {
            this.ijurl = ijurl;
        }
        public String getId() {
            return id;
        }
        /**
         * Parses the index string on every call, so a null or non-numeric index throws
         * NumberFormatException here and in compareTo.
         */
        public int getIndex() {
            return Integer.parseInt(index);
        }
        public String getUrl() {
            return ajurl;
        }
        public String getImgUrl() {
            return imgurl;
        }
        public int getTime() {
            return Integer.parseInt(time);
        }
        public String getTitle() {
            return title;
        }
        public String getMid() {
            return mid;
        }
        public String getOpentype() {
            return openType;
        }
        @Override
        public int compareTo(NewsListAD ad) {
            return this.getIndex() - ad.getIndex();
        }
        
        @Override
        public String toString() {
            // Builds a debug string without the ijurl and openType fields.
            return "NewsListAD:[id:" + id + ", index" + index + ", ajurl:"
                    + ajurl + ", imgurl:" + imgurl + ", time:" + time + ", title:" + title + ", mid:" + mid + "]";
        }
        
    }

    /**
     * Holds the return code, the message and the ad JSON of the reply.
     */
    public class GetADResult {
        private String RETCODE;
        private String MESSAGE;
        private String JSON;
        
        /**
         * Converts the RETCODE string to a long through StrConvertTool.strToLong.
         */
        public long getRetCode() {
            return StrConvertTool.strToLong(RETCODE);
        }
        public String getRetMessage() {
            return MESSAGE;
        }

        /**
         * Returns the JSON text unparsed; the caller must turn it into ad objects itself.
         */
        public String getADJson() {
            return JSON;
        }
    }

}
