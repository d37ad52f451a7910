// Stand-in for Getui server SDK's IGtAPN (gexin-rp-sdk-base): iOS APN pushes.
package com.gexin.rp.sdk.base;

import com.gexin.rp.sdk.base.impl.ListMessage;
import com.gexin.rp.sdk.base.impl.SingleMessage;

import java.util.List;

public interface IGtAPN {
    IPushResult pushAPNMessageToSingle(String appId, String deviceToken, SingleMessage message);
    IPushResult pushAPNMessageToList(String appId, String contentId, List<String> devicetokens);
    String getAPNContentId(String appId, ListMessage message);
}
