/*
 * Stand-in for the channel's sign-in and billing SDK (not served by a registry). It signs in a user it makes up, answers every payment as unpaid, and confirms quit and
 * logout, each through the registered HubActions.
 */
package com.netease.yofun.external;

import android.app.Activity;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Api {

    /** The answer to a payment that was not made. */
    public static final int PAY_UNPAID = -1;

    private static final Api instance = new Api();
    private final List<HubAction> actions = new ArrayList<>();
    private int users;

    public static Api getInstance() {
        return instance;
    }

    public synchronized void register(HubAction action) {
        actions.add(action);
    }

    public synchronized void unregister(HubAction action) {
        actions.remove(action);
    }

    private synchronized List<HubAction> registered() {
        return new ArrayList<>(actions);
    }

    public void login(Activity activity) {
        UserInfo user = new UserInfo("user" + (++users), UUID.randomUUID().toString());
        for (HubAction action : registered()) action.onLogin(0, "login success", user);
    }

    public void pay(Activity activity, PayInfo payInfo) {
        for (HubAction action : registered()) action.onPay(PAY_UNPAID, "unpaid", payInfo);
    }

    public void quit(Activity activity) {
        for (HubAction action : registered()) action.onQuit(true);
    }

    public void logout(Activity activity) {
        for (HubAction action : registered()) action.onLogout();
    }
}
