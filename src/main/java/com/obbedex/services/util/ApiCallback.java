/*
 * Subclasses implement onSuccess and onFailure. ApiClient calls the deliver methods, mostly from
 * its worker thread, and each one posts the matching method to the activity's UI thread.
 */
package com.obbedex.services.util;

import android.app.Activity;

/**
 * The answer of a service call, handed over on the UI thread of the given activity.
 */
public abstract class ApiCallback<T> {

    private final Activity activity;

    public ApiCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccess(T data);

    /** The code is the service's, or 0 when no answer came. */
    public abstract void onFailure(int errorCode, String errorMessage);

    public void deliverSuccess(final T data) {
        // runOnUiThread runs the task at once when the caller is already on the UI thread, for
        // example when a request body fails to build there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSuccess(data);
            }
        });
    }

    public void deliverFailure(final int errorCode, final String errorMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onFailure(errorCode, errorMessage);
            }
        });
    }
}
