/*
 * Lists the user's ratio-assignment (placement) records and lets the user submit a placement
 * quantity for one of them from a bottom popup. Every server call is built as a request VO
 * carrying the current user and session IDs and queued on MemoryData as a CommunicateTask, and
 * results come back asynchronously to a single listener that branches on the response type. A
 * list-query response refills the adapter and the empty view. A max-quantity response writes into
 * the popup view held in mView, and a confirm response shows the server message and then reloads
 * the list. The popup, mView and mPopupWindow are shared between placement, its button handlers,
 * the listener and onDestroy.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueRatioAssignMaxQtyQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueRatioAssignQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueRatioAssignSureReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueRatioAssignMaxQtyQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueRatioAssignQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueRatioAssignQueryRepVO.IssueRatioAssignQueryResultList;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueRatioAssignQueryRepVO.RatioAssignInfo;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueRatioAssignSureRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IssueRatioAssignQueryFragment extends BaseFragment {
    public static final String TAG = "IssueRatioAssignQueryFragment";

    /**
     * Pull-to-refresh list of records; a pull triggers a reload through updateData.
     */
    private PullToRefreshListView mLvCommodity;
    private CommodityListAdapter mAdapter;
    private LinearLayout mLlEmpty;
    /**
     * Placement popup currently open; set to null once it is cancelled or a placement is
     * confirmed, so onDestroy only dismisses one that is still around.
     */
    private PopupWindow mPopupWindow;
    /**
     * Content view of the most recently opened popup; it is reassigned on every placement call, so
     * a max-quantity response always writes into the newest popup.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.sm6_fragment_issue_ratio_assign_query, container, false);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulls are ignored until MemoryData reports initialisation finished, but
                // onRefreshComplete is still called so the refresh header does not stay stuck
                // open.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                // Uses dialog type 2, unlike the 0 used by initData and refresh; how the value is
                // handled is up to CommunicateTask.
                updateData(2);
            }
        });
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_issue_ratio_assign_query);
        mLvCommodity.setAdapter(mAdapter);
        // Registers the dispatcher below so responses from the queued tasks reach this fragment.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // First load of the list, queued with dialog type 0.
        updateData(0);
    }

    /**
     * Builds the list query from the stored user and session IDs and queues it; nothing is
     * returned, the result arrives later in onReceiveRepVOListener.
     */
    private void updateData(int dialogType) {
        IssueRatioAssignQueryReqVO vo = new IssueRatioAssignQueryReqVO();
        vo.setUserID(MemoryData.getInstance().getUserID());
        vo.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, vo);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 获取到数据后回调
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO vo) {
            // The refresh indicator is stopped for every response, including null and every
            // response type, so a pull never keeps spinning.
            mLvCommodity.onRefreshComplete();
            if (vo != null) {
                if (vo instanceof IssueRatioAssignQueryRepVO) {
                    // Starts empty, so a failed query or a missing result still clears the adapter
                    // and shows the empty layout.
                    List<RatioAssignInfo> list = new ArrayList<RatioAssignInfo>();
                    IssueRatioAssignQueryRepVO issueRatioAssignQueryRepVO = (IssueRatioAssignQueryRepVO) vo;
                    if (issueRatioAssignQueryRepVO.getResult() != null) {
                        // A non-negative retcode counts as success; a negative one shows the
                        // server's message in a dialog with only an OK button, because the
                        // negative text is empty.
                        if (issueRatioAssignQueryRepVO.getResult().getRetcode() >= 0) {
                            IssueRatioAssignQueryResultList resultList = issueRatioAssignQueryRepVO.getResultList();
                            // Copies records only when the result list, its inner list and at
                            // least one entry are all present.
                            if (resultList != null && resultList.getRatioAssignInfoList() != null && resultList.getRatioAssignInfoList().size() > 0) {
                                list.addAll(resultList.getRatioAssignInfoList());
                            }
                            // Sorts by RatioAssignInfo's natural ordering, which it must define
                            // through Comparable.
                            Collections.sort(list);
                        } else {
                            // 失败
                            DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                    issueRatioAssignQueryRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                        }
                    }
                    // Example: a successful query with zero records leaves the list empty, so the
                    // empty layout becomes visible and the adapter receives an empty list.
                    if (list.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.setDataList(list);
                } else if (vo instanceof IssueRatioAssignMaxQtyQueryRepVO) {
                    IssueRatioAssignMaxQtyQueryRepVO issueRatioAssignMaxQtyQueryRepVO = (IssueRatioAssignMaxQtyQueryRepVO) vo;
                    if (issueRatioAssignMaxQtyQueryRepVO.getResult() != null) {
                        // On success the maximum assignable quantity is shown with zero decimals
                        // in the popup view inflated by the latest placement call.
                        if (issueRatioAssignMaxQtyQueryRepVO.getResult().getRetcode() >= 0) {
                            ((TextView) mView.findViewById(R.id.tv_max_placement_sum)).setText(StrConvertTool
                                    .fmtDoublen(issueRatioAssignMaxQtyQueryRepVO.getResult().getMaxAssignQTY(), 0));
                        } else {
                            // 失败
                            DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                    issueRatioAssignMaxQtyQueryRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                        }
                    }
                } else if (vo instanceof IssueRatioAssignSureRepVO) {
                    // The confirm response shows its server message whether or not the retcode
                    // indicates success.
                    IssueRatioAssignSureRepVO issueRatioAssignSureRepVO = (IssueRatioAssignSureRepVO) vo;
                    if (issueRatioAssignSureRepVO.getResult() != null) {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                issueRatioAssignSureRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Pressing OK reloads the list so the record's placed
                                        // status and the amounts reflect the server state.
                                        updateData(0);
                                    }
                                }, null, -1).show();
                    }
                }
            }
        }
    };

    /**
     * 配售
     *
     * @param ratioAssignInfo 配售信息
     */
    protected void placement(final RatioAssignInfo ratioAssignInfo) {
        // A fresh view is inflated on every call and stored before the max-quantity request is
        // queued, so the response handler finds the view it must fill.
        mView = getActivity().getLayoutInflater().inflate(R.layout.sm6_ppw_placement, null);
        IssueRatioAssignMaxQtyQueryReqVO vo = new IssueRatioAssignMaxQtyQueryReqVO();
        vo.setUserID(MemoryData.getInstance().getUserID());
        vo.setSessionID(MemoryData.getInstance().getSessionID());
        // The assignment ID limits the max-quantity query to this one record.
        vo.setAssignID(ratioAssignInfo.getAssignID());
        CommunicateTask task = new CommunicateTask(this, vo);
        MemoryData.getInstance().addTask(task);
        // The trailing false makes the window non-focusable at construction; the following lines
        // set focus and outside-touch behaviour explicitly.
        mPopupWindow = new PopupWindow(mView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setOutsideTouchable(true);
        // Focus is needed so the quantity EditText can receive keyboard input.
        mPopupWindow.setFocusable(true);
        // A background drawable is set so that touches outside the popup dismiss it, which
        // PopupWindow does not do without one.
        mPopupWindow.setBackgroundDrawable(new PaintDrawable());
        mPopupWindow.setAnimationStyle(R.style.DialogAnimBottom);
        // Resizes the popup when the soft keyboard opens so the input fields and buttons stay
        // visible.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the list only for its window token; the popup sits at the bottom edge with
        // no offset.
        mPopupWindow.showAtLocation(mLvCommodity, Gravity.BOTTOM, 0, 0);
        // 配售ID
        TextView tvAssignId = (TextView) mView.findViewById(R.id.tv_assign_id);
        // 品种代码
        TextView tvCommodityId = (TextView) mView.findViewById(R.id.tv_commodity_id);
        // 品种名称
        TextView tvCommodityName = (TextView) mView.findViewById(R.id.tv_commodity_name);
        // 开始日期
        TextView tvStartDate = (TextView) mView.findViewById(R.id.tv_start_date);
        // 结束日期
        TextView tvEndDate = (TextView) mView.findViewById(R.id.tv_end_date);
        // 可配数量
        TextView tvPlacementSum = (TextView) mView.findViewById(R.id.tv_placement_sum);
        // 配售数量
        final EditText edtPlacementSum = (EditText) mView.findViewById(R.id.edt_placement_sum);
        tvAssignId.setText(ratioAssignInfo.getAssignID());
        tvCommodityId.setText(ratioAssignInfo.getCommodityID());
        tvCommodityName.setText(ratioAssignInfo.getCommodityName());
        tvStartDate.setText(ratioAssignInfo.getStartDate());
        tvEndDate.setText(ratioAssignInfo.getEndDate());
        // Pre-assign quantity is formatted with zero decimals, e.g. 150.0 shows as "150"; it also
        // serves as the upper bound for the input.
        tvPlacementSum.setText(StrConvertTool.fmtDoublen(ratioAssignInfo.getPreAssignQTY(), 0));
        // The input is prefilled with the full pre-assign quantity, so confirming without edits
        // requests all of it.
        edtPlacementSum.setText(StrConvertTool.fmtDoublen(ratioAssignInfo.getPreAssignQTY(), 0));
        // 取消按钮
        Button btnCancel = (Button) mView.findViewById(R.id.btn_cancel);
        // 完成按钮
        Button btnOk = (Button) mView.findViewById(R.id.btn_ok);
        // 设置取消按钮点击监听
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the popup and drops the reference so onDestroy has nothing left to
                // close.
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
        });
        // 设置完成按钮点击监听
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is rejected with a toast and focus goes back to the field, so
                // nothing is sent.
                if (TextUtils.isEmpty(edtPlacementSum.getText().toString())) {
                    // 请填写配售数量
                    Toast.makeText(getActivity(), getActivity().getString(R.string.sm6_placement_num_is_not_empty),
                            Toast.LENGTH_SHORT).show();
                    edtPlacementSum.requestFocus();
                    return;
                } else if (ratioAssignInfo.getPreAssignQTY() < Long.parseLong(edtPlacementSum.getText().toString())) {
                    // 配售数量过小
                    Toast.makeText(getActivity(), getActivity().getString(R.string.sm6_placement_sum_too_small),
                            Toast.LENGTH_SHORT).show();
                    edtPlacementSum.requestFocus();
                    return;
                }
                // A second confirmation is required, and only its OK button sends the request;
                // cancel leaves the popup open.
                DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                        getActivity().getString(R.string.sm6_placement_confirm),
                        getActivity().getString(R.string.sm6_ok),
                        getActivity().getString(R.string.sm6_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                IssueRatioAssignSureReqVO vo = new IssueRatioAssignSureReqVO();
                                vo.setUserID(MemoryData.getInstance().getUserID());
                                vo.setSessionID(MemoryData.getInstance().getSessionID());
                                vo.setAssignID(ratioAssignInfo.getAssignID());
                                // The quantity is read from the field again when OK is pressed, so
                                // the value sent is the one shown at that moment.
                                vo.setAssignQuantity(Long.parseLong(edtPlacementSum.getText().toString()));
                                // Uses the three-argument constructor with false, unlike the query
                                // tasks, which pass only the fragment and the request.
                                CommunicateTask task = new CommunicateTask(IssueRatioAssignQueryFragment.this, vo, false);
                                MemoryData.getInstance().addTask(task);
                                // The popup closes as soon as the request is queued; the outcome
                                // is shown later by the confirm branch of the listener.
                                mPopupWindow.dismiss();
                                mPopupWindow = null;
                            }
                        }, null, -1).show();
            }
        });
    }

    @Override
    public void refresh(ERefreshDataType type) {
        // Only REFRESH and SHOW reload the list; every other refresh type is ignored.
        if (type == ERefreshDataType.REFRESH || type == ERefreshDataType.SHOW) {
            updateData(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a popup still showing so its window is not left attached after the fragment is
        // destroyed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Binds each record to an item row, including the expandable extra-info block and the assign
     * action.
     */
    private class CommodityListAdapter extends CommonAdapter<RatioAssignInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, final RatioAssignInfo ratioAssignInfo, int position) {
            LinearLayout llOtherInfo = viewHolder.getView(R.id.ll_other_info);
            ImageView ivPrompt = viewHolder.getView(R.id.iv_prompt);
            // Hands the row, its extra-info layout and its prompt icon to the base helper, keyed
            // by position.
            setClickToShowExtraInfo(position, viewHolder.getConvertView(), llOtherInfo, ivPrompt);
            // A commodity name too long for its field shows a toast with the full text.
            viewHolder.setText(R.id.tv_commodity_name, getFormatResult(ratioAssignInfo.getCommodityName(), Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            // 品种代码
            viewHolder.setText(R.id.tv_commodity_id, getFormatResult(ratioAssignInfo.getCommodityID(), Format.NONE));
            // 配售标识（ID）
            viewHolder.setText(R.id.tv_assign_id, getFormatResult(ratioAssignInfo.getAssignID(), Format.NONE));
            // 配售方案ID
            viewHolder.setText(R.id.tv_assign_plan_id, getFormatResult(ratioAssignInfo.getAssignPlanID(), Format.NONE));
            // 配售价格
            viewHolder.setText(R.id.tv_assign_price, getFormatResult(ratioAssignInfo.getPrice(), Format.YUAN));
            // 预配售数量
            viewHolder.setText(R.id.tv_advance_assign_qty, getFormatResult(ratioAssignInfo.getPreAssignQTY(), Format.DOUBLE0));
            // 预配售货款
            viewHolder.setText(R.id.tv_advance_assign_hk, getFormatResult(ratioAssignInfo.getPreAssignPayment(), Format.YUAN));
            // 预配售手续费
            viewHolder.setText(R.id.tv_advance_assign_fee, getFormatResult(ratioAssignInfo.getPreAssignFee(), Format.YUAN));
            // 实际配售数量
            viewHolder.setText(R.id.tv_actual_assign_qty, getFormatResult(ratioAssignInfo.getActualAssignQTY(), Format.DOUBLE0));
            // 配售已占用货款
            viewHolder.setText(R.id.tv_assign_frozen_hk, getFormatResult(ratioAssignInfo.getFrozenAssignPayment(), Format.YUAN));
            // 配售已占用手续费
            viewHolder.setText(R.id.tv_assign_frozen_fee, getFormatResult(ratioAssignInfo.getFrozenAssignFee(), Format.YUAN));
            // 是否有配售
            viewHolder.setText(R.id.tv_sure_assign, getFormatResult(ratioAssignInfo.isSure() == 1 ? getString(R.string.sm6_placement_yet) : getString(R.string.sm6_no_placement), Format.NONE));
            // 配售登记日期
            viewHolder.setText(R.id.tv_register_date, getFormatResult(ratioAssignInfo.getRegisterDate(), Format.NONE));
            // 成交时间
            viewHolder.setText(R.id.tv_create_time, getFormatResult(ratioAssignInfo.getCreateTime(), Format.NONE));
            // 配售申请开始日期
            viewHolder.setText(R.id.tv_assign_start_date, getFormatResult(ratioAssignInfo.getStartDate(), Format.NONE));
            // 配售申请结束日期
            viewHolder.setText(R.id.tv_assign_end_date, getFormatResult(ratioAssignInfo.getEndDate(), Format.NONE));
            // The assign action shows only when isSure() is 0. The status label tests for 1, so a
            // value such as 2 shows "not placed" and also hides the action.
            if (ratioAssignInfo.isSure() == 0) {
                viewHolder.getView(R.id.tv_assign).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getView(R.id.tv_assign).setVisibility(View.GONE);
            }
            // The click listener is set on every bind, because rows are recycled and each must
            // open the popup for the record it currently shows.
            viewHolder.getView(R.id.tv_assign).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    placement(ratioAssignInfo);
                }
            });
        }
    }
}
