/* Stand-in for the channel's sign-in and billing SDK (not served by a registry): the callbacks it answers through. */
package com.netease.yofun.external;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

public interface HubAction {

    void onLogin(int code, String message, UserInfo userInfo);

    void onPay(int code, String message, PayInfo payInfo);

    void onLogout();

    void onQuit(boolean success);
}
