// Stands in for the app's server (the backend behind network/ApiService and io/rong/callkit/network/ApiService), together with
// the SMS gateway (codes are written to System.out) and the billing service behind /api/allpay/pay (orders stay unpaid until a
// test calls markPaid). All state is kept in memory; catalogue data comes from appserver/catalogue.json.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AppServer implements HttpHandler {
    private static final long DAY = 86400000L;
    private static final int PAGE = 20, RECOMMEND_PAGE = 60;
    /** Endpoints answered without a session token. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("/api/appuser/getSmsCode", "/api/appuser/registerOrLogin",
            "/api/appuser/register_next", "/api/upload/merChantupload", "/api/other/queryVersion", "/api/PayConfig/PayConfigList",
            "/api/passageway/sendcode", "/api/withdrawalController/sendcode", "/api/other/giftList"));

    static class User {
        int id, gender = -1, rechargecoins, incomecoins, videoprice, voiceprice, closevoicecall, closevideocall, closemsgcharge,
                weight, height, bust, waistline, hipline;
        String mobile, token, nickname, avatar, slogan = "", birthday, constellation, country, state, city, district, address,
                isaudit = "0", ghid;
        double lat, lng;
        long vip;
        JsonObject device, audit;
        final Map<Integer, String> photos = new LinkedHashMap<>();
        boolean detailed; // has saved its details (updateInfo); until then getUserInfoById carries no userInfo block
    }

    static class Entry { // one line of a wallet: type 0 spent, 1 income
        int user, type, coins;
        String remark;
        long time = System.currentTimeMillis();
        boolean earned;
    }

    static class Part {
        String name, filename, type;
        byte[] data;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;
    private final Random rnd = new Random();
    private JsonObject cat;
    /** When true (the start command), a submitted audit video passes at once; tests pass it with passAudit. */
    public volatile boolean autoAudit;

    private final Map<String, User> byMobile = new HashMap<>(), byToken = new HashMap<>();
    private final Map<Integer, User> byId = new LinkedHashMap<>();
    private final Map<String, String> issued = new HashMap<>(), valid = new HashMap<>();
    private final Set<String> follows = new LinkedHashSet<>(), blacks = new LinkedHashSet<>(); // "from>to"
    private final List<long[]> visits = new ArrayList<>();  // from, to, time
    private final List<long[]> gifts = new ArrayList<>();   // from, to, giftId, price, time
    private final List<long[]> signs = new ArrayList<>();   // user, time, conis, isvip, vipcoins
    private final List<Entry> ledger = new ArrayList<>();
    private final List<Map<String, Object>> passageways = new ArrayList<>(), withdrawals = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, long[]> orders = new LinkedHashMap<>(); // user, productId, payConfigId, paid, time
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();
    private int seq;
    private String lastOrder;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this);
        http.setExecutor(pool);
        http.start();
        cat = abs(JsonParser.parseString(read("catalogue.json"))).getAsJsonObject();
    }

    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Start command: java appserver.AppServer [port (0 = any)] [seed file]. */
    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.seed(args.length > 1 ? new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8) : s.read("seed.json"));
        System.out.println("[appserver] listening on " + s.url());
    }

    /** The start command's accounts (seed.json), registered through the endpoints; audits then pass by themselves. */
    public synchronized void seed(String seed) {
        autoAudit = true;
        for (JsonElement u : JsonParser.parseString(seed).getAsJsonObject().getAsJsonArray("users")) addUser(u.toString());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test-side hooks -------------------------------------------------------------------------------------------

    /** The last SMS code issued to this mobile by getSmsCode or either sendcode endpoint (null if none). */
    public synchronized String lastSmsCode(String mobile) {
        return issued.get(mobile);
    }

    /** The id of the last order made by /api/allpay/pay (null if none). */
    public synchronized String lastOrderId() {
        return lastOrder;
    }

    /** The billing service reports the order paid: diamonds or VIP days follow from its product (once). */
    public synchronized void markPaid(String orderId) {
        long[] o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (o[3] == 1) return;
        o[3] = 1;
        User u = byId.get((int) o[0]);
        JsonObject p = find("products", (int) o[1]);
        if (p.get("type").getAsInt() == 0) {
            u.rechargecoins += p.get("coins").getAsInt();
            entry(u, 1, p.get("coins").getAsInt(), "充值" + p.get("productName").getAsString(), false);
        } else {
            u.vip = Math.max(u.vip, now()) + p.get("days").getAsLong() * DAY;
        }
    }

    /** The current version answered by queryVersion (the catalogue's until set). */
    public synchronized void setVersion(String appversion, int isforce, String addr) {
        cat.add("version", gson.toJsonTree(m("appversion", appversion, "isforce", isforce, "addr", addr)));
    }

    /** The audit of this (female) account is passed (isaudit "0"). */
    public synchronized void passAudit(String mobile) {
        byMobile.get(mobile).isaudit = "0";
    }

    /** Feedback and reports received, each the request body plus "userId". */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The last device report (register_next or signedlog/distance body) of this token's user (null if none). */
    public synchronized JsonObject device(String token) {
        return byToken.get(token).device;
    }

    /** Calls an endpoint in-process, through the same code as over HTTP (body: any Gson-serializable object). */
    public synchronized JsonObject post(String path, String token, Object body) {
        Object r = call(path, token, body == null ? null : gson.toJsonTree(body), null);
        return r == null ? null : gson.toJsonTree(r).getAsJsonObject();
    }

    /**
     * Registers a user through the endpoints, as the app would: getSmsCode, registerOrLogin, register_next, addAudit (gender 1,
     * then passed), updateInfo, videoAndVoiceSetting, distance, and for each id in "buy" an order that is then paid. A "ghid" (guild id)
     * is kept as data, as the guild's back office would set it.
     * Returns getMyDetails plus "token" and "imtoken".
     */
    public synchronized JsonObject addUser(String json) {
        JsonObject p = JsonParser.parseString(json).getAsJsonObject();
        String mobile = s(p, "mobile");
        post("/api/appuser/getSmsCode", null, m("mobile", mobile));
        post("/api/appuser/registerOrLogin", null, m("mobile", mobile, "code", lastSmsCode(mobile)));
        JsonObject r = post("/api/appuser/register_next", null, p);
        String token = r.get("token").getAsString();
        byMobile.get(mobile).ghid = s(p, "ghid");
        if (i(p, "gender") == 1) {
            post("/api/useraudit/addAudit", token, m("videoUrl", url() + "/files/audit.mp4"));
            passAudit(mobile);
        }
        post("/api/appuser/updateInfo", token, p);
        post("/api/appuser/videoAndVoiceSetting", token, m("setVideoprice", i(p, "videoprice"), "setVoiceprice", i(p, "voiceprice")));
        post("/api/signedlog/distance", token, p);
        if (p.has("buy")) for (JsonElement id : p.getAsJsonArray("buy")) {
            post("/api/allpay/pay", token, m("sid", id.getAsInt(), "tid", 1));
            markPaid(lastOrder);
        }
        JsonObject d = post("/api/appuser/getMyDetails", token, null);
        d.addProperty("token", token);
        d.addProperty("imtoken", r.get("imtoken").getAsString());
        return d;
    }

    // ---- HTTP ------------------------------------------------------------------------------------------------------

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] in = readAll(ex.getRequestBody()), out;
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                synchronized (this) {
                    out = path.startsWith("/files/") ? files.get(name) : null;
                    type = types.get(name);
                }
                if (path.startsWith("/img/")) {
                    out = png(name);
                    type = "image/png";
                }
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                    type = "text/plain";
                }
            } else {
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                boolean mp = ct != null && ct.startsWith("multipart/");
                JsonElement body = mp || in.length == 0 ? null : JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                Object r;
                synchronized (this) {
                    r = call(path, ex.getRequestHeaders().getFirst("token"), body, mp ? multipart(in, ct) : null);
                }
                if (r == null) {
                    status = 404;
                    r = m("code", 404, "msg", "no such api: " + path);
                }
                out = gson.toJson(r).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = gson.toJson(m("code", 500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    // ---- endpoints -------------------------------------------------------------------------------------------------

    private Object call(String path, String token, JsonElement body, List<Part> parts) {
        JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        User me = token == null ? null : byToken.get(token);
        if (!PUBLIC.contains(path)) {
            if (token == null || token.isEmpty()) return m("code", 500, "msg", "请先登录");
            if (me == null) return m("code", 9000, "msg", "token失效，请重新登录");
        }
        User to = byId.get(i(b, "toUserId"));
        User of = i(b, "userId") == 0 ? me : byId.get(i(b, "userId"));
        switch (path) {
            case "/api/appuser/getSmsCode":
            case "/api/passageway/sendcode":
            case "/api/withdrawalController/sendcode": {
                String mobile = s(b, "mobile");
                if (mobile == null || mobile.isEmpty()) return err("请输入手机号");
                String code = String.format(Locale.US, "%06d", rnd.nextInt(1000000));
                issued.put(mobile, code);
                valid.put(mobile, code);
                System.out.println("[appserver] SMS to " + mobile + ": 您的验证码是 " + code);
                return ok();
            }
            case "/api/appuser/registerOrLogin": {
                String mobile = s(b, "mobile");
                if (!checkCode(mobile, s(b, "code"))) return err("验证码错误");
                User u = byMobile.get(mobile);
                if (u == null) {
                    u = new User();
                    u.id = 10001 + byId.size();
                    u.mobile = mobile;
                    u.avatar = url() + "/img/avatar_" + u.id + ".png";
                    u.nickname = "用户" + u.id;
                    u.vip = now();
                    u.videoprice = cat.get("videoprice").getAsInt();
                    u.voiceprice = cat.get("voiceprice").getAsInt();
                    byMobile.put(mobile, u);
                    byId.put(u.id, u);
                }
                if (u.token != null) byToken.remove(u.token);
                u.token = UUID.randomUUID().toString().replace("-", "");
                byToken.put(u.token, u);
                return login(u);
            }
            case "/api/appuser/register_next": {
                User u = byMobile.get(s(b, "mobile"));
                if (u == null || u.token == null) return err("请先登录");
                if (u.gender < 0) {
                    u.gender = i(b, "gender") == 1 ? 1 : 0;
                    u.isaudit = u.gender == 1 ? "2" : "0";
                }
                profile(u, b);
                u.device = b;
                return login(u);
            }
            case "/api/upload/merChantupload":
            case "/api/upload/merChantuploadList": {
                List<String> urls = new ArrayList<>();
                for (Part p : parts == null ? Collections.<Part>emptyList() : parts) if (p.filename != null) urls.add(store(p));
                if (urls.isEmpty()) return err("没有文件");
                return path.endsWith("List") ? ok("list", urls) : ok("url", urls.get(0));
            }
            case "/api/useraudit/addAudit":
                me.audit = b;
                me.isaudit = autoAudit ? "0" : "1";
                return ok("isaudit", me.isaudit);
            case "/api/appuser/isCertification":
                return ok("isaudit", me.isaudit, "user", full(me));
            case "/api/appuser/getRecommendList": {
                List<Object> l = new ArrayList<>();
                for (User u : others(me)) l.add(brief(u));
                return ok("nearbyList", page(l, i(b, "page"), RECOMMEND_PAGE));
            }
            case "/api/appuser/getNearby": {
                if (me.gender == 0 && me.vip <= now()) return m("code", 500, "msg", "开通VIP查看附近的人", "nearbyList", new ArrayList<>());
                final double lat = d(b, "latitude") != 0 ? d(b, "latitude") : me.lat, lng = d(b, "longitude") != 0 ? d(b, "longitude") : me.lng;
                List<User> us = new ArrayList<>();
                for (User u : others(me)) if (u.lat != 0 || u.lng != 0) us.add(u);
                us.sort((x, y) -> Double.compare(km(lat, lng, x), km(lat, lng, y)));
                List<Object> l = new ArrayList<>();
                for (User u : us) {
                    Map<String, Object> r = brief(u);
                    r.put("distance", Math.round(km(lat, lng, u) * 100) / 100.0);
                    l.add(r);
                }
                return ok("nearbyList", page(l, i(b, "page"), PAGE));
            }
            case "/api/appuser/getRankingList": { // 0 weekly charm, 1 total charm, 2 weekly wealth, 3 total wealth
                int type = i(b, "type");
                long since = type % 2 == 0 ? weekStart() : 0;
                final Map<Integer, Integer> sum = new HashMap<>();
                for (long[] g : gifts) if (g[4] >= since) sum.merge((int) g[type < 2 ? 1 : 0], (int) g[3], Integer::sum);
                List<Integer> ids = new ArrayList<>(sum.keySet());
                ids.sort((x, y) -> sum.get(y) - sum.get(x));
                List<Object> l = new ArrayList<>();
                for (int id : ids.subList(0, Math.min(50, ids.size()))) {
                    Map<String, Object> r = brief(byId.get(id));
                    r.putAll(m("allConis", sum.get(id), "ratio", 1, "wealth", sum.get(id)));
                    l.add(r);
                }
                return ok("list", l);
            }
            case "/api/appuser/addPhoto":
                if (body == null || !body.isJsonArray()) return err("没有图片");
                for (JsonElement e : body.getAsJsonArray()) me.photos.put(++seq, e.getAsString());
                return ok();
            case "/api/appuser/delPhoto":
                return me.photos.remove(i(b, "photoId")) == null ? err("图片不存在") : ok();
            case "/api/appuser/getUserInfoById": {
                if (of == null) return err("用户不存在");
                if (of != me) visits.add(new long[]{me.id, of.id, now()});
                return ok("isFollow", follows.contains(me.id + ">" + of.id), "black", blacks.contains(me.id + ">" + of.id),
                        "toCount", fans(of).size(), "user", of == me ? full(me) : brief(of), "userInfo", of.detailed ? info(of) : null, "phoneList", photos(of));
            }
            case "/api/appuser/getMyDetails":
                return ok("user", full(me), "userInfo", info(me), "photoList", photos(me), "followCount", followed(me).size(),
                        "toCount", fans(me).size(), "accessCount", visitors(me).size());
            case "/api/appuser/updateInfo":
                profile(me, b);
                me.detailed = true;
                return ok();
            case "/api/signedlog/distance":
                // a device that could not locate itself reports an empty place: the profile's place stays
                if (s(b, "city") != null && !s(b, "city").isEmpty()) profile(me, b);
                me.device = b;
                return ok();
            case "/api/appuser/searchUser": {
                String c = s(b, "content") == null ? "" : s(b, "content").trim();
                List<Object> l = new ArrayList<>();
                for (User u : byId.values())
                    if (u.gender >= 0 && !c.isEmpty() && (String.valueOf(u.id).equals(c) || u.nickname.contains(c))) l.add(brief(u));
                return ok("list", l);
            }
            case "/api/appuser/follow":
                if (to == null || to == me) return err("用户不存在");
                return ok("isFollow", toggle(follows, me.id + ">" + to.id));
            case "/api/appuser/queryisFollow":
                if (of == null) return err("用户不存在");
                return ok("isFollow", follows.contains(me.id + ">" + of.id));
            case "/api/appuser/getFollowList":
            case "/api/appuser/getFensiList": {
                if (of == null) return err("用户不存在");
                boolean fans = path.endsWith("FensiList");
                List<Object> l = new ArrayList<>();
                for (User u : fans ? fans(of) : followed(of)) {
                    Map<String, Object> r = brief(u);
                    r.put("isMutual", follows.contains((fans ? of.id + ">" + u.id : u.id + ">" + of.id)) ? 200 : 0);
                    l.add(r);
                }
                return ok("followList", page(l, i(b, "page"), PAGE));
            }
            case "/api/appuser/queryAccessLog": {
                if (me.gender == 0 && me.vip <= now()) return m("code", 500, "msg", "开通VIP查看访客", "list", new ArrayList<>());
                List<Object> l = new ArrayList<>();
                for (long[] v : visitors(me)) {
                    Map<String, Object> r = brief(byId.get((int) v[0]));
                    r.putAll(m("fromuser", (int) v[0], "createtime", fmt(v[2])));
                    l.add(r);
                }
                return ok("list", page(l, i(b, "page"), PAGE));
            }
            case "/api/appuser/getUserGift": {
                if (of == null) return err("用户不存在");
                Map<Long, JsonObject> g = new LinkedHashMap<>();
                for (long[] x : gifts)
                    if (x[1] == of.id) {
                        JsonObject r = g.get(x[2]);
                        if (r == null) g.put(x[2], r = find("gifts", (int) x[2]).deepCopy());
                        r.addProperty("giftId", x[2]);
                        r.addProperty("giftCount", r.has("giftCount") ? r.get("giftCount").getAsInt() + 1 : 1);
                    }
                return ok("list", new ArrayList<>(g.values()));
            }
            case "/api/appuser/strategy":
                return ok("data", cat.get("strategy").getAsString());
            case "/api/other/setBlack":
                if (to == null || to == me) return err("用户不存在");
                return ok("black", toggle(blacks, me.id + ">" + to.id));
            case "/api/other/queryBlack": {
                List<Object> l = new ArrayList<>();
                for (String k : blacks) if (k.startsWith(me.id + ">")) l.add(brief(byId.get(Integer.valueOf(k.substring(k.indexOf('>') + 1)))));
                return ok("list", l);
            }
            case "/api/other/getNotice":
                return ok("list", cat.get("notices"));
            case "/api/other/giftList":
                return ok("list", cat.get("gifts"));
            case "/api/other/queryVersion":
                return ok("data", cat.get("version"));
            case "/api/PayConfig/PayConfigList":
                return ok("payConfigList", cat.get("payConfigs"));
            case "/api/ProductConfig/queryProductList": {
                JsonArray l = new JsonArray();
                for (JsonElement p : cat.getAsJsonArray("products")) if (i(p.getAsJsonObject(), "type") == i(b, "type")) l.add(p);
                return ok("productList", l);
            }
            case "/api/other/feedBack":
                b.addProperty("userId", me.id);
                feedback.add(b);
                return ok();
            case "/api/other/isMessage": {
                if (to == null) return err("用户不存在");
                if (blacks.contains(to.id + ">" + me.id)) return ok("type", 2, "status", "对方已将你拉黑");
                int price = me.gender == 0 && to.closemsgcharge == 0 ? cat.get("messagePrice").getAsInt() : 0;
                if (price > me.rechargecoins) return ok("type", 1, "status", "余额不足");
                if (price > 0) move(me, to, price, "私信");
                return ok("type", 0);
            }
            case "/api/other/isGift": {
                JsonObject g = find("gifts", i(b, "giftId"));
                if (to == null || g == null) return err("用户或礼物不存在");
                if (blacks.contains(to.id + ">" + me.id)) return ok("type", 2, "status", "对方已将你拉黑");
                int price = g.get("giftPrice").getAsInt();
                if (price > me.rechargecoins) return ok("type", 1, "status", "余额不足");
                move(me, to, price, "礼物" + g.get("giftName").getAsString());
                gifts.add(new long[]{me.id, to.id, i(b, "giftId"), price, now()});
                return ok("type", 0);
            }
            case "/api/other/isBlance":
            case "/api/other/isVoice":
            case "/api/other/isVideo": { // type 1 voice, 2 video
                int t = path.endsWith("isVoice") ? 1 : path.endsWith("isVideo") ? 2 : i(b, "type");
                if (to == null) return err("用户不存在");
                if (blacks.contains(to.id + ">" + me.id)) return m("code", 500, "type", 2, "status", "对方已将你拉黑");
                if (t == 1 && to.closevoicecall == 1) return m("code", 500, "type", 8, "status", "对方关闭语音通话");
                if (t == 2 && to.closevideocall == 1) return m("code", 500, "type", 9, "status", "对方关闭视频通话");
                if (me.gender == 0 && me.rechargecoins < (t == 1 ? to.voiceprice : to.videoprice))
                    return m("code", 500, "type", 0, "status", "余额不足");
                return ok("type", 0);
            }
            case "/api/appuser/videoAndVoiceSetting": {
                me.closemsgcharge = i(b, "setClosemsgcharge") == 1 ? 1 : 0;
                me.closevideocall = i(b, "setClosevideocall") == 1 ? 1 : 0;
                me.closevoicecall = i(b, "setClosevoicecall") == 1 ? 1 : 0;
                int lv = level(me);
                if (i(b, "setVideoprice") > 0) me.videoprice = Math.min(i(b, "setVideoprice"), lv > 99 ? 100 : lv / 20 * 10 + 30);
                if (i(b, "setVoiceprice") > 0) me.voiceprice = Math.min(i(b, "setVoiceprice"), lv > 99 ? 80 : lv / 20 * 10 + 20);
                return ok();
            }
            case "/api/signedlog/querySingedLog": {
                List<Object> l = new ArrayList<>();
                for (long[] x : signs)
                    if (x[0] == me.id && x[1] >= weekStart()) l.add(m("createtime", fmt(x[1]), "conis", x[2], "isvip", x[3], "vipcoins", x[4]));
                return ok("list", l);
            }
            case "/api/signedlog/singed": {
                for (long[] x : signs) if (x[0] == me.id && x[1] >= dayStart()) return m("code", 500, "msg", "今日已签到");
                int conis = cat.getAsJsonArray("signin").get(weekday()).getAsInt();
                int vipcoins = me.vip > now() ? cat.get("vipSignBonus").getAsInt() : 0;
                signs.add(new long[]{me.id, now(), conis, vipcoins > 0 ? 1 : 0, vipcoins});
                me.rechargecoins += conis + vipcoins;
                entry(me, 1, conis + vipcoins, "签到奖励", false);
                return ok("msg", "签到成功，获得" + (conis + vipcoins) + "钻石");
            }
            case "/api/wallet/queryPayOrder": {
                List<Object> l = new ArrayList<>();
                for (int k = ledger.size() - 1; k >= 0; k--) {
                    Entry e = ledger.get(k);
                    if (e.user == me.id && e.type == i(b, "type")) l.add(m("remark", e.remark, "coins", e.coins, "createtime", fmt(e.time)));
                }
                return ok("list", page(l, i(b, "page"), PAGE));
            }
            case "/api/wallet/queryProfit": {
                Calendar c = midnight();
                c.set(Calendar.DAY_OF_MONTH, 1);
                int today = 0, month = 0;
                for (Entry e : ledger)
                    if (e.user == me.id && e.earned) {
                        if (e.time >= dayStart()) today += e.coins;
                        if (e.time >= c.getTimeInMillis()) month += e.coins;
                    }
                return ok("today", today, "thisMon", month);
            }
            case "/api/withdrawalController/queryproportion":
                return ok("proportion", cat.get("proportion").getAsDouble());
            case "/api/withdrawalController/queryWithdrawalList": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> w : withdrawals) if (w.get("userId").equals(me.id)) l.add(0, w);
                return ok("withdrawalList", l);
            }
            case "/api/withdrawalController/saveWithdrawal": {
                if (!checkCode(me.mobile, s(b, "code"))) return err("验证码错误");
                long n = (long) d(b, "number");
                if (n <= 0 || n > me.incomecoins) return err("可提现余额不足");
                Map<String, Object> pw = findPw(me, i(b, "id"));
                if (pw == null) passageways.add(pw = m("id", ++seq, "userId", me.id, "type", 2));
                for (String k : new String[]{"account", "belonging", "name", "idNumber", "phone"}) if (s(b, k) != null) pw.put(k, s(b, k));
                pw.put("statue", i(b, "statue") == 1 ? 1 : 2);
                makeDefault(me, pw, false);
                me.incomecoins -= n;
                withdrawals.add(m("userId", me.id, "number", n, "account", pw.get("account"), "name", pw.get("name"),
                        "statue", pw.get("statue"), "state", 0, "createtime", fmt(now())));
                return ok();
            }
            case "/api/passageway/querycondition": {
                Map<String, Object> found = null;
                for (Map<String, Object> pw : passageways)
                    if (pw.get("userId").equals(me.id) && pw.get("statue").equals(i(b, "statue")) && (found == null || pw.get("type").equals(1))) found = pw;
                return ok("queryByStatue", found);
            }
            case "/api/passageway/savePassaGeway":
            case "/api/passageway/updatePassaGeway": {
                if (!checkCode(me.mobile, s(b, "code"))) return err("验证码错误");
                Map<String, Object> pw = path.endsWith("updatePassaGeway") ? findPw(me, i(b, "id")) : m("id", ++seq, "userId", me.id, "type", 2);
                if (pw == null) return err("账户不存在");
                if (!passageways.contains(pw)) passageways.add(pw);
                for (String k : new String[]{"account", "belonging", "name", "idNumber", "phone"}) if (s(b, k) != null) pw.put(k, s(b, k));
                pw.put("statue", i(b, "statue") == 1 ? 1 : 2);
                makeDefault(me, pw, "1".equals(s(b, "type")));
                return ok();
            }
            case "/api/passageway/queryPassaGewayList": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> pw : passageways) if (pw.get("userId").equals(me.id)) l.add(pw);
                return ok("list", l);
            }
            case "/api/passageway/updateDefault": {
                Map<String, Object> pw = findPw(me, i(b, "id"));
                if (pw == null) return err("账户不存在");
                makeDefault(me, pw, true);
                return ok();
            }
            case "/api/allpay/pay": {
                JsonObject p = find("products", i(b, "sid"));
                if (p == null || find("payConfigs", i(b, "tid")) == null) return err("商品不存在");
                lastOrder = "P" + (100001 + orders.size());
                orders.put(lastOrder, new long[]{me.id, i(b, "sid"), i(b, "tid"), 0, now()});
                System.out.println("[appserver] billing: order " + lastOrder + " (" + p.get("productName").getAsString() + ") awaits payment");
                return m("code", 500, "msg", "unpaid", "orderId", lastOrder);
            }
            default:
                return null;
        }
    }

    // ---- state helpers ---------------------------------------------------------------------------------------------

    private Map<String, Object> login(User u) {
        return ok("token", u.token, "imtoken", String.valueOf(u.id), "user", full(u));
    }

    private boolean checkCode(String mobile, String code) {
        if (code == null || !code.equals(valid.get(mobile))) return false;
        valid.remove(mobile);
        return true;
    }

    private void profile(User u, JsonObject b) {
        if (s(b, "nickname") != null && !s(b, "nickname").isEmpty()) u.nickname = s(b, "nickname");
        if (s(b, "avatar") != null) u.avatar = s(b, "avatar");
        if (s(b, "slogan") != null) u.slogan = s(b, "slogan");
        if (s(b, "birthday") != null) u.birthday = s(b, "birthday");
        if (s(b, "constellation") != null) u.constellation = s(b, "constellation");
        if (s(b, "country") != null) u.country = s(b, "country");
        if (s(b, "state") != null) u.state = s(b, "state");
        if (s(b, "city") != null) u.city = s(b, "city");
        if (s(b, "district") != null) u.district = s(b, "district");
        if (s(b, "address") != null) u.address = s(b, "address");
        if (s(b, "weight") != null) u.weight = i(b, "weight");
        if (s(b, "height") != null) u.height = i(b, "height");
        if (s(b, "bust") != null) u.bust = i(b, "bust");
        if (s(b, "waistline") != null) u.waistline = i(b, "waistline");
        if (s(b, "hipline") != null) u.hipline = i(b, "hipline");
        if (d(b, "latitude") != 0 || d(b, "longitude") != 0) {
            u.lat = d(b, "latitude");
            u.lng = d(b, "longitude");
        }
    }

    /** Registered, audited users of the other gender (any gender for an unregistered caller), not on the caller's blacklist. */
    private List<User> others(User me) {
        List<User> l = new ArrayList<>();
        for (User u : byId.values())
            if (u != me && u.gender >= 0 && "0".equals(u.isaudit) && (me.gender < 0 || u.gender != me.gender) && !blacks.contains(me.id + ">" + u.id))
                l.add(0, u);
        return l;
    }

    private List<User> followed(User of) {
        List<User> l = new ArrayList<>();
        for (String k : follows) if (k.startsWith(of.id + ">")) l.add(0, byId.get(Integer.valueOf(k.substring(k.indexOf('>') + 1))));
        return l;
    }

    private List<User> fans(User of) {
        List<User> l = new ArrayList<>();
        for (String k : follows) if (k.endsWith(">" + of.id)) l.add(0, byId.get(Integer.valueOf(k.substring(0, k.indexOf('>')))));
        return l;
    }

    /** The latest visit of each visitor, newest first. */
    private List<long[]> visitors(User me) {
        List<long[]> l = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        for (int k = visits.size() - 1; k >= 0; k--) if (visits.get(k)[1] == me.id && seen.add(visits.get(k)[0])) l.add(visits.get(k));
        return l;
    }

    private static boolean toggle(Set<String> set, String key) {
        return set.remove(key) ? false : set.add(key);
    }

    private void move(User from, User to, int coins, String what) {
        from.rechargecoins -= coins;
        to.incomecoins += coins;
        entry(from, 0, coins, "送出" + what, false);
        entry(to, 1, coins, "收到" + what, true);
    }

    private void entry(User u, int type, int coins, String remark, boolean earned) {
        Entry e = new Entry();
        e.user = u.id;
        e.type = type;
        e.coins = coins;
        e.remark = remark;
        e.earned = earned;
        ledger.add(e);
    }

    private Map<String, Object> findPw(User me, int id) {
        for (Map<String, Object> pw : passageways) if (pw.get("id").equals(id) && pw.get("userId").equals(me.id)) return pw;
        return null;
    }

    /** Type 1 marks the default account among the caller's accounts of the same statue; the first one becomes default. */
    private void makeDefault(User me, Map<String, Object> pw, boolean force) {
        boolean other = false;
        for (Map<String, Object> p : passageways)
            if (p != pw && p.get("userId").equals(me.id) && p.get("statue").equals(pw.get("statue")) && p.get("type").equals(1)) {
                if (force) p.put("type", 2);
                else other = true;
            }
        pw.put("type", force || !other ? 1 : 2);
    }

    private JsonObject find(String list, int id) {
        for (JsonElement e : cat.getAsJsonArray(list)) if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    private int sum(int id, int side) { // side 0 sent (wealth), 1 received (charm)
        int n = 0;
        for (long[] g : gifts) if (g[side] == id) n += g[3];
        return n;
    }

    private int level(User u) {
        return Math.min(100, 1 + (sum(u.id, 0) + sum(u.id, 1)) / 100);
    }

    private Map<String, Object> brief(User u) {
        return m("id", u.id, "avatar", u.avatar, "gender", u.gender, "onlinestate", u.token == null ? 1 : 0, "nickname", u.nickname,
                "age", age(u.birthday), "city", u.city, "slogan", u.slogan, "userlevel", level(u), "videoprice", u.videoprice,
                "voiceprice", u.voiceprice, "wealth", sum(u.id, u.gender == 1 ? 1 : 0), "vipdate", fmt(u.vip));
    }

    private Map<String, Object> full(User u) {
        Map<String, Object> r = brief(u);
        r.putAll(m("mobile", u.mobile, "account", u.mobile, "birthday", u.birthday, "constellation", u.constellation, "country", u.country, "state", u.state,
                "district", u.district, "address", u.address, "rechargecoins", u.rechargecoins, "incomecoins", u.incomecoins,
                "closevoicecall", u.closevoicecall, "closevideocall", u.closevideocall, "closemsgcharge", u.closemsgcharge,
                "isaudit", u.isaudit, "imtoken", String.valueOf(u.id), "ghid", u.ghid));
        return r;
    }

    private static Map<String, Object> info(User u) {
        return m("constellation", u.constellation, "weight", u.weight, "height", u.height, "bust", u.bust, "waistline", u.waistline,
                "hipline", u.hipline);
    }

    private static List<Object> photos(User u) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Integer, String> p : u.photos.entrySet()) l.add(m("id", p.getKey(), "fileurl", p.getValue()));
        return l;
    }

    private String store(Part p) {
        String ext = p.filename.lastIndexOf('.') < 0 ? "" : p.filename.substring(p.filename.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        String name = (files.size() + 1) + ext;
        files.put(name, p.data);
        types.put(name, p.type);
        return url() + "/files/" + name;
    }

    // ---- plumbing --------------------------------------------------------------------------------------------------

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("code", 0, "msg", "success");
        r.putAll(m(kv));
        return r;
    }

    static Map<String, Object> err(String msg) {
        return m("code", 500, "msg", msg, "status", msg);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static double d(JsonObject o, String k) {
        try {
            return s(o, k) == null || s(o, k).isEmpty() ? 0 : Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static List<Object> page(List<Object> l, int page, int size) {
        return new ArrayList<>(l.subList(Math.min(l.size(), Math.max(0, page) * size), Math.min(l.size(), (Math.max(0, page) + 1) * size)));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(t));
    }

    static Calendar midnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static long dayStart() {
        return midnight().getTimeInMillis();
    }

    static int weekday() { // 0 = Monday
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    static long weekStart() {
        Calendar c = midnight();
        c.add(Calendar.DAY_OF_MONTH, -weekday());
        return c.getTimeInMillis();
    }

    static int age(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) return 0;
        Calendar c = Calendar.getInstance();
        int a = c.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        return (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(birthday.substring(5, 7) + birthday.substring(8, 10)) ? a - 1 : a;
    }

    static double km(double lat, double lng, User u) {
        double p = Math.PI / 180, a = Math.pow(Math.sin((u.lat - lat) * p / 2), 2)
                + Math.cos(lat * p) * Math.cos(u.lat * p) * Math.pow(Math.sin((u.lng - lng) * p / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    /** Makes the catalogue's server-relative links (/img/..., /files/...) absolute. */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(abs(x.getValue()));
        if (e.isJsonArray()) for (int k = 0; k < e.getAsJsonArray().size(); k++) e.getAsJsonArray().set(k, abs(e.getAsJsonArray().get(k)));
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("/(img|files)/.*")) return new JsonPrimitive(url() + e.getAsString());
        return e;
    }

    /** A data file of the stand-in: from the classpath (appserver/NAME) or else stubs/server/appserver/NAME under the working dir. */
    String read(String name) {
        try (InputStream in = AppServer.class.getResourceAsStream("/appserver/" + name)) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
            return new String(Files.readAllBytes(Paths.get("stubs/server/appserver", name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    /** A 64x64 PNG of one colour picked from the name: the pictures the catalogue and default avatars link to. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0x808080 | (name.hashCode() & 0x7f7f7f));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    static List<Part> multipart(byte[] body, String contentType) {
        String all = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        List<Part> out = new ArrayList<>();
        for (int k = all.indexOf(sep); k >= 0 && !all.startsWith("--", k + sep.length()); ) {
            int h = all.indexOf("\r\n\r\n", k), n = all.indexOf(sep, h);
            if (h < 0 || n < 0) break;
            String head = new String(all.substring(k + sep.length(), h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attr(head, "name");
            p.filename = attr(head, "filename");
            Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\s;]+)").matcher(head);
            p.type = t.find() ? t.group(1) : "application/octet-stream";
            p.data = all.substring(h + 4, n - 2).getBytes(StandardCharsets.ISO_8859_1);
            out.add(p);
            k = n;
        }
        return out;
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
