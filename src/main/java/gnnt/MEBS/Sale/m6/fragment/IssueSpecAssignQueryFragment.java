/*
 * Lists the user's specified-placement orders and reloads under ISSUE_DATA_CHANGE. getQueryReqVO
 * sends only the user and session IDs. onReceiveRepVO shows the server message on a negative
 * retcode; otherwise it sorts the returned rows by their own natural order before showing them.
 * convert fills one row view.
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
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueSpecAssignOrderQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueSpecAssignOrderQueryRepVO;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 指定配售申请查询（配售确认后配售数据变化，随之刷新）
 */
public class IssueSpecAssignQueryFragment extends QueryListFragment<IssueSpecAssignOrderQueryRepVO.SpecAssignOrderInfo> {

    public static final String TAG = "IssueSpecAssignQueryFragment";

    public IssueSpecAssignQueryFragment() {
        // Uses ISSUE_DATA_CHANGE as its refresh type, so it follows issue data changes rather than
        // delivery or trade changes.
        super(R.layout.sm6_fragment_issue_spec_assign_query, R.layout.sm6_item_issue_spec_assign_query, ERefreshDataType.ISSUE_DATA_CHANGE);
    }

    @Override
    protected ReqVO getQueryReqVO() {
        IssueSpecAssignOrderQueryReqVO reqVO = new IssueSpecAssignOrderQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        return reqVO;
    }

    @Override
    protected void onReceiveRepVO(RepVO repVO) {
        // Replies of any other class are ignored.
        if (repVO instanceof IssueSpecAssignOrderQueryRepVO) {
            IssueSpecAssignOrderQueryRepVO rep = (IssueSpecAssignOrderQueryRepVO) repVO;
            // A null result counts as success; only a negative retcode shows the message with no
            // rows.
            if (rep.getResult() != null && rep.getResult().getRetcode() < 0) {
                showRows(rep.getResult().getRetMessage(), null);
                return;
            }
            // A null result list gives null rows, and the sort is skipped.
            ArrayList<IssueSpecAssignOrderQueryRepVO.SpecAssignOrderInfo> rows = rep.getResultList() == null ? null : rep.getResultList().getSpecAssignOrderInfoList();
            // Sorts the reply's own list in place, using the compareTo that SpecAssignOrderInfo
            // defines.
            if (rows != null) {
                // 由新到旧
                Collections.sort(rows);
            }
            showRows(null, rows);
        }
    }

    @Override
    protected void convert(ViewHolder holder, IssueSpecAssignOrderQueryRepVO.SpecAssignOrderInfo info, int position) {
        // Quantity uses DOUBLE0, while price and the frozen payment and fee use YUAN; IDs, times
        // and dates are shown as they are.
        holder.setText(R.id.tv_commodity_name, CommonAdapter.getFormatResult(info.getCommodityName(), Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
        holder.setText(R.id.tv_commodity_id, CommonAdapter.getFormatResult(info.getCommodityID(), Format.NONE));
        holder.setText(R.id.tv_assign_id, CommonAdapter.getFormatResult(info.getAssignID(), Format.NONE));
        holder.setText(R.id.tv_assign_plan_id, CommonAdapter.getFormatResult(info.getAssignPlanID(), Format.NONE));
        holder.setText(R.id.tv_assign_price, CommonAdapter.getFormatResult(info.getPrice(), Format.YUAN));
        holder.setText(R.id.tv_assign_qty, CommonAdapter.getFormatResult(info.getAssignQTY(), Format.DOUBLE0));
        holder.setText(R.id.tv_create_time, CommonAdapter.getFormatResult(info.getCreateTime(), Format.NONE));
        holder.setText(R.id.tv_frozen_hk, CommonAdapter.getFormatResult(info.getFrozenAssignPayment(), Format.YUAN));
        holder.setText(R.id.tv_frozen_fee, CommonAdapter.getFormatResult(info.getFrozenAssignFee(), Format.YUAN));
        holder.setText(R.id.tv_start_date, CommonAdapter.getFormatResult(info.getStartDate(), Format.NONE));
        holder.setText(R.id.tv_end_date, CommonAdapter.getFormatResult(info.getEndDate(), Format.NONE));
    }
}
