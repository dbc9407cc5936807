/*
 * Shows a paged, filterable list of fund transfer records for the logged-in user, queried by date
 * range and by transfer direction. The views are bound first, then the spinner and list are wired
 * up, and both date labels start at today. The query icon checks the dates, resets the paging
 * cursor and runs a first query that replaces the list. Pulling from the bottom of the list runs
 * another query from the cursor and appends to it. The list of rows is shared between the response
 * handler, which fills it, and the adapter, which draws it.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.outInFund;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.adapter.SimpleTypeAdapter;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnSpinnerItemSelectListener;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.log.OutPutStackTrace;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.StateConvertUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.StrConvertUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.ToastUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.view.DoubleTextView;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.SimpleTypeVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.InoutFundsflowQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.InoutFundsflowQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 出入金流水查询
 */
public class OutInFlowFragment extends BaseFragment {
    private LinearLayout mLlListEmpty;
    private InoutFlowAdapter mInoutFlowAdapter;
    /**
     * Pull-to-refresh list that shows the rows; it is hidden when a first query returns nothing.
     */
    private PullToRefreshListView mLvRegestRefresh;
    /**
     * Holds the start date as "yyyy-M-d" text; dateSelect and dateVerify both parse this text, so
     * it must keep that form.
     */
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private ImageView mIvQuery;
    private Spinner mSpnTransferType;
    /**
     * Rows shown by the adapter: a first query clears this list, and a pull from the end appends
     * to it.
     */
    private List<FlowTransferVO> mFlowTransferVOs = new ArrayList<>();
    /**
     * Paging cursor sent as the IID field; after each non-empty batch it becomes the IID of the
     * last row received, and a new query from the icon resets it to "0".
     */
    private String mQueryPageIndex = "0"; // 初次查询流水的页面索引
    /**
     * Type id from mOperateTypes chosen in the spinner, sent as IOTY; it is null until the
     * spinner's select callback runs.
     */
    private String mOperateType; // 操作类型
    private List<SimpleTypeVO> mOperateTypes;
    private String mToday;

    /**
     * Sets the inherited pagerTitle field to the page title.
     */
    public OutInFlowFragment() {
        super();
        pagerTitle = "流水查询";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews must run before initAdapter and initDate, because both of them use the views
        // it looks up.
        View view = inflater.inflate(R.layout.m6b_inout_flow_main_layout, container, false);
        bindViews(view);
        initAdapter();
        initDate();
        return view;
    }

    private void initDate() {
        // The pattern has no zero padding, so single-digit months and days are written as one
        // digit; onDateSet writes text in the same form.
        mToday = new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(new Date());
        mTvStartDate.setText(mToday);
        mTvEndDate.setText(mToday);
    }

    /**
     * Fills the transfer-type spinner and sets up the list with its adapter and its pull-to-load
     * handler.
     */
    private void initAdapter() {
        // Type ids "-1", "0" and "1" are the values sent as IOTY; the second field is the label
        // shown in the spinner.
        SimpleTypeVO typeVO1 = new SimpleTypeVO("-1", "全部");
        SimpleTypeVO typeVO2 = new SimpleTypeVO("0", "入金");
        SimpleTypeVO typeVO3 = new SimpleTypeVO("1", "出金");
        mOperateTypes = new ArrayList<>();
        mOperateTypes.add(typeVO1);
        mOperateTypes.add(typeVO2);
        mOperateTypes.add(typeVO3);

        SimpleTypeAdapter simpleTypeAdapter = new SimpleTypeAdapter(getActivity(), mOperateTypes);
        mSpnTransferType.setAdapter(simpleTypeAdapter);
        mSpnTransferType.setOnItemSelectedListener(new OnSpinnerItemSelectListener() {
            @Override
            public void onItemSelect(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes mOperateTypes directly, because the same list backs
                // the adapter.
                mOperateType = mOperateTypes.get(position).getTypeId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        mInoutFlowAdapter = new InoutFlowAdapter();
        // Only a pull at the bottom of the list triggers onRefresh, so the pull loads the next
        // batch instead of reloading the list.
        mLvRegestRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvRegestRefresh.setAdapter(mInoutFlowAdapter);
        mLvRegestRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // isFirst is false here, so the response is appended and the visibility of the
                // empty view is left as it is.
                queryFlow(false, mQueryPageIndex);
            }
        });
    }

    private void bindViews(View v) {
        mLlListEmpty = (LinearLayout) v.findViewById(R.id.m6b_ll_empty);
        mTvStartDate = (TextView) v.findViewById(R.id.m6b_tv_start_date);
        mTvEndDate = (TextView) v.findViewById(R.id.m6b_tv_end_date);
        mIvQuery = (ImageView) v.findViewById(R.id.m6b_iv_query);
        mSpnTransferType = (Spinner) v.findViewById(R.id.m6b_spn_transfer_type);
        mLvRegestRefresh = (PullToRefreshListView) v.findViewById(R.id.m6b_lv_regest_refresh);
        // onViewClickListener is a field initializer, so it is already set when the view is
        // created and these handlers are attached.
        mIvQuery.setOnClickListener(onViewClickListener);
        mTvStartDate.setOnClickListener(onViewClickListener);
        mTvEndDate.setOnClickListener(onViewClickListener);
    }


