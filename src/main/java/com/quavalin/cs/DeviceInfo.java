/*
 * Static helpers that report device and app facts to the rest of the app: build and OS values,
 * package label and version code, asset listings, a cached UI language, screen-notch data and
 * clipboard copy. init must run first, because it creates the shared MsaInfo that getmsaId reads
 * and the connectivity manager. The language helpers share one SharedPreferences file, "lang",
 * under the key "langCode": getLanguage reads it and writes its choice back through setLanguage.
 * The notch check tries the platform cutout API and, failing that, a set of reflective or
 * feature-flag checks chosen by manufacturer.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class DeviceInfo {
    /**
     * Null until init runs; getmsaId dereferences it without a check, so calling it earlier throws
     * NullPointerException.
     */
    static MsaInfo msaInfo;
    static ConnectivityManager mConnManager;

    /**
     * The context must be an Activity, because MsaInfo.init casts it to one.
     */
    public static void init(Context act) {
        msaInfo = new MsaInfo();
        msaInfo.init(act);
        mConnManager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * Prefers the OAID, which stays empty until the identifier SDK has called back. Until then, or
     * when no supplier ever arrives, the Android ID is returned instead.
     */
    public static String getmsaId(Activity act) {
        String oaid = DeviceInfo.msaInfo.getOAID();
        if (!oaid.isEmpty()) {
            return oaid;
        } else {
            return getAndroidId(act);
        }
    }

    /**
     * Resolves the label resource of this app's own package; returns null if the package lookup
     * fails.
     */
    public static String getAppName(Context mContext) {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            int labelRid = packageInfo.applicationInfo.labelRes;
            return mContext.getResources().getString(labelRid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the integer versionCode from the package info, or 0 if the lookup fails.
     */
    public static int getVersionCode(Context mContext) {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Joins the entry names under an assets directory with commas, e.g. "a.png,b.png"; returns ""
     * when listing throws IOException.
     */
    public static String getAssetPaths(Context mContext, String dir) {
        String paths = "";
        try {
            AssetManager afm = mContext.getAssets();
            paths = TextUtils.join(",", afm.list(dir));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * With no configured codes it returns "", and with one code it returns that code without
     * touching preferences. Otherwise a cached code wins. Failing that, the device language is
     * matched against the list, and the first code is the fallback. Example: codes {"en","id"} and
     * device language "in" become "id", which matches, is saved and is returned.
     */
    public static String getLanguage(Activity act) {
        String[] langCodes = BuildConfig.langCodes;
        if (langCodes.length <= 0)
            return "";
        if (langCodes.length == 1)
            return langCodes[0];
        // 有缓存语言优先取缓存语言
        SharedPreferences preLang = act.getSharedPreferences("lang", Context.MODE_PRIVATE);
        String langCode = preLang.getString("langCode", "");
        Log.e("language", "获取缓存语言：" + langCode);
        if (!langCode.isEmpty())
            return langCode;
        // Set only on this uncached path, that is, when no language has been saved yet.
        MainActivity.queryLastLogin = true;
        // 没有则根据设备语言判断
        langCode = "";
        String language = act.getResources().getConfiguration().locale.getLanguage();
        // The device can report "in" for this language, while the configured codes use "id", so
        // the code is rewritten before matching.
        if (language.equals("in")) {
            // 适配印尼语
            language = "id";
        }
        Log.e("language", "设备语言：" + language);
        for (int i = 0; i < langCodes.length; i++) {
            if (language.equals(langCodes[i])) {
                langCode = language;
                break;
            }
        }
        Log.e("language", "2合1包 语言：" + langCode);
        if (langCode.isEmpty()) {
            // 设备语言没匹配上，默认语言就是第一个
            langCode = langCodes[0];
        }
        Log.e("language", "获取语言结果：" + langCode);
        // Saved here so the next call takes the cached branch and returns the same code.
        setLanguage(langCode, act);
        return langCode;
    }

    public static void setLanguage(String langCode, Activity act) {
        Log.e("language", "设置缓存语言：" + langCode);
        SharedPreferences preLang = act.getSharedPreferences("lang", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preLang.edit();
        edit.putString("langCode", langCode);
        edit.apply();
    }

    /**
     * Returns a map with a Boolean "hasNotchInScreen" and an int "notchHeight". On API 28+ a
     * non-null cutout returns early, with its top safe inset as the height. Otherwise the
     * manufacturer checks decide the flag.
     */
    public static HashMap<String, Object> hasNotchInScreen(Activity act) {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        View _decorView = act.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (_decorView != null) {
                // Root insets are null while the view is not attached, which also falls through to
                // the manufacturer checks.
                WindowInsets windowInsets = _decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        ret.put("hasNotchInScreen", true);
                        ret.put("notchHeight", displayCutout.getSafeInsetTop());
                        return ret;
                    }
                }
            }

        }
        String mf = Build.MANUFACTURER;
        if (mf.isEmpty()) {
            ret.put("hasNotchInScreen", false);
        } else if (mf.equalsIgnoreCase("HUAWEI")) {
            ret.put("hasNotchInScreen", hasNotchHw(act));
        } else if (mf.equalsIgnoreCase("xiaomi")) {
            ret.put("hasNotchInScreen", hasNotchXiaoMi());
        } else if (mf.equalsIgnoreCase("oppo")) {
            ret.put("hasNotchInScreen", hasNotchOPPO(act));
        } else if (mf.equalsIgnoreCase("vivo")) {
            ret.put("hasNotchInScreen", hasNotchVIVO());
        } else {
            ret.put("hasNotchInScreen", false);
        }
        // On this fallback path the height is always the status bar height, even when the flag is
        // false.
        ret.put("notchHeight", getStatusBarHeight(act.getResources()));
        return ret;
    }

    /**
     * Reads the system dimen named "status_bar_height", or returns 0 when that resource does not exist.
     */
    public static int getStatusBarHeight(Resources res) {
        int result = 0;
        // The identifier is 0 when the resource does not exist, which is why the pixel size is
        // read only for a positive id.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Calls isFeatureSupport reflectively with a fixed flag argument. Any failure, such as the
     * class being absent on other devices, is logged and yields false.
     */
    private static boolean hasNotchVIVO() {
        boolean ret = false;
        try {
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            Object res = get.invoke(FtFeature, 0x00000020);
            if (res != null) {
                ret = (boolean) res;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Relies on a vendor system-feature flag; no reflection is needed.
     */
    private static boolean hasNotchOPPO(Activity act) {
        return act.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Reads a system property through the hidden SystemProperties.getInt, with a default of 0.
     * Only the value 1 counts as a notch, and any reflection failure yields false.
     */
    private static boolean hasNotchXiaoMi() {
        boolean ret = false;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            Object res = get.invoke(SystemProperties, "ro.miui.notch", 0);
            if (res != null && (int) res == 1) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Loads the vendor class through the activity's class loader. All exceptions are swallowed
     * without logging, so a missing class simply yields false.
     */
    private static boolean hasNotchHw(Activity act) {
        boolean ret = false;
        try {
            ClassLoader classLoader = act.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSize = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            Object res = getNotchSize.invoke(HwNotchSizeUtil);
            if (res != null) {
                ret = (boolean) res;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * The copy is posted to the UI thread, so this returns before the clipboard is updated; "note"
     * is the clip label.
     */
    public static void copyText(Activity act, String msg) {
        act.runOnUiThread(() -> {
            ClipboardManager cmb = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("note", msg));
        });
    }
}
