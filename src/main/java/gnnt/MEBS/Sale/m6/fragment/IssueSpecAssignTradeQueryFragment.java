/*
 * Lists the user's specified-placement trades and reloads under ISSUE_DATA_CHANGE. getQueryReqVO
 * builds a request holding only the user and session IDs. onReceiveRepVO ignores other reply
 * classes, shows the server message when the retcode is negative, and otherwise orders the rows by
 * their natural order before handing them to showRows. convert writes one trade's fields into its
 * row.
 */
package gnnt.MEBS.Sale.m6.fragment;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.adapter.ViewHolder;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueSpecAssignTradeQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueSpecAssignTradeQueryRepVO;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 指定配售成交查询（配售确认后随之刷新）
 */
public class IssueSpecAssignTradeQueryFragment extends QueryListFragment<IssueSpecAssignTradeQueryRepVO.SpecAssignTradeInfo> {

    public static final String TAG = "IssueSpecAssignTradeQueryFragment";

    public IssueSpecAssignTradeQueryFragment() {
        // Shares ISSUE_DATA_CHANGE with the other issue lists, so one issue change reloads all of
        // them.
        super(R.layout.sm6_fragment_issue_spec_assign_trade_query, R.layout.sm6_item_issue_spec_assign_trade_query, ERefreshDataType.ISSUE_DATA_CHANGE);
    }

    @Override
    protected ReqVO getQueryReqVO() {
        IssueSpecAssignTradeQueryReqVO reqVO = new IssueSpecAssignTradeQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        return reqVO;
    }

    @Override
    protected void onReceiveRepVO(RepVO repVO) {
        // Only trade-query replies are handled; anything else falls through unchanged.
        if (repVO instanceof IssueSpecAssignTradeQueryRepVO) {
            IssueSpecAssignTradeQueryRepVO rep = (IssueSpecAssignTradeQueryRepVO) repVO;
            // A null result is treated as success; a negative retcode passes the message and null
            // rows.
            if (rep.getResult() != null && rep.getResult().getRetcode() < 0) {
                showRows(rep.getResult().getRetMessage(), null);
                return;
            }
            // When the result list is absent, rows stay null and no sort runs.
            ArrayList<IssueSpecAssignTradeQueryRepVO.SpecAssignTradeInfo> rows = rep.getResultList() == null ? null : rep.getResultList().getSpecAssignTradeInfoList();
            // The list inside the reply is sorted in place by the compareTo of
            // SpecAssignTradeInfo.
            if (rows != null) {
                // 由新到旧
                Collections.sort(rows);
            }
            showRows(null, rows);
        }
    }

    @Override
    protected void convert(ViewHolder holder, IssueSpecAssignTradeQueryRepVO.SpecAssignTradeInfo info, int position) {
        // Trade price, payment and fee are formatted as YUAN and quantity as DOUBLE0; the
        // remaining text fields use NONE.
        holder.setText(R.id.tv_commodity_name, CommonAdapter.getFormatResult(info.getCommodityName(), Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
        holder.setText(R.id.tv_commodity_id, CommonAdapter.getFormatResult(info.getCommodityID(), Format.NONE));
        holder.setText(R.id.tv_trade_no, CommonAdapter.getFormatResult(info.getTradeNO(), Format.NONE));
        holder.setText(R.id.tv_trade_price, CommonAdapter.getFormatResult(info.getTradePrice(), Format.YUAN));
        holder.setText(R.id.tv_trade_qty, CommonAdapter.getFormatResult(info.getTradeQuantity(), Format.DOUBLE0));
        holder.setText(R.id.tv_trade_time, CommonAdapter.getFormatResult(info.getTradeTime(), Format.NONE));
        holder.setText(R.id.tv_assign_id, CommonAdapter.getFormatResult(info.getAssignID(), Format.NONE));
        holder.setText(R.id.tv_assign_plan_id, CommonAdapter.getFormatResult(info.getAssignPlanID(), Format.NONE));
        holder.setText(R.id.tv_trade_hk, CommonAdapter.getFormatResult(info.getTradePayment(), Format.YUAN));
        holder.setText(R.id.tv_fee, CommonAdapter.getFormatResult(info.getFee(), Format.YUAN));
        holder.setText(R.id.tv_start_date, CommonAdapter.getFormatResult(info.getStartDate(), Format.NONE));
        holder.setText(R.id.tv_end_date, CommonAdapter.getFormatResult(info.getEndDate(), Format.NONE));
    }
}
