/*
 * Lists the trust plans in a pull-to-refresh list and starts an application once the user accepts
 * a commitment dialog. Queries are queued through MemoryData as CommunicateTask on initData, on
 * REFRESH or SHOW, and on a pull. The reply is handled by onReceiveRepVOListener, which sorts the
 * plans, toggles the empty layout and fills CommodityListAdapter. Each row's trust button calls
 * showCommitmentDialog with that row's plan. Confirming the dialog adds a
 * CommodityTrustApplyFragment for that plan and commodity into the parent's sub-container and
 * records it as the current fragment in MemoryData. The dialog is built once and reused, so its
 * state is reset on every showing.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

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
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueTrustPlanQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueTrustPlanQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrustApplyFragment extends BaseFragment {

    public static final String TAG = "TrustApplyFragment";
    //商品列表
    private PullToRefreshListView mLvCommodity;
    //空布局
    private LinearLayout mLlEmpty;

    /**
     * Inflated on the first showCommitmentDialog call and kept afterwards. The dialog's buttons,
     * checkbox and scroll view are looked up in this view.
     */
    private View mDialogView;
    /**
     * Created together with mDialogView and reused for every plan.
     */
    private Dialog mDialog;

    private CommodityListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_trust_apply, container, false);

        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull before initialization has finished closes the refresh at once and sends
                // no query.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                // A pull passes 2, while initData and refresh pass 0.
                updateData(2);
            }
        });

        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_trust_apply);
        mLvCommodity.setAdapter(mAdapter);
        
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    @Override
    public void initData() {
        super.initData();

        updateData(0);
    }

    /**
     * Reads the user and session IDs at call time and passes diaogType to the task unchanged.
     */
    private void updateData(int diaogType) {
        IssueTrustPlanQueryReqVO reqVO = new IssueTrustPlanQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, reqVO);
        task.setDialogType(diaogType);
        MemoryData.getInstance().addTask(task);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        public void onReceiveRepVO(RepVO vo) {
            // A null reply or a reply of another type is ignored entirely, including the
            // onRefreshComplete call, so only a matching reply ends the pull animation.
            if (vo != null && vo instanceof IssueTrustPlanQueryRepVO) {
                mLvCommodity.onRefreshComplete();
                
                List<IssueTrustPlanQueryRepVO.TrustPlanInfo> list = new ArrayList<>();
                IssueTrustPlanQueryRepVO repVO = (IssueTrustPlanQueryRepVO) vo;
                // A retcode of 0 or above fills the list. A negative retcode shows the server's
                // message and leaves the list empty. A null result shows only the empty layout.
                if (repVO.getResult() != null) {
                    if (repVO.getResult().getRetcode() >= 0) {
                        IssueTrustPlanQueryRepVO.IssueTrustPlanQueryResultList resultList = repVO.getResultList();
                        if (resultList != null) {
                            if (resultList.getTrustPlanInfoList() != null && resultList.getTrustPlanInfoList().size() > 0) {
                                list.addAll(resultList.getTrustPlanInfoList());
                            }
                        }
                        // Uses the natural ordering of TrustPlanInfo, which therefore must be
                        // Comparable.
                        Collections.sort(list);
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                repVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                    }
                }

                // The previous rows are always replaced, so a failed reply or an empty reply
                // clears the list.
                if (list.size() == 0) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                } else {
                    mLlEmpty.setVisibility(View.GONE);
                }
                mAdapter.setDataList(list);
            }
        }
    };

    @Override
    public void refresh(ERefreshDataType eRefreshDataType) {
        // Only REFRESH and SHOW re-query. Every other refresh type is ignored.
        if (eRefreshDataType == ERefreshDataType.REFRESH || eRefreshDataType == ERefreshDataType.SHOW) {
            updateData(0);
        }
    }

    /**
     * 商品列表Adapter
     */
    private class CommodityListAdapter extends CommonAdapter<IssueTrustPlanQueryRepVO.TrustPlanInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final IssueTrustPlanQueryRepVO.TrustPlanInfo item, int position) {
            String commodityName = item.getCommodityName();
            // A null or empty name falls back to the commodity ID, so a plan without a name shows
            // its ID in the name cell.
            commodityName = TextUtils.isEmpty(commodityName) ? item.getCommodityID() : commodityName;
            holder.setText(R.id.tv_commodity_name, getFormatResult(commodityName, Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE));
            holder.setText(R.id.tv_trust_plan_id, getFormatResult(item.getTrustPlanID(), Format.NONE));
            holder.setText(R.id.tv_trust_price, getFormatResult(item.getTrustPrice(), Format.YUAN));
            // Ratios are multiplied by 100 before PERCENT formatting, so a fee ratio of 0.05 is
            // passed on as 5.0.
            holder.setText(R.id.tv_fee_ratio, getFormatResult(item.getFeeRatio() * 100.0, Format.PERCENT));
            holder.setText(R.id.tv_for_purchase_ratio, getFormatResult(item.getForPurchaseRatio() * 100.0, Format.PERCENT));
            holder.setText(R.id.tv_start_date, getFormatResult(item.getStartDate(), Format.NONE));
            holder.setText(R.id.tv_end_date, getFormatResult(item.getEndDate(), Format.NONE));

            // The listener captures this row's item, so the dialog opens for the plan in the row
            // that was tapped.
            holder.getView(R.id.tv_trust).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommitmentDialog(item);
                }
            });
        }
    }

    /**
     * Reuses one dialog for every plan. The listeners are bound again on each call so they capture
     * the given item, and the checkbox, the confirm button and the scroll position are reset so
     * nothing carries over from an earlier showing.
     */
    private void showCommitmentDialog(final IssueTrustPlanQueryRepVO.TrustPlanInfo item) {
        if (mDialog == null) {
            mDialogView = LayoutInflater.from(mContext).inflate(R.layout.sm6_dialog_commitment, null);
            // Not cancelable, so back and outside touches do not close it, and only the confirm
            // and cancel buttons dismiss it.
            mDialog = new AlertDialog.Builder(mContext).setView(mDialogView).setCancelable(false).create();
        }

        mDialog.show();
        
        final Button btnConfirm = (Button) mDialogView.findViewById(R.id.btn_confirm);
        // Confirm stays disabled until the commitment checkbox is ticked.
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Uses the parent fragment's manager, so this fragment must be nested in a parent
                // fragment. The new fragment goes into R.id.sub_container, and the back-stack
                // entry lets back return here.
                FragmentTransaction transaction = getParentFragment().getFragmentManager().beginTransaction();
                CommodityTrustApplyFragment fragment = CommodityTrustApplyFragment.newInstance(item.getTrustPlanID(), item.getCommodityID());
                transaction.add(R.id.sub_container, fragment);
                transaction.addToBackStack("QueryMainFragment");
                transaction.commit();

                // Marks the new fragment as current in MemoryData once the transaction has been
                // committed.
                MemoryData.getInstance().setCurFragment(fragment);

            }
        });
        Button btnCancel = (Button) mDialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        final CheckBox cbConfirm = (CheckBox) mDialogView.findViewById(R.id.cb_confirm);
        // Reset on every showing, because the reused dialog would otherwise keep the last checked
        // state.
        cbConfirm.setChecked(false);
        LinearLayout llCheck = (LinearLayout) mDialogView.findViewById(R.id.ll_check);
        // A tap anywhere on the check row toggles the checkbox, and the enabled state of the
        // confirm button is set to match it.
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbConfirm.setChecked(!cbConfirm.isChecked());
                if (cbConfirm.isChecked()) {
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }
            }
        });

        // Reset because the reused dialog would otherwise open at the scroll position of its last
        // showing.
        ScrollView scrollView = (ScrollView) mDialogView.findViewById(R.id.scrollview);
        scrollView.scrollTo(0, 0);//将scrollView置顶
    }

}
