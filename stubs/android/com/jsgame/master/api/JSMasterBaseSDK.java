/*
 * Stand-in for the aggregation framework that channel plug-ins plug into (not served by a
 * registry): a small working replacement of the members a plug-in uses. It keeps the game's
 * callbacks, throttles payments, makes the user from the channel's login map and makes orders,
 * refusing what the framework's server would refuse. Its lifecycle hooks do nothing here.
 */
package com.jsgame.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterQuitCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.pay.JSMasterGotPayInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;

import java.util.Map;
import java.util.UUID;

public abstract class JSMasterBaseSDK {

    /** The least time between two payments, in milliseconds. */
    private static final long PAY_INTERVAL = 3000L;

    protected Activity mActivity;
    protected JSMasterCallBack<JSMasterGotUserInfo> loginCallBack;
    protected JSMasterCallBack<Bundle> payCallBack;
    protected JSMasterQuitCallBack quitCallBack;
    protected long startTime;

    public void initGameActivity(Activity activity) {
        mActivity = activity;
    }

    public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void doPayBySDK(Context context, JSMasterCpPayInfo payInfo, JSMasterCallBack<Bundle> payCallBack) {
        this.payCallBack = payCallBack;
        startTime = System.currentTimeMillis();
    }

    protected boolean timeOut(long start) {
        return System.currentTimeMillis() - start >= PAY_INTERVAL;
    }

    protected void onGotUserInfo(Activity activity, String channelName, Map<String, String> loginMap,
                                 JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        String userId = loginMap.get("user_id");
        String token = loginMap.get("channel_token");
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            callBack.onFailed(new JSMasterErrorInfo(-1, "user not verified on " + channelName));
            return;
        }
        callBack.onSuccess(new JSMasterGotUserInfo(userId, token));
    }

    protected void onGotOrderInfo(Activity activity, String channelName, String token, JSMasterCpPayInfo payInfo,
                                  Map<String, Object> params, JSMasterCallBack<JSMasterGotPayInfo> callBack) {
        int amount;
        try {
            amount = Integer.parseInt(payInfo.getAmount());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (TextUtils.isEmpty(token) || amount <= 0) {
            callBack.onFailed(new JSMasterErrorInfo(-1, "order refused"));
            return;
        }
        String orderId = UUID.randomUUID().toString().replace("-", "");
        callBack.onSuccess(new JSMasterGotPayInfo(orderId, "https://pay.example/notify/" + channelName, payInfo.getExtra()));
    }

    public void onCreate(Context context) {
    }

    public void submitUserInfo(Context context, JSMasterGameAction action, JSMasterPlatformSubUserInfo platformInfo) {
    }

    public void setFloatViewSwitchAccountListener(Context context, JSMasterCallBack<JSMasterGotUserInfo> loginCallBack) {
    }

    public void quit(Context context, JSMasterQuitCallBack quitCallBack) {
    }

    public void logout(Context context, JSMasterCallBack<String> logoutCallBack) {
    }

    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onStop(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void destroySDK(Context context) {
    }

    public abstract boolean hadPlatformQuitUI();

    public abstract String[] getConfigKeys();

    public abstract String getChannelName();

    public abstract String getUsername();

    public abstract String getPlatformVersion();
}
