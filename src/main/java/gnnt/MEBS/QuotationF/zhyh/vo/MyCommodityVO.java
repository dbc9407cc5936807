/*
 * Holds the user's watchlist for one trade type as a list of markets, each with its commodity IDs.
 * Static helpers store lists of these objects as JSON through Gson. Parsing returns null for empty
 * input or when Gson throws, after logging the message. Serialising returns an empty string on
 * failure.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

/**
 * 我的自选
 */
public class MyCommodityVO {
    /**
     * 交易类型
     */
    public String tradeType;

    /**
     * 商品id列表
     */
    public List<MyCommodityMarket> marketList;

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

    /**
     * One market inside a watchlist entry: the market ID and the commodity IDs chosen in it.
     */
    public static class MyCommodityMarket {
        public String marketId;
        public List<String> commodityIdList;
    }

    public static final List<MyCommodityVO> getMyCommodityListFromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                // The TypeToken keeps the generic types, so the nested marketList is built as
                // MyCommodityMarket objects.
                List<MyCommodityVO> listCommodity = gson.fromJson(json, new TypeToken<List<MyCommodityVO>>() {
                }.getType());
                return listCommodity;
            } catch (Exception ex) {
                GnntLog.e(MyCommodityVO.class.getSimpleName(), ex.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns an empty string only when Gson throws.
     */
    public static final String getJSONString(List<MyCommodityVO> list) {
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
