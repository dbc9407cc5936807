/*
 * Drives the delivery application form. The user picks a commodity, then a warehouse, enters a
 * quantity and a date, requests a verification code and submits. Every server call is a
 * CommunicateTask queued on MemoryData, and every reply lands in onReceiveRepVOListener, which
 * chains the steps. The enable-delivery reply fills the commodity spinner, choosing a commodity
 * queries its warehouses, submit first queries the frozen fees, and a successful fee reply opens
 * applyConfirm, whose confirm button sends the application itself. mCommodityID and mWarehouse
 * hold the state that the checks and every request read.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.view.HideKBDatePickerDialog;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.requestvo.CommodityWarehouseQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.DeliveryApplyReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.DeliveryFundQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.EnableDeliveryQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.VerifyCodeApplyReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityWarehouseQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.DeliveryApplyRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.DeliveryFundQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.EnableDeliveryQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.VerifyCodeApplyRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 提货申请：选商品、仓库、数量、日期，取验证码，确认费用后申请
 */
public class DeliveryApplyFragment extends BaseFragment {
    public static final String TAG = "DeliveryApplyFragment";

    private PullToRefreshScrollView mSvRefresh;
    private Spinner mSpnCommodityID;
    private Spinner mSpnWarehouse;
    private TextView mTvEnableQty;
    private EditText mEdtDeliveryQty;
    private TextView mTvDeliveryDate;
    private EditText mEdtVerifyCode;
    /**
     * Held in a field so the confirm and cancel handlers inside applyConfirm can dismiss the same
     * dialog.
     */
    private Dialog mDialog;

    /**
     * After each enable-delivery reply, index 0 holds the prompt string. Spinner position n maps
     * to mCommodityIDList.get(n), and real commodities start at 1.
     */
    private ArrayList<String> mCommodityIDList = new ArrayList<String>();
    /**
     * Parallel to mWarehouseList by index, except that when no warehouse exists it holds one
     * no-warehouse entry with nothing behind it.
     */
    private ArrayList<String> mWarehouseNameList = new ArrayList<String>();
    private ArrayAdapter<String> mCommodityIDAdapter;
    private ArrayAdapter<String> mWarehouseAdapter;
    private List<CommodityWarehouseQueryRepVO.WarehouseInfo> mWarehouseList = new ArrayList<CommodityWarehouseQueryRepVO.WarehouseInfo>();

