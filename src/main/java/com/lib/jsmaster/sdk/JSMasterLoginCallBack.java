/*
 * Passes the login result to the game. A failure goes straight to the game's callback. A success
 * is stored on the SDK as its current user, marks the application logged in when a game callback
 * exists, and shows the floating switch-account button bound to this callback.
 */
package com.lib.jsmaster.sdk;

import android.app.Activity;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.utils.LogUtil;
import com.lib.jsmaster.utils.FloatView;

class JSMasterLoginCallBack implements JSMasterCallBack<JSMasterGotUserInfo> {
   final JSMasterSDK sdk;
   final JSMasterCallBack loginCallBack;
   final Activity context;

   @Override
   public void onFailed(JSMasterErrorInfo errorInfo) {
      if(this.loginCallBack != null) {
         this.loginCallBack.onFailed(errorInfo);
      }

   }

   @Override
   public void onSuccess(final JSMasterGotUserInfo gotUserInfo) {
      this.sdk.mUserInfo = gotUserInfo;
      if(this.loginCallBack != null) {
         JSMasterApplication.isLogin = true;
         this.loginCallBack.onSuccess(gotUserInfo);
      }

      LogUtil.e("登录成功");
      // Each success rebinds the button's click listener, while FloatView creates the button
      // itself only once per activity.
      FloatView.getInstance(this.context).createFloatView(new SwitchAccountClickListener(this, gotUserInfo));
   }

   JSMasterLoginCallBack(JSMasterSDK sdk, JSMasterCallBack back, Activity activity) {
      this.sdk = sdk;
      this.loginCallBack = back;
      this.context = activity;
   }
}
