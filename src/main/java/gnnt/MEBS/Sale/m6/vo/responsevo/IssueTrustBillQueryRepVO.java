/*
 * Holds the reply to a warehouse receipt query. RESULT gives the status code and message, and
 * RESULTLIST gives the TrustBillInfo records. Each record keeps strings and parses only the
 * available quantity, as an int, while the unit and creation time stay as text. TrustBillInfo
 * defines no ordering of its own.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @description:查询用户仓单信息请求response
 */
public class IssueTrustBillQueryRepVO extends RepVO
{
  private IssueTrustBillQueryResult RESULT;// 查询用户仓单信息结果
  private IssueTrustBillQueryResultList RESULTLIST;// 查询用户仓单信息结果集
  
  public IssueTrustBillQueryResult getResult()
  {
    return RESULT;
  }
  
  public IssueTrustBillQueryResultList getResultList()
  {
    return RESULTLIST;
  }
  
  public class IssueTrustBillQueryResult
  {
    private String MESSAGE;// 响应提示
    private String RETCODE;// 响应代码
    
    /**
     * @return retcode
     * @description:获取响应代码：0表示成功、其他失败
     */
    public long getRetcode()
    {
      return StrConvertTool.strToLong(RETCODE);
    }
    
    /**
     * @return retMessage
     * @description:获取响应提示
     */
    public String getRetMessage()
    {
      return MESSAGE;
    }
  }
  
  public class IssueTrustBillQueryResultList
  {
    private ArrayList<TrustBillInfo> REC;
    
    /**
     * @return
     * @description:获取查询用户仓单信息集合
     */
    public ArrayList<TrustBillInfo> getTrustBillInfoList()
    {
      return REC;
    }
  }
  
  /**
   * One receipt. Unlike the other record types in these responses, it does not implement
   * Comparable.
   */
  public class TrustBillInfo
  {
    private String BI;// 仓库订单号(仓单号)
    private String CQ;// 仓单可用量
    private String CT;// 仓单创建时间
    private String UT;// 仓单可用量单位
    
    /**
     * @return BillID
     * @description:获取仓库订单号(仓单号)
     */
    public String getBillID()
    {
      return BI;
    }
    
    /**
     * @return Quantity
     * @description:获取仓单可用量
     */
    public int getCommodityQTY()
    {
      // Parsed to int rather than double, unlike quantities elsewhere, and meant to be shown with
      // the unit from getUnit.
      return StrConvertTool.strToInt(CQ);
    }
    
    /**
     * @return
     * @description:获取仓单可用量单位
     */
    public String getUnit()
    {
      return UT;
    }
    
    /**
     * @return
     * @description:获取仓单创建时间
     */
    public String getCrateTime()
    {
      // The spelling getCrateTime is part of the method name, so callers must use it as written.
      return CT;
    }
  }
}
