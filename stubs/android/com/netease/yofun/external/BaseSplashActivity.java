/* Stand-in for the channel's sign-in and billing SDK (not served by a registry): its splash screen, a plain placeholder shown for a moment before onSplashEnd(). */
package com.netease.yofun.external;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public abstract class BaseSplashActivity extends Activity {

    private static final long SPLASH_MILLIS = 1000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setText("Splash");
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(Color.rgb(200, 60, 40));
        splash.setGravity(Gravity.CENTER);
        setContentView(splash);
        splash.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashEnd();
            }
        }, SPLASH_MILLIS);
    }

    public abstract void onSplashEnd();
}
