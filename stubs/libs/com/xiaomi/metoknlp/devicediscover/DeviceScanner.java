// Stand-in for Xiaomi metok's Wi-Fi camp watcher (MiPush client SDK): tells its listener each time the device joins a Wi-Fi network.
package com.xiaomi.metoknlp.devicediscover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

class DeviceScanner {
    private final Context context;
    private ScanListener listener;
    private String bssid;
    private boolean registered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            String now = info != null && info.isConnected() ? NetworkUtils.wifi(context).getConnectionInfo().getBSSID() : null;
            if (now != null && !now.equals(bssid)) {
                ReportExtras.campStart = System.currentTimeMillis();
                // start() comes before setListener() in DeviceDiscoverManager, so the listener may not be set yet.
                if (listener != null) {
                    listener.onWifiJoined();
                }
            }
            bssid = now;
        }
    };

    DeviceScanner(Context context) {
        this.context = context;
    }

    void setListener(ScanListener listener) {
        this.listener = listener;
    }

    void start() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            registered = true;
        }
    }

    /** Stops watching Wi-Fi changes until start() is called again. */
    void pause() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    void stop() {
        pause();
        bssid = null;
        ReportExtras.campStart = 0;
    }

    void release() {
        listener = null;
    }
}
