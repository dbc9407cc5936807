/*
 * Drives a form for transferring units of a commodity to another account, using three server round
 * trips. An enable-transfer query fills two parallel spinners, one of commodity IDs and one of
 * names, and records each commodity's transferable quantity. Choosing a commodity then fetches its
 * conversion ratio on a background thread, and that ratio turns the quantity into a unit limit.
 * Submitting validates the form and asks for the fees; the fee reply opens a confirmation dialog,
 * and only its confirm button sends the apply request. The selected ID, ratio and limit are shared
 * fields that every selection change resets.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.Sale.m6.Config;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.requestvo.CommodityQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.EnableTransferQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.TransferApplyReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.TransferFundQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.EnableTransferQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TransferApplyRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TransferFundQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 转让申请
 */
public class TransferApplyFragment extends BaseFragment {
    public static final String TAG = "TransferApplyFragment";
    /**
     * Inflated on the first fee confirmation and reused for every later one, together with
     * mDialog.
     */
    private View mDialogView;
    private Dialog mDialog;

    private PullToRefreshScrollView mSvRefresh;
    private Spinner mSpnCommodityID;
    private Spinner mSpnCommodityName;
    private EditText mEdtTransfereeID;
    private EditText mEdtTransferNumberOfUnits;
    private TextView mTvTransferSum;
    private Button mBtnSubmit;  //提交
    private Button mBtnReset;  //重置

    /**
     * Both lists are built in the same order with the same entry at index 0, so a position names
     * the same commodity in either spinner.
     */
    private ArrayList<String> mCommodityIDList = new ArrayList<String>();
    private ArrayList<String> mCommodityNameList = new ArrayList<String>();

