/*
 * Process-wide singleton through which other modules drive the quotation module. init stores the
 * framework callbacks and startup info, then starts the connection service; destory stops it. The
 * startup info's market list feeds getHqMarketID, which every commodity jump and the minute-line
 * widget use to turn a trade market ID into a quotation market ID. Settings move between JSON
 * strings and SharedPreferenceUtils. The jump fields hold state that list and detail screens share
 * through getInstance.
 */
package gnnt.MEBS.QuotationF.zhyh;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationSettingVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.activity.CommodityDetailActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.MarketRankFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.MultiQuoteFragment;
import gnnt.MEBS.QuotationF.zhyh.fragment.UserQuoteFragment;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketSortVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MyCommodityVO;
import gnnt.MEBS.QuotationF.zhyh.widget.MinLineWidget;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;

import java.io.File;
import java.util.List;

/**
 * 行情模块对外的入口：启动、销毁、各界面和跳转
 */
public class QuotationManager implements I_QuotationInterface {

	private static final String TAG = "QuotationManager";

	private static QuotationManager instance;

	private I_FrameworkInterface mFrameworkInterface;
	private QuotationStartInfoVO mQuotationStartInfo;
	/** 标准自选商品ID列表 */
	private List<String> mSupportCommodityList;

	/** 离开列表去详情页时记下的页面（0 多商品，7 自选，-1 没有），回到列表时重新打开 */
	private int mJumpToDetailPage = -1;
	private String mJumpMarketId;
	private String mJumpCommodityId;

	/**
	 * Synchronized so concurrent first calls cannot create two managers.
	 */
	public static synchronized QuotationManager getInstance() {
		if (instance == null) {
			instance = new QuotationManager();
		}
		return instance;
	}

	/**
	 * quotationStartInfoVO must be non-null, because it is dereferenced for the log before the
	 * service starts; a second init replaces the stored references and starts the service again
	 * with the new info.
	 */
	@Override
	public void init(I_FrameworkInterface frameworkInterface, QuotationStartInfoVO quotationStartInfoVO) {
		mFrameworkInterface = frameworkInterface;
		mQuotationStartInfo = quotationStartInfoVO;
		GnntLog.d(TAG, "init " + quotationStartInfoVO.getIp() + ":" + quotationStartInfoVO.getSocketPort());
		QuotationConnectionService.getInstance().start(quotationStartInfoVO);
	}

	/**
	 * Stores the caller's list as given; getSupportCommodityList returns it, or null before this
	 * is called.
	 */
	@Override
	public void initUserCommodityData(List<String> commodityIDs) {
		mSupportCommodityList = commodityIDs;
	}

	@Override
	public void destory() {
		QuotationConnectionService.destroy();
		mJumpToDetailPage = -1;
	}

	@Override
	public IMinLineWidget getTimeLineViewByCommodityVO(CommodityVO commodity) {
		// commodity must be non-null, and its market ID is mapped the same way as in the jump
		// methods.
		MinLineWidget widget = new MinLineWidget();
		widget.setCommodity(commodity.getCommodityId(), getHqMarketID(commodity.getMarketId()));
		return widget;
	}

