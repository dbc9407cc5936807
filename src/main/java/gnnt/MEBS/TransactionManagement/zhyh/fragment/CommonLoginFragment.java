/*
 * Runs a trader login through LoginFlow and, when the flow reports back, decides whether a pending
 * jump to the QF market and trade mode held in MemoryData can go ahead. tradeLoginStart shows a
 * cancelable progress dialog and starts the flow with this fragment as its ITradeFlow callback.
 * The flow then calls traderFlowComplete or traderFlowFail. Completion stores the result in
 * mTradeExtVO and mTraderVO, which loginSuccess reads later. Every finishing path posts
 * loginSuccess and then loginSkip through handler, so both run on the looper the fragment was
 * created on.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.ProgressDialog;
import android.os.Handler;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.CheckUserRepVO;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ICheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.ITradeFlow;
import gnnt.MEBS.TransactionManagement.zhyh.login.LoginFlow;
import gnnt.MEBS.TransactionManagement.zhyh.util.CheckUser;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeLoginUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

public class CommonLoginFragment extends BaseFragment implements ITradeFlow {
	private final String tag = CommonLoginFragment.class.getName();
	private Handler handler = new Handler();

	protected ProgressDialog mLoginProgressDialog;

	protected TradeMangerExtVO mTradeExtVO;

	protected TradeMangerVO mTraderVO;

	protected boolean mIsRepeatLogin = false; // 是否是重复登录 默认为false

	/**
	 * 启动交易登录
	 * 
	 * @param traderVO
	 */
	public void tradeLoginStart(TradeMangerVO traderVO) {
		try {
			// Reset before each attempt; loginSuccess sets it again from the result of
			// updateLocalBindRecord.
			mIsRepeatLogin = false;
			mLoginProgressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
			mLoginProgressDialog.setCancelable(true); // 设置进度条能点击取消
			mLoginProgressDialog.setCanceledOnTouchOutside(false); // 设置就算能点击取消也无法触碰消失
			// Logging into a market other than the pending QF market drops the member-market state
			// held in memory, so an old jump target is not carried into this login.
			if (MemoryData.getInstance().getQfMarketID() != null
					&& !traderVO.getMarketId().equals(MemoryData.getInstance().getQfMarketID()))
				TradeUtils.clearMemberMarketInMemory();
			// The flow owns the dialog from here on and reports through traderFlowComplete or
			// traderFlowFail.
			new LoginFlow(getActivity(), traderVO, mLoginProgressDialog, this).loginFlowStartOpenThread();
		} catch (Exception e) {
			e.printStackTrace();
			GnntLog.e(tag, e.getMessage());
		}
	}

	/**
	 * 检查启动跳转模式
	 * 
	 * @param tradeModeVO
	 */
	private void checkSkipMode(TradeModeVO tradeModeVO) {
		try {
			// Without permission, the tip is saved for loginSkip and the member market is cleared,
			// yet the login still finishes normally.
			if (!tradeModeVO.isHasPermission()) {
				TradeUtils.clearMemberMarketInMemory();
				MemoryData.getInstance().setSkipFailTip(tradeModeVO.getNoPermissionTip());
				// 更新本地和跳转
				handler.post(new Runnable() {
					@Override
					public void run() {
						loginSuccess();
						loginSkip();
					}
				});
				return;
			}
			// A mode marked isStartLogin skips the user check and finishes straight away.
			if (tradeModeVO.isStartLogin()) {
				// 更新本地和跳转
				handler.post(new Runnable() {
					@Override
					public void run() {
						loginSuccess();
						loginSkip();
					}
				});
				return;
			}
			// checkResult is true only when checkUser returns a non-null mode; on failure the
			// callbacks store the reason as the skip tip.
			boolean checkResult = new CheckUser(new ICheckUser() {
				@Override
				public TradeModeVO checkUserFail(CheckUserRepVO repVO, TradeMangerExtVO mTradeExtVO, TradeModeVO modeVO) {
					MemoryData.getInstance().setSkipFailTip(repVO.getResult().getRetMessage());
					return null;
				}

				@Override
				public void getTradeUrlFail(String failMsg) {
					MemoryData.getInstance().setSkipFailTip(failMsg);
				}
			}).checkUser(tradeModeVO, mTradeExtVO) != null;

			// The login completes whatever the check returns; a failed check only clears the
			// member market so that no jump is attempted.
			if (!checkResult)
				TradeUtils.clearMemberMarketInMemory();
			// 更新本地和跳转
			handler.post(new Runnable() {
				@Override
				public void run() {
					loginSuccess();
					loginSkip();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			GnntLog.e(tag, e.getMessage());
		}
	}

	private void loginSuccess() {
		// Needs mLoginProgressDialog from tradeLoginStart and mTradeExtVO from traderFlowComplete;
		// calling it earlier would dereference null.
		mLoginProgressDialog.dismiss();
		DialogControl.setGlobalDialog(null);
		mTradeExtVO.getTradeVO().clearRetCodeMessage();
		mIsRepeatLogin = TradeLoginUtil.updateLocalBindRecord(getActivity(), mTraderVO);
		// Checked again after the bind record update, in case the pending QF market still differs
		// from the market just logged into.
		if (MemoryData.getInstance().getQfMarketID() != null
				&& !MemoryData.getInstance().getQfMarketID().equals(mTraderVO.getMarketId()))
			TradeUtils.clearMemberMarketInMemory();
	}

	/**
	 * 登录跳转
	 */
	protected void loginSkip() {
		// 覆写
	}

	/**
	 * 登录流程完成
	 */
	@Override
	public void traderFlowComplete(TradeMangerExtVO tradeMangerExtVO) {
		mTradeExtVO = tradeMangerExtVO;
		mTraderVO = tradeMangerExtVO.getTradeVO();
		// With no pending QF market there is nothing to match, so the else branch only finishes
		// the login.
		if (MemoryData.getInstance().getQfMarketID() != null) {
			boolean matched = false;
			for (TradeModeVO tradeModeVO : tradeMangerExtVO.getModeList()) {
				// Mode matching: "TZSG" accepts id "1" or "8", "SALESG" accepts "10", and any
				// other value must equal the id itself. For example, QF mode "TZSG" with ids
				// ["2","8"] matches "8".
				if (MemoryData.getInstance().getQFTradeMode().equals("TZSG")) {
					if (tradeModeVO.getTradeModeId().equals("1") || tradeModeVO.getTradeModeId().equals("8")) {
						matched = true;
						checkSkipMode(tradeModeVO);
						break;
					}
				} else if (MemoryData.getInstance().getQFTradeMode().equals("SALESG")) {
					if (tradeModeVO.getTradeModeId().equals("10")) {
						matched = true;
						checkSkipMode(tradeModeVO);
					}
				} else {
					if (tradeModeVO.getTradeModeId().equals(MemoryData.getInstance().getQFTradeMode())) {
						matched = true;
						checkSkipMode(tradeModeVO);
						break;
					}
				}

			}
			// No mode in the list fits the pending jump, so memory is cleared and the login ends
			// without it.
			if (!matched) {
				TradeUtils.clearMemberMarketInMemory();
				// 更新本地和跳转
				handler.post(new Runnable() {
					@Override
					public void run() {
						loginSuccess();
						loginSkip();
					}
				});
			}
		} else {
			// 更新本地和跳转
			handler.post(new Runnable() {
				@Override
				public void run() {
					loginSuccess();
					loginSkip();
				}
			});
		}
	}

	@Override
	public String traderFlowFail(String failAt, Integer failCode, final String failMessage, String additionalMessage) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The dialog is dismissed before the failure message is shown in a confirm dialog
				// with only a positive button.
				mLoginProgressDialog.dismiss();
				DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle),
						failMessage, getActivity().getString(R.string.t_confirmDialogPositiveBtnName), null, null, null,
						-1).show();
			}
		});
		// Always returns null.
		return null;
	}
}
