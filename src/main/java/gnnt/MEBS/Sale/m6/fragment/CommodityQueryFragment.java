/*
 * Shows the details of one commodity and lets the user switch to another through the search
 * screen. Both initData and refresh call showDefaultCommodity, which picks a code and passes it to
 * commodityQueryThread; that method queues a request task on the MemoryData singleton. The reply
 * arrives at onReceiveRepVOListener, which writes the returned records into MemoryData's commodity
 * map and fills the detail views. The search button opens CommoditySearchFragment, and the code it
 * returns is queried and saved as the last code. showDefaultCommodity reads mSpUtils, which is
 * only created in onCreateView.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.m6.util.SharedPreferenceUtils;
import gnnt.MEBS.Sale.m6.vo.CommodityBasicInfo;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.requestvo.CommodityQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 商品查询界面
 */

public class CommodityQueryFragment extends BaseFragment {

    /**
     * Shown when a reply has at least one record, together with hiding mLlEmpty; a reply with zero
     * records swaps the two.
     */
    private LinearLayout mLlCommodityInfo; // 合约信息区域

    /**
     * Holds the last queried commodity code and the guide flag across launches.
     */
    private SharedPreferenceUtils mSpUtils;
    /**
     * Shown at creation only while the guide flag is set; tapping it hides it and clears the flag,
     * so it stays hidden on later creations.
     */
    private LinearLayout mLlGuide; // 引导视图
    private LinearLayout mLlEmpty; // 没有权限、暂无摘牌后可查看详情商品

    private TextView mTvTitle;
    private ImageButton mImgBtnBack;
    private ImageButton mImgBtnSearch;

    /**
     * Root view; the reply handler looks up each detail TextView through it on every reply instead
     * of keeping fields.
     */
    private View mView;