	/**
	 * Every gotoCommodityQuote and gotoCommodityQuoteSpecial overload ends here.
	 */
	@Override
	public void gotoCommodityQuote(Context contex, CommodityVO commodityVO, E_KLineOrMin e_kLineOrMin,
			@Nullable QuotationStartInfoVO.ChangeInfo changeInfo, boolean isHideMineBtn) {
		Intent intent = new Intent(contex, CommodityDetailActivity.class);
		intent.putExtras(CommodityDetailActivity.getIntentBundle(-1, getHqMarketID(commodityVO.getMarketId()),
				commodityVO.getCommodityId(), e_kLineOrMin, changeInfo, isHideMineBtn));
		// Starting an activity from a non-Activity context such as an application context requires
		// FLAG_ACTIVITY_NEW_TASK, which Android otherwise rejects.
		if (!(contex instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		contex.startActivity(intent);
	}

	/**
	 * Uses the change info from init, or null if init has not run, and keeps the watch-list button
	 * visible.
	 */
	@Override
	public void gotoCommodityQuote(Context contex, CommodityVO commodityVO, E_KLineOrMin e_kLineOrMin) {
		gotoCommodityQuote(contex, commodityVO, e_kLineOrMin,
				mQuotationStartInfo == null ? null : mQuotationStartInfo.getChangeInfo(), false);
	}

	@Override
	public void gotoCommodityQuote(Context contex, CommodityVO commodityVO) {
		// Defaults to the minute-line chart.
		gotoCommodityQuote(contex, commodityVO, E_KLineOrMin.MINLINE);
	}

	/**
	 * 特殊跳转：不带框架的界面修改信息，隐藏自选按钮
	 */
	@Override
	public void gotoCommodityQuoteSpecial(Context context, CommodityVO commodityVO, E_KLineOrMin e_kLineOrMin) {
		gotoCommodityQuote(context, commodityVO, e_kLineOrMin, null, true);
	}

	@Override
	public void gotoCommodityQuoteSpecial(Context contex, CommodityVO commodityVO) {
		gotoCommodityQuoteSpecial(contex, commodityVO, E_KLineOrMin.MINLINE);
	}

	@Override
	public Fragment getQuoteView() {
		return new MultiQuoteFragment();
	}

	@Override
	public Fragment getMyCommodityView() {
		return new UserQuoteFragment();
	}

	@Override
	public Fragment getMarketSortView() {
		return new MarketRankFragment();
	}

	/**
	 * Only non-empty strings overwrite stored data, so an empty field leaves that setting as it
	 * was.
	 */
	@Override
	public void setQuotationSettingVO(Context context, QuotationSettingVO settingVO) {
		SharedPreferenceUtils spUtils = new SharedPreferenceUtils(context);
		if (!TextUtils.isEmpty(settingVO.getMyCommodity())) {
			spUtils.setMyCommodityVOList(MyCommodityVO.getMyCommodityListFromJson(settingVO.getMyCommodity()));
		}
		if (!TextUtils.isEmpty(settingVO.getMarketSort())) {
			spUtils.setMarketSort(MarketSortVO.getMarketSortListFromJson(settingVO.getMarketSort()));
		}
	}

	@Override
	public QuotationSettingVO getQuotationSettings(Context context) {
		// A missing stored list is reported as "", which setQuotationSettingVO treats as nothing
		// to write, so a get-then-set round trip never clears data.
		SharedPreferenceUtils spUtils = new SharedPreferenceUtils(context);
		QuotationSettingVO settingVO = new QuotationSettingVO();
		List<MyCommodityVO> myCommodityList = spUtils.getMyCommodityVOList();
		List<MarketSortVO> marketSortList = spUtils.getMarketSortList();
		settingVO.setMyCommodity(myCommodityList == null ? "" : MyCommodityVO.getJSONString(myCommodityList));
		settingVO.setMarketSort(marketSortList == null ? "" : MarketSortVO.getJSONString(marketSortList));
		return settingVO;
	}

	/**
	 * Deletes the K-line history folder under both the internal and the external cache directory.
	 */
	@Override
	public boolean clearCache(Context activity) {
		boolean result = true;
		File[] dirs = {activity.getCacheDir(), activity.getExternalCacheDir()};
		for (File dir : dirs) {
			// getExternalCacheDir returns null when external storage is unavailable, so that entry
			// is skipped.
			if (dir != null) {
				File history = new File(dir, NetWorkFile.KLINE_HISTORY_CACHE_FOLDER);
				if (history.exists()) {
					// With &=, one failed deletion makes the result false while the other
					// directory is still tried; a folder that does not exist counts as success.
					result &= NetWorkFile.deleteFile(history);
				}
			}
		}
		return result;
	}

	public QuotationStartInfoVO getQuotationStartInfo() {
		return mQuotationStartInfo;
	}

	public I_FrameworkInterface getFrameworkInterface() {
		return mFrameworkInterface;
	}

	/** 第一个市场的行情市场编号 */
	public String getFirstMarketID() {
		// Returns null before init or when the startup info has no markets.
		if (mQuotationStartInfo == null || mQuotationStartInfo.getMarketList() == null
				|| mQuotationStartInfo.getMarketList().isEmpty()) {
			return null;
		}
		return mQuotationStartInfo.getMarketList().get(0).hqMarketID;
	}

	public List<String> getSupportCommodityList() {
		return mSupportCommodityList;
	}

	/** 交易的市场ID换成行情市场编号，找不到时原样使用 */
	private String getHqMarketID(int marketId) {
		if (mQuotationStartInfo != null && mQuotationStartInfo.getMarketList() != null) {
			for (QuotationStartInfoVO.FrameMarketInfo info : mQuotationStartInfo.getMarketList()) {
				if (info.marketID == marketId && !TextUtils.isEmpty(info.hqMarketID)) {
					return info.hqMarketID;
				}
			}
		}
		return String.valueOf(marketId);
	}

	public int getJumpToDetailPage() {
		return mJumpToDetailPage;
	}

	/**
	 * List screens set this before opening a detail page and read it back on return; destory
	 * resets it to -1.
	 */
	public void setJumpToDetailPage(int jumpToDetailPage) {
		mJumpToDetailPage = jumpToDetailPage;
	}

	public String getJumpMarketId() {
		return mJumpMarketId;
	}

	public void setJumpMarketId(String jumpMarketId) {
		mJumpMarketId = jumpMarketId;
	}

	public String getJumpCommodityId() {
		return mJumpCommodityId;
	}

	public void setJumpCommodityId(String jumpCommodityId) {
		mJumpCommodityId = jumpCommodityId;
	}
}
