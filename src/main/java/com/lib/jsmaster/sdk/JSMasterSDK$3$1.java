package com.lib.jsmaster.sdk;

import android.view.View;

import com.jsgame.master.entity.user.JSMasterGotUserInfo;

class JSMasterSDK$3$1 implements View.OnClickListener {
   final JSMasterSDK$3 this$1;
   final JSMasterGotUserInfo val$csMasterGotUserInfo;

   @Override
   public void onClick(View view) {
      this.this$1.this$0.logout(this.this$1.val$context, null);
   }

   JSMasterSDK$3$1(JSMasterSDK$3 callBack, JSMasterGotUserInfo userInfo) {
      this.this$1 = callBack;
      this.val$csMasterGotUserInfo = userInfo;
   }
}
