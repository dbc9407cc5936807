/*
 * Confirms that a trader's session on one trade system is still valid before an operation,
 * returning the TradeModeVO to use or handing failures to an ICheckUser callback. checkUser first
 * calls tradeUrlPost, which fetches the trade server address through query_trade_server only when
 * the TradeModeVO has none. After a successful check, checkUser skips the network for 30 seconds
 * unless it was told to run immediately. When enabled, an invalid-user message already stored on
 * the TradeModeVO is reported without contacting the server. The TradeModeVO is shared state: a
 * successful check writes its last-check time and module id, and a failure may write its
 * invalid-user message.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.CheckUserReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.QueryTradeServerReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.QueryTradeServerRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.Date;

/**
 * <PRE>
 * 作用 : check_user协议处理类 
 * </PRE>
 */

public class CheckUser
{

	private final String tag = CheckUser.class.getName();
	/** check_user协议回调函数. */
	private ICheckUser iCheckUser;
	/** 是否马上执行check_user协议. */
	private boolean isImmediately = false;
	/** 是否使用内存中的userValidState变量. */
	private boolean isUseMemoryValidState = false;


	/**
	 * <PRE>
	 * 作用 : 构造方法-带check_user协议回调函数
	 * 参数 : iCheckUser-check_user协议回调函数
	 * 返回 : 无
	 * </PRE>
	 */
	public CheckUser(ICheckUser _iCheckUser)
	{
		iCheckUser = _iCheckUser;
	}


	/**
	 * <PRE>
	 * 作用 : 构造方法-带check_user协议回调函数
	 * 参数 : iCheckUser-check_user协议回调函数
	 *      isImmediately-是否马上执行check_user协议
	 * 返回 : 无
	 * </PRE>
	 */
	public CheckUser(ICheckUser _iCheckUser, boolean _isImmediately)
	{
		iCheckUser = _iCheckUser;
		isImmediately = _isImmediately;
	}


	/**
	 * <PRE>
	 * 作用 : 构造方法-带check_user协议回调函数
	 * 参数 : iCheckUser-check_user协议回调函数
	 *      isImmediately-是否马上执行check_user协议
	 *      isUseMemoryValidState-是否使用内存中的userValidState变量
	 * 返回 : 无
	 * </PRE>
	 */
	public CheckUser(ICheckUser _iCheckUser, boolean _isImmediately, boolean _isUseMemoryValidState)
	{
		iCheckUser = _iCheckUser;
		isImmediately = _isImmediately;
		isUseMemoryValidState = _isUseMemoryValidState;
	}