    /**
     * Empty while position 0 is selected. submit() treats empty as no commodity chosen, and
     * commodity replies compare against it to drop stale results.
     */
    private String mCommodityID = "";
    /**
     * Zero until the commodity reply for the current selection arrives. The displayed total and
     * the unit limit are both derived from it.
     */
    private int mConversion;  //合约转换比例
    /**
     * The transferable quantity divided by the conversion, using integer division. A quantity of
     * 250 with a conversion of 100 gives 2 units. While this is 0, every non-zero entry fails the
     * upper-bound check in submit().
     */
    private int mEnableTransferNumberOfUnits;  //可转让份量
    private ArrayAdapter<String> mCommodityIDAdapter;
    private ArrayAdapter<String> mCommodityNameAdapter;
    /**
     * Keyed by commodity ID from the enable-transfer reply. Later replies overwrite entries but
     * this code never removes any. The commodity reply reads the transferable quantity from here.
     */
    private HashMap<String, EnableTransferQueryRepVO.EnableTransferInfo> mTransferInfoMap = new HashMap<String, EnableTransferQueryRepVO.EnableTransferInfo>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_transfer_apply, container, false);
        mSvRefresh = (PullToRefreshScrollView) view.findViewById(R.id.sv_refresh);
        mSpnCommodityID = (Spinner) view.findViewById(R.id.spn_commodity_id);
        mSpnCommodityName = (Spinner) view.findViewById(R.id.spn_commodity_name);
        mEdtTransfereeID = (EditText) view.findViewById(R.id.edt_transferee_id);
        mEdtTransferNumberOfUnits = (EditText) view.findViewById(R.id.edt_transfer_number_of_units);
        mTvTransferSum = (TextView) view.findViewById(R.id.tv_transfer_sum);
        mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);
        mBtnReset = (Button) view.findViewById(R.id.btn_reset);

        // Both spinners share one listener that mirrors the chosen position into the other. The
        // units field recomputes the total on every edit.
        mEdtTransferNumberOfUnits.addTextChangedListener(etTextWatcher);
        mSpnCommodityID.setOnItemSelectedListener(spOnItemSelectedListener);
        mSpnCommodityName.setOnItemSelectedListener(spOnItemSelectedListener);
        mBtnSubmit.setOnClickListener(onClickListener);
        mBtnReset.setOnClickListener(onClickListener);

        //设置下拉刷新
        mSvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Until MemoryData reports its initialisation finished, no query is sent and the
                // pull indicator is simply closed.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mSvRefresh.onRefreshComplete();
                } else {
                    updateData(2);
                }
            }
        });

        // The adapters wrap the lists directly. The enable-transfer reply edits those lists in
        // place and then calls notifyDataSetChanged rather than building new adapters.
        mCommodityIDAdapter = new ArrayAdapter<String>(getActivity(), R.layout.sm6_item_actv, mCommodityIDList);
        mCommodityIDAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnCommodityID.setAdapter(mCommodityIDAdapter);

        mCommodityNameAdapter = new ArrayAdapter<String>(getActivity(), R.layout.sm6_item_actv, mCommodityNameList);
        mCommodityNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnCommodityName.setAdapter(mCommodityNameAdapter);

        // Registers the listener that handles the enable-transfer, fee and apply replies below,
        // branching on the reply type.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        // The initial load and pull-to-refresh pass dialog type 2, while refresh() passes 0.
        updateData(2);
    }

    /**
     * 更新数据
     */
    private void updateData(int dialogType) {
        // Only the user and session are sent. The reply is handled in the EnableTransferQueryRepVO
        // branch of the listener, which rebuilds both spinner lists from it.
        EnableTransferQueryReqVO enableTransferQueryReqVO = new EnableTransferQueryReqVO();
        enableTransferQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
        enableTransferQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, enableTransferQueryReqVO, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    private AdapterView.OnItemSelectedListener spOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Picking position 3 in one spinner moves the other to 3. A spinner already at that
            // position does not fire again, so the mirroring stops after one hop, though this
            // method can run once for each spinner.
            int parentId = parent.getId();
            if (parentId == R.id.spn_commodity_id) {
                mSpnCommodityName.setSelection(position);
            } else if (parentId == R.id.spn_commodity_name) {
                mSpnCommodityID.setSelection(position);
            }
            // Every selection clears the previous commodity's ratio, limit and inputs before any
            // new request, including a return to position 0, so nothing carries over between
            // commodities. Emptying the units field also runs the watcher, which shows 0.
            mCommodityID = "";
            mConversion = 0;
            mEnableTransferNumberOfUnits = 0;
            mEdtTransfereeID.setText("");
            mEdtTransfereeID.setError(null, null);
            mEdtTransferNumberOfUnits.setHint("");
            mEdtTransferNumberOfUnits.setText("");
            mEdtTransferNumberOfUnits.setError(null, null);
            mTvTransferSum.setText("0");
            // Position 0 is the placeholder or the no-transfer notice, so it starts no commodity
            // query and mCommodityID stays empty.
            if (position != 0) {
                mCommodityID = mSpnCommodityID.getSelectedItem().toString();
                // Captured so the UI callback can tell whether the user picked another commodity
                // while this request was in flight.
                final String requestedCommodityID = mCommodityID;
                final CommodityQueryReqVO commodityQueryReqVO = new CommodityQueryReqVO();
                commodityQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
                commodityQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
                commodityQueryReqVO.setCommodityID(mCommodityID);
                commodityQueryReqVO.setUpdateTime(0);
                // The HTTP call runs synchronously on a plain thread, away from the main thread.
                // The result is posted back with runOnUiThread because the views may only be
                // touched there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getIssueURLVO().getTradeURL());
                        httpCommunicate.setIncludeNullTag(false);
                        final CommodityQueryRepVO commodityQueryRepVO = (CommodityQueryRepVO) httpCommunicate.getResponseVO(commodityQueryReqVO);
                        // getActivity() returns null once the fragment is detached, and then the
                        // reply is dropped without being posted.
                        Activity fragmentActivity = getActivity();
                        if (fragmentActivity != null) {
                            fragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The callback is skipped once the fragment is being removed
                                    // or is detached, so views and resources are not touched after
                                    // it has gone, or when the selection has changed since the request.
                                    if (!TransferApplyFragment.this.isRemoving() && !TransferApplyFragment.this.isDetached()
                                            && requestedCommodityID.equals(mCommodityID)) {
                                        // A non-negative code means success and the records are
                                        // applied. Negative codes are errors.
                                        final long retcode = commodityQueryRepVO.getResult().getRetcode();
                                        if (retcode >= 0) {
                                            if (commodityQueryRepVO.getResult().getTotalRecords() > 0) {
                                                // Each record is cached under the selected ID and
                                                // overwrites mConversion and the limit, so with
                                                // several records the last one wins. With a
                                                // transferable quantity of 1000 and a conversion of
                                                // 10, the hint shows a limit of 100.
                                                for (int i = 0; i < commodityQueryRepVO.getResultList().getCommodityList().size(); i++) {
                                                    CommodityQueryRepVO.M_CommodityInfo commodityInfo = commodityQueryRepVO.getResultList().getCommodityList().get(i);
                                                    MemoryData.getInstance().getCommodityMap().put(mCommodityID, commodityInfo);
                                                    mConversion = commodityInfo.getConversion();
                                                    mEnableTransferNumberOfUnits = mTransferInfoMap.get(mCommodityID).getTransferQTY() / mConversion;
                                                    mEdtTransferNumberOfUnits.setHint(getString(R.string.sm6_enable_transfer_qty) + mEnableTransferNumberOfUnits);
                                                }
                                            }
                                        } else if (retcode == Config.KICKED1 || retcode == Config.KICKED2
                                                || retcode == Config.SESSION_FAIL || Config.LOGIN_TIMEOUTS.contains(retcode)) {
                                            //调登录框
                                            I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
                                            // Kicked-out, session-failure and login-timeout codes
                                            // pass the code and message to the framework's
                                            // re-login dialog, but only when both interface
                                            // objects exist. Any other negative code leaves the
                                            // form with no ratio and a zero limit.
                                            if (frameworkInterface != null) {
                                                I_TradeManagementInterface tradeManagementInterfaceDao = frameworkInterface.getTradeManagementInterfaceDao();
                                                if (tradeManagementInterfaceDao != null) {
                                                    tradeManagementInterfaceDao.displayReLoginDialog((int) retcode, commodityQueryRepVO.getResult().getRetMessage());
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        }

        // Left empty. The cleared state is reached by selecting position 0, which onItemSelected
        // treats as no commodity.
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    // 转让数量监听
    private TextWatcher etTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                long num = Long.parseLong(s.toString());
                // The total shown is the entered units multiplied by the conversion ratio. For
                // example, 3 units with a conversion of 100 displays 300. Until a commodity reply
                // has set the ratio for the selected commodity, it is 0.
                mTvTransferSum.setText(num * mConversion + "");
            } else {
                // An empty field shows a total of 0. This also happens when a selection change or
                // reset clears the field.
                mTvTransferSum.setText("0");
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_submit) {  //提交
                submit();
            } else if (id == R.id.btn_reset) {  //重置
                // A spinner already at position 0 does not fire onItemSelected again, so in that
                // case the inputs are cleared here by hand. Otherwise the selection change clears
                // them.
                if (mSpnCommodityID.getSelectedItemPosition() == 0) {
                    mEdtTransfereeID.setText("");
                    mEdtTransferNumberOfUnits.setHint("");
                    mEdtTransferNumberOfUnits.setText("");
                }
                mSpnCommodityID.setSelection(0);
            }
        }
    };

    /**
     * 提交
     */
    private void submit() {
        // The checks run in a fixed order and stop at the first failure: commodity chosen,
        // transferee entered, units entered, units non-zero, units within the limit. Only after
        // all of them pass is the fee query sent.
        if (TextUtils.isEmpty(mCommodityID)) {
            DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title), getActivity().getString(R.string.sm6_no_select_commodity),
                    getString(R.string.sm6_ok), "", null, null, -1).show();
            return;
        }
        if (TextUtils.isEmpty(mEdtTransfereeID.getText().toString())) {
            mEdtTransfereeID.setError(getActivity().getString(R.string.sm6_is_not_empty));
            mEdtTransfereeID.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mEdtTransferNumberOfUnits.getText().toString())) {
            mEdtTransferNumberOfUnits.setError(getActivity().getString(R.string.sm6_is_not_empty));
            mEdtTransferNumberOfUnits.requestFocus();
            return;
        }
        // Input is parsed as a long; zero units are rejected before the upper-bound check.
        if (Long.parseLong(mEdtTransferNumberOfUnits.getText().toString()) == 0) {
            mEdtTransferNumberOfUnits.setError(getString(R.string.sm6_transfer_num_is_zero));
            mEdtTransferNumberOfUnits.requestFocus();
            return;
        }
        // This compares units, not the converted total. With a limit of 2, entering 3 fails even
        // though the total label shows 3 times the ratio.
        if (Long.parseLong(mEdtTransferNumberOfUnits.getText().toString()) > mEnableTransferNumberOfUnits) {
            mEdtTransferNumberOfUnits.setError(getString(R.string.sm6_transfer_number_of_units_error));
            mEdtTransferNumberOfUnits.requestFocus();
            return;
        }
        // This queues only the fee query. The apply request itself is sent from the confirmation
        // dialog once the fee reply arrives. The unit count goes out as the raw field text.
        TransferFundQueryReqVO vo = new TransferFundQueryReqVO();
        vo.setUserID(MemoryData.getInstance().getUserID());
        vo.setSessionID(MemoryData.getInstance().getSessionID());
        vo.setCommodityID(mCommodityID);
        vo.setTransferQTY(mEdtTransferNumberOfUnits.getText().toString());
        CommunicateTask communicateTask = new CommunicateTask(this, vo);
        MemoryData.getInstance().addTask(communicateTask);
    }

    @Override
    public void refresh(ERefreshDataType refreshType) {
        // Other refresh types are ignored. Returning to position 0 first clears the form, then the
        // transferable list is fetched again with dialog type 0.
        if (refreshType == ERefreshDataType.REFRESH || refreshType == ERefreshDataType.TRANSFER_DATA_CHANGE) {
            mSpnCommodityID.setSelection(0);
            updateData(0);
        }
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO != null) {
                if (repVO instanceof EnableTransferQueryRepVO) { //可转让查询
                    // The indicator is closed and both lists are emptied for every reply of this
                    // type. A failed query therefore leaves the spinners empty once the adapters
                    // are notified below.
                    mSvRefresh.onRefreshComplete();
                    mCommodityIDList.clear();
                    mCommodityNameList.clear();
                    EnableTransferQueryRepVO enableTransferQueryRepVO = (EnableTransferQueryRepVO) repVO;
                    if (enableTransferQueryRepVO.getResult() != null) {
                        if (enableTransferQueryRepVO.getResult().getRetcode() >= 0) {
                            EnableTransferQueryRepVO.EnableTransferQueryResultList resultList = enableTransferQueryRepVO.getResultList();
                            if (resultList != null && resultList.getEnableTransferInfoList() != null && resultList.getEnableTransferInfoList().size() > 0) {
                                List<EnableTransferQueryRepVO.EnableTransferInfo> enableTransferInfoList = resultList.getEnableTransferInfoList();
                                // The placeholder goes in at index 0 ahead of the commodities,
                                // which is why position 0 is never treated as a commodity.
                                mCommodityIDList.add(getString(R.string.sm6_please_select));
                                mCommodityNameList.add(getString(R.string.sm6_please_select));
                                mSpnCommodityID.setEnabled(true);
                                mSpnCommodityName.setEnabled(true);
                                for (int i = 0; i < enableTransferInfoList.size(); i++) {
                                    String commodityID = enableTransferInfoList.get(i).getCommodityID();
                                    mCommodityIDList.add(commodityID);
                                    // Names are looked up from each ID in turn, which keeps both
                                    // lists aligned by index.
                                    mCommodityNameList.add(CommodityInfoUtil.getCommodityNameByID(commodityID));
                                    mTransferInfoMap.put(enableTransferInfoList.get(i).getCommodityID(), enableTransferInfoList.get(i));
                                }
                            } else {
                                // With nothing transferable, the only entry is a notice at
                                // position 0 and both spinners are disabled, so no commodity query
                                // can start.
                                mCommodityIDList.add(getActivity().getString(R.string.sm6_no_transfer));
                                mCommodityNameList.add(getActivity().getString(R.string.sm6_no_transfer));
                                mSpnCommodityID.setEnabled(false);
                                mSpnCommodityName.setEnabled(false);
                            }
                        } else if (enableTransferQueryRepVO.getResult() != null) {
                            // A negative code shows the server's message in a confirmation dialog,
                            // and the lists stay empty.
                            DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title),
                                    enableTransferQueryRepVO.getResult().getRetMessage(), getString(R.string.sm6_ok), "", null, null, -1).show();
                        }
                    }
                    mCommodityIDAdapter.notifyDataSetChanged();
                    mCommodityNameAdapter.notifyDataSetChanged();
                } else if (repVO instanceof TransferFundQueryRepVO) { //转让费用查询
                    TransferFundQueryRepVO transferFundQueryRepVO = (TransferFundQueryRepVO) repVO;
                    if (transferFundQueryRepVO.getResult() != null) {
                        // Only a successful fee reply opens the confirmation. The fees come from
                        // this result, while the commodity and quantities are read from the form.
                        if (transferFundQueryRepVO.getResult().getRetcode() >= 0) {
                            applyConfirm(transferFundQueryRepVO.getResult()); //显示转让费用对话框
                        } else {
                            DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title),
                                    transferFundQueryRepVO.getResult().getRetMessage(), getString(R.string.sm6_ok), "", null, null, -1).show();
                        }
                    }
                } else if (repVO instanceof TransferApplyRepVO) { //转让申请
                    TransferApplyRepVO transferApplyRepVO = (TransferApplyRepVO) repVO;
                    if (transferApplyRepVO.getResult() != null) {
                        // The server message is shown whatever the code. On success, the form is
                        // reset by returning to position 0 and a transfer data change is recorded
                        // in MemoryData.
                        DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title),
                                transferApplyRepVO.getResult().getRetMessage(), getString(R.string.sm6_ok), "", null, null, -1).show();
                        if (transferApplyRepVO.getResult().getRetcode() >= 0) {
                            mSpnCommodityID.setSelection(0);
                            MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRANSFER_DATA_CHANGE);
                        }
                    }
                }
            }
        }
    };

    /**
     * 申请确认
     */
    private void applyConfirm(TransferFundQueryRepVO.TransferFundQueryResult result) {
        // The dialog and its view are built once with mContext and then reused. View lookups and
        // click listeners are set again on each call, replacing the previous ones.
        if (mDialog == null) {
            mDialogView = LayoutInflater.from(mContext).inflate(R.layout.sm6_dialog_transfer_apply, null);
            // Non-cancelable, so it closes only through the confirm or cancel button.
            mDialog = new AlertDialog.Builder(mContext).setView(mDialogView).setCancelable(false).create();
        }
        TextView tvCommodityID = (TextView) mDialogView.findViewById(R.id.tv_commodity_id);
        TextView tvTransferQTY = (TextView) mDialogView.findViewById(R.id.tv_transfer_qty);
        TextView tvTransferFee = (TextView) mDialogView.findViewById(R.id.tv_transfer_fee);
        TextView tvInsuranceFee = (TextView) mDialogView.findViewById(R.id.tv_insurance_fee);
        TextView tvStorageFee = (TextView) mDialogView.findViewById(R.id.tv_storage_fee);
        TextView tvTrustFee = (TextView) mDialogView.findViewById(R.id.tv_trust_fee);
        TextView tvConfirm = (TextView) mDialogView.findViewById(R.id.btn_confirm);
        TextView tvCancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);

        tvCommodityID.setText(mCommodityID);  //商品代码
        // Shows the converted total from the form, that is units times ratio, while the request
        // below sends the unit count.
        tvTransferQTY.setText(mTvTransferSum.getText().toString());  //转让份量
        tvTransferFee.setText(StrConvertTool.fmtDouble2(result.getTransferFee()));  //转让手续费
        tvInsuranceFee.setText(StrConvertTool.fmtDouble2(result.getInsuranceFee()));  //保险费
        tvStorageFee.setText(StrConvertTool.fmtDouble2(result.getStorageFee()));  //仓储费
        tvTrustFee.setText(StrConvertTool.fmtDouble2(result.getTrustFee()));  //储值金托管费

        tvConfirm.setOnClickListener(new View.OnClickListener() {  //申请确认
            @Override
            public void onClick(View v) {
                // The commodity, transferee and unit count are read when the button is clicked,
                // not when the dialog opened. The transferor account field is sent as an empty
                // string.
                TransferApplyReqVO transferApplyReqVO = new TransferApplyReqVO();
                transferApplyReqVO.setUserID(MemoryData.getInstance().getUserID());
                transferApplyReqVO.setSessionID(MemoryData.getInstance().getSessionID());
                transferApplyReqVO.setCommodityID(mCommodityID);
                transferApplyReqVO.setABT("");  //转让方交易账号
                transferApplyReqVO.setABI(mEdtTransfereeID.getText().toString()); //受让方交易账号
                transferApplyReqVO.setTransferQTY(mEdtTransferNumberOfUnits.getText().toString()); //转让份量
                CommunicateTask communicateTask = new CommunicateTask(TransferApplyFragment.this, transferApplyReqVO);
                MemoryData.getInstance().addTask(communicateTask);
                // The dialog is dismissed right after queueing. The outcome arrives later as a
                // TransferApplyRepVO in the listener above.
                mDialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {  //申请取消
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }
}
