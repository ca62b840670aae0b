/*
 * Starts the manifest's launcher activity under Robolectric and follows each activity the current
 * screen starts. It prints every screen's class and view text, then DeviceInfo's facts for the
 * last screen. launch() builds a screen from its intent, reads its views through text(), runs two
 * seconds of queued main-thread work, then takes the next started intent.
 */
package com.quavalin.cs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as Android would, under Robolectric: the application from the manifest, the
 * launcher, then each screen it starts. Not part of the test run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The device's part: Robolectric's device has no ANDROID_ID of its own.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "launcher-device");
        // Null when the manifest names no launcher; the loop then never runs and activity stays
        // null when it reaches DeviceInfo below.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            if (intent.getComponent() == null) {
                // A screen of the system, such as the permission request; the device shows it.
                System.out.println("system screen: " + intent.getAction());
                break;
            }
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start and resume and makes it visible, so
            // its views exist before text() reads them.
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("screen: " + screen.getName() + " showing \"" + text(activity.getWindow().getDecorView()) + "\"");
            // Without this idle, work a screen posts with a delay, such as a splash timer, would
            // never run and no next screen would be found.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("brand: " + DeviceInfo.getBrand() + ", model: " + DeviceInfo.getModel()
                + ", msaId: " + DeviceInfo.getmsaId(activity) + ", notch: " + DeviceInfo.hasNotchInScreen(activity));
    }

    /**
     * Depth-first walk that joins each TextView's text in brackets. A FrameLayout holding one
     * TextView showing Game gives [Game], and a view that is neither kind gives an empty string.
     */
    private static String text(View view) {
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "]";
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
