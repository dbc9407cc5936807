/*
 * Holds one trade type's list of selected markets. Static helpers convert lists of these objects
 * to and from JSON with Gson. Parsing returns null for empty input or when Gson throws, after
 * logging the message. Serialising returns an empty string if Gson throws.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

public class MarketSortVO {
    /**
     * 交易类型
     */
    public String tradeType;

    /**
     * 市场列表
     */
    public List<String> selectedMarketList;

    /**
     * Returns Integer.MIN_VALUE when tradeType is null or empty. Non-numeric text makes parseInt
     * throw NumberFormatException.
     */
    public int getTradeType() {
        if (TextUtils.isEmpty(this.tradeType)) {
            return Integer.MIN_VALUE;
        }

        return Integer.parseInt(this.tradeType);
    }

    public static final List<MarketSortVO> getMarketSortListFromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // MarketSortVO elements.
                List<MarketSortVO> listSort = gson.fromJson(json, new TypeToken<List<MarketSortVO>>() {
                }.getType());
                return listSort;
            } catch (Exception ex) {
                GnntLog.e(MarketSortVO.class.getSimpleName(), ex.getMessage());
            }
        }
        return null;
    }

    /**
     * A null list still goes through Gson; only an exception leaves the empty-string result.
     */
    public static final String getJSONString(List<MarketSortVO> list) {
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(list);
        } catch (Exception ex) {
            GnntLog.e(MyCommodityVO.class.getSimpleName(), ex.getMessage());
        }
        return json;
    }
}
