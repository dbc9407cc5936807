/*
 * Holds the reply to a trust subscription plan query. RESULT gives the status code and message,
 * and RESULTLIST gives the TrustPlanInfo records. Each plan stores strings and parses its fee
 * ratio, minimum price, quantity ratio and overdue fine ratio to double on read. Unlike the other
 * records in these responses, plans sort by plan ID in ascending order, and a null argument
 * compares as equal.
 */
package gnnt.MEBS.Sale.m6.vo.responsevo;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @description:查询委托申购计划请求response
 */
public class IssueTrustPlanQueryRepVO extends RepVO
{
  private IssueTrustPlanQueryResult RESULT;// 查询委托申购计划结果
  private IssueTrustPlanQueryResultList RESULTLIST;// 查询委托申购计划结果集
  
  public IssueTrustPlanQueryResult getResult()
  {
    return RESULT;
  }
  
  public IssueTrustPlanQueryResultList getResultList()
  {
    return RESULTLIST;
  }
  
  public class IssueTrustPlanQueryResult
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
  
  public class IssueTrustPlanQueryResultList
  {
    /**
     * This list is null until the response fills it, and the getter below returns the list itself.
     */
    private ArrayList<TrustPlanInfo> REC;
    
    /**
     * @return
     * @description:获取查询委托申购计划集合
     */
    public ArrayList<TrustPlanInfo> getTrustPlanInfoList()
    {
      return REC;
    }
  }
  
  public class TrustPlanInfo implements Comparable<TrustPlanInfo>
  {
    private String COI;// 商品编号
    private String CON;// 商品名称(商品种类)
    private String ED;// 申购截止日期
    private String FR;// 手续费比例
    private String OFD;// 逾期罚款日期
    private String OFR;// 逾期罚款比例
    private String SD;// 申购开始日期
    private String TP;// 申报最低价
    private String TPI;// 委托申购编号
    private String TPR;// 申报量与商品可用量比例控制
    
    /**
     * @return TrustPlanID
     * @description:获取委托申购编号
     */
    public String getTrustPlanID()
    {
      return TPI;
    }
    
    /**
     * @return CommodityID
     * @description:获取商品编号
     */
    public String getCommodityID()
    {
      return COI;
    }
    
    /**
     * @return CommodityName
     * @description:获取商品名称(商品种类)
     */
    public String getCommodityName()
    {
      return CON;
    }
    
    /**
     * @return
     * @description:获取申购开始日期
     */
    public String getStartDate()
    {
      return SD;
    }
    
    /**
     * @return Date
     * @description:获取申购截止日期
     */
    public String getEndDate()
    {
      return ED;
    }
    
    /**
     * @return Ratio
     * @description:获取手续费比例
     */
    public double getFeeRatio()
    {
      return StrConvertTool.strToDouble(FR);
    }
    
    /**
     * @return Price
     * @description:获取申报最低价
     */
    public double getTrustPrice()
    {
      return StrConvertTool.strToDouble(TP);
    }
    
    /**
     * @return Ratio
     * @description:获取申报量与商品可用量比例控制
     */
    public double getForPurchaseRatio()
    {
      // Per its field comment, this is a ratio limiting declared quantity against available
      // quantity. It is returned as parsed, and this class applies no limit itself.
      return StrConvertTool.strToDouble(TPR);
    }
    
    /**
     * @return Ratio
     * @description:获取逾期罚款比例
     */
    public double getOverdueFineRatio()
    {
      return StrConvertTool.strToDouble(OFR);
    }
    
    /**
     * @return Date
     * @description:获取逾期罚款日期
     */
    public String getOverdueFineDate()
    {
      return OFD;
    }
    
    @Override
    public int compareTo(TrustPlanInfo o)
    {
      // A null argument falls through to return 0, so it is treated as equal rather than causing
      // an exception.
      if(o != null)
      {
        // Sorts in ascending order by plan ID. With this at 3 and o at 7, the method returns -1,
        // so this sorts first; equal IDs return 0, and a smaller o returns 1. Both IDs must parse
        // as long integers, or Long.parseLong throws NumberFormatException.
        if(Long.parseLong(o.getTrustPlanID()) > Long.parseLong(this.getTrustPlanID()))
        {
          return -1;
        }
        else if(Long.parseLong(o.getTrustPlanID()) == Long.parseLong(this.getTrustPlanID()))
        {
          return 0;
        }
        return 1;
      }
      return 0;
    }
  }
}
