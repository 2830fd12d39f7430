/*
 * Wraps a Runnable for NFThreadPool and renames the worker thread to show the task's content label
 * while it runs. Instances come from obtain, which takes one from a shared pool of at most ten or
 * builds a new one, and each returns itself to that pool after its task finishes.
 */
package app.thread;

import app.common.Logger;
import app.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//可复用的Runnable包装
public class NFRunnable implements Runnable {

    /**
     * Shared across threads: obtain and run use it from different threads, locked on the list.
     */
    private static final List<NFRunnable> pool = new ArrayList<>();
    /**
     * Keeps each worker thread's first-seen name by thread id, so repeated renames build on the
     * original name rather than piling up.
     */
    private static final Map<Long, String> threadNames = new ConcurrentHashMap<>();
    protected static boolean debugMode;
    private Runnable task;
    private String content = "";
    private String info = "";

    // get a runnable instance from the pool
    protected static NFRunnable obtain(String content, Runnable runnable, String desc) {
        NFRunnable event = null;

        synchronized (pool) {
            if (pool != null && pool.size() > 0) {
                event = pool.get(0);
                pool.remove(event);
            }
        }
        if (event == null) {
            event = new NFRunnable();
        }
        event.task = runnable;
        event.content = content;
        event.info = desc;
        if (debugMode) {
            NotificationCenter.postNotification("postCatchedException", "customize", "NFRunnable is Clean");
        }
        return event;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        if (!threadNames.containsKey(thread.getId())) {
            threadNames.put(thread.getId(), thread.getName());
        }
        // For example, a thread first named pool-1-thread-3 with id 42 running content "load"
        // becomes pool-1-thread-3-id=42-Content=load.
        thread.setName(threadNames.get(thread.getId()) + "-id=" + thread.getId() + "-" + "Content=" + content);
        Logger.logDebug("NFThreadPool NFRunnable run thread name is : " + thread.getName() + "-InfoStr=" + info);
        if (task != null) {
            task.run();
        }
        // If the task throws, reset and pooling are skipped and this instance is not reused.
        reset();
        synchronized (pool) {
            if (pool != null && pool.size() < 10) {
                pool.add(this);
            }
        }
    }

    private void reset() {
        task = null;
        content = null;
    }
}
