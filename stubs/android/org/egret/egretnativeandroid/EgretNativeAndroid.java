/*
 * Stand-in for the game engine (the native runtime that renders the game). The engine is not
 * rebuilt here: this only gives the start a plain placeholder view to show.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EgretNativeAndroid {

    private final FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
        rootFrameLayout.setBackgroundColor(Color.rgb(20, 40, 70));
        TextView placeholder = new TextView(context);
        placeholder.setText("Game");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        rootFrameLayout.addView(placeholder);
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }
}
