/*
 * Turns data held in MemoryData into what the quotation module needs to start.
 * initQuotationStartInfo fills in the first quotation server, the scheme from Config, the file
 * server and huiba URLs, the user's identity, and one FrameMarketInfo for each non-empty quote
 * market ID of each market. setDefaultMarket writes a default market order when none is saved. For
 * each trade type it selects the manager's first market, or the Config default. The activity is
 * passed on for loading market data and reading or writing quotation settings.
 */
package gnnt.MEBS.FrameWork3059.zhyh.util;

import android.app.Activity;
import android.text.TextUtils;

import gnnt.MEBS.FrameWork3059.zhyh.Config;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationSettingVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketSortVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情服务器信息处理：由定制市场返回的行情服务器、市场和用户信息生成行情模块的启动信息
 */
public class QuotationServerDealUtil {
    private Activity activity;

    public QuotationServerDealUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 行情模块的启动信息
     */
    public QuotationStartInfoVO initQuotationStartInfo() {
        MemoryData memoryData = MemoryData.getInstance();
        QuotationStartInfoVO startInfoVO = new QuotationStartInfoVO();
        List<CustomMarketResponseVO.QResultInfo> serverInfos = memoryData.getQuotationServerInfos();
        // Only the first server is used. If the list is null or empty, the IP, port and URL are
        // left unset.
        if (serverInfos != null && serverInfos.size() > 0) {
            CustomMarketResponseVO.QResultInfo serverInfo = serverInfos.get(0);
            startInfoVO.setIp(serverInfo.getIP());
            startInfoVO.setSocketPort(serverInfo.getSocketPort());
            startInfoVO.setHttpURLPath(serverInfo.getHttpURL());
        }
        // A Config.SCHEME of "2" selects https. Any other value selects http.
        startInfoVO.setScheme("2".equals(Config.SCHEME) ? "https" : "http");
        startInfoVO.setFileServerUrl(memoryData.getZyhFileServiceURL());
        startInfoVO.setHuibaUrl(Config.HUIBA_URL);
        LogonUserInfo userInfo = memoryData.getLogonUserInfo();
        if (userInfo != null) {
            startInfoVO.setUserID(userInfo.getUserID());
            startInfoVO.setUserName(userInfo.getUserID());
            startInfoVO.setPinsCode(userInfo.getPinsCode());
            // This block is skipped when no logged-on user is set, which leaves the user fields
            // empty.
            startInfoVO.setSessionID(userInfo.getSessionID());
        }
        List<QuotationStartInfoVO.FrameMarketInfo> marketList = new ArrayList<QuotationStartInfoVO.FrameMarketInfo>();
        List<MarketResponseVO.MarketInfo> marketInfos = memoryData.getAllMarketInfo(activity);
        // 市场的每个行情市场（HQI，M6 的 HQIM6）各列一项，带市场的交易模式（交易模式ID以;分隔）
        for (MarketResponseVO.MarketInfo marketInfo : marketInfos) {
            // A market gives up to two entries that share its marketID. One entry uses HQI and one
            // uses HQIM6, and an empty ID is skipped. For example, a market with both IDs set
            // yields two entries.
            for (String hqMarketID : new String[] {marketInfo.getHQI(), marketInfo.getHQIM6()}) {
                if (TextUtils.isEmpty(hqMarketID)) {
                    continue;
                }
                QuotationStartInfoVO.FrameMarketInfo frameMarketInfo = new QuotationStartInfoVO.FrameMarketInfo();
                frameMarketInfo.marketID = marketInfo.getMarketID();
                frameMarketInfo.marketName = marketInfo.getName();
                // The logo path is appended directly to the file server URL, with no separator
                // added.
                frameMarketInfo.marketLogo = memoryData.getZyhFileServiceURL() + marketInfo.getLogo();
                frameMarketInfo.hqMarketID = hqMarketID;
                // For example, "1;3" becomes "1,3". A null trade type string stays null.
                frameMarketInfo.tradeModeIds = marketInfo.getTradeTypes() == null ? null : marketInfo.getTradeTypes().replace(';', ',');
                marketList.add(frameMarketInfo);
            }
        }
        // Counts markets, not entries. One market with both quote IDs gives two entries, but
        // single-market is still true.
        startInfoVO.setSingleMarket(marketInfos.size() == 1);
        startInfoVO.setMarketList(marketList);
        return startInfoVO;
    }

    /**
     * 没有保存的市场排序时，每种交易方式默认选中第一个市场（没有市场时为默认行情市场）
     */
    public void setDefaultMarket(QuotationManager manager) {
        QuotationSettingVO settingVO = manager.getQuotationSettings(activity);
        // A saved order is left untouched. Only the first run, or a cleared setting, gets the
        // default.
        if (!TextUtils.isEmpty(settingVO.getMarketSort())) {
            return;
        }
        String hqMarketID = manager.getFirstMarketID();
        List<MarketSortVO> sortList = new ArrayList<MarketSortVO>();
        // Builds one MarketSortVO for each trade type in Config.TRADE_TYPE. Each selects exactly
        // one market, and the trade type is stored as a string.
        for (int tradeType : Config.TRADE_TYPE) {
            MarketSortVO sortVO = new MarketSortVO();
            sortVO.tradeType = String.valueOf(tradeType);
            sortVO.selectedMarketList = new ArrayList<String>();
            sortVO.selectedMarketList.add(TextUtils.isEmpty(hqMarketID) ? Config.DEFAULT_HQ_MARKETID : hqMarketID);
            sortList.add(sortVO);
        }
        // The list is stored as JSON and saved back through the manager.
        settingVO.setMarketSort(MarketSortVO.getJSONString(sortList));
        manager.setQuotationSettingVO(activity, settingVO);
    }
}
