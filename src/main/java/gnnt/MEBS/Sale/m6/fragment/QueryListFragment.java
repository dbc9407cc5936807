/*
 * Subclasses pass the page layout, the row layout and a data-change type to the constructor. They
 * build the request in getQueryReqVO, receive every non-null reply in onReceiveRepVO and hand
 * query results to showRows. updateData queues one CommunicateTask: initData and refresh use
 * dialog type 0, and pull-to-refresh uses 2. Every row the adapter builds also gets the click that
 * shows its extra information.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.adapter.ViewHolder;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录查询页的共同部分：下拉刷新的列表（lv_commodity）、空视图（ll_empty）、发出查询、显示应答的行。
 * 子类给出布局、查询请求、应答处理和每行的显示。
 */
public abstract class QueryListFragment<T> extends BaseFragment {

    /**
     * Inflated by onCreateView; the casts there require it to hold an ll_empty LinearLayout and a
     * PullToRefreshListView with the ID lv_commodity.
     */
    private final int mLayoutID;
    /**
     * Row layout for the adapter; getView looks up ll_other_info and iv_prompt in it.
     */
    private final int mItemLayoutID;
    /**
     * 除 REFRESH、SHOW 外，使本页重新查询的数据变化类型
     */
    private final ERefreshDataType mDataType;

    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private CommonAdapter<T> mAdapter;

    protected QueryListFragment(int layoutID, int itemLayoutID, ERefreshDataType dataType) {
        mLayoutID = layoutID;
        mItemLayoutID = itemLayoutID;
        mDataType = dataType;
    }

    /**
     * @return 本页的查询请求
     */
    protected abstract ReqVO getQueryReqVO();

    /**
     * 应答到达界面：查询应答交给 showRows，其他应答由子类处理
     */
    protected abstract void onReceiveRepVO(RepVO repVO);

    protected abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(mLayoutID, container, false);
        mLlEmpty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        mLvCommodity = (PullToRefreshListView) rootView.findViewById(R.id.lv_commodity);
        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Until MemoryData reports that initialisation is finished, a pull ends at once
                // without sending a query.
                if (!MemoryData.getInstance().initIsFinish()) {
                    mLvCommodity.onRefreshComplete();
                    return;
                }
                updateData(2);
            }
        });
        mAdapter = new CommonAdapter<T>(getActivity(), mItemLayoutID) {
            @Override
            public void convert(ViewHolder holder, T item, int position) {
                // Row binding is delegated to the subclass's convert.
                QueryListFragment.this.convert(holder, item, position);
            }

            /**
             * 点击一行展开其附加信息（ll_other_info，提示图标 iv_prompt）
             */
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Applied on every getView call, so recycled views are bound again to their
                // current position.
                setClickToShowExtraInfo(position, view, (LinearLayout) view.findViewById(R.id.ll_other_info), (ImageView) view.findViewById(R.id.iv_prompt));
                return view;
            }
        };
        mLvCommodity.setAdapter(mAdapter);
        setOnReceiveRepVOListener(new OnReceiveRepVOListener() {
            @Override
            public void onReceiveRepVO(RepVO repVO) {
                // Null replies are dropped here, so subclasses never receive null.
                if (repVO != null) {
                    QueryListFragment.this.onReceiveRepVO(repVO);
                }
            }
        });
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        updateData(0);
    }

    protected void updateData(int dialogType) {
        // A fresh request is built from getQueryReqVO on each call, so it reflects the subclass's
        // state at that moment.
        CommunicateTask task = new CommunicateTask(this, getQueryReqVO(), false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    @Override
    public void refresh(ERefreshDataType dataType) {
        if (dataType == ERefreshDataType.REFRESH || dataType == ERefreshDataType.SHOW || dataType == mDataType) {
            updateData(0);
        }
    }

    /**
     * 显示查询应答：失败时提示服务器信息，列表清空
     *
     * @param errorMessage 查询失败的提示，成功为 null
     * @param rows         应答的行，可为 null
     */
    protected void showRows(String errorMessage, List<T> rows) {
        // Ends the pull animation first, whichever path led here.
        mLvCommodity.onRefreshComplete();
        // The adapter gets a new list each time, so the caller's rows are copied, not kept, and an
        // error empties the list even if rows were passed.
        List<T> data = new ArrayList<>();
        if (errorMessage != null) {
            showMessage(errorMessage);
        } else if (rows != null) {
            data.addAll(rows);
        }
        mLlEmpty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.setDataList(data);
    }

    /**
     * Shows message in a one-button confirm dialog; showRows uses it for query errors, and
     * subclasses can use it for other replies.
     */
    protected void showMessage(String message) {
        DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title), message,
                getString(R.string.sm6_ok), "", null, null, -1).show();
    }
}
