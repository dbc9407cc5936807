/*
 * Base for the bill dialogs: it keeps the Context from onAttach so showToast can show a short
 * toast. Before attachment, mContext is null.
 */
package gnnt.MEBS.Sale.m6.dialog;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

/**
 * 仓单对话框基类：保存上下文，提供提示
 */
public abstract class BaseDialogFragment extends DialogFragment {
	protected Context mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	protected void showToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
}
