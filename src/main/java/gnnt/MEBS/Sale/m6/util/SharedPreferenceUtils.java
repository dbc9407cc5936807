/*
 * Reads and writes app settings in the "saleM6Config" SharedPreferences file through paired
 * getters and setters. Most keys are scoped by prefixing the user and market IDs that are copied
 * from MemoryData at construction. An instance made before login or before a market switch
 * therefore keeps using the old scope, and a fresh instance is needed afterwards. The guide flags
 * and the last market name are global, and the last trade day is scoped by market only. Every
 * setter writes with commit, which waits until the write has finished.
 */
package gnnt.MEBS.Sale.m6.util;

import android.content.Context;
import android.content.SharedPreferences;

import gnnt.MEBS.Sale.m6.MemoryData;

public class SharedPreferenceUtils
{
  private SharedPreferences mSharedPreferences;
  /**
   * Copied once in the constructor and used only to build keys; later changes in MemoryData are
   * not seen here.
   */
  private String mUserID;
  private int mMarketID;

  public SharedPreferenceUtils(Context context)
  {
    this.mSharedPreferences = context.getSharedPreferences("saleM6Config", Context.MODE_APPEND);
    this.mUserID = MemoryData.getInstance().getUserID();
    this.mMarketID = MemoryData.getInstance().getMarketID();
  }

  /**
   * Defaults to true when the key was never written, so the guide shows until false is stored. The
   * holding and commodity guide flags follow the same rule.
   */
  public boolean isOrderGuide()
  {
    return this.mSharedPreferences.getBoolean("orderGuide", true);
  }

  public void setOrderGuide(boolean orderGuide)
  {
    SharedPreferences.Editor editor = this.mSharedPreferences.edit();
    editor.putBoolean("orderGuide", orderGuide);
    editor.commit();
  }

  public boolean isHoldingGuide()
  {
    return this.mSharedPreferences.getBoolean("holdingGuide", true);
  }

  public void setHoldingGuide(boolean holdingGuide)
  {
    SharedPreferences.Editor editor = this.mSharedPreferences.edit();
    editor.putBoolean("holdingGuide", holdingGuide);
    editor.commit();
  }

  public boolean isCommodityGuide()
  {
    return this.mSharedPreferences.getBoolean("commodityGuide", true);
  }

  public void setCommodityGuide(boolean commodityGuide)
  {
    SharedPreferences.Editor editor = this.mSharedPreferences.edit();
    editor.putBoolean("commodityGuide", commodityGuide);
    editor.commit();
  }

  public String getOrderLastUpdateTime()
  {
    // Key example: user "u1" on market 3 gives "u1_3orderLastUpdateTime", with the name placed
    // straight after the market ID and no separator. Returns an empty string when nothing has been
    // stored.
    return this.mSharedPreferences.getString(this.mUserID + "_" + this.mMarketID + "orderLastUpdateTime", "");
  }

  public void setOrderLastUpdateTime(String time)
  {
    SharedPreferences.Editor editor = this.mSharedPreferences.edit();
    editor.putString(this.mUserID + "_" + this.mMarketID + "orderLastUpdateTime", time);
    editor.commit();
  }

  public String getLastTradeDay()
  {
    // Keyed by market alone, for example "3lastTradeDay" for market 3, so every user of the app on
    // the device shares it.
    return this.mSharedPreferences.getString(this.mMarketID + "lastTradeDay", "");
  }

  public void setLastTradeDay(String tradeDay)
  {
    SharedPreferences.Editor editor = this.mSharedPreferences.edit();
    editor.putString(this.mMarketID + "lastTradeDay", tradeDay);
    editor.commit();
  }

  public String getLastBuyCommodityID()
  {
    return this.mSharedPreferences.getString(this.mUserID + "_" + this.mMarketID + "lastBuyCommodityID", "");
  }

  public void setLastBuyCommodityID(String commodityID)
  {
    SharedPreferences.Editor editor = this.mSharedPreferences.edit();
    editor.putString(this.mUserID + "_" + this.mMarketID + "lastBuyCommodityID", commodityID);
    editor.commit();
  }

  public String getLastSellCommodityID()
  {
    return this.mSharedPreferences.getString(this.mUserID + "_" + this.mMarketID + "lastSellCommodityID", "");
  }

  public void setLastSellCommodityID(String commodityID)
  {
    SharedPreferences.Editor editor = this.mSharedPreferences.edit();
    editor.putString(this.mUserID + "_" + this.mMarketID + "lastSellCommodityID", commodityID);
    editor.commit();
  }

  public String getLastCommodityCode()
  {
    return this.mSharedPreferences.getString(this.mUserID + "_" + this.mMarketID + "lastCommodityCode", "");
  }

  public void setLastCommodityCode(String commodityCode)
  {
    SharedPreferences.Editor editor = this.mSharedPreferences.edit();
    editor.putString(this.mUserID + "_" + this.mMarketID + "lastCommodityCode", commodityCode);
    editor.commit();
  }

  /**
   * key adds a further scope between underscores: user "u1", market 3 and key "buy" read
   * "u1_3_buy_historyCommodity". The value is a single string, stored and returned as given.
   */
  public String getHistoryCommodity(String key)
  {
    return this.mSharedPreferences.getString(this.mUserID + "_" + this.mMarketID + "_" + key + "_historyCommodity", "");
  }

  /**
   * Takes the value first and the key second; swapping the arguments stores the history under the
   * wrong name.
   */
  public void setHistoryCommodity(String historyCommodity, String key)
  {
    SharedPreferences.Editor editor = this.mSharedPreferences.edit();
    editor.putString(this.mUserID + "_" + this.mMarketID + "_" + key + "_historyCommodity", historyCommodity);
    editor.commit();
  }

  public String getLastMarketName()
  {
    // Not scoped by user or market, so it keeps its value when either one changes.
    return this.mSharedPreferences.getString("lastMarketName", "");
  }

  public void setLastMarketName(String marketName)
  {
    SharedPreferences.Editor editor = this.mSharedPreferences.edit();
    editor.putString("lastMarketName", marketName);
    editor.commit();
  }

  public String getSelectedCommodity()
  {
    // Uses the same user-and-market key pattern as the last buy and sell commodity IDs, and
    // returns an empty string when unset.
    return this.mSharedPreferences.getString(this.mUserID + "_" + this.mMarketID + "selectedCommodity", "");
  }

  public void setSelectedCommodity(String selectedCommodity)
  {
    SharedPreferences.Editor editor = this.mSharedPreferences.edit();
    editor.putString(this.mUserID + "_" + this.mMarketID + "selectedCommodity", selectedCommodity);
    editor.commit();
  }
}
