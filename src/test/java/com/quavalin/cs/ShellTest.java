/*
 * Robolectric tests of the app shell: the launch from the splash screen to MainActivity, and
 * DeviceInfo's device facts, msa id, language, notch and clipboard results. setUp gives the device
 * a known ANDROID_ID before each test. Tests that need a live MainActivity get it from startMain,
 * which keeps its controller in main so tearDown can destroy it.
 */
package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.lib.jsmaster.sdk.JSMasterApplication;
import com.obbedex.services.core.ServiceCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by startMain or by the launch test; it stays null in tests that start no MainActivity,
     * and tearDown then skips it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // This is the expected value in deviceFacts and the msa id test, so it must be in place
        // before DeviceInfo reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
    }

    @After
    public void tearDown() {
        if (main != null) main.destroy();
    }

    private MainActivity startMain() {
        // setup() runs create, start and resume, so MainActivity's startup code has run before the
        // test uses it.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    @Test
    public void launchGoesFromSplashToMainActivity() throws Exception {
        assertTrue(app instanceof JSMasterApplication);
        assertEquals(app, ServiceCore.getApplication());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Lets the splash screen's delayed step run; after it, the splash must have started
        // MainActivity and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertTrue(main.get().getWindow().getDecorView().isShown());
    }

    @Test
    public void deviceFacts() {
        assertEquals(Build.BRAND, DeviceInfo.getBrand());
        assertEquals(Build.MODEL, DeviceInfo.getModel());
        assertEquals(Build.VERSION.SDK_INT, DeviceInfo.getSdkVersion());
        assertEquals(Build.VERSION.RELEASE, DeviceInfo.getVersion());
        assertEquals("FX", DeviceInfo.getAppName(app));
        assertEquals(BuildConfig.VERSION_CODE, DeviceInfo.getVersionCode(app));
        assertEquals("android-id-1", DeviceInfo.getAndroidId(app));
        // An asset folder that does not exist must give an empty string.
        assertEquals("", DeviceInfo.getAssetPaths(app, "no_such_dir"));
    }

    @Test
    public void msaIdComesFromTheIdServiceOnlyWithPhoneStatePermission() {
        // Granted before the activity starts. The id must then be non-empty and differ from
        // ANDROID_ID, showing it came from the id service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = startMain();
        String oaid = DeviceInfo.getmsaId(activity);
        assertFalse(oaid.isEmpty());
        assertNotEquals("android-id-1", oaid);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // init is called after the denial so the id is looked up anew. The test then expects the
        // ANDROID_ID fallback and a request for READ_PHONE_STATE on this activity.
        DeviceInfo.init(activity);
        assertEquals("android-id-1", DeviceInfo.getmsaId(activity));
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void languageIsEmptyWithTheGivenCodeListAndSetLanguageCaches() {
        MainActivity activity = startMain();
        // Cleared first so the later assertion shows getLanguage left the flag false.
        MainActivity.queryLastLogin = false;
        assertEquals("", DeviceInfo.getLanguage(activity));
        assertFalse(MainActivity.queryLastLogin);
        DeviceInfo.setLanguage("id", activity);
        assertEquals("id", activity.getSharedPreferences("lang", Context.MODE_PRIVATE).getString("langCode", ""));
    }

    @Test
    public void notchKeysAreAlwaysPresent() {
        MainActivity activity = startMain();
        int statusBarHeight = DeviceInfo.getStatusBarHeight(activity.getResources());
        assertTrue(statusBarHeight > 0);
        for (String maker : new String[]{"", "HUAWEI", "xiaomi", "vivo", "other"}) {
            // Build.MANUFACTURER is a static final field, so it is set by reflection. The value
            // stays changed for the rest of this test and ends as oppo.
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
            HashMap<String, Object> notch = DeviceInfo.hasNotchInScreen(activity);
            assertEquals(maker, false, notch.get("hasNotchInScreen"));
            // With no notch, the reported height equals the status bar height found above; the
            // maker's name labels a failing case.
            assertEquals(maker, statusBarHeight, notch.get("notchHeight"));
        }
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "oppo");
        // Only this maker together with this system feature must report a notch.
        shadowOf(app.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(true, DeviceInfo.hasNotchInScreen(activity).get("hasNotchInScreen"));
    }

    @Test
    public void copyTextReachesTheClipboard() throws Exception {
        MainActivity activity = startMain();
        // Called off the main thread. join waits for that thread, then idle runs what it queued on
        // the main looper before the clip is read.
        Thread other = new Thread(() -> DeviceInfo.copyText(activity, "gift-code"));
        other.start();
        other.join();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
