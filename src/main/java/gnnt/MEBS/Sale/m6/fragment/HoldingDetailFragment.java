/*
 * Shows the user's holding details in a pull-to-refresh list and lets the user convert one holding
 * to points. Every request is a CommunicateTask queued on MemoryData, and every reply comes back
 * through one listener that branches on the reply type. Holding replies are merged into a cached
 * list keyed by holding number, then filtered by the searched commodity and by whether each row is
 * still open or was opened on the current trade day. Tapping a row queries that holding's
 * conversion fees, and the reply opens a bottom popup. Submitting the popup with the agreement
 * ticked sends an apply request, and the apply reply shows a result dialog and reloads the list.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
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
import gnnt.MEBS.Sale.m6.activity.NormalWebViewActivity;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.adapter.ViewHolder;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.HoldToScoreFeeApplyReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.HoldToScoreFeeQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.HoldingDetailReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.HoldToScoreFeeApplyRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.HoldToScoreFeeQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.HoldingDetailRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The request methods, the reply listener and the popup share state through the mHoldNo,
 * mPopupWindow and isCheck fields. Replies are handled in whatever order they arrive.
 */
public class HoldingDetailFragment extends BaseFragment {
    public static final String TAG = "HoldingDetailFragment";
    /**
     * Holds every holding received so far, merged by holding number across replies. It is never
     * cleared, so a holding that drops to zero quantity stays here and is hidden only by the
     * display filter in the reply listener.
     */
    private List<HoldingDetailRepVO.M_HoldingDetailInfo> mHoldingDetailInfoList;
    private PullToRefreshListView mLvCommodity;
    private CommodityListAdapter mAdapter;
    private ImageButton mBtnBack;
    private ImageButton mBtnSearch;
    private TextView mTvTitle;
    /**
     * Set only from a successful reply that carried at least one holding, and sent back with each
     * later request. It is null until then.
     */
    private String mLastUpdateTime;
    /**
     * The commodity ID picked in search. While it is null, rows of every commodity are shown;
     * otherwise only rows whose commodity ID equals it. Nothing here resets it to null once it is
     * set.
     */
    private String mCommodityCode;
    private LinearLayout mLlEmpty;
    /**
     * Written when a row is tapped and read again by the popup's submit button, so the apply
     * request targets the same holding as the fee query that opened the popup.
     */
    private String mHoldNo = "";
    private boolean isCheck = false;//持仓转积分协议checkBox是否选中
    /**
     * Replaced each time a fee reply opens a new popup. It stays null until the first one opens.
     */
    private PopupWindow mPopupWindow;

