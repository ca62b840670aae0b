/*
 * Shows a short toast on the application context, so it needs ServiceCore.init but no activity.
 */
package com.obbedex.services.view;

import android.widget.Toast;

import com.obbedex.services.core.ServiceCore;

public class ToastHelper {

    public static void show(String message) {
        Toast.makeText(ServiceCore.getApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
