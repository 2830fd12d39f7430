/*
 * Replacement for the AndroidX Fragment (not served here as a jar), with the members the permission
 * code calls: the activity it is attached to, and a permission request made through it.
 */
package androidx.fragment.app;

import android.app.Activity;

public class Fragment {
    private Activity activity;

    public void onAttach(Activity activity) {
        this.activity = activity;
    }

    public final Activity e() {
        return activity;
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
