/*
 * Keeps static code-to-label tables for buy/sell, order and other status codes, which init fills
 * from Android string resources. It also reads the commodity map held by the MemoryData singleton
 * to build sorted commodity lists and to look up names. init must run before any table is read,
 * because the lists stay null until then. getValueByID turns a numeric code into its label using
 * one of those tables. The commodity helpers read the map again on every call, so they show
 * whatever MemoryData holds at that moment.
 */
package gnnt.MEBS.Sale.m6.util;

import android.content.Context;

import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.vo.CommodityBasicInfo;
import gnnt.MEBS.Sale.m6.vo.StateItem;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityQueryRepVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CommodityInfoUtil
{
  /**
   * Each table holds StateItem pairs of a numeric code and a localized label. All of them are null
   * until init runs, and every caller of getValueByID shares them.
   */
  public static List<StateItem> BS_STATELIST;
  public static List<StateItem> ORDER_STATELIST;
  public static List<StateItem> TRUST_APPLY_STATUS;
  public static List<StateItem> PURCHASE_STATUS;
  public static List<StateItem> DELIVERY_STATUS;
  public static List<StateItem> TRANSFER_STATUS;
  public static List<StateItem> ASSIGN_STATUS;
  public static List<StateItem> SCORE_STATUS;

  /**
   * Builds every table from new lists on each call, so the labels follow the Context's current
   * resources. Callers that still hold an old list reference keep the old labels. The codes are
   * fixed here, and getValueByID matches on them rather than on list position.
   */
  public static void init(Context context)
  {
    BS_STATELIST = new ArrayList();
    BS_STATELIST.add(new StateItem(1, context.getString(R.string.sm6_buy)));
    BS_STATELIST.add(new StateItem(2, context.getString(R.string.sm6_sell)));
    ORDER_STATELIST = new ArrayList();
    ORDER_STATELIST.add(new StateItem(1, context.getString(R.string.sm6_order_state1)));
    ORDER_STATELIST.add(new StateItem(2, context.getString(R.string.sm6_order_state2)));
    ORDER_STATELIST.add(new StateItem(3, context.getString(R.string.sm6_order_state3)));
    ORDER_STATELIST.add(new StateItem(4, context.getString(R.string.sm6_order_state5)));
    ORDER_STATELIST.add(new StateItem(5, context.getString(R.string.sm6_order_state6)));
    TRUST_APPLY_STATUS = new ArrayList();
    TRUST_APPLY_STATUS.add(new StateItem(0, context.getString(R.string.sm6_trust_apply_status0)));
    TRUST_APPLY_STATUS.add(new StateItem(1, context.getString(R.string.sm6_trust_apply_status1)));
    TRUST_APPLY_STATUS.add(new StateItem(2, context.getString(R.string.sm6_trust_apply_status2)));
    TRUST_APPLY_STATUS.add(new StateItem(3, context.getString(R.string.sm6_trust_apply_status3)));
    TRUST_APPLY_STATUS.add(new StateItem(4, context.getString(R.string.sm6_trust_apply_status4)));
    TRUST_APPLY_STATUS.add(new StateItem(5, context.getString(R.string.sm6_trust_apply_status5)));
    PURCHASE_STATUS = new ArrayList();
    PURCHASE_STATUS.add(new StateItem(1, context.getString(R.string.sm6_purchase_status1)));
    PURCHASE_STATUS.add(new StateItem(2, context.getString(R.string.sm6_purchase_status2)));
    PURCHASE_STATUS.add(new StateItem(3, context.getString(R.string.sm6_purchase_status3)));
    PURCHASE_STATUS.add(new StateItem(4, context.getString(R.string.sm6_purchase_status4)));
    PURCHASE_STATUS.add(new StateItem(5, context.getString(R.string.sm6_purchase_status5)));
    DELIVERY_STATUS = new ArrayList();
    DELIVERY_STATUS.add(new StateItem(0, context.getString(R.string.sm6_delivery_status0)));
    DELIVERY_STATUS.add(new StateItem(1, context.getString(R.string.sm6_delivery_status1)));
    DELIVERY_STATUS.add(new StateItem(2, context.getString(R.string.sm6_delivery_status2)));
    TRANSFER_STATUS = new ArrayList();
    TRANSFER_STATUS.add(new StateItem(0, context.getString(R.string.sm6_transfer_status0)));
    TRANSFER_STATUS.add(new StateItem(1, context.getString(R.string.sm6_transfer_status2)));
    TRANSFER_STATUS.add(new StateItem(2, context.getString(R.string.sm6_transfer_status1)));
    ASSIGN_STATUS = new ArrayList();
    ASSIGN_STATUS.add(new StateItem(0, context.getString(R.string.sm6_assign_status1)));
    ASSIGN_STATUS.add(new StateItem(1, context.getString(R.string.sm6_assign_status2)));
    ASSIGN_STATUS.add(new StateItem(2, context.getString(R.string.sm6_assign_status3)));
    ASSIGN_STATUS.add(new StateItem(3, context.getString(R.string.sm6_assign_status4)));
    SCORE_STATUS = new ArrayList();
    SCORE_STATUS.add(new StateItem(1, context.getString(R.string.sm6_score_status0)));
    SCORE_STATUS.add(new StateItem(2, context.getString(R.string.sm6_score_status1)));
    SCORE_STATUS.add(new StateItem(3, context.getString(R.string.sm6_score_status2)));
    SCORE_STATUS.add(new StateItem(4, context.getString(R.string.sm6_score_status3)));
  }

  /**
   * Returns an empty list, never null, when MemoryData has no commodity map. Example: entries A
   * with status 0, B with status 1 and C with status 2 give [A] when includeStatus2 is false and
   * [A, C] when it is true.
   */
  public static List<CommodityBasicInfo> getCommodityList(boolean includeStatus2)
  {
    HashMap commodityMap = MemoryData.getInstance().getCommodityMap();
    ArrayList commodityList = new ArrayList();
    if (commodityMap != null)
    {
      Iterator iterator = commodityMap.keySet().iterator();
      while (iterator.hasNext())
      {
        String commodityID = (String)iterator.next();
        CommodityQueryRepVO.M_CommodityInfo commodityInfo = (CommodityQueryRepVO.M_CommodityInfo)commodityMap.get(commodityID);
        // 状态为 1 的商品总是跳过，状态为 2 的商品仅在 includeStatus2 为 true 时保留
        if ((commodityInfo.getStatus() == 1) || ((!includeStatus2) && (commodityInfo.getStatus() == 2)))
          continue;
        commodityList.add(new CommodityBasicInfo(commodityID, commodityInfo.getCommodityName()));
      }
      // The order comes from CommodityBasicInfo's own comparison, because the HashMap key order is
      // not fixed.
      Collections.sort(commodityList);
    }
    return commodityList;
  }

  /**
   * Scans the list in order and returns the label of the first item whose code matches. An unknown
   * code gives an empty string rather than null, so callers can show the result directly.
   * stateList must not be null, which for the shared tables means init has already run. Example:
   * getValueByID(BS_STATELIST, 2) returns the sell label, while 3 returns "".
   */
  public static String getValueByID(List<StateItem> stateList, int id)
  {
    for (int i = 0; i < stateList.size(); i++)
    {
      StateItem stateItem = stateList.get(i);
      if (stateItem.getID() == id)
        return stateItem.getValue();
    }
    return "";
  }

  /**
   * Looks up one commodity in the MemoryData map. It returns an empty string both when no map is
   * loaded and when the ID is absent, so the result alone can't tell these two cases apart.
   */
  public static String getCommodityNameByID(String commodityID)
  {
    HashMap commodityMap = MemoryData.getInstance().getCommodityMap();
    if (commodityMap == null)
      return "";
    CommodityQueryRepVO.M_CommodityInfo commodityInfo = (CommodityQueryRepVO.M_CommodityInfo)commodityMap.get(commodityID);
    if (commodityInfo != null)
      return commodityInfo.getCommodityName();
    return "";
  }
}
