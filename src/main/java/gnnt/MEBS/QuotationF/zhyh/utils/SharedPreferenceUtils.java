/*
 * Stores quotation settings in a private preferences file named "hq_setting". Plain int and string
 * values are read with fixed defaults. Market sort order and watch-list commodities are kept as
 * JSON strings that MarketSortVO and MyCommodityVO convert. Every setter writes with commit, so
 * the write is finished when it returns. The watch-list helpers read the whole list, find or build
 * the entry for one trade type and market, change its id list, then write the whole list back.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import gnnt.MEBS.QuotationF.zhyh.vo.MarketSortVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情设置的本地存储
 */
public class SharedPreferenceUtils {

    private SharedPreferences mSharedPreferences;

    public SharedPreferenceUtils(Context context) {
        // MODE_PRIVATE keeps the file to this app, and every instance opens the same named file
        // whatever Context it is given.
        mSharedPreferences = context.getSharedPreferences("hq_setting", Context.MODE_PRIVATE);
    }

    /**
     * 颜色风格，默认 0
     */
    public int getColorStyle() {
        return mSharedPreferences.getInt("ColorStyle", 0);
    }

    public void setColorStyle(int style) {
        mSharedPreferences.edit().putInt("ColorStyle", style).commit();
    }

    /**
     * 请求数据的时间间隔（毫秒）：小于等于 0 为服务器推送，Integer.MAX_VALUE 为只在需要时请求，默认 3000
     */
    public int getAskDataForTimeSpace() {
        return mSharedPreferences.getInt("AskDataForTimeSpace", 3000);
    }

    public void setAskDataForTimeSpace(int timeSpace) {
        mSharedPreferences.edit().putInt("AskDataForTimeSpace", timeSpace).commit();
    }

    /**
     * 各交易类型的市场排序，没有时为 null
     */
    public List<MarketSortVO> getMarketSortList() {
        return MarketSortVO.getMarketSortListFromJson(mSharedPreferences.getString("MarketSort", ""));
    }

    public void setMarketSort(List<MarketSortVO> list) {
        // A null list is stored as an empty string, which is the same value the getter reads when
        // the key is absent.
        mSharedPreferences.edit().putString("MarketSort", list == null ? "" : MarketSortVO.getJSONString(list)).commit();
    }

    /**
     * 自选商品，没有时为 null
     */
    public List<MyCommodityVO> getMyCommodityVOList() {
        return MyCommodityVO.getMyCommodityListFromJson(mSharedPreferences.getString("MyCommodity", ""));
    }

    public void setMyCommodityVOList(List<MyCommodityVO> list) {
        mSharedPreferences.edit().putString("MyCommodity", list == null ? "" : MyCommodityVO.getJSONString(list)).commit();
    }

    public String getLastCheckedMarketId() {
        return mSharedPreferences.getString("LastCheckedMarketId", "");
    }

    public void setLastCheckedMarketId(String marketId) {
        mSharedPreferences.edit().putString("LastCheckedMarketId", marketId).commit();
    }

    public int getLastCheckedType() {
        return mSharedPreferences.getInt("LastCheckedType", 0);
    }

    public void setLastCheckedType(int type) {
        mSharedPreferences.edit().putInt("LastCheckedType", type).commit();
    }

    /**
     * 商品名称缓存（JSON）
     */
    public String getNameCacheString() {
        return mSharedPreferences.getString("NameCache", "");
    }

    public void setNameCacheString(String cache) {
        mSharedPreferences.edit().putString("NameCache", cache).commit();
    }

    /**
     * 行情列表的标题项，没有保存过时为默认项
     */
    public int[] getTitleArray() {
        String titles = mSharedPreferences.getString("TitleArray", "");
        // An empty or missing value returns the shared default array object itself, not a copy.
        if (TextUtils.isEmpty(titles)) {
            return TitleTagVO.DEFAULT_MULTI_QUOTE_ITEMS;
        }
        // This parses the comma-joined form written by setTitleArray, so "3,1,7" gives {3, 1, 7}.
        // Each part must be plain integer text for parseInt.
        String[] tags = titles.split(",");
        int[] result = new int[tags.length];
        for (int i = 0; i < tags.length; i++) {
            result[i] = Integer.parseInt(tags[i]);
        }
        return result;
    }

    public void setTitleArray(String[] titles) {
        mSharedPreferences.edit().putString("TitleArray", TextUtils.join(",", titles)).commit();
    }

    /**
     * 商品是否在该交易类型的自选中
     */
    public boolean isMyCommodity(int tradeType, String marketId, String commodityId) {
        // The lookup runs with create false, so a missing trade type or market gives false and
        // nothing is written.
        MyCommodityVO.MyCommodityMarket market = getMyCommodityMarket(getMyCommodityVOList(), tradeType, marketId, false);
        return market != null && market.commodityIdList.contains(commodityId);
    }

    /**
     * 加入（放在最前）或删除一个自选商品
     */
    public void setMyCommodity(int tradeType, String marketId, String commodityId, boolean add) {
        // The method reads, edits and rewrites the full stored list. A null stored list starts as
        // an empty one.
        List<MyCommodityVO> list = getMyCommodityVOList();
        if (list == null) {
            list = new ArrayList<MyCommodityVO>();
        }
        // With create true the helper always returns a market, adding trade type and market
        // entries to list as needed.
        MyCommodityVO.MyCommodityMarket market = getMyCommodityMarket(list, tradeType, marketId, true);
        // Removing first keeps ids unique, and adding an existing id moves it to the front: [A, B]
        // plus B gives [B, A]. Removing an absent id changes nothing.
        market.commodityIdList.remove(commodityId);
        if (add) {
            market.commodityIdList.add(0, commodityId);
        }
        setMyCommodityVOList(list);
    }

    /**
     * Finds the entry for a trade type, then the market within it. With create false it returns
     * null for anything missing and adds nothing to list, though a found entry with a null
     * marketList still gets an empty list in memory.
     */
    private static MyCommodityVO.MyCommodityMarket getMyCommodityMarket(List<MyCommodityVO> list, int tradeType,
            String marketId, boolean create) {
        MyCommodityVO typeVO = null;
        // The loop does not stop at a match, so when several entries share the trade type the last
        // one is used.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getTradeType() == tradeType) {
                typeVO = list.get(i);
            }
        }
        if (typeVO == null) {
            if (!create) {
                return null;
            }
            typeVO = new MyCommodityVO();
            typeVO.tradeType = String.valueOf(tradeType);
            list.add(typeVO);
        }
        if (typeVO.marketList == null) {
            typeVO.marketList = new ArrayList<MyCommodityVO.MyCommodityMarket>();
        }
        for (MyCommodityVO.MyCommodityMarket market : typeVO.marketList) {
            // A market whose id list is null is passed over. With create true, a fresh entry with
            // the same market id is then added beside it.
            if (marketId.equals(market.marketId) && market.commodityIdList != null) {
                return market;
            }
        }
        if (!create) {
            return null;
        }
        MyCommodityVO.MyCommodityMarket market = new MyCommodityVO.MyCommodityMarket();
        market.marketId = marketId;
        market.commodityIdList = new ArrayList<String>();
        typeVO.marketList.add(market);
        return market;
    }
}
