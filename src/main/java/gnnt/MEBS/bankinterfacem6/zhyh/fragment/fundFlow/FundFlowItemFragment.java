/*
 * Shows the fund-flow records of one fund pool in a pull-to-refresh list; the pool's name and id
 * arrive in the arguments bundle. Records are fetched page by page with a cursor, mQueryPageIndex.
 * It starts at "0" and, after each successful non-empty page, becomes the FID of the last record
 * received. Pulling down resets the cursor and rebuilds the list; pulling up appends the next
 * page. Each reply is turned into display-ready FundFlowVO rows in mFundFlowVOs, which
 * FundFlowsAdapter reads directly.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.fundFlow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.StrConvertUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.view.DoubleTextView;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.FundsFlowQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsFlowQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 出入金界面，资金流水子页面
 */

public class FundFlowItemFragment extends BaseFragment {
    public static final String BUNDLE_FUND_NAME="bundle_fund_name";
    public static final String BUNDLE_FUND_ID="bundle_fund_id";
    /**
     * Paging cursor sent as the request's FID; "0" asks for the first page, and each successful
     * non-empty reply moves it to the last record's FID.
     */
    private String mQueryPageIndex="0";
    private LinearLayout mLlListEmpty;
    private PullToRefreshListView mLvRegestRefresh;
    private FundFlowsAdapter mFundFlowsAdapter;
    /**
     * Rows backing the adapter; cleared only on a first-page load and appended to on every
     * successful reply.
     */
    private List<FundFlowVO> mFundFlowVOs=new ArrayList<>();
    private String mFundNm;
    private String mFundId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null if no bundle was set, so this fragment must be created with
        // one, as FrameFundSysFlowFragment does.
        Bundle arguments = getArguments();
        mFundNm = arguments.getString(FundFlowItemFragment.BUNDLE_FUND_NAME);
        mFundId = arguments.getString(FundFlowItemFragment.BUNDLE_FUND_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m6b_fund_flow_main_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Views are bound first because the reply handler uses the list view, the adapter and the
        // empty view.
        loadData();
    }
    private void loadData() {
        loadFundData(true,true,mQueryPageIndex);
    }

    /**
     * isFirst chooses between replacing and appending rows, and decides whether the empty view is
     * updated; queryPageIndex is the cursor captured for this request.
     */
    private void loadFundData(final boolean isShowDialog, final boolean isFirst, final String queryPageIndex){
        new PostThread(this,false,true) {
            @Override
            protected ReqVO runOnPost() {
                FundsFlowQueryReqVO fundsFlowQueryReqVO=new FundsFlowQueryReqVO();
                fundsFlowQueryReqVO.setUserId(MemoryData.getInstance().getUserId());
                fundsFlowQueryReqVO.setSF("FID");
                fundsFlowQueryReqVO.setISD("1");
                // Limits the query to this tab's pool, using the id from the arguments.
                fundsFlowQueryReqVO.setFPI(mFundId);
                fundsFlowQueryReqVO.setSI(MemoryData.getInstance().getSessionId());
                fundsFlowQueryReqVO.setRC("20");
                // The cursor goes out in FID, and the last reply record's FID becomes the next
                // cursor.
                fundsFlowQueryReqVO.setFID(queryPageIndex);
                return fundsFlowQueryReqVO;
            }

            @Override
            protected void runOnUI(RepVO rep, ReqVO req) {
                // Stops the pull indicator before anything else, so it ends on both success and
                // failure.
                mLvRegestRefresh.onRefreshComplete();
                FundsFlowQueryRepVO fundsFlowQueryRepVO= (FundsFlowQueryRepVO) rep;
                if (fundsFlowQueryRepVO.getResult().getRetcode()>=0){
                    if(isFirst){
                        // The first load or a pull-down replaces all rows; a pull-up keeps them
                        // and appends.
                        mFundFlowVOs.clear();
                    }
                    ArrayList<FundsFlowQueryRepVO.FundsFlowQueryInfo> fqis = fundsFlowQueryRepVO.getResultList().getREC();
                    if (fqis!=null&&fqis.size()>0){
                        for (FundsFlowQueryRepVO.FundsFlowQueryInfo queryInfo:fqis){
                            FundFlowVO flowVO=new FundFlowVO();
                            flowVO.recordId=queryInfo.getFID();
                            flowVO.digestId=queryInfo.getSN();
                            flowVO.digestNm= queryInfo.getSNA();
                            // The three amounts pass through StrConvertUtil.fmtDoublen before
                            // display; the record id, digest fields and date are shown as
                            // received.
                            flowVO.accrual= StrConvertUtil.fmtDoublen(queryInfo.getAccrual());
                            flowVO.fundBalance=StrConvertUtil.fmtDoublen(queryInfo.getFundBalance());
                            flowVO.additionMoney=StrConvertUtil.fmtDoublen(queryInfo.getAdditionMoney());
                            flowVO.date=queryInfo.getCreateDate();
                            mFundFlowVOs.add(flowVO);
                        }
                        if (fqis.size()>0){
                            // Example: a page whose last record has FID 87 makes the next pull-up
                            // send 87. An empty page leaves the cursor unchanged, so the next
                            // pull-up sends the same value again.
                            mQueryPageIndex=fqis.get(fqis.size()-1).getFID();
                        }
                    }
                    // Also after an empty first page, whose reload has just cleared the rows.
                    mFundFlowsAdapter.notifyDataSetChanged();
                    // The empty view is only set on first-page loads; a pull-up never shows or
                    // hides it.
                    if (isFirst){
                        if (mFundFlowVOs.size()>0){
                            mLlListEmpty.setVisibility(View.GONE);
                        }else{
                            mLlListEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    GnntLog.e(tag,"获取资金流水失败");
                    // On failure the rows and cursor stay as they were, and the server message is
                    // shown in a one-button dialog.
                    DialogUtil.showDialog(getActivity(),fundsFlowQueryRepVO.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                }
            }
        };
    }

    /**
     * One list row held as strings ready for the text views, so getView does no formatting.
     */
    private class FundFlowVO{
        private String recordId;
        private String digestId;
        private String digestNm;
        private String accrual;
        private String fundBalance;
        private String additionMoney;
        private String date;
    }

    private void bindViews(View view) {
        mLlListEmpty = (LinearLayout)view.findViewById(R.id.m6b_ll_empty);
        mLvRegestRefresh = (PullToRefreshListView)view.findViewById(R.id.m6b_lv_found_refresh);
        // BOTH enables pull-down to reload from the start and pull-up to load the next page.
        mLvRegestRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mFundFlowsAdapter = new FundFlowsAdapter();
        mLvRegestRefresh.setAdapter(mFundFlowsAdapter);
        mLvRegestRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 这里加载提交0..
                mQueryPageIndex="0";
                // isFirst true clears the rows when the reply arrives, so the list is rebuilt from
                // the first page.
                loadFundData(true,true,mQueryPageIndex);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Appends the page after the current cursor without touching the empty view.
                loadFundData(false,false,mQueryPageIndex);
            }
        });
    }

