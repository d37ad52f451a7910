// Stand-in for Getui server SDK's TransmissionTemplate (gexin-rp-sdk-template): a pass-through message for the app,
// whose transparent part and push info are sent as the UTF-8 JSON of its fields.
package com.gexin.rp.sdk.template;

import com.alibaba.fastjson.JSON;
import com.gexin.rp.sdk.base.ITemplate;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class TransmissionTemplate implements ITemplate, ITemplate.Transparent {
    public String appId, appkey, transmissionContent;
    public int transmissionType = 2;

    @Override
    public Transparent getTransparent() { return this; }
    @Override
    public String getTransmissionContent() { return transmissionContent; }
    @Override
    public String getPushType() { return "TransmissionMsg"; }
    @Override
    public PushInfo getPushInfo() { return this; }
    @Override
    public String getAppId() { return appId; }

    @Override
    public byte[] toByteArray() {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("appId", appId);
        fields.put("appkey", appkey);
        fields.put("transmissionType", transmissionType);
        fields.put("transmissionContent", transmissionContent);
        return JSON.toJSONString(fields).getBytes(StandardCharsets.UTF_8);
    }
}
