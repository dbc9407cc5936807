/*
 * Identifies a commodity by its market ID together with its commodity ID. equals compares both
 * fields, so two instances with the same pair are equal. dealCode builds an instance from a code
 * string that may carry a market prefix.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

public class CommodityInfo {
    public String marketID = "";
    public String commodityID = "";

    public CommodityInfo(String marketID, String commodityID) {
        this.marketID = marketID;
        this.commodityID = commodityID;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CommodityInfo) {
            CommodityInfo c = (CommodityInfo) o;
            if (c.marketID.equals(marketID) && c.commodityID.equals(commodityID)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal objects have the same concatenation, so they always get the same hash.
        return (marketID + commodityID).hashCode();
    }

    // 处理代码
    public static CommodityInfo dealCode(String code) {
        String marketID = "00";
        String commodityID;
        // Splits only at the first underscore. For example, "01_A_B" gives market "01" and
        // commodity "A_B"; "ABC" gives "00" and "ABC"; "_ABC" gives an empty prefix, which becomes
        // "00".
        int i = code.indexOf("_");
        if (i != -1) {
            marketID = code.substring(0, i);
            code = code.substring(i + 1);
        }
        if (marketID.length() == 0) {
            marketID = "00";
        }
        commodityID = code;
        return new CommodityInfo(marketID, commodityID);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("**" + getClass().getName() + "**\n");
        sb.append("marketID:" + marketID + "\n");
        sb.append("commodityID:" + commodityID + "\n");
        return sb.toString();
    }
}
