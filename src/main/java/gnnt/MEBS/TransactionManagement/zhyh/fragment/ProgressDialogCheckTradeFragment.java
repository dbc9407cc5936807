/*
 * Shows a cancelable progress dialog while the trade screen switches to the first of a list of
 * already logged-in trade records, then closes the host activity. onStart backs the trade stack
 * out and points TradeMainFragment at that record. A worker thread reloads the record's trade mode
 * from MemoryData's login map. Only after that, on the UI thread, does it flag the framework,
 * dismiss the dialog and finish the activity.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

import java.util.List;

public class ProgressDialogCheckTradeFragment extends Fragment {
	private ProgressDialog		mProgressDialog;
	private List<TradeMangerVO>	mTradeMangers;

	@Override
	public void onStart() {
		super.onStart();
		if (this.getActivity() == null) {
			return;
		}
		// Only the first element is used below; a null or empty list leaves the fragment with no
		// dialog and no work.
		if (mTradeMangers == null || mTradeMangers.size() == 0) {
			return;
		}

		// 对话框
		mProgressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The dialog is cancelable, so this runs on the back key as well as on the
				// worker's dismiss, removing the top back-stack entry if there is one.
				if (getActivity() != null && getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				}
			}
		});

		// 返回至首页
		FragmentsManager.getInstance().backPressFragmentsManagerStack(MemoryData.getInstance().getTradeFragmentManager(), 1);

		// The fragment is read after the stack is backed out, and the cast expects the remaining
		// fragment to be a TradeMainFragment.
		final Fragment fragment = FragmentsManager.getInstance().getFragment();
		final TradeMainFragment tradeMain = (TradeMainFragment) fragment;
		((TradeMainFragment) fragment).updateDisplayModeAndAsset(mTradeMangers.get(0).getTradeUniqueTag());

		// 获取最新
		new Thread() {
			public void run() {
				// The lookup key is the same tag passed to updateDisplayModeAndAsset above.
				tradeMain.loadTradeMode(MemoryData.getInstance().getLoginTradesMap().get(mTradeMangers.get(0).getTradeUniqueTag()));

				final Activity activity = getActivity();
				// If the fragment is detached by now, getActivity is null and neither the dismiss
				// nor the finish happens.
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							MemoryData.getInstance().getI_FrameworkInterface().setTradeTrue();
							mProgressDialog.dismiss();
							activity.finish();
						}
					});
				}
			}
		}.start();
	}

	public void setTradeMangers(List<TradeMangerVO> tradeMangers) {
		mTradeMangers = tradeMangers;
	}
}
