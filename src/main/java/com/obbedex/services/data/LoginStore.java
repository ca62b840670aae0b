/*
 * Reads and writes one LoginInfo under three keys of the login_info preferences, which are looked
 * up through ServiceCore's application on each call. The presence of the uid key is what marks a
 * saved login.
 */
package com.obbedex.services.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbedex.services.core.ServiceCore;
import com.obbedex.services.data.bean.LoginInfo;

/**
 * Keeps the last login info in the application's preferences.
 */
public class LoginStore {

    private static final LoginStore instance = new LoginStore();

    public static LoginStore getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return ServiceCore.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    /** Null until a login info is saved. */
    public LoginInfo getLoginInfo() {
        SharedPreferences preferences = preferences();
        // A missing token or flag then reads as null and false.
        if (!preferences.contains("uid")) return null;
        return new LoginInfo(preferences.getString("uid", null), preferences.getString("token", null),
                preferences.getBoolean("login", false));
    }

    public void saveLoginInfo(LoginInfo loginInfo) {
        // apply makes the values visible to readers at once and writes them to disk later. A null
        // uid or token removes its key instead of storing it.
        preferences().edit()
                .putString("uid", loginInfo.getUid())
                .putString("token", loginInfo.getToken())
                .putBoolean("login", loginInfo.isLogin())
                .apply();
    }
}
