/*
 * Runs Tasks on a ThreadPoolExecutor. addTask first lets the task show its dialog on the caller's
 * thread. It then either starts a dedicated thread for a task that must not wait, or passes the
 * task to the executor. There it waits in the given queue once the core threads are busy.
 */
package gnnt.MEBS.IPostRepVOToUI.threadpool;

import gnnt.MEBS.IPostRepVOToUI.task.Task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 线程数在核心数与最大数之间变化的线程池
class DynamicThreadPool implements ThreadPool {

    private final ThreadPoolExecutor executor;

    /**
     * queueSize is kept for the factory's signature; the queue passed in bounds the waiting tasks.
     */
    DynamicThreadPool(int corePoolSize, int maximumPoolSize, int queueSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> queue) {
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue);
    }

    @Override
    public void addTask(Task task) {
        task.showDialog();
        if (task.needExecuteImmediate()) {
            new Thread(task).start();
        } else {
            executor.execute(task);
        }
    }

    @Override
    public void exit() {
        // Interrupts executor workers and drops queued tasks; threads started for immediate tasks
        // are not tracked and keep running.
        executor.shutdownNow();
    }
}
