/*
 * Runs when the floating button is clicked and logs out through the login callback's SDK in that
 * callback's activity, passing no logout callback of its own.
 */
package com.lib.jsmaster.sdk;

import android.view.View;

import com.jsgame.master.entity.user.JSMasterGotUserInfo;

class SwitchAccountClickListener implements View.OnClickListener {
   final JSMasterLoginCallBack callBack;
   final JSMasterGotUserInfo userInfo;

   @Override
   public void onClick(View view) {
      this.callBack.sdk.logout(this.callBack.context, null);
   }

   SwitchAccountClickListener(JSMasterLoginCallBack callBack, JSMasterGotUserInfo userInfo) {
      this.callBack = callBack;
      this.userInfo = userInfo;
   }
}
