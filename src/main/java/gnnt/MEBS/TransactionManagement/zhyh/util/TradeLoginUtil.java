/*
 * Static helpers for trader login state. They log a trader off on each connected mode, recover a
 * password from the bound record, and classify server return codes. They also keep the
 * "trade_login_local", "trade_bind_local" and "login_random" SharedPreferences stores consistent.
 * The helpers share the logged-in map and protect password held in MemoryData, and read and write
 * records keyed by the trade unique tag through TradeUtils.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.UserLogoffReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.UserLogoffRepVO;

import java.util.Iterator;
import java.util.List;

public class TradeLoginUtil {
	private static final String tag = TradeLoginUtil.class.getName();

	//交易模块退出登录
	public static void tradeExit(String tradeUniqueTag) {
		// A tag that is not in the logged-in map does nothing.
		TradeMangerExtVO tradeMangerExtVO = MemoryData.getInstance()
				.getLoginTradesMap().get(tradeUniqueTag);
		if (tradeMangerExtVO != null) {
			List<TradeModeVO> tradeModeList = tradeMangerExtVO
					.getModeList();
			Iterator<TradeModeVO> iterator = tradeModeList
					.iterator();
			while (iterator.hasNext()) {
				TradeModeVO tradeModeVO = iterator.next();
				//处于未连接的模式跳过，不进行退出登录
				if(tradeModeVO.getUrl() == null){
					continue;
				}
				UserLogoffReqVO userLogoffReqVO = new UserLogoffReqVO();
				userLogoffReqVO.setUserID(tradeMangerExtVO.getTradeVO()
						.getTrade());
				userLogoffReqVO.setSessionID(tradeMangerExtVO.getSessonId());
				HTTPCommunicate httpCommunicate = new HTTPCommunicate(tradeModeVO.getUrl());
				UserLogoffRepVO userLogoffRepVO = (UserLogoffRepVO) httpCommunicate.getResponseVO(userLogoffReqVO);
				if(userLogoffRepVO.getResult().getRetCode() == 0){
					Log.i(tag, "");
				}else{
					Log.i(tag, ""+userLogoffRepVO.getResult().getRetMessage());
				}
			}
		}
	}

	/**
	 * 得到保护密码
	 * @param context
	 * @param letter
	 * @return
	 */
	public static String decodeProtectedPwd(Context context, String letter){
		// The letter is the key used to look up the bound record.
		TradeMangerVO tradeMangerVO = TradeUtils.tradesQuerySharedPreferences(context, letter, "trade_bind_local");
		if(tradeMangerVO == null){
			return null;
		}
		// Decrypts the stored trade password using the protect password held in MemoryData.
		String tempTradePwd = DES.decode(tradeMangerVO.getTradePwd(), MemoryData.getInstance().getProtectPwd());
		if (tempTradePwd == null || tempTradePwd.equals("")) {//保护密码解密失败
			return null;
		} else {//解密成功
			// The decrypted text is split on commas and the second field is returned. For example,
			// "a,b" gives "b", while text without a comma gives null.
			String[] pwdStr = tempTradePwd.split(",");
			if (pwdStr.length < 2){
				return null;
			}else {
				return pwdStr[1];
			}
		}
	}

	/**
	 * 返回码表示交易员信息失效
	 * callback 或者 登录 方法返回码
	 *
	 * @param isConfigv140
	 *            true 为 callback 返回码 false 为 登录 方法返回码
	 */
	public static boolean isTraderUserInvalid(long traderUserRetCode, String tradeModeId, boolean isConfigv140) {
		// The code set to test is chosen first by isConfigv140 and then by whether the mode ID is
		// "3". Any code outside the listed ones returns false.
		boolean flag = false;
		if(isConfigv140){
			/**
			 * 交易前置0040002: 交易员不存在
			 * 交易前置0040004: 交易员状态不为正常
			 * 交易前置0040005: 交易员暂时锁定
			 */
			flag =
					traderUserRetCode == -102130040002L
							|| traderUserRetCode == -102130040004L
							|| traderUserRetCode == -102130040005L
							/**
							 *  E0001：交易员不存在
							 *  E0003：交易员已经注销
							 *  E0004：交易员已锁定
							 */
							|| traderUserRetCode == -301100000101L
							|| traderUserRetCode == -301100010001L
							|| traderUserRetCode == -998100000001L
							|| traderUserRetCode == -998310000001L;
		}else{
			// In this branch tradeModeId must be non-null, because equals is called on it.
			if(tradeModeId.equals("3")){
				flag =
						traderUserRetCode == -201
								// 临事账号已过期
								|| traderUserRetCode == -1008
								// 过期
								|| traderUserRetCode ==-2001
								//交易员失效
								|| traderUserRetCode ==-7;
			    /**  7:交易员已被锁定<br>*/
			} else {
				flag =
						traderUserRetCode == -103
								// 用户锁定
								|| traderUserRetCode == -1008
								// 过期
								|| traderUserRetCode == -101;
			}
		}
		return flag;
	}

	/**
	 * 通过已绑定的交易员信息，设置登录时的SharedPreferences
	 *
	 * @param context
	 *            上下文
	 * @param loginVo
	 *            登录信息
	 * @return 是否之前有登录过
	 */
	public static boolean updateLocalBindRecord(Context context, TradeMangerVO loginVo) {
		//当前登录的交易员信息在登录文件中存在，说明已经绑定
		boolean isLocalExist;
		// The password is saved first because copying the bind record below overwrites it on
		// loginVo. It is restored at the end, so the caller's object keeps its own password while
		// the bind record keeps the stored one.
		String newPWD = loginVo.getTradePwd();

		TradeMangerVO fileLoginVo = TradeUtils.tradesQuerySharedPreferences(context,loginVo.getTradeUniqueTag(),"trade_login_local");
		if (fileLoginVo != null) {
			// The previously stored LoginPX is kept in place of the caller's value.
			loginVo.setLoginPX(fileLoginVo.getLoginPX());
			isLocalExist = true;
		} else {
			isLocalExist = false;
		}
		// The login record is written whether or not it already existed.
		TradeUtils.tradesInsertSharedPreferences(context,loginVo,"trade_login_local");

		fileLoginVo = TradeUtils.tradesQuerySharedPreferences(context,loginVo.getTradeUniqueTag(),"trade_bind_local");
		if (fileLoginVo != null) {
			loginVo.setLoginPX(fileLoginVo.getLoginPX());
			loginVo.setTradePwd(fileLoginVo.getTradePwd());
			// The bind record is only rewritten when it already exists; this method never creates
			// one.
			TradeUtils.tradesInsertSharedPreferences(context,loginVo,"trade_bind_local");
		}
		loginVo.setTradePwd(newPWD);
		// The return value reflects only the login store, not the bind store.
		return isLocalExist;
	}

	/**
	 * QS或ZH的登录后，进行本地保存到mTradesSharedPreferences
	 *
	 * @param context
	 *            上下文
	 * @param loginVo
	 *            登录信息
	 * @return 是否之前有登录过
	 */
	public static boolean zyhSync(Context context, TradeMangerVO loginVo) {
		// Only checks whether any value is stored for the tag. An existing record is left as it
		// is, unlike updateLocalBindRecord, which always rewrites it.
		String result = context.getSharedPreferences("trade_login_local", Context.MODE_PRIVATE).getString(loginVo.getTradeUniqueTag(), null);
		if (result != null) {
			return true;
		} else {
			TradeUtils.tradesInsertSharedPreferences(context,loginVo,"trade_login_local");
			return false;
		}
	}

	public static String getRandomKey(Context context, String tradeUniqueTag, String tradeModeUniqueTag) {
		SharedPreferences preferences = context.getSharedPreferences("login_random", Context.MODE_PRIVATE);
		StringBuffer sb = new StringBuffer();
		// 用户id+modeId
		sb.append(tradeUniqueTag).append("_").append(tradeModeUniqueTag);
		return preferences.getString(sb.toString(), null);
	}

	public static void setRandomKey(Context context, String tradeUniqueTag, String tradeModeUniqueTag,
									String randomKey) {
		SharedPreferences preferences = context.getSharedPreferences("login_random", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		StringBuffer sb = new StringBuffer();
		// 用户id+modeId
		sb.append(tradeUniqueTag).append("_").append(tradeModeUniqueTag);
		editor.putString(sb.toString(), randomKey);
		// commit writes synchronously; its boolean result is not checked.
		editor.commit();
	}

	public static boolean isAllModePermission(TradeMangerExtVO tradeMangerExtVO) {
		List<TradeModeVO> list = tradeMangerExtVO.getModeList();
		for (TradeModeVO tradeModeVO : list){
			// Mode "6" is skipped unless the trader supports M6. The method returns true at the
			// first remaining mode that has permission, and false for an empty list.
			if (tradeModeVO.getTradeModeId().equals("6")&&!tradeMangerExtVO.getTradeVO().isSupportM6()) {
				continue;
			}
			if (tradeModeVO.isHasPermission()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false only for these four codes; every other code, including 0, counts as stable.
	 */
	public static boolean isNetWorkstable(int retCode) {
		// 因为网络原因放回的数字
		return !(retCode == -12345678 || retCode == -87654321 || retCode == -1234567 || retCode == -7654321);
	}
}
