package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.MarketVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 交易登录表单：框架传入的市场，输入交易员和交易密码后登录，成功后进入综合交易
 */
public class TradeLoginFragment extends CommonLoginFragment {
	private EditText mEdtTrader;
	private EditText mEdtPwd;
	private PopupWindow mPopupWindow;
	private MarketVO mMarketVO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMarketVO = MemoryData.getInstance().getMarketMap().get(Integer.toString(MemoryData.getInstance().getSingleMarket()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_trade_login, container, false);
		TextView tvMarket = (TextView) view.findViewById(R.id.tm_tv_market);
		ImageView ivMarketLogo = (ImageView) view.findViewById(R.id.tm_iv_market_logo);
		mEdtTrader = (EditText) view.findViewById(R.id.tm_edt_trade_code);
		mEdtPwd = (EditText) view.findViewById(R.id.tm_edt_trade_pwd);
		Button btnLogin = (Button) view.findViewById(R.id.tm_btn_trade_login);
		if (mMarketVO != null) {
			tvMarket.setText(mMarketVO.getMarketNM());
			ImageLoaderUtil.displayImage(getActivity(), ivMarketLogo, mMarketVO.getLogo());
		}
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

	private void login() {
		String trader = mEdtTrader.getText().toString().trim();
		String pwd = mEdtPwd.getText().toString();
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
		MemoryData.getInstance().getLoginTradesMap().put(mTraderVO.getTradeUniqueTag(), mTradeExtVO);
		if (MemoryData.getInstance().getI_FrameworkInterface() != null) {
			MemoryData.getInstance().getI_FrameworkInterface().setTradeTrue();
		}
		FragmentManager fm = MemoryData.getInstance().getTradeFragmentManager();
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

	public void closePopupWindow() {
		if (isPopupWindowShow()) {
			mPopupWindow.dismiss();
		}
	}
}
