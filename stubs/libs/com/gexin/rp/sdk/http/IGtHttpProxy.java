// Stand-in for Getui server SDK's IGtHttpProxy (gexin-rp-sdk-http): the HTTP proxy GTConfig names (gexin_http_proxy_ip/port), if any.
package com.gexin.rp.sdk.http;

import com.gexin.rp.sdk.http.utils.GTConfig;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class IGtHttpProxy {
    final Proxy proxy = GTConfig.getHttpProxyIp() == null ? Proxy.NO_PROXY
            : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(GTConfig.getHttpProxyIp(), GTConfig.getHttpProxyPort()));
}
