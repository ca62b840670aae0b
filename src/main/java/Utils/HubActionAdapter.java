/*
 * Tests register anonymous subclasses of this with the channel API to record one event, such as a
 * pay or a logout, while the other callbacks stay empty.
 */
package Utils;

import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

/**
 * Answers every channel callback with nothing, so a subclass overrides only those it needs.
 */
public class HubActionAdapter implements HubAction {

    @Override
    public void onLogin(int code, String message, UserInfo userInfo) {
    }

    @Override
    public void onPay(int code, String message, PayInfo payInfo) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onQuit(boolean success) {
    }
}
