package garnora.im.yckj.com.imandroid.main2.chatwindow.utils;

import android.content.Context;

/**
 * Ints kept in the "share_name" preferences file; a missing key reads 0.
 */
public class SPUtils {
    private static final String SHARE_NAME = "share_name";

    /**
     * A key that was never saved also reads 0, so callers cannot tell the two apart.
     */
    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        // apply writes to disk in the background; the new value reads back at once.
        context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
