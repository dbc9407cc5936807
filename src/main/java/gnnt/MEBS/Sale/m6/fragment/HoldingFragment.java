/*
 * Shows the user's holdings summary in a pull-to-refresh list, with two buttons that push the
 * holding-detail and transfer-score record pages. updateData queues a HoldingQueryReqVO task. Its
 * reply reaches onReceiveRepVOListener, which is registered in onCreateView and either shows a
 * server error dialog or replaces the adapter rows and toggles the empty view. initData, and
 * refresh for REFRESH, SHOW or TRADE_DATA_CHANGE, reload with dialog type 0; a pull reloads with
 * dialog type 2.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import gnnt.MEBS.Sale.m6.vo.requestvo.HoldingQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.HoldingQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 持仓汇总，可进入持仓明细和转积分记录
 */
public class HoldingFragment extends BaseFragment {
    private PullToRefreshListView mLvCommodity;
    private View mLlEmpty;
    private CommonAdapter<HoldingQueryRepVO.M_HoldingInfo> mAdapter;

    /**
     * Calls onRefreshComplete first, before any check, so a pull that has started is ended
     * whatever class or content the reply has.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            mLvCommodity.onRefreshComplete();
            if (!(repVO instanceof HoldingQueryRepVO)) {
                return;
            }
            HoldingQueryRepVO holdingQueryRepVO = (HoldingQueryRepVO) repVO;
            // A null result leaves the list and the empty view exactly as they were.
            if (holdingQueryRepVO.getResult() == null) {
                return;
            }
            // A negative retcode shows the message in a single-button dialog and keeps the old
            // rows.
            if (holdingQueryRepVO.getResult().getRetcode() < 0) {
                DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title),
                        holdingQueryRepVO.getResult().getRetMessage(), getString(R.string.sm6_ok), "", null, null, -1).show();
                return;
            }
            HoldingQueryRepVO.HoldingQueryResultList resultList = holdingQueryRepVO.getResultList();
            // The old rows are cleared before the null checks, so a reply with no list ends as an
            // empty list. For example, zero rows gives a count of 0, which makes ll_empty VISIBLE.
            mAdapter.clearDataList();
            if (resultList != null && resultList.getHoldingInfoList() != null) {
                mAdapter.setDataList(resultList.getHoldingInfoList());
            }
            mLlEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    };

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener and are told apart by view id.
            if (v.getId() == R.id.btn_holding_detail) {
                ManagerFragment.push(HoldingFragment.this, new HoldingDetailFragment());
            } else if (v.getId() == R.id.btn_transfer_score) {
                ManagerFragment.push(HoldingFragment.this, new TransferScoreQueryFragment());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_holding, container, false);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = view.findViewById(R.id.ll_empty);
        view.findViewById(R.id.btn_holding_detail).setOnClickListener(btnOnClickListener);
        view.findViewById(R.id.btn_transfer_score).setOnClickListener(btnOnClickListener);
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Until MemoryData's initial load has finished, a pull is ended at once and no
                // request is sent.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                // A pull uses dialog type 2, where initData and refresh use 0.
                updateData(2);
            }
        });
        // The adapter and the reply listener are both set up before initData can queue the first
        // request.
        mAdapter = new HoldingAdapter(getActivity());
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
     * The dialog type is passed to CommunicateTask as it is; each call builds a fresh request
     * carrying the current user and session IDs.
     */
    private void updateData(int dialogType) {
        HoldingQueryReqVO reqVO = new HoldingQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, reqVO);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void refresh(ERefreshDataType type) {
        // Any other refresh type, delivery or issue changes among them, is ignored here.
        if (type == ERefreshDataType.REFRESH || type == ERefreshDataType.SHOW || type == ERefreshDataType.TRADE_DATA_CHANGE) {
            updateData(0);
        }
    }

    /**
     * Binds one holding row: quantity as INTEGER, and average price and profit or loss as YUAN.
     */
    private class HoldingAdapter extends CommonAdapter<HoldingQueryRepVO.M_HoldingInfo> {
        HoldingAdapter(Context context) {
            super(context, R.layout.sm6_item_holding);
        }

        @Override
        public void convert(ViewHolder holder, HoldingQueryRepVO.M_HoldingInfo info, int position) {
            holder.setText(R.id.tv_commodity_name, getFormatResult(info.getCommodityName(), Format.NONE));
            holder.setText(R.id.tv_commodity_id, getFormatResult(info.getCommodityID(), Format.NONE));
            holder.setText(R.id.tv_holding_qty, getFormatResult(info.getHoldingQty(), Format.INTEGER));
            holder.setText(R.id.tv_price, getFormatResult(info.getHoldingAveragePrice(), Format.YUAN));
            holder.setText(R.id.tv_holding_pl, getFormatResult(info.getHoldingPL(), Format.YUAN));
        }
    }
}
