/*
 * Lazily created single pool with worker_num core and maximum threads and an unbounded queue.
 * Tasks beyond the worker count wait instead of being rejected. exit discards the instance, so the
 * next getInstance builds a fresh pool.
 */
package gnnt.MEBS.IPostRepVOToUI.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// 固定线程数的单例线程池
class StaticThreadPool extends DynamicThreadPool {

    /**
     * Read only when the instance is created; a new value takes effect after exit and the next
     * getInstance.
     */
    static int worker_num = 5;
    private static StaticThreadPool instance;

    private StaticThreadPool() {
        super(worker_num, worker_num, 0, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new StaticThreadPool();
        }
        return instance;
    }

    @Override
    public void exit() {
        super.exit();
        synchronized (StaticThreadPool.class) {
            instance = null;
        }
    }
}
