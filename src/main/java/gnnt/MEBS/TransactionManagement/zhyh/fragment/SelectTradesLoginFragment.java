/*
 * Lists the locally bound traders and logs in with the chosen one. A tap uses the in-memory
 * protect password to decode the stored trade password, or opens a protect-password dialog first.
 * A long press deletes through the adapter. The list is reloaded from 'trade_bind_local' on every
 * resume and after adapter changes, and it falls back to the parent frame's login form when empty.
 * On success, loginSkip records the trader and replaces the trade stack with TradeMainFragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.SelectBindTradeAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd.BindTradeLoginInputPwdFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IBindTraderViewsRefresh;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录框架中的已绑定交易员列表：点击用保护密码解开的交易密码登录，长按删除绑定，可继续绑定或用其他账户登录
 */
public class SelectTradesLoginFragment extends CommonLoginFragment implements IBindTraderViewsRefresh {
	/**
	 * Owned here and shared by reference with the adapter. refreshBindTraders refills it in place
	 * so the adapter sees every change.
	 */
	private List<TradeMangerVO> mBindTrades = new ArrayList<TradeMangerVO>();
	private SelectBindTradeAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_select_trades_login, container, false);
		ListView listView = (ListView) view.findViewById(R.id.tm_lv_bind_traders);
		// The adapter receives this same list object. Assigning a new list to the field would
		// detach it from the adapter.
		mAdapter = new SelectBindTradeAdapter(this, mBindTrades);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				loginBindTrade(mBindTrades.get(position));
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				// Returning true consumes the long press, so the normal click does not fire as
				// well.
				mAdapter.deleteBind(position);
				return true;
			}
		});
		view.findViewById(R.id.tm_tv_bind_continue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAdapter.bindContinue();
			}
		});
		view.findViewById(R.id.tm_tv_other_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only acts when this fragment is hosted in TradeLoginFrameFragment. Anywhere else
				// the button does nothing.
				if (getParentFragment() instanceof TradeLoginFrameFragment) {
					((TradeLoginFrameFragment) getParentFragment()).showLoginForm();
				}
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on resume picks up bindings that changed while the screen was away.
		refreshBindTraders();
	}

	/**
	 * 内存中有保护密码时直接登录，否则先输入保护密码
	 */
	private void loginBindTrade(TradeMangerVO vo) {
		// Both checks must pass: the protect password must be in memory, and decoding must yield a
		// password. A null in either case falls back to asking for the protect password.
		if (MemoryData.getInstance().getProtectPwd() != null) {
			String pwd = TradeLoginUtil.decodeProtectedPwd(getActivity(), vo.getTradeUniqueTag());
			if (pwd != null) {
				vo.setTradePwd(pwd);
				tradeLoginStart(vo);
				return;
			}
		}
		againDisplayProtectedFragment(vo.getTradeUniqueTag());
	}

	@Override
	public void refreshBindTraders() {
		// Before onCreateView there is no adapter, so there is nothing to refill or notify.
		if (mAdapter == null) {
			return;
		}
		mBindTrades.clear();
		mBindTrades.addAll(TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local"));
		mAdapter.notifyDataSetChanged();
		// An empty list means no binding is left, so the frame swaps in the login form.
		if (mBindTrades.isEmpty() && getParentFragment() instanceof TradeLoginFrameFragment) {
			((TradeLoginFrameFragment) getParentFragment()).showLoginForm();
		}
	}

	public void bindSuccessRefershView() {
		refreshBindTraders();
	}

	@Override
	public void againDisplayProtectedFragment(String tradeTag) {
		BindTradeLoginInputPwdFragment fragment = new BindTradeLoginInputPwdFragment();
		Bundle args = new Bundle();
		args.putString("tradeTag", tradeTag);
		fragment.setArguments(args);
		fragment.setIDisplayProtectedPwdInput(this);
		// Each call shows a new dialog, and the tag tells it which binding to unlock.
		fragment.show(getChildFragmentManager(), BindTradeLoginInputPwdFragment.class.getSimpleName());
	}

	@Override
	public void bindTradeLoginInputPwdLogin(TradeMangerVO vo, String protectPwd) {
		// Kept in memory, so later taps on bound traders skip the dialog until umwrapAll clears
		// it.
		MemoryData.getInstance().setProtectPwd(protectPwd);
		tradeLoginStart(vo);
	}

	/**
	 * 登录成功：记入已登录交易员，进入综合交易
	 */
	@Override
	protected void loginSkip() {
		// Keyed by the unique tag, the same key the adapter checks for the logged-in marker and
		// TradeMainFragment reads from its 'tradeTag' argument.
		MemoryData.getInstance().getLoginTradesMap().put(mTraderVO.getTradeUniqueTag(), mTradeExtVO);
		if (MemoryData.getInstance().getI_FrameworkInterface() != null) {
			MemoryData.getInstance().getI_FrameworkInterface().setTradeTrue();
		}
		FragmentManager fm = MemoryData.getInstance().getTradeFragmentManager();
		// Clears the trade fragment stack down to level 0, so the login screens are removed before
		// the main screen is added.
		FragmentsManager.getInstance().backPressFragmentsManagerStack(fm, 0);
		Bundle args = new Bundle();
		args.putString("tradeTag", mTraderVO.getTradeUniqueTag());
		TradeMainFragment fragment = new TradeMainFragment();
		fragment.setArguments(args);
		TradeUtils.addFragmentShowOperty(fragment, fm, 0);
	}
}
