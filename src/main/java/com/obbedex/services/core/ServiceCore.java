/*
 * Holds the application used by the SDK's stores, API client and toasts, all of which dereference
 * it and so fail until init has run. init also starts activity tracking. The single instance owns
 * one GameHandler.
 */
package com.obbedex.services.core;

import android.app.Application;

import com.netease.yofun.external.Api;
import com.obbedex.services.activity.ActivityStack;

/**
 * The screen-time SDK's core: the application it runs in and the handler that talks to the game.
 */
public class ServiceCore {

    private static final ServiceCore instance = new ServiceCore();
    private static Application application;
    private final GameHandler handler = new GameHandler();

    public static void init(Application app) {
        application = app;
        ActivityStack.track(app);
    }

    public static Application getApplication() {
        return application;
    }

    public static ServiceCore getInstance() {
        return instance;
    }

    public GameHandler getHandler() {
        return handler;
    }

    /**
     * Tells the game through the channel API that it registered with.
     */
    public static class GameHandler {

        public void notifyLogout() {
            // Logs out through the channel API and passes no callback of its own.
            Api.getInstance().logout(null);
        }
    }
}
