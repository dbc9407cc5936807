/*
 * Builds the order panel of the trade tab and drives the m6 sale trade manager from it.
 * onCreateView wires the buttons, fills a TraderVO from the host activity's intent extras plus
 * three service URLs, and initialises SaleM6Manager. It then starts a worker thread that fetches
 * the sale style and adjusts which buttons show. Until that thread sets mIsInitFinish, the shared
 * click listener ignores clicks. After that, each button asks the manager for a screen and stacks
 * it over the panel in sub_container with a back stack entry.
 */
package gnnt.MEBS.Sale.m6.test.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.test.TestConfig;
import gnnt.MEBS.Sale.m6.SaleM6Manager;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6SaleFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * 主界面fragment
 *
 */
public class OrderTradeFragment extends Fragment {
	public static final String TAG = "OrderTradeFragment";
	/**
	 * Created and initialised in onCreateView, then used by the worker thread and the click
	 * listener.
	 */
	private SaleM6Manager mSaleM6Manager;
	private boolean mIsSupportBuy; // 是否支持买入
	/**
	 * Set on the worker thread once the sale style reply has been read; the click listener checks
	 * it before it uses mSaleM6Manager.
	 */
	private boolean mIsInitFinish; // 交易系统是否初始化完成
	private Button mBtnBuy;
	private Button mBtnSell;
	private Button mBtnOrderCancel;
	private Button mBtnHolding;
	private Button mBtnOrderQuery;
	private Button mBtnAllCommodity;
	private Button mBtnSelectedCommodity;
	private Button mBtnTrust;
	private Button mBtnDirectSell;
	private Button mBtnRatioAssign;
	private Button mBtnSpecAssign;
	private Button mBtnStoreWeb; // 仓库提货
	private Button mBtnDeliveryWeb; // 仓单管理
	private Button mBtnDeliveryApply; // 交收
	private Button mBtnDeliveryRecord; // 交收记录
	private Button mBtnTransferApply; // 转让
	private Button mBtnTransferRecord; // 转让记录
	private Button mBtnLogout; // 退出登录