    public static final String TAG = "CommodityQueryFragment";
    /**
     * Code sent by the next query; set by showDefaultCommodity or by a search result.
     */
    private String mCommodityCode = "";

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_search) {
                // The search fragment calls this listener from its onDestroy with the ID of the
                // tapped row, or null if no row was tapped; true asks it to include commodities
                // about to be delisted.
                CommoditySearchFragment.show(getFragmentManager(), true, TAG).setOnResultListener(new CommoditySearchFragment.OnResultListener() {
                    @Override
                    public void onResult(String commodityCode) {
                        // 根据商品ID查询商品
                        if (TextUtils.isEmpty(commodityCode)) {
                            return;
                        }
                        mCommodityCode = commodityCode;
                        // The code is saved after the query starts, so the next
                        // showDefaultCommodity starts from this code.
                        commodityQueryThread(0);

                        mSpUtils.setLastCommodityCode(mCommodityCode);
                    }
                });
            } else if (id == R.id.imgBtn_back) {
                // 当前界面关闭
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sm6_fragment_commodity, null);

        mSpUtils = new SharedPreferenceUtils(getActivity());

        mLlCommodityInfo = (LinearLayout) mView.findViewById(R.id.llCommodityInfo);

        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mImgBtnBack = (ImageButton) mView.findViewById(R.id.imgBtn_back);
        mImgBtnSearch = (ImageButton) mView.findViewById(R.id.btn_search);
        mLlGuide = (LinearLayout) mView.findViewById(R.id.ll_guide1);
        mLlEmpty = (LinearLayout) mView.findViewById(R.id.ll_empty);

        mImgBtnSearch.setVisibility(View.VISIBLE);
        mImgBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.sm6_title_commodity_query));

        mImgBtnBack.setOnClickListener(btnOnClickListener);
        mImgBtnSearch.setOnClickListener(btnOnClickListener);

        // Tapping the guide hides it and saves the flag as false.
        mLlGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlGuide.setVisibility(View.GONE);

                mSpUtils.setCommodityGuide(false);
            }
        });
        // Only turns the guide on; the guide's own click listener is the only thing here that
        // hides it.
        if (mSpUtils.isCommodityGuide()) {
            mLlGuide.setVisibility(View.VISIBLE);
        }

        // Registers the handler below as this fragment's receiver of reply objects.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return mView;
    }

    /**
     * Replies of other types, and replies with a null result, are ignored. A negative retcode
     * shows the server message in a dialog. Zero records shows the empty view.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO vo) {
            // 商品查询界面
            if (vo != null && vo instanceof CommodityQueryRepVO) {
                CommodityQueryRepVO commodityQueryRepVO = (CommodityQueryRepVO) vo;
                if (commodityQueryRepVO.getResult() != null) {
                    if (commodityQueryRepVO.getResult().getRetcode() >= 0) {
                        if (commodityQueryRepVO.getResult().getTotalRecords() > 0) {
                            mLlEmpty.setVisibility(View.GONE);
                            mLlCommodityInfo.setVisibility(View.VISIBLE);
                            // Each record is stored in the memory map until the first record whose
                            // status is not 1, which is displayed before the loop breaks. For the
                            // list [A status 1, B status 0, C], A and B are stored, B is shown,
                            // and C is neither stored nor shown.
                            for (int i = 0; i < commodityQueryRepVO.getResultList().getCommodityList().size(); i++) {
                                CommodityQueryRepVO.M_CommodityInfo commodityInfo = commodityQueryRepVO.getResultList().getCommodityList().get(i);

                                // The returned ID may be missing from the memory map; the name
                                // comparison is skipped in that case.
                                CommodityQueryRepVO.M_CommodityInfo oldInfo = MemoryData.getInstance().getCommodityMap().get(commodityInfo.getCommodityID());
                                if (oldInfo != null && !oldInfo.getCommodityName().equals(commodityInfo.getCommodityName())) {
                                    // A known ID that comes back with a different name records a
                                    // data change of type REFRESH.
                                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.REFRESH);
                                }

                                // Delisted records are stored too, overwriting any earlier entry
                                // for the same ID.
                                MemoryData.getInstance().getCommodityMap().put(commodityInfo.getCommodityID(), commodityInfo);

                                // 已下市商品
                                if (commodityInfo.getStatus() == 1) {
                                    // If every record has status 1, the info area stays visible
                                    // with its previous values.
                                    continue;
                                }

                                ((TextView) mView.findViewById(R.id.tv_commodity_id)).setText(commodityInfo.getCommodityID());// 商品ID
                                ((TextView) mView.findViewById(R.id.tv_commodity_name)).setText(commodityInfo.getCommodityName());// 商品名称

                                // 昨结
                                ((TextView) mView.findViewById(R.id.tv_prev_clear)).setText(StrConvertTool.fmtDouble2(commodityInfo.getPrevClear()));
                                ((TextView) mView.findViewById(R.id.tv_trade_unit)).setText(StrConvertTool.fmtDouble2(commodityInfo.getTradeUnit()));// 交易单位
                                ((TextView) mView.findViewById(R.id.tv_min_change_price)).setText(StrConvertTool.fmtDouble2(commodityInfo.getMinPriceChange()));// 最小变动价位
                                ((TextView) mView.findViewById(R.id.tv_min_change_qty)).setText(StrConvertTool.fmtDoublen(commodityInfo.getMinQuantityChange(), 0));// 最小交易量

                                // 【最大报单量】小于零显示不限
                                if (commodityInfo.getMaxOrderQty() >= 0) {
                                    ((TextView) mView.findViewById(R.id.tv_max_order_qty)).setText(StrConvertTool.fmtDoublen(commodityInfo.getMaxOrderQty(), 0));
                                } else {
                                    ((TextView) mView.findViewById(R.id.tv_max_order_qty)).setText(getString(R.string.sm6_no_limit));
                                }
                                ((TextView) mView.findViewById(R.id.tv_is_open)).setText(commodityInfo.isOpen());// 是否开户
                                ((TextView) mView.findViewById(R.id.tv_conversion)).setText("" + commodityInfo.getConversion());// 折合率
                                ((TextView) mView.findViewById(R.id.tv_status)).setText(commodityInfo.getStatus() == 0 ? getString(R.string.sm6_in_the_market) : commodityInfo.getStatus() == 1 ? getString(R.string.sm6_unlisted) : getString(R.string.sm6_will_away_market));// 挂牌状态
                                // Parses "yyyy-MM-dd HH:mm:ss" and reformats it with fmtDate; text
                                // that does not match is shown as it arrived.
                                try {
                                    // 最近交易时间
                                    ((TextView) mView.findViewById(R.id.tv_last_trade_date)).setText(StrConvertTool.fmtDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(commodityInfo.getLastTradeTime())));
                                } catch (ParseException e) {
                                    ((TextView) mView.findViewById(R.id.tv_last_trade_date)).setText(commodityInfo.getLastTradeTime());
                                }
                                // Only the first displayable record is shown.
                                break;
                            }

                        } else {
                            mLlEmpty.setVisibility(View.VISIBLE);
                            mLlCommodityInfo.setVisibility(View.GONE);
                        }
                    } else {
                        // 系统弹框提示
                        DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title), commodityQueryRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
                    }
                }
            }
        }
    };

    @Override
    public void initData() {
        super.initData();
        // The first load goes through the same default selection that refresh uses.
        showDefaultCommodity();
    }

    /**
     * 获取默认可展示的商品
     */
    private void showDefaultCommodity() {
        // Starts from the saved code. If the map has no entry for it, or its status is 1, it falls
        // back to the first commodity in the list and saves that code. With an empty list, the
        // saved code, possibly "", is kept.
        mCommodityCode = mSpUtils.getLastCommodityCode();
        CommodityQueryRepVO.M_CommodityInfo commodityInfo = MemoryData.getInstance().getCommodityMap().get(mCommodityCode);
        if (commodityInfo == null || commodityInfo.getStatus() == 1) {
            // 获取第一个可用商品
            List<CommodityBasicInfo> mList = CommodityInfoUtil.getCommodityList(true);
            if (mList.size() > 0) {
                mCommodityCode = mList.get(0).getId();
                mSpUtils.setLastCommodityCode(mCommodityCode);
            }
        }

        // Queries in every case, even when no fallback was found.
        commodityQueryThread(0);
    }

    /**
     * 商品查询接口
     *
     * @param dialogType 提示框类型
     */
    private void commodityQueryThread(int dialogType) {
        // User and session IDs come from MemoryData; the task is queued there and not run here.
        CommodityQueryReqVO vo = new CommodityQueryReqVO();
        vo.setUserID(MemoryData.getInstance().getUserID());
        vo.setSessionID(MemoryData.getInstance().getSessionID());
        vo.setCommodityID(mCommodityCode);

        CommunicateTask commodityQueryTask = new CommunicateTask(this, vo);
        commodityQueryTask.setDialogType(dialogType);
        MemoryData.getInstance().addTask(commodityQueryTask);
    }

    @Override
    public void refresh(ERefreshDataType type) {
        super.refresh(type);
        // SHOW and REFRESH both re-derive the code from preferences. Because a search result is
        // saved there, the searched commodity is still shown.
        if (type == ERefreshDataType.SHOW || type == ERefreshDataType.REFRESH) { // 显示界面
            showDefaultCommodity();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible makes this the current fragment in MemoryData; being hidden changes
        // nothing.
        if (!hidden) { // 显示界面
            MemoryData.getInstance().setCurFragment(this);
        }
    }
}
