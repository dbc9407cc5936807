/*
 * Shows quotes for one breed across every known market. On resume the fragment asks for the breed
 * list of the first trade type, and each breed in the reply becomes a radio button. Checking a
 * button clears the rows and runs mAskRunnable, which asks each market for that breed's top rows
 * and then reschedules itself. Sort replies arrive through the shared connection listener, are
 * stored per market and are merged into one list for the adapter. Clicking a row opens the
 * commodity detail in minute-line mode, and refreshing stops while the fragment is paused or
 * hidden.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.adapter.BreedQuoteAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MultiQuoteView;
import gnnt.MEBS.QuotationF.zhyh.vo.BreedInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.BreedInfoRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.SortNewRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.BreedInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.SortNewResponseVO;
import gnnt.MEBS.TableListView.RowView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 品种行情：按交易类型取品种（协议 25），再按选中的品种取各市场的排序行情（协议 26）
 */
public class BreedQuoteFragment extends BaseFragment implements QuotationConnectionService.OnQuotationReceiveListener {

	/** 每个市场取的行数 */
	private static final int PAGE_ROWS = 50;

	private RadioGroup mRgBreed;
	private MultiQuoteView mQuoteView;
	private BreedQuoteAdapter mAdapter;
	private QuotationConnectionService mConnectionService;
	/**
	 * Bound to the looper of the thread that creates the fragment, it only carries the refresh
	 * timer.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Refresh interval in milliseconds, read once in onCreateView; zero, a negative value or
	 * Integer.MAX_VALUE means the runnable fetches once and never reschedules.
	 */
	private int mAskDataForTimeSpace;
	/**
	 * -1 means no breed has been chosen yet; the timer and the sort-reply filter both do nothing
	 * while it holds.
	 */
	private int mCurBreedID = -1;
	/** 各市场当前品种的行，按市场顺序合并显示 */
	private Map<String, List<SortNewResponseVO.Sort>> mMarketRows = new LinkedHashMap<String, List<SortNewResponseVO.Sort>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hq_fragment_breed_quote, container, false);
		mConnectionService = QuotationConnectionService.getInstance();
		mAskDataForTimeSpace = new SharedPreferenceUtils(mContext).getAskDataForTimeSpace();
		mRgBreed = (RadioGroup) view.findViewById(R.id.rg_breed_quote);
		mQuoteView = (MultiQuoteView) view.findViewById(R.id.breedQuoteView);
		mAdapter = new BreedQuoteAdapter(mContext);
		mQuoteView.setAdapter(mAdapter);
		mAdapter.setCommodityTable(mConnectionService.getCommodityPropertyTable());
		// Header and adapter get the same tag array, so header column i labels column i of every
		// row.
		int[] tags = TitleTagVO.DEFAULT_MULTI_QUOTE_ITEMS;
		RowView titleView = mQuoteView.getTitleView();
		titleView.setColumnCount(tags.length);
		titleView.setHeadText(getString(R.string.hq_name_and_code), "");
		for (int i = 0; i < tags.length; i++) {
			titleView.getColumnTextView(i).setText(TitleTagVO.getResByTag(tags[i]));
		}
		mAdapter.setColumnTagArrays(tags);
		mQuoteView.getQuotationListView().setConsultView(titleView);
		mQuoteView.getQuotationListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position indexes the merged list. For example, if market A has 3 rows and
				// market B has 2, position 4 is B's second row. Clicks outside the list are
				// ignored.
				List<SortNewResponseVO.Sort> rows = getRows();
				if (position < 0 || position >= rows.size()) {
					return;
				}
				SortNewResponseVO.Sort sort = rows.get(position);
				Intent intent = new Intent(mContext, CommodityDetailActivity.class);
				intent.putExtras(CommodityDetailActivity.getIntentBundle(-1, sort.marketID, sort.commodityID,
						E_KLineOrMin.MINLINE, null, false));
				startActivity(intent);
			}
		});
		mRgBreed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View rb = group.findViewById(checkedId);
				if (rb == null) {
					return;
				}
				// The tag holds the breed id that onReceive stored on the button.
				mCurBreedID = (Integer) rb.getTag();
				// The old breed's rows are cleared and the adapter is emptied at once, then a
				// fetch runs directly instead of waiting for the next tick.
				mMarketRows.clear();
				mAdapter.setSortList(getRows());
				mAskRunnable.run();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mConnectionService.registerQuotationReceiveListener(this);
		// An empty group means the breed list has not loaded yet, so breeds are requested for the
		// first trade type, which assumes at least one exists. Once buttons exist, resuming only
		// restarts the refresh.
		if (mRgBreed.getChildCount() == 0) {
			BreedInfoRequestVO requestVO = new BreedInfoRequestVO();
			requestVO.tradeType = QuotationManager.getInstance().getQuotationStartInfo().getTradeTypes()[0];
			mConnectionService.askForData(requestVO);
		} else {
			mAskRunnable.run();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The timer is removed first so that no further requests go out while the fragment is
		// paused.
		mHandler.removeCallbacks(mAskRunnable);
		mConnectionService.unregisterQuotationReceiveListener(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// Hiding and showing reuse the pause and resume paths; registering again is harmless
			// because the service adds a listener only if absent.
			onPause();
		} else {
			onResume();
		}
	}

	/** 当前品种在各市场的行情，定时再取 */
	private Runnable mAskRunnable = new Runnable() {
		@Override
		public void run() {
			// Pending posts are dropped first, so only one timer chain exists even when run() is
			// also called directly from onResume or a breed change.
			mHandler.removeCallbacks(mAskRunnable);
			if (mCurBreedID == -1) {
				return;
			}
			for (MarketDataVO market : mConnectionService.getMarketDataTable().values()) {
				// A date of 0 means that market's full property list has not arrived. The empty
				// commodityID marks the request as market-wide, so the service records the date
				// when the reply comes and this request stops repeating.
				if (market.preGetCommodityPropertyDate == 0) {
					CommodityPropertyRequestVO propertyRequestVO = new CommodityPropertyRequestVO();
					propertyRequestVO.marketID = market.marketID;
					propertyRequestVO.commodityID = "";
					mConnectionService.askForData(propertyRequestVO);
				}
				// One request per market for rows 1 to PAGE_ROWS of the breed; if no markets are
				// known yet, nothing is sent until a later tick.
				SortNewRequestVO requestVO = new SortNewRequestVO();
				requestVO.marketID = market.marketID;
				requestVO.breedID = mCurBreedID;
				requestVO.startNum = 1;
				requestVO.endNum = PAGE_ROWS;
				mConnectionService.askForData(requestVO);
			}
			// With an interval of 3000, for example, the next fetch is posted 3 s later.
			if (mAskDataForTimeSpace > 0 && mAskDataForTimeSpace != Integer.MAX_VALUE) {
				mHandler.postDelayed(mAskRunnable, mAskDataForTimeSpace);
			}
		}
	};

	/**
	 * Concatenates the per-market lists in map order. Putting a market that is already present
	 * keeps its place, so markets appear in the order of their first reply since the last clear.
	 */
	private List<SortNewResponseVO.Sort> getRows() {
		List<SortNewResponseVO.Sort> rows = new ArrayList<SortNewResponseVO.Sort>();
		for (List<SortNewResponseVO.Sort> list : mMarketRows.values()) {
			rows.addAll(list);
		}
		return rows;
	}

	@Override
	public void onReceive(ResponseVO vo) {
		if (vo instanceof BreedInfoResponseVO) {
			BreedInfoResponseVO breedVO = (BreedInfoResponseVO) vo;
			// Old buttons go first, so ids restart at 500 (the third breed gets 502). With a null
			// list the group stays empty and the next onResume asks again.
			mRgBreed.removeAllViews();
			if (breedVO.breedInfoList == null) {
				return;
			}
			for (BreedInfo breed : breedVO.breedInfoList) {
				RadioButton rb = new RadioButton(mContext);
				rb.setId(500 + mRgBreed.getChildCount());
				rb.setTag(breed.id);
				rb.setText(breed.name);
				rb.setButtonDrawable(android.R.color.transparent);
				rb.setPadding(20, 0, 20, 0);
				rb.setTextColor(getResources().getColorStateList(R.color.hq_selector_rbtn_text_multiquote_market));
				mRgBreed.addView(rb);
			}
			// Checking the first button fires onCheckedChanged, which selects the breed and starts
			// the refresh.
			if (mRgBreed.getChildCount() > 0) {
				((RadioButton) mRgBreed.getChildAt(0)).setChecked(true);
			}
		} else if (vo instanceof SortNewResponseVO) {
			SortNewResponseVO sortVO = (SortNewResponseVO) vo;
			// Drops replies for a previously selected breed that arrive after the selection
			// changed.
			if (sortVO.breedID != mCurBreedID || mCurBreedID == -1) {
				return;
			}
			// Replaces that market's rows in full and hands the adapter a freshly merged list on
			// every reply.
			mMarketRows.put(sortVO.marketID, sortVO.sortList);
			mAdapter.setSortList(getRows());
		}
	}
}
