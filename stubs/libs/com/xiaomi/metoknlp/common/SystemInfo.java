// Stand-in for Xiaomi metok's common.SystemInfo (MiPush client SDK): the system version put in the device report.
package com.xiaomi.metoknlp.common;

import android.os.Build;

public class SystemInfo {
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
