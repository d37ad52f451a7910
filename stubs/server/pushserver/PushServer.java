// Stand-in for Getui's push service, the V1 "serviceex" JSON API that GtPush (com.gexin.rp.sdk.http) talks to: a plain
// in-memory service on loopback, built on the JDK's HTTP server. Each PushServer is one host of a Service; hosts of the
// same Service share its apps, tokens and clients, as the real service's domains do. It answers the server-list request
// and HEAD probes, checks the connect sign and the auth token (sign_error otherwise), and keeps the apps' online clients,
// aliases, tags, groups, blacklist, contents and tasks. A push reaches a client by landing in its inbox, as the decoded
// transparent payload (the JSON the template sends). A host told movedTo answers every action with domain_error.
package pushserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gexin.rp.sdk.base.uitls.SignUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import appserver.AppServer;

public class PushServer {
    public final String url;
    public final Service service;
    /** Answered to getOSPushDomailUrlListAction; this host alone when null. */
    public volatile List<String> osList;
    /** When set, every action but the server list is answered with domain_error and this list. */
    public volatile List<String> movedTo;
    /** POSTs this host has taken. */
    public final AtomicInteger posts = new AtomicInteger();
    private final HttpServer http;

    public PushServer() throws IOException {
        this(new Service());
    }

    /** Another host of the same service. */
    public PushServer(Service service) throws IOException {
        this.service = service;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/serviceex";
        http.createContext("/serviceex", ex -> {
            byte[] out = new byte[0];
            if ("POST".equals(ex.getRequestMethod())) {
                posts.incrementAndGet();
                out = JSON.toJSONString(answer(JSON.parseObject(new String(AppServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)))).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private Map<String, Object> answer(JSONObject req) {
        if ("getOSPushDomailUrlListAction".equals(req.getString("action"))) {
            return Service.map("osList", osList != null ? osList : Collections.singletonList(url));
        }
        if (movedTo != null) {
            return Service.map("result", "domain_error", "osList", movedTo);
        }
        return service.answer(req);
    }

    public static class Service {
        private final Map<String, String> secrets = new HashMap<>();
        private final Set<String> tokens = new HashSet<>();
        private final Map<String, String> clients = new HashMap<>();
        private final Map<String, List<String>> inbox = new HashMap<>();
        private final Map<String, Set<String>> aliases = new HashMap<>(), tags = new HashMap<>(), groups = new HashMap<>();
        private final Set<String> blacklist = new HashSet<>();
        private final Map<String, JSONObject> contents = new HashMap<>();
        private final Map<String, Map<String, Object>> tasks = new HashMap<>();
        private final Map<String, Object> badges = new HashMap<>(), phones = new HashMap<>();
        private final Map<String, Integer> sentByDay = new HashMap<>();
        private int next;

        /** Registers an app and its master secret. */
        public synchronized void app(String appKey, String masterSecret) {
            secrets.put(appKey, masterSecret);
        }

        /** A device of the app that is online under this clientId. */
        public synchronized void client(String appId, String cid) {
            clients.put(cid, appId);
        }

        /** The payloads delivered to a clientId or an APN device token. */
        public synchronized List<String> inbox(String cid) {
            return new ArrayList<>(inbox.getOrDefault(cid, Collections.emptyList()));
        }

        /** Drops every auth token, as when they expire. */
        public synchronized void expireTokens() {
            tokens.clear();
        }

        synchronized Map<String, Object> answer(JSONObject q) {
            String action = q.getString("action");
            if ("connect".equals(action)) {
                String secret = secrets.get(q.getString("appkey"));
                if (secret == null || !SignUtil.getSign(q.getString("appkey"), secret, q.getLongValue("timeStamp")).equals(q.getString("sign"))) {
                    return result("sign_error");
                }
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return map("result", "success", "authtoken", token);
            }
            // Tokens here never expire on their own; only close or expireTokens drops them,
            // whereas the real service's auth tokens lapse after a while.
            if (!tokens.contains(q.getString("authToken"))) {
                return result("sign_error");
            }
            String appId = q.containsKey("appId") ? q.getString("appId") : q.getString("appid");
            String cid = q.containsKey("clientId") ? q.getString("clientId") : q.getString("cid");
            String alias = q.getString("alias");
            String taskId = q.getString("taskId");
            JSONObject content = contents.get(q.getString("contentId"));
            Set<String> group = groups.get(q.getString("groupId"));
            switch (action) {
                case "close":
                    tokens.remove(q.getString("authToken"));
                    return result("ok");
                case "pushMessageToSingleAction":
                    return push(q, payload(q), cid != null ? Collections.singleton(cid) : aliases.getOrDefault(alias, Collections.emptySet()), null);
                case "pushMessageToSingleByTagAction":
                    return push(q, payload(q), tagged(Collections.singleton(cid), q.getString("tag")), null);
                case "pushMessageToSingleBatchAction":
                    List<Object> info = new ArrayList<>();
                    for (Object one : q.getJSONArray("multiMsg")) {
                        JSONObject m = (JSONObject) one;
                        info.add(push(m, payload(m), Collections.singleton(m.getString("clientId")), null));
                    }
                    return map("result", "ok", "info", info);
                case "getContentIdAction":
                case "apnGetContentIdAction":
                    String contentId = (q.containsKey("PI") ? "APN-" : q.getIntValue("contentType") == 2 ? "OSA-" : "OSL-") + ++next;
                    contents.put(contentId, q);
                    return map("result", "ok", "contentId", contentId);
                case "cancleContentIdAction":
                    return result(contents.remove(q.getString("contentId")) != null ? "ok" : "contentId_error");
                case "pushMessageToListAction":
                    if (content == null) {
                        return result("contentId_error");
                    }
                    Set<String> cids = new TreeSet<>(q.getJSONArray("clientIdList").toJavaList(String.class));
                    for (String a : q.getJSONArray("aliasList").toJavaList(String.class)) {
                        cids.addAll(aliases.getOrDefault(a, Collections.emptySet()));
                    }
                    return push(content, payload(content), cids, q.getString("contentId"));
                case "pushMessageToListByTagAction":
                    if (content == null) {
                        return result("contentId_error");
                    }
                    Set<String> matched = new TreeSet<>();
                    for (Object one : q.getJSONArray("clientIdList")) {
                        JSONObject t = (JSONObject) one;
                        matched.addAll(tagged(Collections.singleton(t.getString("clientId")), t.getString("tag")));
                    }
                    return push(content, payload(content), matched, q.getString("contentId"));
                case "pushMessageToAppAction":
                    if (content == null) {
                        return result("contentId_error");
                    }
                    List<String> wanted = content.containsKey("tagList") && content.get("tagList") != null ? content.getJSONArray("tagList").toJavaList(String.class) : null;
                    Set<String> users = new TreeSet<>();
                    for (String c : of(content.getJSONArray("appIdList").toJavaList(String.class))) {
                        if (wanted == null || wanted.isEmpty() || !Collections.disjoint(tags.getOrDefault(c, Collections.emptySet()), wanted)) {
                            users.add(c);
                        }
                    }
                    if (content.getString("pushTime") != null) {
                        // A push with a pushTime is only recorded as scheduled here and nothing
                        // ever delivers it later, whereas the real service sends it at that time.
                        tasks.put(q.getString("contentId"), map("status", "scheduled", "pushTime", content.getString("pushTime"), "cids", users));
                        return map("result", "ok", "contentId", q.getString("contentId"));
                    }
                    return push(content, payload(content), users, q.getString("contentId"));
                case "pushMessageByTagAction":
                    return push(q, payload(q), tagged(of(q.getJSONArray("appIdList").toJavaList(String.class)), q.getString("tag")), null);
                case "pushMessageToGroupAction":
                    return group == null ? result("groupId_error") : push(q, payload(q), group, null);
                case "apnPushToSingleAction":
                    return push(q, decode(q.getString("PI")), Collections.singleton(q.getString("DT")), null);
                case "apnPushToListAction":
                    return content == null ? result("contentId_error")
                            : push(content, decode(content.getString("PI")), q.getJSONArray("DTL").toJavaList(String.class), q.getString("contentId"));
                case "stopTaskAction":
                case "delScheduleTaskAction":
                case "stop_sms":
                    Map<String, Object> task = tasks.get(q.containsKey("contentId") ? q.getString("contentId") : taskId);
                    if (task == null) {
                        return result("TaskIdError");
                    }
                    task.put("status", "stop_sms".equals(action) ? "sms_stopped" : "stopped");
                    return result("ok");
                case "getScheduleTaskAction":
                case "getPushMsgResult":
                    task = tasks.get(taskId);
                    return task == null ? result("TaskIdError") : with(map("result", "ok", "taskId", taskId), task);
                case "getPushMsgResultByTaskidList":
                    List<Object> data = new ArrayList<>();
                    for (String t : q.getJSONArray("taskIdList").toJavaList(String.class)) {
                        if (tasks.containsKey(t)) {
                            data.add(with(map("taskId", t), tasks.get(t)));
                        }
                    }
                    return map("result", "ok", "data", data);
                case "getPushResultByGroupName":
                    int sent = 0;
                    for (Map<String, Object> t : tasks.values()) {
                        sent += q.getString("groupName").equals(t.get("taskGroupName")) ? (Integer) t.get("sent") : 0;
                    }
                    return map("result", "ok", "groupName", q.getString("groupName"), "sent", sent);
                case "blackCidAction":
                    List<String> list = q.getJSONArray("cidList").toJavaList(String.class);
                    if (q.getIntValue("optType") == 1) {
                        blacklist.addAll(list);
                    } else {
                        blacklist.removeAll(list);
                    }
                    return result("ok");
                case "getClientIdStatusAction":
                    return result(appId.equals(clients.get(cid)) ? "Online" : "Offline");
                case "getLast24HoursOnlineUser":
                    // Counts the clients registered to the app right now, not those online over
                    // the last 24 hours as the real action reports.
                    return map("result", "ok", "onlineCount", of(Collections.singletonList(appId)).size());
                case "setTagAction":
                    tags.put(cid, new TreeSet<>(q.getJSONArray("tagList").toJavaList(String.class)));
                    return result("ok");
                case "changeTagAction":
                    for (String c : q.getJSONArray("cids").toJavaList(String.class)) {
                        if (q.getIntValue("operation") == 1) {
                            tags.computeIfAbsent(c, k -> new TreeSet<>()).add(q.getString("tag"));
                        } else if (tags.containsKey(c)) {
                            tags.get(c).remove(q.getString("tag"));
                        }
                    }
                    return result("ok");
                case "getUserTags":
                    return map("result", "ok", "tags", tags.getOrDefault(cid, Collections.emptySet()));
                case "getUserListTags":
                    Map<String, Object> all = new LinkedHashMap<>();
                    for (String c : q.getJSONArray("clientIds").toJavaList(String.class)) {
                        all.put(c, tags.getOrDefault(c, Collections.emptySet()));
                    }
                    return map("result", "ok", "data", all);
                case "getPersonaTags":
                    Set<String> used = new TreeSet<>();
                    for (String c : of(Collections.singletonList(appId))) {
                        used.addAll(tags.getOrDefault(c, Collections.emptySet()));
                    }
                    return map("result", "ok", "tags", used);
                case "queryUserCount":
                    int count = 0;
                    for (String c : of(Collections.singletonList(appId))) {
                        count += matches(c, q.getJSONArray("conditions")) ? 1 : 0;
                    }
                    return map("result", "ok", "count", count);
                case "queryAppPushData":
                    return map("result", "ok", "data", map("date", q.getString("date"), "sendCount", sentByDay.getOrDefault(appId + q.getString("date"), 0)));
                case "queryAppUserData":
                    // The count ignores the requested date and is always the current number of
                    // registered clients, unlike the real per-day statistics.
                    return map("result", "ok", "data", map("date", q.getString("date"), "userCount", of(Collections.singletonList(appId)).size()));
                case "setBadgeAction":
                    for (String c : concat(q.getJSONArray("cid").toJavaList(String.class), q.getJSONArray("deviceToken").toJavaList(String.class))) {
                        badges.put(c, q.getString("badge"));
                    }
                    return result("ok");
                case "alias_bind":
                    aliases.computeIfAbsent(alias, k -> new TreeSet<>()).add(cid);
                    return result("ok");
                case "alias_bind_list":
                    for (Object one : q.getJSONArray("aliaslist")) {
                        JSONObject a = (JSONObject) one;
                        aliases.computeIfAbsent(a.getString("alias"), k -> new TreeSet<>()).add(a.getString("cid"));
                    }
                    return result("ok");
                case "alias_query":
                    if (alias != null) {
                        return map("result", "ok", "cidlist", aliases.getOrDefault(alias, Collections.emptySet()));
                    }
                    for (Map.Entry<String, Set<String>> e : aliases.entrySet()) {
                        if (e.getValue().contains(cid)) {
                            return map("result", "ok", "alias", e.getKey());
                        }
                    }
                    return result("alias_notbind");
                case "alias_unbind":
                    if (cid == null) {
                        return result(aliases.remove(alias) != null ? "ok" : "alias_notbind");
                    }
                    return result(aliases.containsKey(alias) && aliases.get(alias).remove(cid) ? "ok" : "alias_notbind");
                case "createGroupAction":
                    String groupId = "G" + ++next;
                    groups.put(groupId, new TreeSet<>());
                    return map("result", "ok", "groupId", groupId, "groupName", q.getString("groupName"));
                case "updateGroupAction":
                    if (group == null) {
                        return result("groupId_error");
                    }
                    group.addAll(q.getJSONArray("addCids") == null ? Collections.emptyList() : q.getJSONArray("addCids").toJavaList(String.class));
                    group.removeAll(q.getJSONArray("delCids") == null ? Collections.emptyList() : q.getJSONArray("delCids").toJavaList(String.class));
                    return result("ok");
                case "removeGroupAction":
                    return result(groups.remove(q.getString("groupId")) != null ? "ok" : "groupId_error");
                case "queryCidsByGroupidAction":
                    return group == null ? result("groupId_error") : map("result", "ok", "cids", group);
                case "queryCidStatusByGroupidAction":
                    if (group == null) {
                        return result("groupId_error");
                    }
                    Map<String, Object> status = new LinkedHashMap<>();
                    for (String c : q.getJSONArray("cids").toJavaList(String.class)) {
                        status.put(c, group.contains(c) ? "in" : "out");
                    }
                    return map("result", "ok", "data", status);
                case "bind_cid_pn":
                    phones.putAll(q.getJSONObject("cidpnlist"));
                    return result("ok");
                case "unbind_cid_pn":
                    phones.keySet().removeAll(q.getJSONArray("cids").toJavaList(String.class));
                    return result("ok");
                case "query_cid_pn":
                    Map<String, Object> pns = new LinkedHashMap<>();
                    for (String c : q.getJSONArray("cids").toJavaList(String.class)) {
                        pns.put(c, phones.get(c));
                    }
                    return map("result", "ok", "data", pns);
                default:
                    return result("action_error");
            }
        }

        /** Delivers to each target that is not blacklisted; a task keeps the count under taskId (new unless given). */
        private Map<String, Object> push(JSONObject q, String payload, Collection<String> targets, String taskId) {
            int sent = 0;
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
            for (String c : targets) {
                if (c != null && !blacklist.contains(c)) {
                    inbox.computeIfAbsent(c, k -> new ArrayList<>()).add(payload);
                    sent++;
                    sentByDay.merge(clients.get(c) + day, 1, Integer::sum);
                }
            }
            taskId = taskId != null ? taskId : "OSS-" + ++next;
            tasks.put(taskId, map("status", "sent", "sent", sent, "taskGroupName", q.getString("taskGroupName")));
            return map("result", sent > 0 || targets.isEmpty() ? "ok" : "no_user", "taskId", taskId, "sent", sent,
                    "status", sent > 0 ? "successed_online" : "successed_offline", "requestId", q.getString("requestId"));
        }

        /** The online clients of the apps. */
        private Set<String> of(List<String> appIds) {
            Set<String> cids = new TreeSet<>();
            for (Map.Entry<String, String> e : clients.entrySet()) {
                if (appIds.contains(e.getValue())) {
                    cids.add(e.getKey());
                }
            }
            return cids;
        }

        /** Those clients that carry every tag of the comma-separated list. */
        private Set<String> tagged(Collection<String> cids, String tagList) {
            Set<String> hit = new TreeSet<>();
            for (String c : cids) {
                if (tags.getOrDefault(c, Collections.emptySet()).containsAll(Arrays.asList(tagList.split(",")))) {
                    hit.add(c);
                }
            }
            return hit;
        }

        /** Conditions as [{key: "tag", values: [...]}]: the client carries one of the values of each. */
        private boolean matches(String cid, List<Object> conditions) {
            for (Object one : conditions == null ? Collections.emptyList() : conditions) {
                JSONObject c = (JSONObject) one;
                if ("tag".equals(c.getString("key")) && Collections.disjoint(tags.getOrDefault(cid, Collections.emptySet()), c.getJSONArray("values"))) {
                    return false;
                }
            }
            return true;
        }

        private static String payload(JSONObject q) {
            return decode(q.getString("clientData"));
        }

        private static String decode(String base64) {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        }

        private static List<String> concat(List<String> a, List<String> b) {
            List<String> all = new ArrayList<>(a);
            all.addAll(b);
            return all;
        }

        private static Map<String, Object> with(Map<String, Object> a, Map<String, Object> b) {
            a.putAll(b);
            return a;
        }

        private static Map<String, Object> result(String result) {
            return map("result", result);
        }

        static Map<String, Object> map(Object... kv) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < kv.length; i += 2) {
                m.put((String) kv[i], kv[i + 1]);
            }
            return m;
        }
    }
}
