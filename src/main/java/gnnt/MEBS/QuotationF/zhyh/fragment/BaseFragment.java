/*
 * Gives quote fragments the context they receive in onAttach, plus one progress dialog that is
 * built lazily and reused by the show and dismiss helpers.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import gnnt.MEBS.Widget.ProgressDialog;

/**
 * 行情Fragment基类：mContext 在 onAttach 中设置，并提供进度框
 */
public class BaseFragment extends Fragment {

	protected Context mContext;
	private ProgressDialog mProgressDialog;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	protected void showProgressDialog() {
		// The dialog is built on the first show, so mContext must already be set by onAttach;
		// later calls reuse it, and the isShowing check keeps a second show from stacking.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setCanceledOnTouchOutside(true);
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/** 只在界面可见时显示进度框 */
	protected void showProgressDialogIfVisible() {
		if (isVisible()) {
			showProgressDialog();
		}
	}

	protected void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
