/*
 * Shared helpers for the trading framework: they stack fragments in the container tracked by
 * FragmentsManager, build and initialise per-mode trade modules from a TradeMangerExtVO, map login
 * return codes to permissions, post trader bindings, count protection-password errors and keep
 * trader records in SharedPreferences. The record helpers build on one another:
 * tradesQueryTradersContainInvalid parses every entry of a preference file,
 * tradesQuerySharedPreferences2 drops those with an invalid message, and the bind and no-bind
 * queries work on that result. Mode ids are compared as exact strings, so an id not listed in a
 * branch matches none.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.HQTradeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.PostMulitTradeBindReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.PostMulitTradeBindRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.enumKey.E_BuyOrSell;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.FundHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.IssueHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.QuoteHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.SaleHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TiaoQiHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TimerBargainHarmonize;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 交易管理的公共方法：碎片切换、交易模块初始化、本地交易员记录（SharedPreferences，文件名为 key，
 * 条目为 交易员唯一标识 → TradeMangerVO 的 JSON）
 */
public class TradeUtils {
	/**
	 * Log tag for the check-user callback, the bind post and record parsing.
	 */
	private static final String tag = TradeUtils.class.getName();

	/**
	 * 在交易框架的容器中显示碎片，隐藏当前碎片并入栈
	 *
	 * @param mode 0 首层界面（登录框架、综合交易），1 功能界面（带打开动画）
	 */
	public static void addFragmentShowOperty(Fragment fragment, FragmentManager fm, int mode) {
		FragmentTransaction ft = fm.beginTransaction();
		if (mode == 1) {
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}
		// The fragment FragmentsManager reports as current is hidden first, and the new one is
		// then registered with the manager, so the next call hides it in turn and only the newest
		// fragment is visible.
		Fragment current = FragmentsManager.getInstance().getFragment();
		if (current != null) {
			ft.hide(current);
		}
		ft.add(R.id.t_container, fragment);
		FragmentsManager.getInstance().addFragment(fragment);
		// commitAllowingStateLoss lets the transaction run even after the activity has saved its
		// state, where commit would throw.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 登录后先进入综合交易，再进入要跳转的交易界面
	 */
	public static void loginTadeGoMode(FragmentManager fm, TradeMainFragment tradeMain, Fragment skipFragment) {
		// Order matters: the main fragment is added first, so the second call hides it and the
		// jump target ends up on top.
		addFragmentShowOperty(tradeMain, fm, 0);
		addFragmentShowOperty(skipFragment, fm, 1);
	}

	/**
	 * 行情快捷交易：按行情指定的交易模式取交易界面
	 */
	public static Fragment getTradeSystemFragment(TradeMangerExtVO ext, String qfTradeMode) {
		HQTradeVO.TradeInfo info = TradeManagementInterface.getInstance().gethQTradeVO().getTradeVo();
		boolean isM6 = ext.getTradeVO().isSupportM6();
		// Quote-side names map to mode ids: SALESG becomes "10", TZSG becomes "1", and any other
		// value is used unchanged.
		String modeId = "SALESG".equals(qfTradeMode) ? "10" : "TZSG".equals(qfTradeMode) ? "1" : qfTradeMode;
		String traderId = ext.getTradeVO().getTrade();
		// Long.parseLong throws NumberFormatException when the session id is null or not numeric.
		long sessionId = Long.parseLong(ext.getSessonId());
		// A quote direction of 1 means buy; any other value becomes sell.
		E_BuyOrSell buyOrSell = info.getBuyOrSell() == 1 ? E_BuyOrSell.Trade_Buy : E_BuyOrSell.Trade_Sell;
		// Modes "10", "1" and "8" share an IssueTradeVO filled inline; "10" opens the
		// SaleHarmonize screen, the other two the IssueHarmonize screen with the direction.
		if ("10".equals(modeId) || "1".equals(modeId) || "8".equals(modeId)) {
			IssueTradeVO vo = new IssueTradeVO();
			vo.setMarketId(info.getMarketId());
			vo.setMarketName(ext.getTradeVO().getMarketNm());
			vo.setHqMarketId(info.getHqMarketId());
			vo.setCommodityId(info.getCommodityId());
			vo.setBuyOrSell(info.getBuyOrSell());
			vo.setPrice(info.getDefaultPrice());
			vo.setTraderId(traderId);
			vo.setSessionID(sessionId);
			if ("10".equals(modeId)) {
				return new SaleHarmonize(isM6).gotoTradeViewByTradeVO(vo);
			}
			return new IssueHarmonize(isM6).gotoTradeViewByTradeVO(buyOrSell, vo);
		} else if ("3".equals(modeId)) {
			QuoteTradeVO vo = fillQuoteTradeVO(new QuoteTradeVO(), info, ext.getTradeVO().getMarketNm(), traderId, sessionId);
			return new QuoteHarmonize(isM6).gotoTradeViewByTradeVO(vo);
		} else if ("4".equals(modeId)) {
			TimebargainTradeVO vo = fillQuoteTradeVO(new TimebargainTradeVO(), info, ext.getTradeVO().getMarketNm(), traderId, sessionId);
			return new TimerBargainHarmonize(isM6).gotoTradeViewByTradeVO(buyOrSell, vo);
		} else if ("9".equals(modeId)) {
			TiaoQiTradeVO vo = fillQuoteTradeVO(new TiaoQiTradeVO(), info, ext.getTradeVO().getMarketNm(), traderId, sessionId);
			return new TiaoQiHarmonize(isM6).gotoTradeViewByTradeVO(buyOrSell, vo);
		}
		// Any other mode id has no quick-trade screen and yields null, which callers must handle.
		return null;
	}

	/** 快捷交易下单参数：行情的市场、商品、方向和价格，交易员和会话 */
	private static <T extends QuoteTradeVO> T fillQuoteTradeVO(T vo, HQTradeVO.TradeInfo info, String marketName, String traderId, long sessionId) {
		vo.setMarketId(info.getMarketId());
		vo.setMarketName(marketName);
		vo.setHqMarketId(info.getHqMarketId());
		vo.setCommodityId(info.getCommodityId());
		vo.setBuyOrSell(info.getBuyOrSell());
		vo.setPrice(info.getDefaultPrice());
		vo.setTraderId(traderId);
		vo.setSessionID(sessionId);
		return vo;
	}

	/**
	 * 用当前交易员初始化其各交易模式的交易模块（有地址的模式）
	 */
	public static void initTradeModeInterface(TradeMangerExtVO ext) {
		boolean isM6 = ext.getTradeVO().isSupportM6();
		// First pass collects the module ids of every non-"6" mode that has one; the list is
		// handed to the mode "6" fund module in the second pass, so it must be complete before any
		// init call.
		List<String> sysIds = new ArrayList<String>();
		for (TradeModeVO mode : ext.getModeList()) {
			if (!"6".equals(mode.getTradeModeId()) && mode.getModeId() != null) {
				sysIds.add(mode.getModeId());
			}
		}
		for (TradeModeVO mode : ext.getModeList()) {
			String url = mode.getUrl();
			// Modes without a URL get no module init at all.
			if (url == null) {
				continue;
			}
			String modeId = mode.getTradeModeId();
			TradeModeInitDataVO data = tradeModeInterfaceInitData(ext, modeId);
			if ("10".equals(modeId)) {
				new SaleHarmonize(isM6).init(data.getTraderVo(), url, IpUtil.getIP(url), data.getFrameworkInterface());
			} else if ("1".equals(modeId) || "8".equals(modeId)) {
				new IssueHarmonize(isM6).init(data.getTraderVo(), url, IpUtil.getIP(url), data.getFrameworkInterface());
			} else if ("3".equals(modeId)) {
				// Mode "3" is set up from the mode's HTTP communicate setting instead of the URL
				// string.
				new QuoteHarmonize(isM6).init(data.getTraderVo(), mode.getHttpCommunicateMode(), data.getFrameworkInterface());
			} else if ("4".equals(modeId)) {
				new TimerBargainHarmonize(isM6).init(data.getTraderVo(), url, data.getFrameworkInterface());
			} else if ("9".equals(modeId)) {
				new TiaoQiHarmonize(isM6).init(data.getTraderVo(), url, data.getFrameworkInterface());
			} else if ("6".equals(modeId)) {
				new FundHarmonize(isM6).init(data.getTraderVo(), url, data.getFrameworkInterface(), sysIds);
			}
		}
	}

	/**
	 * 交易模块初始化数据：交易员、框架接口、该模式的地址
	 */
	public static TradeModeInitDataVO tradeModeInterfaceInitData(TradeMangerExtVO ext, String modeId) {
		TraderVO traderVO = new TraderVO();
		traderVO.setTraderId(ext.getTradeVO().getTrade());
		// Throws NumberFormatException when the session id is not numeric.
		traderVO.setSessionID(Long.parseLong(ext.getSessonId()));
		traderVO.setMarketId(ext.getTradeVO().getMarketId());
		traderVO.setMarketName(ext.getTradeVO().getMarketNm());
		traderVO.setTraderNameForDisplay(ext.getLoginProtocolReturnTraderNm());
		String url = null;
		// The first mode whose trade mode id equals modeId supplies the URL; with no match url
		// stays null, and a mode with a null trade mode id would throw here.
		for (TradeModeVO mode : ext.getModeList()) {
			if (mode.getTradeModeId().equals(modeId)) {
				url = mode.getUrl();
				break;
			}
		}
		return new TradeModeInitDataVO(traderVO, MemoryData.getInstance().getI_FrameworkInterface(), url);
	}

	/**
	 * 登录返回码是否表示有该板块的权限
	 */
	public static boolean tradeModePermission(String modeId, long retCode, boolean isM6) {
		// For example -301300004001 does not match the pattern, so it still counts as permitted;
		// only codes of exactly that shape return false.
		if (isM6) {
			// M6 “无板块权限”：-3xx300004000（xx 为交易系统，如 -301300004000、-308300004000）
			return !Long.toString(retCode).matches("-3\\d\\d300004000");
		}
		// M3 的登录返回码没有板块权限之分
		return true;
	}

	/**
	 * 交易员登录时该模式是否有权限（登录返回码记在交易模式上）
	 */
	public static boolean tradeModePermissionWithTag(TradeMangerExtVO ext, String modeId) {
		for (TradeModeVO mode : ext.getModeList()) {
			if (mode.getTradeModeId().equals(modeId)) {
				// First match wins; an unknown modeId means no permission.
				return mode.isHasPermission();
			}
		}
		return false;
	}

	/**
	 * 检查交易员在该模式的会话（check_user），失败时把返回码和信息记在交易员上；会访问网络
	 */
	public static boolean checkUser(TradeModeVO modeVO, TradeMangerExtVO ext) {
		// True only when CheckUser returns a non-null mode; this failure callback stores the
		// return code and message for the mode on the trader and returns null.
		return new CheckUser(new ICheckUser() {
			@Override
			public TradeModeVO checkUserFail(CheckUserRepVO repVO, TradeMangerExtVO tradeMangerExtVO, TradeModeVO tradeModeVO) {
				tradeMangerExtVO.getTradeVO().setRetCodeMessage(repVO.getResult().getRetcode(), tradeModeVO.getTradeModeId(),
						repVO.getResult().getRetMessage());
				return null;
			}

			@Override
			public void getTradeUrlFail(String failMsg) {
				GnntLog.e(tag, failMsg);
			}
		}).checkUser(modeVO, ext) != null;
	}

	/**
	 * 界面是否已销毁
	 */
	public static boolean isActivityDestory(Activity activity) {
		// A null activity counts as destroyed.
		return activity == null || activity.isFinishing();
	}

	/**
	 * 向综合会员前置提交绑定的交易员（tjdzhbdxx），绑定信息为 市场编号,交易员 以分号分隔；在工作线程发送
	 */
	public static void postTradeBindInfo() {
		final Context context = MemoryData.getInstance().getContext();
		final String zhyhUrl = MemoryData.getInstance().getZhyhUrl();
		// Without a context or the front-end URL nothing is sent.
		if (context == null || zhyhUrl == null) {
			return;
		}
		StringBuilder bdxx = new StringBuilder();
		// Only valid bound traders are included, in sort order; two traders give e.g.
		// "M1,T1;M2,T2".
		for (TradeMangerVO vo : tradesQuerySharedPreferences2(context, "trade_bind_local")) {
			if (bdxx.length() > 0) {
				bdxx.append(';');
			}
			bdxx.append(vo.getMarketId()).append(',').append(vo.getTrade());
		}
		final PostMulitTradeBindReqVO reqVO = new PostMulitTradeBindReqVO();
		reqVO.setSFSBM(MemoryData.getInstance().getSfsbm());
		reqVO.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
		reqVO.setBDXX(bdxx.toString());
		// The request is built on the calling thread and only the network call and result check
		// run on the new thread.
		new Thread() {
			@Override
			public void run() {
				PostMulitTradeBindRepVO repVO = (PostMulitTradeBindRepVO) new HTTPCommunicate(zhyhUrl).getResponseVO(reqVO);
				if (repVO.getResult().getRetCode() < 0) {
					GnntLog.e(tag, "提交绑定信息失败" + repVO.getResult().getRetMessage());
				}
			}
		}.start();
	}

	/**
	 * 保护密码输入正确，错误次数清零
	 */
	public static void initProtectedPwdError(Context context) {
		// The preference file and the key share one name; commit writes synchronously.
		context.getSharedPreferences(Constants.PROTECT_PWD_ERROR_NUMBER_LOCAL_RECORD, Context.MODE_PRIVATE).edit()
				.putInt(Constants.PROTECT_PWD_ERROR_NUMBER_LOCAL_RECORD, 0).commit();
	}

	/**
	 * 保护密码输入错误一次：返回已错次数，达到上限（10次）时返回 -1
	 */
	public static int protectedPwdErrorInput(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Constants.PROTECT_PWD_ERROR_NUMBER_LOCAL_RECORD, Context.MODE_PRIVATE);
		// E.g. a stored count of 9 becomes 10 and is saved; if Constants.PROTECT_PWD_ERROR_NUMBER
		// is 10 the call returns -1. The count is saved even at the limit and keeps rising on
		// later calls.
		int count = sp.getInt(Constants.PROTECT_PWD_ERROR_NUMBER_LOCAL_RECORD, 0) + 1;
		sp.edit().putInt(Constants.PROTECT_PWD_ERROR_NUMBER_LOCAL_RECORD, count).commit();
		return count >= Constants.PROTECT_PWD_ERROR_NUMBER ? -1 : count;
	}

