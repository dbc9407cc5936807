/*
 * Hands out thread pools: a fixed pool from StaticThreadPool.getInstance after setting its worker
 * count, or a new DynamicThreadPool built from the given sizes, timeout and queue.
 */
package gnnt.MEBS.IPostRepVOToUI.threadpool;

import gnnt.MEBS.IPostRepVOToUI.task.Task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

// 线程池创建工厂
public class ThreadPoolFactory {

    public static ThreadPool newStaticThreadPool(int worker_num) {
        // The count goes into a shared static field before getInstance runs, so calls with
        // different counts overwrite one another.
        StaticThreadPool.worker_num = worker_num;

        return StaticThreadPool.getInstance();
    }

    public static ThreadPool newDynamicThreadPool(
            int corePoolSize, int maximumPoolSize, int queueSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> queue) {

        // Each call builds a separate pool.
        return new DynamicThreadPool(
                corePoolSize, maximumPoolSize, queueSize, keepAliveTime, unit, queue);
    }
}
