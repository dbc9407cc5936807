/*
 * Keeps a process-wide stack of activities behind a lazily created singleton. addActivity pushes
 * activities onto it, getActivity looks them up by class name, and removeActivity removes them,
 * except that it calls exit() instead when only one remains. exit(msg) shows a confirmation dialog
 * on the top activity's UI thread and calls exit() when OK is pressed. The stack is static, so
 * every caller shares it whether or not getInstance has run.
 */
package gnnt.MEBS.Sale.m6.test.util;

import android.app.Activity;
import android.content.DialogInterface;

import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.Stack;

/**
 * 类描述：单件，Activity管理器
 */
public class ActivityManager {
	/**
	 * Created on the first addActivity and null until then; getActivity and exit(msg) check for
	 * that.
	 */
	private static Stack<Activity> mActivityStack;
	private static ActivityManager sInstance;
	private String mTag = getClass().getName();

	/**
	 * 方法描述：获得自己实例
	 * @return
	 */
	public static ActivityManager getInstance() {
		if (sInstance == null) {
			synchronized (ActivityManager.class) {
				if (sInstance == null)
					sInstance = new ActivityManager();
			}
		}
		return sInstance;
	}

	/**
	 * 方法描述：通过类名得到堆栈中的activity
	 * @param className
	 * @return
	 */
	public static Activity getActivity(String className) {
		if (mActivityStack == null)
			return null;
		// Stack iterates from bottom to top, so when several instances of one class are present,
		// the earliest-pushed one is returned.
		for (Activity activity : mActivityStack) {
			if (activity.getClass().getName().equals(className)) {
				return activity;
			}
		}
		return null;
	}

	private ActivityManager() {
		super();
	}

	/***
	 * 方法描述：将activity添加到 堆栈中
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		if (mActivityStack == null) {
			mActivityStack = new Stack<Activity>();
		}
		GnntLog.d(mTag, "add activity:" + activity.toString());
		mActivityStack.push(activity);
	}

	/***
	 * 方法描述：将告诉关闭销毁 的 activity 并从堆栈移除掉
	 */
	public void removeActivity(Activity activity) {
		GnntLog.d(mTag, "remove activity:" + activity.toString());
		if(getActivityStack().size() == 1){
			ActivityManager.getInstance().exit();
		}else{
			mActivityStack.remove(activity);
		}
	}

	/**
	 * 方法描述：获得当前堆栈
	 * @return
	 */
	public static Stack<Activity> getActivityStack() {
		return mActivityStack;
	}

	/***
	 * 方法描述：退出程序
	 */
	public void exit(final String msg) {
		if (mActivityStack == null || mActivityStack.size() == 0)
			return;

		// lastElement is the most recently pushed activity, and the dialog is shown over it.
		final Activity context = mActivityStack.lastElement();

		if (context == null) {
			return;
		}
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogTool.createMessageDialog(
						context,
						context.getString(R.string.sm6_confirm_dialog_title),
						msg,
						context.getString(R.string.sm6_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								exit();
							}
						}, -1).show();
			}
		});
	}

	/**
	 * 方法描述：退出程序
	 */
	public void exit() {

	}
}
