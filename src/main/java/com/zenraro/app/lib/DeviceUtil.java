/*
 * Reads device facts from android.os.Build and falls back to the secure ANDROID_ID setting when no
 * usable serial number is available.
 */
package com.zenraro.app.lib;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts sent with the access log and app reports.
 */
public class DeviceUtil {

    /**
     * 设备序列号；读不到时用 ANDROID_ID
     */
    public static String getSN(Context context) {
        String sn = Build.SERIAL;
        // An empty serial and the platform's unknown marker both count as no serial; a null
        // ANDROID_ID then yields "", so callers never get null.
        if (sn == null || sn.equals("") || sn.equals(Build.UNKNOWN)) {
            sn = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return sn == null ? "" : sn;
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
