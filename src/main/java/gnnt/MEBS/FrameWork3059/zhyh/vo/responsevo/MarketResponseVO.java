/*
 * Holds market entries as MarketInfo objects that can be both read and written. Each setter stores
 * its value as text, and the matching getter parses it back. MarketInfo is an inner class, so each
 * instance must be created through a MarketResponseVO, and it orders itself by sort number so a
 * list of entries can be sorted directly.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 市场信息
 */
public class MarketResponseVO extends RepVO {

    public class MarketInfo implements Comparable<MarketInfo> {
        private String ID;
        private String NAME;
        /**
         * 市场状态，1：正常交易中，2:已休市；3:未开市；4：禁止交易
         */
        private String ST;
        private String SORT;
        private String LOGO;
        private String AURL;
        private String HQI;
        private String HQIM6;
        /**
         * Defaults to "Y", so a market counts as shown until setIsShow changes it.
         */
        private String ISSHOW = "Y";
        /**
         * Unlike the flags kept as "Y" strings elsewhere, ISM6 is a real boolean and is false by
         * default.
         */
        private boolean ISM6;
        /**
         * 交易模式ID，以;分隔
         */
        private String TRADETYPES;

        public int getMarketID() {
            return StrConvertTool.strToInt(ID);
        }

        public void setMarketID(int marketID) {
            // The ID is stored as text so that getMarketID parses it back: setMarketID(12) stores
            // "12", and getMarketID then returns 12.
            this.ID = String.valueOf(marketID);
        }

        public String getName() {
            return NAME;
        }

        public void setMarketName(String name) {
            this.NAME = name;
        }

        public int getState() {
            return StrConvertTool.strToInt(ST);
        }

        public void setState(int state) {
            this.ST = String.valueOf(state);
        }

        public int getSort() {
            return StrConvertTool.strToInt(SORT);
        }

        public void setSort(int sort) {
            this.SORT = String.valueOf(sort);
        }

        public String getLogo() {
            return LOGO;
        }

        public void setLogo(String logo) {
            this.LOGO = logo;
        }

        public String getIsShow() {
            return ISSHOW;
        }

        public void setIsShow(String isShow) {
            this.ISSHOW = isShow;
        }

        public String getAddURL() {
            return AURL;
        }

        public void setAddURL(String addURL) {
            this.AURL = addURL;
        }

        public String getHQI() {
            return HQI;
        }

        public void setHQI(String hqi) {
            this.HQI = hqi;
        }

        public String getHQIM6() {
            return HQIM6;
        }

        public void setHQIM6(String hqiM6) {
            this.HQIM6 = hqiM6;
        }

        public boolean getIsM6() {
            return ISM6;
        }

        public void setIsM6(boolean isM6) {
            this.ISM6 = isM6;
        }

        public String getTradeTypes() {
            return TRADETYPES;
        }

        public void setTradeTypes(String tradeTypes) {
            this.TRADETYPES = tradeTypes;
        }

        /**
         * 按排序号从小到大
         */
        @Override
        public int compareTo(MarketInfo another) {
            // Compares the parsed sort numbers: with sorts 3 and 1, the entry with 1 comes first.
            // Equal sorts return 0, so a stable sort such as Collections.sort keeps their existing
            // order.
            return this.getSort() < another.getSort() ? -1 : (this.getSort() == another.getSort() ? 0 : 1);
        }

        @Override
        public String toString() {
            // Shows only ID and NAME; every other field is left out.
            return "MarketInfo [ID=" + ID + ", NAME=" + NAME + "]";
        }
    }
}
