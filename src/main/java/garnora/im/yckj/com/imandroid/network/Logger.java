/*
 * Forwards to android.util.Log at the matching level only when LOG_ENABLE is set; because the flag
 * is a constant true, every call currently logs.
 */
package garnora.im.yckj.com.imandroid.network;

import android.util.Log;

public class Logger {
    /**
     * Setting this to false silences all five methods at once.
     */
    private static final boolean LOG_ENABLE = true;
    public static void i(String TAG, String msg){
        if(LOG_ENABLE) {
            Log.i(TAG,msg);
        }
    }

    public static void v(String TAG, String msg){
        if(LOG_ENABLE) {
            Log.v(TAG,msg);
        }
    }

    public static void d(String TAG, String msg){
        if(LOG_ENABLE) {
            Log.d(TAG,msg);
        }
    }

    public static void w(String TAG, String msg){
        if(LOG_ENABLE) {
            Log.w(TAG,msg);
        }
    }

    public static void e(String TAG, String msg){
        if(LOG_ENABLE) {
            Log.e(TAG,msg);
        }
    }
}
