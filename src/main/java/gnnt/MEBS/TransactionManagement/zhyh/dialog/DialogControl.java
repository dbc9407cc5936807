/*
 * Keeps one static reference to the re-login prompt so that only one is on screen at a time. Both
 * show methods return early when the Activity is null or finishing, or when the stored dialog is
 * still showing. Otherwise they build a confirm dialog, show it and store it. The button listeners
 * release it by calling setGlobalDialog(null).
 */
package gnnt.MEBS.TransactionManagement.zhyh.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 全局对话框控制：同一时间只显示一个重新登录对话框
 */
public class DialogControl {
	/**
	 * Static, so it keeps the dialog, and with it the dialog's Activity, until it is replaced or
	 * cleared.
	 */
	private static Dialog globalDialog;

	public static void setGlobalDialog(Dialog dialog) {
		globalDialog = dialog;
	}

	/**
	 * 综合交易中交易员失效时提示重新登录
	 *
	 * @param trader 交易员
	 * @param msg    服务器返回的信息
	 */
	public static void showDialogTradeMainReLogin(Activity activity, String trader, String msg,
			NegativeBtnCustomListener positive, NegativeBtnCustomListener negative, NegativeBtnCustomListener cancel) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// A stored dialog that is no longer showing does not block a new one.
		if (globalDialog != null && globalDialog.isShowing()) {
			return;
		}
		Dialog dialog = DialogTool.createConfirmDialog(activity, activity.getString(R.string.t_confirmDialogTitle),
				activity.getString(R.string.tm_trader_relogin_message, trader, msg),
				activity.getString(R.string.tm_trader_relogin), activity.getString(R.string.t_cancel), positive, negative, -1);
		// Cancelling with back or an outside touch also reaches the listener, whose onCancel
		// clears the global reference.
		dialog.setOnCancelListener(cancel);
		dialog.show();
		setGlobalDialog(dialog);
	}

	/**
	 * 行情快捷交易中交易员失效时提示重新登录
	 */
	public static void hqQuickShowReLogin(Activity activity, DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative, String trader, String msg) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (globalDialog != null && globalDialog.isShowing()) {
			return;
		}
		Dialog dialog = DialogTool.createConfirmDialog(activity, activity.getString(R.string.t_confirmDialogTitle),
				activity.getString(R.string.tm_trader_relogin_message, trader, msg),
				activity.getString(R.string.tm_trader_relogin), activity.getString(R.string.t_cancel), positive, negative, -1);
		// No cancel listener is set here, so a cancelled dialog stays referenced. Because it is no
		// longer showing, it still lets the next prompt through.
		dialog.show();
		setGlobalDialog(dialog);
	}
}
