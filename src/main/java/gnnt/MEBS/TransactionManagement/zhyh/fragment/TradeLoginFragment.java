/*
 * Collects the market, trader id and trade password, then starts login through the inherited
 * tradeLoginStart. The market starts as the framework's single market from MemoryData. It can be
 * changed by typing in the search field, which fills a popup, or by picking in
 * MarketSearchActivity, whose result arrives in onActivityResult. Both paths go through
 * selectMarket. A successful login runs loginSkip, which records the trader and replaces the trade
 * stack with TradeMainFragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.Constants;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MarketSearchActivity;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IMarketSearch;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.SearchMarketKeyTextWatcher;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.TransactionManagement.zhyh.view.MarketSearchEditText;

/**
 * 交易登录表单：框架传入的市场（有多个市场时可搜索或从全部市场中选择），输入交易员和交易密码后登录，成功后进入综合交易
 */
public class TradeLoginFragment extends CommonLoginFragment implements IMarketSearch {
	/**
	 * Request code that tells the market search result apart from other results.
	 */
	private static final int MARKET_SEARCH_REQUEST = 893;
	private TextView mTvMarket;
	private ImageView mIvMarketLogo;
	private MarketSearchEditText mEdtMarketSearch;
	private EditText mEdtTrader;
	private EditText mEdtPwd;
	/**
	 * Handed over by the search field through returnPopupWindow. It stays null until the first
	 * popup.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Stays null if the single market id has no entry in the map, and login then stops at the
	 * market check.
	 */
	private MarketVO mMarketVO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map is keyed by the market id as a string, so the int id is converted first.
		mMarketVO = MemoryData.getInstance().getMarketMap().get(Integer.toString(MemoryData.getInstance().getSingleMarket()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_trade_login, container, false);
		mTvMarket = (TextView) view.findViewById(R.id.tm_tv_market);
		mIvMarketLogo = (ImageView) view.findViewById(R.id.tm_iv_market_logo);
		mEdtTrader = (EditText) view.findViewById(R.id.tm_edt_trade_code);
		mEdtPwd = (EditText) view.findViewById(R.id.tm_edt_trade_pwd);
		Button btnLogin = (Button) view.findViewById(R.id.tm_btn_trade_login);
		// Runs once the market views are found, so a preset market shows as soon as the view is
		// built.
		displayMarket();
		mEdtMarketSearch = (MarketSearchEditText) view.findViewById(R.id.tm_edt_market_search);
		mEdtMarketSearch.setiMarketSearch(this);
		mEdtMarketSearch.setTextChangedListener(new SearchMarketKeyTextWatcher(mEdtMarketSearch.getAllMarkets()) {
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text shows the search history. Any other text filters markets by key and
				// opens the popup only if it is not already open.
				if (TextUtils.isEmpty(s)) {
					mEdtMarketSearch.displayHistoryRecordTV(true);
					mEdtMarketSearch.displayHistoryRecord();
				} else {
					mEdtMarketSearch.displayHistoryRecordTV(false);
					mEdtMarketSearch.displayMKMarkets(searchKey(s.toString()));
					if (!isPopupWindowShow()) {
						mEdtMarketSearch.popupWindowShow();
					}
				}
			}
		});
		view.findViewById(R.id.tm_tv_all_markets).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getActivity(), MarketSearchActivity.class), MARKET_SEARCH_REQUEST);
			}
		});
		// 只有一个市场时不需要选择市场
		boolean multiMarket = MemoryData.getInstance().getMarketList() != null && MemoryData.getInstance().getMarketList().size() > 1;
		// Example: a market list that is null or has size 1 gives false, and the whole selector is
		// hidden.
		view.findViewById(R.id.tm_ll_market_select).setVisibility(multiMarket ? View.VISIBLE : View.GONE);
		// Prefills the trader id handed over under 'trader', such as the one passed when a session
		// is lost.
		if (bundle != null && bundle.getString("trader") != null) {
			mEdtTrader.setText(bundle.getString("trader"));
		}
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		return view;
	}

	private void displayMarket() {
		if (mMarketVO != null) {
			mTvMarket.setText(mMarketVO.getMarketNM());
			ImageLoaderUtil.displayImage(getActivity(), mIvMarketLogo, mMarketVO.getLogo());
		}
	}

	/**
	 * 选中市场：框架传入的市场信息（是否 M6）优先
	 */
	private void selectMarket(MarketVO marketVO) {
		// Looking the id up in the map keeps the framework's copy, including its M6 flag. The
		// passed object is used only when the id is unknown.
		MarketVO known = MemoryData.getInstance().getMarketMap().get(marketVO.getMarketId());
		mMarketVO = known != null ? known : marketVO;
		displayMarket();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three checks must hold. A cancelled search or any other request leaves the market
		// unchanged.
		if (requestCode == MARKET_SEARCH_REQUEST && resultCode == Constants.selectedMarketresultCode && data != null) {
			selectMarket((MarketVO) data.getSerializableExtra(Constants.selectedMarket));
		}
	}

	@Override
	public int PopupWindowHeight() {
		// The popup takes half the screen height, for example 960 pixels on a display 1920 pixels
		// high.
		return getResources().getDisplayMetrics().heightPixels / 2;
	}

	@Override
	public void marketSearchSelected(MarketVO marketVO) {
		selectMarket(marketVO);
		closePopupWindow();
	}

	/**
	 * Nothing happens when no market matches.
	 */
	@Override
	public void noMarketSearchSelected() {
	}

	@Override
	public void returnPopupWindow(PopupWindow popupWindow) {
		mPopupWindow = popupWindow;
	}

	private void login() {
		// The trader id is trimmed, but the password is taken as typed, so any spaces in it are
		// kept.
		String trader = mEdtTrader.getText().toString().trim();
		String pwd = mEdtPwd.getText().toString();
		// The checks run in order: market, trader, password. The first failure marks its field and
		// stops. A missing market is reported on the trader field.
		if (mMarketVO == null) {
			mEdtTrader.setError(getString(R.string.tm_no_market));
			return;
		}
		if (TextUtils.isEmpty(trader)) {
			mEdtTrader.setError(getString(R.string.tm_trader_id_hint));
			mEdtTrader.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			mEdtPwd.setError(getString(R.string.t_trader_pwd_hint));
			mEdtPwd.requestFocus();
			return;
		}
		closeSoftInputKeyboard();
		// Builds the login record from the chosen market and the user id in MemoryData. Its M6
		// flag later decides which mode menus TradeMainFragment offers.
		TradeMangerVO traderVO = new TradeMangerVO();
		traderVO.setZhyUserId(MemoryData.getInstance().getZhyhUserID());
		traderVO.setMarketId(mMarketVO.getMarketId());
		traderVO.setMarketNm(mMarketVO.getMarketNM());
		traderVO.setMarketImgPath(mMarketVO.getLogo());
		traderVO.setSupportM6(mMarketVO.isSupportM6());
		traderVO.setTrade(trader);
		traderVO.setTradePwd(pwd);
		tradeLoginStart(traderVO);
	}

	/**
	 * 登录成功：记入已登录交易员，进入综合交易（替换整个登录界面）
	 */
	@Override
	protected void loginSkip() {
		// Keyed by the trader's unique tag, which TradeMainFragment reads back from its 'tradeTag'
		// argument.
		MemoryData.getInstance().getLoginTradesMap().put(mTraderVO.getTradeUniqueTag(), mTradeExtVO);
		if (MemoryData.getInstance().getI_FrameworkInterface() != null) {
			MemoryData.getInstance().getI_FrameworkInterface().setTradeTrue();
		}
		FragmentManager fm = MemoryData.getInstance().getTradeFragmentManager();
		// The stack is cleared to level 0 first, so the login frame is replaced rather than
		// covered.
		FragmentsManager.getInstance().backPressFragmentsManagerStack(fm, 0);
		Bundle args = new Bundle();
		args.putString("tradeTag", mTraderVO.getTradeUniqueTag());
		TradeMainFragment fragment = new TradeMainFragment();
		fragment.setArguments(args);
		TradeUtils.addFragmentShowOperty(fragment, fm, 0);
	}

	public boolean isPopupWindowShow() {
		return mPopupWindow != null && mPopupWindow.isShowing();
	}

	/**
	 * Does nothing when no popup exists or it is already closed.
	 */
	public void closePopupWindow() {
		if (isPopupWindowShow()) {
			mPopupWindow.dismiss();
		}
	}
}
