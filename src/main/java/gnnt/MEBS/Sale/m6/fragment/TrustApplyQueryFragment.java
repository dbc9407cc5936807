/*
 * Shows the current user's trust apply records in a pull-to-refresh list and lets the user
 * withdraw an application that is still at status 0. Each load builds a TrustApplyQueryReqVO from
 * the MemoryData user and session IDs, wraps it in a CommunicateTask and queues it on MemoryData.
 * Responses come back through onReceiveRepVOListener, which sorts the records into the adapter or
 * shows the server message. A withdraw sends a TrustApplyRevokeReqVO through the same queue, and
 * confirming the resulting message dialog reloads the list.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import gnnt.MEBS.Sale.m6.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.TrustApplyQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.TrustApplyRevokeReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustApplyQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustApplyRevokeRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrustApplyQueryFragment extends BaseFragment {
    public static final String TAG = "TrustApplyQueryFragment";
    private TextView mTvTitle;
    private ImageButton mBtnBack;
    private PullToRefreshListView mLvCommodity;
    /**
     * Shown only when the latest query response produced no rows, including failed or result-less
     * responses.
     */
    private LinearLayout mLlEmpty;
    /**
     * Holds the rows shown in mLvCommodity and is replaced wholesale on every query response.
     */
    private CommodityListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sm6_fragment_trust_apply_query, container, false);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) rootView.findViewById(R.id.imgBtn_back);
        // 商品列表
        mLvCommodity = (PullToRefreshListView) rootView.findViewById(R.id.lv_commodity);
        // 空商品提示区域
        mLlEmpty = (LinearLayout) rootView.findViewById(R.id.ll_empty);

        mTvTitle.setText(getString(R.string.sm6_title_trust_apply_record));
        mBtnBack.setVisibility(View.VISIBLE);
        // Pops only when the back stack has an entry, so a fragment at the bottom of the stack
        // ignores the button.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                }
            }
        });
        // 设置翻页控件监听器
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before MemoryData finishes initialising, the spinner is stopped at once and no
                // request is sent; otherwise the spinner keeps running until the query response
                // calls onRefreshComplete.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                // Pull-to-refresh uses dialog type 2, while initial and external reloads use 0.
                updateData(2);
            }
        });

        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_trust_apply_query);
        mLvCommodity.setAdapter(mAdapter);

        // One listener handles both query and revoke responses, telling them apart by response
        // type.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    /**
     * The request carries only user and session IDs, so every call reloads the whole record list.
     * The type is stored as the task's dialog type.
     */
    private void updateData(int type) {
        TrustApplyQueryReqVO vo = new TrustApplyQueryReqVO();
        vo.setUserID(MemoryData.getInstance().getUserID());
        vo.setSessionID(MemoryData.getInstance().getSessionID());

        CommunicateTask task = new CommunicateTask(this, vo);
        task.setDialogType(type);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void refresh(ERefreshDataType dataType) {
        // Only REFRESH and SHOW reload the list; any other refresh type is ignored.
        if (dataType == ERefreshDataType.REFRESH || dataType == ERefreshDataType.SHOW) {
            updateData(0);
        }
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO vo) {
            if (vo != null) {
                if (vo instanceof TrustApplyQueryRepVO) {
                    // Stops the pull-to-refresh spinner for every query response, successful or
                    // not.
                    mLvCommodity.onRefreshComplete();
                    // Starts empty, so a missing result, a negative retcode or an empty record
                    // list all leave the adapter cleared and the empty view shown.
                    List<TrustApplyQueryRepVO.TrustApplyInfo> data = new ArrayList<>();
                    TrustApplyQueryRepVO realVO = (TrustApplyQueryRepVO) vo;
                    if (realVO.getResult() != null) {
                        // A retcode of zero or more counts as success; a negative one shows the
                        // server's retMessage in a single-button dialog.
                        if (realVO.getResult().getRetcode() >= 0) {
                            TrustApplyQueryRepVO.TrustApplyQueryResultList resultList =
                                    realVO.getResultList();
                            if (resultList != null && resultList.getTrustApplyInfoList() != null &&
                                    resultList.getTrustApplyInfoList().size() > 0) {
                                data.addAll(resultList.getTrustApplyInfoList());
                            }
                            // Collections.sort requires TrustApplyInfo to be Comparable, so row
                            // order comes from its compareTo.
                            Collections.sort(data);
                        } else {
                            DialogTool.createConfirmDialog(getActivity(),
                                    getActivity().getString(R.string.sm6_confirm_dialog_title),
                                    realVO.getResult().getRetMessage(),
                                    getActivity().getString(R.string.sm6_ok),
                                    "",
                                    null,
                                    null,
                                    -1).show();
                        }
                    }

                    if (data.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    // Replaces the adapter contents even on failure, so stale rows never stay
                    // visible after an error.
                    mAdapter.setDataList(data);
                } else if (vo instanceof TrustApplyRevokeRepVO) {
                    TrustApplyRevokeRepVO realVO = (TrustApplyRevokeRepVO) vo;
                    // A revoke response shows its message whether it succeeded or not; pressing OK
                    // reloads the list so the withdrawn record's new status appears. Without a
                    // result object nothing is shown and no reload happens.
                    if (realVO.getResult() != null) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.sm6_confirm_dialog_title),
                                realVO.getResult().getRetMessage(),
                                getActivity().getString(R.string.sm6_ok),
                                "",
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        updateData(0);
                                    }
                                },
                                null,
                                -1).show();
                    }
                }
            }
        }
    };

    /**
     * Binds each TrustApplyInfo to one row of R.layout.sm6_item_trust_apply_query, with an
     * extra-info section and a withdraw action.
     */
    private class CommodityListAdapter extends CommonAdapter<TrustApplyQueryRepVO.TrustApplyInfo> {
        public CommodityListAdapter(Context context, int layoutID) {
            super(context, layoutID);
        }

        @Override
        public void convert(ViewHolder holder,
                            final TrustApplyQueryRepVO.TrustApplyInfo item, int position) {
            LinearLayout llOtherInfo =  (LinearLayout) holder.getView(R.id.ll_other_info);
            ImageView ivPrompt =  (ImageView) holder.getView(R.id.iv_prompt);
            // Called on every bind so the expand behaviour follows the current position when the
            // row view is recycled.
            setClickToShowExtraInfo(position, holder.getConvertView(), llOtherInfo, ivPrompt);

            // Long commodity names also get a toast, since the name view can truncate them.
            holder.setText(R.id.tv_commodity_name, getFormatResult(item.getCommodityName(), Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE));
            holder.setText(R.id.tv_trust_apply_id, getFormatResult(item.getApplyID(), Format.NONE));
            holder.setText(R.id.tv_trust_qty, getFormatResult(item.getApplyQTY(), Format.DOUBLE0));
            holder.setText(R.id.tv_trust_start_date, getFormatResult(item.getTrustStartDate(), Format.NONE));
            holder.setText(R.id.tv_trust_end_date, getFormatResult(item.getTrustEndDate(), Format.NONE));
            holder.setText(R.id.tv_listing_fee, getFormatResult(item.getListingFee(), Format.YUAN));
            // The numeric status is turned into display text through the TRUST_APPLY_STATUS table
            // before formatting.
            holder.setText(R.id.tv_status, getFormatResult(CommodityInfoUtil.getValueByID(CommodityInfoUtil.TRUST_APPLY_STATUS, item.getStatus()), Format.NONE));
            holder.setText(R.id.tv_warehouse_name, getFormatResult(item.getWarehouseName(), Format.NONE));
            holder.setText(R.id.tv_trust_price, getFormatResult(item.getTrustPrice(), Format.YUAN));
            holder.setText(R.id.tv_publish_qty, getFormatResult(item.getPublishQTY(), Format.DOUBLE0));
            holder.setText(R.id.tv_return_payment_status, getFormatResult(item.getReturnPaymentStatus(), Format.NONE));
            holder.setText(R.id.tv_listing_fee_pay_date, getFormatResult(item.getListingFeePayDate(), Format.NONE));
            holder.setText(R.id.tv_listing_fee_payment_status, getFormatResult(item.getListingFeePaymentStatus(), Format.NONE));
            holder.setText(R.id.tv_create_time, getFormatResult(item.getCreateTime(), Format.NONE));
            holder.setText(R.id.tv_audit_date, getFormatResult(item.getAuditDate(), Format.NONE));
            // Withdraw is offered only for status 0; for example, a record with status 1 hides the
            // button, so it cannot be clicked.
            if (item.getStatus() == 0) {
                holder.getView(R.id.tv_withdraw).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_withdraw).setVisibility(View.GONE);
            }

            // The listener is reset on every bind and captures the final item, so a recycled row
            // always revokes the applyID it currently displays.
            holder.getView(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation first; the cancel button passes no listener, so
                    // cancelling sends nothing.
                    DialogTool.createConfirmDialog(getActivity(), TrustApplyQueryFragment.this.getString(R.string.sm6_confirm_dialog_title), TrustApplyQueryFragment.this.getString(R.string.sm6_withdraw_confirm), getActivity().getString(R.string.sm6_ok), getActivity().getString(R.string.sm6_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Built only after confirmation, using the row's applyID. The
                                    // response arrives in the TrustApplyRevokeRepVO branch of
                                    // onReceiveRepVOListener.
                                    TrustApplyRevokeReqVO vo = new TrustApplyRevokeReqVO();
                                    vo.setUserID(MemoryData.getInstance().getUserID());
                                    vo.setSessionID(MemoryData.getInstance().getSessionID());
                                    vo.setApplyID(item.getApplyID());

                                    // No dialog type is set here, unlike updateData, so the task
                                    // keeps whatever default CommunicateTask uses.
                                    CommunicateTask task = new CommunicateTask(TrustApplyQueryFragment.this, vo);
                                    MemoryData.getInstance().addTask(task);
                                }
                            },
                            null,
                            -1).show();
                }
            });
        }
    }
}
