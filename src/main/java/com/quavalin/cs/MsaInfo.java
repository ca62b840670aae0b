/*
 * Fetches device advertising identifiers through MdidSdkHelper, with this object as the SDK
 * listener. init either requests READ_PHONE_STATE or starts the SDK. The SDK later calls
 * OnSupport, which stores the supplier, and getOAID reads the OAID from that supplier. So callers
 * get an empty OAID until the callback has arrived.
 */
package com.quavalin.cs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MsaInfo implements IIdentifierListener {
    /**
     * Null until OnSupport receives a non-null supplier; getOAID checks it before each read.
     */
    public IdSupplier _supplier;

    public void init(Context ctx) {
        // Cleared first, so a repeated init drops any supplier from an earlier run until the SDK
        // calls back again.
        _supplier = null;
        // Throws ClassCastException for a non-Activity context, because the permission request
        // needs an Activity.
        Activity act = (Activity) ctx;
        long start = System.currentTimeMillis();
        // 获取当前权限
        int permissionPhoneState = ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE);
        //未授予权限，则申请权限
        int requestCode = 102;

        // The SDK is initialised only when READ_PHONE_STATE is already granted. Otherwise the
        // permission is requested and this call delivers no supplier.
        if (permissionPhoneState != PackageManager.PERMISSION_GRANTED) {
            //去申请权限
            ActivityCompat.requestPermissions(act,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
        } else {
            boolean old = true;
            // The result code is only logged, not acted on; identifiers arrive later through
            // OnSupport on this listener.
            int res = MdidSdkHelper.InitSdk(ctx, old, this);
            long stop = System.currentTimeMillis();
            Log.e("msa init cost time:", String.valueOf(stop - start));
            Log.e("msa init errcode:", String.valueOf(res));
        }
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        Log.e("msa OnSupport", "0");
        // A null supplier returns early and leaves _supplier unchanged, so getOAID keeps returning
        // "".
        if (idSupplier == null) {
            return;
        }
        _supplier = idSupplier;
        // These values are read only to build the log message below; later reads go through
        // getOAID.
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(b ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        Log.e("msa OnSupport", builder.toString());
    }

    /**
     * Returns "" rather than null when there is no supplier; DeviceInfo.getmsaId relies on that to
     * fall back to the Android ID.
     */
    public String getOAID() {
        Log.e("msa getOAID", "0");
        if (_supplier == null) {
            return "";
        }
        Log.e("msa getOAID", "1");
        return _supplier.getOAID();
    }
}
