// Stand-in for Xiaomi metok's network helpers (MiPush client SDK): Wi-Fi addresses from WifiManager/DhcpInfo, neighbours from
// the ARP table (/proc/net/arp, or the file that the system property metok.arp_table names). Nothing is sent to any address.
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

class NetworkUtils {
    static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    static String getGatewayIp(Context context) {
        DhcpInfo dhcp = wifi(context).getDhcpInfo();
        return dhcp == null || dhcp.gateway == 0 ? null : Formatter.formatIpAddress(dhcp.gateway);
    }

    static String getUserIp(Context context) {
        DhcpInfo dhcp = wifi(context).getDhcpInfo();
        return dhcp == null || dhcp.ipAddress == 0 ? null : Formatter.formatIpAddress(dhcp.ipAddress);
    }

    static String getMdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 1: gateway IP, 2: gateway MAC (from the ARP table). */
    static String getGatewayInfo(Context context, int index) {
        String gatewayIp = getGatewayIp(context);
        if (gatewayIp == null) {
            return null;
        }
        return index == 1 ? gatewayIp : index == 2 ? readArp().get(gatewayIp) : null;
    }

    /** IP -> MAC of the resolved entries of the ARP table. */
    static HashMap<String, String> readArp() {
        HashMap<String, String> devices = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("metok.arp_table", "/proc/net/arp")))) {
            reader.readLine();
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.trim().split("\\s+");
                if (f.length >= 4 && !"0x0".equals(f[2]) && !"00:00:00:00:00:00".equals(f[3])) {
                    devices.put(f[0], f[3]);
                }
            }
        } catch (IOException ignored) {
        }
        return devices;
    }
}
