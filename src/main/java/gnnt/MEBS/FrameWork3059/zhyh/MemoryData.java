/*
 * Holds process-wide framework state in one lazily created instance: the logged-in user, server
 * addresses, the communication object built by init, market server lists and the clicked-ad URL.
 * Market information is the exception: it is persisted as JSON in private SharedPreferences and
 * read back with a fallback to an empty list. destroy only drops the static reference. The next
 * getInstance builds a fresh object with every field at its default, while callers still holding
 * the old object keep seeing its values.
 */
package gnnt.MEBS.FrameWork3059.zhyh;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork3059.zhyh.util.AboutInfo;
import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork3059.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 宗易汇框架的内存数据
 * 文件服务器、资讯前置机(IServer)、资讯信息服务器(DetailServer)各只存一个值，不同名字的读取方法读的是同一个值
 */
public class MemoryData {
    private static final String tag = MemoryData.class.getName();
    private static final String MARKET_PREFERENCES = "zyh_market_SharedPreferences";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile MemoryData instance;

    /**
     * 单市场版的市场ID（与ReadSecret中的市场一致）
     */
    private int marketID = 2;
    private int memberID;
    private Activity activity;
    private LogonUserInfo logonUserInfo;
    /**
     * 文件服务器地址
     */
    private String fileServiceURL;
    /**
     * 资讯前置机地址
     */
    private String npFrontMachineURL;
    /**
     * 资讯信息服务器地址
     */
    private String npInformationURL;
    /**
     * 宗易汇前置机的通讯对象，init时建立
     */
    private HTTPCommunicate httpCommunicate;
    /**
     * These server lists live only in memory; they start as null and stay null until their setters
     * run, so their getters can return null.
     */
    private ArrayList<CustomMarketResponseVO.MResultInfo> mResultInfos;
    private ArrayList<CustomMarketResponseVO.SResultInfo> sResultInfos;
    private ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfos;
    private ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfosM6;
    private AboutInfo aboutInfo;
    private String isClickAd;
    private String secret;

    /**
     * The outer null check avoids locking on every call; the inner one, under the class lock,
     * stops two threads that both saw null from creating two instances.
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
     * 启动流程取得前置机地址后调用：建立通讯对象
     */
    public void init() {
        // Until init runs, both communication getters return null.
        httpCommunicate = new HTTPCommunicate(Constants.ZYHCOMMUNICATE_URL);
        ActivitysManager.getInstance().setStop(false);
    }

