package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.xiaomi.metoknlp.ResultCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import garnora.im.yckj.com.imandroid.AppHarness;
import metokserver.MetokServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device discovery from joining a Wi-Fi network, through the LAN scan and the real-IP request, to the result callback.
 * On AppHarness, as every Robolectric test here: the app it starts takes its server address then.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoverManagerTest extends AppHarness {
    /**
     * Set by Callback.onResult and polled through waitFor; it stays null until the manager
     * reports.
     */
    private String result;

    @Test
    public void joiningWifiReportsTheLanDevicesAndTheRealIp() throws Exception {
        MetokServer metok = new MetokServer();
        File arp = File.createTempFile("arp", ".txt");
        // Rows for the gateway (.1), this device's own address (.10), one other device (.20) and
        // an entry with flags 0x0 and an all-zero MAC.
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "192.168.1.1      0x1         0x2         aa:aa:aa:aa:aa:01     *        wlan0\n"
                + "192.168.1.10     0x1         0x2         aa:aa:aa:aa:aa:10     *        wlan0\n"
                + "192.168.1.20     0x1         0x2         aa:aa:aa:aa:aa:20     *        wlan0\n"
                + "192.168.1.30     0x1         0x0         00:00:00:00:00:00     *        wlan0\n").getBytes(StandardCharsets.UTF_8));
        // Both properties are set before start so the manager reads them, and are cleared in
        // finally so later tests do not inherit them.
        System.setProperty("metok.base_url", metok.url);
        System.setProperty("metok.arp_table", arp.getPath());
        Context app = app();
        // This ANDROID_ID comes back in the report as "mdid".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        // The gateway and own addresses must match the .1 and .10 rows of the ARP file for the
        // assertions to hold.
        dhcp.gateway = ip(192, 168, 1, 1);
        dhcp.ipAddress = ip(192, 168, 1, 10);
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The BSSID equals the gateway's MAC, and the report repeats it as "gatewayDevice".
        shadowOf(info).setBSSID("aa:aa:aa:aa:aa:01");
        shadowOf(wifi).setConnectionInfo(info);
        // The test relies on start getting a Context that is also a ResultCallback, so the report
        // lands in onResult.
        Context context = new Callback(app);
        try {
            DeviceDiscoverManager.getInstance().start(context);
            // A CONNECTED Wi-Fi NetworkInfo is what makes this broadcast count as joining a
            // network.
            Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            context.sendBroadcast(joined);
            assertTrue("no result", waitFor(() -> result != null));
            JSONObject report = new JSONObject(result);
            // The server runs on loopback, so the address it sees the request come from is
            // 127.0.0.1.
            assertEquals("127.0.0.1", report.getString("realIp"));
            assertEquals("0123456789abcdef", report.getString("mdid"));
            assertEquals("192.168.1.1", report.getString("gatewayIp"));
            assertEquals("aa:aa:aa:aa:aa:01", report.getString("gatewayMac"));
            assertEquals("aa:aa:aa:aa:aa:01", report.getString("gatewayDevice"));
            String devices = report.getJSONArray("devices").toString();
            assertTrue(devices, devices.contains("aa:aa:aa:aa:aa:20") && devices.contains("aa:aa:aa:aa:aa:01"));
            // .10 is this device's own DHCP address, so its MAC must not be listed among the LAN
            // devices.
            assertTrue("this device is left out: " + devices, !devices.contains("aa:aa:aa:aa:aa:10"));
        } finally {
            // The manager is a singleton that outlives the test, so it is stopped even when an
            // assertion fails.
            DeviceDiscoverManager.getInstance().stop();
            metok.stop();
            System.clearProperty("metok.base_url");
            System.clearProperty("metok.arp_table");
        }
    }

    /**
     * Packs the first octet into the lowest byte, as DhcpInfo stores addresses: ip(192, 168, 1, 1)
     * = 0x0101A8C0.
     */
    private static int ip(int a, int b, int c, int d) {
        return a | b << 8 | c << 16 | d << 24;
    }

    /**
     * Not static, so onResult writes the enclosing test's field.
     */
    private class Callback extends ContextWrapper implements ResultCallback {
        Callback(Context base) {
            super(base);
        }

        @Override
        public void onResult(String json) {
            result = json;
        }
    }
}
