/*
 * Lists the commodities open for subscription and lets the user apply for one through a bottom
 * popup. Requests go out as CommunicateTask objects queued on the MemoryData singleton. Every
 * reply handled here arrives through one OnReceiveRepVOListener, which branches on its class: the
 * commodity list, the maximum quantity the user may apply for, or the apply result. Opening the
 * popup for a commodity queues the maximum-quantity query and stores the popup view and that
 * commodity's limits in fields, which the listener and the submit checks later read. A commodity
 * ID and quantity passed as arguments make the popup open by itself for the matching row, with the
 * quantity prefilled.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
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
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueApplyReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssueCommodityQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.IssuePurchaseMaxQtyQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueApplyRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueCommodityQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssueCommodityQueryRepVO.M_IssueInfo;
import gnnt.MEBS.Sale.m6.vo.responsevo.IssuePurchaseMaxQtyQueryRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 申购页面
 */
public class IssueCommodityFragment extends BaseFragment {
    public static final String TAG = IssueCommodityFragment.class.getSimpleName();
    private PullToRefreshListView mLvCommodity;
    private CommodityListAdapter mAdapter;
    /**
     * Shown instead of the list when a list reply yields no rows, including when that reply
     * carries an error or no result.
     */
    private LinearLayout mLlEmpty;

