/*
 * Hosts a fragment over the game. showWarning packs the text and a flag into the intent, onCreate
 * turns them into a WarningFragment, and the back key goes to that fragment before the activity.
 */
package com.obbedex.services.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.obbedex.services.core.BackPressHandler;
import com.obbedex.services.playtime.WarningFragment;

/**
 * Shows the SDK's fragments over the game; here the screen-time warning.
 */
public class MultiLaunchActivity extends FragmentActivity {

    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_ENTER_PORTAL = "enter_portal";

    public static void showWarning(Activity activity, String content, boolean enterPortal) {
        activity.startActivity(new Intent(activity, MultiLaunchActivity.class)
                .putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_ENTER_PORTAL, enterPortal));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing flag reads as false.
            Fragment fragment = WarningFragment.newInstance(getIntent().getStringExtra(EXTRA_CONTENT),
                    getIntent().getBooleanExtra(EXTRA_ENTER_PORTAL, false));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The fragment keeps the back key only when it handles back presses, is visible and
        // returns true. The warning test relies on this to keep the screen open.
        if (fragment instanceof BackPressHandler && fragment.isVisible()
                && ((BackPressHandler) fragment).onBackPressed()) return;
        super.onBackPressed();
    }

    public void close() {
        finish();
    }

    /** Finishes this screen, then runs the task. */
    public void closeAndRun(Runnable task) {
        finish();
        task.run();
    }
}
