// Stand-in for Xiaomi metok's scan listener (MiPush client SDK): on joining a Wi-Fi network it restarts the manager's flow (what=1).
package com.xiaomi.metoknlp.devicediscover;

class ScanListener {
    private final DeviceDiscoverManager manager;

    ScanListener(DeviceDiscoverManager manager) {
        this.manager = manager;
    }

    void onWifiJoined() {
        manager.handler.sendEmptyMessage(1);
    }
}
