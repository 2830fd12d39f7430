/*
 * Holds app-wide build details as static state: a version name read lazily from the package
 * manager, a debuggable check on a flags field, and public channel and build-info fields for other
 * code to set.
 */
package app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    /**
     * Returns true only when the FLAG_DEBUGGABLE bit is set in the static flags field; any
     * exception also yields false.
     */
    public static boolean isDebuggable()
    {
        try {
            if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    //region Version
    private static String versionName = "1";
    private static int flags;

    //endregion
    public static String channel;
    public static String buildInfo = "";
    /**
     * Reads versionName from the PackageManager entry for this package; a null PackageInfo or null
     * name keeps the cached value, and a lookup failure is printed and ignored.
     */
    public static void loadVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null && info.versionName != null) {
                AppInfo.versionName = info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getVersion(Context context) {
        // Reloads whenever the cached name contains a '1', so the default "1" and also names like
        // "1.2" cause a lookup on every call, while "2.0" is returned from the cache.
        if (versionName.contains("1")) {
            if (context != null) {
                loadVersion(context);
            }
        }
        return versionName;
    }

}
