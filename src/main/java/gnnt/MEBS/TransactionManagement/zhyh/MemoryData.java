/*
 * Acts as one process-wide store for the trading session: user and session ids, server addresses,
 * market lists and maps, logged-in trades keyed by tag, the current tag, fragment references,
 * secret entries and an HTTP communicator, all read and written through getters and setters. Tasks
 * go through addTask, which builds a thread pool on first use. destroy clears the references,
 * stops the pool and drops the instance, so the next getInstance returns a new object whose
 * fields, including the maps and lists created in their declarations, start from their defaults.
 */
package gnnt.MEBS.TransactionManagement.zhyh;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPool;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPoolFactory;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.SecretVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.gnntUtil.tools.DevicesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class MemoryData {

    private Context hqContext;
    private String sfsbm;
    private I_FrameworkInterface i_FrameworkInterface;
    private FragmentManager tradeFragmentManager;
    /**
     * A ConcurrentHashMap, so single puts and gets from several threads do not corrupt it; it
     * rejects null keys and values. getLoginTradesMap hands out this same map, so callers change
     * it directly.
     */
    private Map<String, TradeMangerExtVO> loginTradesMap = new ConcurrentHashMap<>();
    private String zhyhUserID;
    private String fileServierUrl;
    private long zhyhSessionID;
    private ArrayList<TradeManagerVO.IMarketInfo> marketList;
    private String skipFailTip;
    private String zhyhUrl;
    private String zyhUrl;
    private Fragment tradeFrameWorkFragment;
    /**
     * Starts true, like isTradeManagerFragmentVisible and isValidate below.
     */
    private boolean isExitTrade = true;
    private String predictHouseURl;
    private String protectPwd;
    private HTTPCommunicate httpCommunicate;

    private int memberId;
    /**
     * Read by isAllowMultiTraderLogin; its default of 0 allows multiple logins.
     */
    private int singleMarket;


    private static MemoryData instance;
    private String qfMarketID;
    private String qfTradeMode;
    private Activity context;
    /**
     * Plain HashMap keyed by market id; addMarketMap overwrites any entry with the same id, and
     * setMarketMap swaps out the whole map.
     */
    private Map<String, MarketVO> marketMap = new HashMap<>();
    /**
     * Volatile, so a tag set on one thread is seen by reads on other threads without locking; it
     * does not make a read followed by a set atomic.
     */
    private volatile String currentTradeTag;
    private boolean isTradeManagerFragmentVisible = true;
    private boolean isValidate = true;
    private List<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> noPhoneTradeModeVOs;
    private List<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs;
    /**
     * Starts as an empty list, so a lookup before setSecretList returns null rather than failing.
     */
    private List<SecretVO> secretList = new ArrayList<SecretVO>();

    public void setValidate(boolean isValidate) {
        this.isValidate = isValidate;
    }

    public boolean isValidate() {
        return isValidate;
    }

    public String getPredictHouseURl() {
        return predictHouseURl;
    }

    public void setPredictHouseURl(String predictHouseURl) {
        this.predictHouseURl = predictHouseURl;
    }

    public List<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> getNoPhoneTradeModeVOs() {
        return noPhoneTradeModeVOs;
    }

    public void setNoPhoneTradeModeVOs(List<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> noPhoneTradeModeVOs) {
        this.noPhoneTradeModeVOs = noPhoneTradeModeVOs;
    }

    public List<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> getNoPhoneTradeModeUrlVOs() {
        return noPhoneTradeModeUrlVOs;
    }

    public void setNoPhoneTradeModeUrlVOs(List<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs) {
        this.noPhoneTradeModeUrlVOs = noPhoneTradeModeUrlVOs;
    }

    public String getProtectPwd() {
        return protectPwd;
    }

    public void setProtectPwd(String protectPwd) {
        this.protectPwd = protectPwd;
    }

    public HTTPCommunicate getHttpCommunicate() {
        return httpCommunicate;
    }

    public String getQFTradeMode() {
        return qfTradeMode;
    }

    public void setQFTradeMode(String qfTradeMode) {
        this.qfTradeMode = qfTradeMode;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Casts to Activity, so a Context that is not an Activity throws ClassCastException here; null
     * passes the cast and is stored.
     */
    public void setContext(Context context) {
        this.context = (Activity) context;
    }

    /**
     * Each call builds a new HTTPCommunicate for the given address and replaces the old one;
     * getHttpCommunicate returns null before the first call.
     */
    public void initHttpCommunicate(String url) {
        httpCommunicate = new HTTPCommunicate(url);
    }


    /**
     * Checks for null twice, the second time under the class lock, so threads that race past the
     * first check still construct only one instance.
     */
    public static MemoryData getInstance() {
        if (instance == null) {
            synchronized (MemoryData.class) {
                if (instance == null) {
                    instance = new MemoryData();
                }
            }
        }
        return instance;
    }

    private MemoryData() {

    }

    /**
     * Fields not set to null here, such as httpCommunicate, hqContext, zhyhSessionID and the
     * booleans, keep their values on this object; callers that still hold it see them, while
     * getInstance returns a new object.
     */
    public void destroy() {
        i_FrameworkInterface = null;

        zhyhUserID = null;
        tradeFrameWorkFragment = null;
        fileServierUrl = null;
        context = null;
        loginTradesMap = null;
        qfMarketID = null;
        qfTradeMode = null;
        sfsbm = null;
        zhyhUrl = null;
        zyhUrl = null;
        protectPwd = null;
        tradeFragmentManager = null;
        context = null;
        marketList = null;
        skipFailTip = null;
        marketMap = null;
        currentTradeTag = null;

        noPhoneTradeModeVOs = null;
        noPhoneTradeModeUrlVOs = null;
        secretList = null;
        // The pool exists only if addTask has run; exit is called before the reference is cleared,
        // because afterwards nothing could reach the pool.
        if (threadPool != null) {
            threadPool.exit();
            threadPool = null;
        }
        instance = null;
    }

    public long getZhyhSessionID() {
        return zhyhSessionID;
    }

    public void setZhyhSessionID(long zhyhSessionID) {
        this.zhyhSessionID = zhyhSessionID;
    }

    public String getSfsbm() {
        return sfsbm;
    }

    public void setSfsbm(String sfsbm) {
        this.sfsbm = sfsbm;
    }

    public Map<String, TradeMangerExtVO> getLoginTradesMap() {
        return loginTradesMap;
    }

    public String getFileServierUrl() {
        return fileServierUrl;
    }

    public void setFileServierUrl(String fileServierUrl) {
        this.fileServierUrl = fileServierUrl;
    }

    public String getZhyhUrl() {
        return zhyhUrl;
    }

    public void setZhyhUrl(String zhyhUrl) {
        this.zhyhUrl = zhyhUrl;
    }

    public String getZyhUrl() {
        return zyhUrl;
    }

    public void setZyhUrl(String zyhUrl) {
        this.zyhUrl = zyhUrl;
    }

    public String getQfMarketID() {
        return qfMarketID;
    }

    public void setQfMarketID(String qfMarketID) {
        this.qfMarketID = qfMarketID;
    }


    public FragmentManager getTradeFragmentManager() {
        return tradeFragmentManager;
    }

    public void setTradeFragmentManager(FragmentManager tradeFragmentManager) {
        this.tradeFragmentManager = tradeFragmentManager;
    }

    /**
     * Null until setMarketList is called, and again after destroy.
     */
    public ArrayList<TradeManagerVO.IMarketInfo> getMarketList() {
        return marketList;
    }

    public void setMarketList(ArrayList<TradeManagerVO.IMarketInfo> marketList) {
        this.marketList = marketList;
    }

    public Fragment getTradeFrameWorkFragment() {
        return tradeFrameWorkFragment;
    }

    public void setTradeFrameWorkFragment(Fragment tradeFrameWorkFragment) {
        this.tradeFrameWorkFragment = tradeFrameWorkFragment;
    }

    public String getZhyhUserID() {
        return zhyhUserID;
    }

    public void setZhyhUserID(String zhyhUserID) {
        this.zhyhUserID = zhyhUserID;
    }

    public Context getHqContext() {
        return hqContext;
    }

    public void setHqContext(Context hqContext) {
        this.hqContext = hqContext;
    }

    public I_FrameworkInterface getI_FrameworkInterface() {
        return i_FrameworkInterface;
    }

    public void setI_FrameworkInterface(I_FrameworkInterface i_FrameworkInterface) {
        this.i_FrameworkInterface = i_FrameworkInterface;
    }


    public String getSkipFailTip() {
        return skipFailTip;
    }

    public void setSkipFailTip(String skipFailTip) {
        this.skipFailTip = skipFailTip;
    }

    public boolean isExitTrade() {
        return isExitTrade;
    }

    public void setExitTrade(boolean isExitTrade) {
        this.isExitTrade = isExitTrade;
    }

    public Map<String, MarketVO> getMarketMap() {
        return marketMap;
    }

    /**
     * A null map here makes the next addMarketMap throw NullPointerException, as it also does
     * after destroy.
     */
    public void setMarketMap(Map<String, MarketVO> marketMap) {
        this.marketMap = marketMap;
    }

    public void addMarketMap(MarketVO marketVO) {
        this.marketMap.put(marketVO.getMarketId(), marketVO);
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * True when singleMarket is 0 or below: 0 or -1 gives true, 1 gives false.
     */
    public boolean isAllowMultiTraderLogin() {
        return singleMarket <= 0;
    }

    public int getSingleMarket() {
        return singleMarket;
    }

    public void setSingleMarket(int singleMarket) {
        this.singleMarket = singleMarket;
    }

    public String getCurrentTradeTag() {
        return currentTradeTag;
    }

    public void setCurrentTradeTag(String currentTradeTag) {
        this.currentTradeTag = currentTradeTag;
    }

    public boolean isTradeManagerFragmentVisible() {
        return isTradeManagerFragmentVisible;
    }

    public void setTradeManagerFragmentVisible(boolean tradeManagerFragmentVisible) {
        this.isTradeManagerFragmentVisible = tradeManagerFragmentVisible;
    }


    /**
     * Scans in list order and returns the first entry whose market id equals the argument,
     * skipping null entries; it returns null when the list is null or nothing matches. An entry
     * whose own market id is null throws NullPointerException, because equals is called on that
     * id.
     */
    public SecretVO getSecretList(String marketID) {
        if (secretList == null)
            return null;
        SecretVO vo;
        for (int index = 0; index < secretList.size(); index++) {
            vo = secretList.get(index);
            if (vo != null) {
                if (vo.getMarketID().equals(marketID)) {
                    return vo;
                }
            }
        }
        return null;
    }

    /**
     * Stores the given list itself; passing null makes the lookup above return null.
     */
    public void setSecretList(List<SecretVO> secretList) {
        this.secretList = secretList;
    }

    public List<SecretVO> getSecretList() {
        return secretList;
    }

    /**
     * Created lazily by addTask and shut down by destroy.
     */
    private ThreadPool threadPool;

    /**
     * The first call sizes the pool from the core count: with 4 cores the first two arguments are
     * 10 and 18, and the ArrayBlockingQueue passed in has capacity 3; later calls reuse that pool.
     */
    public void addTask(Task task) {
        if (threadPool == null) {
            int cpuCores = DevicesInfo.getNumCores();
            threadPool = ThreadPoolFactory.newDynamicThreadPool(2 * cpuCores + 2, cpuCores * 4 + 2, 100, 2L, TimeUnit.MINUTES, new ArrayBlockingQueue<Runnable>(3));
        }
        threadPool.addTask(task);
    }

}
