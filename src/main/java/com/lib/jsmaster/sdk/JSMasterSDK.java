/*
 * Connects the JSMaster game SDK base to the "mumu" channel by forwarding login, payment, logout
 * and quit to the channel Api singleton and turning its HubAction events back into JSMaster
 * callbacks. initGameActivity must run before the others: it builds the HubActionAdapter listener
 * and registers it with Api, and onDestroy unregisters it. Login opens the channel login, then
 * onLogin exchanges the channel uid and token for a JSMasterGotUserInfo through onGotUserInfo.
 * Payment first asks onGotOrderInfo for a server order and then hands a PayInfo built from it to
 * Api.pay. The switch-account and quit callbacks are kept in fields so the asynchronous channel
 * events can reach them.
 */
package com.lib.jsmaster.sdk;

import Utils.HubActionAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jsgame.master.api.JSMasterBaseSDK;
import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterQuitCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.pay.JSMasterGotPayInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;
import com.jsgame.master.utils.LogUtil;
import com.lib.com.jsmaster.sdk.BuildConfig;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class JSMasterSDK extends JSMasterBaseSDK {

    /**
     * Channel name returned by getChannelName and passed to both the login verification and the
     * order request.
     */
    private final String CHANNEL_NAME = "mumu";
    private static JSMasterSDK masterSDK;
    private boolean mIsLogin = false;
    private HubAction mAction;
    JSMasterGotUserInfo mUserInfo;
    /**
     * Set by setFloatViewSwitchAccountListener; the adapter's onLogout reports a forced logout to
     * it.
     */
    private JSMasterCallBack<JSMasterGotUserInfo> switchCallBack;

    public JSMasterSDK() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the class lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static JSMasterSDK getInstance() {
        if (masterSDK == null) {
            synchronized (JSMasterSDK.class) {
                if (masterSDK == null) {
                    masterSDK = new JSMasterSDK();
                }
            }
        }
        return masterSDK;
    }

    @Override
    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);
        mAction = new HubActionAdapter() {
            @Override
            public void onLogin(int code, String message, UserInfo userInfo) {

                // The keys user_id and channel_token carry the channel uid and token to
                // onGotUserInfo, which turns them into a JSMasterGotUserInfo.
                Map<String, String> loginMap = new HashMap<>();
                loginMap.put("user_id", userInfo.getUid());
                loginMap.put("channel_token", userInfo.getToken());
                onGotUserInfo(mActivity, getChannelName(), loginMap, new JSMasterCallBack<JSMasterGotUserInfo>() {
                    @Override
                    public void onSuccess(JSMasterGotUserInfo gotUserInfo) {
                        // On success the game's login callback is wrapped in JSMasterLoginCallBack
                        // together with this SDK and the activity, and that wrapper receives the
                        // user info.
                        new JSMasterLoginCallBack(JSMasterSDK.this, loginCallBack, mActivity).onSuccess(gotUserInfo);
                    }

                    @Override
                    public void onFailed(JSMasterErrorInfo masterErrorInfo) {
                        // The error from onGotUserInfo is dropped; the game always receives the
                        // fixed code -100103.
                        loginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
                    }
                });

            }

            @Override
            public void onPay(int code, String message, PayInfo payInfo) {

            }

            @Override
            public void onLogout() {
                // A channel-side logout reaches the game only if a switch-account listener was
                // set, and arrives there as onFailed with code -1000103.
                if (switchCallBack != null) {
                    switchCallBack.onFailed(new JSMasterErrorInfo(-1000103, "用户失效"));
                    Log.e("tag", "强制用户下线");
                }
            }

            @Override
            public void onQuit(boolean success) {
                // quitCallBack was stored by quit() before Api.quit was called, so it exists here;
                // a quit reported as unsuccessful is ignored.
                if (success) {
                    quitCallBack.quit();
                } 
            }
        };

        // 设置SDK回调
        Api.getInstance().register(mAction);
        
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> loginCallBack) {
        // The base login runs first, then the channel login opens; its result arrives later in the
        // adapter's onLogin.
        super.login(context, loginCallBack);
        channelLogin();
    }

    private void channelLogin() {
        // Uses mActivity from initGameActivity rather than any context passed to login.
        Api.getInstance().login(mActivity);
    }

    @Override
    public void doPayBySDK(Context context, final JSMasterCpPayInfo payInfo, JSMasterCallBack<Bundle> payCallBack) {
        // Payments are throttled by timeOut(startTime); when it is false only a log line is
        // written and payCallBack is never called.
        if (timeOut(startTime)) {
            super.doPayBySDK(context, payInfo, payCallBack);
            channelPay(payInfo);
        } else {
            Log.e("demo libMaster", "支付操作频繁");
        }
    }

    private void channelPay(final JSMasterCpPayInfo payInfo) {
        Map<String, Object> paymap = new HashMap<>();

        // The order request uses the stored user token and an empty extra-parameter map.
        onGotOrderInfo(mActivity, getChannelName(), mUserInfo.getToken(), payInfo, paymap, new JSMasterCallBack<JSMasterGotPayInfo>() {
            @Override
            public void onSuccess(JSMasterGotPayInfo gotPayInfo) {
                // 在此进行渠道支付操作
                PayInfo channelPayInfo = new PayInfo();
                channelPayInfo.setGameOrderId(gotPayInfo.getOrderId());
                channelPayInfo.setGoodsId(payInfo.getProductId());
                channelPayInfo.setGoodsName(payInfo.getProductName());
                // The count is always 1 and the amount string is parsed as a whole number; for
                // amount "6" the goods price is 6 while order and actual price are 600. A value
                // such as "6.00" makes Integer.parseInt throw NumberFormatException.
                channelPayInfo.setGoodsCount(1);
                channelPayInfo.setGoodsPrice(Integer.parseInt(payInfo.getAmount()));
                channelPayInfo.setOrderPrice(Integer.parseInt(payInfo.getAmount()) * 100);
                channelPayInfo.setActualPrice(Integer.parseInt(payInfo.getAmount()) * 100);
                channelPayInfo.setCurrency("CNY");
                // The notify URL and the extra data both come from the server order, so the
                // channel's payment result can be matched to that order.
                channelPayInfo.setNotifyUrl(gotPayInfo.getNotify_url());
                channelPayInfo.setReserved(gotPayInfo.getExtra());
                Api.getInstance().pay(mActivity, channelPayInfo);
            }

            @Override
            public void onFailed(JSMasterErrorInfo errorInfo) {
                // Any order-creation failure reaches the game as the fixed code -100204.
                payCallBack.onFailed(new JSMasterErrorInfo(-100204, "生成订单失败"));
            }
        });
    }

    @Override
    public void submitUserInfo(Context context, JSMasterGameAction action, JSMasterPlatformSubUserInfo platformInfo) {
        super.submitUserInfo(context, action, platformInfo);
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, JSMasterCallBack<JSMasterGotUserInfo> loginCallBack) {
        super.setFloatViewSwitchAccountListener(context, loginCallBack);
        // Stored after the base call so that onLogout can report forced logouts to this listener.
        switchCallBack = loginCallBack;
    }

    @Override
    public void quit(Context context, JSMasterQuitCallBack quitCallBack) {
        LogUtil.i("==========quit==========");
        // Stored before Api.quit so the adapter's onQuit can call it once the channel confirms.
        this.quitCallBack = quitCallBack;
        Api.getInstance().quit(mActivity);
    }

    @Override
    public void logout(Context context, JSMasterCallBack<String> logoutCallBack) {
        // Only asks the channel to log out; logoutCallBack is not called here.
        LogUtil.i("==========logout==========");
        // 调用渠道登出
        Api.getInstance().logout(mActivity);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        super.onNewIntent(context, intent);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        // mAction is null if initGameActivity never ran, so there is then nothing to unregister.
        if (mAction != null) {
            Api.getInstance().unregister(mAction);
        }
    }

    @Override
    public void onStart(Context context) {
        super.onStart(context);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void destroySDK(Context context) {
        super.destroySDK(context);
    }


    @Override
    public boolean hadPlatformQuitUI() {
        return true;
    }

    @Override
    public String[] getConfigKeys() {
        return new String[0];
    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public String getUsername() {
        return "";
    }

    @Override
    public String getPlatformVersion() {
        // Reports the version name of this library's own BuildConfig.
        return BuildConfig.VERSION_NAME;
    }

}
