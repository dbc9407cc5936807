/*
 * A singleton that tracks open activities in a process-wide stack. Activities are pushed when
 * added, removed by reference and looked up by class name. It also holds a stop flag that says
 * whether startup must begin again from the welcome page. exit sets that flag, runs DestoryManager
 * on the top activity, finishes every tracked activity and can kill the process.
 */
package gnnt.MEBS.FrameWork3059.zhyh.util;

import android.app.Activity;

import gnnt.MEBS.FrameWork3059.zhyh.DestoryManager;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.Stack;

/**
 * 单件，Activity管理器
 */
public class ActivitysManager {
    /**
     * Static, so the stack is shared even by the static getActivity, which works without the
     * instance.
     */
    private static Stack<Activity> mActivityStack = new Stack<Activity>();
    private static ActivitysManager sInstance;
    private String tag = getClass().getName();
    /**
     * 程序已退出或本进程还没有走完启动流程（如进程被回收后由系统恢复界面），此时要从欢迎页重新启动
     */
    private boolean stop = true;

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static ActivitysManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivitysManager.class) {
                if (sInstance == null)
                    sInstance = new ActivitysManager();
            }
        }
        return sInstance;
    }

    private ActivitysManager() {
    }

    /**
     * 通过类名得到堆栈中的activity，没有时返回null
     */
    public static Activity getActivity(String className) {
        // Stack iterates from bottom to top, so if a class is open twice, the earliest one pushed
        // is returned.
        for (Activity activity : mActivityStack) {
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    public void addActivity(Activity activity) {
        GnntLog.d(tag, "add activity:" + activity.toString());
        mActivityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        GnntLog.d(tag, "remove activity:" + activity.toString());
        // Removes only the first matching entry. A second push of the same activity stays in the
        // stack.
        mActivityStack.remove(activity);
    }

    /**
     * 是否需要从欢迎页重新启动
     */
    public boolean getStop() {
        return stop;
    }

    /**
     * 启动流程已开始加载数据
     */
    public void setStop(boolean stop) {
        this.stop = stop;
    }

    /**
     * 退出程序：释放各模块资源，关闭所有activity；killProcess为true时同时结束进程
     */
    public void exit(boolean killProcess) {
        // Set first, so a relaunch during or after shutdown goes back through the welcome page.
        stop = true;
        if (!mActivityStack.isEmpty()) {
            // DestoryManager receives the most recently added activity.
            new DestoryManager().destroy(mActivityStack.peek());
        }
        while (!mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.pop();
            // Activities that are already finishing are not asked to finish again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        if (killProcess) {
            // Ends this process by its own pid after all activities are finished.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
