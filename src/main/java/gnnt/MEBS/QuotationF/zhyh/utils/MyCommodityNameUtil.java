/*
 * Persists a String-to-String name map as a single JSON string through SharedPreferenceUtils, with
 * Gson converting on write and on read. Each call creates its own SharedPreferenceUtils and Gson.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品缓存名称查询类
 */

public class MyCommodityNameUtil {
    /**
     * 获取商品名称的本地缓存，读取失败时返回空表
     */
    public static Map<String, String> getNameCacheMap(Context mContext) {
        Map<String, String> mMap = null;
        SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(mContext);
        String mCacheString = sharedPreferenceUtils.getNameCacheString();
        if (!TextUtils.isEmpty(mCacheString)) {
            try {
                Gson mGson = new Gson();
                // The anonymous TypeToken subclass keeps the Map<String, String> type, so Gson
                // builds that map type.
                mMap = mGson.fromJson(mCacheString, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (Exception ex) {
                // 解析失败时按无缓存处理
            }
        }
        // An empty preference, unparsable JSON or a JSON null all reach this point, so callers get
        // a new empty HashMap, never null.
        if (mMap == null) {
            mMap = new HashMap<>();
        }
        return mMap;
    }

    //设置商品名称的本地缓存
    public static void setNameCacheMap(Context mContext, Map<String, String> mMap) {
        SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(mContext);
        String mCacheString = "";
        // A null or empty map stores an empty string, which getNameCacheMap reads back as an empty
        // map.
        if (mMap != null && !mMap.isEmpty()) {
            try {
                Gson mGson = new Gson();
                mCacheString = mGson.toJson(mMap);
            } catch (Exception ex) {
                mCacheString = "";
            }
        }
        sharedPreferenceUtils.setNameCacheString(mCacheString);
    }
}
