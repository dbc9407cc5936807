/*
 * Entry point the host framework uses to open the news or notice screens. Each view request first
 * copies the supplied NewsNoticeVO into the NPMemoryData singleton, which also builds the HTTP
 * clients, and then returns a new fragment that reads that shared state. A later call replaces the
 * earlier settings. destroy tears down the shared state and both database managers, and clearCache
 * wipes cached tables and saved preferences without touching the in-memory state.
 */
package gnnt.MEBS.newsprodamation.zhyh;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_News_NoticeInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.newsprodamation.zhyh.db.NewsDBManager;
import gnnt.MEBS.newsprodamation.zhyh.db.ProdamationDBManager;
import gnnt.MEBS.newsprodamation.zhyh.fragment.NewsFragment;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationFragment;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

public class NewsNoticeManager implements I_News_NoticeInterface {
    /**
     * Private so that instances come only from getInstance.
     */
    private NewsNoticeManager() {

    }

    private static NewsNoticeManager sInstance;

    public static NewsNoticeManager getInstance() {
        if (sInstance == null) {
            synchronized (NewsNoticeManager.class) {
                if (sInstance == null)
                    sInstance = new NewsNoticeManager();
            }
        }
        return sInstance;
    }

    public void init(NewsNoticeVO newsNoticeVO, I_FrameworkInterface iFramework) {
        NPMemoryData data = NPMemoryData.getInstance();
        data.setiFrameworkInterface(iFramework);
        data.setUserId(newsNoticeVO.getUserID());
        data.setPinsCode(newsNoticeVO.getPinscode());
        data.setSessionID(newsNoticeVO.getSessionID());
        // Setting the front-machine URLs also creates the HTTP clients, so this copy step must run
        // before any fragment sends a request.
        data.setNPFrontMachineURL(newsNoticeVO.getNpFrontMachineURL());
        data.setNPInformationURL(newsNoticeVO.getNpInformationURL());
        data.setFileServiceURL(newsNoticeVO.getFileServiceURL());
        data.setAllMarketInfoList(newsNoticeVO.getAllMarketList());
        data.setZhyhNpFrontMachineURL(newsNoticeVO.getZhyhFrontMachineURL());
        data.setZhyhNpInformationURL(newsNoticeVO.getZhyhInformationURL());
        data.setType(newsNoticeVO.getType());
        data.setTypeName(newsNoticeVO.getTypeName());
        data.setTypeLogo(newsNoticeVO.getLogo());
        data.setLogoUrl(newsNoticeVO.getLogoURL());

        // The three app IDs are replaced together only when a WeChat ID is given; the QQ and Weibo
        // values are then copied even if they are empty or null.
        if (!TextUtils.isEmpty(newsNoticeVO.getWeixinAppId())) {
            NPConstants.WEIXIN_APPID = newsNoticeVO.getWeixinAppId();
            NPConstants.QQ_APPID = newsNoticeVO.getQqAppId();
            NPConstants.WEIBO_APPID = newsNoticeVO.getWeiboAppId();
        }
    }

    /**
     * The context parameter is not used. After this call, the next getInstance on NPMemoryData
     * builds a fresh instance with empty fields.
     */
    public static void destroy(Context context) {
        NPMemoryData.destroy();
        NewsDBManager.destroy();
        ProdamationDBManager.destroy();
    }

    /**
     * 初始化并返回资讯页面
     *
     * @param newsNoticeVO
     * @param frameworkInterface
     * @return
     */
    @Override
    public Fragment getNewsView(NewsNoticeVO newsNoticeVO, I_FrameworkInterface frameworkInterface) {
        // Runs init on every call, so opening this view again with a different VO overwrites the
        // shared state used by open screens.
        init(newsNoticeVO, frameworkInterface);
        return new NewsFragment();

    }


    /**
     * 初始化并返回公告页面
     *
     * @param newsNoticeVO
     * @param frameworkInterface
     * @return
     */
    @Override
    public Fragment getNoticeView(NewsNoticeVO newsNoticeVO, I_FrameworkInterface frameworkInterface) {
        init(newsNoticeVO, frameworkInterface);
        return new ProdamationFragment();
    }

    public void clearCache(Context context) {
        // With a null context nothing is cleared.
        if (null == context)
            return;
        NewsDBManager.getInstance(context).clearTable();
        ProdamationDBManager.getInstance(context).clearTable();
        SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(context);
        // Resetting the stored update time to "0" along with the emptied tables sets the news
        // model back to its never-updated value.
        sharedPreferenceUtils.setNewsModelUpdateTime("0");
        sharedPreferenceUtils.clearNewsHistorySearch();
    }
}
