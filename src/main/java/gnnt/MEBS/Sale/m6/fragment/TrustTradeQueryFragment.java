/*
 * Shows the user's trust trade records in a read-only pull-to-refresh list whose rows expand to
 * reveal extra fields. updateData builds a query with the user and session IDs and queues it as a
 * CommunicateTask on the MemoryData singleton. The listener registered in onCreateView receives
 * the reply, sorts the records, fills the adapter and toggles the empty view, or shows the
 * server's error message. initData and refresh(REFRESH) load with progress type 0, and
 * pull-to-refresh loads with type 2.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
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
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.TrustTradeQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TrustTradeQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  托管交易记录查询页面
 */

public class TrustTradeQueryFragment extends BaseFragment {
    @SuppressWarnings("unused")
    public static final String TAG = "TrustTradeQueryFragment";
    private TextView mTvTitle;
    private ImageButton mBtnBack;
    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private CommodityListAdapter mAdapter;

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO != null && repVO instanceof TrustTradeQueryRepVO) {
                // Ends the pull-to-refresh animation on every trade reply, including failures, so
                // the list is not left refreshing.
                mLvCommodity.onRefreshComplete();
                // A new list is built for each reply. If the result is null or the retcode is
                // negative, the list stays empty, so earlier rows are cleared and the empty view
                // shows.
                List<TrustTradeQueryRepVO.TrustTradeInfo> dataList = new ArrayList<>();
                TrustTradeQueryRepVO rep = (TrustTradeQueryRepVO) repVO;
                if (rep.getResult() != null) {
                    // A non-negative retcode means success. A negative one shows retMessage in a
                    // dialog with only an OK button, and the list is cleared.
                    if (rep.getResult().getRetcode() >= 0) {
                        TrustTradeQueryRepVO.TrustTradeQueryResultList resultList = rep.getResultList();
                        if (resultList != null && resultList.getTrustTradeInfoList() != null && resultList.getTrustTradeInfoList().size() > 0) {
                            dataList.addAll(resultList.getTrustTradeInfoList());
                        }
                        // Sorting relies on TrustTradeInfo implementing Comparable, and the
                        // displayed order comes from its compareTo.
                        Collections.sort(dataList);
                    } else {
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                rep.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "",
                                null, null, -1).show();
                    }
                }

                if (dataList.size() == 0) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                } else {
                    mLlEmpty.setVisibility(View.GONE);
                }
                // Always receives the list built above, even when it is empty.
                mAdapter.setDataList(dataList);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm6_fragment_trust_trade_query, container, false);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        mTvTitle.setText(getString(R.string.sm6_title_trust_trade_record));
        mBtnBack.setVisibility(View.VISIBLE);
        // Pops back to the menu that added this page only when the back stack has entries;
        // otherwise the tap does nothing.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            }
        });
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //判断基础信息是否取得
                if (!MemoryData.getInstance().initIsFinish()) {
                    // Until MemoryData reports its base info as loaded, the pull ends immediately
                    // and no request is sent.
                    mLvCommodity.onRefreshComplete();
                    return;
                }

                // Pull-to-refresh uses progress type 2, while initData and refresh use type 0.
                updateData(2);
            }
        });
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.sm6_item_trust_trade_query);
        mLvCommodity.setAdapter(mAdapter);
        // Registers the reply handler with BaseFragment. updateData passes this fragment to each
        // CommunicateTask.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    /**
     * Each call sends a full query with only the user and session IDs set. The reply is handled by
     * onReceiveRepVOListener.
     */
    private void updateData(int progressType) {
        TrustTradeQueryReqVO reqVO = new TrustTradeQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, reqVO);
        task.setDialogType(progressType);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void refresh(ERefreshDataType type) {
        // Reloads only for REFRESH; any other ERefreshDataType is ignored.
        if (type == ERefreshDataType.REFRESH) {
            updateData(0);
        }
    }

    private class CommodityListAdapter extends CommonAdapter<TrustTradeQueryRepVO.TrustTradeInfo> {

        public CommodityListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, final TrustTradeQueryRepVO.TrustTradeInfo item, int position) {
            // The extra-info block and its prompt icon are passed with the row position to
            // setClickToShowExtraInfo. That inherited method manages showing the extra fields, and
            // it is called on every bind so recycled views stay consistent with their position.
            LinearLayout llOtherInfo = (LinearLayout) helper.getView(R.id.ll_other_info);
            ImageView ivPrompt = (ImageView) helper.getView(R.id.iv_prompt);
            setClickToShowExtraInfo(position, helper.getConvertView(), llOtherInfo, ivPrompt);
            // Unlike the purchase page, the name has no fallback to the commodity ID, so an empty
            // name is passed straight to getFormatResult.
            helper.setText(R.id.tv_commodity_name, getFormatResult(item.getCommodityName(), Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
            helper.setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE));
            // The purchase ID is shown unformatted here, whereas the purchase page formats it as
            // an integer.
            helper.setText(R.id.tv_purchase_id, getFormatResult(item.getPurchaseID(), Format.NONE));
            helper.setText(R.id.tv_start_date, getFormatResult(item.getStartDate(), Format.NONE));
            helper.setText(R.id.tv_end_date, getFormatResult(item.getEndDate(), Format.NONE));
            helper.setText(R.id.tv_trade_price, getFormatResult(item.getTradePrice(), Format.YUAN));
            // Trade quantity uses the INTEGER format, and price, payment and fee use YUAN.
            helper.setText(R.id.tv_trade_qty, getFormatResult(item.getTradeQuantity(), Format.INTEGER));
            helper.setText(R.id.tv_trade_time, getFormatResult(item.getTradeTime(), Format.NONE));
            helper.setText(R.id.tv_trade_hk, getFormatResult(item.getTradeHK(), Format.YUAN));
            helper.setText(R.id.tv_fee, getFormatResult(item.getTradeFee(), Format.YUAN));
            helper.setText(R.id.tv_trade_no, getFormatResult(item.getTradeNO(), Format.NONE));
        }
    }
}
