/*
 * Holds the sale module's process-wide state in a lazily created singleton. This covers login
 * details from init, an HTTP client on the trade address, cached commodities, sell commodities,
 * orders and watch-list ids, and a task thread pool. The order is init, then initData, which
 * blocks on network requests, then reads of the caches. storageAndEmptying clears the caches for a
 * reload, and exit shuts the pool down and drops the singleton. Data changes are stamped in a time
 * map and passed to the visible fragment on the main thread.
 */
package gnnt.MEBS.Sale.m6;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPool;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPoolFactory;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.Sale.m6.fragment.BaseFragment;
import gnnt.MEBS.Sale.m6.util.SharedPreferenceUtils;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.requestvo.CommodityQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.PendingStyleQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.SysTimeQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.CommodityQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.OrderQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.PendingStyleQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SellCommodityQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SysTimeQueryRepVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DevicesInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 发售模块的内存数据：交易员、地址、商品和委托缓存、任务线程池。SaleM6Manager 不保存状态，全部放在这里
 */
public class MemoryData {
	private static final String TAG = "SaleM6MemoryData";
	private static MemoryData instance;

	private String userID;
	private long sessionID;
	private int marketID;
	private String marketName;
	private String traderID;
	private String traderName;
	private IssueURLVO issueURLVO;
	private I_FrameworkInterface frameworkInterface;
	private HTTPCommunicate httpCommunicate;
	private ThreadPool threadPool;
	/**
	 * Volatile so a write on one thread is seen by others. When it is false, addTask drops tasks
	 * without error.
	 */
	private volatile boolean acceptTaskFlag = true;
	/**
	 * Set true only at the end of a successful initData. init, storageAndEmptying and exit each
	 * reset it to false.
	 */
	private volatile boolean initFinish;
	private Activity activity;
	private BaseFragment curFragment;

	private boolean supportBuy;
	private boolean supportBatchPicking;
	/**
	 * Stays true until a successful sale style reply says otherwise.
	 */
	private boolean haveQuotation = true;
	private String storeURL;
	private String deliveryURL;

	private String curTradeDay;
	private long counter;
	private String orderLastUpdateTime = "";
	/**
	 * Keyed by commodity id. Methods here that change the map lock on the map itself, and other
	 * code reaching it through getCommodityMap should take the same lock.
	 */
	private final HashMap<String, CommodityQueryRepVO.M_CommodityInfo> commodityMap = new HashMap<String, CommodityQueryRepVO.M_CommodityInfo>();
	private final HashMap<String, SellCommodityQueryRepVO.SellCommodityInfo> sellCommodityMap = new HashMap<String, SellCommodityQueryRepVO.SellCommodityInfo>();
	private final List<OrderQueryRepVO.M_OrderInfo> orderInfoList = new ArrayList<OrderQueryRepVO.M_OrderInfo>();
	private final List<String> selfSelectionList = new ArrayList<String>();
	/**
	 * Holds the last change time in milliseconds for each data type, written by
	 * refreshDataChangeTime.
	 */
	private final HashMap<ERefreshDataType, Long> preDataChangeTimeMap = new HashMap<ERefreshDataType, Long>();

	/**
	 * The static synchronized method locks MemoryData.class, the same lock exit uses to clear
	 * instance. After exit, the next call builds a fresh, uninitialized object.
	 */
	public static synchronized MemoryData getInstance() {
		if (instance == null) {
			instance = new MemoryData();
		}
		return instance;
	}

	/**
	 * Must run before initData, which uses userID, sessionID and httpCommunicate. It also clears
	 * initFinish and turns task intake back on.
	 */
	public void init(TraderVO trader, IssueURLVO urls, I_FrameworkInterface fi) {
		userID = trader.getTraderId();
		sessionID = trader.getSessionID();
		// The market id must be numeric text, or parseInt throws NumberFormatException.
		marketID = Integer.parseInt(trader.getMarketId());
		marketName = trader.getMarketName();
		// The display id is preferred, falling back to the login trader id when the display id is
		// null.
		traderID = trader.getTraderIDForDisplay() != null ? trader.getTraderIDForDisplay() : trader.getTraderId();
		traderName = trader.getTraderNameForDisplay();
		issueURLVO = urls;
		frameworkInterface = fi;
		httpCommunicate = new HTTPCommunicate(urls.getTradeURL());
		httpCommunicate.setIncludeNullTag(false);
		initFinish = false;
		acceptTaskFlag = true;
	}