    /**
     * 释放内存数据
     */
    public void destroy() {
        // Takes the same lock as getInstance, so a creation in progress and this reset do not
        // interleave; the fields of the dropped object are left as they are.
        synchronized (MemoryData.class) {
            instance = null;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public LogonUserInfo getLogonUserInfo() {
        return logonUserInfo;
    }

    public void setLogonUserInfo(LogonUserInfo logonUserInfo) {
        this.logonUserInfo = logonUserInfo;
    }

    public int getMarketID() {
        return marketID;
    }

    public int getMemberID() {
        return memberID;
    }

    public String getZyhFileServiceURL() {
        return fileServiceURL;
    }

    public String getZhyhFileServiceURL() {
        return fileServiceURL;
    }

    public void setZyhFileServiceURL(String fileServiceURL) {
        this.fileServiceURL = fileServiceURL;
    }

    public String getNPInformationURL() {
        return npInformationURL;
    }

    public String getZHYHNPInformationUrl() {
        return npInformationURL;
    }

    public void setNPInformationURL(String npInformationURL) {
        this.npInformationURL = npInformationURL;
    }

    public String getZYHNPFrontMachineURL() {
        return npFrontMachineURL;
    }

    public String getZHYHNPFrontMachineURL() {
        return npFrontMachineURL;
    }

    public void setNPFrontMachineURL(String npFrontMachineURL) {
        this.npFrontMachineURL = npFrontMachineURL;
    }

    /**
     * 宗易汇前置机的通讯对象(广告)
     */
    public HTTPCommunicate getZHttpCommunicate() {
        // Returns the same object as getHttpCommunicate.
        return httpCommunicate;
    }

    /**
     * 宗易汇前置机的通讯对象(个性化设置)
     */
    public HTTPCommunicate getHttpCommunicate() {
        return httpCommunicate;
    }

    /**
     * 取保存的全部市场信息（按排序号排列），没有时为空列表
     */
    public ArrayList<MarketResponseVO.MarketInfo> getAllMarketInfo(Context context) {
        // A missing key and a stored empty string both read as an empty string, which skips
        // parsing.
        String json = context.getSharedPreferences(MARKET_PREFERENCES, Context.MODE_PRIVATE).getString("AllMarketInfo", "");
        ArrayList<MarketResponseVO.MarketInfo> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<ArrayList<MarketResponseVO.MarketInfo>>() {
                }.getType());
            } catch (Exception e) {
                GnntLog.e(tag, "市场信息解析失败:" + e.toString());
            }
        }
        // Gson returns null for the JSON text null, which is what setAllMarketInfo stores for a
        // null list, so callers always get a non-null list they may modify.
        return list == null ? new ArrayList<MarketResponseVO.MarketInfo>() : list;
    }

    /**
     * 保存全部市场信息（JSON保存在共享参数中）
     */
    public void setAllMarketInfo(Context context, ArrayList<MarketResponseVO.MarketInfo> allMarketInfo) {
        // commit writes synchronously on the calling thread and replaces the whole stored list as
        // one value.
        context.getSharedPreferences(MARKET_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("AllMarketInfo", new Gson().toJson(allMarketInfo)).commit();
    }

    /**
     * 全部市场信息，转换成资讯公告模块的市场信息
     */
    public List<NewsNoticeVO.MarketInfo> getAllMarketInfoI(Context context) {
        // Builds a new list on each call, in stored order, copying the ID, name, logo, HQI and
        // show flag; a missing or unreadable store yields an empty list.
        List<NewsNoticeVO.MarketInfo> list = new ArrayList<NewsNoticeVO.MarketInfo>();
        for (MarketResponseVO.MarketInfo info : getAllMarketInfo(context)) {
            NewsNoticeVO.MarketInfo marketInfo = new NewsNoticeVO.MarketInfo();
            marketInfo.setMarketID(info.getMarketID());
            marketInfo.setMarketName(info.getName());
            marketInfo.setLogo(info.getLogo());
            marketInfo.setHQI(info.getHQI());
            marketInfo.setIsShow(info.getIsShow());
            list.add(marketInfo);
        }
        return list;
    }

    public ArrayList<CustomMarketResponseVO.MResultInfo> getMResultInfos() {
        return mResultInfos;
    }

    public void setMResultInfos(ArrayList<CustomMarketResponseVO.MResultInfo> mResultInfos) {
        this.mResultInfos = mResultInfos;
    }

    public ArrayList<CustomMarketResponseVO.SResultInfo> getSResultInfos() {
        return sResultInfos;
    }

    public void setSResultInfos(ArrayList<CustomMarketResponseVO.SResultInfo> sResultInfos) {
        this.sResultInfos = sResultInfos;
    }

    public ArrayList<CustomMarketResponseVO.QResultInfo> getQuotationServerInfos() {
        return quotationServerInfos;
    }

    public void setQuotationServerInfos(ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfos) {
        this.quotationServerInfos = quotationServerInfos;
    }

    public void setQuotationServerInfosM6(ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfosM6) {
        this.quotationServerInfosM6 = quotationServerInfosM6;
    }

    public void setAboutInfo(AboutInfo aboutInfo) {
        this.aboutInfo = aboutInfo;
    }

    public String getIsClickAd() {
        return isClickAd;
    }

    public void setIsClickAd(String isClickAd) {
        this.isClickAd = isClickAd;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
