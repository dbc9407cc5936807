/*
 * Demo screen for the news/notice module. onCreate starts the image loader, turns on debug
 * logging, fills a NewsNoticeVO with demo connection and market data, initializes the
 * NewsNoticeManager singleton with it, and selects the news tab. A single listener handles tab
 * changes: it shows the chosen fragment and hides the other, creating each fragment once and
 * finding it again by tag. onDestroy tears the image loader down.
 */
package gnnt.MEBS.newsprodamation.zhyh.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.NPConstants;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.fragment.NewsFragment;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationFragment;

public class TestActivity extends FragmentActivity {

    private RadioGroup mRgMenu;

    private NewsNoticeManager mManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.np_activity_test);

        // A failed loader start is printed and setup continues.
        try {
            GnntImageLoader.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GnntLog.setLogLevel(ELogLevel.DEBUG);

        mManger = NewsNoticeManager.getInstance();
        // 演示用的连接信息；系统属性 newsprodamation.url 可把前置机地址指向别处(如模拟服务器)
        String frontURL = System.getProperty("newsprodamation.url", NPConstants.COMMUNICATE_URL);
        String siteURL = frontURL.substring(0, frontURL.indexOf('/', frontURL.indexOf("//") + 2));
        newsNoticeVO = new NewsNoticeVO();
        newsNoticeVO.setNpFrontMachineURL(frontURL);
        newsNoticeVO.setNpInformationURL(siteURL);
        newsNoticeVO.setFileServiceURL(siteURL);
        newsNoticeVO.setUserID("demo");
        newsNoticeVO.setPinscode("demo");
        newsNoticeVO.setSessionID(1);
        newsNoticeVO.setType(-1);
        newsNoticeVO.setTypeName("全部市场");
        newsNoticeVO.setLogo(R.drawable.np_default_marketlogo);
        newsNoticeVO.setLogoURL(siteURL + "/news_notice/img/logo.png");
        List<NewsNoticeVO.MarketInfo> markets = new ArrayList<NewsNoticeVO.MarketInfo>();
        String[] names = {"华东粮油市场", "华南糖业市场", "西北果蔬市场"};
        // Market IDs are the array index plus one, so the three demo markets get IDs 1, 2 and 3.
        for (int i = 0; i < names.length; i++) {
            NewsNoticeVO.MarketInfo market = new NewsNoticeVO.MarketInfo();
            market.setMarketID(i + 1);
            market.setMarketName(names[i]);
            markets.add(market);
        }
        newsNoticeVO.setAllMarketList(markets);
        // This runs before any tab is checked, so the manager holds its data before any fragment
        // is created.
        mManger.init(newsNoticeVO, null);

        //模板二启动按钮
        mRgMenu = (RadioGroup) findViewById(R.id.rg_menu);

        // The listener is attached before check(), so the initial selection below builds the news
        // fragment.
        mRgMenu.setOnCheckedChangeListener(onCheckedChangeListener);

        mRgMenu.check(R.id.rb_news);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the init call in onCreate.
        GnntImageLoader.destroy();
    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            FragmentManager fm = getSupportFragmentManager();
            // Pops any back-stack entry first; the show/hide transactions here are never added to
            // the back stack.
            fm.popBackStack();
            if (checkedId == R.id.rb_news) {
                FragmentTransaction transaction = fm.beginTransaction();

                // Looking the fragment up by tag lets tab switches reuse the existing fragment
                // instead of adding another one.
                Fragment newsFragment = fm.findFragmentByTag("NewsFragment");
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    transaction.add(R.id.container, newsFragment, "NewsFragment");
                }
                transaction.show(newsFragment);

                Fragment prodamationFragment = fm.findFragmentByTag("ProdamationFragment");
                if (prodamationFragment != null) {
                    transaction.hide(prodamationFragment);
                }

                // check() in onCreate reports the change twice; committing now lets the second
                // call find the fragment by its tag instead of adding another one.
                transaction.commitNow();

            } else if (checkedId == R.id.rb_prodamation) {
                // Mirrors the news branch: find or add ProdamationFragment, show it, and hide
                // NewsFragment.
                Fragment prodamationFragment = fm.findFragmentByTag("ProdamationFragment");
                FragmentTransaction transaction = fm.beginTransaction();

                if (prodamationFragment == null) {
                    prodamationFragment = new ProdamationFragment();
                    transaction.add(R.id.container, prodamationFragment, "ProdamationFragment");
                }
                transaction.show(prodamationFragment);

                Fragment newsFragment = fm.findFragmentByTag("NewsFragment");
                if (newsFragment != null) {
                    transaction.hide(newsFragment);
                }
                // commit() is asynchronous, unlike commitNow() above; onCreate never reaches this
                // branch because it checks the news tab.
                transaction.commit();
            }
        }
    };

    /**
     * Built once in onCreate and handed to the manager there.
     */
    NewsNoticeVO newsNoticeVO;
}
