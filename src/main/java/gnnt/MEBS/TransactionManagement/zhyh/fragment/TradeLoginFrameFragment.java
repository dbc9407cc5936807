/*
 * Top of the trade tab. It registers its fragment manager in MemoryData as the trade stack. It
 * then fills its container with the bound-trader list when 'trade_bind_local' has entries, and
 * with the login form otherwise. showLoginForm lets the list switch to the form, and a back press
 * first closes the form's market popup.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MyAssetActivity;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 交易页签的登录框架：标题、“我的资产”入口，有绑定交易员时显示其列表（SelectTradesLoginFragment），
 * 否则显示登录表单（TradeLoginFragment）
 */
public class TradeLoginFrameFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 交易框架的子碎片管理器，各功能界面都显示在其中
		MemoryData.getInstance().setTradeFragmentManager(fragmentManager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_trade_login_frame, container, false);
		((TextView) view.findViewById(R.id.t_title_center)).setText(R.string.tm_trade_login_title);
		view.findViewById(R.id.tm_tv_my_assets).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MyAssetActivity.class));
			}
		});
		// Adds a child only when the container is empty, so after recreation the restored child is
		// kept instead of doubled.
		if (childFragmentManager.findFragmentById(R.id.tm_login_frame_container) == null) {
			Fragment first = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local").size() > 0
					? new SelectTradesLoginFragment() : new TradeLoginFragment();
			// Passes this fragment's own bundle on, so values such as 'trader' reach the child.
			first.setArguments(bundle);
			// commitAllowingStateLoss lets the add go through even after state has been saved. The
			// cost is that the change can be lost on restore.
			childFragmentManager.beginTransaction().add(R.id.tm_login_frame_container, first).commitAllowingStateLoss();
		}
		return view;
	}

	/**
	 * 显示登录表单（其他账户登录，或绑定已全部解除）
	 */
	public void showLoginForm() {
		// Skips the replace when the form is already showing, so repeated calls do not reset typed
		// input.
		if (!(childFragmentManager.findFragmentById(R.id.tm_login_frame_container) instanceof TradeLoginFragment)) {
			TradeLoginFragment loginFragment = new TradeLoginFragment();
			loginFragment.setArguments(bundle);
			childFragmentManager.beginTransaction().replace(R.id.tm_login_frame_container, loginFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * 登录表单有弹出窗口时先关闭
	 */
	@Override
	public boolean onBackPressed() {
		Fragment fragment = childFragmentManager.findFragmentById(R.id.tm_login_frame_container);
		if (fragment instanceof TradeLoginFragment && ((TradeLoginFragment) fragment).isPopupWindowShow()) {
			((TradeLoginFragment) fragment).closePopupWindow();
			return true;
		}
		// Returning false lets the caller handle back as usual.
		return false;
	}
}
