/*
 * Hosts five tab screens in one container and switches between them from a radio group menu. A
 * check change looks up a fragment by tag and adds it to fl_container only if it is absent. It
 * then hides all fragments and shows that one, so hidden tabs keep their state. A back press goes
 * first to the visible fragments that implement I_Fragment, and falls through to the default only
 * when none of them consumes it. Resource lookups are held to default configuration values, and
 * destroying the activity exits the m6 trade session held in MemoryData.
 */
package gnnt.MEBS.Sale.m6.test.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.test.fragment.HomeFragment;
import gnnt.MEBS.Sale.m6.test.fragment.ManagerFragment;
import gnnt.MEBS.Sale.m6.test.fragment.MyCommodityFragment;
import gnnt.MEBS.Sale.m6.test.fragment.NewsFragment;
import gnnt.MEBS.Sale.m6.test.fragment.QuotationFragment;

import java.util.List;

public class TestMainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup mRgMenu;

    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm6_activity_test_main);
        mFragmentManager = getSupportFragmentManager();
        mRgMenu = (RadioGroup) findViewById(R.id.rg_menu);
        // The listener is registered before the child at index 3 is checked, so that check already
        // fires onCheckedChanged and the starting tab is built and shown; which tab sits at index
        // 3 is set by the layout.
        mRgMenu.setOnCheckedChangeListener(this);
        ((RadioButton) mRgMenu.getChildAt(3)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch looks the fragment up by tag first, so a fragment the FragmentManager
        // restored after recreation is reused instead of a second copy being added to the
        // container.
        if (checkedId == R.id.rdBtn_home) {
            HomeFragment homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(HomeFragment.TAG);
            if (homeFragment == null) {
                Log.v("test", "create home fragment");
                homeFragment = new HomeFragment();
                // The add is committed before showFragment commits its own transaction; committed
                // transactions run in order, so the show applies to this fragment once it is
                // attached.
                mFragmentManager.beginTransaction().add(R.id.fl_container, homeFragment, HomeFragment.TAG).commit();
            }
            showFragment(homeFragment);
        } else if (checkedId == R.id.rdBtn_quotation) {
            // This tab uses a literal tag instead of a TAG constant; the lookup and the add use
            // the same string, so they still match.
            QuotationFragment quotationFragment = (QuotationFragment) mFragmentManager.findFragmentByTag("QuotationFragment");
            if (quotationFragment == null) {
                Log.v("test", "create quotation fragment");
                quotationFragment = new QuotationFragment();
                mFragmentManager.beginTransaction().add(R.id.fl_container, quotationFragment, "QuotationFragment")
                        .commit();
            }
            showFragment(quotationFragment);
        } else if (checkedId == R.id.rdBtn_my_commodity) {
            MyCommodityFragment myCommodityFragment = (MyCommodityFragment) mFragmentManager
                    .findFragmentByTag(MyCommodityFragment.TAG);
            if (myCommodityFragment == null) {
                Log.v("test", "create myCommodity fragment");
                myCommodityFragment = new MyCommodityFragment();
                mFragmentManager.beginTransaction().add(R.id.fl_container, myCommodityFragment, MyCommodityFragment.TAG)
                        .commit();
            }
            showFragment(myCommodityFragment);
        } else if (checkedId == R.id.rdBtn_trade) {
            // The trade tab is ManagerFragment, which nests the order panel and its sub screens in
            // its own child container.
            ManagerFragment tradeFragment = (ManagerFragment) mFragmentManager.findFragmentByTag(ManagerFragment.TAG);
            if (tradeFragment == null) {
                Log.v("test", "create trade main fragment");
                tradeFragment = new ManagerFragment();
                mFragmentManager.beginTransaction().add(R.id.fl_container, tradeFragment, ManagerFragment.TAG)
                        .commit();
            }
            showFragment(tradeFragment);
        } else if (checkedId == R.id.rdBtn_news) {
            NewsFragment newsFragment = (NewsFragment) mFragmentManager.findFragmentByTag(NewsFragment.TAG);
            if (newsFragment == null) {
                Log.v("test", "create news fragment");
                newsFragment = new NewsFragment();
                mFragmentManager.beginTransaction().add(R.id.fl_container, newsFragment, NewsFragment.TAG).commit();
            }
            showFragment(newsFragment);
        }
    }

    /**
     * Hides every fragment the activity's manager lists and shows the given one in the same
     * transaction, so among those only the chosen tab stays visible; nested child fragments are
     * left alone.
     */
    public void showFragment(Fragment fragment){
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if(mFragmentManager.getFragments()==null){
            return;
        }
        for (Fragment f : mFragmentManager.getFragments()) { // 隐藏所有fragment
            transaction.hide(f);
        }
        transaction.show(fragment); // 展示选中的fragment
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemoryData.getInstance().exit(); // 退出m6交易
    }

    @Override
    public Resources getResources() { // 禁止APP改变字体大小
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // 设置预定义的值恢复到默认值
        config.setToDefaults();
        // 将配置更新到当前资源里
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onBackPressed() { // 向fragment分发返回键事件
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        if (fs != null && !fs.isEmpty()) {
            for (Fragment f : fs) {
                // Only the first visible I_Fragment that returns true stops the loop. Since
                // showFragment leaves one tab visible, this is normally the current tab, for
                // example ManagerFragment popping its sub screen. If none consumes the press, the
                // default handling below runs.
                if (f instanceof I_Fragment && f.isVisible() && ((I_Fragment) f).onBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }
}
