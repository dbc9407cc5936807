/*
 * Converts lists of market-sort entries to and from JSON with Gson, where each entry is a
 * trade-type string plus a list of selected market names. Both conversions catch every exception,
 * log it and fall back to a default value, null for parsing and an empty string for writing, so
 * callers must check for those. getTradeType turns the stored string into an int.
 */
package gnnt.MEBS.FrameWork3059.zhyh.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

public class MarketSortVO {
    public String tradeType;//交易方式
    public List<String> selectedMarketList; //市场集合

    /**
     * Returns null for null or empty input and for JSON that Gson cannot parse. The anonymous
     * TypeToken keeps the List element type, so each array item becomes a MarketSortVO.
     */
    public static final List<MarketSortVO> getMarketSortListFromJson(String jsonString) {
        List<MarketSortVO> myForCommonList = null;

        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson gson = new Gson();
                myForCommonList = gson.fromJson(jsonString, new TypeToken<List<MarketSortVO>>() {
                }.getType());
            } catch (Exception e) {
                GnntLog.e(MarketSortVO.class.getSimpleName(), e.getMessage());
            }
        }

        return myForCommonList;
    }

    /**
     * Integer.MIN_VALUE marks a missing trade type. Non-empty text must be a decimal integer, such
     * as "2" giving 2, or parseInt throws NumberFormatException.
     */
    public int getTradeType() {
        if (TextUtils.isEmpty(tradeType)) {
            return Integer.MIN_VALUE;
        }
        return Integer.parseInt(tradeType);
    }

    /**
     * Returns "" if Gson throws. Gson writes a null list as the text null.
     */
    public static final String getJSONString(List<MarketSortVO> marketSorts) {
        String result = "";
        try {
            Gson gson = new Gson();
            result = gson.toJson(marketSorts);
        } catch (Exception e) {
            GnntLog.e(MyCommodityVO.class.getSimpleName(), e.getMessage());
        }
        return result;
    }
}
