package com.nf.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: AppActivity created, started and resumed under Robolectric, then the main looper run
 * past the ad timers. Run it with the README's start command, which prints android.util.Log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppRun.start();
        // Eleven seconds, one past the ten the ad test waits, so every ad timer has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }
}