	/**
	 * 清除行情快捷交易的市场和交易模式
	 */
	public static void clearMemberMarketInMemory() {
		MemoryData.getInstance().setQfMarketID(null);
		MemoryData.getInstance().setQFTradeMode(null);
	}

	/**
	 * 交易框架隐藏或显示时，综合交易中交易员的失效状态随之清除：重新显示时再由检查线程判断
	 */
	public static void InvalidTradeMainTraderState(boolean hidden) {
		Fragment fragment = FragmentsManager.getInstance().getFragment();
		// Acts only when the framework is shown again and its current fragment is the main trade
		// screen; hiding does nothing.
		if (!hidden && fragment instanceof TradeMainFragment) {
			TradeMangerExtVO current = ((TradeMainFragment) fragment).getCurrentTrade();
			if (current != null) {
				current.getTradeVO().clearRetCodeMessage();
			}
		}
	}

	/**
	 * Reads one trader record keyed by tradeTag from preference file key; a missing entry or JSON
	 * Gson cannot parse gives null, the latter also logged.
	 */
	public static TradeMangerVO tradesQuerySharedPreferences(Context context, String tradeTag, String key) {
		String json = context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(tradeTag, null);
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json, TradeMangerVO.class);
		} catch (Exception e) {
			GnntLog.e(tag, "交易员记录无法解析" + tradeTag);
			return null;
		}
	}

	/**
	 * 全部交易员的标识
	 */
	public static List<String> tradesQuerySharedPreferences(Context context, String key) {
		// Keys of every entry, valid or not, copied into a new list.
		return new ArrayList<String>(context.getSharedPreferences(key, Context.MODE_PRIVATE).getAll().keySet());
	}

	/**
	 * 登录过但没有绑定的交易员
	 */
	public static List<TradeMangerVO> tradesQueryNOBindSharedPreferences(Context context) {
		List<TradeMangerVO> list = new ArrayList<TradeMangerVO>();
		SharedPreferences bind = context.getSharedPreferences("trade_bind_local", Context.MODE_PRIVATE);
		for (TradeMangerVO vo : tradesQuerySharedPreferences2(context, "trade_login_local")) {
			// Bound means the trader's unique tag is a key in the bind file, whether or not that
			// bound record is valid.
			if (!bind.contains(vo.getTradeUniqueTag())) {
				list.add(vo);
			}
		}
		return list;
	}

	/**
	 * 有效的交易员（没有失效信息），按排序号排列
	 */
	public static List<TradeMangerVO> tradesQuerySharedPreferences2(Context context, String key) {
		List<TradeMangerVO> list = new ArrayList<TradeMangerVO>();
		for (TradeMangerVO vo : tradesQueryTradersContainInvalid(context, key)) {
			// A non-null invalid message marks a trader as invalid.
			if (vo.getInvalidMessage() == null) {
				list.add(vo);
			}
		}
		return list;
	}

	/**
	 * 全部交易员（包括失效的），按排序号排列
	 */
	public static List<TradeMangerVO> tradesQueryTradersContainInvalid(Context context, String key) {
		List<TradeMangerVO> list = new ArrayList<TradeMangerVO>();
		// Each entry is parsed by its key; entries that fail to parse are dropped instead of
		// failing the whole list.
		for (Map.Entry<String, ?> entry : context.getSharedPreferences(key, Context.MODE_PRIVATE).getAll().entrySet()) {
			TradeMangerVO vo = tradesQuerySharedPreferences(context, entry.getKey(), key);
			if (vo != null) {
				list.add(vo);
			}
		}
		// Sorting uses TradeMangerVO's Comparable implementation.
		Collections.sort(list);
		return list;
	}

	/**
	 * Insert and update are the same: an existing record with the same unique tag is overwritten.
	 */
	public static void tradesInsertSharedPreferences(Context context, TradeMangerVO vo, String key) {
		context.getSharedPreferences(key, Context.MODE_PRIVATE).edit()
				.putString(vo.getTradeUniqueTag(), new Gson().toJson(vo)).commit();
	}

	/**
	 * 存入交易员并排在最后（排序号为已有最大排序号加一）
	 */
	public static void tradesInsertPXHSharedPreferences(Context context, TradeMangerVO vo, String key) {
		// px ends one above the largest sort number among the other records, or 0 with none; the
		// record's own old entry is skipped so re-inserting does not count itself. E.g. others at
		// 0, 3 and 1 give 4.
		int px = 0;
		for (TradeMangerVO saved : tradesQueryTradersContainInvalid(context, key)) {
			if (!saved.getTradeUniqueTag().equals(vo.getTradeUniqueTag()) && saved.getLoginPX() >= px) {
				px = saved.getLoginPX() + 1;
			}
		}
		vo.setLoginPX(px);
		tradesInsertSharedPreferences(context, vo, key);
	}

	public static void tradesDeleteSharedPreferences(Context context, List<String> tradeTags, String key) {
		// All removals go into one editor and one commit.
		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		for (String tradeTag : tradeTags) {
			editor.remove(tradeTag);
		}
		editor.commit();
	}

	public static void tradesDeleteSharedPreferences(Context context, String tradeTag, String key) {
		context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().remove(tradeTag).commit();
	}

	public static void tradesDeleteSharedPreferences(Context context, TradeMangerVO vo, String key) {
		// Deletes by the record's unique tag, the same key the insert methods use.
		tradesDeleteSharedPreferences(context, vo.getTradeUniqueTag(), key);
	}
}
