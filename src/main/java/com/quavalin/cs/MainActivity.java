/*
 * onCreate binds this activity to the channel SDK before showing the engine's layout, and
 * onDestroy releases it from the SDK. The SDK test expects that after destroy, a logout reaches no
 * callback.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.os.Bundle;

import com.lib.jsmaster.sdk.JSMasterSDK;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The game's screen: sets up the device helpers, the engine, the platform adapter base and the
 * channel adapter, then shows the engine's view.
 */
public class MainActivity extends Activity {

    /**
     * Raised by DeviceInfo.getLanguage when no language was cached yet.
     */
    public static boolean queryLastLogin = false;

    private EgretNativeAndroid nativeAndroid;
    private BasePlatformSDK platformSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceInfo.init(this);
        nativeAndroid = new EgretNativeAndroid(this);
        platformSDK = new BasePlatformSDK(this, nativeAndroid);
        JSMasterSDK.getInstance().initGameActivity(this);
        setContentView(nativeAndroid.getRootFrameLayout());
    }

    @Override
    protected void onDestroy() {
        // This is called before super.onDestroy, while the activity is still intact.
        JSMasterSDK.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
