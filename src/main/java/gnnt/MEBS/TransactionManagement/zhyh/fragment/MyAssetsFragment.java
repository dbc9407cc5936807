/*
 * Shows a list of assets for each bound trade account and a summary across all markets, and
 * refreshes both in a background sync. On open it does one of three things: restores rows cached
 * as JSON in shared preferences, shows a guide screen when no trade is bound, or starts a sync. A
 * sync logs in any trade that is not logged in, then queries each trade's funds. M6 trades use a
 * report query and M3 trades use one fund call per trade mode. It then rebuilds the rows and
 * summary and saves them back. Any failure goes through signFailTip, which records a tip and
 * throws, so the sync thread's catch ends the pass and shows a dialog. After a clean sync the
 * completion time is stored, and a 60-second countdown on the sync label blocks another sync until
 * it ends.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.FundVO;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.AssetVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.ModeAssetVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.AssetDataQueryReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.request.MyAssetReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.AssetDataQueryRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.MyAssetRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.MyAssetsAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.exception.MyAssetFailException;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd.MyAssetInputProtectPwdFragment;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IBindTraderViewsRefresh;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.login.LoginFlow;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.IssueHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.QuoteHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TiaoQiHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.harmonize.TimerBargainHarmonize;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.MyAssetComparator;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.Arith;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MyAssetsFragment extends BaseFragment implements IBindTraderViewsRefresh,ITradeFlow
{
	private final String tag = MyAssetsFragment.class.getName();
	/**
	 * Default failure tip; signFailTip uses it whenever no tip is pending.
	 */
	private final String mAssetFail = "同步失败!";
	/**
	 * Pending failure message for the current sync. It is set by signFailTip, read once the sync
	 * thread finishes, and cleared by assetFailDialog so the next sync starts without one.
	 */
	private String mAssetPostErrorTip;
	private View.OnClickListener listener;
	private TextView mTvTitle;
	private ImageButton mImgBtnBack;
	private TextView mTvDataSync;
	/**
	 * Countdown started after a sync; startSyncTime creates a new one each time and onStop cancels
	 * it.
	 */
	private SyncTimeCount mSyncTimeCount;
	private TextView mTvAllMarketDqqy;
	private TextView mTvAllMarketZyk;
	private TextView mTvAllMarketYkbl;
	private ListView mLvMyasset;
	private MyAssetsAdapter mAdapter;
	/**
	 * Created on the main thread in onCreate; calculateMulityAsset posts through it to reach the
	 * views from the sync thread.
	 */
	private Handler handler;
	private String protectedPwd;
	/**
	 * Results for each trade from the last calculateAllTradeAsset pass, in MyAssetComparator
	 * order; the sync thread passes it to initListViewData.
	 */
	private List<AssetVO> mSignalMarketAssets;
	/**
	 * Entries summed into the header totals. It is rebuilt from the rows flagged isAddAsset each
	 * time the rows change.
	 */
	private List<AssetVO> mulityMarketAssets;
	/**
	 * Rows given to the list adapter; after any change to this list the adapter is refreshed with
	 * notifyDataSetChanged. It is also what assetSaveLocal persists.
	 */
	private ArrayList<MyAssetsAdapterVO> mSignalmarketListData = new ArrayList<MyAssetsAdapterVO>();
	private List<String> members = new ArrayList<String>();
	private ProgressDialog mProgressDialog;
	/**
	 * Row cache: the JSON of the adapter rows, stored under the current user ID.
	 */
	private SharedPreferences mAssetSp;
	/**
	 * Holds the time of the last successful sync in milliseconds, which drives the sync countdown.
	 */
	private SharedPreferences mSyncDateSp;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handler = new Handler();
		mAssetSp = getActivity().getSharedPreferences("asset_local",
				Context.MODE_APPEND);
		// With no bound trades, any cached rows for this user are dropped, so myAssetControl does
		// not restore stale assets.
		if (TradeUtils
				.tradesQuerySharedPreferences2(getActivity(),
						"trade_bind_local").size() == 0)
		{
			mAssetSp.edit().remove(MemoryData.getInstance().getZhyhUserID())
					.commit();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.t_my_assets_layout, container,
				false);

		initView(view);
		// Both asset lists are created here, before myAssetControl, which may fill them from the
		// cache.
		mSignalMarketAssets = new ArrayList<AssetVO>();
		mulityMarketAssets = new ArrayList<AssetVO>();
		mAdapter = new MyAssetsAdapter(getActivity(), mSignalmarketListData);
		mAdapter.setMyAssetsFragment(this);
		mLvMyasset.setAdapter(mAdapter);
		// Chooses between cached rows, the guide screen and a fresh sync.
		myAssetControl();
		// Assigned here so that onStart, which runs after onCreateView, can read the last sync
		// time.
		mSyncDateSp = getActivity().getSharedPreferences(
				"configuration_file", Context.MODE_APPEND);
		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Restores the countdown each time the fragment starts, because onStop cancelled the
		// previous one.
		startSyncTime();
	}

	/**
	 * Restores the sync countdown from the stored last-sync time. Example: a sync 20 s ago gives
	 * an elapsed time of 20000 ms, so a 40000 ms countdown ticking each second starts. A sync 90 s
	 * ago, or no sync at all (stored value 0), shows the sync label instead. While the countdown
	 * runs, the label text differs from the sync string and the click handler ignores sync clicks.
	 */
	private void startSyncTime()
	{
		long oldRemain = mSyncDateSp.getLong("asset_remain_time", 0);
		long endRemain = System.currentTimeMillis() - oldRemain;
		if (endRemain <= 60 * 1000)
		{
			mSyncTimeCount = new SyncTimeCount(60 * 1000 - endRemain, 1000);
			mSyncTimeCount.start();
		} else
		{
			mTvDataSync.setText(getActivity().getString(
					R.string.t_myasset_sync));
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Stops the countdown so that its callbacks do not write to the views while the fragment
		// is stopped.
		if (mSyncTimeCount != null)
			mSyncTimeCount.cancel();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Persists the current rows whenever the view is destroyed, so the next onCreateView
		// restores them through loadLocalData.
		assetSaveLocal();
	}

	/**
	 * Rebuilds the adapter rows from one sync's results and recomputes the summary. Each result
	 * becomes a type 1 row, with values formatted to two decimals and ykbl multiplied by 100. A
	 * row counts in the summary (isAddAsset) when its tag had no old row of non-zero type, or when
	 * its old row already had the flag. Example: old rows A (flagged) and B (not flagged) with new
	 * results A, B and C. C is new and A keeps its flag, so A and C are summed and B is not.
	 */
	private void initListViewData(List<AssetVO> list)
	{
		// An empty or null result leaves the rows, the summary and the cache as they are.
		if (list == null || list.size() == 0)
		{
			return;
		}
		members.clear();
		List<String> newAddTagList = new ArrayList<String>();
		// Collects the tags that have no existing row of non-zero type, meaning trades that appear
		// for the first time.
		for (AssetVO vo : list)
		{
			boolean isAdd = true;
			for (MyAssetsAdapterVO aVo : mSignalmarketListData)
			{
				if (aVo.getType() != 0 && aVo.getTradeTag().equals(vo.getTradeTag()))
				{
					isAdd = false;
					break;
				}
			}
			if (isAdd)
			{
				newAddTagList.add(vo.getTradeTag());
			}
		}
		// Tags flagged before the rebuild are carried over, because clearing the rows would
		// otherwise lose the flag.
		if (mSignalmarketListData.size() > 0)
		{
			for (MyAssetsAdapterVO vo : mSignalmarketListData)
			{
				if (vo.isAddAsset)
				{
					newAddTagList.add(vo.getTradeTag());
				}
			}
			mSignalmarketListData.clear();
		}
		// The new rows follow the order of the incoming list.
		for (AssetVO vo : list)
		{
			MyAssetsAdapterVO result = new MyAssetsAdapterVO(1,
					vo.getMemberNm(), vo.getMarketNm(), vo.getTrade(), StrConvertTool.fmtDoublen(vo.getDqqy(), 2), StrConvertTool.fmtDoublen(vo.getCyyk(), 2), StrConvertTool.fmtDoublen(vo.getYkbl() * 100, 2));
			result.setMemberId(vo.getMemberId());
			result.setMarketId(vo.getMarketId());
			result.setMarketLogo(vo.getMarketLogo());
			result.setHk(StrConvertTool.fmtDoublen(vo.getHk(), 2));
			result.setCyyk(StrConvertTool.fmtDoublen(vo.getCyyk(), 2));
			result.setTradeTag(vo.getTradeTag());
			result.setAssetSuccess(vo.isAssetSuccess());

			mSignalmarketListData.add(result);
		}
		mulityMarketAssets.clear();
		// The summary list is rebuilt from scratch. Its values are parsed back from the formatted
		// row strings, so the totals use the two-decimal figures shown in the list.
		for (MyAssetsAdapterVO vo : mSignalmarketListData)
		{
			for (String newTag : newAddTagList)
			{
				if (newTag.equals(vo.getTradeTag()))
				{
					vo.setAddAsset(true);
					AssetVO allAsset = new AssetVO();
					allAsset.setDqqy(Double.parseDouble(vo.getDqqy()));
					allAsset.setCyyk(Double.parseDouble(vo.getCyyk()));
					allAsset.setHk(Double.parseDouble(vo.getHk()));
					allAsset.setTradeTag(vo.getTradeTag());
					allAsset.setAssetSuccess(vo.isAssetSuccess);
					addMulityMarketAssets(allAsset);
					break;
				}
			}
		}
		// With nothing flagged, the header shows placeholder text. This is sent to the UI thread
		// because initListViewData runs on the sync thread.
		if (mulityMarketAssets.size() > 0)
		{
			calculateMulityAsset(mulityMarketAssets);
		} else
		{
			getActivity().runOnUiThread(new Thread()
			{
				@Override
				public void run()
				{
					if (getActivity() == null)
						return;
					mTvAllMarketDqqy.setText(getActivity().getString(
							R.string.t_myasset_no_value));
					mTvAllMarketZyk.setText(getActivity().getString(R.string.t_myasset_no_value));
					mTvAllMarketYkbl.setText(getActivity().getString(R.string.t_myasset_no_value));
				}
			});
		}
		// The cache is written before the list refresh, so it already holds the new rows.
		assetSaveLocal();
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mAdapter.notifyDataSetChanged();
				// Reselecting the first visible position keeps the scroll position after the data
				// change.
				int lastPosition = mLvMyasset.getFirstVisiblePosition();
				mLvMyasset.setSelection(lastPosition);
			}
		});
	}

	/**
	 * Writes the rows as JSON under the current user ID. With no rows it removes the key instead,
	 * so myAssetControl treats the user as having no cache.
	 */
	private void assetSaveLocal()
	{
		Gson gson = new Gson();
		String json = null;
		if (mSignalmarketListData.size() > 0)
		{
			json = gson.toJson(mSignalmarketListData);
			mAssetSp.edit()
					.putString(MemoryData.getInstance().getZhyhUserID(), json)
					.commit();
		} else
		{
			mAssetSp.edit().remove(MemoryData.getInstance().getZhyhUserID())
					.commit();
		}
	}

	/**
	 * Decides what the screen shows first. If a cached JSON exists for the user, the rows are
	 * restored without any network call. Without a cache and with no bound trades, this fragment
	 * is replaced by the guide. With bound trades, a sync starts directly if a protect password is
	 * in memory. Otherwise it goes through the sync label's click handler, which opens the protect
	 * password input when the label shows the sync text.
	 */
	private void myAssetControl()
	{
		String adapterJson = mAssetSp.getString(
				MemoryData.getInstance().getZhyhUserID(), null);
		if (adapterJson == null)
		{
			List<TradeMangerVO> tempVos = TradeUtils
					.tradesQuerySharedPreferences2(getActivity(),
							"trade_bind_local");
			if (tempVos.size() == 0)
			{
				MyAssetGuidePictureFragment fragment = new MyAssetGuidePictureFragment();
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				transaction.replace(R.id.t_container, fragment,
						MyAssetsFragment.class.getSimpleName());
				transaction.commit();
			} else if (tempVos.size() > 0)
			{
				if (MemoryData.getInstance().getProtectPwd() != null)
				{
					updateAsset();
				} else
				{
					mTvDataSync.performClick();
				}
			}
		} else
		{
			loadLocalData();
		}
	}

	/**
	 * Restores the rows from the cached JSON, then rebuilds the summary from the type 1 rows
	 * flagged isAddAsset. It reads the key itself, so it relies on the key being present, as
	 * myAssetControl checks. If no row is flagged, the header is left unchanged.
	 */
	private void loadLocalData()
	{
		String adapterJson = mAssetSp.getString(
				MemoryData.getInstance().getZhyhUserID(), null);
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new TypeToken<List<MyAssetsAdapterVO>>()
		{
		}.getType();
		List<MyAssetsAdapterVO> adapterLocalList = gson
				.fromJson(adapterJson, listType);
		mSignalmarketListData.clear();
		mSignalmarketListData.addAll(adapterLocalList);

		mAdapter.notifyDataSetChanged();
		mulityMarketAssets.clear();
		for (MyAssetsAdapterVO vo : mSignalmarketListData)
		{
			if (vo.getType() == 1 && vo.isAddAsset())
			{
				AssetVO allAsset = new AssetVO();
				allAsset.setDqqy(Double.parseDouble(vo.getDqqy()));
				allAsset.setCyyk(Double.parseDouble(vo.getCyyk()));
				allAsset.setHk(Double.parseDouble(vo.getHk()));
				allAsset.setTradeTag(vo.getTradeTag());
				allAsset.setAssetSuccess(vo.isAssetSuccess);
				addMulityMarketAssets(allAsset);
			}
		}
		if (mulityMarketAssets.size() > 0)
		{
			calculateMulityAsset(mulityMarketAssets);
		}
	}

	/**
	 * Runs one sync on a background thread behind a cancelable progress dialog. The thread logs in
	 * missing trades, computes each trade's assets, and rebuilds the rows and summary. It then
	 * shows success or failure on the UI thread and refreshes the trade main screen. Dismissing
	 * the dialog, whether by cancelling or through overload, sets the thread's stop flag.
	 */
	public void updateAsset()
	{
		mProgressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		final MyThread thread = new MyThread()
		{
			@Override
			public void run()
			{
				try
				{
					loginAllTrades();
					// The stop flag is only checked between steps; a cancel during a step takes
					// effect when that step returns.
					if (isStop)
						return;
					calculateAllTradeAsset();
					if (isStop)
						return;
					// Runs on this worker thread; initListViewData and calculateMulityAsset send
					// their view changes to the UI thread themselves.
					initListViewData(mSignalMarketAssets);
					overload();
					if (getActivity() == null)
					{
						return;
					}
					getActivity().runOnUiThread(new Thread()
					{
						@Override
						public void run()
						{
							// A pending tip here means signFailTip was called during the pass
							// although no exception reached the catch below. In that case the
							// failure dialog replaces the success toast and no countdown starts.
							if (mAssetPostErrorTip != null)
							{
								GnntLog.e(tag, "资产计算没有抛出异常  --计算标识失败");
								assetFailDialog();
							} else
							{
								Toast.makeText(getActivity(), "同步完成", Toast.LENGTH_SHORT).show();
								// Only a clean pass stores the sync time, which starts the
								// 60-second lock on the sync label.
								remainTimeLocal(System.currentTimeMillis());
								startSyncTime();
							}
							updateTradMain();
						}
					});
				} catch (Exception e)
				{
					e.printStackTrace();
					overload();
					StringBuffer buffer = OutPutStackTrace
							.outPutStackTrace(e);
					if (buffer != null)
					{
						GnntLog.e(tag, "资产计算异常栈=" + buffer.toString());
					}
					GnntLog.e(tag, e.getMessage() + "");
					if (getActivity() == null)
						return;
					getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							assetFailDialog();
							updateTradMain();
						}
					});
				}
			}
		};
		// Dismissing the dialog asks the worker to stop, so cancelling the dialog abandons the
		// sync after the current step.
		mProgressDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						thread.pleaseStop();
					}
				});
		thread.start();
	}

	/**
	 * Shows the pending tip in a confirm dialog and then clears it, so the next sync starts
	 * without a tip.
	 */
	private void assetFailDialog()
	{
		if (getActivity() == null)
			return;
		DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), mAssetPostErrorTip, getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
		mAssetPostErrorTip = null;
	}

	/**
	 * Runs after every sync. If any trade is logged in and the first fragment on the trade stack
	 * is not a TradeMainFragment, the stack is reset. A TradeMainFragment is then added for the
	 * first bound trade, in stored order, that is logged in. Errors are only logged, so this step
	 * never changes the sync result.
	 */
	private void updateTradMain() {
		try
		{
			Map<String, TradeMangerExtVO> tradeMap = MemoryData.getInstance().getLoginTradesMap();
			if (tradeMap.size() > 0 && !(FragmentsManager.getInstance()
					.getFragment(0) instanceof TradeMainFragment))
			{
				List<TradeMangerVO> bindVos = TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local");
				for (TradeMangerVO vo : bindVos)
				{
					TradeMangerExtVO tVo = tradeMap.get(vo.getTradeUniqueTag());
					if (tVo != null)
					{
						FragmentsManager.getInstance()
								.backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 0);
						TradeMainFragment mainFragment = new TradeMainFragment();
						Bundle bundle = new Bundle();
						bundle.putString("tradeTag",tVo.getTradeVO()
								.getTradeUniqueTag());
						mainFragment.setArguments(bundle);
						TradeUtils.addFragmentShowOperty(mainFragment, MemoryData.getInstance().getTradeFragmentManager(), 0);
						break;
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			GnntLog.e(tag,e.getMessage());
		}
	}

	private void overload()
	{
		// Dismissing the dialog also runs its dismiss listener, which sets the worker's stop flag.
		mProgressDialog.dismiss();
	}

	/**
	 * Fills the header totals from the summary entries. If the list is empty or no entry
	 * succeeded, the header shows placeholders. Otherwise cyyk, hk and dqqy are summed over all
	 * entries, failed ones included. The rate is the ratio of the sums times 100, not an average
	 * of the row rates. Example: cyyk 10 with hk 100 and cyyk 10 with hk 900 give 20 / 1000 * 100
	 * = 2.
	 */
	public void calculateMulityAsset(List<AssetVO> mulityMarketAssets)
	{
		if (mulityMarketAssets != null && mulityMarketAssets.size() != 0 )
		{
			boolean ok = false;
			for (AssetVO assetVO : mulityMarketAssets)
			{
				if (assetVO.isAssetSuccess())
				{
					ok = true;
					break;
				}
			}
			if (!ok)
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						assetSummaryDisplayDefault();
					}
				});
			} else
			{
				double ykbl;
				double cykRateSum = 0;
				double hkRateSum = 0;
				double dqqySum = 0;
				for (AssetVO assetVO : mulityMarketAssets)
				{
					cykRateSum += assetVO.getCyyk();
					hkRateSum += assetVO.getHk();
					dqqySum += assetVO.getDqqy();
				}
				// A zero hk sum gives a rate of 0 instead of an infinite or NaN rate.
				if (hkRateSum != 0)
				{
					ykbl = (cykRateSum / hkRateSum) * 100;
				} else
				{
					ykbl = 0;
				}
				// MyThreadAsset is only used as a Runnable here; it runs on the UI thread and is
				// never started as a thread.
				getActivity().runOnUiThread(
						new MyThreadAsset(dqqySum, cykRateSum, ykbl));
			}
		} else
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					assetSummaryDisplayDefault();
				}
			});
		}
	}

	/**
	 * Resets the three header values to the placeholder string and their colors to black. It needs
	 * the UI thread and an attached activity.
	 */
	private void assetSummaryDisplayDefault()
	{
		mTvAllMarketDqqy.setText(getActivity().getString(R.string.t_myasset_no_value));
		mTvAllMarketZyk.setText(getActivity().getString(R.string.t_myasset_no_value));
		mTvAllMarketYkbl.setText(getActivity().getString(R.string.t_myasset_no_value));
		mTvAllMarketZyk.setTextColor(getResources().getColor(R.color.t_price_black));
		mTvAllMarketYkbl.setTextColor(getResources().getColor(R.color.t_price_black));
	}

	/**
	 * Makes sure each bound trade is logged in before its assets are queried. A trade missing from
	 * the shared login map is logged in through LoginFlow, using its stored password after
	 * decoding it; success is reported through traderFlowComplete. If no protect password is in
	 * memory, signFailTip throws and the whole sync stops. For a logged-in trade, each mode marked
	 * for start login has its session checked. The first mode without a valid session triggers one
	 * re-login of that trade.
	 */
	private void loginAllTrades()
	{
		List<TradeMangerVO> vos = TradeUtils.tradesQuerySharedPreferences2(getActivity(),"trade_bind_local");
		Map<String, TradeMangerExtVO> extVOMap = MemoryData.getInstance().getLoginTradesMap();
		for (TradeMangerVO vo : vos)
		{
			TradeMangerExtVO tradeExtVO = extVOMap.get(vo.getTradeUniqueTag());
			if (tradeExtVO == null)
			{
				if (MemoryData.getInstance().getProtectPwd() == null)
				{
					signFailTip("同步失败!");
				}
				String tradePwd = TradeLoginUtil.decodeProtectedPwd(getActivity(), vo.getTradeUniqueTag());
				vo.setTradePwd(tradePwd);
				tradeExtVO = new TradeMangerExtVO();
				tradeExtVO.setTradeVO(vo);
				// LoginFlow returns whether the login succeeded; a failure throws through
				// signFailTip and ends the pass.
				boolean ok = new LoginFlow(getActivity(), vo, mProgressDialog,this).loginFlowStart();
				if (!ok)
				{
					signFailTip(null);
				}
			} else
			{
				List<TradeModeVO> modes = tradeExtVO.getModeList();
				for (TradeModeVO modeVO : modes)
				{
					if (modeVO.isStartLogin())
					{
						boolean hasPermission = checkSession(tradeExtVO, modeVO);
						if (!hasPermission)
						{
							String tradePwd = TradeLoginUtil.decodeProtectedPwd(getActivity(), vo.getTradeUniqueTag());
							vo.setTradePwd(tradePwd);
							new LoginFlow(getActivity(), vo, mProgressDialog, this).loginFlowStart();
							// One re-login covers the whole trade, so its remaining modes are not
							// checked.
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Asks CheckUser whether the mode's session is still valid, and returns false only when
	 * CheckUser returns no mode. In the fail callback, a retcode for which the mode has no
	 * permission marks the mode as lacking permission and counts as valid, so no re-login follows.
	 * A retcode meaning the trader user is invalid returns false. Any other failure, and any URL
	 * failure, calls signFailTip, which throws.
	 */
	private boolean checkSession(final TradeMangerExtVO tradeExtVO, final TradeModeVO mode)
	{
		TradeModeVO modeVO = new CheckUser(new ICheckUser() {
			@Override
			public TradeModeVO checkUserFail(CheckUserRepVO _response, TradeMangerExtVO extVO, TradeModeVO modeVO) {
				if (!TradeUtils.tradeModePermission(mode.getTradeModeId(), _response.getResult().getRetcode(), extVO.getTradeVO().isSupportM6())) {
					mode.setHasPermission(false);
					return mode;
				}
				if (TradeLoginUtil.isTraderUserInvalid(_response.getResult().getRetcode(), mode.getTradeModeId(), tradeExtVO.getTradeVO().isSupportM6())) {
					return null;
				} else {
					signFailTip(_response.getResult().getRetMessage());
				}
				return null;
			}

			@Override
			public void getTradeUrlFail(String message) {
				signFailTip(message);
			}
		}).checkUser(mode, tradeExtVO);
		if (modeVO == null) {
			return false;
		}
		return true;
	}

	/**
	 * Drops the rows and the cached JSON for the user but does not refresh the adapter;
	 * umwrapAndForget shows the guide right after.
	 */
	public void clearLocalAsset()
	{
		if (getActivity() == null)
			return;
		mSignalmarketListData.clear();
		mAssetSp.edit().remove(MemoryData.getInstance().getZhyhUserID())
				.commit();
	}

	/**
	 * Builds one AssetVO for each bound trade, in MyAssetComparator order. Logged-in trades are
	 * queried through the M6 or the M3 path, chosen by isSupportM6. Trades missing from the login
	 * map get a failed row that carries only market details. The result replaces
	 * mSignalMarketAssets only at the end, so if a sub-step calls signFailTip, the loop ends and
	 * the previous list stays.
	 */
	private void calculateAllTradeAsset()
	{
		List<AssetVO> vos;
		List<TradeMangerVO> tradeMangerVOs;
		vos = new ArrayList<AssetVO>();
		tradeMangerVOs = TradeUtils.tradesQuerySharedPreferences2(getActivity(),"trade_bind_local");
		Collections.sort(tradeMangerVOs,new MyAssetComparator());
		Map<String, TradeMangerExtVO> extVOMap = MemoryData.getInstance().getLoginTradesMap();
		for (TradeMangerVO vo : tradeMangerVOs)
		{
			TradeMangerExtVO tVo = extVOMap.get(vo.getTradeUniqueTag());
			if (tVo != null)
			{
				if (tVo.getTradeVO().isSupportM6())
				{
					multiMarketAssetM6(tVo, vos);
				} else
				{
					multiMarketAssetM3(tVo, vos);
				}
			} else
			{
				AssetVO fail = new AssetVO();
				TradeMangerExtVO failVO = new TradeMangerExtVO();
				failVO.setTradeVO(vo);
				singMarket(fail, failVO);
				fail.setAssetSuccess(false);
				vos.add(fail);
			}
		}
		mSignalMarketAssets = vos;
	}

	/**
	 * Queries one M6 trade's assets through the report service. The report mode is built once from
	 * the login URL's IP and cached on the trade; then its session is checked. A failed check adds
	 * a failed row and throws through signFailTip. On a non-negative retcode, equity, total P/L
	 * and total loan become dqqy, cyyk and hk, with empty strings read as 0. Example: equity 1000,
	 * P/L -50 and loan 500 give ykbl -0.1, which the list shows as -10.00.
	 */
	private void multiMarketAssetM6(TradeMangerExtVO tVo, List<AssetVO> vos)
	{
		TradeModeVO reportModeVO = tVo.getReportModeVO();
		if(reportModeVO == null)
		{
			reportModeVO = new TradeModeVO();
			reportModeVO.setHttpCommunicateMode(IpUtil.getIP(tVo.getLoginModeUrl()) + "/report-frontend/mobileHttpServlet", false);
			tVo.setReportModeVO(reportModeVO);
		}
		TradeModeVO resultVO = new CheckUser(null).checkUser(reportModeVO, tVo);
		if(resultVO == null)
		{
			AssetVO vo = new AssetVO();
			singMarket(vo, tVo);
			vo.setAssetSuccess(false);
			vos.add(vo);
			GnntLog.e(tag,"m6我的资产协议check失败");
			signFailTip("同步失败!");
		}else
		{
			AssetDataQueryReqVO reqVO = new AssetDataQueryReqVO();
			reqVO.setUserId(tVo.getTradeVO().getTrade());
			reqVO.setSessionId(tVo.getSessonId());
			AssetDataQueryRepVO result = (AssetDataQueryRepVO) reportModeVO.getHttpCommunicateMode().getResponseVO(reqVO);
			if(result.getResult().getRetcode() >= 0)
			{
				String strEm = result.getResult().getEquity();
				String strCyk = result.getResult().getTotalProfitLoss();
				String strBzj = result.getResult().getTotalLoan();
				
				double em = 0;
				double cyk = 0;
				double bzj = 0;
				if(!TextUtils.isEmpty(strEm))
					em = Double.parseDouble(strEm);
				if(!TextUtils.isEmpty(strCyk))
					cyk = Double.parseDouble(strCyk);
				if(!TextUtils.isEmpty(strBzj))
					bzj = Double.parseDouble(strBzj);
				
				double ykbl = 0;
				// Without a positive loan figure the rate stays 0.
				if(bzj > 0)
				{
					ykbl = cyk / bzj;
				}
				AssetVO vo = new AssetVO();
				singMarket(vo, tVo);
				vo.setHk(bzj);
				vo.setDqqy(em);
				vo.setCyyk(cyk);
				vo.setYkbl(ykbl);
				vo.setAssetSuccess(true);
				vos.add(vo);
			}else
			{
				GnntLog.e(tag,"m6资金计算失败");
				GnntLog.e(tag,"交易员"+tVo.getTradeVO().getTrade());
				GnntLog.e(tag,"url" + "---");
				GnntLog.e(tag,"message" + result.getResult().getRetMessage() );
				AssetVO vo = new AssetVO();
				singMarket(vo, tVo);
				vo.setAssetSuccess(false);
				vos.add(vo);
				signFailTip("同步失败!");
			}
		}
	}

	/**
	 * Computes one M3 trade's assets from the funds of each of its trade modes. The mode list
	 * response is cached on the trade only when its retcode is non-negative, so a failed response
	 * is requested again on the next sync. Modes without permission are skipped. If a mode's fund
	 * call fails, the loop stops and the trade gets a failed row through signFailTip. Mode ids
	 * outside the handled set add nothing.
	 */
	private void multiMarketAssetM3(TradeMangerExtVO tVo, List<AssetVO> vos)
	{
		MyAssetRepVO response = tVo.getMyAssetRepVO();
		if (response == null)
		{
			HTTPCommunicate communicate = new HTTPCommunicate(MemoryData.getInstance().getZyhUrl());
			MyAssetReqVO reqVO = new MyAssetReqVO();
			reqVO.setSFSBM(MemoryData.getInstance().getSfsbm());
			reqVO.setSCBH(tVo.getTradeVO().getMarketId());
			reqVO.setSESSIONID(Long.toString(MemoryData.getInstance().getZhyhSessionID()));
			response = (MyAssetRepVO) communicate.getResponseVO(reqVO);
			if (response.getResult().getRetCode() >= 0)
			{
				tVo.setMyAssetRepVO(response);
			} 
		}
		if (response.getResult().getRetCode() >= 0)
		{
			List<MyAssetRepVO.MyAssetMode> tradeModes = response.getResultList().getAssetModelInfoList();
			// Session checks run first for every reported mode that the trade knows. They may mark
			// a mode's permission, or throw through signFailTip, before any fund is fetched.
			for (MyAssetRepVO.MyAssetMode model : tradeModes)
			{
				for (TradeModeVO modeVO : tVo.getModeList())
				{
					if (modeVO.getTradeModeId().equals(model.getJYMSBH()))
					{
						checkSession(tVo, modeVO);
						break;
					}
				}
			}
			boolean reqSucesess = true;
			List<ModeAssetVO> modeAssetVOs = new ArrayList<ModeAssetVO>();
			// Each handled mode id builds a ModeAssetVO with a fixed pxh; ids 1 and 8 both use the
			// init data for id 1.
			for (MyAssetRepVO.MyAssetMode mode : tradeModes)
			{
				if (mode.getJYMSBH().equals("10"))
				{
					if (!TradeUtils.tradeModePermissionWithTag(tVo,
							mode.getJYMSBH()))
						continue;
					TradeModeInitDataVO initVO = TradeUtils
							.tradeModeInterfaceInitData(tVo, "10");
					FundVO fund = new TradeModeManagerM3().saleManager().getFund(initVO.getTraderVo(),
							initVO.getUrl());
					if (fund != null && fund.getIsSuccess())
					{
						ModeAssetVO vo = new ModeAssetVO();
						vo.setFloatPL(fund.getFloatPL());
						vo.setCapital(fund.getCapital());
						vo.setHoldfunds(fund.getHoldfunds());
						vo.setRealfunds(fund.getRealfunds());
						vo.setZjcbh(mode.getZJCBH());
						vo.setBh(mode.getBH());
						vo.setTradeModeNm("直供");
						vo.setPxh(0);
						modeAssetVOs.add(vo);
					} else
					{
						reqSucesess = false;
						GnntLog.e(tag, "直供资金接口没有正常返回数据");
						break;
					}
				} else if (mode.getJYMSBH().equals("1")
						|| mode.getJYMSBH().equals("8"))
				{
					if (!TradeUtils.tradeModePermissionWithTag(tVo,
							mode.getJYMSBH()))
						continue;
					TradeModeInitDataVO initVO = TradeUtils
							.tradeModeInterfaceInitData(tVo, "1");
					IssueHarmonize issueHarmonize = new IssueHarmonize(tVo
							.getTradeVO().isSupportM6());
					FundVO fund = issueHarmonize.getFund(initVO.getTraderVo(),
							initVO.getUrl());
					if (fund != null && fund.getIsSuccess())
					{
						ModeAssetVO vo = new ModeAssetVO();
						vo.setFloatPL(fund.getFloatPL());
						vo.setCapital(fund.getCapital());
						vo.setHoldfunds(fund.getHoldfunds());
						vo.setRealfunds(fund.getRealfunds());
						vo.setZjcbh(mode.getZJCBH());
						vo.setBh(mode.getBH());
						vo.setTradeModeNm("投资品");
						vo.setPxh(1);
						modeAssetVOs.add(vo);
					} else
					{
						reqSucesess = false;
						GnntLog.e(tag, "投资品资金接口没有正常返回数据");
						break;
					}
				} else if (mode.getJYMSBH().equals("3"))
				{
					if (!TradeUtils.tradeModePermissionWithTag(tVo,
							mode.getJYMSBH()))
						continue;
					TradeModeInitDataVO initVO = TradeUtils
							.tradeModeInterfaceInitData(tVo, "3");
					QuoteHarmonize quoteHarmonize = new QuoteHarmonize(tVo
							.getTradeVO().isSupportM6());
					FundVO fund = quoteHarmonize.getFund(initVO.getTraderVo()
							.getTraderId(), initVO.getTraderVo().getSessionID(),
							initVO.getUrl());
					if (fund != null && fund.getIsSuccess())
					{
						ModeAssetVO vo = new ModeAssetVO();
						vo.setFloatPL(fund.getFloatPL());
						vo.setCapital(fund.getCapital());
						vo.setHoldfunds(fund.getHoldfunds());
						vo.setRealfunds(fund.getRealfunds());
						vo.setZjcbh(mode.getZJCBH());
						vo.setBh(mode.getBH());
						vo.setTradeModeNm("报价");
						vo.setPxh(3);
						modeAssetVOs.add(vo);
					} else
					{
						reqSucesess = false;
						GnntLog.e(tag, "报价资金接口没有正常返回数据");
						break;
					}
				} else if (mode.getJYMSBH().equals("4"))
				{
					if (!TradeUtils.tradeModePermissionWithTag(tVo,
							mode.getJYMSBH()))
						continue;
					TradeModeInitDataVO initVO = TradeUtils
							.tradeModeInterfaceInitData(tVo, "4");
					TimerBargainHarmonize timerBargainHarmonize = new TimerBargainHarmonize(
							tVo.getTradeVO().isSupportM6());
					FundVO fund = timerBargainHarmonize.getFund(
							initVO.getTraderVo(), initVO.getUrl());
					if (fund != null && fund.getIsSuccess())
					{
						ModeAssetVO vo = new ModeAssetVO();
						vo.setFloatPL(fund.getFloatPL());
						vo.setCapital(fund.getCapital());
						vo.setHoldfunds(fund.getHoldfunds());
						vo.setRealfunds(fund.getRealfunds());
						vo.setZjcbh(mode.getZJCBH());
						vo.setBh(mode.getBH());
						vo.setTradeModeNm("订单");
						vo.setPxh(5);
						modeAssetVOs.add(vo);
					} else
					{
						reqSucesess = false;
						GnntLog.e(tag, "订单资金接口没有正常返回数据");
						break;
					}
				} else if (mode.getJYMSBH().equals("12"))
				{
					if (!TradeUtils.tradeModePermissionWithTag(tVo,
							mode.getJYMSBH()))
						continue;
					TradeModeInitDataVO initVO = TradeUtils
							.tradeModeInterfaceInitData(tVo, "12");
					FundVO fund = new TradeModeManagerM3().directSellManager().getFund(initVO.getTraderVo(),
							initVO.getUrl());
					if (fund != null && fund.getIsSuccess())
					{
						ModeAssetVO vo = new ModeAssetVO();
						vo.setFloatPL(fund.getFloatPL());
						vo.setCapital(fund.getCapital());
						vo.setHoldfunds(fund.getHoldfunds());
						vo.setRealfunds(fund.getRealfunds());
						vo.setZjcbh(mode.getZJCBH());
						vo.setBh(mode.getBH());
						vo.setTradeModeNm("购销");
						vo.setPxh(4);
						modeAssetVOs.add(vo);
					} else
					{
						reqSucesess = false;
						GnntLog.e(tag, "购销资金接口没有正常返回数据");
						break;
					}
				} else if (mode.getJYMSBH().equals("9"))
				{
					if (!TradeUtils.tradeModePermissionWithTag(tVo,
							mode.getJYMSBH()))
						continue;
					TradeModeInitDataVO initVO = TradeUtils
							.tradeModeInterfaceInitData(tVo, "9");
					TiaoQiHarmonize tiaoQiHarmonize = new TiaoQiHarmonize(tVo
							.getTradeVO().isSupportM6());
					FundVO fund = tiaoQiHarmonize.getFund(initVO.getTraderVo(),
							initVO.getUrl());
					if (fund != null && fund.getIsSuccess())
					{
						ModeAssetVO vo = new ModeAssetVO();
						vo.setFloatPL(fund.getFloatPL());
						vo.setCapital(fund.getCapital());
						vo.setHoldfunds(fund.getHoldfunds());
						vo.setRealfunds(fund.getRealfunds());
						vo.setZjcbh(mode.getZJCBH());
						vo.setBh(mode.getBH());
						vo.setTradeModeNm("调期");
						vo.setPxh(6);
						modeAssetVOs.add(vo);
					} else
					{
						reqSucesess = false;
						GnntLog.e(tag, "调期资金接口没有正常返回数据");
						break;
					}
				}
			}
			// With no counted modes the trade still succeeds, giving a row of zeros.
			if (reqSucesess)
			{
				// Sorting by ModeAssetVO's own ordering decides which mode sharing a zjcbh counts
				// its full capital below.
				Collections.sort(modeAssetVOs);
				double floatPLSum = 0;
				for (ModeAssetVO modeAssetVO : modeAssetVOs)
				{
					floatPLSum += modeAssetVO.getFloatPL();
				}
				double holdfundsSum = 0;
				for (ModeAssetVO modeAssetVO : modeAssetVOs)
				{
					holdfundsSum += modeAssetVO.getHoldfunds();
				}
				// ykbl here is a fraction; initListViewData multiplies it by 100 for display.
				double ykbl;
				if (holdfundsSum != 0)
				{
					ykbl = floatPLSum / holdfundsSum;
				} else
				{
					ykbl = 0;
				}
				double dqqySum = 0;
				List<String> zjcbhs = new ArrayList<String>();
				// Example: mode A (zjcbh X, capital 1000, realfunds 800) followed by mode B (zjcbh
				// X, capital 1000, realfunds 700) gives 1000 + (1000 - 700) = 1300. With different
				// zjcbh values the two modes would give 2000.
				for (ModeAssetVO modeAssetVO : modeAssetVOs)
				{
					// a shared capital account is counted once; later modes only add their capital minus real funds
					if (zjcbhs.contains(modeAssetVO.getZjcbh()))
					{
						dqqySum = dqqySum + modeAssetVO.getCapital()
								- modeAssetVO.getRealfunds();
					} else
					{
						zjcbhs.add(modeAssetVO.getZjcbh());
						dqqySum += modeAssetVO.getCapital();
					}
				}
				AssetVO vo = new AssetVO();
				singMarket(vo, tVo);
				vo.setHk(holdfundsSum);
				vo.setDqqy(dqqySum);
				vo.setCyyk(floatPLSum);
				vo.setYkbl(ykbl);
				vo.setAssetSuccess(true);
				vos.add(vo);
			} else
			{
				AssetVO vo = new AssetVO();
				singMarket(vo, tVo);
				vo.setAssetSuccess(false);
				vos.add(vo);
				signFailTip("同步失败!");
			}
		} else
		{
			AssetVO vo = new AssetVO();
			singMarket(vo, tVo);
			vo.setAssetSuccess(false);
			vos.add(vo);
			signFailTip(response.getResult().getRetMessage());
		}
	}

	/**
	 * Copies the trade's market name, trader, logo path, unique tag and market id, so failed rows
	 * still show which trade they belong to.
	 */
	private void singMarket(AssetVO asset, TradeMangerExtVO tVo)
	{
		asset.setMarketNm(tVo.getTradeVO().getMarketNm());
		asset.setTrade(tVo.getTradeVO().getTrade());
		asset.setMarketLogo(tVo.getTradeVO().getMarketImgPath());
		asset.setTradeTag(tVo.getTradeVO().getTradeUniqueTag());
		asset.setMarketId(tVo.getTradeVO().getMarketId());
	}

	/**
	 * Finds the views and wires one listener for both the back button and the sync label. A sync
	 * click with no bound trades clears the rows and shows the guide. While the countdown shows,
	 * the label text differs from the sync string and the click is ignored. Otherwise the click
	 * syncs directly, or first asks for the protect password.
	 */
	private void initView(View view)
	{
		mTvDataSync = (TextView) view.findViewById(R.id.t_myasset_sync);
		mTvTitle = (TextView) view.findViewById(R.id.t_title_center);
		mTvTitle.setVisibility(View.VISIBLE);
		mTvTitle.setText(getResources().getString(R.string.t_my_assets));
		mImgBtnBack = (ImageButton) view.findViewById(R.id.t_imgBtn_back);
		mImgBtnBack.setVisibility(View.VISIBLE);
		listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (v.getId() == R.id.t_imgBtn_back)
				{
					getActivity().finish();
				} else if (v.getId() == R.id.t_myasset_sync)
				{
					if (TradeUtils.tradesQuerySharedPreferences2(getActivity(), "trade_bind_local").size() == 0)
					{
						mSignalmarketListData.clear();
						mAdapter.notifyDataSetChanged();
						displayGuide();
						return;
					}
					if (!mTvDataSync.getText().equals(getActivity().getString(R.string.t_myasset_sync)))
					{
						return;
					}
					if (MemoryData.getInstance().getProtectPwd() == null)
					{
						// displayInputProtectPwd returns null only when no trade is bound, which
						// the check above already rules out.
						displayInputProtectPwd().setExitMyAsset(false);
					} else
					{
						updateAsset();
					}
				}
			}
		};
		mImgBtnBack.setOnClickListener(listener);
		mTvDataSync.setOnClickListener(listener);
		mTvAllMarketDqqy = (TextView) view.findViewById(R.id.t_myassets_dqqy);
		mTvAllMarketZyk = (TextView) view.findViewById(R.id.t_myassets_zyk);
		mTvAllMarketYkbl = (TextView) view.findViewById(R.id.t_myassets_zyklu);
		mLvMyasset = (ListView) view.findViewById(R.id.t_assets_listView);
	}

	/**
	 * Replaces the container's content with the guide fragment, tagged with this class's simple
	 * name.
	 */
	public void displayGuide()
	{
		MyAssetGuidePictureFragment fragment = new MyAssetGuidePictureFragment();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.t_container, fragment, MyAssetsFragment.class.getSimpleName());
		transaction.commit();
	}

	/**
	 * Unbinds every trade. It deletes all bind records, drops the cached rows, and resets the
	 * trade fragment stack. TradeLoginFrameFragment is added unless the first position already
	 * holds a TradeMainFragment. Finally it shows the guide.
	 */
	public void umwrapAndForget()
	{
		List<String> history = TradeUtils.tradesQuerySharedPreferences(getActivity(), "trade_bind_local");
		TradeUtils.tradesDeleteSharedPreferences(getActivity(), history, "trade_bind_local");
		clearLocalAsset();
		if (FragmentsManager.getInstance().getFragment(0) instanceof TradeMainFragment)
		{
			FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 1);
		} else
		{
			FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 0);
			TradeLoginFrameFragment frameFragment = new TradeLoginFrameFragment();
			TradeUtils.addFragmentShowOperty(frameFragment, MemoryData.getInstance().getTradeFragmentManager(), 0);
		}
		displayGuide();
	}

	/**
	 * Opens the protect password dialog for the first bound trade and wires the dialog back to
	 * this fragment; returns null when no trade is bound.
	 */
	private MyAssetInputProtectPwdFragment displayInputProtectPwd()
	{
		List<TradeMangerVO> vos = TradeUtils.tradesQuerySharedPreferences2(getActivity(),
						"trade_bind_local");
		if (vos.size() == 0)
			return null;
		TradeMangerVO vo = vos.get(0);
		MyAssetInputProtectPwdFragment fragment = new MyAssetInputProtectPwdFragment();
		fragment.setMyAssetsFragment(this);
		fragment.setIDisplayProtectedPwdInput(this);
		Bundle bundle = new Bundle();
		bundle.putString("tradeTag",
				vo.getTradeUniqueTag());
		fragment.setArguments(bundle);
		fragment.show(fragmentManager, null);
		return fragment;
	}

	public String getProtectedPwd()
	{
		return protectedPwd;
	}

	public void setProtectedPwd(String protectedPwd)
	{
		this.protectedPwd = protectedPwd;
	}

	/**
	 * Returns the list held by this fragment, which the summary code also reads and rebuilds.
	 */
	public List<AssetVO> getMulityMarketAssets()
	{
		return mulityMarketAssets;
	}

	/**
	 * Used by initListViewData and loadLocalData to collect the entries for the header totals.
	 */
	public void addMulityMarketAssets(AssetVO assetVO)
	{
		this.mulityMarketAssets.add(assetVO);
	}

	public TextView getDataSync()
	{
		return mTvDataSync;
	}

	public void setDataSync(TextView dataSync)
	{
		this.mTvDataSync = dataSync;
	}

	/**
	 * Row model for the list and the JSON cache. Rows built by this fragment are type 1.
	 * isAddAsset marks rows whose values go into the header totals; it is saved with the row, so
	 * the marking survives a reload from the cache.
	 */
	public class MyAssetsAdapterVO
	{
		private String MemberId;
		private String MemberName;
		private String marketId;
		private String marketName;
		private String trader;
		private String dqqy;
		private String zyk;
		private String cyyk;
		private String ykbl;
		private String marketLogo;
		private String hk;
		/**
		 * initListViewData only compares the tags of rows whose type is not 0.
		 */
		private int type = 0;
		private boolean isAddAsset = false;
		private String tradeTag;
		private boolean isAssetSuccess = false;


		public MyAssetsAdapterVO(int type, String memberName)
		{
			this.type = type;
			this.MemberName = memberName;
		}

		
		/**
		 * initListViewData passes cyyk as zyk here, and also sets cyyk separately.
		 */
		public MyAssetsAdapterVO(int type, String memberName, String marketName,
				String trader, String dqqy, String zyk,String ykbl)
		{
			this.type = type;
			this.MemberName = memberName;
			this.marketName = marketName;
			this.trader = trader;
			this.dqqy = dqqy;
			this.zyk = zyk;
			this.ykbl = ykbl;
		}

		public int getType()
		{
			return type;
		}

		public void setType(int type)
		{
			this.type = type;
		}

		public String getMemberName()
		{
			return MemberName;
		}

		public void setMemberName(String memberName)
		{
			this.MemberName = memberName;
		}

		public String getMarketName()
		{
			return marketName;
		}

		public void setMarketName(String marketName)
		{
			this.marketName = marketName;
		}

		public String getTrader()
		{
			return trader;
		}

		public void setTrader(String trader)
		{
			this.trader = trader;
		}

		public String getDqqy()
		{
			return dqqy;
		}

		public void setDqqy(String dqqy)
		{
			this.dqqy = dqqy;
		}

		public String getZyk()
		{
			return zyk;
		}

		public void setZyk(String zyk)
		{
			this.zyk = zyk;
		}

		public String getYkbl()
		{
			return ykbl;
		}

		public void setYkbl(String ykbl)
		{
			this.ykbl = ykbl;
		}


		public String getMarketLogo()
		{
			return marketLogo;
		}

		public void setMarketLogo(String marketLogo)
		{
			this.marketLogo = marketLogo;
		}

		public String getHk()
		{
			return hk;
		}

		public void setHk(String hk)
		{
			this.hk = hk;
		}

		public boolean isAddAsset()
		{
			return isAddAsset;
		}

		public void setAddAsset(boolean isAddAsset)
		{
			this.isAddAsset = isAddAsset;
		}

		public String getCyyk()
		{
			return cyyk;
		}

		public void setCyyk(String cyyk)
		{
			this.cyyk = cyyk;
		}


		public String getTradeTag()
		{
			return tradeTag;
		}

		public void setTradeTag(String tradeTag)
		{
			this.tradeTag = tradeTag;
		}


		public boolean isAssetSuccess()
		{
			return isAssetSuccess;
		}


		public void setAssetSuccess(boolean isAssetSuccess)
		{
			this.isAssetSuccess = isAssetSuccess;
		}


		public String getMemberId() {
			return MemberId;
		}


		public void setMemberId(String memberId) {
			MemberId = memberId;
		}


		public String getMarketId() {
			return marketId;
		}


		public void setMarketId(String marketId) {
			this.marketId = marketId;
		}
	}

	/**
	 * Worker with a stop flag. updateAsset reads the flag only between its steps, so stopping
	 * never interrupts a call that is already running.
	 */
	private class MyThread extends Thread
	{
		boolean isStop = false;

		public void pleaseStop()
		{
			isStop = true;
		}
	}

	/**
	 * Writes the header totals and colors; it is run through runOnUiThread as a Runnable.
	 */
	class MyThreadAsset extends Thread
	{
		private double dqqy = 0;
		private double zyk = 0;
		private double ykbl = 0;

		public MyThreadAsset(double dqqy, double zyk, double ykbl)
		{
			this.dqqy = dqqy;
			this.zyk = zyk;
			this.ykbl = ykbl;
		}

		@Override
		public void run()
		{
			GnntLog.e(tag, "资产计算****************");
			GnntLog.e(tag, "ykbl=" + ykbl);
			// The rate is rounded with Arith.format and then formatted to two decimals before the
			// percent sign is added.
			String ykblRate = StrConvertTool.fmtDoublen(Double.valueOf(Arith.format(ykbl, 2)), 2);
			GnntLog.e(tag, "ykblRate" + ykblRate);
			GnntLog.e(tag, "------------------------------");
			mTvAllMarketDqqy.setText(StrConvertTool.fmtDoublen(dqqy, 2));
			mTvAllMarketZyk.setText(StrConvertTool.fmtDoublen(zyk, 2));
			mTvAllMarketYkbl.setText(ykblRate + "%");
			// Colors follow the sign of the total P/L: red above 0, green below 0, black at 0. The
			// last branch is reached only when zyk is NaN, because every comparison with NaN is
			// false.
			if (zyk > 0)
			{
				mTvAllMarketZyk.setTextColor(getResources().getColor(
						R.color.t_price_red));
				mTvAllMarketYkbl.setTextColor(getResources().getColor(
						R.color.t_price_red));
			} else if (zyk < 0)
			{
				mTvAllMarketZyk.setTextColor(getResources().getColor(
						R.color.t_price_green));
				mTvAllMarketYkbl.setTextColor(getResources().getColor(
						R.color.t_price_green));
			} else if (zyk == 0)
			{
				mTvAllMarketZyk.setTextColor(getResources().getColor(
						R.color.t_price_black));
				mTvAllMarketYkbl.setTextColor(getResources().getColor(
						R.color.t_price_black));
			} else
			{
				mTvAllMarketDqqy.setText(getActivity().getString(
						R.string.t_myasset_no_value));
				mTvAllMarketZyk.setText(getActivity().getString(
						R.string.t_myasset_no_value));
				mTvAllMarketYkbl.setText(getActivity().getString(
						R.string.t_myasset_no_value));
				mTvAllMarketZyk.setTextColor(getResources().getColor(
						R.color.t_price_black));
				mTvAllMarketYkbl.setTextColor(getResources().getColor(
						R.color.t_price_black));
			}
		}
	}

	/**
	 * Counts down the sync lock, showing the remaining whole seconds. onFinish restores the sync
	 * text, which the click handler requires before it syncs again.
	 */
	private class SyncTimeCount extends CountDownTimer
	{
		public SyncTimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Example: 40500 ms left shows 40, because integer division drops the fraction.
			mTvDataSync.setText("剩余:" + Long.toString(millisUntilFinished / 1000)
					+ "秒");
		}

		@Override
		public void onFinish()
		{
			mTvDataSync.setText(getActivity().getString(R.string.t_myasset_sync));
		}
	}

	/**
	 * Called back by the protect password dialog; reopens the dialog.
	 */
	@Override
	public void againDisplayProtectedFragment(String protectedPwd)
	{
		displayInputProtectPwd();
	}

	/**
	 * Starts a sync through the label's click handler, so the countdown lock and the password
	 * check still apply.
	 */
	@Override
	public void refreshBindTraders()
	{
		mTvDataSync.performClick();
	}

	@Override
	public void bindTradeLoginInputPwdLogin(TradeMangerVO _vo, String _tradePwd)
	{
		
	}

	/**
	 * Stores the sync completion time that startSyncTime reads.
	 */
	private void remainTimeLocal(long remainTime)
	{
		mSyncDateSp.edit().putLong("asset_remain_time", remainTime).commit();
	}

	/**
	 * Registers the logged-in trade in the shared login map under its unique tag, where
	 * calculateAllTradeAsset and updateTradMain look it up, and updates its local bind record.
	 */
	@Override
	public void traderFlowComplete(TradeMangerExtVO vo)
	{
		MemoryData.getInstance().getLoginTradesMap().put(vo.getTradeVO().getTradeUniqueTag(), vo);
		TradeLoginUtil.updateLocalBindRecord(getActivity(), vo.getTradeVO());
	}

	/**
	 * signFailTip always throws, so this never returns normally; the exception passes to whatever
	 * called the login flow.
	 */
	@Override
	public String traderFlowFail(String tradeTag, Integer retcode, String retMsg, String calErrorMsg)
	{
		signFailTip(retMsg);
		return null;
	}

	// aborts the running sync; the thread's catch shows the tip
	private void signFailTip(String message)
	{
		// A tip that is already pending is kept; otherwise the default failure tip is set.
		if (mAssetPostErrorTip == null)
		{
			mAssetPostErrorTip = mAssetFail;
		}
		throw new MyAssetFailException(mAssetPostErrorTip);
	}
}
