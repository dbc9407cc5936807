/*
 * Shows one commodity's quotes on three swipeable pages (minute line, K line and trade-by-trade
 * bills) above a bottom bar that can buy, sell, open comments or search, and add or remove the
 * commodity from the saved my-commodity list. onCreate reads the extras made by getIntentBundle,
 * creates the three BaseGraphFragment pages or reuses restored ones, and hands them to a
 * FragmentPagerAdapter. Only one page at a time carries the current mark set through setIsCurrent.
 * showPage moves that mark, and both page swipes and fragment-resume callbacks drive it, because a
 * page is only marked once it has resumed. The title and the buy/sell path read shared tables held
 * by QuotationConnectionService and QuotationManager.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.fragment.BaseGraphFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.BillDetailFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.KLineFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MinLineFragment;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.MyCommodityNameUtil;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.utils.TypeConvertUtil;
import gnnt.MEBS.QuotationF.zhyh.view.MyViewPager;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情：分时、K线、逐笔成交三页，底部按钮按 ChangeInfo 显示
 */
public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener,
        QuotationConnectionService.OnQuotationReceiveListener {

    private static final String TAG = "CommodityDetailActivity";
    /**
     * Extra keys written by getIntentBundle and read back in onCreate; both sides must use these
     * same constants.
     */
    private static final String FROM_PAGE = "fromPage";
    private static final String MARKET_ID = "marketId";
    private static final String COMMODITY_ID = "commodityId";
    private static final String KLINE_OR_MIN = "kLineOrMin";
    private static final String CHANGE_INFO = "changeInfo";
    private static final String HIDE_MINE_BTN = "isHideMineBtn";

    /** 页：分时、K线、逐笔 */
    public static final int PAGE_MIN_LINE = 0;
    /**
     * These indexes are also positions in mFragments and in the dot row, so they must match the
     * order in which onCreate adds the fragments.
     */
    public static final int PAGE_KLINE = 1;
    public static final int PAGE_BILL = 2;

    /**
     * Pager whose positions index mFragments; it is public and the tests call setCurrentItem on it
     * directly.
     */
    public MyViewPager mViewPager;
    /**
     * Holds one dot per page; setDotEnable selects the dot at the current position.
     */
    private LinearLayout mLlDots;
    private TextView mTvTitle;
    private TextView mTvMyCommodity;
    /**
     * Must hold exactly the fragment instances the adapter shows, so setIsCurrent reaches the
     * attached pages; after recreation these are the restored ones returned by restoredOr.
     */
    private List<BaseGraphFragment> mFragments = new ArrayList<BaseGraphFragment>();
    private String mMarketId;
    private String mCommodityId;
    /**
     * Position last made current by showPage; -1 until a page first resumes, so the first real
     * call never takes the early return.
     */
    private int mCurPage = -1;
    private SharedPreferenceUtils mSpUtils;

    /**
     * @param fromPage      来源页：0 多商品行情，5 排行，7 自选
     * @param changeInfo    界面修改信息，可为 null
     * @param isHideMineBtn 是否隐藏自选按钮
     */
    public static Bundle getIntentBundle(int fromPage, String marketId, String commodityId, E_KLineOrMin kLineOrMin,
            QuotationStartInfoVO.ChangeInfo changeInfo, boolean isHideMineBtn) {
        Bundle bundle = new Bundle();
        bundle.putInt(FROM_PAGE, fromPage);
        bundle.putString(MARKET_ID, marketId);
        bundle.putString(COMMODITY_ID, commodityId);
        // A null kLineOrMin is stored as MINLINE, so this extra is never null.
        bundle.putSerializable(KLINE_OR_MIN, kLineOrMin == null ? E_KLineOrMin.MINLINE : kLineOrMin);
        // ChangeInfo may be null; applyChangeInfo then only sets up the my-commodity button.
        bundle.putParcelable(CHANGE_INFO, changeInfo);
        bundle.putBoolean(HIDE_MINE_BTN, isHideMineBtn);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_activity_commodity_detail);
        mSpUtils = new SharedPreferenceUtils(this);
        // Expects the extras built by getIntentBundle; an intent without extras throws a
        // NullPointerException on the next line.
        Bundle bundle = getIntent().getExtras();
        mMarketId = bundle.getString(MARKET_ID);
        mCommodityId = bundle.getString(COMMODITY_ID);
        QuotationStartInfoVO.ChangeInfo changeInfo = bundle.getParcelable(CHANGE_INFO);

        mViewPager = (MyViewPager) findViewById(R.id.vp_commodity_detail);
        mLlDots = (LinearLayout) findViewById(R.id.ll_commodity_detail_dots);
        mTvTitle = (TextView) findViewById(R.id.tv_commodity_detail_title);
        mTvMyCommodity = (TextView) findViewById(R.id.tv_commodity_detail_mine);
        findViewById(R.id.imgBtn_back).setOnClickListener(this);
        mTvMyCommodity.setOnClickListener(this);
        int[] buttonIds = {R.id.tv_commodity_detail_buy, R.id.tv_commodity_detail_sell, R.id.tv_commodity_detail_trade,
                R.id.tv_commodity_detail_comment, R.id.imgBtn_commodity_detail_search};
        for (int id : buttonIds) {
            findViewById(id).setOnClickListener(this);
        }
        // The title is the name, a space, then the id; when no name is known yet it reads e.g. "
        // 1001" until onReceive fills it in.
        mTvTitle.setText(getCommodityName() + " " + mCommodityId);
        // Registered here and removed in onDestroy, so onReceive can refresh the title for the
        // whole life of the screen.
        QuotationConnectionService.getInstance().registerQuotationReceiveListener(this);

        // Market type stays 0 when the service's market table has no entry for mMarketId; all
        // three pages get the same value.
        int marketType = 0;
        MarketDataVO market = QuotationConnectionService.getInstance().getMarketDataTable().get(mMarketId);
        if (market != null) {
            marketType = market.marketType;
        }
        // Each page is first created fresh, then replaced by the fragment the pager restored at
        // that position, if there is one.
        mFragments.add(restoredOr(PAGE_MIN_LINE, BaseGraphFragment.getInstance(MinLineFragment.class, mMarketId, mCommodityId, marketType)));
        mFragments.add(restoredOr(PAGE_KLINE, BaseGraphFragment.getInstance(KLineFragment.class, mMarketId, mCommodityId, marketType)));
        mFragments.add(restoredOr(PAGE_BILL, BaseGraphFragment.getInstance(BillDetailFragment.class, mMarketId, mCommodityId, marketType)));
        // Must run after the pages exist, because isHideWeb calls into the minute-line page.
        applyChangeInfo(changeInfo, bundle.getBoolean(HIDE_MINE_BTN));
        // Adds one dot per page, with 6 px side margins.
        for (int i = 0; i < mFragments.size(); i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.hq_selector_detail_dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(6, 0, 6, 0);
            mLlDots.addView(dot, lp);
        }
        // A limit equal to the page count (3) keeps every page attached, so switching pages only
        // moves the current mark.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter only asks for positions it has no fragment for yet; restored
                // fragments are found by tag instead, which is why restoredOr must return those
                // same instances.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // showPage ignores pages that have not resumed, so this callback finishes the job once the
        // shown page resumes, at first start and after recreation; with the false flag only
        // fragments of the activity's own manager are reported.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f == mFragments.get(mViewPager.getCurrentItem())) {
                    showPage(mViewPager.getCurrentItem());
                }
            }
        }, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // 进入时显示分时（E_KLineOrMin 只有 MINLINE）
        mViewPager.setCurrentItem(PAGE_MIN_LINE, false);
        // Fragments cannot be resumed yet during onCreate, so this call returns early; the resume
        // callback above then makes the page current.
        showPage(PAGE_MIN_LINE);
    }

    /**
     * 切换当前页：原页停止请求，新页开始请求。页面还没有 resume 时等它 resume 后再设
     */
    private void showPage(final int position) {
        final BaseGraphFragment fragment = mFragments.get(position);
        if (!fragment.isResumed()) {
            return;
        }
        // Repeated calls for a page that is already current, such as each later resume of it,
        // change nothing.
        if (mCurPage == position && fragment.getIsCurrent()) {
            return;
        }
        // Clears the mark on every other page first, so at most one page is current, and selects
        // only the matching dot.
        for (int i = 0; i < mFragments.size(); i++) {
            if (i != position && mFragments.get(i).getIsCurrent()) {
                mFragments.get(i).setIsCurrent(false);
            }
            setDotEnable(i, i == position);
        }
        mCurPage = position;
        fragment.setIsCurrent(true);
    }

    /** 界面重建时 FragmentPagerAdapter 恢复的页优先使用 */
    private BaseGraphFragment restoredOr(int position, BaseGraphFragment created) {
        // FragmentPagerAdapter tags each page as "android:switcher:" + pager id + ":" + item id,
        // and the item id defaults to the position; on first start nothing is found and the fresh
        // page is used.
        Fragment f = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.vp_commodity_detail + ":" + position);
        return f instanceof BaseGraphFragment ? (BaseGraphFragment) f : created;
    }

    public void setDotEnable(int index, boolean enable) {
        // Indexes outside the dot row are ignored.
        if (index >= 0 && index < mLlDots.getChildCount()) {
            mLlDots.getChildAt(index).setSelected(enable);
        }
    }

    /**
     * Layers the host's texts, colours, icons and hide flags over the layout defaults; a null or
     * empty string, a zero colour or resource, or a null or false flag leaves the default in
     * place.
     */
    private void applyChangeInfo(QuotationStartInfoVO.ChangeInfo info, boolean isHideMineBtn) {
        TextView tvBuy = (TextView) findViewById(R.id.tv_commodity_detail_buy);
        TextView tvSell = (TextView) findViewById(R.id.tv_commodity_detail_sell);
        TextView tvTrade = (TextView) findViewById(R.id.tv_commodity_detail_trade);
        mTvMyCommodity.setVisibility(isHideMineBtn ? View.GONE : View.VISIBLE);
        refreshMyCommodityButton();
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.buyStr)) tvBuy.setText(info.buyStr);
        if (!TextUtils.isEmpty(info.sellStr)) tvSell.setText(info.sellStr);
        if (!TextUtils.isEmpty(info.tradeStr)) tvTrade.setText(info.tradeStr);
        if (info.buyStrColor != 0) tvBuy.setTextColor(info.buyStrColor);
        if (info.sellStrColor != 0) tvSell.setTextColor(info.sellStrColor);
        if (info.tradeStrColor != 0) tvTrade.setTextColor(info.tradeStrColor);
        if (info.buyIcon != 0) tvBuy.setCompoundDrawablesWithIntrinsicBounds(0, info.buyIcon, 0, 0);
        if (info.sellIcon != 0) tvSell.setCompoundDrawablesWithIntrinsicBounds(0, info.sellIcon, 0, 0);
        if (info.tradeIcon != 0) tvTrade.setCompoundDrawablesWithIntrinsicBounds(0, info.tradeIcon, 0, 0);
        if (!TextUtils.isEmpty(info.titleStr)) ((TextView) findViewById(R.id.tv_commodity_detail_caption)).setText(info.titleStr);
        if (info.titleBg != 0) findViewById(R.id.title_layout).setBackgroundColor(info.titleBg);
        if (info.bottomBg != 0) findViewById(R.id.ll_commodity_detail_bottom).setBackgroundColor(info.bottomBg);
        if (info.titleColor != 0) mTvTitle.setTextColor(info.titleColor);
        hideIf(tvBuy, info.isHideBuy);
        hideIf(tvSell, info.isHideSell);
        hideIf(tvTrade, info.isHideTrade);
        // isHideOptional can still hide the my-commodity button after isHideMineBtn left it
        // visible.
        hideIf(mTvMyCommodity, info.isHideOptional);
        hideIf(findViewById(R.id.tv_commodity_detail_comment), info.isHideComment);
        hideIf(findViewById(R.id.imgBtn_commodity_detail_search), info.isHideSearch);
        // A null flag counts as false; only true hides the web view of the minute-line page.
        if (info.isHideWeb != null && info.isHideWeb) {
            ((MinLineFragment) mFragments.get(PAGE_MIN_LINE)).setIsHideWebView(true);
        }
    }

    /**
     * Only TRUE sets GONE; null and false leave the view unchanged, so this never makes a view
     * visible.
     */
    private static void hideIf(View view, Boolean hide) {
        if (hide != null && hide) {
            view.setVisibility(View.GONE);
        }
    }

    /** 从排行等页打开时商品属性后到：到了再显示名称 */
    @Override
    public void onReceive(ResponseVO vo) {
        // Any property reply triggers the refresh; getCommodityName looks the name up again rather
        // than reading it from vo.
        if (vo instanceof CommodityPropertyResponseVO) {
            mTvTitle.setText(getCommodityName() + " " + mCommodityId);
        }
    }

    @Override
    protected void onDestroy() {
        QuotationConnectionService.getInstance().unregisterQuotationReceiveListener(this);
        super.onDestroy();
    }

    /**
     * Checks the service's property table first, then the cached name map under
     * "marketId-commodityId" (e.g. "01-1001"), and returns an empty string when neither knows the
     * commodity.
     */
    private String getCommodityName() {
        CommodityPropertyResponseVO.CommodityProperty property = QuotationConnectionService.getInstance()
                .getCommodityPropertyTable().get(new CommodityInfo(mMarketId, mCommodityId));
        if (property != null) {
            return property.commodityName;
        }
        String name = MyCommodityNameUtil.getNameCacheMap(this).get(mMarketId + "-" + mCommodityId);
        return name == null ? "" : name;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBtn_back) {
            onBackPressed();
        } else if (id == R.id.tv_commodity_detail_buy) {
            gotoTrade(true);
        } else if (id == R.id.tv_commodity_detail_sell) {
            gotoTrade(false);
        } else if (id == R.id.tv_commodity_detail_trade) {
            gotoTrade(true);
        } else if (id == R.id.tv_commodity_detail_mine) {
            switchMyCommodity();
        } else if (id == R.id.tv_commodity_detail_comment) {
            startActivity(QuotationCommentActivity.getStartIntent(this, mMarketId, mCommodityId));
        } else if (id == R.id.imgBtn_commodity_detail_search) {
            startActivity(CommoditySearchActivity.getStartIntent(this, 0));
        }
    }

    /**
     * 买卖按钮：由框架交给交易模块，在本页之上打开行情所在交易市场的快捷交易；没有交易模块或该市场不能交易时只提示
     */
    private void gotoTrade(boolean isBuy) {
        // Math.max guards against a negative current item; the prices come from whichever page is
        // showing.
        BaseGraphFragment fragment = mFragments.get(Math.max(mViewPager.getCurrentItem(), 0));
        // Buying uses the page's first sell price and selling uses its first buy price.
        double price = isBuy ? fragment.getSellFirstPrice() : fragment.getBuyFirstPrice();
        I_FrameworkInterface frameworkInterface = QuotationManager.getInstance().getFrameworkInterface();
        GnntLog.d(TAG, (isBuy ? "buy " : "sell ") + mMarketId + "/" + mCommodityId + " " + price);
        QuotationStartInfoVO.FrameMarketInfo market = null;
        QuotationStartInfoVO startInfo = QuotationManager.getInstance().getQuotationStartInfo();
        // Looks for the host market whose hqMarketID equals this quotation market; the loop has no
        // break, so a later duplicate entry wins, and a null start info or market list leaves
        // market null.
        for (int i = 0; startInfo != null && startInfo.getMarketList() != null && i < startInfo.getMarketList().size(); i++) {
            if (mMarketId.equals(startInfo.getMarketList().get(i).hqMarketID)) {
                market = startInfo.getMarketList().get(i);
            }
        }
        String tradeMode = market == null ? null : getTradeMode(market.tradeModeIds);
        // If this check passes, tradeMode is non-null, which means market was found too.
        if (frameworkInterface == null || frameworkInterface.getTradeManagementInterfaceDao() == null || tradeMode == null) {
            showToast(getString(R.string.hq_detail_no_trade));
            return;
        }
        // The direction is sent as 1 for buy and 2 for sell; the trade market id is the host's
        // numeric marketID as a string.
        Fragment quickTrade = frameworkInterface.gotoQuickTradeView(String.valueOf(market.marketID), mMarketId,
                mCommodityId, isBuy ? 1 : 2, price, tradeMode);
        // Added over the whole content view and put on the back stack, so Back closes the
        // quick-trade view and returns to this page.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, quickTrade).addToBackStack(null).commit();
    }

    /**
     * 市场的交易模式中交易本商品的一个：交易类型同商品所在行情市场的（发售 1、报价 3、挂牌 4）；现货销售 10、直供 8 按发售交易
     */
    private String getTradeMode(String tradeModeIds) {
        // Null or empty ids give no candidates and a null result. Example: ids "10,8" with trade
        // type 1 give "10", which maps to "1" and matches, so "10" itself is returned; ids "4"
        // with trade type 4 return "4".
        for (String id : TextUtils.isEmpty(tradeModeIds) ? new String[0] : tradeModeIds.split(",")) {
            String tradeType = "10".equals(id) || "8".equals(id) ? "1" : id;
            if (tradeType.equals(String.valueOf(getTradeType()))) {
                return id;
            }
        }
        return null;
    }

    /** 当前商品所在的交易类型 */
    private int getTradeType() {
        MarketDataVO market = QuotationConnectionService.getInstance().getMarketDataTable().get(mMarketId);
        // Returns 0 when the market is unknown; otherwise TypeConvertUtil maps the quotation
        // marketType to a trade type.
        return market == null ? 0 : TypeConvertUtil.quotationTypeToTradeType(market.marketType);
    }

    private boolean isMyCommodity() {
        // The saved list is also keyed by trade type, so the same ids under another trade type are
        // a separate entry.
        return mSpUtils.isMyCommodity(getTradeType(), mMarketId, mCommodityId);
    }

    private void refreshMyCommodityButton() {
        mTvMyCommodity.setText(isMyCommodity() ? R.string.hq_detail_remove_mine : R.string.hq_detail_add_mine);
    }

    /** 加入或删除自选 */
    private void switchMyCommodity() {
        // Reads the stored state, writes its opposite and relabels the button; the toast reports
        // the direction just taken.
        boolean remove = isMyCommodity();
        mSpUtils.setMyCommodity(getTradeType(), mMarketId, mCommodityId, !remove);
        refreshMyCommodityButton();
        showToast(remove ? R.string.hq_delete_success : R.string.hq_detail_add_success);
    }

    @Override
    public void onBackPressed() {
        // 用户主动返回，列表页不再重新打开详情
        QuotationManager.getInstance().setJumpToDetailPage(-1);
        super.onBackPressed();
    }
}