	/**
	 * 初始加载（阻塞）：系统时间、交易风格、商品，再取自选商品
	 */
	public boolean initData(int dialogType) {
		// The steps run in order and stop at the first failure. A time reply with no result or a
		// negative code returns false before anything else loads.
		SysTimeQueryReqVO timeReqVO = new SysTimeQueryReqVO();
		timeReqVO.setUserID(userID);
		timeReqVO.setSessionID(sessionID);
		SysTimeQueryRepVO timeRepVO = (SysTimeQueryRepVO) httpCommunicate.getResponseVO(timeReqVO);
		if (timeRepVO.getResult() == null || timeRepVO.getResult().getRetcode() < 0) {
			GnntLog.e(TAG, "systime_query failed");
			return false;
		}
		curTradeDay = timeRepVO.getResult().getTradeDay();
		// The sale style result is not checked. On failure setSaleStyle keeps the previous flags
		// and loading goes on.
		setSaleStyle((PendingStyleQueryRepVO) httpCommunicate.getResponseVO(new PendingStyleQueryReqVO()));
		// With false, existing map entries stay and are only added to or replaced by id. A failure
		// here returns false with curTradeDay already set.
		if (!initCommodityData(false)) {
			return false;
		}
		// The watch list is rebuilt from preferences only when an activity has been set. Ids are
		// stored joined by ';', so "A;B" becomes [A, B].
		selfSelectionList.clear();
		if (activity != null) {
			String selected = new SharedPreferenceUtils(activity).getSelectedCommodity();
			if (!TextUtils.isEmpty(selected)) {
				selfSelectionList.addAll(Arrays.asList(selected.split(";")));
			}
		}
		initFinish = true;
		return true;
	}

	/**
	 * 查询全部商品放入商品表（阻塞）
	 */
	public boolean initCommodityData(boolean reload) {
		// Requests all commodities with an empty id and update time 0. On a missing result or a
		// negative code it returns false without touching the map.
		CommodityQueryReqVO reqVO = new CommodityQueryReqVO();
		reqVO.setUserID(userID);
		reqVO.setSessionID(sessionID);
		reqVO.setCommodityID("");
		reqVO.setUpdateTime(0);
		CommodityQueryRepVO repVO = (CommodityQueryRepVO) httpCommunicate.getResponseVO(reqVO);
		if (repVO.getResult() == null || repVO.getResult().getRetcode() < 0) {
			return false;
		}
		// Clearing and refilling inside one lock means code holding the same lock never sees a
		// half-rebuilt map. With reload true, ids the server no longer sends are dropped.
		synchronized (commodityMap) {
			if (reload) {
				commodityMap.clear();
			}
			if (repVO.getResultList() != null && repVO.getResultList().getCommodityList() != null) {
				for (CommodityQueryRepVO.M_CommodityInfo info : repVO.getResultList().getCommodityList()) {
					// A later entry with the same id replaces the earlier one.
					commodityMap.put(info.getCommodityID(), info);
				}
			}
		}
		return true;
	}

	/**
	 * 保存 pendingstyle_query 的结果
	 */
	public boolean setSaleStyle(PendingStyleQueryRepVO repVO) {
		// On a missing result or a negative code this returns false and leaves every previous
		// value unchanged.
		PendingStyleQueryRepVO.PendingStyleQueryResult result = repVO.getResult();
		if (result == null || result.getRetcode() < 0) {
			return false;
		}
		supportBuy = result.isSupportBuy();
		supportBatchPicking = result.isSupportBatchPicking();
		haveQuotation = result.isHaveQuotation();
		storeURL = result.getStoreURL();
		deliveryURL = result.getDeliveryURL();
		return true;
	}

	/**
	 * Empties the caches and counters but keeps login data, the watch list and the thread pool.
	 * Only the commodity map is cleared under its lock.
	 */
	public void clearData() {
		synchronized (commodityMap) {
			commodityMap.clear();
		}
		sellCommodityMap.clear();
		orderInfoList.clear();
		orderLastUpdateTime = "";
		counter = 0;
		curTradeDay = null;
	}

	/**
	 * 离开发售界面：清空缓存，下次进入重新加载
	 */
	public void storageAndEmptying() {
		// Clearing the flag first makes initIsFinish report false while the caches are being
		// emptied.
		initFinish = false;
		clearData();
	}

