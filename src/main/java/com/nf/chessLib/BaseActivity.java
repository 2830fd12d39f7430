package com.nf.chessLib;

import android.app.Activity;
import android.os.Bundle;

import com.nf.adjust.AdjustManager;
import com.nf.bugly.BuglyManager;

/**
 * The game's activity base: starts crash reporting and attribution, and takes the events that the
 * game reports through OnEvent.
 */
public class BaseActivity extends Activity {

    /**
     * The hook through which the game reports an event; subclasses handle it.
     */
    public void OnEvent(String sTag) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before attribution. Both start on every creation of the activity,
        // right after super.onCreate.
        BuglyManager.getInstance().start(this, "YOUR_BUGLY_APP_ID");
        // Attribution is given the Application, not the activity.
        AdjustManager.getInstance().start(getApplication(), "YOUR_ADJUST_APP_TOKEN");
    }
}
