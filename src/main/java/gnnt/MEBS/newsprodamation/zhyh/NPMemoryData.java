/*
 * Process-wide session state for the news and notice module: a lazily created singleton holding
 * user identity, service URLs, market lists, cached ads and hot lists, branding fields, and a
 * thread pool. NewsNoticeManager.init fills it in before any fragment is created, so getters
 * return null or zero until then. Setting either front-machine URL also builds the HTTPCommunicate
 * client for it. destroy shuts the pool down and drops the instance, so the next getInstance
 * starts over with empty fields and a new pool.
 */
package gnnt.MEBS.newsprodamation.zhyh;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPool;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPoolFactory;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.tools.DevicesInfo;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.GetADResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsTopResponseVO;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NPMemoryData {
	private static NPMemoryData instance;
	private ThreadPool threadPool;

	private String pinsCode;
	private long sessionID;
	private String npFrontMachineURL;
	private HTTPCommunicate npHttpCommunicate;
	private String npInformationURL;
	private String fileServiceURL;
	private List<NewsNoticeVO.MarketInfo> allMarketList;
	private String zhyhNpFrontMachineURL;
	private HTTPCommunicate zhyhNpHttpCommunicate;
	private String zhyhNpInformationURL;
	private String userId;
	private List<NewsNoticeVO.MarketInfo> supportNoticeMarketList;
	private String prodamationType;

	private List<GetADResponseVO.NewsTopAD> newsTopADList;//头部广告
	private List<NewsTopResponseVO.NewsTop> topList;//热点
	private List<GetADResponseVO.NewsListAD> newsListADList;//列表广告
	private int type;
	private String typeName;
	private int typeLogo;
	private String logoUrl;
	private I_FrameworkInterface iFrameworkInterface;

	public static NPMemoryData getInstance() {
		// Double-checked creation, so the lock is taken only while no instance exists yet.
		if (instance == null) {
			synchronized (NPMemoryData.class) {
				if (instance == null) {
					instance = new NPMemoryData();
				}
			}
		}
		return instance;
	}

	private NPMemoryData() {
		// Pool sizes scale with the core count; for example, 4 cores give 4*2+2=10 and 4*4+2=18.
		// The queue holds up to 1000000 waiting tasks.
		int cpuNum = DevicesInfo.getNumCores();
		threadPool = ThreadPoolFactory.newDynamicThreadPool(cpuNum * 2 + 2,
				cpuNum * 4 + 2, 100, 2L, TimeUnit.MINUTES,
				new ArrayBlockingQueue<Runnable>(1000000));
	}
	

	public static void destroy(){
		if(instance!=null){
			// The pool is exited before the reference is cleared, because after this line nothing
			// reaches the old pool to shut it down.
			instance.getThreadPool().exit();
			instance = null;
		}
	}

	/** 获取线程管理器 */
	public ThreadPool getThreadPool() {
		return threadPool;
	}

	public String getPinsCode() {
		return pinsCode;
	}

	public void setPinsCode(String pinsCode) {
		this.pinsCode = pinsCode;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getFileServiceURL() {
		return fileServiceURL;
	}

	public void setFileServiceURL(String fileServiceURL) {
		this.fileServiceURL = fileServiceURL;
	}

	public String getNPInformationURL() {
		return npInformationURL;
	}

	public void setNPInformationURL(String npInformationURL) {
		this.npInformationURL = npInformationURL;
	}

	public String getNPFrontMachineURL() {
		return npFrontMachineURL;
	}

	public void setNPFrontMachineURL(String npFrontMachineURL) {
		// Builds a new client for every call, so a changed URL takes effect for later
		// getNPHttpCommunicate calls. Holders of the previous client keep using the old URL.
		this.npHttpCommunicate = new HTTPCommunicate(npFrontMachineURL);
		this.npFrontMachineURL = npFrontMachineURL;
	}

	public HTTPCommunicate getNPHttpCommunicate() {
		return npHttpCommunicate;
	}

	public String getZhyhNpFrontMachineURL() {
		return zhyhNpFrontMachineURL;
	}

	public void setZhyhNpFrontMachineURL(String zhyhNpFrontMachineURL) {
		this.zhyhNpFrontMachineURL = zhyhNpFrontMachineURL;
		// Same as setNPFrontMachineURL: a new client is built on each set, and
		// getZhyhHttpCommunicate returns null before the first set.
		zhyhNpHttpCommunicate = new HTTPCommunicate(zhyhNpFrontMachineURL);
	}

	public HTTPCommunicate getZhyhHttpCommunicate() {
		return zhyhNpHttpCommunicate;
	}

	public String getZhyhNpInformationURL() {
		return zhyhNpInformationURL;
	}

	public void setZhyhNpInformationURL(String zhyhNpInformationURL) {
		this.zhyhNpInformationURL = zhyhNpInformationURL;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<NewsNoticeVO.MarketInfo> getAllMarketInfoList() {
		return allMarketList;
	}

	public void setAllMarketInfoList(List<NewsNoticeVO.MarketInfo> allMarketList) {
		// The list is kept by reference, so later changes made by the caller show through this
		// getter.
		this.allMarketList = allMarketList;
	}

	public List<NewsNoticeVO.MarketInfo> getSupportNoticeMarketList() {
        return supportNoticeMarketList;
    }

	public void setSupportNoticeMarketList(List<NewsNoticeVO.MarketInfo> supportNoticeMarketList) {
	    this.supportNoticeMarketList = supportNoticeMarketList;
    }

	public void setProdamationType(String prodamationType) {
		this.prodamationType = prodamationType;
	}

	public String getProdamationType() {
		return prodamationType;
	}

	public List<GetADResponseVO.NewsTopAD> getNewsTopAD() {
		return newsTopADList;
	}

	public void setNewsTopAD(List<GetADResponseVO.NewsTopAD> newsTopAD) {
		// Cached head-of-page ads, replaced whole by each set.
		this.newsTopADList = newsTopAD;
	}

	public List<NewsTopResponseVO.NewsTop> getTopList() {
		return topList;
	}

	public void setTopList(List<NewsTopResponseVO.NewsTop> topList) {
		this.topList = topList;
	}

	public List<GetADResponseVO.NewsListAD> getNewsListAD() {
		return newsListADList;
	}

	public void setNewsListAD(List<GetADResponseVO.NewsListAD> newsListAD) {
		this.newsListADList = newsListAD;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getTypeLogo() {
		return typeLogo;
	}

	public void setTypeLogo(int typeLogo) {
		this.typeLogo = typeLogo;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public I_FrameworkInterface getiFrameworkInterface() {
		return iFrameworkInterface;
	}

	public void setiFrameworkInterface(I_FrameworkInterface iFrameworkInterface) {
		// Framework callback kept for the module's screens, and set on every init.
		this.iFrameworkInterface = iFrameworkInterface;
	}
}
