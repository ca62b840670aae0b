/*
 * When the channel's splash ends, starts the game's screen and finishes itself so the back key
 * does not return to the splash. Nothing runs before the splash.
 */
package com.quavalin.cs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lib.jsmaster.sdk.JSMasterSplashActivity;

/**
 * The launcher: the channel's splash, then the game's screen.
 */
public class SplashActivity extends JSMasterSplashActivity {

    @Override
    public void onSplashFinish() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onSplashBefore(Context context, Bundle bundle) {
    }
}