    /**
     * Empty means no commodity is chosen; checkCommodityAndWarehouse rejects that state.
     */
    private String mCommodityID = "";
    /**
     * Null means no warehouse is chosen. Otherwise it supplies the warehouse ID to every request
     * and the upper limit for the quantity.
     */
    private CommodityWarehouseQueryRepVO.WarehouseInfo mWarehouse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_delivery_apply, container, false);
        mSvRefresh = (PullToRefreshScrollView) view.findViewById(R.id.sv_refresh);
        mSpnCommodityID = (Spinner) view.findViewById(R.id.spn_commodity_id);
        mSpnWarehouse = (Spinner) view.findViewById(R.id.spn_warehouse);
        mTvEnableQty = (TextView) view.findViewById(R.id.tv_enable_qty);
        mEdtDeliveryQty = (EditText) view.findViewById(R.id.edt_delivery_qty);
        mTvDeliveryDate = (TextView) view.findViewById(R.id.tv_delivery_date);
        mEdtVerifyCode = (EditText) view.findViewById(R.id.edt_verify_code);

        mSvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Before initialisation finishes, the pull only closes; otherwise the commodity
                // list is reloaded with dialog type 2.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mSvRefresh.onRefreshComplete();
                } else {
                    updateData(2);
                }
            }
        });
        // The adapters wrap the lists directly, so the reply handler changes the lists and then
        // calls notifyDataSetChanged.
        mCommodityIDAdapter = new ArrayAdapter<String>(getActivity(), R.layout.sm6_item_actv, mCommodityIDList);
        mCommodityIDAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnCommodityID.setAdapter(mCommodityIDAdapter);
        mWarehouseAdapter = new ArrayAdapter<String>(getActivity(), R.layout.sm6_item_actv, mWarehouseNameList);
        mWarehouseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnWarehouse.setAdapter(mWarehouseAdapter);
        // Both spinners share one listener, which tells them apart by the parent's view id.
        mSpnCommodityID.setOnItemSelectedListener(onItemSelectedListener);
        mSpnWarehouse.setOnItemSelectedListener(onItemSelectedListener);
        mTvDeliveryDate.setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_get_verify_code).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    /**
     * 查询可提货的商品
     */
    private void updateData(int dialogType) {
        // Dialog type 0 is used at start and on refresh events, and 2 for the pull gesture. The
        // type is only forwarded to CommunicateTask.
        EnableDeliveryQueryReqVO reqVO = new EnableDeliveryQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, reqVO, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void refresh(ERefreshDataType type) {
        // Only REFRESH and DELIVERY_DATA_CHANGE reload; DELIVERY_DATA_CHANGE is raised further
        // down after a successful application.
        if (type == ERefreshDataType.REFRESH || type == ERefreshDataType.DELIVERY_DATA_CHANGE) {
            updateData(0);
        }
    }

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The commodity branch resets all dependent state before deciding, so a stale
            // warehouse or quantity never stays with a new commodity.
            if (parent.getId() == R.id.spn_commodity_id) {
                // 换商品时清空仓库和数量，位置 0 是“请选择”
                mCommodityID = "";
                mWarehouse = null;
                mWarehouseList.clear();
                mWarehouseNameList.clear();
                mWarehouseAdapter.notifyDataSetChanged();
                mTvEnableQty.setText("");
                mEdtDeliveryQty.setText("");
                // Position 0 leaves everything cleared and sends nothing. Any other position
                // starts a warehouse query whose reply fills the second spinner.
                if (position != 0) {
                    mCommodityID = mCommodityIDList.get(position);
                    CommodityWarehouseQueryReqVO reqVO = new CommodityWarehouseQueryReqVO();
                    reqVO.setUserID(MemoryData.getInstance().getUserID());
                    reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                    reqVO.setCommodityID(mCommodityID);
                    MemoryData.getInstance().addTask(new CommunicateTask(DeliveryApplyFragment.this, reqVO));
                }
            } else {
                // The bounds check covers the no-warehouse placeholder: with mWarehouseList empty,
                // position 0 yields null and the quantity label is cleared.
                mWarehouse = position < mWarehouseList.size() ? mWarehouseList.get(position) : null;
                // Shows getEnableQTY of the chosen warehouse, the same limit that submit checks
                // against.
                mTvEnableQty.setText(mWarehouse == null ? "" : String.valueOf(mWarehouse.getEnableQTY()));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_delivery_date) {
                // The picker opens on the current date; the label changes only when the user sets
                // a date.
                Calendar calendar = Calendar.getInstance();
                new HideKBDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so month + 1 is written. Month 0 and
                        // day 5 become "01" and "05" with two-digit padding.
                        mTvDeliveryDate.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            } else if (id == R.id.btn_get_verify_code) {
                // A code is requested only once a commodity and a warehouse are chosen. The
                // reply's message is shown whatever its retcode.
                if (checkCommodityAndWarehouse()) {
                    VerifyCodeApplyReqVO reqVO = new VerifyCodeApplyReqVO();
                    reqVO.setUserID(MemoryData.getInstance().getUserID());
                    reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                    reqVO.setCommodityID(mCommodityID);
                    // mWarehouse is non-null here because checkCommodityAndWarehouse returned
                    // true.
                    reqVO.setWarehouseID(mWarehouse.getWarehouseID());
                    MemoryData.getInstance().addTask(new CommunicateTask(DeliveryApplyFragment.this, reqVO));
                }
            } else if (id == R.id.btn_submit) {
                submit();
            }
        }
    };

    /**
     * Checks the commodity before the warehouse, shows the first missing one as a message and
     * returns false.
     */
    private boolean checkCommodityAndWarehouse() {
        if (TextUtils.isEmpty(mCommodityID)) {
            showMessage(getString(R.string.sm6_no_select_commodity));
            return false;
        }
        if (mWarehouse == null) {
            showMessage(getString(R.string.sm6_please_select_warehouse));
            return false;
        }
        return true;
    }

    /**
     * 检查输入后先查询冻结费用，确认费用后再申请
     */
    private void submit() {
        if (!checkCommodityAndWarehouse()) {
            return;
        }
        long quantity = StrConvertTool.strToInt(mEdtDeliveryQty.getText().toString(), 0);
        // Range example: with getEnableQTY of 50, an entry of 0 or 51 is rejected and 50 passes.
        if (quantity <= 0 || quantity > mWarehouse.getEnableQTY()) {
            mEdtDeliveryQty.setError(getString(R.string.sm6_delivery_qty_error));
            mEdtDeliveryQty.requestFocus();
            return;
        }
        // Checks run in the order quantity, date, verification code, and stop at the first
        // failure. The fee query is sent only when all of them pass.
        if (TextUtils.isEmpty(mTvDeliveryDate.getText())) {
            showMessage(getString(R.string.sm6_please_select_date));
            return;
        }
        if (TextUtils.isEmpty(mEdtVerifyCode.getText().toString().trim())) {
            mEdtVerifyCode.setError(getString(R.string.sm6_is_not_empty));
            mEdtVerifyCode.requestFocus();
            return;
        }
        // This request only asks for the frozen fees; the application itself is sent from
        // applyConfirm after the user accepts them.
        DeliveryFundQueryReqVO reqVO = new DeliveryFundQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setCommodityID(mCommodityID);
        reqVO.setWarehouseID(mWarehouse.getWarehouseID());
        reqVO.setDeliveryQTY(String.valueOf(quantity));
        reqVO.setDeliveryDate(mTvDeliveryDate.getText().toString());
        MemoryData.getInstance().addTask(new CommunicateTask(this, reqVO));
    }

    /**
     * A message dialog with null listeners, used for every validation error and server message on
     * this page.
     */
    private void showMessage(String message) {
        DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title), message, getString(R.string.sm6_ok), "", null, null, -1).show();
    }

    /**
     * 显示冻结费用，确认后提交提货申请
     */
    private void applyConfirm(DeliveryFundQueryRepVO.DeliveryFundApplyResult result) {
        // The summary reads commodity, warehouse, quantity and date from the current form state,
        // and each of the four fees goes through StrConvertTool.fmtDouble2.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.sm6_dialog_delivery_apply, null);
        ((TextView) dialogView.findViewById(R.id.tv_commodity_id)).setText(mCommodityID);
        ((TextView) dialogView.findViewById(R.id.tv_warehouse_name)).setText(mWarehouse.getWarehouseName());
        ((TextView) dialogView.findViewById(R.id.tv_delivery_qty)).setText(mEdtDeliveryQty.getText().toString());
        ((TextView) dialogView.findViewById(R.id.tv_delivery_date)).setText(mTvDeliveryDate.getText());
        ((TextView) dialogView.findViewById(R.id.tv_frozen_delivery_fee)).setText(StrConvertTool.fmtDouble2(result.getFrozenDeliveryFee()));
        ((TextView) dialogView.findViewById(R.id.tv_frozen_storage_fee)).setText(StrConvertTool.fmtDouble2(result.getFrozenStorageFee()));
        ((TextView) dialogView.findViewById(R.id.tv_frozen_insurance_fee)).setText(StrConvertTool.fmtDouble2(result.getFrozenInsuranceFee()));
        ((TextView) dialogView.findViewById(R.id.tv_frozen_trust_fee)).setText(StrConvertTool.fmtDouble2(result.getFrozenTrustFee()));
        // Not cancelable, so the back key or a tap outside cannot close it; only the confirm and
        // cancel buttons do.
        mDialog = new AlertDialog.Builder(mContext).setView(dialogView).setCancelable(false).create();
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the application from the form as it is now and adds the trimmed
                // verification code, which the fee query did not carry.
                DeliveryApplyReqVO reqVO = new DeliveryApplyReqVO();
                reqVO.setUserID(MemoryData.getInstance().getUserID());
                reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                reqVO.setCommodityID(mCommodityID);
                reqVO.setWarehouseID(mWarehouse.getWarehouseID());
                // Unlike the fee query, which sent the parsed number, this sends the quantity as
                // the raw text of the field.
                reqVO.setDeliveryQuantity(mEdtDeliveryQty.getText().toString());
                reqVO.setDeliveryDate(mTvDeliveryDate.getText().toString());
                reqVO.setVerificationCode(mEdtVerifyCode.getText().toString().trim());
                MemoryData.getInstance().addTask(new CommunicateTask(DeliveryApplyFragment.this, reqVO));
                mDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof EnableDeliveryQueryRepVO) {
                // Stops the pull indicator first, for success and error alike.
                mSvRefresh.onRefreshComplete();
                EnableDeliveryQueryRepVO enableRepVO = (EnableDeliveryQueryRepVO) repVO;
                mCommodityIDList.clear();
                // The list is rebuilt from scratch with the prompt first. On a negative retcode
                // only the prompt remains and the message is shown.
                mCommodityIDList.add(getString(R.string.sm6_please_select));
                if (enableRepVO.getResult() != null && enableRepVO.getResult().getRetcode() < 0) {
                    showMessage(enableRepVO.getResult().getRetMessage());
                } else if (enableRepVO.getResultList() != null && enableRepVO.getResultList().getEnableDeliveryInfoList() != null) {
                    // Commodity IDs are appended in reply order after the prompt.
                    for (EnableDeliveryQueryRepVO.EnableDeliveryInfo info : enableRepVO.getResultList().getEnableDeliveryInfoList()) {
                        mCommodityIDList.add(info.getCommodityID());
                    }
                }
                mCommodityIDAdapter.notifyDataSetChanged();
                mSpnCommodityID.setSelection(0);
            } else if (repVO instanceof CommodityWarehouseQueryRepVO) {
                CommodityWarehouseQueryRepVO warehouseRepVO = (CommodityWarehouseQueryRepVO) repVO;
                // Replaces the warehouse lists for the commodity just chosen. On error both stay
                // empty, apart from the placeholder added below.
                mWarehouseList.clear();
                mWarehouseNameList.clear();
                if (warehouseRepVO.getResult() != null && warehouseRepVO.getResult().getRetcode() < 0) {
                    showMessage(warehouseRepVO.getResult().getRetMessage());
                } else if (warehouseRepVO.getResultList() != null && warehouseRepVO.getResultList().getWarehouseInfoList() != null) {
                    mWarehouseList.addAll(warehouseRepVO.getResultList().getWarehouseInfoList());
                    for (CommodityWarehouseQueryRepVO.WarehouseInfo info : mWarehouseList) {
                        mWarehouseNameList.add(info.getWarehouseName());
                    }
                }
                // The placeholder keeps the spinner from being empty. It has no WarehouseInfo, so
                // mWarehouse becomes null below.
                if (mWarehouseList.isEmpty()) {
                    mWarehouseNameList.add(getString(R.string.sm6_no_wareHouse));
                }
                mWarehouseAdapter.notifyDataSetChanged();
                mSpnWarehouse.setSelection(0);
                // The first real warehouse is taken as chosen at once and its enabled quantity is
                // shown. For example, warehouses W1 (30) and W2 (10) select W1 and show 30.
                mWarehouse = mWarehouseList.isEmpty() ? null : mWarehouseList.get(0);
                mTvEnableQty.setText(mWarehouse == null ? "" : String.valueOf(mWarehouse.getEnableQTY()));
            } else if (repVO instanceof VerifyCodeApplyRepVO) {
                VerifyCodeApplyRepVO.VerifyCodeApplyResult result = ((VerifyCodeApplyRepVO) repVO).getResult();
                if (result != null) {
                    showMessage(result.getRetMessage());
                }
            } else if (repVO instanceof DeliveryFundQueryRepVO) {
                DeliveryFundQueryRepVO.DeliveryFundApplyResult result = ((DeliveryFundQueryRepVO) repVO).getResult();
                if (result != null) {
                    if (result.getRetcode() >= 0) {
                        // Only a non-negative fee reply opens the confirmation; a negative one
                        // shows its message and no application is sent.
                        applyConfirm(result);
                    } else {
                        showMessage(result.getRetMessage());
                    }
                }
            } else if (repVO instanceof DeliveryApplyRepVO) {
                DeliveryApplyRepVO.DeliveryApplyResult result = ((DeliveryApplyRepVO) repVO).getResult();
                if (result != null) {
                    // The message is shown for success and failure alike.
                    showMessage(result.getRetMessage());
                    // 申请成功：清空表单，提货数据变化（可提数量、提货记录）
                    if (result.getRetcode() >= 0) {
                        // Clears only the date and the verification code; commodity, warehouse and
                        // quantity stay as entered.
                        mTvDeliveryDate.setText("");
                        mEdtVerifyCode.setText("");
                        // refresh above reloads the commodity list for this type.
                        MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.DELIVERY_DATA_CHANGE);
                    }
                }
            }
        }
    };
}
