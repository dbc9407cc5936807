/*
 * Process-wide singleton through which the framework drives the trade module. initNoPhone copies
 * framework data into MemoryData: interface, front-machine URLs, trade modes with their URLs, and
 * one market; LoginNoPhone later reads these. The view methods build fragments, and
 * gotoQuickTradeView also fills the shared quick-trade VO. The class keeps the two background
 * threads so startTradeThreads can avoid duplicates and onDestroy can stop them before clearing
 * module and memory data. displayReLoginDialog lets other modules raise a re-login prompt for the
 * current trader on the UI thread.
 */
package gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.Task.CheckTraderLogonThread;
import gnnt.MEBS.TransactionManagement.zhyh.Task.MessagSysQueryThread;
import gnnt.MEBS.TransactionManagement.zhyh.VO.HQTradeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.NegativeBtnCustomListener;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeFrameWorkFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.QuickTradeFrameFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.QuickTradeSelectTradesFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeDestroy;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;

/**
 * 交易管理模块对框架的入口（交易页签）
 */
public class TradeManagementInterface implements I_TradeManagementInterface {
	private static final String tag = TradeManagementInterface.class.getName();
	/**
	 * Created lazily by getInstance and never cleared, so onDestroy resets state but keeps this
	 * object.
	 */
	private static TradeManagementInterface instance;

	/**
	 * Holds the quick-trade order filled by gotoQuickTradeView; onDestroy swaps in a new one so
	 * the next session starts empty.
	 */
	private HQTradeVO hQTradeVO = new HQTradeVO();
	/**
	 * Thread references are kept so liveness can be checked before starting and the threads can be
	 * stopped on destroy.
	 */
	private CheckTraderLogonThread checkTraderLogonThread;
	private MessagSysQueryThread messagSysQueryThread;

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized TradeManagementInterface getInstance() {
		if (instance == null) {
			instance = new TradeManagementInterface();
		}
		return instance;
	}

	private TradeManagementInterface() {
	}

	/**
	 * 非手机端初始化：框架接口、前置地址、市场及其交易模式和地址（可重复调用）
	 */
	public void initNoPhone(I_FrameworkInterface frameworkInterface, NoPhoneTradeManagerVO vo) {
		MemoryData memoryData = MemoryData.getInstance();
		memoryData.setI_FrameworkInterface(frameworkInterface);
		memoryData.setFileServierUrl(vo.getFileServerURL());
		memoryData.setZyhUrl(vo.getZyhFrontMachineURL());
		memoryData.setZhyhUrl(vo.getZhyhFrontMachineURL());
		memoryData.setNoPhoneTradeModeVOs(vo.getNoPhoneTradeModeVOs());
		memoryData.setNoPhoneTradeModeUrlVOs(vo.getNoPhoneTradeModeUrlVOs());
		// The interface, URLs and trade modes above are stored before this check, so they are kept
		// even when no market is passed.
		if (vo.getMarketId() == null) {
			GnntLog.e(tag, "框架没有传入市场");
			return;
		}
		// Integer.parseInt throws NumberFormatException on a non-numeric id, before the market
		// list or map is touched.
		memoryData.setSingleMarket(Integer.parseInt(vo.getMarketId()));

		TradeManagerVO.IMarketInfo marketInfo = new TradeManagerVO.IMarketInfo();
		marketInfo.setMarketID(Integer.parseInt(vo.getMarketId()));
		marketInfo.setMarketName(vo.getMarketNm());
		marketInfo.setLogo(vo.getLogo());
		// The market list is replaced by a one-entry list on each call, so a repeated call
		// overwrites the previous market.
		ArrayList<TradeManagerVO.IMarketInfo> marketList = new ArrayList<TradeManagerVO.IMarketInfo>();
		marketList.add(marketInfo);
		memoryData.setMarketList(marketList);

		MarketVO marketVO = new MarketVO();
		marketVO.setMarketId(vo.getMarketId());
		marketVO.setMarketNM(vo.getMarketNm());
		marketVO.setLogo(vo.getLogo());
		// The boolean flag is stored as the string "Y" or "N".
		marketVO.setSupportM6(vo.isSupportM6() ? "Y" : "N");
		memoryData.addMarketMap(marketVO);
	}

