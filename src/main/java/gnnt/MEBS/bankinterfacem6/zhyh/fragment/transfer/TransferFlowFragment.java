/*
 * Shows a paged list of fund transfer flow records between a start and an end date that the user
 * picks. Tapping the query icon checks the dates, resets the page cursor to "0" and calls
 * queryFlow with progress, which replaces the list and switches between the empty view and the
 * list. Pulling up from the end of the list calls queryFlow without progress, which appends the
 * next page. The request is built on a PostThread from the date TextViews, user and session data
 * from MemoryData, a page size of 20 and mQueryPageIndex. Each response fills mFlowTransferVOs,
 * which the adapter reads directly. Dates live as "yyyy-M-d" text in the TextViews, and initDate,
 * dateSelect and dateVerify all depend on that format.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.transfer;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.log.OutPutStackTrace;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.StateConvertUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.StrConvertUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.ToastUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.view.DoubleTextView;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.TransferFundsflowQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.TransferFundsflowQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransferFlowFragment extends BaseFragment {
    private LinearLayout mLlListEmpty;
    private LinearLayout mLlDate;
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private ImageView mIvQuery;
    private PullToRefreshListView mLvTransterRefresh;
    private List<FlowTransferVO> mFlowTransferVOs = new ArrayList<>();
    private TransferFlowAdapter mTransferFlowAdapter;
    private String mToday;
    /**
     * Cursor sent as ION in each request. It starts at "0" and is reset to "0" by every new query.
     * After each non-empty response it takes the ION of the last record received, which becomes
     * the start position of the next pull-up query.
     */
    private String mQueryPageIndex = "0";


    public TransferFlowFragment(){
        pagerTitle = "流水查询";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m6b_transfer_flow_main_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run before initDate, because initDate writes into the date TextViews that
        // bindViews looks up.
        bindViews(view);
        initDate();
        mTransferFlowAdapter = new TransferFlowAdapter();
        // Only pulling up at the bottom fires a refresh, and that refresh loads the next page
        // rather than reloading from the top.
        mLvTransterRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvTransterRefresh.setAdapter(mTransferFlowAdapter);
        mLvTransterRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Passing false means no progress is shown and the page is appended to the current
                // rows, and the empty-view state is left as it is.
                queryFlow(false, mQueryPageIndex);
            }
        });
    }

    /**
     * 初始化日期为当前日期
     */
    private void initDate() {
        // Months and days are not zero-padded, which matches the text onDateSet writes and the
        // pattern dateVerify parses.
        mToday = new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(new Date());
        mTvStartDate.setText(mToday);
        mTvEndDate.setText(mToday);
    }

    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        mLlListEmpty = (LinearLayout) view.findViewById(R.id.m6b_ll_empty);
        mLlDate = (LinearLayout) view.findViewById(R.id.m6b_ll_date);
        mTvStartDate = (TextView) view.findViewById(R.id.m6b_tv_start_date);
        mTvEndDate = (TextView) view.findViewById(R.id.m6b_tv_end_date);
        mIvQuery = (ImageView) view.findViewById(R.id.m6b_iv_query);
        mLvTransterRefresh = (PullToRefreshListView) view.findViewById(R.id.m6b_lv_transter_refresh);

        mTvStartDate.setOnClickListener(onViewClickListener);
        mTvEndDate.setOnClickListener(onViewClickListener);
        mIvQuery.setOnClickListener(onViewClickListener);
    }

    /**
     * isDisplayProgress also marks a first-page query: when true the list is cleared and the empty
     * view is re-evaluated; when false rows are appended.
     */
    private void queryFlow(final boolean isDisplayProgress, final String queryPageIndex) {
        new PostThread(this, isDisplayProgress, true) {
            @Override
            protected ReqVO runOnPost() {
                TransferFundsflowQueryReqVO reqVO = new TransferFundsflowQueryReqVO();
                reqVO.setUserId(MemoryData.getInstance().getUserId());
                // Dates are sent exactly as shown in the TextViews, in the "yyyy-M-d" form.
                reqVO.setStartDate(mTvStartDate.getText().toString());
                reqVO.setEndDate(mTvEndDate.getText().toString());
                reqVO.setSI(MemoryData.getInstance().getSessionId());
                reqVO.setRC("20");//查询条数
                reqVO.setION(queryPageIndex);//查询开始位置
                return reqVO;
            }

            /**
             * 处理流水查询结果
             */
            @Override
            protected void runOnUI(RepVO repVO, ReqVO reqVO) {
                //停止刷新
                mLvTransterRefresh.onRefreshComplete();
                TransferFundsflowQueryRepVO transferFundsflowQueryRepVO = (TransferFundsflowQueryRepVO) repVO;
                // A non-negative retcode counts as success; a negative one shows the server
                // message in a dialog instead.
                if (transferFundsflowQueryRepVO.getResult().getRetcode() >= 0) {
                    if (isDisplayProgress) {
                        // Clearing only on a first-page query lets pull-up pages accumulate on top
                        // of earlier ones.
                        mFlowTransferVOs.clear();
                    }
                    ArrayList<TransferFundsflowQueryRepVO.TransferFundsflowInfo> recordList = transferFundsflowQueryRepVO.getResultList().getREC();
                    // A query that matches nothing has no REC: read it as no rows.
                    if (recordList == null) recordList = new ArrayList<>();
                    for (TransferFundsflowQueryRepVO.TransferFundsflowInfo re : recordList) {
                        FlowTransferVO flowTransferVO = new FlowTransferVO();
                        flowTransferVO.record = re.getION();
                        flowTransferVO.state = re.getState();
                        flowTransferVO.money = re.getTM();
                        flowTransferVO.outSys = StateConvertUtil.convertFundSysCode2Nm(re.getOutSys());
                        flowTransferVO.outPerson = re.getOB();
                        flowTransferVO.date = re.getTT();
                        flowTransferVO.inSys = StateConvertUtil.convertFundSysCode2Nm(re.getInSys());
                        flowTransferVO.inPerson = re.getIB();
                        flowTransferVO.oppesonType = re.getOperPersonTypeNm();
                        flowTransferVO.oppesonNm = re.getOperPerson();
                        mFlowTransferVOs.add(flowTransferVO);
                    }
                    // An empty page leaves the cursor unchanged, so the next pull-up asks for the
                    // same position again.
                    if (recordList.size() > 0) {
                        //获取结束位置作为下一次查询的开始位置
                        mQueryPageIndex = recordList.get(recordList.size() - 1).getION();
                    }
                    mTransferFlowAdapter.notifyDataSetChanged();
                    // The empty view is toggled only for a first-page query, so an empty later
                    // page never hides rows that are already shown.
                    if (isDisplayProgress) { //是不是第一次加载数据
                        if (mFlowTransferVOs.size() > 0) {
                            mLlListEmpty.setVisibility(View.GONE);
                            mLvTransterRefresh.setVisibility(View.VISIBLE);
                        } else {
                            mLlListEmpty.setVisibility(View.VISIBLE);
                            mLvTransterRefresh.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On failure the list and the cursor stay as they were; the refresh indicator
                    // was already stopped at the start of runOnUI.
                    DialogUtil.showDialog(getActivity(), transferFundsflowQueryRepVO.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                    GnntLog.e(tag, "划转流水协议调用失败");
                }
            }
        };
    }


    /**
     * Display row for one flow record. outSys and inSys already hold names converted by
     * StateConvertUtil, while money stays raw and is formatted only in getView.
     */
    private class FlowTransferVO {
        public String record;
        public String state;
        public String money;
        public String outSys;
        public String outPerson;
        public String date;
        public String inSys;
        public String inPerson;
        public String oppesonType;
        public String oppesonNm;
    }

    /**
     * Reads mFlowTransferVOs directly rather than a copy, so every change to that list must be
     * followed by notifyDataSetChanged, as runOnUI does.
     */
    private class TransferFlowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFlowTransferVOs.size();
        }

        @Override
        public Object getItem(int position) {
            return mFlowTransferVOs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since records carry no numeric key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh row is inflated and its views looked up once, then stored as the tag. A
            // recycled convertView reuses the stored holder and skips the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.m6b_transfer_flow_item_layout, null);
                holder.m6b_dtv_record = (DoubleTextView) convertView.findViewById(R.id.m6b_dtv_record);
                holder.m6b_dtv_state = (DoubleTextView) convertView.findViewById(R.id.m6b_dtv_state);
                holder.m6b_dtv_money = (DoubleTextView) convertView.findViewById(R.id.m6b_dtv_money);
                holder.m6_dtv_out_sys = (DoubleTextView) convertView.findViewById(R.id.m6_dtv_out_sys);
                holder.m6_dtv_out_person = (DoubleTextView) convertView.findViewById(R.id.m6_dtv_out_person);
                holder.m6_dtv_out_date = (TextView) convertView.findViewById(R.id.m6_dtv_out_date);
                holder.m6_dtv_in_sys = (DoubleTextView) convertView.findViewById(R.id.m6_dtv_in_sys);
                holder.m6_dtv_in_person = (DoubleTextView) convertView.findViewById(R.id.m6_dtv_in_person);
                holder.m6_dtv_transflow_oppeson_type = (DoubleTextView) convertView.findViewById(R.id.m6_dtv_transflow_oppeson_type);
                holder.m6_dtv_transflow_oppeson_nm = (DoubleTextView) convertView.findViewById(R.id.m6_dtv_transflow_oppeson_nm);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.m6b_dtv_record.setText(mFlowTransferVOs.get(position).record);
            holder.m6b_dtv_state.setText(mFlowTransferVOs.get(position).state);
            // The raw money string is formatted through StrConvertUtil.fmtDoublen each time the
            // row is bound.
            holder.m6b_dtv_money.setText(StrConvertUtil.fmtDoublen(mFlowTransferVOs.get(position).money));
            holder.m6_dtv_out_sys.setText(mFlowTransferVOs.get(position).outSys);
            holder.m6_dtv_out_person.setText(mFlowTransferVOs.get(position).outPerson);
            holder.m6_dtv_out_date.setText(mFlowTransferVOs.get(position).date);
            holder.m6_dtv_in_sys.setText(mFlowTransferVOs.get(position).inSys);
            holder.m6_dtv_in_person.setText(mFlowTransferVOs.get(position).inPerson);
            holder.m6_dtv_transflow_oppeson_type.setText(mFlowTransferVOs.get(position).oppesonType);
            holder.m6_dtv_transflow_oppeson_nm.setText(mFlowTransferVOs.get(position).oppesonNm);
            return convertView;
        }

        private class ViewHolder {
            DoubleTextView m6b_dtv_record;
            DoubleTextView m6b_dtv_state;
            DoubleTextView m6b_dtv_money;
            DoubleTextView m6_dtv_out_sys;
            DoubleTextView m6_dtv_out_person;
            TextView m6_dtv_out_date;
            DoubleTextView m6_dtv_in_sys;
            DoubleTextView m6_dtv_in_person;
            DoubleTextView m6_dtv_transflow_oppeson_type;
            DoubleTextView m6_dtv_transflow_oppeson_nm;
        }
    }

    /**
     * One listener serves the query icon and both date fields, and dispatches on the clicked
     * view's id.
     */
    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public void onClicke(View view) {
            if (view.getId() == R.id.m6b_iv_query) {
                if (dateVerify()) {
                    // The cursor goes back to "0" so a new query starts from the first record
                    // instead of continuing the previous paging.
                    mQueryPageIndex = 0 + "";
                    queryFlow(true, mQueryPageIndex);
                }
            } else if (view.getId() == R.id.m6b_tv_start_date) {
                dateSelect(mTvStartDate);
            } else if (view.getId() == R.id.m6b_tv_end_date) {
                dateSelect(mTvEndDate);
            }
        }
    };

    private void dateSelect(final TextView textView) {
        // Splits the shown "yyyy-M-d" text into year, month and day. DatePickerDialog months are
        // zero-based, so month is lowered by one here and raised by one in onDateSet. For example,
        // text with month 3 opens the picker at monthOfYear 2, and choosing that month writes 3
        // back.
        String dateStr = (String) textView.getText();
        String[] ss = dateStr.split("-");
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }, Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1, Integer.parseInt(ss[2]));
        datePickerDialog.show();
    }

    /**
     * Returns false only when the start date is strictly after the end date, which also shows a
     * toast; equal dates pass. If either text fails to parse, the exception is logged and isRight
     * stays true, so the query still runs.
     */
    private boolean dateVerify() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        boolean isRight = true;
        try {
            Date pStartDate = simpleDateFormat.parse((String)mTvStartDate.getText());
            Date pEndDate = simpleDateFormat.parse((String)mTvEndDate.getText());
            // Compares the parsed dates as epoch milliseconds. Both are parsed with the same
            // pattern, so each one is midnight of its day.
            if (pStartDate.getTime() > pEndDate.getTime()) {
                isRight = false;
                ToastUtil.showToast(getActivity(), getString(R.string.m6b_date_start_great_end));
            } else {
                isRight = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }
        return isRight;
    }
}
