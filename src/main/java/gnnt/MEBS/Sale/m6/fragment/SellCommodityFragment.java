/*
 * Lists commodities from MemoryData's sell-commodity map with their lowest sell price, highest buy
 * price and quantities. The tag argument chooses between all commodities and only the
 * self-selected ones. initData starts one SellCommodityQueryThread, and each reply it delivers
 * makes the list rebuild from MemoryData. The thread is paused while the fragment is hidden,
 * restored when it is shown and asked to stop in onDestroy. Tapping a row pushes
 * PendingOrderMainFragment for that commodity.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.adapter.ViewHolder;
import gnnt.MEBS.Sale.m6.thread.SellCommodityQueryThread;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.responsevo.SellCommodityQueryRepVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 提货商品（全部/自选）：轮询 sell_commodity_query，点击商品进入其挂牌委托
 */
public class SellCommodityFragment extends BaseFragment {
    private static final String ARG_TAG = "tag";
    /**
     * True only for the tag SellCommodityFragment_Selected; in that mode only self-selected
     * commodities are listed and the self-select button is visible.
     */
    private boolean mIsSelected;
    private View mLlEmpty;
    private CommonAdapter<SellCommodityQueryRepVO.SellCommodityInfo> mAdapter;
    /**
     * Created once in initData; it is null until then, which the hidden and destroy handlers
     * check.
     */
    private SellCommodityQueryThread mQueryThread;

    public static SellCommodityFragment newInstance(String tag) {
        return ManagerFragment.withArgument(new SellCommodityFragment(), ARG_TAG, tag);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // The reply object is not read; rows are rebuilt from MemoryData's maps.
            showCommodities();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsSelected = "SellCommodityFragment_Selected".equals(getArguments().getString(ARG_TAG));
        View view = inflater.inflate(R.layout.sm6_fragment_sell_commodity, container, false);
        mLlEmpty = view.findViewById(R.id.ll_empty);
        View btnSelfSelect = view.findViewById(R.id.btn_self_select);
        btnSelfSelect.setVisibility(mIsSelected ? View.VISIBLE : View.GONE);
        btnSelfSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search dialog with self-selection enabled, on the parent fragment's
                // manager.
                CommoditySearchFragment.show(getParentFragment().getFragmentManager(), false, getArguments().getString(ARG_TAG))
                        .setWhetherCanSelfSelect(true);
            }
        });
        ListView lvCommodity = (ListView) view.findViewById(R.id.lv_commodity);
        mAdapter = new SellCommodityAdapter(getActivity());
        lvCommodity.setAdapter(mAdapter);
        lvCommodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the listings of the tapped commodity; position indexes the adapter's
                // current rows.
                ManagerFragment.push(SellCommodityFragment.this,
                        PendingOrderMainFragment.newInstance(mAdapter.getItem(position).getCommodityID()));
            }
        });
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The null check stops a second thread from starting when initData runs again.
        if (mQueryThread == null) {
            mQueryThread = new SellCommodityQueryThread();
            mQueryThread.setOnReceiveRepVOListener(onReceiveRepVOListener);
            mQueryThread.start();
        }
    }

    private void showCommodities() {
        List<SellCommodityQueryRepVO.SellCommodityInfo> list = new ArrayList<SellCommodityQueryRepVO.SellCommodityInfo>();
        List<String> selfSelectionList = MemoryData.getInstance().getSelfSelectionList();
        // A commodity is kept when the page is not in self-selection mode, or when its ID is in
        // the self-selection list.
        for (SellCommodityQueryRepVO.SellCommodityInfo info : MemoryData.getInstance().getSellCommodityMap().values()) {
            if (!mIsSelected || selfSelectionList.contains(info.getCommodityID())) {
                list.add(info);
            }
        }
        // Sorted with SellCommodityInfo's own compareTo, so the map's iteration order does not
        // decide the row order.
        Collections.sort(list);
        mAdapter.setDataList(list);
        mLlEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses the thread while hidden and restores it when shown; nothing happens before
        // initData has created it.
        if (mQueryThread != null) {
            if (hidden) {
                mQueryThread.pause();
            } else {
                mQueryThread.restore();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Asks the thread to stop before the fragment's own teardown runs.
        if (mQueryThread != null) {
            mQueryThread.pleaseStop();
        }
        super.onDestroy();
    }

    private class SellCommodityAdapter extends CommonAdapter<SellCommodityQueryRepVO.SellCommodityInfo> {
        SellCommodityAdapter(Context context) {
            super(context, R.layout.sm6_item_sell_commodity);
        }

        @Override
        public void convert(ViewHolder holder, SellCommodityQueryRepVO.SellCommodityInfo info, int position) {
            holder.setText(R.id.tv_commodity_name, getFormatResult(info.getCommodityName(), Format.NONE));
            holder.setText(R.id.tv_commodity_id, getFormatResult(info.getCommodityID(), Format.NONE));
            holder.setText(R.id.tv_sell_price, getFormatResult(info.getSellLowestPrice(), Format.YUAN));
            holder.setText(R.id.tv_sell_quantity, getFormatResult(info.getSellQuantity(), Format.INTEGER));
            holder.setText(R.id.tv_buy_price, getFormatResult(info.getBuyHighestPrice(), Format.YUAN));
            holder.setText(R.id.tv_buy_quantity, getFormatResult(info.getBuyQuantity(), Format.INTEGER));
        }
    }
}
