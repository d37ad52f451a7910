// Stand-in for Xiaomi metok's SdkConfig (MiPush client SDK): server root and discovery switch, from system properties metok.base_url / metok.device_discover.
package com.xiaomi.metoknlp;

public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        return System.getProperty("metok.base_url", "https://metok.sys.miui.com");
    }

    public boolean isDeviceDiscoverEnabled() {
        return Boolean.parseBoolean(System.getProperty("metok.device_discover", "true"));
    }
}
