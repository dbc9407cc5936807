/*
 * Base for a communication job that runs on a pool thread and delivers its response to an
 * IPostRepVOToUI. DynamicThreadPool.addTask calls showDialog on the submitting thread before the
 * job runs. A progress dialog therefore appears only when submission happens on the main thread
 * with an unfinished activity. Subclasses implement run, needExecuteImmediate and info.
 */
package gnnt.MEBS.IPostRepVOToUI.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.Widget.ProgressDialog;

/**
 * 线程池中执行的通讯任务，结果通过IPostRepVOToUI交给界面
 */
public abstract class Task implements Runnable {

	protected IPostRepVOToUI postRepVOToUI;
	/** 执行期间显示的进度框，任务完成后由子类关闭 */
	protected Dialog dialog;
	/** 0：默认，显示进度框；1：确认操作时显示进度框；2：不显示进度框 */
	private int dialogType = 0;

	public Task(IPostRepVOToUI postRepVOToUI) {
		this.postRepVOToUI = postRepVOToUI;
	}

	public IPostRepVOToUI getPostRepVOToUI() {
		return postRepVOToUI;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	/**
	 * 加入线程池时在主线程上显示进度框(不在主线程或不需要进度框时不显示)
	 */
	public void showDialog() {
		// Only 2 suppresses the dialog here; 0 and 1 both show it. The dialog field stays null on
		// any early return, and also when the activity is missing or finishing.
		if (dialogType == 2 || postRepVOToUI == null || Looper.myLooper() != Looper.getMainLooper()) {
			return;
		}
		Activity activity = postRepVOToUI.getActivity();
		if (activity != null && !activity.isFinishing()) {
			dialog = new ProgressDialog(activity);
			dialog.show();
		}
	}

	/** 是否不排队立即执行 */
	public abstract boolean needExecuteImmediate();

	/** 任务的描述信息 */
	public abstract String info();

	@Override
	public abstract void run();
}