    private class FundFlowsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mFundFlowVOs.size();
        }

        @Override
        public Object getItem(int position) {
            return mFundFlowVOs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, which shift whenever a reload replaces the rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when the list has none to recycle; its holder is stored
            // as the tag so recycled rows skip findViewById.
            if (convertView==null){
                holder=new ViewHolder();
                convertView=LayoutInflater.from(getActivity()).inflate(R.layout.m6b_fund_flow_item_layout,parent,false);
                holder.m6b_dtv_record = ((DoubleTextView)convertView.findViewById(R.id.m6b_dtv_record));
                holder.m6b_dtv_digest_id = (DoubleTextView)convertView.findViewById(R.id.m6b_dtv_digest_id);
                holder.m6b_dtv_digest_nm = (DoubleTextView)convertView.findViewById(R.id.m6b_dtv_digest_nm);
                holder.m6_dtv_accrual = (DoubleTextView)convertView.findViewById(R.id.m6_dtv_accrual);
                holder.m6_dtv_balance = (DoubleTextView)convertView.findViewById(R.id.m6_dtv_balance);
                holder.m6_dtv_addition_money = (DoubleTextView)convertView.findViewById(R.id.m6_dtv_addition_money);
                holder.m6_dtv_date = (TextView) convertView.findViewById(R.id.m6_dtv_date);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            holder.m6b_dtv_record.setText(mFundFlowVOs.get(position).recordId);
            holder.m6b_dtv_digest_id.setText(mFundFlowVOs.get(position).digestId);
            holder.m6b_dtv_digest_nm.setText((mFundFlowVOs.get(position).digestNm));
            holder.m6_dtv_accrual.setText(mFundFlowVOs.get(position).accrual);
            holder.m6_dtv_balance.setText(mFundFlowVOs.get(position).fundBalance);
            holder.m6_dtv_addition_money.setText(mFundFlowVOs.get(position).additionMoney);
            holder.m6_dtv_date.setText(mFundFlowVOs.get(position).date);;
            return convertView;
        }

        private class ViewHolder{
            private DoubleTextView m6b_dtv_record;
            private DoubleTextView m6b_dtv_digest_id;
            private DoubleTextView m6b_dtv_digest_nm;
            private DoubleTextView m6_dtv_accrual;
            private DoubleTextView m6_dtv_balance;
            private DoubleTextView m6_dtv_addition_money;
            private TextView m6_dtv_date;
        }
    }
}
