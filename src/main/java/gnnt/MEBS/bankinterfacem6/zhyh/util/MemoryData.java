/*
 * Holds session-wide data for the bank module in one lazily created singleton: the connection URL
 * and HTTP client, session and user ids, market fields, and cached lookup lists. Request code
 * takes the session id and the HTTPCommunicate from here, and the code-to-name converters read the
 * cached lists. destroy clears the fields and drops the instance. The next getInstance then builds
 * an empty one, and everything must be set again.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BanksInfoQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.CardTypeQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsPoolInfoQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.RegestInfoQueryRepVO;

import java.util.ArrayList;
import java.util.List;

public class MemoryData {
    /** 框架外层URL */
    private String url;
    /** SessonId */
    private String sessionId;
    /** 用户ID */
    private String userId;
    /** 用户名称 */
    private String userNm;
    /** 市场ID */
    private String marketId;
    /** 市场名称 */
    private String marketNm;
    /**
     * Created only by setUrl, so it stays null until a URL is set; RequestBankInfoUtil checks for
     * null before sending.
     */
    private HTTPCommunicate httpCommunicate;
	/**
	 * Bank list used by StateConvertUtil to turn bank ids into names; null until set.
	 */
	private ArrayList<BanksInfoQueryRepVO.BanksInfo> banksInfos;
    /**
     * Fund pool list used by StateConvertUtil to turn fund pool ids into names; null until set.
     */
    private ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> fundsPool;
    private RegestInfoQueryRepVO regestInfoQueryRepVO;
    /** 获取卡取类型及查询次数 */
    private List<CardTypeQueryRepVO.CardTypeQueryInfo> cardTypeQueryInfo;
	/** 框架层接口 */
	private I_FrameworkInterface i_FrameworkInterface;
    /** 用户SysId */
	private String sigleModeSysId;

	/**
	 * Not final, because destroy sets it to null so that a later getInstance creates a fresh
	 * object.
	 */
	private static MemoryData instance;

	/**
	 * Double-checked creation. The outer check skips locking once the instance exists. The inner
	 * check stops two threads that both saw null from each creating an instance.
	 */
	public static MemoryData getInstance() {
		if(instance == null){
			synchronized (MemoryData.class){
				if(instance == null){
					instance = new MemoryData();
				}
			}
		}
		return instance;
	}

    /**
     * 清空内层
     */
    public void destroy(){
        // sigleModeSysId is not reset here, but because the instance is dropped, the object from
        // the next getInstance starts with it null. Code still holding this old object keeps
        // seeing the cleared fields.
        i_FrameworkInterface = null;
        url = null;
        sessionId = null;
        userId = null;
        userNm = null;
        marketId = null;
        marketNm = null;
        httpCommunicate = null;
        banksInfos = null;
        fundsPool = null;
        regestInfoQueryRepVO = null;
        cardTypeQueryInfo = null;
        instance = null;
    }

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;

        // Each new URL replaces the HTTP client with one bound to that URL and set to omit null
        // tags; setting the same URL again still builds a new client.
        this.httpCommunicate = new HTTPCommunicate(url);
        httpCommunicate.setIncludeNullTag(false);
	}
    public HTTPCommunicate getHttpCommunicate() {
        return httpCommunicate;
    }
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public ArrayList<BanksInfoQueryRepVO.BanksInfo> getBankInfos() {
		return banksInfos;
	}

	public void setBankInfos(ArrayList<BanksInfoQueryRepVO.BanksInfo> bankInfos) {
		this.banksInfos = bankInfos;
	}

	public ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> getFundsPool() {
		return fundsPool;
	}

	public void setFundsPool(ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> fundsPool) {
		this.fundsPool = fundsPool;
	}

    public List<CardTypeQueryRepVO.CardTypeQueryInfo> getCardTypeQueryInfos() {
        return cardTypeQueryInfo;
    }

    public void setCardTypeQueryInfo(List<CardTypeQueryRepVO.CardTypeQueryInfo> cardTypeQueryInfos){
        this.cardTypeQueryInfo = cardTypeQueryInfos;
    }

	public String getUserNm() {
		return userNm;
	}
	public void setUserNm(String userNm) {
		this.userNm = userNm;
	}
	public String getMarketId() {
		return this.marketId;
	}
	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}
	public String getMarketNm() {
		return this.marketNm;
	}
	public void setMarketNm(String marketNm) {
		this.marketNm = marketNm;
	}

    public RegestInfoQueryRepVO getRegestInfoQueryRepVO() {
        return regestInfoQueryRepVO;
    }

    public void setRegestInfoQueryRepVO(RegestInfoQueryRepVO regestInfoQueryRepVO) {
        this.regestInfoQueryRepVO = regestInfoQueryRepVO;
    }

	public I_FrameworkInterface getI_FrameworkInterface() {
		return i_FrameworkInterface;
	}

	public void setI_FrameworkInterface(I_FrameworkInterface i_FrameworkInterface) {
		this.i_FrameworkInterface = i_FrameworkInterface;
	}

	public String getSigleModeSysId() {
		return sigleModeSysId;
	}

	public void setSigleModeSysId(String sigleModeSysId) {
		this.sigleModeSysId = sigleModeSysId;
	}
}