    /**
     * Cleared once the matching row has opened its popup, so rebinding rows does not open it
     * again.
     */
    private String mCommodityID;//现货交易传递过来的商品ID
    /**
     * Null when the fragment got no arguments; with arguments, getInt yields 0 for a missing key,
     * so the text is then "0". It is written into every popup's quantity field, not only the one
     * opened automatically.
     */
    private String mRequestQuantity;//现货交易传递过来的申购数量
    /**
     * Only the latest popup is referenced; each issueOrder call replaces it, and the close button
     * sets it to null.
     */
    private PopupWindow mPopupWindow;
    /**
     * Content view of the latest popup; the maximum-quantity reply writes into it, so that reply
     * always lands in the most recently opened popup.
     */
    private View mView;
    /**
     * Limits of the commodity in the latest popup, set in issueOrder and read by its submit
     * checks; they stay 0 until a popup has been opened.
     */
    private int mMinChangeSum = 0;
    private int mMinIssueSum = 0;
    private int mMaxIssueSum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            //接收传递过来的数据
            mCommodityID = bundle.getString("commodityId");
            mRequestQuantity = bundle.getInt("quantity") + "";
        }
    }

    /**
     * Packs the subscription's commodity ID and quantity under the same keys that onCreate reads.
     */
    public static IssueCommodityFragment newInstance(IssueSubscribeVO subscribe) {
        Bundle bundle = new Bundle();//创建
        bundle.putString("commodityId", subscribe.getCommodityId());
        bundle.putInt("quantity", subscribe.getQuantity());
        IssueCommodityFragment fragment = new IssueCommodityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_issue_commodity, container, false);

        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        //下拉刷新事件
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before MemoryData reports its init finished, no query is sent and the spinner is
                // stopped at once so it does not keep spinning.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                } else {
                    // Pull-to-refresh passes dialog type 2, while initData and refresh pass 0;
                    // here the spinner is stopped only when the list reply arrives.
                    updateData(2);
                }
            }
        });

        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_issue_commodity);
        mLvCommodity.setAdapter(mAdapter);

        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Queues the first list query when the base class initialises data.
        updateData(0);
    }

    /**
     * 提交申购可申购查询提交
     */
    private void updateData(int type) {
        // The list query carries only the user and session IDs, so it is not narrowed to the
        // commodity passed in the arguments.
        IssueCommodityQueryReqVO reqVO = new IssueCommodityQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, reqVO);
        // The type is handed to the task unchanged.
        task.setDialogType(type);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 刷新或显示时重新查询可申购商品
     *
     * @param dataType 哪种数据刷新
     */
    @Override
    public void refresh(ERefreshDataType dataType) {
        // Any other data type is ignored here.
        if (dataType == ERefreshDataType.REFRESH ||
                dataType == ERefreshDataType.SHOW) {
            updateData(0);
        }
    }

    /**
     * 申购类
     */
    private class CommodityListAdapter extends CommonAdapter<M_IssueInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(final ViewHolder holder, final M_IssueInfo issueInfo, int position) {
            String commodityName = issueInfo.getCommodityName();
            if (TextUtils.isEmpty(commodityName)) {
                commodityName = issueInfo.getCommodityID();
            }
            //设置商品名称和最大长度。-------加Toast提示
            holder.setText(R.id.tv_commodity_name, getFormatResult(commodityName, Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            //商品ID
            holder.setText(R.id.tv_commodity_id, getFormatResult(issueInfo.getCommodityID(), Format.NONE));
            //申购价格
            holder.setText(R.id.tv_issue_price, getFormatResult(issueInfo.getIssuePrice(), Format.YUAN));
            //申购量
            holder.setText(R.id.tv_issue_qty, getFormatResult(issueInfo.getIssueQTY(), Format.DOUBLE0));
            //最小申购变动量
            holder.setText(R.id.tv_min_purchase_change_qty, getFormatResult(issueInfo.getMinPurchaseChangeQTY(), Format.DOUBLE0));
            //最大申购量
            holder.setText(R.id.tv_max_purchase_qty, getFormatResult(issueInfo.getMaxPurchaseQTY(), Format.DOUBLE0));
            //最小申购量
            holder.setText(R.id.tv_min_purchase_qty, getFormatResult(issueInfo.getMinPurchaseQTY(), Format.DOUBLE0));
            //申购计划ID
            holder.setText(R.id.tv_issue_plan_id, getFormatResult(issueInfo.getIssuePlanID(), Format.NONE));
            //申购开始时间
            holder.setText(R.id.tv_start_date, getFormatResult(issueInfo.getIssueStartDate(), Format.NONE));
            //申购结束时间
            holder.setText(R.id.tv_end_date, getFormatResult(issueInfo.getIssueEndDate(), Format.NONE));

            /**
             * 如果是现货交易时点击相同的商品ID，弹出确认申购的对话框
             * 进行申购操作
             * */
            if (mCommodityID != null && mCommodityID.equals(issueInfo.getCommodityID())) {
                // Clearing the ID before opening makes the automatic popup happen only once;
                // without it, each rebind of this row, such as after a new list reply, would open
                // another popup.
                mCommodityID = null;
                issueOrder(issueInfo);
            }

            // A click while a popup is showing only closes it rather than stacking a second one;
            // otherwise it opens the popup for this row's commodity.
            holder.getView(R.id.tv_issue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((mPopupWindow != null) && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        issueOrder(issueInfo);
                    }

                }
            });
        }
    }

    /**
     * 显示申购弹出框
     */
    protected void issueOrder(final M_IssueInfo issueInfo) {
        // Each call inflates a new popup view and queues a maximum-quantity query for the row's
        // issue plan; the reply later fills tv_max_able_qty in this view through mView.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        mView = inflater.inflate(R.layout.sm6_ppw_purchase, null);
        IssuePurchaseMaxQtyQueryReqVO reqVO = new IssuePurchaseMaxQtyQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setIssuePlanID(issueInfo.getIssuePlanID());
        CommunicateTask mcomTask = new CommunicateTask(this, reqVO);
        MemoryData.getInstance().addTask(mcomTask);
        // Being focusable and outside-touchable with a background drawable set lets a touch
        // outside dismiss the popup, and ADJUST_RESIZE keeps the quantity field clear of the soft
        // keyboard.
        mPopupWindow = new PopupWindow(mView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new PaintDrawable());
        mPopupWindow.setAnimationStyle(R.style.DialogAnimBottom);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(mLvCommodity, android.view.Gravity.BOTTOM, 0, 0);

        ((TextView) mView.findViewById(R.id.tv_commodity_id)).setText(issueInfo.getCommodityID());
        String commodityName = issueInfo.getCommodityName();
        if (TextUtils.isEmpty(commodityName)) {
            commodityName = issueInfo.getCommodityID();
        }
        ((TextView) mView.findViewById(R.id.tv_title)).setText(getString(R.string.sm6_title_issue_purchase));
        ((TextView) mView.findViewById(R.id.tv_commodity_name)).setText(commodityName);
        ((TextView) mView.findViewById(R.id.tv_issue_price)).setText(StrConvertTool.fmtDouble2(issueInfo.getIssuePrice()));
        //申购量
        ((TextView) mView.findViewById(R.id.tv_issue_qty)).setText(StrConvertTool.fmtDoublen(issueInfo.getIssueQTY(), 0));
        //最小申购量
        ((TextView) mView.findViewById(R.id.tv_min_issue_qty)).setText(StrConvertTool.fmtDoublen(issueInfo.getMinPurchaseQTY(), 0));
        //最大申购量
        ((TextView) mView.findViewById(R.id.tv_max_issue_qty)).setText(StrConvertTool.fmtDoublen(issueInfo.getMaxPurchaseQTY(), 0));
        //最小申购变动量
        ((TextView) mView.findViewById(R.id.tv_min_change_qty)).setText(StrConvertTool.fmtDoublen(issueInfo.getMinPurchaseChangeQTY(), 0));
        ((TextView) mView.findViewById(R.id.tv_start_date)).setText(issueInfo.getIssueStartDate());
        ((TextView) mView.findViewById(R.id.tv_end_date)).setText(issueInfo.getIssueEndDate());
        //int数据格式
        mMinChangeSum = Integer.parseInt(StrConvertTool.fmtDoublen(issueInfo.getMinPurchaseChangeQTY(), 0));
        // Each limit is formatted with no decimal places and parsed as an int, so a minimum of
        // 100.0 becomes 100; these replace the limits left by any previous popup.
        mMinIssueSum = Integer.parseInt(StrConvertTool.fmtDoublen(issueInfo.getMinPurchaseQTY(), 0));
        mMaxIssueSum = Integer.parseInt(StrConvertTool.fmtDoublen(issueInfo.getMaxPurchaseQTY(), 0));

        ImageView ivClose = (ImageView) mView.findViewById(R.id.iv_close);
        Button btnSubmit = (Button) mView.findViewById(R.id.btn_submit);
        Button btnIssueAll = (Button) mView.findViewById(R.id.btn_issue_all);
        // Issue all copies this view's text, which the maximum-quantity reply sets; until that
        // reply arrives it still holds the layout's text.
        final TextView tvMaxAble = (TextView) mView.findViewById(R.id.tv_max_able_qty);

        final EditText edtSum = (EditText) mView.findViewById(R.id.edt_issue_sum);

        //当点击现货交易详细界面点击申购时,带进申购框中的数量才会有数据,否则null
        edtSum.setText(mRequestQuantity);

        // One listener serves the close, submit and issue-all controls, branching on the clicked
        // view's ID.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_close) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else if (id == R.id.btn_submit) {//提交申购
                    // The checks run in order: empty, not above zero, below the minimum, above the
                    // maximum, not a multiple of the change step; the first failure shows its
                    // message, refocuses the field and stops. With minimum 100, maximum 1000 and
                    // step 50, 150 passes, 50 fails the minimum, 1050 fails the maximum and 175
                    // fails the step, since 175 % 50 is 25.
                    if (TextUtils.isEmpty(edtSum.getText().toString())) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.sm6_confirm_dialog_title),
                                getActivity().getString(R.string.sm6_purchase_num_is_not_empty),
                                getActivity().getString(R.string.sm6_ok), "",
                                null, null, -1).show();
                        edtSum.requestFocus();
                        return;
                    } else if (Long.parseLong(edtSum.getText().toString()) <= 0) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.sm6_confirm_dialog_title),
                                getActivity().getString(R.string.sm6_issue_no_zero),
                                getActivity().getString(R.string.sm6_ok), "",
                                null, null, -1).show();
                        edtSum.requestFocus();
                        return;
                    } else if (Long.parseLong(edtSum.getText().toString()) < mMinIssueSum) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.sm6_confirm_dialog_title),
                                getActivity().getString(R.string.sm6_issue_d_zero),
                                getActivity().getString(R.string.sm6_ok), "",
                                null, null, -1).show();
                        edtSum.requestFocus();
                        return;
                    } else if (Long.parseLong(edtSum.getText().toString()) > mMaxIssueSum) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.sm6_confirm_dialog_title),
                                getActivity().getString(R.string.sm6_issue_x_max_issue),
                                getActivity().getString(R.string.sm6_ok), "",
                                null, null, -1).show();
                        edtSum.requestFocus();
                        return;
                    } else if ((Long.parseLong(edtSum.getText().toString()) % mMinChangeSum) != 0) {
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.sm6_confirm_dialog_title),
                                getActivity().getString(R.string.sm6_issue_min_change_sum),
                                getActivity().getString(R.string.sm6_ok), "",
                                null, null, -1).show();
                        edtSum.requestFocus();
                        return;
                    }
                    // Passing all checks only asks for confirmation; the apply request is queued
                    // from the confirm dialog.
                    submit(issueInfo.getIssuePlanID(), edtSum.getText().toString());
                } else if (id == R.id.btn_issue_all) {//全部申购
                    // Copies the maximum-quantity figure into the field; the user still has to
                    // press submit, which runs the same checks.
                    edtSum.setText(tvMaxAble.getText().toString());
                }
            }
        };
        ivClose.setOnClickListener(listener);
        btnSubmit.setOnClickListener(listener);
        btnIssueAll.setOnClickListener(listener);
    }

    /**
     * 确认申购的对话框
     */
    protected void submit(final String IssuePlanID, final String quantity) {
        // Only the dialog's OK button queues the IssueApplyReqVO, whose reply is handled in the
        // IssueApplyRepVO branch of the listener; the cancel button has no listener, so nothing is
        // sent.
        DialogTool.createConfirmDialog(getActivity(),
                getActivity().getString(R.string.sm6_confirm_dialog_title),
                getActivity().getString(R.string.sm6_issue_confirm),
                getActivity().getString(R.string.sm6_ok),
                getActivity().getString(R.string.sm6_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IssueApplyReqVO reqVO = new IssueApplyReqVO();
                        reqVO.setUserID(MemoryData.getInstance().getUserID());
                        // This request type names its session setter setSESSION_ID, unlike the
                        // list and maximum-quantity requests.
                        reqVO.setSESSION_ID(MemoryData.getInstance().getSessionID());
                        reqVO.setIssuePlanID(IssuePlanID);
                        reqVO.setApplyQuantity(quantity);
                        CommunicateTask task = new CommunicateTask(IssueCommodityFragment.this, reqVO, false);
                        MemoryData.getInstance().addTask(task);
                    }
                }
                , null, -1).show();
    }

    @Override
    public void onDestroy() {
        // A popup still showing is dismissed so its window does not outlive the fragment's
        // activity.
        super.onDestroy();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 类描述:网络接口监听
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        // Handles the three reply types this fragment requests, told apart by class; a null reply
        // or any other type does nothing.
        @Override
        public void onReceiveRepVO(RepVO vo) {
            if (vo != null) {
                if (vo instanceof IssueCommodityQueryRepVO) {
                    // The refresh spinner stops on every list reply, whether it succeeded or not.
                    mLvCommodity.onRefreshComplete();
                    List<M_IssueInfo> datas = new ArrayList<>();
                    IssueCommodityQueryRepVO repVO = (IssueCommodityQueryRepVO) vo;
                    if (repVO.getResult() != null) {
                        // A retcode of 0 or more counts as success; a negative one shows the
                        // reply's message in a dialog.
                        if (repVO.getResult().getRetcode() >= 0) {
                            //结果集
                            IssueCommodityQueryRepVO.IssueCommodityQueryResultList resultList = repVO.getResultList();

                            if (resultList != null && (resultList.getIssueInfoList() != null && resultList.getIssueInfoList().size() > 0)) {
                                datas.addAll(resultList.getIssueInfoList());
                            }
                        } else {
                            DialogTool.createConfirmDialog(getActivity(),
                                    getActivity().getString(R.string.sm6_confirm_dialog_title),
                                    repVO.getResult().getRetMessage(),
                                    getActivity().getString(R.string.sm6_ok), "",
                                    null, null, -1).show();
                        }
                    }
                    // datas stays empty after an error or a null result, so the empty view shows
                    // in those cases too.
                    if (datas.size() == 0) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    //执行更新
                    mAdapter.setDataList(datas);
                } else if (vo instanceof IssuePurchaseMaxQtyQueryRepVO) {  //可申购数量
                    IssuePurchaseMaxQtyQueryRepVO repVO = (IssuePurchaseMaxQtyQueryRepVO) vo;

                    if (repVO.getResult() != null) {
                        // The maximum is written, with no decimals, into the latest popup's view,
                        // and that text is what Issue all copies.
                        if (repVO.getResult().getRetcode() >= 0) {
                            ((TextView) mView.findViewById(R.id.tv_max_able_qty)).setText(StrConvertTool.fmtDoublen(repVO.getResult().getMaxQuantity(), 0));
                        } else {
                            DialogTool.createConfirmDialog(getActivity(),
                                    getActivity().getString(R.string.sm6_confirm_dialog_title),
                                    repVO.getResult().getRetMessage(),
                                    getActivity().getString(R.string.sm6_ok), "",
                                    null, null, -1).show();
                        }
                    }
                } else if (vo instanceof IssueApplyRepVO) {
                    final IssueApplyRepVO repVO = (IssueApplyRepVO) vo;

                    if (repVO.getResult() != null) {
                        if (repVO.getResult().getRetcode() >= 0) {
                            // On success the popup closes before the message appears; the null
                            // check covers a popup already closed and cleared with its close
                            // button.
                            if (mPopupWindow != null) {
                                mPopupWindow.dismiss();
                            }
                            DialogTool.createConfirmDialog(getActivity(),
                                    getActivity().getString(R.string.sm6_confirm_dialog_title),
                                    repVO.getResult().getRetMessage(),
                                    getActivity().getString(R.string.sm6_ok), "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The issue data-change time is marked only when the
                                            // user presses OK on the success message.
                                            MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.ISSUE_DATA_CHANGE);
                                        }
                                    }, null, -1).show();
                        } else {
                            DialogTool.createConfirmDialog(getActivity(),
                                    getActivity().getString(R.string.sm6_confirm_dialog_title),
                                    repVO.getResult().getRetMessage(),
                                    getActivity().getString(R.string.sm6_ok), "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // On failure the popup stays open behind the message
                                            // so the user sees it with the entered quantity, and
                                            // it is closed only on OK, unless the close button
                                            // already closed and cleared it.
                                            if (mPopupWindow != null) {
                                                mPopupWindow.dismiss();
                                            }
                                        }
                                    }, null, -1).show();
                        }
                    }
                }
            }
        }
    };
}