	/**
	 * <PRE>
	 * 作用 : 执行check_user协议
	 * 参数 : tradeMode-当前执行操作所选择的交易系统
	 *      tradeManger-当前执行操作所选用的资金账号
	 * 返回 : TradeModeVO-执行check_user协议成功后返回当前交易系统
	 *         失败时返回回调函数checkUserFail的结果，无回调函数或出现异常时返回null
	 * </PRE>
	 */
	public TradeModeVO checkUser(TradeModeVO tradeMode, TradeMangerExtVO tradeManger)
	{
		try
		{
			// 首先需要执行查询交易服务器地址
			if (!tradeUrlPost(tradeManger, tradeMode))
			{
				return null;
			}

			// With isImmediately false and the last successful check at most 30,000 ms ago, the
			// cached system is returned. For example, a last check at 100,000 and now at 125,000
			// gives 25,000 <= 30,000, so no request is sent. Only a success moves lastCheckTime,
			// so after a failure every call sends a request again.
			long lastCheckTime = tradeMode.getLastCheckTime();
			long d1 = new Date().getTime();
			if (isImmediately == false && (d1 - lastCheckTime) <= 30 * 1000)
			{
				// 如果未超过30秒，则返回上次check_user的系统,无需再次check_user
				return tradeMode;
			}

			// 使用内存中保存的用户失效信息
			if (isUseMemoryValidState == true)
			{
				// Replays the message that the failure branch below stored on tradeMode when
				// TradeLoginUtil classified the retcode as user-invalid. It is wrapped in a built
				// response so that checkUserFail sees the same shape as a real server reply.
				String userValidState = tradeMode.getUserInValid();
				// 如果内存中保存有userValidState
				if (!TextUtils.isEmpty(userValidState))
				{
					// 生成错误信息
					CheckUserRepVO cuObj = new CheckUserRepVO();
					// CheckUserRepResult is an inner class, so it is created through the enclosing
					// cuObj instance.
					CheckUserRepVO.CheckUserRepResult repObjCU = cuObj.new CheckUserRepResult();
					repObjCU.setRetMessage(userValidState);
					cuObj.setRESULT(repObjCU);
					// 通过回调返回该错误信息
					if (iCheckUser != null)
					{
						return iCheckUser.checkUserFail(cuObj, tradeManger, tradeMode);
					}
					return null;
				}
			}

			CheckUserReqVO checkUserVO = new CheckUserReqVO();
			checkUserVO.setUserID(tradeManger.getTradeVO().getTrade());
			checkUserVO.setModuleID(tradeManger.getLoginCheckModuleId());
			// The session id is held as a string; a non-numeric value makes Long.parseLong throw,
			// which lands in the catch below and yields null without calling the callback.
			checkUserVO.setSessionID(Long.parseLong(tradeManger.getSessonId()));
			checkUserVO.setMode("1");
			// Sent through the trade system's own HTTP channel, not the zyhUrl channel that
			// tradeUrlPost uses.
			CheckUserRepVO checkUserRepVO = (CheckUserRepVO)tradeMode.getHttpCommunicateMode().getResponseVO(checkUserVO);
			// 协议请求成功
			if (checkUserRepVO.getResult().getRetcode() >= 0)
			{
				// Any retcode of zero or more counts as success; recording the time here is what
				// starts the 30-second window above.
				tradeMode.setLastCheckTime(new Date().getTime());
				tradeMode.setModeId(checkUserRepVO.getResult().getModuleID());
				return tradeMode;
			}
			else
			{
				// 协议请求失败
				// 通过错误码判断账号是否失效
				if (TradeLoginUtil.isTraderUserInvalid(checkUserRepVO.getResult().getRetcode(), tradeMode.getTradeModeId(), tradeManger.getTradeVO().isSupportM6()))
					tradeMode.setUserInValid(checkUserRepVO.getResult().getRetMessage());
				// After logging trader, retcode, message, URL and system id, the response goes to
				// checkUserFail, whose return value becomes the result; with no callback the
				// method returns null.
				GnntLog.e(tag, "check_user协议trader" + tradeManger.getTradeVO().getTradeUniqueTag());
				GnntLog.e(tag, "check_user协议retcode" + checkUserRepVO.getResult().getRetcode());
				GnntLog.e(tag, "check_user协议" + checkUserRepVO.getResult().getRetMessage());
				GnntLog.e(tag, "check_user协议url" + tradeMode.getUrl());
				GnntLog.e(tag, "check_user协议-交易系统" + tradeMode.getTradeModeId());
				if (iCheckUser != null)
					return iCheckUser.checkUserFail(checkUserRepVO, tradeManger, tradeMode);
			}
		}
		catch (Exception e)
		{
			// Any exception ends here and the method returns null; neither callback is invoked on
			// this path.
			e.printStackTrace();
			GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
		}

		return null;
	}


	/**
	 * <PRE>
	 * 作用 : 交易系统地址为空时调用query_trade_server协议获取交易服务器地址
	 * 参数 : tradeManger-当前执行操作所选用的资金账号
	 *      tradeMode-当前执行操作所选择的交易系统
	 * 返回 : true-获取交易服务器地址成功或已有地址
	 *        false-获取交易服务器地址失败
	 * </PRE>
	 */
	public boolean tradeUrlPost(TradeMangerExtVO tradeManger, TradeModeVO tradeMode)
	{
		// Only a null URL triggers the lookup; any existing value is kept as it is.
		if (tradeMode.getUrl() == null)
		{
			// The query goes to the zyhUrl kept in MemoryData and uses the session id and broker
			// code stored there, the market from the trader and the trade system id from
			// tradeMode.
			HTTPCommunicate com = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
			QueryTradeServerReqVO vo = new QueryTradeServerReqVO();
			vo.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));// 登录成功标识
			vo.setPINSCODE(MemoryData.getInstance().getSfsbm());// 经纪商识别码
			vo.setMARKETID(tradeManger.getTradeVO().getMarketId());// 其它市场ID
			vo.setTRADEMODELID(tradeMode.getTradeModeId());
			QueryTradeServerRepVO queryTradeServerRepVO = (QueryTradeServerRepVO)com.getResponseVO(vo);
			// Unlike check_user, only retcode 0 counts as success here; the returned records are
			// passed with tradeMode and tradeManger to TradeServerUtil.dealMultiTypeUrl.
			if (queryTradeServerRepVO.getResult().getRetcode() == 0)
			{
				TradeServerUtil.dealMultiTypeUrl(queryTradeServerRepVO.getResultList().getREC(), tradeMode, tradeManger, tradeManger.getTradeVO().isSupportM6());
				return true;
			}
			else
			{
				GnntLog.e(tag, "check前获取交易服务器地址trader" + tradeManger.getTradeVO().getTradeUniqueTag());
				GnntLog.e(tag, "check前获取交易服务器地址url" + MemoryData.getInstance().getZyhUrl());
				GnntLog.e(tag, "check前获取交易服务器地址message" + queryTradeServerRepVO.getResult().getRetMessage());
				// A failure reports only the server message through getTradeUrlFail, and checkUser
				// then returns null without calling checkUserFail.
				if (iCheckUser != null)
					iCheckUser.getTradeUrlFail(queryTradeServerRepVO.getResult().getRetMessage());
				return false;
			}
		}
		return true;
	}
}
