/*
 * Shows the trust commodities returned by a server query in a pull-to-refresh list, and lets the
 * user open a bottom popup to buy one of them. Every request is wrapped in a CommunicateTask and
 * queued on MemoryData, and every reply comes back through the single onReceiveRepVOListener. That
 * listener branches on the reply type: a commodity list fills the adapter, a maximum-quantity
 * reply fills the open popup, and a purchase reply closes the popup and shows the server message.
 * The popup's window and its inflated view are kept in fields so that the asynchronous replies can
 * reach them after showPopupWindow returns.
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
import gnnt.MEBS.Sale.m6.vo.requestvo.TrustCommodityQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.TrustPurchaseMaxQtyQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.TrustPurchaseReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustCommodityQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustPurchaseMaxQtyQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustPurchaseRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lists trust commodities and runs the purchase flow for the one the user picks.
 */
public class TrustCommodityFragment extends BaseFragment {
    public static final String TAG = "TrustCommodityFragment";
    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private CommodityListAdapter mAdapter;
    /**
     * Popup of the current purchase. It is set to null when the close icon is tapped, so the reply
     * handlers and onDestroy check it before dismissing.
     */
    private PopupWindow mPopupWindow;
    /**
     * Content view of the most recently inflated popup. The maximum-quantity reply looks up its
     * label here, so it always writes into the latest popup.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_trust_commodity, container, false);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        // A pull with MemoryData not yet initialised stops the spinner at once and sends nothing.
        // Otherwise it queries with dialog type 2, while initData and refresh use 0.
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!MemoryData.getInstance().initIsFinish()){
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                updateData(2);
            }
        });
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_trust_commodity);
        mLvCommodity.setAdapter(mAdapter);
        // Registers the one listener that receives the commodity, maximum-quantity and purchase
        // replies alike.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    /**
     * Builds the commodity query from the session's user and session IDs and queues it. The result
     * arrives later in onReceiveRepVOListener, not as a return value.
     */
    private void updateData(int dialogType) {
        TrustCommodityQueryReqVO reqVO = new TrustCommodityQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, reqVO);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }


    /**
     * Inflates a new popup and queues the maximum-quantity query for the item's trust plan before
     * the popup is built. The "max able" label stays unfilled until that reply reaches the
     * listener. All other fields are filled from the item the list already holds.
     */
    protected void showPopupWindow(TrustCommodityQueryRepVO.TrustCommodityInfo trustCommodityInfo) {
        mView = getActivity().getLayoutInflater().inflate(R.layout.sm6_ppw_purchase, null);
        TrustPurchaseMaxQtyQueryReqVO maxQtyQueryReq = new TrustPurchaseMaxQtyQueryReqVO();
        maxQtyQueryReq.setUserID(MemoryData.getInstance().getUserID());
        maxQtyQueryReq.setSessionID(MemoryData.getInstance().getSessionID());
        maxQtyQueryReq.setTrustPlanID(trustCommodityInfo.getTrustPlanID());
        CommunicateTask task = new CommunicateTask(this, maxQtyQueryReq);
        MemoryData.getInstance().addTask(task);
        // Built not focusable, then made focusable so the quantity EditText can take keyboard
        // input. Outside touches, together with a background drawable, let a tap outside the popup
        // close it.
        mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new PaintDrawable());
        mPopupWindow.setAnimationStyle(R.style.DialogAnimBottom);
        // Resizes the window when the soft keyboard opens, so the quantity field and buttons stay
        // reachable.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored to the list view and shown at the bottom of the window. It
        // is shown before its fields are filled in.
        mPopupWindow.showAtLocation(mLvCommodity, Gravity.BOTTOM, 0, 0);

        ((TextView) mView.findViewById(R.id.tv_commodity_id)).setText(trustCommodityInfo.getCommodityID());
        String commodityName1 = trustCommodityInfo.getCommodityName();
        // Falls back to the commodity ID when the name is null or empty. The list adapter uses the
        // same rule.
        String comName = TextUtils.isEmpty(commodityName1) ? trustCommodityInfo.getCommodityID() : commodityName1;
        ((TextView) mView.findViewById(R.id.tv_title)).setText(getString(R.string.sm6_title_trust_issue_purchase));
        ((TextView) mView.findViewById(R.id.tv_commodity_name)).setText(comName);
        ((TextView) mView.findViewById(R.id.tv_issue_price)).setText(StrConvertTool.fmtDouble2(trustCommodityInfo.getIssuePrice()));
        ((TextView) mView.findViewById(R.id.tv_issue_qty)).setText(StrConvertTool.fmtDoublen(trustCommodityInfo.getIssueQTY(), 0));
        ((TextView) mView.findViewById(R.id.tv_min_issue_qty)).setText(StrConvertTool.fmtDoublen(trustCommodityInfo.getMinPurchaseQTY(), 0));
        ((TextView) mView.findViewById(R.id.tv_max_issue_qty)).setText(StrConvertTool.fmtDoublen(trustCommodityInfo.getMaxPurchaseQTY(), 0));
        ((TextView) mView.findViewById(R.id.tv_min_change_qty)).setText(StrConvertTool.fmtDoublen(trustCommodityInfo.getMinPurchaseChangeQTY(), 0));
        ((TextView) mView.findViewById(R.id.tv_start_date)).setText(trustCommodityInfo.getIssueStartDate());
        ((TextView) mView.findViewById(R.id.tv_end_date)).setText(trustCommodityInfo.getIssueEndDate());
        // The purchase limits are formatted with zero decimals and parsed back to ints for
        // checking, e.g. a minimum change quantity of 10.0 becomes "10" and then 10.
        final int minChangeSum = Integer.parseInt(StrConvertTool.fmtDoublen(trustCommodityInfo.getMinPurchaseChangeQTY(), 0));
        int minIssueSum = Integer.parseInt(StrConvertTool.fmtDoublen(trustCommodityInfo.getMinPurchaseQTY(), 0));
        int maxIssueSum = Integer.parseInt(StrConvertTool.fmtDoublen(trustCommodityInfo.getMaxPurchaseQTY(), 0));


        ImageView iv_close = (ImageView) mView.findViewById(R.id.iv_close);
        Button btnSubmit = (Button) mView.findViewById(R.id.btn_submit);
        Button btnIssueAll = (Button) mView.findViewById(R.id.btn_issue_all);
        TextView tvMaxAble = (TextView) mView.findViewById(R.id.tv_max_able_qty);
        EditText edtSum = (EditText) mView.findViewById(R.id.edt_issue_sum);
        // Final copies so the anonymous listener below can capture the limits.
        final int finalMinIssueSum = minIssueSum;
        final int finalMaxIssueSum = maxIssueSum;
        // One listener serves the close icon, the submit button and the "issue all" button, and
        // tells them apart by view ID.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Nulls the field after dismissing, so a later purchase reply does not dismiss the
                // closed popup again.
                if (id == R.id.iv_close) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else if (id == R.id.btn_submit) {
                    // The checks run in this order: empty, not positive, below minimum, above
                    // maximum, then not a multiple of the change step. Each failure shows its own
                    // message and puts focus back on the field. With min 100, max 1000 and step
                    // 50: "250" passes, "260" fails the step check, "50" fails the minimum, and
                    // "abc" parses to -1 and fails the not-positive check.
                    if (TextUtils.isEmpty(edtSum.getText().toString())) {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), getActivity().getString(R.string.sm6_purchase_num_is_not_empty), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                        edtSum.requestFocus();
                        return;
                    } else if (parseQty(edtSum.getText().toString()) <= 0) {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), getActivity().getString(R.string.sm6_issue_no_zero), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                        edtSum.requestFocus();
                        return;
                    } else if (parseQty(edtSum.getText().toString()) < finalMinIssueSum) {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), getActivity().getString(R.string.sm6_issue_d_zero), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                        edtSum.requestFocus();
                        return;
                    } else if (parseQty(edtSum.getText().toString()) > finalMaxIssueSum) {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), getActivity().getString(R.string.sm6_issue_x_max_issue), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                        edtSum.requestFocus();
                        return;
                    } else if (parseQty(edtSum.getText().toString()) % minChangeSum != 0) {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), getActivity().getString(R.string.sm6_issue_min_change_sum), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                        edtSum.requestFocus();
                        return;
                    }
                    // Passes the raw field text, not the parsed number, and only after every check
                    // above has passed.
                    submit(trustCommodityInfo.getTrustPlanID(), trustCommodityInfo.getCommodityID(),edtSum.getText().toString());
                } else if (id == R.id.btn_issue_all) {
                    // Copies whatever the max-able label shows into the field. That value is still
                    // checked like typed input when submit is pressed.
                    edtSum.setText(tvMaxAble.getText().toString());
                }
            }
        };

        iv_close.setOnClickListener(listener);
        btnSubmit.setOnClickListener(listener);
        btnIssueAll.setOnClickListener(listener);
    }

    /**
     * Parses as a long so large inputs are not cut to an int. Non-numeric or out-of-range text
     * returns -1, which the not-positive check rejects.
     */
    private static long parseQty(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    /**
     * Ends the pull-to-refresh spinner for every reply, including a null one, before branching on
     * the reply type.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            mLvCommodity.onRefreshComplete();
            // Stays empty on a failed or empty query. The list is then cleared and the empty view
            // shown, instead of keeping stale rows.
            List<TrustCommodityQueryRepVO.TrustCommodityInfo> tcml = new ArrayList<>();
            if (repVO == null) {
                return;
            }
            if (repVO instanceof TrustCommodityQueryRepVO) {
                TrustCommodityQueryRepVO trustCommodityQueryRepVO = (TrustCommodityQueryRepVO) repVO;
                if (trustCommodityQueryRepVO.getResult() != null) {
                    // A retcode of zero or more counts as success. A negative one shows the
                    // server's message. A null result skips both branches and leaves the list
                    // empty.
                    if (trustCommodityQueryRepVO.getResult().getRetcode() >= 0) {
                        TrustCommodityQueryRepVO.TrustCommodityQueryResultList trustCommodityQueryResultList = trustCommodityQueryRepVO.getResultList();
                        if (trustCommodityQueryResultList == null || trustCommodityQueryResultList.getTrustCommodityInfoList() == null ||
                                trustCommodityQueryResultList.getTrustCommodityInfoList().size() <= 0) {
                        } else {
                            tcml.addAll(trustCommodityQueryResultList.getTrustCommodityInfoList());
                        }
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), trustCommodityQueryRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                    }
                }
                if (tcml.size() == 0) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                } else {
                    mLlEmpty.setVisibility(View.GONE);
                }
                // Replaces the adapter's whole data set with this reply's rows.
                mAdapter.setDataList(tcml);
            } else if (repVO instanceof TrustPurchaseRepVO) {
                TrustPurchaseRepVO trustPurchaseRepVO = (TrustPurchaseRepVO) repVO;
                if (trustPurchaseRepVO.getResult() != null) {
                    // On success the popup is dismissed before the server message is shown. On
                    // failure the popup stays open until the user confirms the message dialog.
                    if (trustPurchaseRepVO.getResult().getRetcode() >= 0) {
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), trustPurchaseRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), trustPurchaseRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mPopupWindow != null) {
                                    mPopupWindow.dismiss();
                                }
                            }
                        }, null, -1).show();
                    }
                }
            } else if(repVO instanceof TrustPurchaseMaxQtyQueryRepVO){
                TrustPurchaseMaxQtyQueryRepVO trustPurchaseMaxQtyQueryRepVO = (TrustPurchaseMaxQtyQueryRepVO) repVO;
                if (trustPurchaseMaxQtyQueryRepVO.getResult() != null) {
                    // Writes the server's maximum quantity with zero decimals into the popup that
                    // is open now. This is the value "issue all" copies.
                    if (trustPurchaseMaxQtyQueryRepVO.getResult().getRetcode() >= 0) {
                        TextView textView = (TextView) mView.findViewById(R.id.tv_max_able_qty);
                        textView.setText(StrConvertTool.fmtDoublen(trustPurchaseMaxQtyQueryRepVO.getResult().getMaxQuantity(), 0));
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), trustPurchaseMaxQtyQueryRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                    }
                }
            }
        }
    };

    /**
     * Binds each trust commodity to a row. The row's purchase button opens the purchase popup for
     * that row's item.
     */
    private class CommodityListAdapter extends CommonAdapter<TrustCommodityQueryRepVO.TrustCommodityInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, final TrustCommodityQueryRepVO.TrustCommodityInfo item, int position) {
            String name = item.getCommodityName();
            // The same fallback as the popup: the commodity ID stands in for an empty name.
            String comName = TextUtils.isEmpty(name) ? item.getCommodityID() : name;
            helper.setText(R.id.tv_commodity_name, getFormatResult(comName, Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            // Prices use the YUAN format and quantities DOUBLE0, while IDs and dates are passed
            // with NONE.
            helper.setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE))
                    .setText(R.id.tv_trust_plan_id, getFormatResult(item.getTrustPlanID(), Format.NONE))
                    .setText(R.id.tv_issue_price, getFormatResult(item.getIssuePrice(), Format.YUAN))
                    .setText(R.id.tv_issue_qty, getFormatResult(item.getIssueQTY(), Format.DOUBLE0))
                    .setText(R.id.tv_max_purchase_qty, getFormatResult(item.getMaxPurchaseQTY(), Format.DOUBLE0))
                    .setText(R.id.tv_min_purchase_qty, getFormatResult(item.getMinPurchaseQTY(), Format.DOUBLE0))
                    .setText(R.id.tv_min_purchase_change_qty, getFormatResult(item.getMinPurchaseChangeQTY(), Format.DOUBLE0))
                    .setText(R.id.tv_start_date, getFormatResult(item.getIssueStartDate(), Format.NONE))
                    .setText(R.id.tv_end_date, getFormatResult(item.getIssueEndDate(), Format.NONE))
                    .getView(R.id.tv_purchase).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures the row's own item, so each button opens the popup for the item it
                    // was bound with.
                    showPopupWindow(item);
                }
            });
        }

    }

    /**
     * Asks for confirmation first. Only the OK handler builds the purchase request from the
     * validated IDs and quantity text and queues it. Cancel has no handler and sends nothing.
     */
    private void submit(final String trustPlanID, final String commodityID, final String quantity) {
        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), getActivity().getString(R.string.sm6_issue_confirm),
                getActivity().getString(R.string.sm6_ok), getActivity().getString(R.string.sm6_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TrustPurchaseReqVO req = new TrustPurchaseReqVO();
                        req.setUserID(MemoryData.getInstance().getUserID());
                        req.setSessionID(MemoryData.getInstance().getSessionID());
                        req.setTrustPlanID(trustPlanID);
                        req.setCommodityID(commodityID);
                        req.setPurchaseQTY(quantity);
                        // The fragment is the task's owner, so the purchase reply reaches
                        // onReceiveRepVOListener like the other replies.
                        CommunicateTask task = new CommunicateTask(TrustCommodityFragment.this, req);
                        MemoryData.getInstance().addTask(task);
                    }
                }, null, -1)
                .show();
    }

    @Override
    public void refresh(ERefreshDataType type) {
        if (type == ERefreshDataType.REFRESH || type == ERefreshDataType.SHOW) {
            updateData(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing, so it is not left on screen after the fragment
        // is destroyed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
