/*
 * Shows ranking lists for one selected market type and keeps them current by polling the quotation
 * connection service. Choosing a type in the radio group stores it, clears the old rows and sends
 * a MarketRankRequestVO at once. The request runnable then re-posts itself every
 * mAskDataForTimeSpace milliseconds. Replies come in through quotationListener, which cuts the
 * flat ranking list into one group per title resource and hands the groups to the adapter. Polling
 * and the listener are active only while the fragment is started and not hidden. A market-info
 * merge message triggers an immediate request.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RadioButton;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.RHColor;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.adapter.MarketRankAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.MarketRankRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketRankResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * MarketRankFragment.java <br>
 * 市场排名
 * 
 */
public class MarketRankFragment extends BaseFragment {

	public static final String TAG = "MarketRankFragment";

	private ImageButton mImgBtnBack;
	private MarketTypeRadioGroup mRgMarketType;
	private ExpandableListView mListView;
	private ImageButton mImgBtnRefresh;

	private MarketRankAdapter mAdapter;
	private SharedPreferenceUtils mSharedUtil;
	private RHColor mRHColor;

	/**
	 * Maps a group index to its rows, where group i belongs to mGroupTitleRes[i]. It stays null
	 * until the first accepted response.
	 */
	private SparseArray<List<MarketRankAdapter.MarketRankItem>> mRankArray;
	/**
	 * The order matters because the response's flat list is cut into consecutive blocks of mCount
	 * rows in exactly this order.
	 */
	private final int[] mGroupTitleRes = { R.string.hq_UpRateList, R.string.hq_DownRateList, R.string.hq_SwingList,
			R.string.hq_MinUpRateList, R.string.hq_MinDownRateList, R.string.hq_VolRateList, R.string.hq_ConsignRateDesc,
			R.string.hq_ConsignRateAsce, R.string.hq_MoneyList };
	/**
	 * These are the market type codes offered by the radio group. The initial mCurrentType of 2
	 * matches the first entry.
	 */
	private final int MARKET_TYPES[] = { 2, 1 };

	private QuotationConnectionService mConnectionService;

	/**
	 * Poll interval in milliseconds. A value of 0 or less makes each request a one-shot.
	 */
	private int mAskDataForTimeSpace = 3000;
	/**
	 * Rows per group to request. It is overwritten with the num the server returns, so later
	 * requests ask for that count.
	 */
	private int mCount = 10;
	private int mCurrentType = 2;

	/**
	 * The handler is bound to the looper of the thread that constructs the fragment, and the
	 * polling runnable is posted to it.
	 */
	private Handler mHandler = new Handler();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mConnectionService = QuotationConnectionService.getInstance();
		mSharedUtil = new SharedPreferenceUtils(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.hq_fragment_market_rank, container, false);
		mImgBtnBack = (ImageButton) root.findViewById(R.id.imgBtn_back);
		mImgBtnRefresh = (ImageButton) root.findViewById(R.id.imgBtn_market_rank_refresh);
		mRgMarketType = (MarketTypeRadioGroup) root.findViewById(R.id.rg_market_rank_mode);
		mListView = (ExpandableListView) root.findViewById(R.id.list_market_rank);

		mImgBtnRefresh.setOnClickListener(onClickListener);
		mImgBtnBack.setOnClickListener(onClickListener);

		mRgMarketType.setmOnTypeCheckedChangedListener(onTypeChangedListener);

		mAdapter = new MarketRankAdapter(mContext, mGroupTitleRes);
		mListView.setAdapter(mAdapter);
		mListView.setOnChildClickListener(onItemClickListener);

