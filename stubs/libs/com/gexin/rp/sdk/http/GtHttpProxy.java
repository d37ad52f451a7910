// Stand-in for Getui server SDK's GtHttpProxy (gexin-rp-sdk-http): the proxy the HTTP clients connect through.
package com.gexin.rp.sdk.http;

import java.net.Proxy;

public class GtHttpProxy {
    public final Proxy proxy;

    public GtHttpProxy(IGtHttpProxy settings) {
        proxy = settings.proxy;
    }
}
