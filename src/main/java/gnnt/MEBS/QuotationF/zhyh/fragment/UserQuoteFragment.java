/*
 * Shows the user's watch list of commodity quotes in a table whose columns and sort order depend
 * on the selected trade type. A shared QuotationConnectionService carries both requests and
 * responses. The fragment registers a listener for as long as its view exists. It asks for quotes
 * of the visible rows through a Handler-driven runnable. Each watch-list quote response is merged
 * into the service's shared map, and the adapter list is rebuilt from it. Polling starts when the
 * fragment is shown or started and stops when it is hidden or stopped, while the service's
 * current-page value is switched between 7 and -100.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.CommoditySearchActivity;
import gnnt.MEBS.QuotationF.zhyh.activity.MyCommodityEditActivity;
import gnnt.MEBS.QuotationF.zhyh.adapter.MyCommodityAdapter;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.MyCommodityNameUtil;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.MarketTypeRadioGroup;
import gnnt.MEBS.QuotationF.zhyh.view.MyCommodityView;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.QuotationF.zhyh.vo.SortType;
import gnnt.MEBS.QuotationF.zhyh.vo.TitleTagVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.GetServiceNameRequest;
import gnnt.MEBS.QuotationF.zhyh.vo.request.MyCommodityRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.GetServiceNameResponse;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO.MyCommodityQuote;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.TableListView.RowView;
import gnnt.MEBS.TableListView.TableListView;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能：专用于显示自选商品列表的Fragment
 * */
