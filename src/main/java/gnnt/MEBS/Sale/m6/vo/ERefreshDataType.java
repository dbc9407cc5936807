/*
 * Kinds of refresh event: a general refresh or show, or the data set that changed.
 */
package gnnt.MEBS.Sale.m6.vo;

public enum ERefreshDataType
{
  REFRESH,  SHOW,
  TRADE_DATA_CHANGE,  ISSUE_DATA_CHANGE,
  DELIVERY_DATA_CHANGE,  TRANSFER_DATA_CHANGE,
  BILL_DATA_CHANGE;

  private ERefreshDataType() {}
}
