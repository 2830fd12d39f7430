/*
 * Robolectric tests of the app's small helpers. They cover permission requests with annotated
 * callbacks, vibration behind its permission, the store intent, and the notification center's
 * delivery and event pooling. They also cover asset properties, the version fallback and two
 * string checks. Permission grants go to the application that the test's activities share, so a
 * grant made for one activity also counts for another activity started in the same test.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import app.common.AppInfo;
import app.common.NumberUtils;
import app.common.PropertiesLoader;
import app.common.StringUtils;
import app.common.VibrationHelper;
import app.notification.NotificationCenter;
import app.permission.PermissionGranted;
import app.permission.PermissionRequest;
import app.store.StoreOpener;

import com.nf.event.NFEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * Its callback fires only for request code 7, the code named in the annotation.
     */
    public static class CodeSevenActivity extends Activity {
        final List<Integer> granted = new ArrayList<>();

        @PermissionGranted(requestCode = 7)
        private void onGranted(int requestCode) {
            granted.add(requestCode);
        }
    }

    public static class AnyCodeActivity extends Activity {
        final List<Integer> granted = new ArrayList<>();

        /**
         * 99000 in the annotation matches any request code, as the code 8 grant in the first test
         * shows.
         */
        @PermissionGranted(requestCode = 99000)
        private void onGranted(int requestCode) {
            granted.add(requestCode);
        }
    }

    static class Observer {
        final List<String> seen = new ArrayList<>();
        NFEvent last;

        /**
         * The method is private because NFEventHandler finds it with getDeclaredMethod and makes
         * it accessible. It records the id, type and first value, and keeps the event so the test
         * can inspect it after delivery.
         */
        private void onPosted(NFEvent event) {
            seen.add(event.mEventId + "|" + event.mType + "|" + event.getObject());
            last = event;
        }
    }

    private static <T extends Activity> T started(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    @Test
    public void grantedPermissionsRunTheMatchingCallbackAndDeniedOnesAreAskedFor() {
        CodeSevenActivity activity = started(CodeSevenActivity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionRequest.from(activity).requestCode(7).permissions(Manifest.permission.CAMERA).request();
        // Code 8 finds no matching callback on this activity, so the list still holds only 7.
        PermissionRequest.from(activity).requestCode(8).permissions(Manifest.permission.CAMERA).request();
        assertEquals(Collections.singletonList(7), activity.granted);

        AnyCodeActivity anyCode = started(AnyCodeActivity.class);
        PermissionRequest.from(anyCode).requestCode(8).permissions(Manifest.permission.CAMERA).request();
        assertEquals(Collections.singletonList(8), anyCode.granted);

        // With one permission held and one not, only the missing RECORD_AUDIO is asked for, under
        // code 7, and the callback does not run yet.
        PermissionRequest.from(activity).requestCode(7)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).request();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(asked.requestedPermissions));
        assertEquals(Collections.singletonList(7), activity.granted);
    }

    @Test
    public void vibrationAsksForItsPermissionFirstAndThenVibrates() {
        Activity activity = started(Activity.class);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        VibrationHelper.vibrate(activity, 300);
        // Without VIBRATE, the helper asks for it under code 99001 and does not vibrate; once the
        // permission is granted, a second call vibrates for the full 300 ms.
        assertEquals(99001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(shadowOf(vibrator).isVibrating());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        VibrationHelper.vibrate(activity, 300);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void storePageOpensAsAViewIntentForThisPackage() {
        Activity activity = started(Activity.class);
        StoreOpener.getInstance().openStorePage(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The URI is the store's details page, with this app's package name as the id parameter.
        assertEquals("https://play.google.com/store/apps/details?id=com.nf.activity", intent.getDataString());
    }

    @Test
    public void notificationsReachTheFirstObserverOfTheirIdInPooledEventsCleanedAfterUse() {
        Observer first = new Observer();
        Observer second = new Observer();
        NotificationCenter.addObserver("score", first, "onPosted");
        // Both observers register for "score", but only the first one ever receives it.
        NotificationCenter.addObserver("score", second, "onPosted");
        NotificationCenter.postNotification("score", "level", 120, "extra");
        // Read right after delivery, the event already has a null id and no values, so an observer
        // must copy what it needs during the call.
        assertNull(first.last.mEventId);
        assertNull(first.last.getObject());
        // A post with no values yields null from getObject, and a post to an id with no observer
        // reaches no one.
        NotificationCenter.postNotification("score", "reset");
        NotificationCenter.postNotification("nobody_listens", "x", 1);
        assertEquals(Arrays.asList("score|level|120", "score|reset|null"), first.seen);
        assertEquals(Collections.emptyList(), second.seen);
    }

    @Test
    public void propertiesAreReadFromLoadedAssetsOnly() {
        Activity activity = started(Activity.class);
        assertNull(PropertiesLoader.getProperty("game.properties", "mode"));
        PropertiesLoader.loadProperties(activity, "game.properties");
        // Loading a missing asset is silent and stores nothing for it; a key absent from a loaded
        // file also gives null.
        PropertiesLoader.loadProperties(activity, "missing.properties");
        assertEquals("classic", PropertiesLoader.getProperty("game.properties", "mode"));
        assertNull(PropertiesLoader.getProperty("game.properties", "level"));
        assertNull(PropertiesLoader.getProperty("missing.properties", "mode"));
    }

    @Test
    public void versionAndStringRules() {
        Activity activity = started(Activity.class);
        assertEquals("1.0", AppInfo.getVersion(activity));
        // With versionName cleared, getVersion still returns "1.0".
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = null;
        assertEquals("1.0", AppInfo.getVersion(activity));
        assertTrue(StringUtils.isNullOrEmpty(null));
        assertTrue(StringUtils.isNullOrEmpty(""));
        // A single space counts as non-empty, and an empty string passes isDigitsOnly because it
        // holds no non-digit.
        assertFalse(StringUtils.isNullOrEmpty(" "));
        assertTrue(NumberUtils.isDigitsOnly("0719"));
        assertTrue(NumberUtils.isDigitsOnly(""));
        assertFalse(NumberUtils.isDigitsOnly("7a"));
    }
}
