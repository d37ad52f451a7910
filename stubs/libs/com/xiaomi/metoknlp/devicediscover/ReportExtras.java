// Stand-in for Xiaomi metok's Wi-Fi camp figures (MiPush client SDK): when this device joined the current Wi-Fi (set by DeviceScanner) and for how long.
package com.xiaomi.metoknlp.devicediscover;

class ReportExtras {
    static long campStart;

    static long getPrimary() {
        return campStart;
    }

    static long getSecondary() {
        return campStart == 0 ? 0 : System.currentTimeMillis() - campStart;
    }
}
