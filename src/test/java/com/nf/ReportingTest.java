/*
 * Drives the app's reporting through notifications: each test starts AppActivity via AppRun, posts
 * names and values to NotificationCenter, and compares what Adjust and Bugly logged.
 * ShadowLog.clear() between phases limits each assertion to the calls that phase caused.
 */
package com.nf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.notification.NotificationCenter;

import com.nf.activity.AppActivity;
import com.nf.activity.AppRun;
import com.nf.adjust.AdjustManager;
import com.nf.bugly.BuglyManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    @Test
    public void adjustStartsInProductionTracksEventsAndFollowsTheActivity() {
        ActivityController<AppActivity> app = AppRun.start();
        // Startup alone must log onCreate with the production environment and the China URL
        // strategy, then onResume.
        assertEquals(Arrays.asList("onCreate appToken=YOUR_ADJUST_APP_TOKEN environment=production urlStrategy=url_strategy_china",
                "onResume"), AppRun.logs("Adjust"));
        ShadowLog.clear();
        app.pause().resume();
        // With no map file loaded yet, a mapKey event logs nothing and an empty token is dropped,
        // so only buy9tk comes through.
        NotificationCenter.postNotification("Adjus_Event", "mapKey", "level_up");
        NotificationCenter.postNotification("Adjus_Event", "token", "");
        NotificationCenter.postNotification("Adjus_Event", "token", "buy9tk");
        assertEquals(Arrays.asList("onPause", "onResume", "trackEvent buy9tk"), AppRun.logs("Adjust"));

        ShadowLog.clear();
        // Loading adjust_events.properties lets mapKey events resolve: level_up maps to lvl7tk,
        // while not_mapped has no entry and logs nothing.
        AdjustManager.getInstance().startWithMapKey(app.get().getApplication(), "YOUR_ADJUST_APP_TOKEN", "adjust_events.properties");
        // A fresh String instance, so the key has to match by content rather than by reference.
        NotificationCenter.postNotification("Adjus_Event", new String("mapKey"), "level_up");
        NotificationCenter.postNotification("Adjus_Event", "mapKey", "not_mapped");
        assertEquals(Arrays.asList("trackEvent lvl7tk"), AppRun.logs("Adjust", "trackEvent"));
    }

    @Test
    public void buglyStartsOnThePoolAndPostsAndLogsWhatItIsSent() {
        AppRun.start();
        assertTrue(AppRun.logs("Bugly").contains("initCrashReport appId=YOUR_BUGLY_APP_ID debug=false strategy=true"));
        ShadowLog.clear();
        NotificationCenter.postNotification("postCatchedException", "customize", "lost save");
        NotificationCenter.postNotification("postCatchedException", "", new IllegalStateException("bad state"));
        NotificationCenter.postNotification("Bugly_Log_Error", new String(""), new Exception("disk full"));
        NotificationCenter.postNotification("Bugly_Log_Error", new String("customize"), "no network");
        NotificationCenter.postNotification("Bugly_Log_Error", "other", "ignored");
        // A string sent to postCatchedException arrives wrapped in a plain Throwable;
        // Bugly_Log_Error logs under NF for an empty or customize key; the other key logs nothing.
        assertEquals(Arrays.asList("postCatchedException java.lang.Throwable: lost save",
                "postCatchedException java.lang.IllegalStateException: bad state",
                "BuglyLog.e NF: disk full", "BuglyLog.e NF: no network"), AppRun.logs("Bugly"));
    }

    @Test
    public void buglyStartedLaterWaitsForItsInitDataNotification() {
        AppActivity activity = AppRun.start().get();
        BuglyManager.getInstance().initialize(activity, "LATER_APP_ID", false);
        // settle() waits for everything queued on the pool before its own task, so any start
        // already under way would show here.
        AppRun.settle();
        assertFalse(AppRun.logs("Bugly").toString().contains("LATER_APP_ID"));
        // Only after Bugly_initData is posted and the pool settled again is the later app id
        // initialised.
        NotificationCenter.postNotification("Bugly_initData", "");
        AppRun.settle();
        assertEquals(Collections.singletonList("initCrashReport appId=LATER_APP_ID debug=false strategy=true"),
                AppRun.logs("Bugly", "initCrashReport appId=LATER"));
    }
}
