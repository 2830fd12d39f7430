/*
 * Robolectric tests of NFThreadPool and the pooled NFRunnable wrappers. They check where, and
 * under what thread name, tasks run, that a wrapper is never held by two callers at once, and that
 * caught exceptions reach Bugly's log.
 */
package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import app.common.VibrationHelper;

import com.nf.activity.AppRun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NFThreadPoolTest {

    @Test
    public void submittedTasksRunOffTheCallersThreadOnAThreadNamedAfterTheirContent() {
        AppRun.settle(); // from here on the pool has the one thread that AppRun gives it
        String[] names = new String[2];
        // The task content becomes the thread-name suffix: "load level" gives a name ending in
        // -Content=load level, and for submitWithInfo the info string is not appended after it.
        NFThreadPool.submit("load level", () -> names[0] = Thread.currentThread().getName());
        NFThreadPool.submitWithInfo("save", () -> names[1] = Thread.currentThread().getName(), "slot 1");
        AppRun.settle();
        assertNotEquals(Thread.currentThread().getName(), names[0]);
        assertTrue(names[0], names[0].endsWith("-Content=load level"));
        assertTrue(names[1], names[1].endsWith("-Content=save"));
    }

    @Test
    public void wrappersTakenAndGivenBackOnManyThreadsAreNeverHandedOutTwice() throws Exception {
        Set<NFRunnable> inUse = ConcurrentHashMap.newKeySet();
        ExecutorService threads = Executors.newFixedThreadPool(4);
        List<Future<?>> runs = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            runs.add(threads.submit(() -> {
                for (int i = 0; i < 20000; i++) {
                    // Adding to the set fails if another thread still holds the same wrapper, so a
                    // wrapper handed out twice at once trips the assertion.
                    NFRunnable wrapper = NFRunnable.obtain("task", null, "");
                    assertTrue("handed out twice", inUse.add(wrapper));
                    // The wrapper leaves the set before run, so a reuse that follows the run is
                    // not mistaken for a double hand-out.
                    inUse.remove(wrapper);
                    wrapper.run();
                }
            }));
        }
        for (Future<?> run : runs) {
            run.get();
        }
        threads.shutdown();
    }

    @Test
    public void exceptionsPostedByTheVibrationAndThePoolReachBugly() {
        Activity activity = AppRun.start().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        ShadowLog.clear();
        // A negative duration makes the vibration throw, and the message expected in Bugly's log
        // names the duration, -1.
        VibrationHelper.vibrate(activity, -1);
        NFRunnable.debugMode = true;
        try {
            AppRun.settle();
        } finally {
            NFRunnable.debugMode = false;
        }
        assertEquals(Arrays.asList(
                "postCatchedException java.lang.Throwable: vibrator=duration must be >= 0, got -1",
                "postCatchedException java.lang.Throwable: NFRunnable is Clean"), AppRun.logs("Bugly"));
    }
}
