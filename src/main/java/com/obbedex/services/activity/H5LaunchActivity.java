package com.obbedex.services.activity;

import android.app.Activity;

/**
 * The SDK's web page screen; nothing in this app opens it.
 */
public class H5LaunchActivity extends Activity {
}
