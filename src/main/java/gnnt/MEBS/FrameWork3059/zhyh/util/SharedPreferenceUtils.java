/*
 * Wraps one private preferences file for the framework. Each value has its own key, and writes use
 * commit. The getter defaults are 0 for the update time and ad index, an empty string for the
 * pinscode, and false for the sync flag.
 */
package gnnt.MEBS.FrameWork3059.zhyh.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 宗易汇框架的共享参数
 */
public class SharedPreferenceUtils {

    private SharedPreferences mSharedPreferences;

    public SharedPreferenceUtils(Context context) {
        // Every instance opens the same named file, so they all see the same values.
        mSharedPreferences = context.getSharedPreferences("zyh_framework_SharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * 获取市场结构信息的最后更新时间，没有时为0
     */
    public long getMarketUpdateTime() {
        return mSharedPreferences.getLong("MarketUpdateTime", 0);
    }

    /**
     * 保存市场结构信息的最后更新时间
     */
    public void setMarketUpdateTime(long updateTime) {
        // commit writes synchronously before returning.
        mSharedPreferences.edit().putLong("MarketUpdateTime", updateTime).commit();
    }

    /**
     * 获取下次展示的欢迎页广告下标
     */
    public int getWelcomeADIndex() {
        return mSharedPreferences.getInt("WelcomeADIndex", 0);
    }

    public void setWelcomeADIndex(int index) {
        mSharedPreferences.edit().putInt("WelcomeADIndex", index).commit();
    }

    /**
     * 保存登录的pinscode
     */
    public void setPinsCode(String pinsCode) {
        mSharedPreferences.edit().putString("PinsCode", pinsCode).commit();
    }

    /**
     * 获取保存的pinscode，没有时为空串
     */
    public String getPinsCode() {
        // UserCenterFragment clears the pinscode by storing an empty string, which reads back the
        // same as never having saved one.
        return mSharedPreferences.getString("PinsCode", "");
    }

    /**
     * 自选商品和自选市场是否已同步过
     */
    public boolean getOptionalIdentify() {
        return mSharedPreferences.getBoolean("OptionalIdentify", false);
    }

    /**
     * 记录自选商品和自选市场已同步
     */
    public void insertOptionalIdentify() {
        // Only ever sets the flag to true. No method here resets it.
        mSharedPreferences.edit().putBoolean("OptionalIdentify", true).commit();
    }
}
