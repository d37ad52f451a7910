// Stand-in for Xiaomi's metok server (SdkConfig's base URL): on loopback, GET /api/v2/realip answers the caller's
// address as {"real-ip": "..."}, as seen from the server.
package metokserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class MetokServer {
    public final String url;
    private final HttpServer http;

    public MetokServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/api/v2/realip", ex -> {
            byte[] out = JSON.toJSONString(Collections.singletonMap("real-ip", ex.getRemoteAddress().getAddress().getHostAddress())).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }
}
