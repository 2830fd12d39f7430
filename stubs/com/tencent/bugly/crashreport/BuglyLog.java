/*
 * Stand-in for the Bugly crash-report SDK, which is not served here as a library a Maven build can
 * compile against and whose servers cannot be reached. It logs each call it receives.
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    public static void e(String tag, String message) {
        Log.e("Bugly", "BuglyLog.e " + tag + ": " + message);
    }
}