public class UserQuoteFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Log tag used by the scroll listener and the polling runnable.
	 */
	public static final String TAG = "MyCommodityFragment";
	/**
	 * The visible row range captured on the polling runnable's last pass. The scroll listener
	 * compares it with the list's current range to decide whether to poll again, and the delayed
	 * property retry reuses it.
	 */
	private int mStartNum = 0, mEndNum = 0; // 保存Listview的起止和结束显示行数
	/**
	 * The latest AbsListView scroll state. Polling and adapter notification in
	 * refreshMyCommodityData only happen while it equals SCROLL_STATE_IDLE.
	 */
	private int mScrollState = 0; // 保存Listview滚动状态
	private TableListView mQuotationListView; // 行情listView
	private MyCommodityAdapter mMyCommodityAdapter; // 数据适配器
	private SharedPreferenceUtils mShareUtil; // 本地数据
	/** 获取数据的间隔，大于0时每间隔一段时间获取一次行情 */
	private int mAskDataForTimeSpace = 0;
	/**当前查询的类型*/
	private int mCurModeType = -1;
	/**
	 * Loaded at attach and shared with the adapter, then written back in onDestroyView.
	 */
	private Map<String, String> mNameCache; // 品种名字的缓存
	/**
	 * A singleton obtained in onAttach. It also owns the shared quote map and the commodity
	 * property table that this fragment reads and fills.
	 */
	private QuotationConnectionService mConnectionService; // 行情连接

	/**
	 * Used as a dip size for title text and, converted to pixels, as the name view's maximum text
	 * size.
	 */
	public static final int TITLE_TEXT_SIZE = 15; // 标题栏文字大小（dp）

	private GestureDetector mGestureDetector; // 手势识别
	private ImageButton mImgBtnRefresh; // 刷新		
	private ImageButton mImgBtnSearch; // 查询
	private MarketTypeRadioGroup mRgMarketType;
	
	
	/**
	 * Bound to the looper of the thread that constructs the fragment. It schedules polling, the
	 * delayed search jump and the property retry.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Rows in display order, including market header rows. It is null until the first rebuild and
	 * is replaced by each refresh; list positions index straight into it.
	 */
	private List<MyCommodityQuote> mAdapterList; // 列表数据
	/** 排序的类型*/
	private SparseArray<SortType> mSortTypes;
	/**
	 * Supplies the title row, the table list view and the empty view used throughout.
	 */
	private MyCommodityView mMyCommodityView;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mConnectionService = QuotationConnectionService.getInstance();
		mShareUtil = new SharedPreferenceUtils(activity);
		// getNameCacheMap may give null, so an empty map is substituted to keep the adapter's
		// cache non-null.
		mNameCache = MyCommodityNameUtil.getNameCacheMap(activity);
		if (mNameCache == null)
			mNameCache = new HashMap<String, String>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Start info may override the title background and text; a zero colour or an empty string
		// keeps the defaults.
		QuotationStartInfoVO.ChangeInfo changeInfo = QuotationManager.getInstance().getQuotationStartInfo().getChangeInfo();
		int titleColor = R.color.hq_theme_color;
		String titleStr = getString(R.string.hq_quotation);
		if (changeInfo != null) {
			if (changeInfo.titleBg != 0) {
				titleColor = changeInfo.titleBg;
			}
			if (!TextUtils.isEmpty(changeInfo.titleStr)) {
				titleStr = changeInfo.titleStr;
			}
		}
		View rootView = inflater.inflate(R.layout.hq_fragment_user_commodity, container, false);
		// 设置标题栏
		RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
		mImgBtnRefresh = (ImageButton) rootView.findViewById(R.id.imgBtn_mycommodity_refresh);
		mImgBtnSearch = (ImageButton) rootView.findViewById(R.id.imgBtn_mycommodity_search);
		mImgBtnRefresh.setOnClickListener(this);
		// 长按刷新：编辑自选
		mImgBtnRefresh.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Opens the watch-list editor for the trade type currently selected.
				startActivity(MyCommodityEditActivity.getStartIntent(mContext, mCurModeType));
				return true;
			}
		});
		// 因为搜索按钮有点击和双击事件，所以改用触屏事件来监听
		mGestureDetector = new GestureDetector(mContext, mGestureListener);
		mImgBtnSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch on the search button goes to the gesture detector, whose return
				// value consumes the event, so mGestureListener can tell single taps from double
				// taps.
				return mGestureDetector.onTouchEvent(event);
			}
		});
		
		// 显示商品行情的listview
		mRgMarketType = (MarketTypeRadioGroup) rootView.findViewById(R.id.rg_mycommodity_mode);
		mRgMarketType.setmOnTypeCheckedChangedListener(onTypeChangedListener);
		mMyCommodityView = (MyCommodityView) rootView.findViewById(R.id.myCommodityView);
		mQuotationListView = mMyCommodityView.getQuotationListView();
		
		mQuotationListView.setOnItemClickListener(onItemClickListener);
		mMyCommodityAdapter = new MyCommodityAdapter(mContext, mNameCache);
		// The adapter reads the service's property table, so rows can show properties as soon as
		// they arrive there.
		mMyCommodityAdapter.setCommodityTable(mConnectionService.getCommodityPropertyTable());
		mMyCommodityView.addOnCustomScrollListener(onListScrollListener);
		mMyCommodityView.setAdapter(mMyCommodityAdapter);
		boolean isSingleMarket = QuotationManager.getInstance().getQuotationStartInfo().isSingleMarket();
		// The floating view is disabled in single-market mode.
		mMyCommodityView.enableFloatView(!isSingleMarket);
		
		int[] allSupportTypes = QuotationManager.getInstance().getQuotationStartInfo().getTradeTypes();
		
		mSortTypes = new SparseArray<SortType>();
		// Keeps one SortType per supported trade type, keyed by the type code. Later lookups by
		// mCurModeType expect the current type to be one of these codes.
		for (int i = 0; i< allSupportTypes.length; i++) {
			mSortTypes.put(allSupportTypes[i], new SortType());
		}
		
		mRgMarketType.setMarketTypes(allSupportTypes, titleStr);
		titleLayout.setBackgroundResource(titleColor);
		// Titles are first laid out for the first supported type, so allSupportTypes needs at
		// least one entry.
		initColumnTitle(allSupportTypes[0]);
		mMyCommodityView.getEmptyView().setText("");
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered here and unregistered in onDestroyView, so responses are only handled while
		// the view exists.
		mConnectionService.registerQuotationReceiveListener(quotationListener);
		// The initial trade type is selected by checking the first button; nothing is checked when
		// the group has no buttons.
		if (mRgMarketType.getChildCount() > 0) {
			((RadioButton) mRgMarketType.getChildAt(0)).setChecked(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mConnectionService.unregisterQuotationReceiveListener(quotationListener);
		// Persists names gathered during this view's life for the next time the view is created.
		MyCommodityNameUtil.setNameCacheMap(mContext, mNameCache);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden == true) {
			stopRequestRunnable();
		} else {
			QuotationManager instance = QuotationManager.getInstance();
			int jumpToDetailPage = instance.getJumpToDetailPage();
			// A row click stores page 7 and the commodity in QuotationManager. If that mark is
			// still set when the fragment is shown, the detail page is reopened without animation.
			// If either id is empty, the method returns early and skips the theme refresh and the
			// polling restart.
			if (jumpToDetailPage == 7) {
				String marketId = instance.getJumpMarketId();
				String commodityId = instance.getJumpCommodityId();
				if (TextUtils.isEmpty(marketId) || TextUtils.isEmpty(commodityId)) {
					return;
				}
				Bundle intentBundle = CommodityDetailActivity.getIntentBundle(jumpToDetailPage, 
						marketId, commodityId, E_KLineOrMin.MINLINE, null, false);
				Intent intent = new Intent(mContext, CommodityDetailActivity.class);
				intent.putExtras(intentBundle);
				startActivity(intent);
				getActivity().overridePendingTransition(0, 0);
			}
			//刷新页面皮肤
			mMyCommodityView.refreshTheme();
			startRequestRunnable();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A hidden fragment is not polled here; onHiddenChanged starts polling when it is shown.
		if (!isHidden()) {
			//刷新页面皮肤
			mMyCommodityView.refreshTheme();
			startRequestRunnable();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Polling is stopped whenever the fragment leaves the screen, so no requests are sent in
		// the background.
		stopRequestRunnable();
	}
	
	/**
	 * 初始化表头
	 */
	private void initColumnTitle(int tradeType) {
		// The saved sort state for this type; its mSortTag selects the column that gets an arrow.
		SortType sortType = mSortTypes.get(tradeType);
		int[] defaultTags;
		// Trade types 1, 3 and 4 have their own column sets, and any other code uses the
		// multi-quote columns.
		switch (tradeType) {
		case 1:
			defaultTags = TitleTagVO.DEFAULT_ISSUE_ITEMS;
			break;
		case 3:
			defaultTags = TitleTagVO.DEFAULT_QUOTE_ITEMS;
			break;
		case 4:
			defaultTags = TitleTagVO.DEFAULT_ORDER_ITEMS;
			break;
		default:
			defaultTags = TitleTagVO.DEFAULT_MULTI_QUOTE_ITEMS;
			break;
		}
		RowView mTitleView = mMyCommodityView.getTitleView();
		mTitleView.setHeadText(getString(R.string.hq_name_and_code), "");
		mTitleView.setColumnCount(defaultTags.length);
		mTitleView.getNameView().setMaxTextSize(DisplayUtil.dip2px(mContext, TITLE_TEXT_SIZE));
		mTitleView.getNameView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
		mTitleView.getNameView().setTextColor(getResources().getColor(R.color.hq_text_black));
		for (int i = 0; i < defaultTags.length; i++) {
			int resByTag = TitleTagVO.getResByTag(defaultTags[i], tradeType);
			String columnTitle = getString(resByTag);
			// The arrow follows mSequenceType: 0 appends ↑ and 1 appends ↓. For example, one click
			// on a column gives ↑ and a second click on it gives ↓.
			if (defaultTags[i] == sortType.mSortTag) {
				if (sortType.mSequenceType == 0) {
					columnTitle += "↑";
				} else if (sortType.mSequenceType == 1) {
					columnTitle += "↓";
				}
			}
			
			TextView columnTextView = mTitleView.getColumnTextView(i);
			// The tag carries the column tag, so onTitleClickListener can map a click back to a
			// sort type.
			columnTextView.setTag(Integer.valueOf(defaultTags[i]));
			columnTextView.setOnClickListener(onTitleClickListener);
			columnTextView.setText(columnTitle);
			columnTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
			columnTextView.setTextColor(getResources().getColor(R.color.hq_text_black));
		}
		// The adapter gets the same tag order, so cells line up with their titles.
		mMyCommodityAdapter.setColumnTagArrays(defaultTags);
	}

	/**
	 * 刷新listview的数据
	 */
	private void refreshMyCommodityData(int mode, boolean needRequestFirstData) {
		// Rows use the service's shared quote map, keyed by market and commodity. A missing entry
		// is created and stored there, so each row has an object to show until a response replaces
		// it.
		Hashtable<CommodityInfo, MyCommodityQuote> myCommodityMap = mConnectionService.getMyCommodityMap();
		List<String> supportCommodityList = QuotationManager.getInstance().getSupportCommodityList();
		if (supportCommodityList == null) {
			supportCommodityList = new ArrayList<String>();
		}
		mAdapterList = new ArrayList<MyCommodityQuote>();
		// One comparator is built from the current type's sort state and applied to each group
		// separately, so header rows keep their positions.
		SortType sortType = mSortTypes.get(mCurModeType);
		ComparatorMyCommodity comparator = new ComparatorMyCommodity(sortType.mSortType, sortType.mSequenceType);
		
		// All supported commodities are placed under the first market id, with an empty market
		// name and no header row above them.
		String marketID = QuotationManager.getInstance().getFirstMarketID();
		List<MyCommodityQuote> tempMyCommodityList = new ArrayList<MyCommodityQuote>();
		for (String commodityID : supportCommodityList) {
			CommodityInfo tempKey = new CommodityInfo(marketID, commodityID);
			MyCommodityQuote myCommodityQuote = myCommodityMap.get(tempKey);
			if (myCommodityQuote == null) {
				myCommodityQuote = new MyCommodityQuote();
				myCommodityQuote.marketID = marketID;
				myCommodityQuote.commodityID = commodityID;
				myCommodityMap.put(tempKey, myCommodityQuote);
			}
			myCommodityQuote.marketName = "";
			tempMyCommodityList.add(myCommodityQuote);
		}
		// Only sort types above 0 are applied; otherwise each group keeps its source order.
		if (tempMyCommodityList.size() > 0 && sortType.mSortType > 0) {
			Collections.sort(tempMyCommodityList, comparator);
		}
		mAdapterList.addAll(tempMyCommodityList);
		// 自选编辑、搜索和详情页存下的本交易类型的自选：每个市场一行市场名，其下为该市场的商品
		List<MyCommodityVO> myCommodityVOList = mShareUtil.getMyCommodityVOList();
		// Only stored entries whose trade type equals mode are used, and a market with no
		// commodities gets no header row.
		for (int i = 0; myCommodityVOList != null && i < myCommodityVOList.size(); i++) {
			MyCommodityVO myCommodityVO = myCommodityVOList.get(i);
			if (myCommodityVO.getTradeType() != mode || myCommodityVO.marketList == null)
				continue;
			for (MyCommodityVO.MyCommodityMarket market : myCommodityVO.marketList) {
				if (market.commodityIdList == null || market.commodityIdList.isEmpty())
					continue;
				MyCommodityQuote marketLine = new MyCommodityQuote();
				marketLine.isMarketLine = true;
				marketLine.marketID = market.marketId;
				MarketDataVO marketData = mConnectionService.getMarketDataTable().get(market.marketId);
				// The header name comes from the service's market data table, or is empty when the
				// market is unknown.
				marketLine.marketName = marketData == null ? "" : marketData.marketName;
				mAdapterList.add(marketLine);
				List<MyCommodityQuote> marketRows = new ArrayList<MyCommodityQuote>();
				for (String commodityID : market.commodityIdList) {
					CommodityInfo key = new CommodityInfo(market.marketId, commodityID);
					MyCommodityQuote quote = myCommodityMap.get(key);
					if (quote == null) {
						quote = new MyCommodityQuote();
						quote.marketID = market.marketId;
						quote.commodityID = commodityID;
						myCommodityMap.put(key, quote);
					}
					marketRows.add(quote);
				}
				if (sortType.mSortType > 0) {
					Collections.sort(marketRows, comparator);
				}
				mAdapterList.addAll(marketRows);
			}
		}
		
		// The first request waits for the next layout, because visible positions are only known
		// then. The one-shot listener requests properties and quotes for the visible range and
		// then removes itself.
		if (mAdapterList.size() > 0 && needRequestFirstData) {
			mQuotationListView.setOnCustomLayoutChangedListener(
					new TableListView.OnCustomLayoutChangedListener() {

						@Override
						public void onLayoutChanged() {
							getCommodityData(mQuotationListView
									.getFirstVisiblePosition(), mQuotationListView
									.getLastVisiblePosition());
							mAskDataOnTimerRunnable.run();
							mQuotationListView.setOnCustomLayoutChangedListener(null);
						}
					});
		}
		mMyCommodityAdapter.setMyCommodityList(mAdapterList);
		// Notification is skipped while scrolling. The scroll listener notifies when scrolling
		// stops on a changed range, and a horizontal scroll stop also notifies.
		if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			mMyCommodityAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Clearing the rows makes startRequestRunnable rebuild the titles and send a full
		// watch-list request before polling resumes.
		if (v.getId() == R.id.imgBtn_mycommodity_refresh) {
			if (mAdapterList != null)
				mAdapterList.clear();
			startRequestRunnable();
		}
	}

	/**
	 * 获取品种属性（如果必要）。
	 * 会对存在内存中的商品属性获取，如果没有，则去网络请求
	 * @param startIndex 开始位置
	 * @param endIndex   结束位置
	 */
	private void getCommodityData(int startIndex, int endIndex) {
		if (mAdapterList == null) {
			return;
		}
		if (endIndex < startIndex)
			return;
		if (startIndex >= mAdapterList.size())
			return;
		// 查本地相应品种的属性
		for (; startIndex <= endIndex; startIndex++) {
			if (startIndex >= mAdapterList.size())
				break;
			MyCommodityQuote quote = mAdapterList
					.get(startIndex);
			if (quote.isMarketLine)
				continue; // 市场行情，跳过
			CommodityInfo commodityInfo = new CommodityInfo(quote.marketID,
					quote.commodityID);
			Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty> commodityTable = mConnectionService
					.getCommodityPropertyTable();
			CommodityPropertyResponseVO.CommodityProperty property = commodityTable.get(commodityInfo);
			if (property == null) {
				// 去获取相应品种的属性
				CommodityPropertyRequestVO vo = new CommodityPropertyRequestVO();
				vo.marketID = commodityInfo.marketID;
				vo.commodityID = commodityInfo.commodityID;
				vo.date = 0;
				vo.time = 0;
				mConnectionService.askForData(vo);
			}
		}
	}

	/**
	 * 获取全部品种的行情，会将全部品种数据一次性获取
	 * @param tradeType 交易类型
	 */
	private void getAllQuoteData(int tradeType) {
		// Sends one request holding every commodity of the first stored entry with a matching
		// trade type, so quotes for the whole watch list arrive at once.
		List<MyCommodityVO> myCommodityVOList = mShareUtil
				.getMyCommodityVOList();
		if (myCommodityVOList == null || myCommodityVOList.isEmpty())
			return;
		MyCommodityRequestVO vo = new MyCommodityRequestVO();
		Iterator<MyCommodityVO> it = myCommodityVOList.iterator();
		while (it.hasNext()) {
			MyCommodityVO next = it.next();
			if (next.getTradeType() != tradeType) {
				continue;
			}
			List<MyCommodityVO.MyCommodityMarket> marketList = next.marketList;
			if (marketList == null)
				continue;
			Iterator<MyCommodityVO.MyCommodityMarket> it2 = marketList.iterator();
			while (it2.hasNext()) {
				MyCommodityVO.MyCommodityMarket next2 = it2.next();
				String marketId = next2.marketId;
				List<String> commodityList = next2.commodityIdList;
				// Markets with an empty id or no commodity list are skipped, as are null commodity
				// ids inside a list.
				if (TextUtils.isEmpty(marketId) || commodityList == null)
					continue;
				Iterator<String> it3 = commodityList.iterator();
				while (it3.hasNext()) {
					String next3 = it3.next();
					if (next3 == null)
						continue;
					CommodityInfo info = new CommodityInfo(marketId, next3);
					vo.myCommodityList.add(info);
				}
			}
			// 只处理第一个匹配的交易类型
			break;
		}
		// No request is sent when nothing was collected.
		if (vo.myCommodityList != null && vo.myCommodityList.size() > 0) {
			mConnectionService.askForData(vo);
		}
	}

	/**
	 * 接收个人行情的网络请求回应
	 * 
	 * <p>请求逻辑：
	 * <p>1.调用startRequestRunnable方法启动Runnable请求个人行情</p>
	 * <p>2.请求得到回调后，更新本地数据，并调用refreshMyCommodityData()方法刷新ListView列表</p>
	 */
	private void receiveMyCommodityResponse(MyCommodityResponseVO vo) {
		List<MyCommodityQuote> addedList = vo.myCommodityList;
		// An empty response leaves the map and the list unchanged.
		if (addedList.size() == 0)
			return;

		Hashtable<CommodityInfo, MyCommodityQuote> map = mConnectionService
				.getMyCommodityMap();
		for (int i = 0; i < addedList.size(); i++) {
			MyCommodityQuote temp = addedList.get(i);
			CommodityInfo key = new CommodityInfo(temp.marketID, temp.commodityID);
			// Each quote replaces the map entry for its market and commodity, and the next rebuild
			// picks up these new objects.
			map.put(key, temp);
		}
		/** 存在ListView时，且非水平滚动时，更新ListView */
		if (mAdapterList != null && !mMyCommodityView.getQuotationListView().isHorizontalScrolling()) {
			// Passing false keeps a response from arming another layout-triggered request.
			refreshMyCommodityData(mCurModeType, false);
		}
	}

	/**
	 * 启动请求的线程
	 */
	private void startRequestRunnable() {
		/** Fragment显示才去请求数据 */
		if (!isVisible()) {
			return;
		}
		// 获取数据的间隔
		mAskDataForTimeSpace = mShareUtil.getAskDataForTimeSpace();
		if (mAskDataForTimeSpace > 0) {
			mConnectionService.setCurPage(-100);
		}
		// With no rows yet, the titles are set up and the full watch list is requested first.
		if (mAdapterList == null || mAdapterList.isEmpty()) {
			initColumnTitle(mCurModeType);
			getAllQuoteData(mCurModeType);
		}
		// Passing true arms the layout listener that requests properties and quotes for the
		// visible rows.
		refreshMyCommodityData(mCurModeType, true);
		mHandler.removeCallbacks(mAskDataOnTimerRunnable); // 首先清除已提交的
		mHandler.post(mAskDataOnTimerRunnable); // 如果切到后台，则在stop方法里面清除
	}

	/**
	 * 停止线程的方法
	 */
	private void stopRequestRunnable() {
		mHandler.removeCallbacks(mAskDataOnTimerRunnable);
		// The page is reset to -100 only when it is still 7, the value the runnable sets for
		// one-shot mode; any other value is left as it is.
		if (mConnectionService.getCurPage() == 7) {
			mConnectionService.setCurPage(-100);
		}
	}

	public GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// The second tap cancels the search jump queued by the first tap. It then asks for the
			// server name, which quotationListener shows in a toast.
			mHandler.removeCallbacks(jumpToSearchRunnable);
			// 请求当前连接的服务器名称
			GetServiceNameRequest requestVO = new GetServiceNameRequest();
			mConnectionService.askForData(requestVO);
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// 先清除可能存在的点击跳转
			mHandler.removeCallbacks(jumpToSearchRunnable);
			// The jump waits 300 ms, so a second tap within that time can cancel it.
			mHandler.postDelayed(jumpToSearchRunnable, 300);
			return true;
		}

	};
	/** 跳转到搜索页面 */
	Runnable jumpToSearchRunnable = new Runnable() {

		@Override
		public void run() {
			Intent intent = CommoditySearchActivity.getStartIntent(mContext, 0);
			startActivity(intent);
		}
	};

	/** 行情监听器 */
	QuotationConnectionService.OnQuotationReceiveListener quotationListener = new QuotationConnectionService.OnQuotationReceiveListener() {
		/**
		 * 接收请求的监听，并处理回调逻辑
		 */
		@Override
		public void onReceive(ResponseVO vo) {
			// Watch-list quote responses (protocol 19) are merged even while the fragment is
			// paused or hidden, so the shared map stays current. Other responses are ignored in
			// that state.
			if (vo.getProtocolName() == 19) {
				/** 接收个人行情的请求回调 */
				receiveMyCommodityResponse((MyCommodityResponseVO) vo);
			}
			if (!isResumed() || !isVisible()) {
				return; // 已经切到后台
			}
			switch (vo.getProtocolName()) {
			case MarketInfoResponseVO.PROTOCOL:
				if (isResumed()) {
					// New market info restarts requesting, which rebuilds the rows.
					startRequestRunnable();
				}
				break;
			case CommodityPropertyResponseVO.PROTOCOL:
				if (mMyCommodityAdapter != null) {
					mMyCommodityAdapter.notifyDataSetChanged();
					// After properties arrive, the adapter redraws. 500 ms later the last polled
					// range is checked again for properties that are still missing.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getCommodityData(mStartNum, mEndNum);
						}
					}, 500);
				}
		        break;
			case GetServiceNameResponse.PROTOCOL: {
				// 显示当前连接的服务器
				GetServiceNameResponse response = (GetServiceNameResponse) vo;
				Toast.makeText(mContext,
						"您当前连接服务器：" + response.getServicerName(),
						Toast.LENGTH_SHORT).show();
			}
				break;
			}
		}
	};

	MarketTypeRadioGroup.OnTypeCheckedChangeListener onTypeChangedListener = new MarketTypeRadioGroup.OnTypeCheckedChangeListener() {
		@Override
		public void onTypeCheckedChange(int id) {
			// Switching type rebuilds the titles and requests the whole watch list for that type.
			// It then rebuilds the rows, arming a visible-range request, and restores the view's
			// scroll status.
			mCurModeType = id;
			initColumnTitle(mCurModeType);
			getAllQuoteData(mCurModeType);
			refreshMyCommodityData(mCurModeType, true);
			mMyCommodityView.restoreScrollStatus();
		}
	};

	/** 标题点击监听器 */
	View.OnClickListener onTitleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getTag() == null)
				return;
			// The tag was set in initColumnTitle to the column tag as an Integer.
			int tag = Integer.parseInt(v.getTag().toString());
			
			// TURNOVER_RATE is a column that never sorts.
			if (tag == TitleTagVO.TURNOVER_RATE) {
				return;
			}
			
			byte sortType = TitleTagVO.getSortTypeByTag(tag);
			// Columns whose tag maps to a negative sort type are not sortable.
			if (sortType < 0)
				return;
			SortType currentSortType = mSortTypes.get(mCurModeType);
			// Clicking the active sort column flips between ascending (0) and descending (1), and
			// a new column starts ascending. For example, two clicks on one column sort ascending,
			// then descending.
			if (sortType == currentSortType.mSortType) {
				if (currentSortType.mSequenceType == 0) {
					currentSortType.mSequenceType = 1;
				} else {
					currentSortType.mSequenceType = 0;
				}
			} else {
				currentSortType.mSortType = sortType;
				currentSortType.mSortTag = tag;
				currentSortType.mSequenceType = 0;
			}
			initColumnTitle(mCurModeType);
			refreshMyCommodityData(mCurModeType, true);
			// Jumps back to the top, because the sorted rows now start at position 0.
			mQuotationListView.setSelection(0);
		}
	};

	/**
	 * 表格项点击监听器
	 * 
	 * <p>说明： 品种点击跳转到品种详情界面</p>
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The clicked position is used directly as an index into mAdapterList.
			MyCommodityQuote quote = mAdapterList.get(position);
			if (quote.isMarketLine == true) {
				// 市场行不跳转
				return;
			} else {
				// 跳转到品种详情
				String marketId = quote.marketID;
				String commodityId = quote.commodityID;
				Bundle intentBundle = CommodityDetailActivity.getIntentBundle(
						7, marketId,
						commodityId, E_KLineOrMin.MINLINE, null, false);
				Intent intent = new Intent(mContext, CommodityDetailActivity.class);
				intent.putExtras(intentBundle);
				startActivity(intent);
				// 保存跳转的商品ID和市场ID
				QuotationManager instance = QuotationManager.getInstance();
				// Stores page 7 and the ids, so onHiddenChanged can reopen this commodity's detail
				// when the fragment is shown again.
				instance.setJumpToDetailPage(7);
				instance.setJumpMarketId(marketId);
				instance.setJumpCommodityId(commodityId);
			}
		}
	};
	
	/**
	 * 行情列表的滚动和布局变化监听器
	 * 
	 * <p>竖向滚动后，停止时会去请求当前需要显示的品种属性（如果必要）</p>
	 */
	TableListView.OnCustomScrollListener onListScrollListener = new TableListView.OnCustomScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			mScrollState = scrollState;//滚动状态保存
			if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

				GnntLog.i(TAG, "first-" + mStartNum + " " + "---" + " last- " + mEndNum);


				// When the visible range differs from the last polled one, run polls the new range
				// and updates mStartNum and mEndNum. It must come first so that getCommodityData
				// then fetches properties for the new range.
				if (mStartNum != mQuotationListView.getFirstVisiblePosition()
						|| mEndNum != mQuotationListView.getLastVisiblePosition()) {
					mAskDataOnTimerRunnable.run();//刷新行情
					//获取品种属性
					UserQuoteFragment.this.getCommodityData(mStartNum, mEndNum);
					mMyCommodityAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

		@Override
		public void onHorizontalScrollStop() {
			// Cells scrolled sideways are redrawn once horizontal movement ends.
			mMyCommodityAdapter.notifyDataSetChanged();
		}

		@Override
		public void onHorizontalScroll(int distanceX) {}
	};
	
	/**
	 * 自选行情获取的Runnable
	 * 
	 * <p>说明：</p>
	 * <p>界面不显示即不获取数据</p>
	 * <p>滑动状态不为静止状态也不获取数据</p>
	 * <p>当刷新时间大于0时为间隔时间刷新，否则只刷新一次</p>
	 */
	private Runnable mAskDataOnTimerRunnable = new Runnable() {
		@Override
		public void run() {

			// Removing pending runs first means a direct call (from layout or scroll) restarts the
			// timer instead of starting a second chain.
			mHandler.removeCallbacks(mAskDataOnTimerRunnable); // 首先清除所有对列

			// The labelled block lets an invalid range skip the request and still reach the
			// rescheduling below.
			askData:
			if (mAdapterList != null
					&& !mAdapterList.isEmpty()
					&& isVisible()
					&& mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 获取当前显示的行

				mStartNum = mQuotationListView.getFirstVisiblePosition();
				mEndNum = mQuotationListView.getLastVisiblePosition();

				// With no child views laid out, the last position is the first minus one, so
				// nothing is requested.
				if (mStartNum < 0 || mEndNum < mStartNum)
					break askData;


				GnntLog.i(TAG, "request start " + mStartNum + " - " + "end " + mEndNum);

				// 向服务器请求行情
				MyCommodityRequestVO vo = new MyCommodityRequestVO();
				// Collects the visible rows that are not headers, bounded by the list size.
				for (int i = mStartNum; i <= mEndNum; i++) {
					if (i >= mAdapterList.size())
						break;
					MyCommodityQuote quote = mAdapterList.get(i);
					// 跳过市场行情
					if (quote.isMarketLine) {
						continue;
					}
					CommodityInfo key = new CommodityInfo(quote.marketID,
							quote.commodityID);
					vo.myCommodityList.add(key);
				}
				// 没有商品时不发：空请求只有协议号，会与后面的报文错位
				if (vo.myCommodityList.size() > 0)
					mConnectionService.askForData(vo);
			}

			// 如果设置时间大于0，每隔一段时间获取一次行情
			if (mAskDataForTimeSpace > 0
					&& mAskDataForTimeSpace != Integer.MAX_VALUE) {
				mHandler.postDelayed(mAskDataOnTimerRunnable,
						mAskDataForTimeSpace); // 再放入队列
			} else if (mAskDataForTimeSpace <= 0) {
				mConnectionService.setCurPage(7);
			}
		}
	};
	
	/**
	 * Orders quotes by the field chosen by sortType and reverses the order when isDescend is not
	 * 0. Unknown types compare as equal, and because Collections.sort is stable, those rows keep
	 * their order.
	 */
	public class ComparatorMyCommodity implements
			Comparator<MyCommodityQuote> {
		
		/** 排序类型 */
		private byte sortType;
		/** 升序或降序：0-升序，1-降序 */
		private byte isDescend;

		/**
		 * 构造方法
		 * @param sortType
		 *			  排序类型。可选值包括代码、现价、涨跌、涨跌幅、量比、成交额、委比、成交量
		 * @param isDescend
		 *			  升序或降序。0-升序，1-降序
		 */
		public ComparatorMyCommodity(byte sortType, byte isDescend) {
			this.sortType = sortType;
			this.isDescend = isDescend;
		}

		@Override
		public int compare(MyCommodityQuote o1, MyCommodityQuote o2) {
			int result = -1;
			switch (sortType) {
			case 0:
				//代码排序
				result = o1.commodityID.compareTo(o2.commodityID);
				break;
			case 1:
				// Fields are compared with < and > rather than subtraction, giving -1, 0 or 1.
				result = o1.curPrice < o2.curPrice ? -1 
						: (o1.curPrice > o2.curPrice ? 1 : 0);
				break;
			case 2:
				// The change counts as 0 unless both prices are positive. For example, current 105
				// and yesterday 100 give 5, but a current price of 0 gives 0.
				float f1 = o1.yesterBalancePrice > 0 && o1.curPrice > 0 ? (o1.curPrice - o1.yesterBalancePrice) : 0;
				float f2 = o2.yesterBalancePrice > 0 && o2.curPrice > 0 ? (o2.curPrice - o2.yesterBalancePrice) : 0;
				
				result = f1 < f2 ? -1 
						: (f1 > f2 ? 1 : 0);
				break;
			case 3:
				// The percent change: for example, (105 - 100) / 100 * 100 = 5. A zero base yields
				// 0 instead of a division by zero.
				float balancePrice1 = o1.yesterBalancePrice == 0 ? 0
						: (o1.curPrice - o1.yesterBalancePrice) / o1.yesterBalancePrice * 100F;
				float balancePrice2 = o2.yesterBalancePrice == 0 ? 0
							: (o2.curPrice - o2.yesterBalancePrice) / o2.yesterBalancePrice * 100F;
				result = balancePrice1 < balancePrice2 ? -1 
							: (balancePrice1 > balancePrice2 ? 1 : 0);
				break;
			case 5:
				result = o1.amountRate < o2.amountRate ? -1 
							: (o1.amountRate > o2.amountRate ? 1 : 0);
				break;
			case 9:
				result = o1.totalAmount < o2.totalAmount ? -1 
							: (o1.totalAmount > o2.totalAmount ? 1 : 0);
				break;
			case 6:
				result = o1.totalMoney < o2.totalMoney ? -1 
							: (o1.totalMoney > o2.totalMoney ? 1 : 0);
				break;
			case 7:

				result = o1.consignRate < o2.consignRate ? -1 
							: (o1.consignRate > o2.consignRate ? 1 : 0);
				break;
			default:
				result = 0;
				break;
			}
			// Descending order negates the ascending result, for example turning -1 into 1.
			if (isDescend == 0) {
				return result;
			} else {
				return 0 - result;
			}
		}
	}

}
