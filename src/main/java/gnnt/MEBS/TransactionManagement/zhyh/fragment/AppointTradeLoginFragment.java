/*
 * Login screen for one saved trading account. onCreate reads the "tradeTag" argument and loads
 * that account from the "trade_login_local" store. onCreateView shows the account's market name,
 * trade code and logo, and the login button passes the typed password to tradeLoginStart. On
 * success, loginSkip registers the session in MemoryData's login map and, when a bind record and a
 * protect password both exist, re-encodes the stored bind record. It then unwinds FragmentsManager
 * to index 0 and opens TradeMainFragment, jumping to a trading-system fragment when a QF market ID
 * is set. Subclasses reuse the views, bundle and getTradeMode through protected members.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnClickListenerExt;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/*意向交易账户登录的Fragment*/
public class AppointTradeLoginFragment extends CommonLoginFragment {
	protected final String tag = getClass().getName();
	protected ImageView mIVTitleBack;
	private ImageView mIvMarketLogo;

	private TextView mTvMarket;
	private TextView mTvTradeCode;
	protected Button mBtnAcctLogin;
	protected EditText mEdtBindTradePwd;
	protected TextView mTvTitleCenter;

	protected Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be present with a "tradeTag"; a null bundle fails on the next line.
		bundle = getArguments();
		String tag = bundle.getString("tradeTag");
		// onCreateView reads this object without a null check, so the tag must match an account in
		// the store.
		mTraderVO = TradeUtils.tradesQuerySharedPreferences(getActivity(), tag, "trade_login_local");
		// Empty holder for the session; loginSkip later puts it into the login map under the
		// account's tag.
		mTradeExtVO = new TradeMangerExtVO();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_more_acct_login, container, false);
		mIvMarketLogo = (ImageView) view.findViewById(R.id.tm_iv_market_logo);
		mBtnAcctLogin = (Button) view.findViewById(R.id.tm_btn_more_trade_bind_login);
		mEdtBindTradePwd = (EditText) view.findViewById(R.id.tm_edt_bind_trade_pwd);

		mBtnAcctLogin.setOnClickListener(onClickListener);
		mIVTitleBack = (ImageView) view.findViewById(R.id.t_imgBtn_back);
		mIVTitleBack.setVisibility(View.VISIBLE);
		mIVTitleBack.setOnClickListener(onClickListener);
		mTvTitleCenter = (TextView) view.findViewById(R.id.t_title_center);
		mTvTitleCenter.setText("登录");

		mTvMarket = (TextView) view.findViewById(R.id.tm_tv_market);
		mTvTradeCode = (TextView) view.findViewById(R.id.tm_tv_trade_code);
		mTvMarket.setText(mTraderVO.getMarketNm());
		mTvTradeCode.setText(mTraderVO.getTrade());

		ImageLoaderUtil.displayImage(getActivity(), mIvMarketLogo, mTraderVO.getMarketImgPath());

		mBtnAcctLogin.setText("登录");
		return view;
	}

	private View.OnClickListener onClickListener = new OnClickListenerExt() {
		@Override
		public void onClickT(View view) {
			int id = view.getId();
			if (id == R.id.tm_btn_more_trade_bind_login) {
				closeSoftInputKeyboard();
				// An empty password shows a centered toast and no request is sent.
				if (mEdtBindTradePwd.getText() == null || mEdtBindTradePwd.getText().length() == 0) {
					Toast toast = Toast.makeText(getActivity(), "请输入交易密码", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					getTradeMode();
				}
			} else if (id == R.id.t_imgBtn_back) {
				closeSoftInputKeyboard();
				// Back defers to the activity's own back handling.
				getActivity().onBackPressed();
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Focuses the password field and asks for the keyboard each time the screen resumes.
		forceOpenSoftKeyboard(getActivity(), mEdtBindTradePwd);
	}

	protected void getTradeMode() {
		// The typed password is stored on the account object before login, so loginSkip in this
		// class and in subclasses can read it back.
		mTraderVO.setTradePwd(mEdtBindTradePwd.getText().toString());
		tradeLoginStart(mTraderVO);
	}

	@Override
	protected void loginSkip() {
		MemoryData.getInstance().getLoginTradesMap().put(mTraderVO.getTradeUniqueTag(), mTradeExtVO);
		TradeMangerVO tradeSave = TradeUtils.tradesQuerySharedPreferences(getActivity(), mTraderVO.getTradeUniqueTag(),
				"trade_bind_local");
		// A protect password from the arguments wins and is cached in MemoryData; without one, the
		// cached value is used. If both are null, the bind record is left unchanged.
		String protectPwd = bundle.getString("protect_pwd");
		if (protectPwd == null) {
			protectPwd = MemoryData.getInstance().getProtectPwd();
		} else {
			MemoryData.getInstance().setProtectPwd(protectPwd);
		}
		if (tradeSave != null && protectPwd != null) {
			// Same "trade,password" form as the bind screen, for example "A01,123456"; the record
			// is rewritten only if encoding returns a value.
			String endTrader = mTraderVO.getTrade() + "," + mEdtBindTradePwd.getText();
			endTrader = DES.encode(endTrader, protectPwd);
			if (endTrader != null) {
				tradeSave.setTradePwd(endTrader);
				TradeUtils.tradesInsertSharedPreferences(getActivity(), tradeSave, "trade_bind_local");
			}
		}

		// Unwinds the managed fragment stack to its base before the main trade fragment is added.
		FragmentsManager.getInstance().backPressFragmentsManagerStack(fragmentManager, 0);

		if (bundle == null) {
			bundle = new Bundle();
		}
		// The same Bundle instance is handed on, so TradeMainFragment receives the original
		// arguments plus this tag.
		bundle.putString("tradeTag", mTraderVO.getTradeUniqueTag());
		TradeMainFragment fragment = new TradeMainFragment();
		fragment.setArguments(bundle);

		if (MemoryData.getInstance().getQfMarketID() != null) {
			// Added after setArguments, yet it still reaches the fragment because both hold the
			// same Bundle.
			bundle.putBoolean("isLoadMode", true);
			// The session id and trade code from this login are copied into the shared quote-side
			// trade object before the mode interface is set up.
			TradeManagementInterface.getInstance().gethQTradeVO().setSession(mTradeExtVO.getSessonId());
			TradeManagementInterface.getInstance().gethQTradeVO().setTradeId(mTradeExtVO.getTradeVO().getTrade());
			TradeUtils.initTradeModeInterface(mTradeExtVO);// 初始化数据
			Fragment skipFragment = TradeUtils.getTradeSystemFragment(mTradeExtVO, MemoryData.getInstance()
					.getQFTradeMode());
			// When no trading-system fragment is found for the mode, nothing is shown.
			if (skipFragment != null)
				TradeUtils.loginTadeGoMode(fragmentManager, fragment, skipFragment);
		} else {
			TradeUtils.addFragmentShowOperty(fragment, fragmentManager, 0);
		}
	}

	/**
	 * Callback through which a bind screen tells its caller which row, by position, to refresh.
	 */
	public interface IAcctBindData {
		void refresh(int position);
	}

	protected IAcctBindData iAcctBindData;

	public void setiAcctBindData(IAcctBindData iAcctBindData) {
		this.iAcctBindData = iAcctBindData;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		iAcctBindData = null;
	}
}
