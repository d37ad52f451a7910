// Stand-in for Xiaomi metok's LAN scanner (MiPush client SDK): reads the ARP table off the main thread and posts IP -> MAC to the handler.
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Handler;

class ScanScheduler {
    static void schedule(Context context, final Handler handler, final int what) {
        new Thread(() -> handler.obtainMessage(what, NetworkUtils.readArp()).sendToTarget()).start();
    }
}
