// Stand-in for AndroidUtilCode's com.blankj.utilcode.util.DeviceUtils (the served utilcode is AndroidX).
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public final class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Wi-Fi MAC address (since Android 6 the system answers 02:00:00:00:00:00), or "" without Wi-Fi. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) Utils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /** Build.MODEL with its whitespace removed, as the library gives it. */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim().replaceAll("\\s*", "");
    }
}
