/*
 * Writes debug and error lines to logcat under one tag; debug lines appear only while
 * debugEnabled, taken from AppInfo.isDebuggable when the class loads, is true.
 */
package app.common;

import android.util.Log;

public class Logger {
    public static boolean debugEnabled = AppInfo.isDebuggable();
    public static void logDebug(String text) {
        if (debugEnabled) {
            Log.d("nf>>>>>", "[DEBUG] " + text);
        }
    }


    public static void logError(String text) {
        Log.e("nf>>>>>", "[ERROR] " + text);
    }
}
