// Stand-in for Getui server SDK's GtHttpClient (gexin-rp-sdk-http): POSTs a JSON object and reads the JSON reply (fastjson); HEAD probes.
package com.gexin.rp.sdk.http.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gexin.rp.sdk.http.GtHttpProxy;
import com.gexin.rp.sdk.http.utils.GtHttpException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class GtHttpClient {
    private final int connTimeout, soTimeout, tryCount;
    private Proxy proxy = Proxy.NO_PROXY;

    public GtHttpClient(int connTimeout, int soTimeout, int tryCount) {
        this.connTimeout = connTimeout;
        this.soTimeout = soTimeout;
        this.tryCount = tryCount;
    }

    public void setProxy(GtHttpProxy proxy) {
        this.proxy = proxy.proxy;
    }

    public void executeHead(String url) throws IOException {
        HttpURLConnection c = open(url, "HEAD");
        try {
            c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    /** Tries up to tryCount times when retry is set; the reply is a mutable map (null for an empty body). */
    public Map<String, Object> executePostJson(String url, Map<String, Object> body, boolean urgent, boolean retry) {
        for (int i = 1; ; i++) {
            try {
                HttpURLConnection c = open(url, "POST");
                try {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
                    }
                    try (InputStream in = c.getInputStream()) {
                        return JSON.parseObject(in, StandardCharsets.UTF_8, JSONObject.class);
                    }
                } finally {
                    c.disconnect();
                }
            } catch (IOException e) {
                if (!retry || i >= tryCount) {
                    throw new GtHttpException(e);
                }
            }
        }
    }

    private HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(proxy);
        c.setConnectTimeout(connTimeout);
        c.setReadTimeout(soTimeout);
        c.setRequestMethod(method);
        return c;
    }
}
