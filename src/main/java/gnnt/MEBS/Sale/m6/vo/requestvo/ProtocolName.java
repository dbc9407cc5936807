/*
 * String constants naming protocols; a request class's setProtocolName stores one such value in
 * protocolName. Most constants are named exactly after their values, but some are not, so search
 * by value when mapping a protocol string back to its constant. SubmitSumReqVO reads submit_num
 * from here, while classes such as TradeQueryReqVO write the same literal themselves, so editing a
 * value here does not change them.
 */
package gnnt.MEBS.Sale.m6.vo.requestvo;

/**
 * Holds only static final constants and no state, so it is read through the class name, as in
 * ProtocolName.submit_num.
 */
public class ProtocolName
{
  public static final String order = "order";
  public static final String order_list_query = "order_list_query";
  public static final String my_order_query = "my_order_query";
  /**
   * my_pending_order_query matches the literal that PendingOrderQueryReqVO writes itself.
   */
  public static final String my_pending_order_query = "my_pending_order_query";
  public static final String trust_purchase_maxqty_query = "trust_purchase_maxqty_query";
  public static final String trust_purchase = "trust_purchase";
  public static final String trust_deletepurchase = "trust_deletepurchase";
  public static final String issue_trustplan_query = "issue_trustplan_query";
  public static final String issue_trust_bill_query = "issue_trust_bill_query";
  /**
   * Name and value differ: tradequery holds "trade_query".
   */
  public static final String tradequery = "trade_query";
  public static final String trade_sum_query = "trade_sum_query";
  public static final String order_wd = "order_wd";
  public static final String warehouse_query = "warehouse_query";
  public static final String issue_warehouse_query = "issue_warehouse_query";
  public static final String commodity_query = "commodity_query";
  public static final String sell_commodity_query = "sell_commodity_query";
  public static final String pendingstyle_query = "pendingstyle_query";
  public static final String firm_info = "firm_info";
  public static final String firm_sum_info = "firm_sum_info";
  /**
   * holdpositionbyprice holds "holddetail_query", a value that does not follow from the constant's
   * name.
   */
  public static final String holdpositionbyprice = "holddetail_query";
  /**
   * holding_query holds "hold_query", which is shorter than its name.
   */
  public static final String holding_query = "hold_query";
  public static final String commodity_data_query = "commodity_data_query";
  /**
   * systime_query and sysstatus_query are also the values that SysTimeQueryReqVO and
   * SysStatusQueryReqVO write as literals.
   */
  public static final String systime_query = "systime_query";
  public static final String issueget_labelled = "issueget_labelled";
  public static final String issue_apply = "issue_apply";
  public static final String issue_apply_query = "issue_apply_query";
  public static final String trusttrade_query = "trusttrade_query";
  public static final String issue_trade_query = "issue_trade_query";
  public static final String issue_delivery_apply = "issue_delivery_apply";
  public static final String issue_delivery_query = "issue_delivery_query";
  public static final String issue_delivery_revoke = "issue_delivery_revoke";
  public static final String issue_delivery_sure = "issue_delivery_sure";
  public static final String commodity_hisprice_query = "commodity_hisprice_query";
  /**
   * The value drops underscores that the name has: "query_buyorsell_quantity" is the string
   * QueryBuyOrSellQuantityReqVO writes.
   */
  public static final String query_buy_or_sell_quantity = "query_buyorsell_quantity";
  /**
   * issueCommodity maps to "issue_commodity_query".
   */
  public static final String issueCommodity = "issue_commodity_query";
  public static final String trust_commodity_query = "trust_commodity_query";
  public static final String issueget_interval_num = "issueget_interval_num";
  public static final String issueget_selectnum = "issueget_selectnum";
  public static final String sysstatus_query = "sysstatus_query";
  public static final String issue_transfer_apply = "issue_transfer_apply";
  public static final String issue_transfer_query = "issue_transfer_query";
  public static final String issue_transfer_revoke = "issue_transfer_revoke";
  public static final String issue_transfer_sure = "issue_transfer_sure";
  public static final String issue_verifycode_apply = "issue_verifycode_apply";
  public static final String issue_trustapply_query = "issue_trustapply_query";
  public static final String issue_trustapply_revoke = "issue_trustapply_revoke";
  public static final String issue_trust_apply = "issue_trust_apply";
  public static final String issue_radiotrade_query = "issue_radiotrade_query";
  public static final String issue_ratioassign_sure = "issue_ratioassign_sure";
  public static final String issue_ratioassign_query = "issue_ratioassign_query";
  public static final String issue_purchase_maxqty_query = "issue_purchase_maxqty_query";
  /**
   * As a compile-time constant, submit_num is inlined into SubmitSumReqVO, so a changed value
   * reaches that class only when it is recompiled too.
   */
  public static final String submit_num = "submit_num";
  public static final String issue_deletepurchase = "issue_deletepurchase";
  public static final String issue_enable_delivery_query = "issue_enable_delivery_query";
  public static final String issue_enable_transfer_query = "issue_enable_transfer_query";
  /**
   * The same "issue_transfer_fund_apply" string is what TransferFundQueryReqVO stores.
   */
  public static final String issue_delivery_fund_apply = "issue_delivery_fund_apply";
  public static final String issue_transfer_fund_apply = "issue_transfer_fund_apply";
  /**
   * The issue_ prefix of the name is absent from the value "specassign_confirm".
   */
  public static final String issue_specassign_confirm = "specassign_confirm";
  public static final String issue_specassign_trade_query = "issue_specassign_trade_query";
  public static final String issue_specassign_order_query = "issue_specassign_order_query";
  /**
   * The value "specassignupload_query" shares little with the constant's name.
   */
  public static final String issue_specassign_confirm_query = "specassignupload_query";
  public static final String issue_ratioassign_maxqty_query = "issue_ratioassign_maxqty_query";
  public static final String trust_purchaseorder_query = "trust_purchaseorder_query";
  /**
   * The three hold_to_score constants drop underscores in their values; this one holds
   * "holdtoscorefee_query".
   */
  public static final String hold_to_score = "holdtoscorefee_query";
  public static final String hold_to_score_query = "holdtoscore_query";
  public static final String hold_to_score_apply = "holdtoscore_apply";
}
