/*
 * Keeps one floating button per activity. getInstance replaces the shared instance when a
 * different activity asks. createFloatView adds the button to that activity's content the first
 * time and afterwards only swaps its click listener.
 */
package com.lib.jsmaster.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cbdpx.fx.R;

/**
 * The small button that floats over the game after login; one for the game's activity.
 */
public class FloatView {

    private static FloatView instance;
    private final Activity activity;
    private Button button;

    private FloatView(Activity activity) {
        this.activity = activity;
    }

    public static synchronized FloatView getInstance(Activity activity) {
        // A different activity gets a fresh instance with no button, so the button is added to
        // that activity again and the old instance is dropped.
        if (instance == null || instance.activity != activity) {
            instance = new FloatView(activity);
        }
        return instance;
    }

    /** Shows the button once; later calls only hand its clicks to the new listener. */
    public void createFloatView(View.OnClickListener listener) {
        if (button == null) {
            button = new Button(activity);
            button.setText(R.string.float_view_switch_account);
            activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        button.setOnClickListener(listener);
    }
}
