/*
 * Builds the trade mode list for one trader from the market data in MemoryData, picks a server
 * address for each mode, and then reports either the finished trader object or a failure through
 * the ITradeFlow callback. login() drives a fixed synchronous chain: getTradeMode fills and sorts
 * the mode list, getTradeModeUrl assigns addresses and records the address of the requested mode,
 * and tradeLoginPost stores that address and the user ID before signalling completion. Any failing
 * step calls loginFail and returns, so the later steps never run. Every step changes the
 * TradeMangerExtVO given to the constructor, and the callback receives that same object.
 */
package gnnt.MEBS.TransactionManagement.zhyh.login;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/***
 * 加载交易模式及其服务器地址后完成登录
 * 
 */
public class LoginWebNoPhone
{
  private static final String tag = "gnnt.MEBS.TransactionManagement.zhyh.login.LoginWebNoPhone";
  /**
   * Address of the mode whose ID equals mTradeModeId; it stays null when no listed mode has that
   * ID, and that null is then stored as the login mode URL.
   */
  private String mUrl;
  private TradeMangerExtVO    mTradeExtVO;

  private TradeMangerVO mTraderVO;

  private String mTradeModeId;

  private ITradeFlow mITradeFlowComplete;

  /***
   * @param tradeExtVO
   *    交易商的信息
   * @param tradeModeId
   *    交易模式,需要加载的交易模式
   * @param iTradeFlowComplete
   *    登录结果回调
   */
  public LoginWebNoPhone(TradeMangerExtVO tradeExtVO, String tradeModeId, ITradeFlow iTradeFlowComplete)
  {
    this.mTradeExtVO = tradeExtVO;
    // tradeExtVO must be non-null, since its trader VO is read here at once and kept for the user
    // ID, the M6 check and the failure tag.
    this.mTraderVO = mTradeExtVO.getTradeVO();
    this.mTradeModeId = tradeModeId;
    this.mITradeFlowComplete = iTradeFlowComplete;
  }

  /**
   * 登录
   */
  public void login()
  {
    // Every outcome is reported through the callback, or not reported at all if the callback is
    // null.
    getTradeMode();
  }

  /**
   * 获取市场模式
   */
  private void getTradeMode()
  {
    List<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> modeVOs = MemoryData.getInstance().getNoPhoneTradeModeVOs();
    if ((modeVOs == null) || (modeVOs.size() == 0))
    {
      loginFail(null, null, "市场没有交易模式");
      return;
    }
    // Entries go straight into the list owned by mTradeExtVO, so any modes already in it stay
    // there and are counted by the empty check below.
    List<TradeModeVO> trades = mTradeExtVO.getModeList();
    for (NoPhoneTradeManagerVO.NoPhoneTradeModeVO tradeMode : modeVOs)
    {
      TradeModeVO tradeModeVO = new TradeModeVO();
      if (tradeMode.getTradeModeId().equals(mTradeModeId)) {
        tradeModeVO.setStartLogin(true);
      }
      // Each known mode ID gets a position value, for example "1" and "8" both get 1 and "6" gets
      // 5; any other ID hits the continue and never enters the list.
      if ("10".equals(tradeMode.getTradeModeId())) {
        tradeModeVO.setModePxh(0);
      } else if ("1".equals(tradeMode.getTradeModeId())) {
        tradeModeVO.setModePxh(1);
      } else if ("8".equals(tradeMode.getTradeModeId())) {
        tradeModeVO.setModePxh(1);
      } else if ("3".equals(tradeMode.getTradeModeId())) {
        tradeModeVO.setModePxh(2);
      } else if ("4".equals(tradeMode.getTradeModeId())) {
        tradeModeVO.setModePxh(3);
      } else if ("9".equals(tradeMode.getTradeModeId())) {
        tradeModeVO.setModePxh(4);
      } else if ("6".equals(tradeMode.getTradeModeId())) {
        tradeModeVO.setModePxh(5);
      } else {
        continue;
      }
      tradeModeVO.setTradeModeId(tradeMode.getTradeModeId());
      tradeModeVO.setTradeModeNm(tradeMode.getName());
      tradeModeVO.setModeId(tradeMode.getModuleId());
      trades.add(tradeModeVO);
    }
    // Reached when every market mode was skipped, for example when the market lists only IDs
    // outside the seven handled above.
    if (trades.size() == 0)
    {
      loginFail(null, null, "市场没有交易有效模式");
      return;
    }
    // The order follows TradeModeVO's own comparison, so the order seen by later steps and by the
    // callback depends on that type.
    Collections.sort(trades);
    getTradeModeUrl();
  }

  /**
   * 获取交易页面的Url
   */
  private void getTradeModeUrl()
  {
    final List<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> tradeModeUrlVOs = 
      MemoryData.getInstance().getNoPhoneTradeModeUrlVOs();
    if ((tradeModeUrlVOs == null) || (tradeModeUrlVOs.size() == 0))
    {
      loginFail(null, null, "市场没有交易模式服务器地址");
      return;
    }
    for (TradeModeVO tradeMode : mTradeExtVO.getModeList())
    {
      String tradeModeId = tradeMode.getTradeModeId();
      List<String> tradeModeUrl = new ArrayList();
      // Collects every address entry whose mode ID matches; a mode with no matching entry gets no
      // address set in this loop.
      for (NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO tradeModeUrlVO : tradeModeUrlVOs) {
        if (tradeModeUrlVO.getTradeModeId().equals(tradeModeId)) {
          tradeModeUrl.add(tradeModeUrlVO.getTradeUrl());
        }
      }
      if (tradeModeUrl.size() > 0) {
        //随机一个地址
        String url = tradeModeUrl.get(new Random().nextInt(tradeModeUrl.size()));
        // The flag depends only on the trader's isSupportM6 value: traders for whom it is true get
        // false, and all others get true.
        if (mTraderVO.isSupportM6()) {
          tradeMode.setHttpCommunicateMode(url, false);
        } else {
          tradeMode.setHttpCommunicateMode(url, true);
        }
      }
      if (tradeMode.getTradeModeId().equals(mTradeModeId)) {
        mUrl = tradeMode.getUrl();
      }
    }
    tradeLoginPost();
  }

  /**
   * 登录
   */
  private void tradeLoginPost()
  {
    mTraderVO.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
    // Stored even when it is null because the requested mode was not found.
    mTradeExtVO.setLoginModeUrl(this.mUrl);

    //加载完成
    if (mITradeFlowComplete != null) {
      mITradeFlowComplete.traderFlowComplete(mTradeExtVO);
    }
  }

  /***
   * 登陆失败
   * 
   * @param labelId
   * @param alertId
   * @param labelMsg
   */
  private void loginFail(String labelId, Integer alertId, String labelMsg)
  {
    // Every call in this class passes null for labelId and alertId; the trader's unique tag tells
    // the callback which login failed.
    if (mITradeFlowComplete != null) {
      mITradeFlowComplete.traderFlowFail(labelId, alertId, labelMsg, mTraderVO.getTradeUniqueTag());
    }
  }
}
