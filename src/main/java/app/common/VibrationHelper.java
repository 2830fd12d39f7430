/*
 * Runs a one-shot vibration after checking the VIBRATE permission. When the permission is missing,
 * the check starts a PermissionRequest with code 99001 and returns false, so that call to vibrate
 * does nothing; a later call can vibrate once the permission is held. Failures from the vibrator
 * service are sent as a postCatchedException notification instead of being thrown.
 */
package app.common;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import app.notification.NotificationCenter;
import app.permission.PermissionRequest;

public class VibrationHelper {
    public static boolean checkVibratePermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE)
                != PERMISSION_GRANTED) {
            //没有震动权限--开始申请权限
            Activity activity = (Activity) context;
            // No request is started for a null or finishing Activity, but false is still returned.
            if (activity != null && !activity.isFinishing()) {
                PermissionRequest pm = PermissionRequest.from(activity);
                pm.requestCode(99001);
                pm.permissions(Manifest.permission.VIBRATE);
                pm.request();
            }
            return false;//未获得权限
        }
        return true;//已获得权限
    }

    public static void vibrate(Context context, long duration) {
        boolean hasPermission = checkVibratePermission(context);
        if (hasPermission == false) {
            return;
        }
        try {
            Vibrator myVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (myVibrator != null && myVibrator.hasVibrator()) {
                // Any vibration already running is stopped first, so repeated calls restart rather
                // than overlap.
                myVibrator.cancel();
                // API 26 and later take a VibrationEffect one-shot at default amplitude; older
                // versions use the duration-only call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    myVibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
                else
                    myVibrator.vibrate(duration);
            }
        } catch (Exception e) {
            // This notification reaches code only if a handler was registered for that event id.
            NotificationCenter.postNotification("postCatchedException", "customize", "vibrator=" + e.getMessage());
        }
    }//正常震动的函数

}