	public void exit() {
		initFinish = false;
		// Stopping intake before the pool is shut down makes a later addTask return early instead
		// of building a new pool.
		acceptTaskFlag = false;
		if (threadPool != null) {
			threadPool.exit();
			threadPool = null;
		}
		synchronized (MemoryData.class) {
			instance = null;
		}
	}

	public void addTask(Task task) {
		if (!acceptTaskFlag) {
			return;
		}
		if (threadPool == null) {
			int cpuCores = DevicesInfo.getNumCores();
			// The pool is built on first use. With 4 cores the two thread counts are 10 and 18,
			// alongside 100, a 2-minute keep-alive and a queue of 3.
			threadPool = ThreadPoolFactory.newDynamicThreadPool(2 * cpuCores + 2, cpuCores * 4 + 2, 100, 2L, TimeUnit.MINUTES, new ArrayBlockingQueue<Runnable>(3));
		}
		threadPool.addTask(task);
	}

	/**
	 * 记录数据改变时间，并让当前显示的界面刷新
	 */
	public void refreshDataChangeTime(final ERefreshDataType type) {
		preDataChangeTimeMap.put(type, System.currentTimeMillis());
		// The time is recorded on the calling thread, but the refresh is posted to the main looper
		// because fragment views may only be touched there.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// curFragment is read when the post runs, not when it is posted. A fragment
				// switched in meanwhile gets the refresh, and a hidden or absent one is skipped.
				BaseFragment fragment = curFragment;
				if (fragment != null && fragment.isVisible()) {
					fragment.executeRefresh(type);
				}
			}
		});
	}

	/**
	 * Saves ids joined by ';', the form initData splits. Nothing is saved when no activity has
	 * been set.
	 */
	public void saveSelfSelection() {
		if (activity != null) {
			new SharedPreferenceUtils(activity).setSelectedCommodity(TextUtils.join(";", selfSelectionList));
		}
	}

	public String getUserID() {
		return userID;
	}

	public long getSessionID() {
		return sessionID;
	}

	public int getMarketID() {
		return marketID;
	}

	public String getMarketName() {
		return marketName;
	}

	public String getTraderID() {
		return traderID;
	}

	public String getTraderName() {
		return traderName;
	}

	public IssueURLVO getIssueURLVO() {
		return issueURLVO;
	}

	public HTTPCommunicate getHttpCommunicate() {
		return httpCommunicate;
	}

	public void setAcceptTaskFlag(boolean acceptTaskFlag) {
		this.acceptTaskFlag = acceptTaskFlag;
	}

	public I_FrameworkInterface getFrameworkInterface() {
		return frameworkInterface;
	}

	public BaseFragment getCurFragment() {
		return curFragment;
	}

	public void setCurFragment(BaseFragment curFragment) {
		this.curFragment = curFragment;
	}

	public boolean initIsFinish() {
		return initFinish;
	}

	public String getCurTradeDay() {
		return curTradeDay;
	}

	public HashMap<String, CommodityQueryRepVO.M_CommodityInfo> getCommodityMap() {
		// Returns the live map, not a copy, so the lock rule on the field applies to callers.
		return commodityMap;
	}

	public HashMap<String, SellCommodityQueryRepVO.SellCommodityInfo> getSellCommodityMap() {
		return sellCommodityMap;
	}

	public long getCounter() {
		return counter;
	}

	public void setCounter(long counter) {
		this.counter = counter;
	}

	public List<OrderQueryRepVO.M_OrderInfo> getOrderInfoList() {
		// Returns the live list, not a copy.
		return orderInfoList;
	}

	public String getOrderLastUpdateTime() {
		return orderLastUpdateTime;
	}

	public void setOrderLastUpdateTime(String orderLastUpdateTime) {
		this.orderLastUpdateTime = orderLastUpdateTime;
	}

	public List<String> getSelfSelectionList() {
		return selfSelectionList;
	}

	public boolean isSupportBuy() {
		return supportBuy;
	}

	public boolean isSupportBatchPicking() {
		return supportBatchPicking;
	}

	public boolean isHaveQuotation() {
		return haveQuotation;
	}

	public String getStoreURL() {
		return storeURL;
	}

	public String getDeliveryURL() {
		return deliveryURL;
	}

	public HashMap<ERefreshDataType, Long> getPreDataChangeTimeMap() {
		return preDataChangeTimeMap;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