	// 交易服务地址
	private final String TRADE_URL = TestConfig.tradeServer() + "/sale-frontend-trade/mobileHttpServlet";
	/**
	 * These addresses are computed once per fragment instance, at construction, from
	 * TestConfig.tradeServer(); the trade address also serves the sale style query.
	 */
	private final String SUBSCRIBE_URL = TestConfig.tradeServer() + "/sale-frontend-subscribe/mobileHttpServlet";
	private final String DELIVERY_URL = TestConfig.tradeServer() + "/sale-frontend-delivery/mobileHttpServlet";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sm6_fragment_order_trade, container, false);
		mBtnBuy = (Button) view.findViewById(R.id.btn_buy);
		mBtnSell = (Button) view.findViewById(R.id.btn_sell);
		mBtnOrderCancel = (Button) view.findViewById(R.id.btn_order_cancel);
		mBtnHolding = (Button) view.findViewById(R.id.btn_holding);
		mBtnOrderQuery = (Button) view.findViewById(R.id.btn_order_query);
		mBtnAllCommodity = (Button) view.findViewById(R.id.btn_all_commodity);
		mBtnSelectedCommodity = (Button) view.findViewById(R.id.btn_selected_commodity);
		mBtnTrust = (Button) view.findViewById(R.id.btn_trust);
		mBtnDirectSell = (Button) view.findViewById(R.id.btn_direct_sell);
		mBtnRatioAssign = (Button) view.findViewById(R.id.btn_ratio_assign);
		mBtnSpecAssign = (Button) view.findViewById(R.id.btn_spec_assign);
		mBtnStoreWeb = (Button) view.findViewById(R.id.btn_store_web);
		mBtnDeliveryWeb = (Button) view.findViewById(R.id.btn_delivery_web);
		mBtnDeliveryApply = (Button) view.findViewById(R.id.btn_delivery_apply);
		mBtnDeliveryRecord = (Button) view.findViewById(R.id.btn_delivery_record);
		mBtnTransferApply = (Button) view.findViewById(R.id.btn_transfer_apply);
		mBtnTransferRecord = (Button) view.findViewById(R.id.btn_transfer_record);
		mBtnLogout = (Button) view.findViewById(R.id.btn_logout);

		// Every button except logout shares one listener. Logout gets its own, so it works even
		// before initialisation finishes, while shared clicks are still ignored.
		mBtnBuy.setOnClickListener(btnOnClickListener);
		mBtnSell.setOnClickListener(btnOnClickListener);
		mBtnOrderCancel.setOnClickListener(btnOnClickListener);
		mBtnHolding.setOnClickListener(btnOnClickListener);
		mBtnOrderQuery.setOnClickListener(btnOnClickListener);
		mBtnAllCommodity.setOnClickListener(btnOnClickListener);
		mBtnSelectedCommodity.setOnClickListener(btnOnClickListener);
		mBtnTrust.setOnClickListener(btnOnClickListener);
		mBtnDirectSell.setOnClickListener(btnOnClickListener);
		mBtnRatioAssign.setOnClickListener(btnOnClickListener);
		mBtnSpecAssign.setOnClickListener(btnOnClickListener);
		mBtnStoreWeb.setOnClickListener(btnOnClickListener);
		mBtnDeliveryWeb.setOnClickListener(btnOnClickListener);
		mBtnDeliveryApply.setOnClickListener(btnOnClickListener);
		mBtnDeliveryRecord.setOnClickListener(btnOnClickListener);
		mBtnTransferApply.setOnClickListener(btnOnClickListener);
		mBtnTransferRecord.setOnClickListener(btnOnClickListener);
		mBtnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) // 退出
			{
				Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
				// In the flow here the host is TestMainActivity, so finishing it leads to its
				// onDestroy, which exits the m6 session in MemoryData.
				getActivity().finish();
			}

		});

		// 初始化m6交易
		Intent intent = getActivity().getIntent();
		// Trader data comes from the extras of the intent that started the host activity. An
		// absent string extra gives null and an absent SESSIONID gives 0. The trader id doubles as
		// the display id.
		TraderVO traderVO = new TraderVO();
		traderVO.setMarketId(intent.getStringExtra("MARKETID"));
		traderVO.setMarketName(intent.getStringExtra("MARKETNAME"));
		traderVO.setTraderId(intent.getStringExtra("TRADERID"));
		traderVO.setSessionID(intent.getLongExtra("SESSIONID", 0));
		traderVO.setTraderIDForDisplay(intent.getStringExtra("TRADERID"));
		traderVO.setTraderNameForDisplay("无");
		IssueURLVO issueURLVO = new IssueURLVO();
		// 本示例直接写入地址
		issueURLVO.setTradeURL(TRADE_URL);
		issueURLVO.setSubscribeURL(SUBSCRIBE_URL);
		issueURLVO.setDeliveryURL(DELIVERY_URL);

		mSaleM6Manager = new SaleM6Manager(); // 交易系统m6交易管理者
		// init runs before the worker thread starts, so the manager already holds the trader and
		// the addresses when getSaleStyle is called.
		mSaleM6Manager.init(traderVO, issueURLVO, null); // 交易系统m6交易初始化

		// 同步请求，获取一些额外的信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This is a blocking call, so it runs off the UI thread; the panel keeps its
				// layout defaults until the reply arrives.
				SaleStyleVO saleStyleVO = mSaleM6Manager.getSaleStyle(TRADE_URL);
				mIsSupportBuy = saleStyleVO.isSupportBuyPendingOrder(); // 是否支持买入
				final boolean isSupportStore = saleStyleVO.isSupportStorePickUpGoods(); // 是否支持仓库提货
				final boolean isBillManagementWeb = saleStyleVO.isBillManagementWeb(); // 是否直接进入仓单管理网页
				// Set before the activity check below, so clicks are enabled even when the
				// visibility update is skipped.
				mIsInitFinish = true;

				// getActivity() is null once the fragment has detached, so the UI update is skipped
				// if the user leaves before the reply arrives.
				final Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				// View changes must happen on the main thread, so the flags are applied through
				// runOnUiThread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Each flag moves buttons only one way: nothing here shows buy again or
						// hides the store button, so when a flag does not apply, the layout's
						// initial visibility stands. With bill management on the web, the four
						// delivery and transfer buttons give way to the single web entry.
						if (!mIsSupportBuy) { // 不支持买入则不显示买入按钮
							mBtnBuy.setVisibility(View.GONE);
						}
						if (isSupportStore) { // 支持仓库提货则显示
							mBtnStoreWeb.setVisibility(View.VISIBLE);
						}
						if (isBillManagementWeb) { // 进入仓单管理网页
							mBtnDeliveryApply.setVisibility(View.GONE);
							mBtnDeliveryRecord.setVisibility(View.GONE);
							mBtnTransferApply.setVisibility(View.GONE);
							mBtnTransferRecord.setVisibility(View.GONE);
							mBtnDeliveryWeb.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}).start();
		return view;
	}

	// 按钮监听事件
	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Clicks that come before the sale style reply are dropped, not queued; the user must
			// tap again.
			if (!mIsInitFinish) { // 交易系统未初始化完成
				return;
			}
			// This fragment is a child of ManagerFragment, so getFragmentManager returns the
			// parent's child manager. The new screen lands in the same sub_container, and its back
			// stack entry is what ManagerFragment.onBackPressed pops.
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			// Each of the 17 buttons wired to this listener has a branch below. The calls fall
			// into three families of function keys (main trade, business and delivery business)
			// plus two web pages, and each returns the fragment to show.
			Fragment f = null;
			int id = view.getId();
			if (id == R.id.btn_buy) { // 买入
				f = mSaleM6Manager.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.Trade_Buy);
			} else if (id == R.id.btn_sell) { // 卖出
				f = mSaleM6Manager.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.Trade_Sell);
			} else if (id == R.id.btn_order_cancel) { // 当日可撤单
				f = mSaleM6Manager.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.Trade_WithDrawOrder);
			} else if (id == R.id.btn_holding) { // 持仓查询
				f = mSaleM6Manager.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.Trade_Inventory);
			} else if (id == R.id.btn_order_query) { // 委托查询
				f = mSaleM6Manager.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.Trade_Query);
			} else if (id == R.id.btn_all_commodity) { // 全行情
				f = mSaleM6Manager.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.PickBill_AllCommodity);
			} else if (id == R.id.btn_selected_commodity) { // 自选商品
				f = mSaleM6Manager.gotoMainTradeViewByFunctionKey(E_M6SaleFunctionKey.PickBill_SelectedCommodity);
			} else if (id == R.id.btn_trust) { // 寄售
				f = mSaleM6Manager.gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey.Business_Trust);
			} else if (id == R.id.btn_direct_sell) { //出售
				f = mSaleM6Manager.gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey.Business_DirectSell);
			} else if (id == R.id.btn_ratio_assign) { // 比例配货
				f = mSaleM6Manager.gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey.Business_RatioPlacement);
			} else if (id == R.id.btn_spec_assign) { // 指定配货
				f = mSaleM6Manager.gotoBusinessViewByFunctionKey(E_M6SaleFunctionKey.Business_SpecPlacement);
			} else if (id == R.id.btn_delivery_apply) { // 交收申请
				f = mSaleM6Manager.gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey.DeliveryBusiness_DeliveryApply);
			} else if (id == R.id.btn_delivery_record) { // 交收记录
				f = mSaleM6Manager.gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey.DeliveryBusiness_DeliveryRecord);
			} else if (id == R.id.btn_transfer_apply) { // 转让申请
				f = mSaleM6Manager.gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey.DeliveryBusiness_TransferApply);
			} else if (id == R.id.btn_transfer_record) { // 转让记录
				f = mSaleM6Manager.gotoDeliveryBusinessViewByFunctionKey(E_M6SaleFunctionKey.DeliveryBusiness_TransferRecord);
			} else if (id == R.id.btn_store_web) { // 仓库提货
				f = mSaleM6Manager.gotoStorePickUpGoodsWeb();
			} else if (id == R.id.btn_delivery_web) { // 仓单管理
				f = mSaleM6Manager.gotoBillManagementWeb();
			}
			// add keeps the panel underneath instead of replacing it, so its buttons and fetched
			// flags survive. For example, tap sell and then press back: the sell screen is removed
			// and the same panel shows again. Every entry uses TAG as its name.
			transaction.add(R.id.sub_container, f);
			transaction.addToBackStack(TAG);
			transaction.commit();
		}
	};
}
