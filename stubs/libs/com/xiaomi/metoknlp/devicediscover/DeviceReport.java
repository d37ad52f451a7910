// Stand-in for Xiaomi metok's device report (MiPush client SDK): the collected fields, rendered as a JSON object.
package com.xiaomi.metoknlp.devicediscover;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DeviceReport {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    private DeviceReport put(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    DeviceReport setModel(String model) { return put("model", model); }
    DeviceReport setVersion(String version) { return put("version", version); }
    DeviceReport setMdid(String mdid) { return put("mdid", mdid); }
    DeviceReport setGatewayMac(String mac) { return put("gatewayMac", mac); }
    DeviceReport setGatewayIp(String ip) { return put("gatewayIp", ip); }
    DeviceReport setPrimaryExtra(long campStart) { return put("campStart", campStart); }
    void setSecondaryExtra(long campDuration) { put("campDuration", campDuration); }
    void setGateway(String ip) { put("gateway", ip); }
    void setGatewayDevice(String mac) { put("gatewayDevice", mac); }
    void setDevices(List<String> macs) { put("devices", macs); }
    void setRealIp(String ip) { put("realIp", ip); }

    DeviceReport getContent() { return this; }

    JSONObject toJson() { return new JSONObject(fields); }
}
