/*
 * Per-trader login record. It holds the trader, the list of that trader's trade modes, and the
 * session and module id returned by login. It also keeps the URL of the mode used to log in, the
 * message and report modes, the asset and spot-style results, and several style flags. Other code
 * fills and reads it through getters and setters; nothing here checks or links the fields.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MyAssetRepVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 已登录的交易员：交易员信息及其各交易模式的登录状态
 */
public class TradeMangerExtVO {
	private TradeMangerVO tradeVO;
	/**
	 * Created eagerly with no setter, so getModeList returns this same live list and callers add
	 * or remove modes through it.
	 */
	private List<TradeModeVO> modeList = new ArrayList<TradeModeVO>();
	/**
	 * Kept as a String, while TraderVO stores sessionID as a long, so building a TraderVO from
	 * this record needs a conversion.
	 */
	private String sessonId;// 登录返回的会话号
	private String loginCheckModuleId;// 登录返回的模块号
	private String loginModeUrl;// 登录所用交易模式的地址
	private TradeModeVO messageSysModeVO;// 系统消息
	private TradeModeVO reportModeVO;// 报表（资产）
	private MyAssetRepVO myAssetRepVO;
	private SaleStyleVO saleStyleVO;
	/**
	 * Starts at -1 rather than 0, so an unset style can be told apart from a stored style of 0.
	 */
	private int directSellStyle = -1;
	private String traderType;
	private String loginProtocolReturnTraderId;
	private String loginProtocolReturnTraderNm;
	/**
	 * No initialiser, so it reads 0 until set.
	 */
	private int m6BankStyle;

	public TradeMangerVO getTradeVO() {
		return tradeVO;
	}

	public void setTradeVO(TradeMangerVO tradeVO) {
		this.tradeVO = tradeVO;
	}

	public List<TradeModeVO> getModeList() {
		return modeList;
	}

	public String getSessonId() {
		return sessonId;
	}

	public void setSessonId(String sessonId) {
		this.sessonId = sessonId;
	}

	public String getLoginCheckModuleId() {
		return loginCheckModuleId;
	}

	public void setLoginCheckModuleId(String loginCheckModuleId) {
		this.loginCheckModuleId = loginCheckModuleId;
	}

	public String getLoginModeUrl() {
		return loginModeUrl;
	}

	public void setLoginModeUrl(String loginModeUrl) {
		this.loginModeUrl = loginModeUrl;
	}

	public TradeModeVO getMessageSysModeVO() {
		return messageSysModeVO;
	}

	public void setMessageSysModeVO(TradeModeVO messageSysModeVO) {
		this.messageSysModeVO = messageSysModeVO;
	}

	public TradeModeVO getReportModeVO() {
		return reportModeVO;
	}

	public void setReportModeVO(TradeModeVO reportModeVO) {
		this.reportModeVO = reportModeVO;
	}

	public MyAssetRepVO getMyAssetRepVO() {
		return myAssetRepVO;
	}

	public void setMyAssetRepVO(MyAssetRepVO myAssetRepVO) {
		this.myAssetRepVO = myAssetRepVO;
	}

	public SaleStyleVO getSaleStyleVO() {
		return saleStyleVO;
	}

	public void setSaleStyleVO(SaleStyleVO saleStyleVO) {
		this.saleStyleVO = saleStyleVO;
	}

	public int getDirectSellStyle() {
		return directSellStyle;
	}

	public void setDirectSellStyle(int directSellStyle) {
		this.directSellStyle = directSellStyle;
	}

	public String getTraderType() {
		return traderType;
	}

	public void setTraderType(String traderType) {
		this.traderType = traderType;
	}

	public void setLoginProtocolReturnTraderId(String loginProtocolReturnTraderId) {
		this.loginProtocolReturnTraderId = loginProtocolReturnTraderId;
	}

	public String getLoginProtocolReturnTraderNm() {
		return loginProtocolReturnTraderNm;
	}

	public void setLoginProtocolReturnTraderNm(String loginProtocolReturnTraderNm) {
		this.loginProtocolReturnTraderNm = loginProtocolReturnTraderNm;
	}

	public int getM6BankStyle() {
		return m6BankStyle;
	}

	public void setM6BankStyle(int m6BankStyle) {
		this.m6BankStyle = m6BankStyle;
	}
}
