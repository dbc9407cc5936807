/*
 * Shows the current user's hold-to-score records in a pull-to-refresh list with a back button. A
 * query carrying the user and session IDs is queued through MemoryData as a CommunicateTask on
 * initData, on a REFRESH or SHOW refresh, and on a pull. The reply is handled by
 * onReceiveRepVOListener, registered in onCreateView, which sorts the records, toggles the empty
 * layout and hands the records to CommodityListAdapter, which fills one row per record. The views
 * and the adapter are created in onCreateView, and the listener uses them when a reply arrives.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import gnnt.MEBS.Sale.m6.vo.requestvo.HoldToScoreQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.HoldToScoreQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransferScoreQueryFragment extends BaseFragment {

    public static final String TAG = "TransferScoreQueryFragment";
    //标题
    private TextView mTvTitle;
    //返回
    private ImageButton mImgBtnBack;
    //商品列表
    private PullToRefreshListView mLvCommodity;
    //空布局
    private LinearLayout mLlEmpty;

    /**
     * Created in onCreateView and refilled as a whole through setDataList on every accepted reply.
     */
    private CommodityListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_transfer_score_query, container, false);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mImgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        
        mImgBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.sm6_query_transfer_score_detail));
        mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops only when the back stack has an entry, so on an empty stack the button does
                // nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        });

        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull before MemoryData reports its initialization as finished ends the refresh
                // animation at once and sends no query, so the list does not stay in its
                // refreshing state.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                // A pull passes dialog type 2, while initData and refresh pass 0. The value is
                // handed to CommunicateTask unchanged.
                updateData(2);
            }
        });

        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_transfer_score);
        mLvCommodity.setAdapter(mAdapter);

        // Registers the listener below with the base fragment as the receiver of response objects.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        updateData(0);
    }

    /**
     * Builds a new query from the user and session IDs that MemoryData holds at call time, and
     * queues it there. Nothing is returned here, because the result is handled by
     * onReceiveRepVOListener.
     */
    private void updateData(int dialogType) {
        HoldToScoreQueryReqVO reqVO = new HoldToScoreQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, reqVO);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        public void onReceiveRepVO(RepVO vo) {
            // Ends the pull animation before any check, even for a null or foreign reply, so a
            // pull is always closed.
            mLvCommodity.onRefreshComplete();
            
            if (vo != null && vo instanceof HoldToScoreQueryRepVO) {
                List<HoldToScoreQueryRepVO.HoldToScoreInfo> list = new ArrayList<>();
                HoldToScoreQueryRepVO repVO = (HoldToScoreQueryRepVO) vo;
                // A null result leaves the list empty and shows no dialog. A retcode of 0 or above
                // counts as success. A negative retcode shows the server's message in a confirm
                // dialog and also leaves the list empty.
                if (repVO.getResult() != null) {
                    if (repVO.getResult().getRetcode() >= 0) {
                        HoldToScoreQueryRepVO.HoldToScoreQueryResultList resultList = repVO.getResultList();
                        if (resultList != null) {
                            // A null or empty record list adds nothing, so the empty layout is
                            // shown.
                            if (resultList.getHoldToScoreInfoList() != null && resultList.getHoldToScoreInfoList().size() > 0) {
                                list.addAll(resultList.getHoldToScoreInfoList());
                            }
                        }
                        // Sorts by the records' natural ordering, so HoldToScoreInfo must be
                        // Comparable.
                        Collections.sort(list);
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                repVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                    }
                }

                // The old rows are always replaced, so an error reply or an empty reply clears
                // what was shown before.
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
        // Only REFRESH and SHOW trigger a new query. Every other refresh type is ignored.
        if (eRefreshDataType == ERefreshDataType.REFRESH || eRefreshDataType == ERefreshDataType.SHOW) {
            updateData(0);
        }
    }

    /**
     * 商品列表Adapter
     */
    private class CommodityListAdapter extends CommonAdapter<HoldToScoreQueryRepVO.HoldToScoreInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final HoldToScoreQueryRepVO.HoldToScoreInfo item, int position) {
            LinearLayout llOtherInfo = holder.getView(R.id.ll_other_info);
            ImageView ivPrompt = holder.getView(R.id.iv_prompt);
            setClickToShowExtraInfo(position, holder.getConvertView(), llOtherInfo, ivPrompt);

            holder.setText(R.id.tv_commodity_name, getFormatResult(item.getCommodityName(), Format.NONE))
                    .setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            holder.setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE));
            holder.setText(R.id.tv_apply_no, getFormatResult(item.getApplyID(), Format.NONE));
            holder.setText(R.id.tv_hold_no, getFormatResult(item.getHoldNo(), Format.NONE));
            // The reference score is formatted as YUAN and the actual score as DOUBLE0, while the
            // other fields use Format.NONE.
            holder.setText(R.id.tv_transfer_score_re, getFormatResult(item.getRefrenceScore(), Format.YUAN));
            holder.setText(R.id.tv_transfer_score_in, getFormatResult(item.getActualScore(), Format.DOUBLE0));
            holder.setText(R.id.tv_hold_quantity, getFormatResult(item.getHoldQuantity(), Format.NONE));
            holder.setText(R.id.tv_storage_fee, getFormatResult(item.getStorageFee(), Format.NONE));
            holder.setText(R.id.tv_insurance_fee, getFormatResult(item.getInsuranceFee(), Format.NONE));
            holder.setText(R.id.tv_custody_fee, getFormatResult(item.getCustodyFee(), Format.NONE));
            holder.setText(R.id.tv_apply_time, getFormatResult(item.getApplyTime(), Format.NONE));
            holder.setText(R.id.tv_audit_time, getFormatResult(item.getAuditTime(), Format.NONE));
            holder.setText(R.id.tv_note, getFormatResult(item.getNote(), Format.NONE));
            // The numeric state is mapped through the SCORE_STATUS table in CommodityInfoUtil to
            // display text before it is formatted.
            holder.setText(R.id.tv_state, getFormatResult(
                    CommodityInfoUtil.getValueByID(CommodityInfoUtil.SCORE_STATUS, item.getState()), Format.NONE));
        }
    }
}
