package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import app.common.VibrationHelper;

import com.nf.activity.AppRun;

import java.util.Arrays;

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
        NFThreadPool.submit("load level", () -> names[0] = Thread.currentThread().getName());
        NFThreadPool.submitWithInfo("save", () -> names[1] = Thread.currentThread().getName(), "slot 1");
        AppRun.settle();
        assertNotEquals(Thread.currentThread().getName(), names[0]);
        assertTrue(names[0], names[0].endsWith("-Content=load level"));
        assertTrue(names[1], names[1].endsWith("-Content=save"));
    }

    @Test
    public void exceptionsPostedByTheVibrationAndThePoolReachBugly() {
        Activity activity = AppRun.start().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        ShadowLog.clear();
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
