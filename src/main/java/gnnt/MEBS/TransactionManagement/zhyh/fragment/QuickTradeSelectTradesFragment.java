/*
 * Lets the user open a quick-trade screen for the market quote held by TradeManagementInterface,
 * choosing which trading account to use. With no oneTrader argument it lists the accounts of the
 * marketId argument: those logged in (kept in the MemoryData login map) plus stored bound accounts
 * not yet logged in. With a oneTrader argument it acts on that single account at once. An account
 * already in the login map goes straight to getQuickTradeView, while any other has its stored
 * password decrypted and runs through LoginFlow, whose success callback adds it to the map and
 * then calls getQuickTradeView. That method works on a background thread: it picks the account's
 * entry for the mode selected in MemoryData, fills a mode-specific trade VO and posts to the main
 * thread the swap of this screen in t_container for the fragment returned by the mode's harmonize
 * class.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.IssueTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.QuoteTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.SaleStyleVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TiaoQiTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.HQTradeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.HqTradeLoginAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.HqDialogReLoginOnclickListener;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IHqDialogLogin;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.TransactionManagement.zhyh.login.LoginFlow;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.DirectSellHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.IssueHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.QuoteHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.ReactHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.SaleHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TiaoQiHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TimerBargainHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.HQTradersComparator;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class QuickTradeSelectTradesFragment extends BaseFragment implements IHqDialogLogin,I_Fragment {
	private ListView mLvQuickTrade;
	private ProgressDialog mProgressDialog;
	/**
	 * Accounts shown in the list, in the same order as the adapter's rows, so a clicked position
	 * indexes it directly. onCreate fills it with a Vector, and loginTradesCount replaces it with
	 * a new ArrayList each time it runs.
	 */
	private List<TradeMangerVO> mTradeLoginList;
	private HqTradeLoginAdapter mTradeLoginAdapter;
	/**
	 * Key read from MemoryData just before each stored password is decrypted, as the second
	 * argument of DES.decode; it is fetched again on every use rather than kept from the first
	 * read.
	 */
	private String protectedPwd;
	private final String tag =QuickTradeSelectTradesFragment.class.getName();
	/**
	 * Argument key for the unique tag of a single account; when a value is present the list is
	 * skipped and that account is opened or logged in at once.
	 */
	public static final String oneTrader ="oneTrader";
	/**
	 * Argument key for the market whose accounts initTrades lists; loginTradesCount keeps only
	 * accounts whose market id equals its value.
	 */
	public static final String marketId ="marketId";
	private TextView t_quick_login_title;
	/**
	 * Created in onCreate, which runs on the main thread, so each Runnable posted to it from the
	 * login callbacks or the getQuickTradeView worker runs on the UI thread, where dialogs and
	 * fragment transactions can be made.
	 */
	private Handler handler;
	/**
	 * Last fragment opened by getQuickTradeView that implements I_Fragment; setTradePrice forwards
	 * to it and does nothing while it is null. A fragment of another type leaves the previous
	 * value in place.
	 */
	private I_Fragment iFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list must exist before onCreateView, because the adapter is built on this same
		// object there.
		this.mTradeLoginList = new Vector<TradeMangerVO>();
		handler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_quick_trade_select, container,false);
		mLvQuickTrade = (ListView) view.findViewById(R.id.t_quick_trade_lv);
		t_quick_login_title = (TextView) view.findViewById(R.id.t_quick_login_title);

		// The adapter receives the list object itself, so filling that object and calling
		// notifyDataSetChanged is how rows reach the screen.
		mTradeLoginAdapter = new HqTradeLoginAdapter(getActivity(), this.mTradeLoginList);
		mLvQuickTrade.setAdapter(this.mTradeLoginAdapter);

		// getArguments is read outside the try block, so this fragment must be given an arguments
		// Bundle; a null Bundle throws here. A null oneTrader value selects list mode.
		String strOneTrader=getArguments().getString(oneTrader);
		/**
		 * strOneTrader==null：加载已登录账号和已绑定账号列表供选择
		 * strOneTrader!=null：加载单个账号信息，并尝试登录
		 */
		if(strOneTrader==null){
			// The title is made visible only in list mode; the single-account path leaves its
			// visibility untouched.
			t_quick_login_title.setVisibility(View.VISIBLE);
			initTrades();
		}else{
			try {
				// The login map is keyed by each account's unique tag, the same key
				// traderFlowComplete stores under, so a hit means the account already has a
				// session.
				TradeMangerExtVO tempTrade =MemoryData.getInstance().getLoginTradesMap().get(strOneTrader);
				if(tempTrade!=null){
					// No login runs on this path, so mProgressDialog can still be null when
					// getQuickTradeView's posted code reaches it; each dismiss there is
					// null-checked for that case.
					getQuickTradeView(tempTrade);
				}else{
					//账号自动登录处理
					protectedPwd=MemoryData.getInstance().getProtectPwd();
					// Reads the account's stored record from the trade_bind_local preferences by
					// unique tag; if that yields null, the getTradePwd call below throws and the
					// catch logs it.
					TradeMangerVO tradeMangerVo=TradeUtils.tradesQuerySharedPreferences(getActivity(), strOneTrader, "trade_bind_local");
					//解密密码
					String pwd = DES.decode(tradeMangerVo.getTradePwd(), protectedPwd);
					// The decrypted text is split on commas and the second field is kept as the
					// password, so "x,secret" yields "secret". A result with no comma throws
					// ArrayIndexOutOfBoundsException and a null result throws
					// NullPointerException; both end in the catch below with nothing shown to the
					// user.
					pwd=pwd.split(",")[1];
					// The plain password replaces the encrypted one on this record only, which is
					// the object handed to login.
					tradeMangerVo.setTradePwd(pwd);

					login(tradeMangerVo);

				}
			} catch (Exception e) {
				// Failures on either path are only printed and logged; the screen stays as it is
				// and no dialog is shown.
				e.printStackTrace();
				GnntLog.e(tag,e.getMessage());
			}
		}
		// Each row repeats the single-account logic for the tag of the clicked entry: open
		// directly when logged in, otherwise decrypt the stored password and log in.
		mLvQuickTrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				try {
					// position indexes mTradeLoginList, which must hold the same entries in the
					// same order as the adapter's rows.
					TradeMangerExtVO tempTrade =MemoryData.getInstance().getLoginTradesMap().get(mTradeLoginList.get(position).getTradeUniqueTag());
					if(tempTrade!=null){
						getQuickTradeView(tempTrade);
					}else{
						//账号自动登录处理
						protectedPwd=MemoryData.getInstance().getProtectPwd();
						TradeMangerVO tradeMangerVo=TradeUtils.tradesQuerySharedPreferences(getActivity(), mTradeLoginList.get(position).getTradeUniqueTag(), "trade_bind_local");
						//解密密码
						String pwd = DES.decode(tradeMangerVo.getTradePwd(), protectedPwd);
						// A null decrypt result ends the click quietly, before the split that
						// would otherwise throw.
						if(pwd==null){
							return;
						}
						pwd=pwd.split(",")[1];
						// The plain password is written onto the list entry rather than onto the
						// freshly read record, and that entry is what login receives; it keeps the
						// password afterwards.
						mTradeLoginList.get(position).setTradePwd(pwd);
						login(mTradeLoginList.get(position));
					}
				} catch (Exception e) {
					e.printStackTrace();
					GnntLog.e(tag,e.getMessage());
				}
			}
		});

		return view;
	}

	/**
	 * 执行登录流程
	 * @param tradeMangerVO
	 */
	public void login(TradeMangerVO tradeMangerVO){
		// Starts a login for the given account. It returns without doing anything when the
		// fragment is no longer attached, since both the dialog and LoginFlow take the activity.
		if(getActivity()==null){
			return ;
		}
		// The dialog is kept in a field so the LoginFlow, the failure callback and the runnables
		// posted by getQuickTradeView can close it; each new login replaces the reference.
		this.mProgressDialog = ProgressDialog.show(getActivity(), null,"通讯中，请稍后..");
		// LoginFlow receives the account, the dialog and a callback object: traderFlowComplete on
		// success and traderFlowFail on failure.
		LoginFlow loginFlow = new LoginFlow(getActivity(), tradeMangerVO, this.mProgressDialog,
				new ITradeFlow() {

					@Override
					public void traderFlowComplete(TradeMangerExtVO currentTrade) {
						// Registering the session under the unique tag lets later clicks, the
						// oneTrader path and the de-duplication in loginTradesCount treat this
						// account as logged in. It must come before getQuickTradeView, because
						// displayDialog may look the trade up in the map again.
						MemoryData.getInstance().getLoginTradesMap().put(currentTrade.getTradeVO().getTradeUniqueTag(), currentTrade);
						getQuickTradeView(currentTrade);
					}

					@Override
					public String traderFlowFail(String tag, Integer retCode,
												 final String message, String username) {

						// The progress dialog is dismissed directly in the callback, while the
						// error dialog is posted to the handler so it is built on the UI thread.
						QuickTradeSelectTradesFragment.this.mProgressDialog.dismiss();

						// 登录失败处理
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Skips building a dialog when the activity is already destroyed.
								if (TradeUtils.isActivityDestory(getActivity())){
									return;
								}
								DialogTool.createConfirmDialog(getActivity(),
										getActivity().getString(R.string.t_confirmDialogTitle), message,
										getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null,
										null, -1).show();
							}
						});

						// Returns null; this fragment hands no value back to the flow.
						return null;
					}
				});
		// Starts the flow; results come back only through the two callbacks above.
		loginFlow.loginFlowStartOpenThread();
	}
	/**
	 * 重新计算ListView的高度
	 * @param listView
	 */
	private int listViewSetHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Sizes the list to at most its first three rows and returns the height it set. With no
		// adapter it returns 0 and leaves the layout unchanged.
		if (listAdapter == null) {
			return 0;
		}

		int totalHeight = 0;
		// The i != 3 test limits the loop to indexes 0 to 2. With five rows 40 px tall only three
		// are measured and the total is 120; with two such rows it is 80, and with none it is 0.
		for (int i = 0; i < listAdapter.getCount()&& i != 3; i++) {// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Measuring with 0, 0 passes UNSPECIFIED specs, so each row reports its natural size
			// whatever the list's width.
			listItem.measure(0, 0);// 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The sum becomes a fixed height, so rows from the fourth on must be scrolled to, and an
		// empty adapter gives the list a height of 0.
		params.height= totalHeight;
		listView.setLayoutParams(params);

		return totalHeight;
	}
	/**
	 * Shows why an account could not enter mode modeId. An invalid user gets the re-login dialog
	 * wired to onclickListener, and a user without permission for the mode gets a confirm dialog
	 * that names the account. Otherwise the stored message is shown and then cleared. Does nothing
	 * when the fragment is detached.
	 */
	private void displayDialog(TradeMangerExtVO currentTrade, String modeId, HqDialogReLoginOnclickListener onclickListener) {
		if(getActivity()==null){
			return ;
		}
		// Tested first, so a user who is both invalid and lacking permission sees only the
		// re-login dialog.
		if (TradeLoginUtil.isTraderUserInvalid(currentTrade.getTradeVO().getRetCode(), modeId,currentTrade.getTradeVO().isSupportM6())) {
			DialogControl.hqQuickShowReLogin(getActivity(), onclickListener, onclickListener,
					currentTrade.getTradeVO().getTrade(), currentTrade.getTradeVO().getInvalidMessage());
		} else {
			if (!TradeUtils.tradeModePermission(modeId,
					currentTrade.getTradeVO().getRetCode(),currentTrade.getTradeVO().isSupportM6())) {
				// The account id goes on a line of its own above the stored invalid message.
				String invalidMessage = "账号"+currentTrade.getTradeVO().getTrade()+"\r\n"+currentTrade.getTradeVO().getInvalidMessage();
				DialogTool.createConfirmDialog(getActivity(),
						getActivity().getString(R.string.t_confirmDialogTitle), invalidMessage,
						getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
			} else {
				// Permission holds here, so only the stored message is shown, without the account
				// line.
				String invalidMessage = currentTrade.getTradeVO().getInvalidMessage();
				DialogTool.createConfirmDialog(getActivity(),
						getActivity().getString(R.string.t_confirmDialogTitle), invalidMessage,
						getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
				TradeMangerExtVO trade = MemoryData.getInstance().getLoginTradesMap()
						.get(currentTrade.getTradeVO().getTradeUniqueTag());
				// The return code and message are cleared on the entry held in the login map,
				// looked up again by unique tag; this needs the account to be in the map, which
				// traderFlowComplete and the earlier map lookups arrange.
				trade.getTradeVO().clearRetCodeMessage();
			}
		}

	}
	/**
	 * Opens the quick-trade fragment for currentTrade in the mode selected in MemoryData. All work
	 * runs on a new thread, so harmonize calls such as getSaleStyle and getPendingOrderStyle run
	 * off the UI thread, and each UI change is posted to handler. Every mode branch has the same
	 * shape: checkUser picks between displayDialog and building a trade VO from the current quote,
	 * then the posted code creates the fragment and places it in t_container.
	 */
	public void getQuickTradeView(final TradeMangerExtVO currentTrade){




		// 商品ID及行情交易对象已经准备好，直接进入某个交易模式
        new Thread(){
            @Override
            public void run() {
                try {
                    // Stays null unless the account's mode list contains the selected mode id.
                    TradeModeVO modeVO  = null;
                    // Nothing happens unless the account offers the currently selected mode. If no
                    // mode matches, the progress dialog is dismissed and the thread ends.
                    for (TradeModeVO tradeMode : currentTrade.getModeList()) {
                        // The match uses the selected id as stored, so an id of "8" must appear in
                        // the account's own mode list even though it is handled as "1" below.
                        if(tradeMode.getTradeModeId().equals(MemoryData.getInstance().getQFTradeMode())){
                            modeVO = tradeMode;
                            break;
                        }
                    }
                    if(modeVO==null){
                        postDismissProgress();
                        return;
                    }
                    // Built with this fragment as its IHqDialogLogin; dialogLogin below forwards
                    // what it receives to login.
                    final HqDialogReLoginOnclickListener onclickListener = new HqDialogReLoginOnclickListener(getActivity(), currentTrade.getTradeVO(),QuickTradeSelectTradesFragment.this);
                    // Read again rather than taken from modeVO; the branches below test this
                    // string, not the matched mode object.
                    String modeId = MemoryData.getInstance().getQFTradeMode();
                    //处理直供兼容模式
                    if(modeId.equals("8")){
                        // From here on id "8" takes the "1" branch, including checkUser with the
                        // modeVO matched for "8" and trade init data requested for "1".
                        modeId = "1";
                    }

                    // At most one branch runs; an id not tested below leaves the thread with no
                    // further action.
                    if ("10".equals(modeId)) {
                        // checkUser gets the matched mode and the account; false sends the user to
                        // displayDialog with this mode id, and true continues to open the trade
                        // screen.
                        boolean isLoadData = TradeUtils.checkUser(modeVO, currentTrade);
                        if (!isLoadData) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
                                    // Runs after the dismiss, on the UI thread, with the same id
                                    // this branch tested.
                                    displayDialog(currentTrade, "10", onclickListener);
                                }
                            });

                        } else {
                            // The sale style is fetched from the mode's URL only on the first
                            // quick trade and then cached on currentTrade, so later quick trades
                            // with the same account skip the request.
                            SaleStyleVO saleStyleVO = currentTrade.getSaleStyleVO();
                            if (saleStyleVO == null) {
                                SaleHarmonize saleHarmonize = new SaleHarmonize(currentTrade.getTradeVO().isSupportM6());
                                saleStyleVO = saleHarmonize.getSaleStyle(modeVO.getUrl());
                                currentTrade.setSaleStyleVO(saleStyleVO);
                            }

                            // Passes when the style supports buy pending orders or the quote's
                            // direction is not 1. Direction 1 with support true opens the screen;
                            // direction 1 with support false shows the "不支持买入操作" dialog; direction
                            // 2 opens whatever the support flag says.
                            if (saleStyleVO.isSupportBuyPendingOrder()
                                    || TradeManagementInterface.getInstance().gethQTradeVO().getTradeVo().getBuyOrSell() != 1) {

                                // The init data supplies the market name, the URL and the
                                // framework interface used when the fragment is created.
                                final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "10");

                                // Market, direction, commodity and default price come from the
                                // quote held by TradeManagementInterface; the session and trader
                                // id come from the logged-in account.
                                final IssueTradeVO tradeVO = new IssueTradeVO();
                                HQTradeVO hqTradeVO = TradeManagementInterface.getInstance().gethQTradeVO();
                                tradeVO.setMarketId(hqTradeVO.getTradeVo().getMarketId());
                                tradeVO.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());

                                tradeVO.setBuyOrSell(hqTradeVO.getTradeVo().getBuyOrSell());
                                tradeVO.setCommodityId(hqTradeVO.getTradeVo().getCommodityId());
                                tradeVO.setHqMarketId(hqTradeVO.getTradeVo().getHqMarketId());
                                // getSessonId must be numeric text. Otherwise parseLong throws and
                                // the catch at the bottom logs it and dismisses the progress
                                // dialog.
                                tradeVO.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                                tradeVO.setTraderId(currentTrade.getTradeVO().getTrade());
                                tradeVO.setPrice(hqTradeVO.getTradeVo().getDefaultPrice());
                                // A Thread object serves only as a Runnable here: it is never
                                // started, and the handler calls its run method on the UI thread.
                                handler.post(new Thread(){
                                    @Override
                                    public void run() {
                                        if (TradeUtils.isActivityDestory(getActivity())){
                                            return;
                                        }
                                        if(mProgressDialog!=null){
                                            mProgressDialog.dismiss();
                                        }
                                        GnntLog.e(tag,"掉用直供接口----商品id="+tradeVO.getCommodityId());
                                        SaleHarmonize saleHarmonize = new SaleHarmonize(currentTrade.getTradeVO().isSupportM6());
                                        Fragment fragment = saleHarmonize.getQuickTradeViewByTradeVO(tradeVO, tradeModeInitDataVO.getUrl(),
                                                tradeModeInitDataVO.getFrameworkInterface());

                                        // Only an I_Fragment can receive later prices through
                                        // setTradePrice; any other result leaves iFragment at its
                                        // earlier value.
                                        if(fragment instanceof I_Fragment){
                                            iFragment = (I_Fragment) fragment;
                                        }


                                        // A null result from the harmonize call leaves this screen
                                        // in place, with the progress dialog already closed.
                                        if (fragment != null) {
                                            FragmentManager fragmentManager = getFragmentManager();
                                            //TODO 第一次跳转　保存在栈里　　返回时　弹出当前的FragMent
                                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                                            // popBackStack is queued on the fragment manager
                                            // rather than done at once, and it is queued before
                                            // the commit below, so the pop is carried out first.
                                            fragmentManager.popBackStack();
                                            // The new screen is added into t_container with its
                                            // simple class name as tag, without being put on the
                                            // back stack.
                                            transaction.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
                                            transaction.commit();
                                            //清除行情商品类型信息
                                            TradeUtils.clearMemberMarketInMemory();


                                        }
                                    }
                                });
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (TradeUtils.isActivityDestory(getActivity())){
                                            return;
                                        }
                                        if(mProgressDialog!=null){
                                            mProgressDialog.dismiss();
                                        }
                                        DialogTool.createConfirmDialog(getActivity(),
                                                getActivity().getString(R.string.t_confirmDialogTitle), "不支持买入操作",
                                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null,
                                                -1).show();
                                    }
                                });
                            }
                        }
                    }else
                    if ("1".equals(modeId)) {


                        // The same steps as the "10" branch without the sale-style check; modes
                        // "1" and "8" both arrive here, and IssueHarmonize builds the screen.
                        boolean isLoadData = TradeUtils.checkUser(modeVO, currentTrade);
                        if (!isLoadData) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
                                    displayDialog(currentTrade, "1", onclickListener);
                                }
                            });

                        } else {

                            // Init data is always requested with "1" here, even when the selected
                            // id was "8".
                            final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "1");

                            final IssueTradeVO tradeVO = new IssueTradeVO();
                            HQTradeVO hqTradeVO = TradeManagementInterface.getInstance().gethQTradeVO();
                            tradeVO.setMarketId(hqTradeVO.getTradeVo().getMarketId());
                            tradeVO.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());

                            tradeVO.setBuyOrSell(hqTradeVO.getTradeVo().getBuyOrSell());
                            tradeVO.setCommodityId(hqTradeVO.getTradeVo().getCommodityId());
                            tradeVO.setHqMarketId(hqTradeVO.getTradeVo().getHqMarketId());
                            tradeVO.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                            tradeVO.setTraderId(currentTrade.getTradeVO().getTrade());
                            tradeVO.setPrice(hqTradeVO.getTradeVo().getDefaultPrice());
                            handler.post(new Thread(){
                                @Override
                                public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
                                    GnntLog.e(tag,"掉用投资品接口----商品id="+tradeVO.getCommodityId());
                                    IssueHarmonize issueHarmonize = new IssueHarmonize(currentTrade.getTradeVO().isSupportM6());
                                    Fragment fragment = issueHarmonize.getQuickTradeViewByTradeVO(tradeVO, tradeModeInitDataVO.getUrl(),
                                            tradeModeInitDataVO.getFrameworkInterface());

                                    if(fragment instanceof I_Fragment){
                                        iFragment = (I_Fragment) fragment;
                                    }


                                    if (fragment != null) {
                                        FragmentManager fragmentManager = getFragmentManager();
                                        //TODO 第一次跳转　保存在栈里　　返回时　弹出当前的FragMent
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                        fragmentManager.popBackStack();//返回到第一层
                                        transaction.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
                                        transaction.commit();
                                        //清除行情商品类型信息
                                        TradeUtils.clearMemberMarketInMemory();

                                    }
                                }

                            });


                        }
                    }else
                    if ("11".equals(modeId)) {
                        // Builds a QuoteTradeVO with open-or-close value 1 and opens it through
                        // ReactHarmonize; otherwise the flow matches the "1" branch.
                        boolean isLoadData = TradeUtils.checkUser(modeVO, currentTrade);
                        if (!isLoadData) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
                                    displayDialog(currentTrade, "11", onclickListener);
                                }
                            });

                        } else {

                            final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "11");
                            HQTradeVO hqTradeVO = TradeManagementInterface.getInstance().gethQTradeVO();
                            final QuoteTradeVO tradeVO = new QuoteTradeVO();
                            tradeVO.setBuyOrSell(hqTradeVO.getTradeVo().getBuyOrSell());
                            tradeVO.setCommodityId(hqTradeVO.getTradeVo().getCommodityId());
                            tradeVO.setHqMarketId(hqTradeVO.getTradeVo().getHqMarketId());
                            tradeVO.setMarketId(hqTradeVO.getTradeVo().getMarketId());
                            tradeVO.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());
                            tradeVO.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                            tradeVO.setTraderId(currentTrade.getTradeVO().getTrade());
                            tradeVO.setOpenOrClose(1);
                            tradeVO.setPrice(hqTradeVO.getTradeVo().getDefaultPrice());
                            handler.post(new Thread(){
                                @Override
                                public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
                                    ReactHarmonize reactHarmonize = new ReactHarmonize(currentTrade.getTradeVO().isSupportM6());
                                    Fragment fragment = reactHarmonize.getQuickTradeViewByTradeVO(tradeVO, tradeModeInitDataVO.getUrl(),
                                            tradeModeInitDataVO.getFrameworkInterface());

                                    if(fragment instanceof I_Fragment){
                                        iFragment = (I_Fragment) fragment;
                                    }

                                    if (fragment != null) {
                                        FragmentManager fragmentManager = getFragmentManager();
                                        //TODO 第一次跳转　保存在栈里　　返回时　弹出当前的FragMent
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                        fragmentManager.popBackStack();//返回到第一层
                                        transaction.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
                                        transaction.commit();
                                        //清除行情商品类型信息
                                        TradeUtils.clearMemberMarketInMemory();

                                    }
                                }
                            });

                        }
                    } else
                    if ("3".equals(modeId)) {
                        // The same QuoteTradeVO setup as "11", but the screen comes from
                        // QuoteHarmonize.
                        boolean isLoadData = TradeUtils.checkUser(modeVO, currentTrade);
                        if (!isLoadData) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
                                    displayDialog(currentTrade, "3", onclickListener);
                                }
                            });

                        } else {

                            final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "3");
                            HQTradeVO hqTradeVO = TradeManagementInterface.getInstance().gethQTradeVO();
                            final QuoteTradeVO tradeVO = new QuoteTradeVO();
                            tradeVO.setBuyOrSell(hqTradeVO.getTradeVo().getBuyOrSell());
                            tradeVO.setCommodityId(hqTradeVO.getTradeVo().getCommodityId());
                            tradeVO.setHqMarketId(hqTradeVO.getTradeVo().getHqMarketId());
                            tradeVO.setMarketId(hqTradeVO.getTradeVo().getMarketId());
                            tradeVO.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());
                            tradeVO.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                            tradeVO.setTraderId(currentTrade.getTradeVO().getTrade());
                            tradeVO.setOpenOrClose(1);
                            tradeVO.setPrice(hqTradeVO.getTradeVo().getDefaultPrice());
                            handler.post(new Thread(){
                                @Override
                                public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
                                    // The local variable reactHarmonize holds a QuoteHarmonize;
                                    // this branch makes no ReactHarmonize.
                                    QuoteHarmonize reactHarmonize = new QuoteHarmonize(currentTrade.getTradeVO().isSupportM6());
                                    Fragment fragment = reactHarmonize.getQuickTradeViewByTradeVO(tradeVO, tradeModeInitDataVO.getUrl(),
                                            tradeModeInitDataVO.getFrameworkInterface());

                                    if(fragment instanceof I_Fragment){
                                        iFragment = (I_Fragment) fragment;
                                    }

                                    if (fragment != null) {
                                        FragmentManager fragmentManager = getFragmentManager();
                                        //TODO 第一次跳转　保存在栈里　　返回时　弹出当前的FragMent
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                        fragmentManager.popBackStack();//返回到第一层
                                        transaction.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
                                        transaction.commit();
                                        //清除行情商品类型信息
                                        TradeUtils.clearMemberMarketInMemory();

                                    }
                                }
                            });


                        }
                    }else
                    if ("12".equals(modeId)) {
                        // Besides checkUser, this branch needs the account's pending-order style
                        // and refuses directions the style does not allow, before building a
                        // TimebargainTradeVO for DirectSellHarmonize.
                        boolean isLoadData = TradeUtils.checkUser(modeVO, currentTrade);
                        if (!isLoadData) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
                                    displayDialog(currentTrade, "12", onclickListener);
                                }
                            });

                        } else {

                            // -1 marks a style not yet fetched; a fetched value is cached on
                            // currentTrade, so the URL is queried only until a value other than -1
                            // comes back.
                            int pendingOrderStyle = currentTrade.getDirectSellStyle();
                            if (pendingOrderStyle == -1) {
                                DirectSellHarmonize directSellHarmonize = new DirectSellHarmonize(currentTrade.getTradeVO().isSupportM6());
                                pendingOrderStyle = directSellHarmonize.getPendingOrderStyle(modeVO.getUrl());
                                currentTrade.setDirectSellStyle(pendingOrderStyle);
                            }

                            // Still -1 after fetching means no style was obtained; the failure
                            // dialog is posted and the thread ends without opening a screen.
                            if (pendingOrderStyle == -1) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (TradeUtils.isActivityDestory(getActivity())){
                                            return;
                                        }
                                        if(mProgressDialog!=null){
                                            mProgressDialog.dismiss();
                                        }
                                        // 如果未获取到挂单方式
                                        DialogTool.createConfirmDialog(getActivity(),
                                                getActivity().getString(R.string.t_confirmDialogTitle), "挂单方式获取失败",
                                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null,
                                                -1).show();
                                    }
                                });
                                return;
                            }

                            // 依据挂单方式，判断是否支持对应买卖操作
                            HQTradeVO hqTradeVO = TradeManagementInterface.getInstance().gethQTradeVO();
                            // Direction 1 is refused when the style is 2, and direction 2 when the
                            // style is 1. So direction 1 with style 1 proceeds, direction 1 with
                            // style 2 stops with "不支持买入操作", direction 2 with style 1 stops with
                            // "不支持卖出操作", and any other style value proceeds for both directions.
                            if (hqTradeVO.getTradeVo().getBuyOrSell() == 1
                                    && pendingOrderStyle == 2) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (TradeUtils.isActivityDestory(getActivity())){
                                            return;
                                        }
                                        if(mProgressDialog!=null){
                                            mProgressDialog.dismiss();
                                        }
                                        DialogTool.createConfirmDialog(getActivity(),
                                                getActivity().getString(R.string.t_confirmDialogTitle), "不支持买入操作",
                                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null,
                                                -1).show();
                                    }
                                });
                                return;
                            } else if (hqTradeVO.getTradeVo().getBuyOrSell() == 2
                                    && pendingOrderStyle == 1) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (TradeUtils.isActivityDestory(getActivity())){
                                            return;
                                        }
                                        if(mProgressDialog!=null){
                                            mProgressDialog.dismiss();
                                        }
                                        DialogTool.createConfirmDialog(getActivity(),
                                                getActivity().getString(R.string.t_confirmDialogTitle), "不支持卖出操作",
                                                getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null,
                                                -1).show();
                                    }
                                });
                                return;
                            }

                            // hqTradeVO was read before the style checks, so the direction they
                            // tested is the one copied into the trade VO.
                            final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "12");
                            final TimebargainTradeVO tradeVO = new TimebargainTradeVO();

                            tradeVO.setBuyOrSell(hqTradeVO.getTradeVo().getBuyOrSell());
                            tradeVO.setCommodityId(hqTradeVO.getTradeVo().getCommodityId());
                            tradeVO.setHqMarketId(hqTradeVO.getTradeVo().getHqMarketId());
                            tradeVO.setSessionID(Long.parseLong(currentTrade.getSessonId()));
                            tradeVO.setTraderId(currentTrade.getTradeVO().getTrade());
                            tradeVO.setOpenOrClose(1);
                            tradeVO.setMarketId(hqTradeVO.getTradeVo().getMarketId());
                            tradeVO.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());
                            tradeVO.setPrice(hqTradeVO.getTradeVo().getDefaultPrice());
                            handler.post(new Thread(){
                                @Override
                                public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
                                    DirectSellHarmonize directSellHarmonize = new DirectSellHarmonize(currentTrade.getTradeVO().isSupportM6());
                                    Fragment fragment = directSellHarmonize.getQuickTradeViewByTradeVO(tradeVO, tradeModeInitDataVO.getUrl(),
                                            tradeModeInitDataVO.getFrameworkInterface());

                                    if(fragment instanceof I_Fragment){
                                        iFragment = (I_Fragment) fragment;
                                    }

                                    if (fragment != null) {
                                        FragmentManager fragmentManager = getFragmentManager();
                                        //TODO 第一次跳转　保存在栈里　　返回时　弹出当前的FragMent
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                        fragmentManager.popBackStack();//返回到第一层
                                        transaction.add(R.id.t_container, fragment, fragment.getClass().getSimpleName());
                                        transaction.commit();
                                        //清除行情商品类型信息
                                        TradeUtils.clearMemberMarketInMemory();

                                    }
                                }
                            });







                        }
					} else if ("4".equals(modeId)) {
						// The same TimebargainTradeVO fields as "12" but with no pending-order
						// style check; TimerBargainHarmonize supplies the screen.
						boolean isLoadData = TradeUtils.checkUser(modeVO, currentTrade);
						if (!isLoadData) {
							handler.post(new Runnable() {
								@Override
								public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
											mProgressDialog.dismiss();
									}
									displayDialog(currentTrade, "4", onclickListener);
								}
							});

						} else {


							final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "4");

							final TimebargainTradeVO tradeVO = new TimebargainTradeVO();
							HQTradeVO hqTradeVO = TradeManagementInterface.getInstance().gethQTradeVO();
							tradeVO.setBuyOrSell(hqTradeVO.getTradeVo().getBuyOrSell());
							tradeVO.setCommodityId(hqTradeVO.getTradeVo().getCommodityId());
							tradeVO.setHqMarketId(hqTradeVO.getTradeVo().getHqMarketId());
							tradeVO.setSessionID(Long.parseLong(currentTrade.getSessonId()));
							tradeVO.setTraderId(currentTrade.getTradeVO().getTrade());
							tradeVO.setOpenOrClose(1);
							tradeVO.setMarketId(hqTradeVO.getTradeVo().getMarketId());
							tradeVO.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());
							tradeVO.setPrice(hqTradeVO.getTradeVo().getDefaultPrice());
							handler.post(new Thread() {
								@Override
								public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
									TimerBargainHarmonize timerBargainHarmonize = new TimerBargainHarmonize(currentTrade.getTradeVO().isSupportM6());
									Fragment fragment = timerBargainHarmonize.getQuickTradeViewByTradeVO(tradeVO, tradeModeInitDataVO.getUrl(),
											tradeModeInitDataVO.getFrameworkInterface());
									if(fragment instanceof I_Fragment){
										iFragment = (I_Fragment) fragment;
									}
									if (fragment != null) {
										FragmentManager fragmentManager = getFragmentManager();
										// TODO 第一次跳转 保存在栈里 返回时 弹出当前的FragMent
										FragmentTransaction transaction = fragmentManager.beginTransaction();
										fragmentManager.popBackStack();// 返回到第一层
										transaction.add(R.id.t_container, fragment,
												fragment.getClass().getSimpleName());
										transaction.commit();

										// 清除行情商品类型信息
										TradeUtils.clearMemberMarketInMemory();
									}
								}
							});


						}

					} else if ("9".equals(modeId)) {
						// The same pattern with a TiaoQiTradeVO opened through TiaoQiHarmonize.
						boolean isLoadData = TradeUtils.checkUser(modeVO, currentTrade);
						if (!isLoadData) {
							handler.post(new Runnable() {
								@Override
								public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
										return;
									}
									if(mProgressDialog!=null){
											mProgressDialog.dismiss();
									}
									displayDialog(currentTrade, "9", onclickListener);
								}
							});

						} else {


							final TradeModeInitDataVO tradeModeInitDataVO = TradeUtils.tradeModeInterfaceInitData(currentTrade, "9");

							final TiaoQiTradeVO tradeVO = new TiaoQiTradeVO();
							HQTradeVO hqTradeVO = TradeManagementInterface.getInstance().gethQTradeVO();
							tradeVO.setBuyOrSell(hqTradeVO.getTradeVo().getBuyOrSell());
							tradeVO.setCommodityId(hqTradeVO.getTradeVo().getCommodityId());
							tradeVO.setHqMarketId(hqTradeVO.getTradeVo().getHqMarketId());
							tradeVO.setSessionID(Long.parseLong(currentTrade.getSessonId()));
							tradeVO.setTraderId(currentTrade.getTradeVO().getTrade());
							tradeVO.setOpenOrClose(1);
							tradeVO.setMarketId(hqTradeVO.getTradeVo().getMarketId());
							tradeVO.setMarketName(tradeModeInitDataVO.getTraderVo().getMarketName());
							tradeVO.setPrice(hqTradeVO.getTradeVo().getDefaultPrice());
							handler.post(new Thread() {
								@Override
								public void run() {
                                    if (TradeUtils.isActivityDestory(getActivity())){
                                        return;
                                    }
                                    if(mProgressDialog!=null){
                                        mProgressDialog.dismiss();
                                    }
									TiaoQiHarmonize tiaoQiHarmonize = new TiaoQiHarmonize(currentTrade.getTradeVO().isSupportM6());
									Fragment fragment = tiaoQiHarmonize.getQuickTradeViewByTradeVO(tradeVO, tradeModeInitDataVO.getUrl(),
											tradeModeInitDataVO.getFrameworkInterface());
									if(fragment instanceof I_Fragment){
										iFragment = (I_Fragment) fragment;
									}
									if (fragment != null) {
										FragmentManager fragmentManager = getFragmentManager();
										// TODO 第一次跳转 保存在栈里 返回时 弹出当前的FragMent
										FragmentTransaction transaction = fragmentManager.beginTransaction();
										fragmentManager.popBackStack();// 返回到第一层
										// This branch tags the fragment with the full class name
										// from getName, where the other branches use the simple
										// name, so a lookup by tag must use the matching form.
										transaction.add(R.id.t_container, fragment, fragment.getClass().getName());
										transaction.commit();

										// 清除行情商品类型信息
										TradeUtils.clearMemberMarketInMemory();
									}
								}
							});


						}

					}
				} catch (Exception e) {
					// Any failure in the flow, such as a bad session id or a missing map entry, is
					// logged and the progress dialog is dismissed. No other dialog is shown.
					e.printStackTrace();
					// Posted rather than dismissed directly, because this catch runs on the worker
					// thread.
					postDismissProgress();
					GnntLog.e(tag,e.getMessage());
				}

            }
        }.start();

	}

	/**
	 * Closes the progress dialog from any thread by posting to the UI handler. It skips the work
	 * when the activity is gone or no dialog was ever shown.
	 */
	private void postDismissProgress() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (TradeUtils.isActivityDestory(getActivity())){
					return;
				}
				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 处理已登录列表
	 */
	public void initTrades() {
		// Refills the list for the marketId argument and resizes the ListView; the fragment must
		// have an arguments Bundle.
		Bundle args = getArguments();
		// Cleared first so entries from an earlier fill are not kept.
		this.mTradeLoginList.clear();
		// The receiver of addAll is evaluated before loginTradesCount runs, so the entries go into
		// the list object the field held at that moment. The field itself is left pointing at the
		// new list loginTradesCount built. On the call from onCreateView that earlier object is
		// the Vector the adapter was built on.
		this.mTradeLoginList.addAll(loginTradesCount(args.getString(marketId)));
		// Notified before measuring, so the height is computed from the new rows.
		this.mTradeLoginAdapter.notifyDataSetChanged();
		listViewSetHeight(mLvQuickTrade);
	}

	/**
	 * 获取已登录交易账号
	 *
	 * @return
	 */
	public List<TradeMangerVO> loginTradesCount(String marketId) {

		// Builds and returns a fresh list and also stores it in mTradeLoginList. Logged-in
		// accounts of the market are added first; then, only when a protection key is set, come
		// stored bound accounts of that market that are not logged in; the comparator then
		// reorders them. With A logged in for market M and A, B, C bound, C being in market N, the
		// result holds A once and B. A null marketId matches nothing, since equals(null) is false.
		this.mTradeLoginList = new ArrayList<TradeMangerVO>();
		Map<String, TradeMangerExtVO> tempTradeLoginMap = MemoryData.getInstance().getLoginTradesMap();
		for (String key : tempTradeLoginMap.keySet()) {
			if (tempTradeLoginMap.get(key).getTradeVO().getMarketId().equals(marketId)) {
				this.mTradeLoginList.add(tempTradeLoginMap.get(key).getTradeVO());
			}
		}
		// Bound accounts are added only when a protection key is in memory, the same key the click
		// handler passes to DES.decode for their stored passwords.
		if (MemoryData.getInstance().getProtectPwd() != null) {

			List<TradeMangerVO> allTradersCache = TradeUtils.tradesQuerySharedPreferences2(
					MemoryData.getInstance().getContext(), "trade_bind_local");
			for (TradeMangerVO tradeMangerVO : allTradersCache) {
				// The login-map check by unique tag keeps an account that is both logged in and
				// bound from being listed twice.
				if (tradeMangerVO.getMarketId().equals(marketId) && tempTradeLoginMap.get(tradeMangerVO.getTradeUniqueTag()) == null) {
					this.mTradeLoginList.add(tradeMangerVO);
				}
			}
		}

		// 排序
		Collections.sort(this.mTradeLoginList, new HQTradersComparator());

		// The returned object is also the new field value; initTrades copies its entries into the
		// list it called addAll on.
		return this.mTradeLoginList;
	}

	/**
	 * Implements IHqDialogLogin, the interface this fragment is given as to the re-login listener;
	 * it starts a fresh login for the given account with no further checks.
	 */
	@Override
	public void dialogLogin(TradeMangerVO tradeMangerVO) {


		login(tradeMangerVO);


	}

	/**
	 * Passes a price to the trade screen opened last, if that screen implements I_Fragment; before
	 * any such screen is opened the call has no effect.
	 */
	@Override
	public void setTradePrice(String price) {
		if(null!=iFragment){
			iFragment.setTradePrice(price);
		}
	}





}
