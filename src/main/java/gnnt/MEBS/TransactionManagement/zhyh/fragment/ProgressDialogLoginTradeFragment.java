/*
 * Logs in to one trade record behind a cancelable progress dialog, acting as the ITradeFlow
 * callback for LoginFlow. On success, the record goes into MemoryData's login map and its trade
 * mode interface is set up. The screen then returns to TradeMainFragment and the trade mode is
 * reloaded on a worker thread before the activity closes. On failure, the dialog is dismissed and
 * the error message is shown in a confirm dialog.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.login.LoginFlow;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

public class ProgressDialogLoginTradeFragment extends Fragment implements ITradeFlow {
	private ProgressDialog	mProgressDialog;
	private TradeMangerVO	mTraderMangerVO;
	/**
	 * Bound to the looper of the thread that constructs the fragment; traderFlowFail uses it to
	 * run UI work from whatever thread the login flow reports on.
	 */
	private Handler			handler	= new Handler();

	public void onStart() {
		super.onStart();
		if (this.getActivity() == null) {
			return;
		}

		// 对话框
		mProgressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (getActivity() != null && getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				}
			}
		});

		// 登录操作
		new LoginFlow(this.getActivity(), mTraderMangerVO, null, this).loginFlowStartOpenThread();
	}

	@Override
	public void traderFlowComplete(final TradeMangerExtVO tmExt) {
		// 配置VO
		MemoryData.getInstance().getLoginTradesMap().put(tmExt.getTradeVO().getTradeUniqueTag(), tmExt);
		TradeUtils.initTradeModeInterface(tmExt);

		// With no activity, the record is still registered and initialized, but the screen is not
		// switched.
		if (getActivity() != null) {
			// 跳转至主页
			final Fragment fragment = FragmentsManager.getInstance().getFragment();
			final FragmentActivity activity = getActivity();
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 返回至首页
					FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 1);
					((TradeMainFragment) fragment).updateDisplayModeAndAsset(tmExt.getTradeVO().getTradeUniqueTag());
					MemoryData.getInstance().getI_FrameworkInterface().setTradeTrue();

					// 获取最新
					new Thread() {
						public void run() {
							((TradeMainFragment) fragment).loadTradeMode(MemoryData.getInstance().getLoginTradesMap().get(tmExt.getTradeVO().getTradeUniqueTag()));
							// Runs on the worker thread and uses the activity captured before
							// this fragment was backed out and detached.
							activity.finish();
						}
					}.start();
				}
			});
		}
	}

	@Override
	public String traderFlowFail(String tradeCode, Integer returnCode, final String errorMessage, String tradeIndex) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Dismissing also runs the listener set in onStart, which pops the back stack.
				mProgressDialog.dismiss();
				if (getActivity() != null) {
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), errorMessage,
							getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null, -1).show();
				}
			}
		});
		return null;
	}

	public void setMangerVO(TradeMangerVO traderMangerVO) {
		mTraderMangerVO = traderMangerVO;
	}
}