	/**
	 * 交易页签
	 */
	public Fragment gotoTradeManagementView() {
		TradeFrameWorkFragment fragment = new TradeFrameWorkFragment();
		// Registered in MemoryData so other code can reach the current trade page.
		MemoryData.getInstance().setTradeFrameWorkFragment(fragment);
		return fragment;
	}

	/**
	 * 启动交易员检查线程和M6系统消息线程（已启动时不重复启动）
	 */
	public void startTradeThreads() {
		// A finished Thread cannot be restarted, so a fresh object is built whenever the old one
		// is null or dead.
		if (checkTraderLogonThread == null || !checkTraderLogonThread.isAlive()) {
			checkTraderLogonThread = new CheckTraderLogonThread();
			checkTraderLogonThread.start();
		}
		if (messagSysQueryThread == null || !messagSysQueryThread.isAlive()) {
			messagSysQueryThread = new MessagSysQueryThread();
			messagSysQueryThread.start();
		}
	}

	/**
	 * 行情快捷交易：记下商品、方向、价格和交易模式，返回选择该市场交易员的界面（经 I_FrameworkInterface 由商品详情调用）
	 */
	public Fragment gotoQuickTradeView(String marketId, String hqMarketId, String commodityId, int buyOrSell, double price, String tradeMode) {
		// The same TradeInfo object is reused, so each call overwrites the previous commodity,
		// direction and default price.
		HQTradeVO.TradeInfo info = hQTradeVO.getTradeVo();
		info.setMarketId(marketId);
		info.setHqMarketId(hqMarketId);
		info.setCommodityId(commodityId);
		info.setBuyOrSell(buyOrSell);
		info.setDefaultPrice(price);
		MemoryData.getInstance().setQfMarketID(marketId);
		MemoryData.getInstance().setQFTradeMode(tradeMode);
		QuickTradeFrameFragment fragment = new QuickTradeFrameFragment();
		Bundle args = new Bundle();
		// The fragment learns its market through its arguments, under the key defined by
		// QuickTradeSelectTradesFragment.
		args.putString(QuickTradeSelectTradesFragment.marketId, marketId);
		fragment.setArguments(args);
		return fragment;
	}

	public HQTradeVO gethQTradeVO() {
		return hQTradeVO;
	}

	/**
	 * 退出：停止线程，销毁交易模块和内存数据
	 */
	public void onDestroy() {
		// Each reference is nulled after pleaseStop so a later startTradeThreads builds new
		// threads.
		if (checkTraderLogonThread != null) {
			checkTraderLogonThread.pleaseStop();
			checkTraderLogonThread = null;
		}
		if (messagSysQueryThread != null) {
			messagSysQueryThread.pleaseStop();
			messagSysQueryThread = null;
		}
		// Trade mode data and fragments are destroyed before MemoryData itself is cleared.
		TradeModeDestroy.destroyTradeModeData();
		FragmentsManager.getInstance().onDestroy();
		MemoryData.getInstance().destroy();
		hQTradeVO = new HQTradeVO();
	}

	/**
	 * 其他模块发现会话失效时，提示当前交易员重新登录
	 */
	@Override
	public void displayReLoginDialog(final int retCode, final String message) {
		final Activity activity = MemoryData.getInstance().getContext();
		String currentTag = MemoryData.getInstance().getCurrentTradeTag();
		// Returns silently when there is no activity, no current trader, the trader is not in the
		// logged-in map, or fragment 0 is not a TradeMainFragment.
		if (activity == null || currentTag == null) {
			return;
		}
		final TradeMangerExtVO currentTrade = MemoryData.getInstance().getLoginTradesMap().get(currentTag);
		Fragment fragment = FragmentsManager.getInstance().getFragment(0);
		if (currentTrade == null || !(fragment instanceof TradeMainFragment)) {
			return;
		}
		// The int code is widened to long and recorded on the trader before the dialog shows.
		currentTrade.getTradeVO().setRetCodeMessage((long) retCode, null, message);
		// One listener object serves all three dialog button callbacks.
		final NegativeBtnCustomListener ncl = new NegativeBtnCustomListener(currentTrade, (TradeMainFragment) fragment);
		// The dialog is posted with runOnUiThread so that callers on background threads can raise
		// it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogControl.showDialogTradeMainReLogin(activity, currentTrade.getTradeVO().getTrade(), message, ncl, ncl, ncl);
			}
		});
	}
}
