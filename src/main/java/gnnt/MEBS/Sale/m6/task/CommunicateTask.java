/*
 * Sends one request through the shared HTTP communicator on the task's thread, then checks the
 * reply for kick-out, session-failure or login-timeout codes before handing it to the UI. The
 * reply is read by reflection: getResult on the reply object, then getRetMessage and getRetcode on
 * that result, with the optional tag written into its TAG field. On one of those codes it stops
 * task acceptance in MemoryData, stops the manager fragment's system-time query thread and shows
 * either the framework's global re-login dialog or a local message dialog. Otherwise the reply is
 * posted to the IPostRepVOToUI sink, so setTag must be called before run for the tag to take
 * effect.
 */
package gnnt.MEBS.Sale.m6.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.Sale.m6.Config;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.fragment.MainFragment;
import gnnt.MEBS.Sale.m6.fragment.ManagerFragment;
import gnnt.MEBS.Sale.m6.fragment.PendingOrderMainFragment;
import gnnt.MEBS.Sale.m6.thread.SysTimeQueryThread;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通讯任务
 */
public class CommunicateTask extends Task {
	/**
	 * The request that run sends; the constructor rejects null, so info and run use it without a
	 * check.
	 */
	private ReqVO mReqVO;
	private boolean mNeedExecuteImmediate = false;// 是否需要立即执行
	private String mTag;// 任务标签

	/**
	 * Resolved on the UI thread from the current fragment's parent and kept as a field so the
	 * dialog's click listener can pop its back stack.
	 */
	private Fragment mFragment = null;

	public CommunicateTask(IPostRepVOToUI iPostRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate) {
		super(iPostRepVOToUI);

		if (reqVO == null) {
			throw new IllegalArgumentException("reqVO is null");
		}

		this.mReqVO = reqVO;
		mNeedExecuteImmediate = needExecuteImmediate;
	}

	public CommunicateTask(IPostRepVOToUI iPostRepVOToUI, ReqVO reqVO) {
		this(iPostRepVOToUI, reqVO, false);
	}

	@Override
	public boolean needExecuteImmediate() {
		return this.mNeedExecuteImmediate;
	}

	@Override
	public String info() {
		return "通讯请求包内容［" + mReqVO.toXmlString() + "]";
	}

	@Override
	public void run() {
		// Blocks until the server answers.
		final RepVO repVO = MemoryData.getInstance().getHttpCommunicate().getResponseVO(mReqVO);
		GnntLog.d(getClass().getName(), repVO.toString());

		// 判断是否t人
		boolean isKick = false;
		// Any reflection failure, such as a missing method or a null result, is caught below and
		// logged, and isKick stays false, so the reply is then posted normally.
		try {
			final Method getResult = repVO.getClass().getDeclaredMethod("getResult");
			Object o = getResult.invoke(repVO);
			Class<? extends Object> clazz = o.getClass();

			// A result class without a TAG field only prints the stack trace, and the return-code
			// check still runs.
			if (!TextUtils.isEmpty(mTag)) {
				try {
					Field tagField = clazz.getDeclaredField("TAG");
					tagField.setAccessible(true);
					tagField.set(o, mTag);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}

			}

			// 获取返回码
			Method getRetMessageMethod = clazz.getDeclaredMethod("getRetMessage");
			Method getRetcodeMethod = clazz.getDeclaredMethod("getRetcode");

			final String msg = (String) getRetMessageMethod.invoke(o);
			final long retcode = (Long) getRetcodeMethod.invoke(o);

			// These codes mean the session can no longer be used for business requests.
			if (retcode == Config.KICKED2 || retcode == Config.KICKED1 || retcode == Config.SESSION_FAIL
					|| Config.LOGIN_TIMEOUTS.contains(retcode)) {// 不能继续走业务
				// Stops accepting further tasks once the session is gone.
				MemoryData.getInstance().setAcceptTaskFlag(false);
				final Activity activity = postRepVOToUI.getActivity();
				if (activity == null) {
					return;
				}
				if (dialog != null) {
					dialog.dismiss();
				}
				// The fragment lookups and dialogs below must run on the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
						I_TradeManagementInterface tradeManagementInterface = null;
						if (frameworkInterface != null) {
							tradeManagementInterface = frameworkInterface.getTradeManagementInterfaceDao();
						}

						final Fragment topFragment = MemoryData.getInstance().getCurFragment();
						// With no current fragment, only the framework's global re-login dialog
						// can be shown.
						if(topFragment==null){
							if(tradeManagementInterface != null){
								tradeManagementInterface.displayReLoginDialog((int)retcode, msg);
							}
							
						}else{
							mFragment = topFragment.getParentFragment();
							if (mFragment == null) {
								return;
							}
							
							Fragment mainFragment = null; // sm6主页fragment
							
							// For a ManagerFragment the main page is its parent; for MainFragment
							// or PendingOrderMainFragment mFragment moves up one level and the
							// main page is two levels above the original parent.
							if (mFragment instanceof ManagerFragment) {
								mainFragment = mFragment.getParentFragment();
							} else if (mFragment instanceof MainFragment 
									||  mFragment instanceof PendingOrderMainFragment) {
								mainFragment = mFragment.getParentFragment().getParentFragment();
								mFragment = mFragment.getParentFragment();
							} 
							
							
							// Stops the manager's periodic system-time query thread now that the
							// session has ended.
							final SysTimeQueryThread sysTimeQueryThread = ((ManagerFragment) mFragment).getSysTimeQueryThread();
							if (sysTimeQueryThread != null) {
								sysTimeQueryThread.pleaseStop();
							}
							
							
							// 平行界面处理方法
							if (mainFragment != null && mainFragment instanceof I_Fragment) {
								// 弹出全局对话框
								if(tradeManagementInterface != null){
									tradeManagementInterface.displayReLoginDialog((int)retcode, msg);
								}
								
							} else {
								// 弹出提示对话框
								DialogTool.createMessageDialog(activity,
										activity.getString(R.string.sm6_confirm_dialog_title),
										msg,
										activity.getString(R.string.sm6_ok), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Pops only when an entry exists.
												if(mFragment.getFragmentManager().getBackStackEntryCount() > 0 ){
													mFragment.getFragmentManager().popBackStack();
												}
											}
									}, -1).show();
							}
							
						}
					}

				});
				// Set after scheduling the UI work so that the normal post below is skipped.
				isKick = true;

			}
		} catch (Exception e) {
			GnntLog.e(getClass().getName(), e.getMessage());
		}

		// 若已被t 则不需要执行后续代码
		if (isKick) {
			return;
		}

		// 发送数据，刷新UI
		final Activity activity = postRepVOToUI.getActivity();
		// A missing or finishing activity gets no reply and its dialog is left alone.
		if (activity != null && !activity.isFinishing()) {
			if (dialog != null) {
				dialog.dismiss();
			}
			postRepVOToUI.postRepVOToUI(repVO);
		}
	}

	/**
	 * Must be called before run; an empty or null tag leaves the result's TAG field untouched.
	 */
	public void setTag(String tag) {
		mTag = tag;
	}
}
