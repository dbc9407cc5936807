/*
 * Lets the user choose a warehouse for one commodity, list the bills available there, tick some of
 * them and apply for trust on their summed quantity. Three server exchanges run in order: initData
 * asks for warehouses, choosing a warehouse asks for its bills, and confirming the dialog sends
 * the application. Every reply comes back through onReceiveRepVOListener, which tells them apart
 * by response type. Position 0 of the warehouse spinner is always a placeholder, so position 0
 * means no warehouse is chosen. Ticked rows are kept in mSelectedSet as list positions, which the
 * adapter, apply() and the bill-reply handler all share.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.adapter.ViewHolder;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueTrustApplyReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueTrustBillQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.WarehouseQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueTrustApplyRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueTrustBillQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.WarehouseQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommodityTrustApplyFragment extends BaseFragment {

    public static final String TAG = "CommodityTrustApplyFragment";

    private TextView mTvTitle;
    private ImageButton mImgBtnBack;
    private PullToRefreshListView mLvAvailableBill;
    private LinearLayout mLlEmpty;
    private Spinner mSpnWarehouse;
    /**
     * Holds warehouse display names only; index 0 is either the prompt text or the single
     * no-warehouse entry.
     */
    private ArrayAdapter<String> mSpnWarehouseAdapter;
    private Button mBtnSubmit;
    /**
     * Read from the arguments in onCreate; the commodity ID goes into every query, while the trust
     * plan ID is sent only with the application.
     */
    private String mCommodityID;
    private String mTrustPlanID;
    private AvailableBillAdapter mAvailableBillAdapter;
    /**
     * Turns the name shown in the spinner back into a warehouse ID, because the spinner adapter
     * stores names only; if two warehouses share a name, the later one's ID wins.
     */
    private HashMap<String, String> mWarehouseMap = new HashMap<>();
    /**
     * Built on the first apply() and reused afterwards; the inflated view is kept so its fields
     * can be refilled on each later submit.
     */
    private Dialog mDialog;
    private View mDialogView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both IDs stay null and are sent as such in the requests.
        if (null != bundle) {
            mCommodityID = bundle.getString("commodityID");
            mTrustPlanID = bundle.getString("trustPlanID");
        }
    }

    /**
     * The keys written here must match the ones onCreate reads.
     */
    public static CommodityTrustApplyFragment newInstance(String trustPlanID, String commodityID) {
        Bundle args = new Bundle();
        args.putString("commodityID", commodityID);
        args.putString("trustPlanID", trustPlanID);
        CommodityTrustApplyFragment fragment = new CommodityTrustApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.sm6_fragment_commodity_trust_apply, container, false);
        mTvTitle = (TextView) mainView.findViewById(R.id.tv_title);
        mImgBtnBack = (ImageButton) mainView.findViewById(R.id.imgBtn_back);
        mLvAvailableBill = (PullToRefreshListView) mainView.findViewById(R.id.lv_available_bill);
        mSpnWarehouse = (Spinner) mainView.findViewById(R.id.spn_warehouse);
        mBtnSubmit = (Button) mainView.findViewById(R.id.btn_submit);
        mLlEmpty = (LinearLayout) mainView.findViewById(R.id.ll_empty);

        mTvTitle.setText(getString(R.string.sm6_title_commodity_trust_apply));
        mImgBtnBack.setVisibility(View.VISIBLE);
        // Back and submit share one listener that dispatches on the clicked view's id.
        mImgBtnBack.setOnClickListener(onClickListener);
        mBtnSubmit.setOnClickListener(onClickListener);

        mLvAvailableBill.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull passes dialog type 2 to the task, while selection changes and replies
                // pass 0; what each type shows is decided by CommunicateTask.
                updateData(2);
            }
        });
        mAvailableBillAdapter = new AvailableBillAdapter(getActivity(), R.layout.sm6_item_available_bill);
        mLvAvailableBill.setAdapter(mAvailableBillAdapter);

        mSpnWarehouseAdapter = new ArrayAdapter<String>(getActivity(), R.layout.sm6_item_actv);
        mSpnWarehouseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnWarehouse.setAdapter(mSpnWarehouseAdapter);
        mSpnWarehouse.setOnItemSelectedListener(spnOnItemSelectedListener);

        // Without this registration the replies to the tasks queued below would never reach the
        // handler in this fragment.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return mainView;
    }

    @Override
    public void initData() {
        super.initData();
        // Only warehouses are loaded up front; bills are fetched once the user picks a warehouse.
        queryWarehouse();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.imgBtn_back) {
                // Pops only when there is a back-stack entry, so at the root the back button does
                // nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            } else if (id == R.id.btn_submit) {
                apply();
            }
        }
    };
    private AdapterView.OnItemSelectedListener spnOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Old bills are dropped at once, so a newly chosen warehouse never shows the previous
            // warehouse's rows while its query is still running.
            mAvailableBillAdapter.clearDataList();
            if (position != 0) {
                updateData(0);
            } else {
                // Choosing the placeholder shows the empty view and sends no query.
                mLlEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * The reply is handled by the WarehouseQueryRepVO branch, which fills the spinner.
     */
    private void queryWarehouse() {
        WarehouseQueryReqVO warehouseQueryReqVO = new WarehouseQueryReqVO();
        warehouseQueryReqVO.setUserID(MemoryData.getInstance().getUserID());
        warehouseQueryReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        warehouseQueryReqVO.setCommodityID(mCommodityID);
        CommunicateTask task = new CommunicateTask(this, warehouseQueryReqVO);
        MemoryData.getInstance().addTask(task);
    }

    private void updateData(int dialogType) {
        // Position -1 means the spinner has no items yet. In that case, as with the placeholder,
        // the pull indicator is still completed so that it stops spinning.
        if (mSpnWarehouse.getSelectedItemPosition() == 0 || mSpnWarehouse.getSelectedItemPosition() == -1) {
            mLvAvailableBill.onRefreshComplete();
            return;
        }

        IssueTrustBillQueryReqVO reqVO = new IssueTrustBillQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setCommodityID(mCommodityID);
        // The selected name is converted back to an ID through mWarehouseMap.
        reqVO.setWarehouseID(mWarehouseMap.get(mSpnWarehouse.getSelectedItem().toString()));
        CommunicateTask task = new CommunicateTask(this, reqVO);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * Positions in the adapter's current list; as a set, each row counts once no matter how often
     * it is tapped. Iteration order is not defined, so the order of bills in the request string is
     * not fixed.
     */
    private Set<Integer> mSelectedSet = new HashSet<>();

    private void apply() {
        // Catches the placeholder and the disabled no-warehouse entry, since both sit at position
        // 0.
        if (mSpnWarehouse.getSelectedItemPosition() == 0) {
            DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title),
                    getString(R.string.sm6_please_select_warehouse),
                    getString(R.string.sm6_ok), "", null, null, -1).show();
            return;
        }

        final StringBuilder stringBuilder = new StringBuilder();
        long applyQTY = 0;
        // Builds one "billID:qty;" entry per ticked bill. For example, bills A with 30 and B with
        // 20 give "A:30;B:20;" and applyQTY 50.
        for (int i : mSelectedSet) {
            IssueTrustBillQueryRepVO.TrustBillInfo trustBillInfo = mAvailableBillAdapter.getItem(i);
            stringBuilder.append(trustBillInfo.getBillID()).append(":")
                    .append(trustBillInfo.getCommodityQTY()).append(";");
            applyQTY += trustBillInfo.getCommodityQTY();
        }
        // Zero when nothing is ticked or when the ticked bills add up to nothing; no dialog is
        // built in that case.
        if (applyQTY == 0) {
            DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title),
                    getString(R.string.sm6_trust_quantity_is_zero),
                    getString(R.string.sm6_ok), "", null, null, -1).show();
            return;
        }

        if (mDialog == null) {
            mDialogView = LayoutInflater.from(mContext).inflate(R.layout.sm6_dialog_apply_confirm, null);
            mDialog = new AlertDialog.Builder(mContext).setView(mDialogView).setCancelable(false)
                    .create();
        }
        // Looked up on every call so the texts and click listeners match the current selection,
        // not the one from an earlier submit.
        TextView tvCommodityID = (TextView) mDialogView.findViewById(R.id.tv_commodity_id);
        TextView tvWarehouseName = (TextView) mDialogView.findViewById(R.id.tv_warehouse_name);
        TextView tvApplyQTY = (TextView) mDialogView.findViewById(R.id.tv_apply_qty);
        TextView btnConfirm = (TextView) mDialogView.findViewById(R.id.btn_confirm);
        TextView btnCancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
        tvCommodityID.setText(mCommodityID);
        tvWarehouseName.setText(mSpnWarehouse.getSelectedItem().toString());
        // Shown with no decimal places, since applyQTY is a whole number.
        tvApplyQTY.setText(StrConvertTool.fmtDoublen(applyQTY, 0));

        // Copied into a final local so the anonymous listener can capture it; stringBuilder is
        // captured the same way.
        final long finalApplyQTY = applyQTY;
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IssueTrustApplyReqVO applyReqVO = new IssueTrustApplyReqVO();
                applyReqVO.setUserID(MemoryData.getInstance().getUserID());
                applyReqVO.setSessionID(MemoryData.getInstance().getSessionID());
                applyReqVO.setTrustPlanID(mTrustPlanID);
                // Read from the spinner at click time; the dialog cannot be dismissed with the
                // back key, so the only way out is confirm or cancel.
                applyReqVO.setWarehouseID(mWarehouseMap.get(mSpnWarehouse.getSelectedItem().toString()));
                applyReqVO.setApplyQTY(finalApplyQTY);
                applyReqVO.setBillID(stringBuilder.toString());
                CommunicateTask task = new CommunicateTask(CommodityTrustApplyFragment.this, applyReqVO);
                MemoryData.getInstance().addTask(task);
                // Only queues the request; the outcome arrives later in the IssueTrustApplyRepVO
                // branch.
                mDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // A null reply is ignored.
            if (null == repVO) {
                return;
            }
            if (repVO instanceof WarehouseQueryRepVO) {
                // The spinner is emptied before the result is checked, so a failed reply leaves it
                // with no entries at all.
                mSpnWarehouseAdapter.clear();
                WarehouseQueryRepVO warehouseQueryRepVO = (WarehouseQueryRepVO) repVO;
                if (warehouseQueryRepVO.getResult() != null) {
                    // A non-negative retcode counts as success; a negative one shows the server's
                    // message instead.
                    if (warehouseQueryRepVO.getResult().getRetcode() >= 0) {
                        WarehouseQueryRepVO.WarehouseQueryResultList result
                                = warehouseQueryRepVO.getResultList();
                        if (result != null && result.getWarehouseInfoList() != null
                                && result.getWarehouseInfoList().size() > 0) {
                            // The placeholder is added first, which shifts each warehouse to
                            // position i+1 and keeps the position-0 checks valid.
                            mSpnWarehouseAdapter.add(getString(R.string.sm6_please_select));
                            mSpnWarehouse.setEnabled(true);
                            for (int i = 0; i < result.getWarehouseInfoList().size(); i++) {
                                WarehouseQueryRepVO.WarehouseInfo warehouseInfo = result.getWarehouseInfoList().get(i);
                                mSpnWarehouseAdapter.add(warehouseInfo.getWarehouseName());
                                mWarehouseMap.put(warehouseInfo.getWarehouseName(), warehouseInfo.getWarehouseID());
                            }
                        } else {
                            // A single disabled entry sits at position 0, so updateData and apply
                            // treat it as no choice.
                            mSpnWarehouseAdapter.add(getActivity().getString(R.string.sm6_no_wareHouse));
                            mSpnWarehouse.setEnabled(false);
                        }
                        mSpnWarehouseAdapter.notifyDataSetChanged();
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title)
                                , warehouseQueryRepVO.getResult().getRetMessage(), getString(R.string.sm6_ok),
                                "", null, null, -1).show();
                    }
                }
            } else if (repVO instanceof IssueTrustBillQueryRepVO) {
                // Stops the pull indicator whatever the outcome of the reply.
                mLvAvailableBill.onRefreshComplete();
                IssueTrustBillQueryRepVO issueTrustBillQueryRepVO = (IssueTrustBillQueryRepVO) repVO;
                List<IssueTrustBillQueryRepVO.TrustBillInfo> trustBillInfoList = new ArrayList<>();
                // Stored positions referred to the old list, so they are cleared before the new
                // list is installed.
                mSelectedSet.clear();
                if (issueTrustBillQueryRepVO.getResult() != null) {
                    if (issueTrustBillQueryRepVO.getResult().getRetcode() >= 0) {
                        IssueTrustBillQueryRepVO.IssueTrustBillQueryResultList result
                                = issueTrustBillQueryRepVO.getResultList();
                        if (result != null && result.getTrustBillInfoList() != null
                                && result.getTrustBillInfoList().size() > 0) {
                            trustBillInfoList.addAll(result.getTrustBillInfoList());
                        }
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                issueTrustBillQueryRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok),
                                "", null, null, -1).show();
                    }
                }
                // The empty view shows both on failure and on an empty list.
                if (trustBillInfoList.size() == 0) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                } else {
                    mLlEmpty.setVisibility(View.GONE);
                }
                mAvailableBillAdapter.setDataList(trustBillInfoList);
            } else if (repVO instanceof IssueTrustApplyRepVO) {
                IssueTrustApplyRepVO issueTrustApplyRepVO = (IssueTrustApplyRepVO) repVO;
                if (issueTrustApplyRepVO.getResult() != null) {
                    // The server message is shown for both success and failure.
                    DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                            issueTrustApplyRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok),
                            "", null, null, -1).show();
                }
                if (issueTrustApplyRepVO.getResult() != null && issueTrustApplyRepVO.getResult().getRetcode() >= 0) {
                    // On success the bill list is reloaded, and that reply also clears the
                    // selection.
                    updateData(0);
                }
            }
        }
    };

    @Override
    public void refresh(ERefreshDataType type) {
        // Only the REFRESH type reloads bills; any other type is ignored.
        if (type == ERefreshDataType.REFRESH) {
            updateData(0);
        }
    }

    /**
     * Draws one bill per row and toggles that row's membership in mSelectedSet on tap.
     */
    private class AvailableBillAdapter extends CommonAdapter<IssueTrustBillQueryRepVO.TrustBillInfo> {

        public AvailableBillAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, IssueTrustBillQueryRepVO.TrustBillInfo trustBillInfo, final int position) {
            holder.setText(R.id.tv_bill_id, getFormatResult(trustBillInfo.getBillID(), Format.NONE));
            // Quantity is shown with two decimals, even though the application dialog shows the
            // total as a whole number.
            holder.setText(R.id.tv_qty, getFormatResult(trustBillInfo.getCommodityQTY(), Format.DOUBLE2));
            holder.setText(R.id.tv_unit, getFormatResult(trustBillInfo.getUnit(), Format.NONE));
            holder.setText(R.id.tv_create_time, getFormatResult(trustBillInfo.getCrateTime(), Format.NONE));
            ((CheckBox) holder.getView(R.id.cb_select)).setChecked(false);
            // 增加这段代码是为了在滚动屏幕时，仍保持对CheckBox选择状态的正确保存
            for (Integer i : mSelectedSet) {
                // Rows are recycled, so each bind first unchecks the box and then rechecks it only
                // if this position is in the set.
                if (i == position) {
                    ((CheckBox) holder.getView(R.id.cb_select)).setChecked(true);
                }
            }

            // Each bind replaces the row's listener, so the captured position always belongs to
            // the row now shown. notifyDataSetChanged then rebinds the rows so the checkbox
            // follows the set.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedSet.contains(position)) {
                        mSelectedSet.remove(position);
                    } else {
                        mSelectedSet.add(position);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

}
