/*
 * Records every activity from its creation to its destruction, through lifecycle callbacks
 * registered on the application, so screens can be finished by class name without holding
 * references to them.
 */
package com.obbedex.services.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the application.
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Call this once per application, because each call registers another callback and each one
     * would add the same activity to the list again.
     */
    public static void track(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static void finishByName(String className) {
        // Loops over a copy so that removals from the list while finishing cannot disturb the
        // loop. Every live instance whose fully qualified class name matches exactly is finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) activity.finish();
        }
    }
}
