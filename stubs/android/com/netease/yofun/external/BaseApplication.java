/* Stand-in for the channel's sign-in and billing SDK (not served by a registry): the application class it asks the game to extend. */
package com.netease.yofun.external;

import android.app.Application;

public class BaseApplication extends Application {
}
