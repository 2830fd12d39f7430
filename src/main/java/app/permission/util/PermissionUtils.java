/*
 * Static helpers behind PermissionRequest: an API-level check, a filter that keeps the permissions
 * an Activity does not hold, a reflective search for a callback method carrying @PermissionGranted
 * or @PermissionDenied with a matching request code, and a resolver from an Activity or Fragment
 * target to its Activity.
 */
package app.permission.util;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.permission.PermissionDenied;
import app.permission.PermissionGranted;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {


    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermission = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PERMISSION_GRANTED) {
                deniedPermission.add(permission);
            }
        }
        return deniedPermission;

    }

    /**
     * Compares the annotation's requestCode with the given one; 99000 acts as a wildcard, so a
     * method annotated with 99000 matches request 99001. Any other annotation class returns false.
     */
    public static boolean isRequestMatch(Method method, Class<?> annotationClass, int requestCode) {
        if (annotationClass.equals(PermissionDenied.class)) {
            PermissionDenied permissionDenied = method.getAnnotation(PermissionDenied.class);
            int code = permissionDenied.requestCode();
            if (code == 99000) {
                return true;
            }
            return requestCode == code;
        } else if (annotationClass.equals(PermissionGranted.class)) {
            PermissionGranted permissionGranted = method.getAnnotation(PermissionGranted.class);
            int code = permissionGranted.requestCode();
            if (code == 99000) {
                return true;
            }
            return requestCode == code;
        }
        return false;
    }

    public static <A extends Annotation> Method findRequestMethod(Class<?> clazz, Class<A> annotationClass, int requestCode) {
        // Only methods declared on this class are searched, not inherited ones; the first match in
        // getDeclaredMethods order, which Java leaves unspecified, is returned, and null when none
        // match.
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotationClass)) {
                if (isRequestMatch(method, annotationClass, requestCode)) {
                    return method;
                }
            }
        }
        return null;
    }

    public static Activity getActivity(Object obj) {
        if (obj instanceof Activity) {
            return (Activity) obj;
        } else if (obj instanceof Fragment) {
            // A Fragment not attached to an Activity yields null here.
            return ((Fragment) obj).getActivity();
        } else {
            return null;
        }
    }


}