		// Every group is expanded so that all ranking lists show without a tap.
		int groupCount = mAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			mListView.expandGroup(i);
		}
		mRgMarketType.setMarketTypes(MARKET_TYPES, R.string.hq_rank_title, MarketTypeRadioGroup.TYPE_FLAG_QUOTATION);

		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Selects the first market type by default when the radio group created any buttons.
		if (mRgMarketType.getChildCount() > 0) {
			((RadioButton) mRgMarketType.getChildAt(0)).setChecked(true);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			stopRequestRunnable();
		} else {
			startRequestRunnable();
			refreshTheme();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A fragment that is added hidden must not poll. onHiddenChanged starts polling once the
		// fragment is shown.
		if (!isHidden()) {
			startRequestRunnable();
			refreshTheme();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		stopRequestRunnable();
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.imgBtn_back) {
				getFragmentManager().popBackStack();
			} else if (id == R.id.imgBtn_market_rank_refresh) {
				// run() cancels the pending tick and schedules a new one, so a refresh also
				// restarts the timer from this click.
				showProgressDialogIfVisible();
				mAskDataOnTimerRunnable.run();
			}
		}
	};

	QuotationConnectionService.OnQuotationReceiveListener quotationListener = new QuotationConnectionService.OnQuotationReceiveListener() {

		@Override
		public void onReceive(ResponseVO vo) {
			switch (vo.getProtocolName()) {
			case MarketInfoResponseVO.PROTOCOL:// 数据合并协议
				// The merge message prompts a fresh rank request only while the list is on screen
				// and resumed.
				if (isVisible() && isResumed()) {
					mAskDataOnTimerRunnable.run();
				}
				break;

			case MarketRankResponseVO.PROTOCOL:// 市场排行
				receiveMarketSortData((MarketRankResponseVO) vo);
				break;
			}
		}
	};

	/**
	 * 刷新主题
	 */
	private void refreshTheme() {
		int style = mSharedUtil.getColorStyle();
		// Colours are rebuilt only when none exist yet or the saved style differs, so repeated
		// onStart calls do not restyle the list.
		if (mRHColor == null || mRHColor.style != style) {
			mRHColor = new RHColor(style);
			mAdapter.setRhColor(mRHColor);
			mAdapter.notifyDataSetChanged();
			mListView.setBackgroundColor(mRHColor.clBackGround);
			mListView.setDivider(new ColorDrawable(mRHColor.clDivider_list));
			// The divider is half a density-independent pixel, converted to pixels for this
			// screen.
			mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 0.5f));
		}
	}

	MarketTypeRadioGroup.OnTypeCheckedChangeListener onTypeChangedListener = new MarketTypeRadioGroup.OnTypeCheckedChangeListener() {

		@Override
		public void onTypeCheckedChange(int type) {
			showProgressDialog();
			mCurrentType = type;
			// Clearing the old rows keeps the previous type's ranks from showing while the new
			// request is pending.
			if (mRankArray != null) {
				mRankArray.clear();
			}
			mAdapter.notifyDataSetChanged();
			mAskDataOnTimerRunnable.run();
		}
	};

	ExpandableListView.OnChildClickListener onItemClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Group and child positions index mRankArray directly, because the adapter was given
			// this same array in setData.
			MarketRankAdapter.MarketRankItem item = mRankArray.get(groupPosition).get(childPosition);
			// Opens the commodity detail screen on the minute line for the tapped row's market and
			// commodity.
			Bundle bundle = CommodityDetailActivity.getIntentBundle(5,
					item.marketSort.marketID, item.marketSort.commodityID, E_KLineOrMin.MINLINE, null, true);
			Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			return true;
		}
	};

	// ////////////////////////请求数据/////////////////////////////////

	/**
	 * 开始请求行情页排行版数据
	 */
	private void startRequestRunnable() {
		// The listener is registered before the first request is posted so that its reply is
		// heard.
		mConnectionService.registerQuotationReceiveListener(quotationListener);
		// Removing any queued run first keeps a second start (onStart followed by onHiddenChanged)
		// from creating two timer chains.
		mHandler.removeCallbacks(mAskDataOnTimerRunnable);
		mHandler.post(mAskDataOnTimerRunnable);
	}

	/**
	 * 停止请求行情页排行版数据
	 */
	private void stopRequestRunnable() {
		mConnectionService.unregisterQuotationReceiveListener(quotationListener);
		mHandler.removeCallbacks(mAskDataOnTimerRunnable);
	}

	private Runnable mAskDataOnTimerRunnable = new Runnable() {

		@Override
		public void run() {
			// The runnable removes itself first, so a direct call from refresh, a type change or a
			// merge message replaces the pending tick instead of adding a second chain.
			mHandler.removeCallbacks(mAskDataOnTimerRunnable);
			MarketRankRequestVO req = new MarketRankRequestVO();
			req.modeId = mCurrentType;
			req.num = mCount;
			mConnectionService.askForData(req);
			if (mAskDataForTimeSpace > 0) {
				mHandler.postDelayed(mAskDataOnTimerRunnable, mAskDataForTimeSpace);
			}
		}
	};

	/**
	 * Fills one group per title from consecutive blocks of response.num rows. For example, with
	 * num 10, group 0 takes indices 0–9, group 1 takes 10–19 and group 8 takes 80–89. Indices past
	 * the end of the list are skipped, so a short response leaves the later groups short or empty.
	 */
	private void receiveMarketSortData(MarketRankResponseVO response) {
		// ----No Data------
		if (response == null || response.marketSortList == null || response.marketSortList.size() == 0) {
			// An empty or missing response keeps the current rows and leaves any progress dialog
			// open.
			return;
		}
		// -----ITS NOT CURRENT TYPE------
		if (response.modeId != mCurrentType) {
			// A reply for a type the user has since left is dropped, so a late answer cannot
			// overwrite the new type's lists.
			return;
		}
		dismissDialog();
		if (mRankArray == null) {
			mRankArray = new SparseArray<List<MarketRankAdapter.MarketRankItem>>();
		}
		// These tables supply each row's market name and price precision.
		Hashtable<String, MarketDataVO> dataTable = mConnectionService.getMarketDataTable();
		Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty> propertyTable = mConnectionService.getCommodityPropertyTable();
		mRankArray.clear();
		mCount = response.num;
		List<MarketRankResponseVO.MarketRank> allData = response.marketSortList;
		// item's hash,for get
		CommodityInfo ci = new CommodityInfo("", "");
		// ---number==count*mGroupTitleRes.lenth
		for (int i = 0; i < mGroupTitleRes.length; i++) {
			List<MarketRankAdapter.MarketRankItem> groupList = mRankArray.get(i);
			if (groupList == null) {
				groupList = new ArrayList<MarketRankAdapter.MarketRankItem>();
				mRankArray.put(i, groupList);
			} else {
				groupList.clear();
			}
			for (int j = mCount * i; j < mCount * (i + 1); j++) {
				if (j >= allData.size()) {
					continue;
				}
				MarketRankAdapter.MarketRankItem item = new MarketRankAdapter.MarketRankItem();
				item.marketSort = allData.get(j);
				item.groupNameRes = mGroupTitleRes[i];

				// Two decimal places is the default when the property table has no entry for the
				// commodity.
				item.precision = 2;

				MarketDataVO marketData = dataTable.get(item.marketSort.marketID);
				if (marketData != null) {
					// The market name stays unset when the market is not in the data table.
					item.marketName = marketData.marketName;
				}

				// A single key object is reused for every lookup by overwriting its ids before
				// each get.
				ci.commodityID = item.marketSort.commodityID;
				ci.marketID = item.marketSort.marketID;
				CommodityPropertyResponseVO.CommodityProperty property = propertyTable.get(ci);
				if (property != null) {
					item.precision = property.getPrecision();
				}
				groupList.add(item);
			}
		}
		// The adapter receives the same array object that onChildClick reads, so the positions on
		// both sides stay aligned.
		mAdapter.setData(mRankArray);
		mAdapter.notifyDataSetChanged();
	}
}
