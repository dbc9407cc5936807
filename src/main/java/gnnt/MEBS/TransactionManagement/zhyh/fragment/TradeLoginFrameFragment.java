package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;

/**
 * 交易页签的登录框架：标题和登录表单（TradeLoginFragment）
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
		if (childFragmentManager.findFragmentById(R.id.tm_login_frame_container) == null) {
			TradeLoginFragment loginFragment = new TradeLoginFragment();
			loginFragment.setArguments(bundle);
			childFragmentManager.beginTransaction().add(R.id.tm_login_frame_container, loginFragment).commitAllowingStateLoss();
		}
		return view;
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
		return false;
	}
}
