// Stand-in for Getui server SDK's HttpManager (gexin-rp-sdk-http): GtPush's JSON transport, with GTConfig's timeouts and try count.
package com.gexin.rp.sdk.http;

import com.gexin.rp.sdk.http.client.GtHttpClient;
import com.gexin.rp.sdk.http.utils.GTConfig;

import java.util.Map;

public class HttpManager {
    private final GtHttpClient client = new GtHttpClient(GTConfig.getHttpConnectionTimeOut(), GTConfig.getHttpSoTimeOut(), GTConfig.getHttpTryCount());

    public void setProxy(GtHttpProxy proxy) {
        client.setProxy(proxy);
    }

    public Map<String, Object> httpPostJSON(String host, Map<String, Object> body, boolean urgent) {
        return client.executePostJson(host, body, urgent, true);
    }
}
