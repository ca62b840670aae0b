/*
 * Base class for a platform SDK tied to one Android activity and an Egret native runtime. The
 * constructor stores both, and every lifecycle callback and SDK action here (login, logout, pay,
 * share, account switch and the rest) has an empty body. A subclass overrides only what its
 * platform needs and keeps the other calls harmless. Subclasses share the protected activity,
 * runtime, event listener, login flag and channel name.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;

public class BasePlatformSDK {

    protected Activity mContext = null;
    protected EgretNativeAndroid mNativeAndroid = null;
    /**
     * Not assigned in this class, so it stays null unless a subclass sets it; check it before
     * calling.
     */
    protected OnSdkEventrListener mSdkEventListener;
    /**
     * Login state kept for subclasses; starts false.
     */
    protected Boolean isLogin = false;
    /**
     * Starts as an empty string rather than null, so string operations are valid before a subclass
     * sets it.
     */
    protected String channelName = "";

    public BasePlatformSDK(Activity act, EgretNativeAndroid nativeAndroid) {
        mContext = act;
        mNativeAndroid = nativeAndroid;
    }

    protected void attachBaseContext(Context base) {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    public void destroySDK() {
    }

    protected void onWindowFocusChanged(boolean hasFocus) {
    }


    public void onConfigurationChanged(Configuration newConfig) {
    }


    /**
     * Protected init hook that nothing in this class calls; the subclass decides when to run it.
     */
    protected void _sdkInit() {
    }

    public void sdkLogin() {
    }

    public void sdkLogout() {
    }

    public void sdkShare() {
    }

    public void adjustEvent(String eventToken) {
    }

    public void subUserInfo(String sValue) {
    }

    public void sdkPay(String sValue) {
    }

    public void switchAccount() {
    }

    public void onBackPressed() {
    }

    public void submitUserOnlineTime(int loginTime, int logoutTime) {
    }

    public void showCustomerService() {
    }

    public void showUserCenter() {
    }

    public void translateText(String text) {
    }

    public void showCafeDialog() {
    }

    public void showQiYuDialog() {
    }

    public void submitGiftCode(String sValue) {
    }

    public void finish() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Callback for reporting SDK events to the host as an integer event code plus a JSON payload.
     */
    public interface OnSdkEventrListener {
        void onSdkEvent(int event, JSONObject data);
    }
}
