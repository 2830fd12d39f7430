/*
 * Opens a store listing through a VIEW intent. openStorePage builds the Play web URL for this
 * app's own package and asks for the Google Play app; startStoreIntent pins the intent to the
 * given package when one is passed, and falls back to an unpinned intent for the same URI when
 * that package cannot handle it. The singleton holds no state.
 */
package app.store;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

//打开应用商店页面
public class StoreOpener {
    public static StoreOpener instance;

    public static StoreOpener getInstance() {
        if (instance == null) {
            instance = new StoreOpener();
        }
        return instance;
    }

    /**
     * Targets the Google Play app; when it is not installed, the web URL opens in the default
     * handler.
     */
    public void openStorePage(Activity context) {
        startStoreIntent(context,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName(),
                "com.android.vending");
    }

    //开启传参过来的intent，指定的包无法处理时改用默认方式打开
    public void startStoreIntent(Activity context, String url, String packageName) {
        Uri uri = Uri.parse(url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (packageName != null && !packageName.isEmpty()) {
                intent.setPackage(packageName);
            }
            // resolveActivity returns null when nothing in the pinned package accepts the URI.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (ActivityNotFoundException e) {
            // Reached when even the unpinned intent has no handler; the error is only logged.
            Log.e("OpenGPStore", "GoogleMarket Intent not found");
        }
    }
}
