/*
 * Reuses the parent login screen to bind a saved trading account. It relabels the button and shows
 * the agreement row, and it starts login only once a password is typed and the agreement box is
 * checked. After a successful login, loginSkip encodes the account with the protect password from
 * the arguments and saves it to the "trade_bind_local" store. It then updates the first fragment
 * held by FragmentsManager. Finally it either refreshes the caller through iAcctBindData and pops
 * back, or finishes the activity, depending on the "operty" argument.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.activity.AcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.activity.AgreementActivity;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.OnClickListenerExt;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/*绑定交易账户的fragment*/
public class AppointTradeBindFragment extends AppointTradeLoginFragment {
	private LinearLayout mLlgreeCheckRow;// 确认协议选择框
	private CheckBox mCbAgree;// 协议复选框
	private TextView mTvBindAgreement;// 协议

	// 意向绑定位置
	public static final String intentPosition = "appointBindPosititon";
	private int position;

	private String protectPwd;
	// 跳转响应
	public static final int responseCode = 721;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bundle is assigned in super.onCreate, so these reads must come after that call.
		position = bundle.getInt("position");
		protectPwd = bundle.getString("protect_pwd");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mLlgreeCheckRow = (LinearLayout) view.findViewById(R.id.tm_ll_agree_check_row);
		mCbAgree = (CheckBox) view.findViewById(R.id.tm_cb_agree_check);
		mTvBindAgreement = (TextView) view.findViewById(R.id.tm_tv_bind_agreement);

		mLlgreeCheckRow.setVisibility(View.VISIBLE);
		mTvTitleCenter.setText(getActivity().getString(R.string.t_trader_pwd_hint));
		mBtnAcctLogin.setText("绑定");
		// Replaces the listener set in super.onCreateView, so clicks on these views reach this
		// class's handler and not the parent's.
		mBtnAcctLogin.setOnClickListener(onClickListener);
		mIVTitleBack.setOnClickListener(onClickListener);
		mTvBindAgreement.setOnClickListener(onClickListener);

		return view;
	}

	private View.OnClickListener onClickListener = new OnClickListenerExt() {
		@Override
		public void onClickT(View view) {
			closeSoftInputKeyboard();
			int id = view.getId();
			// 绑定
			if (id == R.id.tm_btn_more_trade_bind_login) {
				// The empty-password check comes first, so the agreement toast only appears once a
				// password is present.
				if (mEdtBindTradePwd.getText() == null || mEdtBindTradePwd.getText().length() == 0) {
					Toast.makeText(getActivity(), getActivity().getString(R.string.t_trader_pwd_hint), Toast.LENGTH_SHORT).show();
				} else if (!mCbAgree.isChecked()) {
					Toast.makeText(getActivity(), getActivity().getString(R.string.tm_please_agreemnet), Toast.LENGTH_SHORT).show();
				} else {
					getTradeMode();
				}
			// 返回
			} else if (id == R.id.t_imgBtn_back) {
				// Hosted directly in AcctBindActivity, back closes the whole activity; otherwise
				// it pops this fragment off the back stack.
				if (getActivity() instanceof AcctBindActivity) {
					getActivity().finish();
				} else {
					getFragmentManager().popBackStack();
				}
			} else if (id == R.id.tm_tv_bind_agreement) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AgreementActivity.class);
				getActivity().startActivity(intent);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the callback so the destroyed fragment no longer holds a reference to its caller.
		iAcctBindData = null;
	}

	@Override
	protected void loginSkip() {
		// 存储交易账户数据到本地
		String endTrader = mTraderVO.getTrade() + "," + mTraderVO.getTradePwd();
		// The plain value is "trade,password", for example "A01" and "123456" give "A01,123456".
		// It is encoded with protectPwd and stored in place of the password.
		endTrader = DES.encode(endTrader, protectPwd);
		mTraderVO.setTradePwd(endTrader);
		TradeUtils.tradesInsertPXHSharedPreferences(getActivity(), mTraderVO, "trade_bind_local");
		// Index 0 of FragmentsManager decides the follow-up: a TradeMainFragment caches protectPwd
		// and unwinds one level, while a SelectTradesLoginFragment just redraws its list.
		Fragment fragment = FragmentsManager.getInstance().getFragment(0);
		if (fragment instanceof TradeMainFragment) {
			MemoryData.getInstance().setProtectPwd(protectPwd);
			FragmentsManager.getInstance().backPressFragmentsManagerStack(getFragmentManager(), 1);
		} else if (fragment instanceof SelectTradesLoginFragment) {
			((SelectTradesLoginFragment) fragment).bindSuccessRefershView();
		}
		// If the account was not already in the login map it is logged out again after binding;
		// otherwise its entry is replaced with this fresh session.
		if (MemoryData.getInstance().getLoginTradesMap().get(mTradeExtVO.getTradeVO().getTradeUniqueTag()) == null) {
			TradeLoginUtil.tradeExit(mTradeExtVO.getTradeVO().getTradeUniqueTag());
		} else {
			MemoryData.getInstance().getLoginTradesMap().put(mTradeExtVO.getTradeVO().getTradeUniqueTag(), mTradeExtVO);
		}

		TradeUtils.postTradeBindInfo();

		// With "operty" equal to 1, setiAcctBindData must have been called first, because refresh
		// is invoked on the callback without a null check.
		if (bundle.getInt("operty") == 1) {
			iAcctBindData.refresh(position);
			// 返回上一层
			getFragmentManager().popBackStack();
		} else {
			// 关闭我
			getActivity().finish();
		}
	}
}
