/*
 * Main screen for the logged-in trader named by the 'tradeTag' argument. It reads the trader from
 * the shared login map, marks it current and starts the trade threads. It builds one tab for each
 * trade mode that has a menu on this trader's system, M6 or not, and swaps the matching menu into
 * its child container. Mode menus call queryMemoryDataTradeMode from worker threads to check the
 * trader before use, and failures are shown on the main thread through the Handler. Logoff,
 * re-login and trader switching all update the same shared map and current tag.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6SaleTrade;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.BankInterfaceFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.DirectSellM3Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.IssueFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.QuoteFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3.TimeBargainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.BankInterfaceM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.TimeBargainM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 综合交易：当前交易员、其各交易模式的菜单（页签），修改密码和退出登录
 */
public class TradeMainFragment extends BaseFragment {
	private final String tag = TradeMainFragment.class.getName();
	/**
	 * Created on the main thread, so posted tasks run there. Worker threads use it to reach the
	 * UI.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Null when the tag is missing or absent from the login map. displayTrader then shows nothing.
	 */
	private TradeMangerExtVO mCurrentTrade;
	private TextView mTvTrader;
	private TextView mTvMarket;
	private LinearLayout mLlModes;
	private Dialog mLogoffDialog;
	private ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing bundle gives a null tag, which is still stored as the current tag.
		String tradeTag = bundle == null ? null : bundle.getString("tradeTag");
		mCurrentTrade = MemoryData.getInstance().getLoginTradesMap().get(tradeTag);
		MemoryData.getInstance().setCurrentTradeTag(tradeTag);
		// Started on every creation of this fragment.
		TradeManagementInterface.getInstance().startTradeThreads();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_trade_main, container, false);
		((TextView) view.findViewById(R.id.t_title_center)).setText(R.string.tm_trade_main_title);
		mTvTrader = (TextView) view.findViewById(R.id.tm_tv_main_trader);
		mTvMarket = (TextView) view.findViewById(R.id.tm_tv_main_market);
		mLlModes = (LinearLayout) view.findViewById(R.id.tm_ll_main_modes);
		view.findViewById(R.id.tm_btn_main_change_pwd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TradePwdFragment pwdFragment = new TradePwdFragment();
				pwdFragment.setTradeMainFragment(TradeMainFragment.this);
				// Added at level 1 of the trade stack, above this screen. Logoff and login use
				// level 0 to reset the stack instead.
				TradeUtils.addFragmentShowOperty(pwdFragment, fragmentManager, 1);
			}
		});
		view.findViewById(R.id.tm_btn_main_logoff).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLogoffDialog();
			}
		});
		displayTrader();
		return view;
	}

	public TradeMangerExtVO getCurrentTrade() {
		return mCurrentTrade;
	}

	/**
	 * 交易员和交易模式的页签；选中的模式菜单显示在下方
	 */
	private void displayTrader() {
		// Also returns when called before onCreateView, when the text views do not exist yet.
		if (mCurrentTrade == null || mTvTrader == null) {
			return;
		}
		String name = mCurrentTrade.getLoginProtocolReturnTraderNm();
		// A missing display name becomes an empty string rather than the text "null".
		mTvTrader.setText(getString(R.string.tm_trade_main_trader, mCurrentTrade.getTradeVO().getTrade(), name == null ? "" : name));
		mTvMarket.setText(mCurrentTrade.getTradeVO().getMarketNm());
		mLlModes.removeAllViews();
		// The first mode that gets a tab is selected by default.
		String firstModeId = null;
		for (final TradeModeVO modeVO : mCurrentTrade.getModeList()) {
			// Modes without a menu get no tab.
			if (!hasModeMenu(modeVO.getTradeModeId())) {
				continue;
			}
			TextView tab = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.t_trade_main_mode_tab, mLlModes, false);
			tab.setText(modeVO.getTradeModeNm());
			tab.setTag(modeVO.getTradeModeId());
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showModeMenu(modeVO.getTradeModeId());
				}
			});
			mLlModes.addView(tab);
			if (firstModeId == null) {
				firstModeId = modeVO.getTradeModeId();
			}
		}
		// With no eligible mode, the menu area keeps whatever it showed before.
		if (firstModeId != null) {
			showModeMenu(firstModeId);
		}
	}

	/**
	 * Decides by mode id. Ids 6 and 4 always qualify; 10 only on M6; 12, 1, 8 and 3 only when not
	 * M6; any other id never. For example, mode 10 for a non-M6 trader returns false.
	 */
	private boolean hasModeMenu(String modeId) {
		boolean isM6 = mCurrentTrade.getTradeVO().isSupportM6();
		if ("6".equals(modeId) || "4".equals(modeId)) {
			return true;
		}
		if ("10".equals(modeId)) {
			return isM6;
		}
		return !isM6 && ("12".equals(modeId) || "1".equals(modeId) || "8".equals(modeId) || "3".equals(modeId));
	}

	/**
	 * 显示交易模式的菜单
	 */
	private void showModeMenu(String modeId) {
		// Marks the tab whose tag equals modeId as selected and clears the others.
		for (int i = 0; i < mLlModes.getChildCount(); i++) {
			mLlModes.getChildAt(i).setSelected(modeId.equals(mLlModes.getChildAt(i).getTag()));
		}
		boolean isM6 = mCurrentTrade.getTradeVO().isSupportM6();
		Fragment menu;
		// Only ids accepted by hasModeMenu arrive from the tabs, so ids 1 and 8 reach the final
		// else and get IssueFragment.
		if ("10".equals(modeId)) {
			menu = new SaleM6MenuFragment();
		} else if ("6".equals(modeId)) {
			if (isM6) {
				menu = new BankInterfaceM6Fragment();
				Bundle args = new Bundle();
				// The flag is true only when the trader type is "1".
				args.putBoolean(BankInterfaceM6Fragment.IS_SHOW, "1".equals(mCurrentTrade.getTraderType()));
				menu.setArguments(args);
			} else {
				menu = new BankInterfaceFragment();
			}
			((TradeModeBaseFragment) menu).m6BankStyle(mCurrentTrade.getM6BankStyle());
		} else if ("4".equals(modeId)) {
			menu = isM6 ? new TimeBargainM6Fragment() : new TimeBargainFragment();
		} else if ("12".equals(modeId)) {
			menu = new DirectSellM3Fragment();
			((TradeModeBaseFragment) menu).pendingOrderDirectSell(mCurrentTrade.getDirectSellStyle());
		} else if ("3".equals(modeId)) {
			menu = new QuoteFragment();
		} else {
			menu = new IssueFragment();
		}
		if (menu instanceof TradeModeBaseFragment) {
			((TradeModeBaseFragment) menu).setTradeMain(this);
		}
		// Each call replaces the previous menu, and the commit is allowed to lose state.
		childFragmentManager.beginTransaction().replace(R.id.tm_fl_mode_menu, menu).commitAllowingStateLoss();
	}

	/**
	 * 使用交易模式前检查交易员（check_user），必要时先取该模式的服务器地址；失败返回 null 并提示。
	 * 会访问网络，须在工作线程调用。
	 */
	public TradeModeVO queryMemoryDataTradeMode(TradeModeVO modeVO) {
		// CheckUser sends the request. This callback shows a re-login prompt for a trader judged
		// invalid, or a plain message for any other failure, and returns null in both cases.
		return new CheckUser(new ICheckUser() {
			@Override
			public TradeModeVO checkUserFail(CheckUserRepVO checkUserRepVO, TradeMangerExtVO tradeMangerExtVO, TradeModeVO tradeModeVO) {
				if (TradeLoginUtil.isTraderUserInvalid(checkUserRepVO.getResult().getRetcode(), tradeModeVO.getTradeModeId(),
						tradeMangerExtVO.getTradeVO().isSupportM6())) {
					// The return code is narrowed from long to int for the dialog.
					TradeManagementInterface.getInstance().displayReLoginDialog((int) checkUserRepVO.getResult().getRetcode(),
							checkUserRepVO.getResult().getRetMessage());
				} else {
					showMessage(checkUserRepVO.getResult().getRetMessage());
				}
				return null;
			}

			@Override
			public void getTradeUrlFail(String failMsg) {
				showMessage(failMsg);
			}
		}).checkUser(modeVO, mCurrentTrade);
	}

	private void showMessage(final String message) {
		// Posted to the main thread because it is reached from worker threads. The Activity check
		// skips the dialog if the fragment was detached in the meantime.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					DialogTool.createConfirmDialog(getActivity(), getString(R.string.t_confirmDialogTitle), message,
							getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
				}
			}
		});
	}

	/**
	 * 退出登录的确认框显示时，检查线程不再弹出重新登录框
	 */
	public boolean isDisplayPopupWindow() {
		// True only while the logoff confirmation is on screen.
		return mLogoffDialog != null && mLogoffDialog.isShowing();
	}

	private void showLogoffDialog() {
		mLogoffDialog = DialogTool.createConfirmDialog(getActivity(), getString(R.string.t_confirmDialogTitle),
				getString(R.string.tm_trade_logoff_confirm, mCurrentTrade.getTradeVO().getTrade()),
				getString(R.string.t_confirmDialogPositiveBtnName), getString(R.string.t_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						logoff();
					}
				}, null, -1);
		mLogoffDialog.show();
	}

	/**
	 * 退出登录（user_logoff），回到登录界面
	 */
	private void logoff() {
		// Captured before the thread starts, so the posted task uses the values from the moment of
		// logoff.
		final String tradeTag = mCurrentTrade.getTradeVO().getTradeUniqueTag();
		final FragmentManager fm = fragmentManager;
		mProgressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
		new Thread() {
			@Override
			public void run() {
				// A failed logoff request is only logged. Local state is cleared and the login
				// frame is shown either way.
				try {
					TradeLoginUtil.tradeExit(tradeTag);
				} catch (Exception e) {
					GnntLog.e(tag, "退出登录失败" + e);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mProgressDialog.dismiss();
						// The map entry and the current tag are removed on the main thread, after
						// the request has finished.
						MemoryData.getInstance().getLoginTradesMap().remove(tradeTag);
						MemoryData.getInstance().setCurrentTradeTag(null);
						// The level 0 reset replaces this screen with a new login frame in the
						// same manager.
						FragmentsManager.getInstance().backPressFragmentsManagerStack(fm, 0);
						TradeUtils.addFragmentShowOperty(new TradeLoginFrameFragment(), fm, 0);
					}
				});
			}
		}.start();
	}

	/**
	 * 解除全部绑定（忘记保护密码时也是如此）：确认后删除本地绑定的交易员和内存中的保护密码
	 */
	public void umwrapAll(String tradeTag, String title) {
		DialogTool.createConfirmDialog(getActivity(), getString(R.string.t_confirmDialogTitle), title,
				getString(R.string.t_confirmDialogPositiveBtnName), getString(R.string.t_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletes every stored binding, then drops the in-memory protect password.
						// The screen itself stays as it is.
						TradeUtils.tradesDeleteSharedPreferences(getActivity(),
								TradeUtils.tradesQuerySharedPreferences(getActivity(), "trade_bind_local"), "trade_bind_local");
						MemoryData.getInstance().setProtectPwd(null);
					}
				}, null, -1).show();
	}

	/**
	 * 交易页签重新显示时刷新交易员和模式
	 */
	public void assetValuation() {
		displayTrader();
	}

	/**
	 * 切换到已登录的交易员并刷新
	 */
	public void updateDisplayModeAndAsset(String tradeTag) {
		// Unknown tags are ignored, and the current trader stays unchanged.
		TradeMangerExtVO trade = MemoryData.getInstance().getLoginTradesMap().get(tradeTag);
		if (trade != null) {
			mCurrentTrade = trade;
			MemoryData.getInstance().setCurrentTradeTag(tradeTag);
			displayTrader();
		}
	}

	/**
	 * 检查交易员的登录模式后刷新（工作线程调用）
	 */
	public void loadTradeMode(TradeMangerExtVO tradeMangerExtVO) {
		// Checks only the first mode flagged isStartLogin. The check reports its own failures, so
		// its return value is not needed here.
		for (TradeModeVO modeVO : tradeMangerExtVO.getModeList()) {
			if (modeVO.isStartLogin()) {
				queryMemoryDataTradeMode(modeVO);
				break;
			}
		}
		// Redraws the tabs on the main thread afterwards, whatever the check returned.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				displayTrader();
			}
		});
	}

	/**
	 * 销售（模式10，M6）的菜单：E_M6SaleFunctionKey 的各功能，经 SaleHarmonize 初始化后进入销售模块
	 */
	public static class SaleM6MenuFragment extends TradeModeBaseFragment implements View.OnClickListener {
		private ProgressDialog progressDialog;
		/**
		 * Obtained from TradeModeManagerM6 each time the view is built, and used to create every
		 * sale screen.
		 */
		private I_M6SaleTrade mSaleManager;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.t_m6_sale_menu, container, false);
			LinearLayout llKeys = (LinearLayout) view.findViewById(R.id.tm_ll_sale_keys);
			String[] names = getResources().getStringArray(R.array.tm_m6_sale_function_names);
			for (E_M6SaleFunctionKey key : E_M6SaleFunctionKey.values()) {
				TextView item = (TextView) inflater.inflate(R.layout.t_m6_sale_menu_item, llKeys, false);
				// The names array is indexed by key minus 1, so each key must be at least 1 and
				// fit within the array.
				item.setText(names[key.getKey() - 1]);
				item.setTag(key);
				item.setOnClickListener(this);
				llKeys.addView(item);
			}
			mSaleManager = new TradeModeManagerM6().saleManager();
			return view;
		}

		@Override
		public void onClick(View v) {
			final E_M6SaleFunctionKey key = (E_M6SaleFunctionKey) v.getTag();
			// Falls back to the parent fragment when setTradeMain was not called.
			if (mTradeMainFragment == null && getParentFragment() instanceof TradeMainFragment) {
				mTradeMainFragment = (TradeMainFragment) getParentFragment();
			}
			final TradeMangerExtVO trade = mTradeMainFragment.getCurrentTrade();
			// Finds mode 10 in the trader's list and stores it in the inherited ModeVO field.
			for (TradeModeVO tradeModeVO : trade.getModeList()) {
				if (tradeModeVO.getTradeModeId().equals("10")) {
					ModeVO = tradeModeVO;
					break;
				}
			}
			// Stops when ModeVO is still null, since there is no sale mode to check.
			if (ModeVO == null) {
				return;
			}
			progressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
			// Cancelable, so the user can close it while the check runs. The thread carries on
			// regardless.
			progressDialog.setCancelable(true);
			new Thread() {
				public void run() {
					// The network check runs off the main thread. Null means it failed and its
					// message has already been shown.
					TradeModeVO tradeModeVO = mTradeMainFragment.queryMemoryDataTradeMode(ModeVO);
					progressDialog.dismiss();
					if (tradeModeVO == null) {
						return;
					}
					// The interfaces are set up for this trader only after a successful check.
					TradeUtils.initTradeModeInterface(trade);
					final Fragment fragment = saleFragment(key);
					// A null getActivity means the fragment is gone, so nothing is opened.
					if (fragment != null && getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Opened at level 1 of the shared trade stack, above the main
								// screen.
								TradeUtils.addFragmentShowOperty(fragment, MemoryData.getInstance().getTradeFragmentManager(), 1);
							}
						});
					}
				}
			}.start();
		}

		private Fragment saleFragment(E_M6SaleFunctionKey key) {
			// Maps each group of keys to the sale manager method that builds it. Keys not listed
			// go to the main trade view.
			switch (key) {
			case Business_Trust:
			case Business_DirectSell:
			case Business_RatioPlacement:
			case Business_SpecPlacement:
				return mSaleManager.gotoBusinessViewByFunctionKey(key);
			case DeliveryBusiness_DeliveryApply:
			case DeliveryBusiness_DeliveryRecord:
			case DeliveryBusiness_TransferApply:
			case DeliveryBusiness_TransferRecord:
			case DeliveryBusiness_OutBill:
				return mSaleManager.gotoDeliveryBusinessViewByFunctionKey(key);
			case Bill_Manager:
				return mSaleManager.gotoBillManagerViewByFunctionKey(key);
			default:
				return mSaleManager.gotoMainTradeViewByFunctionKey(key);
			}
		}

		@Override
		public void setTradeMain(TradeMainFragment tradeMainFragment) {
			mTradeMainFragment = tradeMainFragment;
		}
	}
}
