package garnora.im.yckj.com.imandroid.login.util;

import android.os.Build;

/**
 * 设备信息
 */
public class AndroidInfo {
    /**
     * Both values come straight from android.os.Build, with no caching or changes.
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
