package garnora.im.yckj.com.imandroid.main3.utils;

import garnora.im.yckj.com.imandroid.MyApplication;

/**
 * 启动一次系统定位，结果由 AndroidLocationManager 保存
 */
public class LocationUtils {
    public static void getCurrentLocationLatLng() {
        try {
            // Any failure, such as missing permission, is only logged, and no location is stored.
            AndroidLocationManager.getInstance(MyApplication.getContext()).startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
