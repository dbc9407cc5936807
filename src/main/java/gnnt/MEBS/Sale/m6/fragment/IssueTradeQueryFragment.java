/*
 * Lists the user's issue-sale trades and reloads under ISSUE_DATA_CHANGE. The request carries only
 * the user and session IDs. On reply, a negative retcode shows the server message; otherwise the
 * rows are sorted by M_TradeInfo's natural order and shown. convert fills a row, falling back to
 * the commodity ID when the name is empty and turning the buy/sell code into display text.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.adapter.ViewHolder;
import gnnt.MEBS.Sale.m6.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueTradeQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueTradeQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 发售成交记录（认购成交后发售数据变化，随之刷新）
 */
public class IssueTradeQueryFragment extends QueryListFragment<IssueTradeQueryRepVO.M_TradeInfo> {

    public static final String TAG = "IssueTradeQueryFragment";

    public IssueTradeQueryFragment() {
        // Built with ISSUE_DATA_CHANGE, the same refresh type the specified-placement lists use.
        super(R.layout.sm6_fragment_issue_trade_query, R.layout.sm6_item_issue_trade_query, ERefreshDataType.ISSUE_DATA_CHANGE);
    }

    @Override
    protected ReqVO getQueryReqVO() {
        IssueTradeQueryReqVO reqVO = new IssueTradeQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        return reqVO;
    }

    @Override
    protected void onReceiveRepVO(RepVO repVO) {
        // Other reply classes are dropped.
        if (repVO instanceof IssueTradeQueryRepVO) {
            IssueTradeQueryRepVO rep = (IssueTradeQueryRepVO) repVO;
            // A null result is taken as success; only a negative retcode yields the message with
            // no rows.
            if (rep.getResult() != null && rep.getResult().getRetcode() < 0) {
                showRows(rep.getResult().getRetMessage(), null);
                return;
            }
            // The rows come from getIssueInfoList; a null result list leaves rows null and skips
            // sorting.
            ArrayList<IssueTradeQueryRepVO.M_TradeInfo> rows = rep.getResultList() == null ? null : rep.getResultList().getIssueInfoList();
            // The sort works in place on the reply's list, using M_TradeInfo's compareTo.
            if (rows != null) {
                // 按成交号由新到旧
                Collections.sort(rows);
            }
            showRows(null, rows);
        }
    }

    @Override
    protected void convert(ViewHolder holder, IssueTradeQueryRepVO.M_TradeInfo info, int position) {
        // A null or empty name falls back to the commodity ID, so the name and ID views then show
        // the same text.
        String commodityName = TextUtils.isEmpty(info.getCommodityName()) ? info.getCommodityID() : info.getCommodityName();
        holder.setText(R.id.tv_commodity_name, CommonAdapter.getFormatResult(commodityName, Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
        holder.setText(R.id.tv_commodity_id, CommonAdapter.getFormatResult(info.getCommodityID(), Format.NONE));
        holder.setText(R.id.tv_trade_no, CommonAdapter.getFormatResult(info.getTradeNo(), Format.NONE));
        // The buy/sell value arrives as a string; it is converted with strToInt and then looked up
        // in BS_STATELIST for its display text.
        holder.setText(R.id.tv_buy_sell, CommonAdapter.getFormatResult(CommodityInfoUtil.getValueByID(CommodityInfoUtil.BS_STATELIST, StrConvertTool.strToInt(info.getBuySell())), Format.NONE));
        holder.setText(R.id.tv_trade_price, CommonAdapter.getFormatResult(info.getTradePrice(), Format.YUAN));
        // Quantity uses DOUBLE0; price, trade payment and fee use YUAN.
        holder.setText(R.id.tv_trade_qty, CommonAdapter.getFormatResult(info.getTradeQTY(), Format.DOUBLE0));
        holder.setText(R.id.tv_trade_time, CommonAdapter.getFormatResult(info.getTime(), Format.NONE));
        holder.setText(R.id.tv_apply_id, CommonAdapter.getFormatResult(info.getApplyID(), Format.NONE));
        holder.setText(R.id.tv_issue_plan_id, CommonAdapter.getFormatResult(info.getIssuePlanID(), Format.NONE));
        holder.setText(R.id.tv_trade_hk, CommonAdapter.getFormatResult(info.getTradeHK(), Format.YUAN));
        holder.setText(R.id.tv_fee, CommonAdapter.getFormatResult(info.getFee(), Format.YUAN));
        holder.setText(R.id.tv_start_date, CommonAdapter.getFormatResult(info.getStartDate(), Format.NONE));
        holder.setText(R.id.tv_end_date, CommonAdapter.getFormatResult(info.getEndDate(), Format.NONE));
    }
}
