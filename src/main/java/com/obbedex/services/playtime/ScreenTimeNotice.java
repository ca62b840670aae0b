/*
 * Adds a white-on-dark text view at the top centre of the activity's content and removes it after
 * the given delay in milliseconds, so a notice needs no dismissal.
 */
package com.obbedex.services.playtime;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short notice over the game's screen.
 */
public class ScreenTimeNotice {

    public static void show(Activity activity, String notice, long millis) {
        final TextView view = new TextView(activity);
        view.setText(notice);
        view.setTextColor(Color.WHITE);
        // An alpha of 200 out of 255 makes the background about 78 percent opaque.
        view.setBackgroundColor(Color.argb(200, 0, 0, 0));
        view.setPadding(24, 12, 24, 12);
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) view.getParent();
                // The parent is checked because the view may already be gone from the screen when
                // the delay ends.
                if (parent != null) parent.removeView(view);
            }
        }, millis);
    }
}
