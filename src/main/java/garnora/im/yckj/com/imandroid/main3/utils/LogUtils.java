package garnora.im.yckj.com.imandroid.main3.utils;

import android.util.Log;

public class LogUtils {
    public static void showLog(String msg) {
        // Adding "" makes a null msg log as the text "null".
        Log.i("imandroid", "" + msg);
    }
}
