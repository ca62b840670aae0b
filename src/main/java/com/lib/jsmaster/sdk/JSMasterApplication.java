/*
 * Runs the base application's setup first and then initializes ServiceCore with this application,
 * so the services core is ready before any activity uses it.
 */
package com.lib.jsmaster.sdk;

import com.netease.yofun.external.BaseApplication;
import com.obbedex.services.core.ServiceCore;

public class JSMasterApplication extends BaseApplication {

    public static boolean isLogin;

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceCore.init(this);
    }
}
