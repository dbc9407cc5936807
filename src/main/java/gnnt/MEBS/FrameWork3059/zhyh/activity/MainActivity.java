/*
 * Hosts the main screen, where a bottom radio group switches between fragments stacked in one
 * container. Each fragment is created once under a string tag and found again by that tag.
 * onCreate either sends the user back to the init screen when a restart is pending, or sets up the
 * trade module with values from getTradeManagerVO, adds the trade fragment and checks the trade
 * tab. onCheckedChanged finds or creates the fragment for the chosen tab and passes it to
 * showFragment, which hides all the others in one transaction. Back presses and activity results
 * go to whichever fragments are visible at that moment.
 */
package gnnt.MEBS.FrameWork3059.zhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.Constants;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.application.CrashApplication;
import gnnt.MEBS.FrameWork3059.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork3059.zhyh.fragment.FunctionAreaFragment;
import gnnt.MEBS.FrameWork3059.zhyh.fragment.HomeFragment;
import gnnt.MEBS.FrameWork3059.zhyh.fragment.MainADFragment;
import gnnt.MEBS.FrameWork3059.zhyh.fragment.MainIssueFragment;
import gnnt.MEBS.FrameWork3059.zhyh.fragment.MainPageFragment;
import gnnt.MEBS.FrameWork3059.zhyh.fragment.MainRanklistFragment;
import gnnt.MEBS.FrameWork3059.zhyh.fragment.ManagerHomeFragment;
import gnnt.MEBS.FrameWork3059.zhyh.fragment.RanklistTop5Fragment;
import gnnt.MEBS.FrameWork3059.zhyh.fragment.UserCenterFragment;
import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork3059.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork3059.zhyh.vo.WeChatVOEvent;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;
import gnnt.MEBS.newsprodamation.zhyh.fragment.SingleMarketPageFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    /**
     * Tags under which each tab's fragment is added to fragment_content and later looked up; a tag
     * must stay unique among those fragments or findFragmentByTag may return the wrong one.
     */
    private static final String HOMETAG = "home_tag";
    private static final String MYHQTAG = "myhq_tag";
    private static final String HQTAG = "hq_tag";
    private static final String TRADETAG = "trade_tag";
    private static final String NOTICETAG = "notice_tag";
    private static final String MY = "my_tag";
    private static final String HOMEPAGETAG = "home_page_tag";
    /**
     * Assigned only in the non-restart branch of onCreate, and the tab listener and showFragment
     * both read it.
     */
    private FragmentManager fragmentManager;
    private NewsNoticeManager mNewNoticeDao;
    private QuotationManager mQuotationDao;
    /**
     * Set up with initNoPhone in onCreate and again in every onNewIntent, before any fragment is
     * taken from it.
     */
    private TradeManagementInterface mTradeManagementInterface;


    private RadioGroup rgMainBottom;
    private RadioButton rdBtnMainPage;
    public RadioButton rdBtnTrade;
    public RadioButton rdBtnNotice;
    private RadioButton rdBtnMain;
    private LinearLayout llGuide;
    private SharedPreferenceUtils utils;//初始化SharePreference
    /**
     * The keyboard is registered with the interface dao in onCreate, and onBackPressed closes it
     * before any other back handling.
     */
    private TradeKeyBoard keyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the restart check, so MemoryData receives this activity even when the
        // instance is about to finish.
        MemoryData.getInstance().setActivity(this);
        // 需要重新启动时回到欢迎页并清除已有的fragment
        if (ActivitysManager.getInstance().getStop()) {
            startActivity(new Intent(this, SingleInitActivity.class));
            finish();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            // Without this null check, iterating a null list from getFragments would fail; the
            // removals are committed only when there is a list.
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    ft.remove(fragment);
                }
                ft.commit();
            }
        } else {

            setContentView(R.layout.activity_main);

            fragmentManager = getSupportFragmentManager();
            mNewNoticeDao = NewsNoticeManager.getInstance();
            mQuotationDao = QuotationManager.getInstance();
            mTradeManagementInterface = TradeManagementInterface.getInstance();
             /*非手机端需要进行TradeManager的初始化*/
            mTradeManagementInterface.initNoPhone(I_FrameworkInterfaceDao.getInstance(), getTradeManagerVO());
           /* 非手机端进行交易界面的初始化*/
            if (fragmentManager.findFragmentByTag(TRADETAG) == null) {
                Fragment tradeFragment = mTradeManagementInterface.gotoTradeManagementView();
                fragmentManager.beginTransaction().add(R.id.fragment_content, tradeFragment, TRADETAG).commit();
                fragmentManager.beginTransaction().hide(tradeFragment);
            }

            rgMainBottom = (RadioGroup) findViewById(R.id.rg_bottom);
            rdBtnMainPage = (RadioButton) findViewById(R.id.rdbtn_main_page);
            rdBtnMain = (RadioButton) findViewById(R.id.rdbtn_main);
            rdBtnTrade = (RadioButton) findViewById(R.id.rdbtn_trade);
            rdBtnNotice = (RadioButton) findViewById(R.id.rdbtn_notice);
            llGuide = (LinearLayout) findViewById(R.id.ll_home_guide);
            keyboard = (TradeKeyBoard) findViewById(R.id.keyboard);
            // Passing the keyboard to the interface dao lets code outside this activity reach it
            // through that shared instance.
            I_FrameworkInterfaceDao.getInstance().setTradeKeyBoard(keyboard);
            //推送详情
            if (!TextUtils.isEmpty(((CrashApplication) getApplication()).detailUrl)) {
                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
            //初始化SharePreference
            utils = new SharedPreferenceUtils(this);

            // The trade button is checked before the listener is attached, so onCheckedChanged
            // does not run for this first selection; the trade fragment added above stays the one
            // on screen.
            rdBtnTrade.setChecked(true);

            rgMainBottom.setOnCheckedChangeListener(onCheckedChangeListener);
            // With the notice button gone, the rdbtn_notice case can only run when the button is
            // checked from code, for example through the public rdBtnNotice field.
            rdBtnNotice.setVisibility(View.GONE);

            // Deferred through a Handler post, so any ad detail screen opens only after onCreate
            // has returned.
            gotoRisk();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        /*非手机端需要进行TradeManager的初始化*/
        mTradeManagementInterface.initNoPhone(I_FrameworkInterfaceDao.getInstance(), getTradeManagerVO());
        /* 微信登录返回的数据 */
        if (intent != null) {
            // A WeChat login result arrives as extras. When openID is non-empty, a WeChatVOEvent
            // with openID and nickName is posted on the default EventBus; nickName is null if that
            // extra is absent.
            String str = intent.getStringExtra("openID");
            if (!TextUtils.isEmpty(str)) {
                String nickName = intent.getStringExtra("nickName");
                int type = intent.getIntExtra("type", 2);
                if (!str.equals("")) {
                    WeChatVOEvent eventVo = new WeChatVOEvent();
                    eventVo.nickName = nickName;
                    eventVo.openID = str;
                    EventBus.getDefault().post(eventVo);
                }
            }
        }
    }

    /**
     * Every case follows the same steps: look up by tag, create and commit an add if missing, then
     * call showFragment. Pending transactions run in commit order, so the add is carried out
     * before showFragment's show.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Fragment fragment;
            switch (checkedId) {
                case R.id.rdbtn_main_page:
                    fragment = fragmentManager.findFragmentByTag(HOMEPAGETAG);
                    if (fragment == null) {
                        // The home page fragment is built from a fixed portal address.
                        fragment = MainPageFragment.getMainPageFragment("https://portal.example");
                        fragmentManager.beginTransaction().add(R.id.fragment_content, fragment, HOMEPAGETAG).commit();
                    }
                    showFragment(fragment);
                    break;
                case R.id.rdbtn_main:
                    fragment = fragmentManager.findFragmentByTag(HOMETAG);
                    if (fragment == null) {
                        // When this fragment is shown, showFragment also brings back the home
                        // section fragments that its first loop hid.
                        fragment = new ManagerHomeFragment();
                        fragmentManager.beginTransaction().add(R.id.fragment_content, fragment, HOMETAG).commit();
                    }
                    showFragment(fragment);
                    break;
                // 交易
                case R.id.rdbtn_trade:
                    fragment = fragmentManager.findFragmentByTag(TRADETAG);
                    if (fragment == null) {
                        fragment = mTradeManagementInterface.gotoTradeManagementView();
                        fragmentManager.beginTransaction().add(R.id.fragment_content, fragment, TRADETAG).commit();
                    }
                    showFragment(fragment);
                    break;

                // 公告
                case R.id.rdbtn_notice:
                    // The notice VO is rebuilt from MemoryData on every check. getLogonUserInfo is
                    // read three times, so this case expects a logged-in user.
                    NewsNoticeVO noticeVO = new NewsNoticeVO();
                    noticeVO.setFileServiceURL(MemoryData.getInstance().getZyhFileServiceURL());
                    noticeVO.setNpFrontMachineURL(MemoryData.getInstance().getZYHNPFrontMachineURL());
                    noticeVO.setNpInformationURL(MemoryData.getInstance().getNPInformationURL());
                    noticeVO.setZhyhFrontMachineURL(MemoryData.getInstance().getZHYHNPFrontMachineURL());
                    noticeVO.setZhyhInformationURL(MemoryData.getInstance().getZHYHNPInformationUrl());
                    noticeVO.setPinscode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
                    noticeVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
                    noticeVO.setUserID(MemoryData.getInstance().getLogonUserInfo().getUserID());
                    // Type -1 matches the noticeType -1 placed in the fragment's arguments below.
                    noticeVO.setType(-1);
                    noticeVO.setTypeName(getString(R.string.zyh_name));
                    noticeVO.setLogo(R.drawable.appzyh_logo);
                    noticeVO.setLogoURL("http://files.example:30300/zhyh_filestore/images/market/logo1.png");

                    noticeVO.setAllMarketList(MemoryData.getInstance().getAllMarketInfoI(MainActivity.this));
                    fragment = fragmentManager.findFragmentByTag(NOTICETAG);
                    if (fragment == null) {
                        // The manager is initialised only when the notice fragment is first
                        // created; later checks build noticeVO but do not pass it on.
                        mNewNoticeDao.init(noticeVO, I_FrameworkInterfaceDao.getInstance());
                        fragment = new SingleMarketPageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("noticeType", -1);
                        bundle.putInt("MarketID", MemoryData.getInstance().getMarketID());
                        fragment.setArguments(bundle);
                        fragmentManager.beginTransaction().add(R.id.fragment_content, fragment, NOTICETAG).commit();
                    }
                    showFragment(fragment);
                    break;

                // 我的
                case R.id.rdbtn_my:
                    fragment = fragmentManager.findFragmentByTag(MY);
                    if (fragment == null) {
                        fragment = new UserCenterFragment();
                        fragmentManager.beginTransaction().add(R.id.fragment_content, fragment, MY).commit();
                    }
                    showFragment(fragment);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * @see FragmentManager#beginTransaction()
     * @see FragmentTransaction#show(Fragment)
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // When getFragments returns null, the method returns without showing anything and the
        // transaction is never committed.
        if (fragmentManager.getFragments() == null) {
            return;
        }
        for (Fragment frag : fragmentManager.getFragments()) {
            if (fragment != frag) {
                ft.hide(frag);
            }
        }
        if (fragment instanceof ManagerHomeFragment) {
            //显示首页fragment
            for (Fragment frag : fragmentManager.getFragments()) {
                if (frag instanceof HomeFragment) {
                    ft.show(frag);
                } else if (frag instanceof MainADFragment && MainADFragment.flag) {
                    ft.show(frag);
                } else if (frag instanceof FunctionAreaFragment) {
                    ft.show(frag);
                } else if (frag instanceof MainRanklistFragment) {
                    ft.show(frag);
                } else if (frag instanceof RanklistTop5Fragment) {
                    ft.show(frag);
                } else if (frag instanceof MainIssueFragment) {
                    ft.show(frag);
                }
            }
        }
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 点击广告后进入广告详情页
     */
    private void gotoRisk() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(MemoryData.getInstance().getIsClickAd())) {
                    goWebShop(MemoryData.getInstance().getIsClickAd());
                }
            }
        });
    }

    private void goWebShop(String html) {
        startActivity(new Intent(this, ADDetailActivity.class));
    }

    @Override
    public void onBackPressed() {
        // A visible keyboard takes the back press, so the user first closes the keyboard before
        // leaving a screen.
        if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) {
            keyboard.hideKeyboard();
        } else {
            // Visible I_Fragment instances are offered the press in getFragments order, and the
            // first to return true consumes it. Hidden tabs are skipped. If none consumes it, the
            // default handling runs.
            List<Fragment> fragments = this.getSupportFragmentManager().getFragments();//查找所有已存在的Framgnet
            if (fragments != null && !fragments.isEmpty()) {
                for (Fragment frag : fragments) {
                    if (frag instanceof I_Fragment) {
                        if (frag.isVisible()) {
                            if (((I_Fragment) frag).onBackPressed()) {
                                return;
                            }
                        }
                    }
                }
            }
            super.onBackPressed();
        }

    }

    /*获取非手机版交易模块需要的参数*/
    private NoPhoneTradeManagerVO getTradeManagerVO() {
        MemoryData memoryData = MemoryData.getInstance();
        NoPhoneTradeManagerVO managerVO = new NoPhoneTradeManagerVO();
        managerVO.setFileServerURL(memoryData.getZyhFileServiceURL());
        managerVO.setZyhFrontMachineURL(Constants.ZYHCOMMUNICATE_URL);
        managerVO.setZhyhFrontMachineURL(Constants.ZYHCOMMUNICATE_URL);
        MarketResponseVO.MarketInfo marketInfo = null;
        List<MarketResponseVO.MarketInfo> marketInfoList = MemoryData.getInstance().getAllMarketInfo(this);
        if (marketInfoList != null && marketInfoList.size() != 0) {
            marketInfo = marketInfoList.get(0);
        }
        if (marketInfo != null) {
            managerVO.setMarketId(String.valueOf(marketInfo.getMarketID()));
            managerVO.setMarketNm(marketInfo.getName());
            managerVO.setLogo(marketInfo.getLogo());
            managerVO.setSupportM6(marketInfo.getIsM6());
            managerVO.setAddUrl(marketInfo.getAddURL());
            ArrayList<CustomMarketResponseVO.MResultInfo> mResultInfos = MemoryData.getInstance().getMResultInfos();
            if (mResultInfos != null && mResultInfos.size() > 0) {
                ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> modeVOs = new ArrayList<>();
                for (CustomMarketResponseVO.MResultInfo info : mResultInfos) {
                    // NoPhoneTradeModeVO is an inner class, so an enclosing NoPhoneTradeManagerVO
                    // instance is needed to create it; a new one is made for each item, and
                    // managerVO is not used for this.
                    NoPhoneTradeManagerVO.NoPhoneTradeModeVO tradeModeVO = new NoPhoneTradeManagerVO().new NoPhoneTradeModeVO();
                    tradeModeVO.setModuleId(info.getModulID());
                    tradeModeVO.setName(info.getName());
                    tradeModeVO.setTradeModeId(info.getTradeModelID());
                    modeVOs.add(tradeModeVO);
                }
                managerVO.setNoPhoneTradeModeVOs(modeVOs);
            }
            ArrayList<CustomMarketResponseVO.SResultInfo> sResultInfos = MemoryData.getInstance().getSResultInfos();
            if (sResultInfos != null && sResultInfos.size() > 0) {
                ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> modeUrlVOs = new ArrayList<>();
                for (CustomMarketResponseVO.SResultInfo info : sResultInfos) {
                    NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO modeUrlVO = new NoPhoneTradeManagerVO().new NoPhoneTradeModeUrlVO();
                    modeUrlVO.setTradeModeId(info.getTradeModelID());
                    modeUrlVO.setTradeName(info.getTradeName());
                    modeUrlVO.setTradeUrl(info.getTradeURL());
                    modeUrlVO.setTradeType(info.getTRADETYPE());
                    modeUrlVOs.add(modeUrlVO);
                }
                managerVO.setNoPhoneTradeModeUrlVOs(modeUrlVOs);
            }
        }

        return managerVO;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    fragment.onActivityResult(requestCode, resultCode, data);//注意，此处将请求分发到Fragment，而不是V4包下的FragmentActivity
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
