/*
 * Serves as both the click listener and the cancel listener of the comprehensive-trading re-login
 * prompt. The positive button logs the trader out of memory and returns to a fresh login frame.
 * Every other outcome only releases the global dialog.
 */
package gnnt.MEBS.TransactionManagement.zhyh.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeLoginFrameFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 重新登录对话框的按钮：“重新登录”移除失效的交易员并回到登录界面（带上该交易员），
 * “取消”只关闭对话框，交易员保留失效标记
 */
public class NegativeBtnCustomListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	private TradeMangerExtVO mTradeExtVO;
	private TradeMainFragment mTradeMainFragment;

	public NegativeBtnCustomListener(TradeMangerExtVO tradeExtVO, TradeMainFragment tradeMainFragment) {
		mTradeExtVO = tradeExtVO;
		mTradeMainFragment = tradeMainFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every outcome clears the global dialog reference before anything else.
		DialogControl.setGlobalDialog(null);
		if (which != DialogInterface.BUTTON_POSITIVE) {
			return;
		}
		String tradeTag = mTradeExtVO.getTradeVO().getTradeUniqueTag();
		// Drops the login from the shared map. The current-trader tag is cleared only if it
		// pointed at this trader.
		MemoryData.getInstance().getLoginTradesMap().remove(tradeTag);
		if (tradeTag.equals(MemoryData.getInstance().getCurrentTradeTag())) {
			MemoryData.getInstance().setCurrentTradeTag(null);
		}
		FragmentManager fm = mTradeMainFragment.getFragmentManager();
		// When the main fragment is detached, its manager is null and navigation is skipped,
		// although the trader has already been removed from memory.
		if (fm == null) {
			return;
		}
		// Pops the trade stack back to level 0, then adds a new login frame that carries the
		// trader id under the 'trader' key.
		FragmentsManager.getInstance().backPressFragmentsManagerStack(fm, 0);
		TradeLoginFrameFragment loginFrame = new TradeLoginFrameFragment();
		Bundle args = new Bundle();
		args.putString("trader", mTradeExtVO.getTradeVO().getTrade());
		loginFrame.setArguments(args);
		TradeUtils.addFragmentShowOperty(loginFrame, fm, 0);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		DialogControl.setGlobalDialog(null);
	}
}
