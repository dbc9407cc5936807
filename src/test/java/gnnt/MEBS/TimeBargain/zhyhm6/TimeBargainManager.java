/*
 * getQuickTradeViewByTradeVO serialises the trade VO to JSON with Gson, appends a space and the
 * quick-login URL, and stores that string in the fragment's arguments. QuickOrder shows the string
 * in a bare TextView, so tests can read exactly what the host handed over. init always reports
 * success, and the two other view lookups return null instead of a fragment.
 */
package gnnt.MEBS.TimeBargain.zhyhm6;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6TimeBargainFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6TimebargainTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * Test stand-in for the M6 order-trade module, which is not part of this project: TradeModeManagerM6 loads it by
 * this name. Its quick-order view shows the trade VO it was handed (as JSON).
 */
public class TimeBargainManager implements I_M6TimebargainTrade {
	@Override
	public void destory() {
	}

	@Override
	public Fragment gotoMainTradeViewByTradeFunctionKey(E_M6TimeBargainFunctionKey functionKey) {
		return null;
	}

	@Override
	public boolean init(TraderVO trader, TimebargainURLVO timebargainURLVO, I_FrameworkInterface frameworkInterface) {
		// Reports success without keeping the trader, URLs or framework interface.
		return true;
	}

	@Override
	public Fragment gotoTradeViewByTradeVO(TimebargainTradeVO tradeVO) {
		return null;
	}

	@Override
	public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO tradeVO, String quickLoginUrl, I_FrameworkInterface frameworkInterface) {
		QuickOrder fragment = new QuickOrder();
		Bundle args = new Bundle();
		// The "order" key must match the key that QuickOrder.onCreateView reads.
		args.putString("order", new Gson().toJson(tradeVO) + " " + quickLoginUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void tradeDataChange(String key) {
	}

	/**
	 * Public and static, so the fragment can be re-created through its implicit no-argument
	 * constructor, as Android fragments require.
	 */
	public static class QuickOrder extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView view = new TextView(getActivity());
			// Arguments exist only when the fragment was built by getQuickTradeViewByTradeVO.
			view.setText(getArguments().getString("order"));
			return view;
		}
	}
}
