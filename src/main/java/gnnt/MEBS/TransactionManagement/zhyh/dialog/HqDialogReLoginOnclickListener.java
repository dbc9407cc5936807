/*
 * Handles both buttons of the quick-trade re-login prompt. Any button clears the global dialog and
 * dismisses it. The positive button restores the trader's stored password and hands the trader to
 * the IHqDialogLogin callback.
 */
package gnnt.MEBS.TransactionManagement.zhyh.dialog;

import android.content.Context;
import android.content.DialogInterface;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IHqDialogLogin;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;

/**
 * 行情快捷交易重新登录对话框：“重新登录”用绑定的密码再次登录该交易员，“取消”关闭
 */
public class HqDialogReLoginOnclickListener implements DialogInterface.OnClickListener {
	private Context mContext;
	private TradeMangerVO mTradeMangerVO;
	private IHqDialogLogin mIHqDialogLogin;

	public HqDialogReLoginOnclickListener(Context context, TradeMangerVO tradeMangerVO, IHqDialogLogin iHqDialogLogin) {
		mContext = context;
		mTradeMangerVO = tradeMangerVO;
		mIHqDialogLogin = iHqDialogLogin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cleared first, so a later invalid-trader event can show a new prompt.
		DialogControl.setGlobalDialog(null);
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			String pwd = TradeLoginUtil.decodeProtectedPwd(mContext, mTradeMangerVO.getTradeUniqueTag());
			// If no stored password can be decoded, the trader keeps the password it already had,
			// and login is still attempted.
			if (pwd != null) {
				mTradeMangerVO.setTradePwd(pwd);
			}
			mIHqDialogLogin.dialogLogin(mTradeMangerVO);
		}
	}
}
