package com.lib.jsmaster.sdk;

import android.app.Activity;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.utils.LogUtil;
import com.lib.jsmaster.utils.FloatView;

class JSMasterSDK$3 implements JSMasterCallBack<JSMasterGotUserInfo> {
   final JSMasterSDK this$0;
   final JSMasterCallBack val$loginCallBack;
   final Activity val$context;

   @Override
   public void onFailed(JSMasterErrorInfo errorInfo) {
      if(this.val$loginCallBack != null) {
         this.val$loginCallBack.onFailed(errorInfo);
      }

   }

   @Override
   public void onSuccess(final JSMasterGotUserInfo csMasterGotUserInfo) {
      this.this$0.mUserInfo = csMasterGotUserInfo;
      if(this.val$loginCallBack != null) {
         JSMasterApplication.isLogin = true;
         this.val$loginCallBack.onSuccess(csMasterGotUserInfo);
      }

      LogUtil.e("登录成功");
      FloatView.getInstance(this.val$context).createFloatView(new JSMasterSDK$3$1(this, csMasterGotUserInfo));
   }

   JSMasterSDK$3(JSMasterSDK sdk, JSMasterCallBack back, Activity activity) {
      this.this$0 = sdk;
      this.val$loginCallBack = back;
      this.val$context = activity;
   }
}
