// Stand-in for AndroidUtilCode's com.blankj.utilcode.util.AppUtils (the served utilcode is AndroidX).
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {

    /** The versionName of this app from the PackageManager, or null if it has none. */
    public static String getAppVersionName() {
        Context context = Utils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
