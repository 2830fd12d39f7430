/*
 * Builds a runtime permission request for an Activity in chained calls (from, requestCode,
 * permissions) and starts it with request. Before Android 6, or when every listed permission is
 * already held, no system dialog is shown and the target's @PermissionGranted method for the code
 * is invoked at once. Otherwise only the permissions not yet granted are passed to the platform's
 * requestPermissions with the request code. Callback methods are found by reflection and receive
 * the request code as their single argument.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.permission.util.PermissionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class PermissionRequest {

    private int requestCode;
    private Object target;
    private String[] permissions;


    private PermissionRequest(Object target) {
        this.target = target;
    }

    /**
     * 传入Activity
     *
     * @param target Activity
     * @return 链式调用
     */
    public static PermissionRequest from(Activity target) {
        return new PermissionRequest(target);
    }

    /**
     * 权限数组
     *
     * @param permissions 权限数组
     * @return 链式调用
     */
    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }


    /**
     * 请求码
     *
     * @param requestCode 请求码
     * @return 链式调用
     */
    public PermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    // 发起权限申请
    @TargetApi(Build.VERSION_CODES.M)
    public void request() {
        requestPermissions(target, requestCode, permissions);
    }

    /**
     * @param object      哪一个类申请的权限
     * @param requestCode 请求码
     * @param permissions 权限数组
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissions(Object object, int requestCode, String[] permissions) {
        // Below API 23 permissions are granted at install time, so success is reported directly.
        if (!PermissionUtils.isMarshmallowOrLater()) {
            invokeGrantedCallback(object, requestCode);
            return;
        }
        // Keeps only permissions not yet held: asking for CAMERA and VIBRATE with VIBRATE already
        // granted sends just CAMERA to the system.
        List<String> deniedPermission = PermissionUtils.getDeniedPermissions(PermissionUtils.getActivity(object), permissions);
        if (deniedPermission.size() > 0) {
            if (object instanceof Activity) {
                ((Activity) object).requestPermissions(deniedPermission.toArray(new String[deniedPermission.size()]), requestCode);
            } else if (object instanceof Fragment) {
                ((Fragment) object).requestPermissions(deniedPermission.toArray(new String[deniedPermission.size()]), requestCode);
            } else {
                // Any target that is neither an Activity nor an androidx Fragment is rejected.
                throw new IllegalArgumentException(object.getClass().getName() + " is not supported");
            }
        } else {
            invokeGrantedCallback(object, requestCode);
        }
    }

    private static void invokeGrantedCallback(Object object, int requestCode) {
        Method method = PermissionUtils.findRequestMethod(object.getClass(), PermissionGranted.class, requestCode);
        invokeMethod(object, method, requestCode);
    }

    private static void invokeMethod(Object target, Method method, int requestCode) {
        if (method != null) {
            try {
                // setAccessible lets a private callback method be invoked.
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // The callback must take one int parameter, which receives the request code;
                // exceptions from the call are printed and swallowed, and a null method means
                // nothing runs.
                method.invoke(target, requestCode);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


}
