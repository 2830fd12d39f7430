package com.nf.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.thread.NFThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity as its host does, and reads what reached the stand-ins. The thread pool has
 * one thread here, so that a task submitted last runs after all the others.
 */
public final class AppRun {
    static {
        NFThreadPool.initPool(1);
    }

    public static ActivityController<AppActivity> start() {
        // setup() creates, starts and resumes; settle then waits for the pool and the looper.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        return controller;
    }

    /**
     * Waits for the work on the thread pool, then runs what is due on the main looper.
     */
    public static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        // Queued behind all earlier pool work; once it runs, that work is done.
        NFThreadPool.submit("settle", done::countDown);
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs what pool tasks posted to the main looper meanwhile.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The messages logged under the tag, or only those that start with the prefix given.
     */
    public static List<String> logs(String tag, String... prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the first prefix is used; any others are ignored.
            if (prefix.length == 0 || item.msg.startsWith(prefix[0])) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    /**
     * The scripts handed to the game's JS engine.
     */
    public static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (String message : logs("Cocos2dx")) {
            // Each message is taken to start with "evalString "; its first 11 characters are cut
            // off.
            scripts.add(message.substring("evalString ".length()));
        }
        return scripts;
    }
}
