/*
 * Runs tasks on one shared fixed-size executor, created on first use. Each submission is wrapped
 * in a pooled NFRunnable so the worker thread's name shows the content label.
 */
package app.thread;

import app.common.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//线程池
public class NFThreadPool {
    private static volatile ExecutorService executor;
    /**
     * Read only when the executor is created, so changing it after the first submit or initPool
     * has no effect.
     */
    public static int POOL_SIZE = 8; // 线程池的最大并发数

    public static synchronized void initPool(int poolSize) {
        // Later calls keep the existing executor, whatever size they pass.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(poolSize);
        }
    }

    public static void submit(String content, Runnable task) {
        submitWithInfo(content, task, "");
    }//传入线程简略信息和任务

    public static void submitWithInfo(String content, Runnable task, String desc) {
        if (executor == null) {
            initPool(POOL_SIZE);
        }
        Logger.logDebug("NFThreadPool Submit thread name is : " + Thread.currentThread().getName() + ",mContent=" + content);
        if (executor != null && !executor.isShutdown()) {
            NFRunnable runnable = NFRunnable.obtain(content, task, desc);
            executor.submit(runnable);
        } else {
            Logger.logError("NFThreadPool Submit isShutdown = true");
            if (task != null)
                task.run();
        }
    }

}
