// Stand-in for Getui server SDK's ITemplate (gexin-rp-sdk-base) and its protobuf parts GtReq.Transparent / GtReq.PushInfo.
package com.gexin.rp.sdk.base;

public interface ITemplate {
    Transparent getTransparent();
    String getTransmissionContent();
    String getPushType();
    PushInfo getPushInfo();

    interface PushInfo {
        byte[] toByteArray();
    }

    interface Transparent extends PushInfo {
        String getAppId();
    }
}