    private void dateSelect(final TextView textView) {
        // Splits the label's "yyyy-M-d" text into year, month and day to preselect the picker.
        String[] date = ((String) textView.getText()).split("-");
        DatePickerDialog dialog = new DatePickerDialog(
                getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, so one is added before display; month index 2
                // is shown as "3".
                textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        dialog.show();
    }

    /**
     * Sends the flow query for the current dates and type starting at the queryPage cursor;
     * isFirst chooses whether the rows replace the list or are appended to it.
     */
    private void queryFlow(final boolean isFirst, final String queryPage) {
        new PostThread(OutInFlowFragment.this, isFirst, true) {
            @Override
            protected ReqVO runOnPost() {
                InoutFundsflowQueryReqVO reqVO = new InoutFundsflowQueryReqVO();
                reqVO.setUserId(MemoryData.getInstance().getUserId());
                // The dates are read when the request is built, so they are the label values at
                // that moment, not values saved when the user pressed query.
                reqVO.setStartDate(mTvStartDate.getText().toString());
                reqVO.setEndDate(mTvEndDate.getText().toString());
                reqVO.setIOTY(mOperateType);
                reqVO.setTBI("ALL");
                reqVO.setST("-100");
                reqVO.setRC("20");
                // The cursor sent here is the IID of the last row already held, or "0" for a new
                // query.
                reqVO.setIID(queryPage);
                reqVO.setSI(MemoryData.getInstance().getSessionId());
                return reqVO;
            }

            @Override
            protected void runOnUI(RepVO repVO, ReqVO req) {
                // Ends the pull animation first, so it stops on both the success path and the
                // error path.
                mLvRegestRefresh.onRefreshComplete();
                InoutFundsflowQueryRepVO rep = (InoutFundsflowQueryRepVO) repVO;
                // A non-negative retcode counts as success; a negative one shows the server
                // message in a dialog and changes no rows.
                if (rep.getResult().getRetcode() >= 0) {
                    if (isFirst) {
                        mFlowTransferVOs.clear();
                    }
                    ArrayList<InoutFundsflowQueryRepVO.InoutFundsflowQueryInfo> logs
                            = rep.getResultList().getREC();
                    // A query that matches nothing has no REC: read it as no rows.
                    if (logs == null) logs = new ArrayList<>();
                    for (InoutFundsflowQueryRepVO.InoutFundsflowQueryInfo info : logs) {
                        // Copies each record into a view row; the system and bank codes are turned
                        // into names here, so the adapter only sets text.
                        FlowTransferVO vo = new FlowTransferVO();
                        vo.recordId = info.getIID();
                        vo.transferType = info.getIOTY();
                        vo.transferSys = StateConvertUtil.convertFundSysCode2Nm(info.getFPID());
                        vo.transferMoney = info.getIOM();
                        vo.transferFee = info.getFEE();
                        vo.transferBank = StateConvertUtil.convertBankCode2Nm(info.getTBI());
                        vo.transferState = info.getState();
                        vo.transferPersonType = info.getOT();
                        vo.transferPerson = info.getOP();
                        vo.transferDate = info.getIOT();
                        vo.transferNote = info.getNOTE();
                        mFlowTransferVOs.add(vo);
                    }
                    // An empty batch leaves the cursor unchanged, so the next pull asks again from
                    // the same record.
                    if (logs.size() > 0){
                        mQueryPageIndex = logs.get(logs.size() - 1).getIID();
                    }
                    mInoutFlowAdapter.notifyDataSetChanged();
                    // Only a first query switches between the empty view and the list; appending
                    // to a list that is already shown needs no switch.
                    if (isFirst) {
                        if (mFlowTransferVOs.size() > 0) {
                            mLlListEmpty.setVisibility(View.GONE);
                            mLvRegestRefresh.setVisibility(View.VISIBLE);
                        } else {
                            mLlListEmpty.setVisibility(View.VISIBLE);
                            mLvRegestRefresh.setVisibility(View.GONE);
                        }
                    }
                } else {
                    DialogUtil.showDialog(OutInFlowFragment.this.getActivity(), rep.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                    GnntLog.e(OutInFlowFragment.this.tag, "查询出入金流水协议失败");
                }
            }
        };
    }

    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public void onClicke(View v) {
            // A new query needs a valid date range, and it restarts paging from "0" with isFirst
            // set so the old rows are cleared.
            if (v.getId() == R.id.m6b_iv_query) {
                if (!dateVerify()) {
                    return;
                }
                mQueryPageIndex = "0";
                queryFlow(true, mQueryPageIndex);
            } else if (v.getId() == R.id.m6b_tv_start_date) {
                dateSelect(mTvStartDate);
            } else if (v.getId() == R.id.m6b_tv_end_date) {
                dateSelect(mTvEndDate);
            }
        }
    };


    /**
     * 校验查询日期是否合法/存在 起始时间不能大于终止时间
     */
    private boolean dateVerify() {
        // Uses the same "yyyy-M-d" pattern as initDate and onDateSet so the label text parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse((String) mTvStartDate.getText());
            endDate = sdf.parse((String) mTvEndDate.getText());
            // Equal start and end dates pass; only a start strictly after the end shows the toast
            // and blocks the query.
            if (startDate.getTime() > endDate.getTime()) {
                ToastUtil.showToast(getActivity(), getString(R.string.m6b_date_start_great_end));
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }
        return true;
    }

    /**
     * Draws each row from mFlowTransferVOs; it holds no data of its own, so notifyDataSetChanged
     * must follow every change to that list.
     */
    private class InoutFlowAdapter extends BaseAdapter {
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
            // The position is used as the id, because rows carry no numeric key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A recycled row already holds its ViewHolder in its tag, so lookups by id happen only
            // when a new row is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.m6b_inout_flow_item_layout, null);
                holder.record_id = (DoubleTextView) view.findViewById(R.id.m6b_dtv_record_id);
                holder.transfer_type = (DoubleTextView) view.findViewById(R.id.m6b_dtv_transfer_type);
                holder.ransfer_sys = (DoubleTextView) view.findViewById(R.id.m6b_dtv_transfer_sys);
                holder.transfer_money = (DoubleTextView) view.findViewById(R.id.m6_dtv_transfer_money);
                holder.transfer_fee = (DoubleTextView) view.findViewById(R.id.m6_dtv_transfer_fee);
                holder.transfer_bank = (DoubleTextView) view.findViewById(R.id.m6_dtv_transfer_bank);
                holder.transfer_state = (DoubleTextView) view.findViewById(R.id.m6_dtv_transfer_state);
                holder.transfer_person_type = (DoubleTextView) view.findViewById(R.id.m6_dtv_transfer_person_type);
                holder.transfer_person = (DoubleTextView) view.findViewById(R.id.m6_dtv_transfer_person);
                holder.transfer_data = (TextView) view.findViewById(R.id.m6_dtv_transfer_data);
                holder.transfer_note = (TextView) view.findViewById(R.id.m6_dtv_transfer_note);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.record_id.setText(mFlowTransferVOs.get(position).recordId);
            holder.transfer_type.setText(mFlowTransferVOs.get(position).transferType);
            holder.ransfer_sys.setText(mFlowTransferVOs.get(position).transferSys);
            // Money and fee are stored as strings from the response and formatted only when they
            // are shown.
            holder.transfer_money.setText(StrConvertUtil.fmtDoublen(mFlowTransferVOs.get(position).transferMoney));
            holder.transfer_fee.setText(StrConvertUtil.fmtDoublen(mFlowTransferVOs.get(position).transferFee));
            holder.transfer_bank.setText(mFlowTransferVOs.get(position).transferBank);
            holder.transfer_state.setText(mFlowTransferVOs.get(position).transferState);
            holder.transfer_person_type.setText(mFlowTransferVOs.get(position).transferPersonType);
            holder.transfer_person.setText(mFlowTransferVOs.get(position).transferPerson);
            holder.transfer_data.setText(mFlowTransferVOs.get(position).transferDate);
            // An empty or null note is shown as "--" so the field is not left blank.
            if (TextUtils.isEmpty(mFlowTransferVOs.get(position).transferNote)) {
                holder.transfer_note.setText("--");
            } else {
                holder.transfer_note.setText(mFlowTransferVOs.get(position).transferNote);
            }
            return view;
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            DoubleTextView record_id;
            DoubleTextView transfer_type;
            DoubleTextView transfer_bank;
            DoubleTextView transfer_fee;
            DoubleTextView ransfer_sys;
            DoubleTextView transfer_money;
            DoubleTextView transfer_state;
            DoubleTextView transfer_person_type;
            DoubleTextView transfer_person;
            TextView transfer_note;
            TextView transfer_data;
        }
    }

    /**
     * One display row built from a response record; the system and bank fields already hold names,
     * not codes.
     */
    private class FlowTransferVO {
        public String recordId;
        public String transferType;
        public String transferBank;
        public String transferFee;
        public String transferSys;
        public String transferMoney;
        public String transferState;
        public String transferPersonType;
        public String transferPerson;
        public String transferNote;
        public String transferDate;
    }
}
