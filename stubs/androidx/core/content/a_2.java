/*
 * Replacement for the AndroidX Core permission check (not served here as a jar): the permission
 * state of this process.
 */
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
