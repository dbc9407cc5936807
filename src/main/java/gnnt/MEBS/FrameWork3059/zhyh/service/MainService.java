/*
 * A background Android service that owns one static thread pool for the whole process. The static
 * addTask queues communication tasks on it, so callers never need to bind. The pool is built on
 * first use or in onCreate. onDestroy shuts it down and clears it, and the next addTask builds a
 * new one.
 */
package gnnt.MEBS.FrameWork3059.zhyh.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPool;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPoolFactory;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DevicesInfo;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 框架的通讯服务：在线程池中执行通讯任务
 */
public class MainService extends Service {
    private static final String tag = MainService.class.getName();
    private static ThreadPool threadPool;

    /**
     * 加入一个任务
     */
    public static void addTask(Task task) {
        getThreadPool().addTask(task);
    }

    /**
     * Synchronized so that concurrent first calls create only one pool. onDestroy takes the same
     * class lock. The first two size arguments grow with the core count: 4 cores gives 10 and 18.
     * Queued tasks wait in a queue bounded at 1000.
     */
    private static synchronized ThreadPool getThreadPool() {
        if (threadPool == null) {
            int cpuNum = DevicesInfo.getNumCores();
            threadPool = ThreadPoolFactory.newDynamicThreadPool(cpuNum * 2 + 2,
                    cpuNum * 4 + 2, 100, 2L, TimeUnit.MINUTES,
                    new ArrayBlockingQueue<Runnable>(1000));
        }
        return threadPool;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GnntLog.d(tag, "onCreate");
        getThreadPool();
    }

    /**
     * 绑定后返回的Binder，启动页在连接成功后开始请求基本信息
     */
    @Override
    public IBinder onBind(Intent intent) {
        // The Binder has no methods of its own. Tasks are submitted through the static addTask
        // instead.
        return new Binder();
    }

    @Override
    public void onDestroy() {
        GnntLog.d(tag, "onDestroy");
        // Takes the same lock as getThreadPool, so a pool cannot be created while it is being
        // cleared.
        synchronized (MainService.class) {
            if (threadPool != null) {
                threadPool.exit();
                // Clearing the field makes the next getThreadPool build a new pool.
                threadPool = null;
            }
        }
        super.onDestroy();
    }
}
