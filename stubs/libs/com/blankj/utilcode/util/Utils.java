// Stand-in for AndroidUtilCode's com.blankj.utilcode.util.Utils (the served utilcode is AndroidX): Utils.init(Context)
// in Application.onCreate is the library's own start-up call; it holds the application context for the other utils.
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