    /**
     * The cache is created here rather than in onCreateView, so rebuilding the view keeps the
     * merged holdings.
     */
    public HoldingDetailFragment() {
        mHoldingDetailInfoList = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_holding_detail, container, false);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mBtnSearch = (ImageButton) view.findViewById(R.id.btn_search);
        mTvTitle.setText(getActivity().getResources().getString(R.string.sm6_title_holding_detail));
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnSearch.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(btnOnClickListener);
        mBtnSearch.setOnClickListener(btnOnClickListener);
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-to-refresh request passes dialog type 2, while the initial load, the
                // search and refresh() pass 0.
                updateData(2);
            }
        });
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_holding_detail);
        mLvCommodity.setAdapter(mAdapter);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_search) {
                // The adapter is cleared and the empty view hidden right away, so old rows vanish
                // while the request runs. The new commodity filter is applied to the whole cache
                // when the reply arrives.
                CommoditySearchFragment.show(getFragmentManager(), false, TAG).setOnResultListener(new CommoditySearchFragment.OnResultListener() {
                    @Override
                    public void onResult(String value) {
                        mAdapter.clearDataList();
                        mLlEmpty.setVisibility(View.GONE);
                        mCommodityCode = value;
                        updateData(0);
                    }
                });
            } else if (id == R.id.imgBtn_back) {
                // With an empty back stack the button does nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    /**
     * The commodity ID is left empty in the request, and commodity filtering happens locally
     * against mCommodityCode. The result arrives later in onReceiveRepVOListener, not as a return
     * value.
     */
    protected void updateData(int requestUiType) {
        HoldingDetailReqVO holdingDetailReqVO = new HoldingDetailReqVO();
        holdingDetailReqVO.setCommodityID("");
        holdingDetailReqVO.setUserID(MemoryData.getInstance().getUserID());
        holdingDetailReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        holdingDetailReqVO.setUpdateTime(mLastUpdateTime);
        final CommunicateTask task = new CommunicateTask(this, holdingDetailReqVO);
        task.setDialogType(requestUiType);
        MemoryData.getInstance().addTask(task);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // The refresh indicator is stopped for every reply type, including the fee and apply
            // replies.
            mLvCommodity.onRefreshComplete();
            if (repVO != null && repVO instanceof HoldingDetailRepVO) {
                // The rows to display are rebuilt for each holding reply. If the result is null or
                // the retcode is negative, the list stays empty, so the adapter is cleared and the
                // empty view shown.
                List<HoldingDetailRepVO.M_HoldingDetailInfo> sourceData = new ArrayList<>();
                HoldingDetailRepVO vo = (HoldingDetailRepVO) repVO;
                if (vo.getResult() != null) {
                    if (vo.getResult().getRetcode() >= 0) {
                        HoldingDetailRepVO.HoldingDetailResultList list = vo.getResultList();
                        // A successful reply with no holdings leaves the update time and the cache
                        // unchanged, but the cached rows are still filtered and redisplayed.
                        if (list != null && list.getHoldingDetailInfoList() != null && list.getHoldingDetailInfoList().size() > 0) {
                            mLastUpdateTime = vo.getResult().getUpdateTime();
                            ArrayList<HoldingDetailRepVO.M_HoldingDetailInfo> s = list.getHoldingDetailInfoList();
                            mergeHoldingDetailInfoList(s, mHoldingDetailInfoList);
                        }
                        HoldingDetailRepVO.M_HoldingDetailInfo data;
                        for (int i = 0; i < mHoldingDetailInfoList.size(); i++) {
                            data = mHoldingDetailInfoList.get(i);
                            if (mCommodityCode == null || mCommodityCode.equals(data.getCommodityID())) {
                                final String curTradeDay = MemoryData.getInstance().getCurTradeDay();
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                    // The holding time must match yyyy-MM-dd HH:mm:ss. If it does
                                    // not, the row is kept unfiltered by the catch block below.
                                    Date d = sdf.parse(data.getHoldingTime());
                                    sdf = new SimpleDateFormat("yyyyMMdd", Locale.CANADA);
                                    String dateStr = sdf.format(d);
                                    // For example, a row with holding quantity 5 is always shown.
                                    // A row with holding quantity 0 and delivery quantity 0 is
                                    // shown only if its holding time, reformatted as yyyyMMdd,
                                    // equals the current trade day string.
                                    if (data.getHoldingQTY() != 0 || data.getDeliveryQuantity() != 0 || curTradeDay.equals(dateStr))
                                        sourceData.add(data);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    sourceData.add(data);
                                }
                            }
                        }
                    } else {
                        // The failure dialog shows the server's message. Because sourceData is
                        // still empty, the list below is cleared too.
                        DialogTool.createConfirmDialog(getActivity(),
                                getActivity().getString(R.string.sm6_confirm_dialog_title), vo.getResult().getRetMessage(),
                                getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();

                    }
                }
                if (sourceData.size() == 0) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                } else
                    mLlEmpty.setVisibility(View.GONE);
                // The adapter receives a new list on every holding reply, whether or not it
                // succeeded.
                mAdapter.setDataList(sourceData);

            } else if (repVO != null && repVO instanceof HoldToScoreFeeQueryRepVO) {
                HoldToScoreFeeQueryRepVO queryRepVO = ((HoldToScoreFeeQueryRepVO) repVO);
                // If a popup is already showing, a successful fee reply dismisses it rather than
                // opening a second one.
                if (queryRepVO.getResult().getRetcode() >= 0) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        showPopuWindow(queryRepVO.getResult());
                    }
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.sm6_confirm_dialog_title), queryRepVO.getResult().getRetMessage(),
                            getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                }
            } else if (repVO != null && repVO instanceof HoldToScoreFeeApplyRepVO) {
                HoldToScoreFeeApplyRepVO applyRepVO = ((HoldToScoreFeeApplyRepVO) repVO);
                String msg = "";
                // On success the popup closes and a fixed success message is shown. On failure the
                // popup stays open and the server's message is shown instead. Either way, pressing
                // OK reloads the list with dialog type 2.
                if (applyRepVO.getResult().getRetcode() >= 0) {
                    mPopupWindow.dismiss();
                    msg = "转积分成功";
                } else {
                    msg = applyRepVO.getResult().getRetMessage();
                }
                DialogTool.createConfirmDialog(getActivity(),
                        getActivity().getString(R.string.sm6_confirm_dialog_title), msg,
                        getActivity().getString(R.string.sm6_ok), "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateData(2);//设置对话框的样式
                                mPopupWindow.dismiss();
                            }
                        }, null, -1).show();
            }
        }
    };

    /**
     * When isTask is false the task is given dialog type 2; otherwise its default type is kept.
     * Both calls in this code pass true.
     */
    private void requestHoldToScoreFee(final boolean isTask, String holdNo) {

        HoldToScoreFeeQueryReqVO reqVO = new HoldToScoreFeeQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setHoldNo(holdNo);

        CommunicateTask task = new CommunicateTask(this, reqVO);
        if (!isTask) {
            task.setDialogType(2);
        }
        MemoryData.getInstance().addTask(task);
    }

    /**
     * Follows the same isTask rule as requestHoldToScoreFee and sends the holding number to apply
     * the conversion.
     */
    private void requestHoldToScoreApply(final boolean isTask, String holdNo) {

        HoldToScoreFeeApplyReqVO applyReqVO = new HoldToScoreFeeApplyReqVO();
        applyReqVO.setUserID(MemoryData.getInstance().getUserID());
        applyReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        applyReqVO.setHoldNo(holdNo);

        CommunicateTask task = new CommunicateTask(this, applyReqVO);
        if (!isTask) {
            task.setDialogType(2);
        }
        MemoryData.getInstance().addTask(task);
    }


    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        if (refreshDataType == ERefreshDataType.REFRESH || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            updateData(0);
        }
    }

    /**
     * Binds one list row per holding. It also makes the whole row tappable to start the fee query.
     */
    private class CommodityListAdapter extends CommonAdapter<HoldingDetailRepVO.M_HoldingDetailInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final HoldingDetailRepVO.M_HoldingDetailInfo holdingDetailInfo, int position) {
            final String commodityName = CommodityInfoUtil.getCommodityNameByID(holdingDetailInfo.getCommodityID());
            // When the commodity name lookup returns null or empty, the commodity ID is shown as
            // the name.
            holder.setText(R.id.tv_commodity_name, getFormatResult(TextUtils.isEmpty(commodityName) ? holdingDetailInfo.getCommodityID() : commodityName, Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_commodity_id, getFormatResult(holdingDetailInfo.getCommodityID(), Format.NONE));
            holder.setText(R.id.tv_holding_qty, getFormatResult(holdingDetailInfo.getHoldingQTY(), Format.INTEGER));
            holder.setText(R.id.tv_holding_no, getFormatResult(holdingDetailInfo.getHoldingNO(), Format.NONE));
            holder.setText(R.id.tv_price, getFormatResult(holdingDetailInfo.getPrice(), Format.YUAN));
            holder.setText(R.id.tv_open_qty, getFormatResult(holdingDetailInfo.getOpenQuantity(), Format.INTEGER));
            holder.setText(R.id.tv_time, getFormatResult(holdingDetailInfo.getHoldingTime(), Format.NONE));
            CommodityQueryRepVO.M_CommodityInfo commodityInfo = MemoryData.getInstance().getCommodityMap().get(holdingDetailInfo.getCommodityID());
            // 点一条持仓：查询这笔持仓转积分的费用，应答弹出转积分窗口
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHoldNo = holdingDetailInfo.getHoldingNO();
                    requestHoldToScoreFee(true, mHoldNo);
                }
            });
        }
    }

    /**
     * 弹出提货积分转换窗口
     */
    private void showPopuWindow(final HoldToScoreFeeQueryRepVO.HoldToScoreFeeResult info) {

        // A new popup is built on every call. Setting outside-touchable, focusable and a
        // background is what lets a touch outside the popup close it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.sm6_ppw_hold_score, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sm6_transparent)));//点击外部可关闭
        mPopupWindow.setAnimationStyle(R.style.DialogAnimBottom);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(mLvCommodity, Gravity.BOTTOM, 0, 0);
        // The activity window dims to 0.6 alpha after 500 ms. The dismiss listener restores it to
        // 1 with no delay.
        setWindowAlpha(0.6f, 500);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f, 0);
            }
        });

        TextView tvStorageFee = (TextView) view.findViewById(R.id.tv_storage_fee);
        // The three fee values are shown exactly as the reply returns them.
        tvStorageFee.setText(info.getStorageFee());
        TextView tvInsuranceFee = (TextView) view.findViewById(R.id.tv_insurance_fee);
        tvInsuranceFee.setText(info.getInsuranceFee());
        TextView tvCustodyFee = (TextView) view.findViewById(R.id.tv_custody_fee);
        tvCustodyFee.setText(info.getCustodyFee());
        final ImageView ivCheck = (ImageView) view.findViewById(R.id.iv_check_score);
        // Resets the shared flag, so a popup never opens with a tick left over from the previous
        // one.
        isCheck = false;
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the agreement state held in the fragment field; each new popup starts
                // unticked.
                if (isCheck) {
                    ivCheck.setImageResource(R.drawable.sm6_check_box_normal);
                    isCheck = false;
                } else {
                    ivCheck.setImageResource(R.drawable.sm6_check_box_checked);
                    isCheck = true;
                }
            }
        });

        View tvAgreement = view.findViewById(R.id.tv_transfer_agreement);
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the reply's transfer URL, or a fixed fallback address when that URL is null
                // or empty.
                startActivity(NormalWebViewActivity.getStartIntent(getActivity(), "持仓转积分协议", info.getTransferURL() == null || TextUtils.isEmpty(info.getTransferURL()) ? "www.baidu.com" : info.getTransferURL()));
            }
        });

        View btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the tick, only a prompt dialog appears and no request is sent.
                if (isCheck) {
                    requestHoldToScoreApply(true, mHoldNo);
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.sm6_confirm_dialog_title), "请阅读并勾选转积分协议", getActivity().getString(R.string.sm6_ok),
                            "", null, null, -1).show();
                }
            }
        });
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(final float alpha, long delayMillis) {
        // The activity is captured now, and the Runnable posts to a Handler on the calling
        // thread's looper. The restore to full opacity therefore still reaches this activity even
        // if the fragment has detached by then.
        final Activity activity = getActivity();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after the delay, when the fragment may already be detached from its
                // activity: the dimming is then dropped, but the reset to full opacity still
                // reaches the activity's window.
                if (alpha < 1f && getActivity() == null) {
                    return;
                }
                // Changes the alpha of the whole activity window, not just this fragment's view.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = alpha;
                activity.getWindow().setAttributes(lp);
            }
        }, delayMillis);
    }

    /**
     * Each source row replaces the target entry with the same holding number in place, or is
     * appended if none matches; the target is then sorted. For example, target [A, B] merged with
     * source [B2, C] gives [A, B2, C] before sorting. A holding number repeated inside source ends
     * with the later row in place.
     */
    private synchronized void mergeHoldingDetailInfoList(List<HoldingDetailRepVO.M_HoldingDetailInfo> source, List<HoldingDetailRepVO.M_HoldingDetailInfo> target) {
        for (int i = 0; i < source.size(); i++) {
            boolean isExit = false;
            for (int j = 0; j < target.size(); j++) {
                if (source.get(i).getHoldingNO().equals(target.get(j).getHoldingNO())) {
                    isExit = true;
                    target.set(j, source.get(i));
                    break;
                }
            }
            if (!isExit) {
                target.add(source.get(i));
            }
        }
        // Sorting follows the natural ordering that M_HoldingDetailInfo defines as a Comparable.
        Collections.sort(target);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            MemoryData.getInstance().setCurFragment(this);
        }
    }

    private long buttonPreTime = 0L;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
