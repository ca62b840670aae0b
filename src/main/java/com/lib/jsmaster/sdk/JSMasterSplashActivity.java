/*
 * Abstract splash screen on top of the channel's BaseSplashActivity: when the base reports
 * onSplashEnd it calls onSplashFinish, which subclasses implement along with onSplashBefore.
 */
package com.lib.jsmaster.sdk;

import android.content.Context;
import android.os.Bundle;

import com.netease.yofun.external.BaseSplashActivity;

/**
 * Description:闪屏
 */

public abstract class JSMasterSplashActivity extends BaseSplashActivity{

    @Override
    public void onSplashEnd() {
        onSplashFinish();
    }

    public abstract void onSplashFinish();

    public abstract void onSplashBefore(Context context, Bundle bundle);
}
