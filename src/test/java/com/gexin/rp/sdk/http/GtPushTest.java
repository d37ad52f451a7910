package com.gexin.rp.sdk.http;

import com.gexin.rp.sdk.base.IAliasResult;
import com.gexin.rp.sdk.base.IBatch;
import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.IQueryResult;
import com.gexin.rp.sdk.base.impl.AppMessage;
import com.gexin.rp.sdk.base.impl.GroupMessage;
import com.gexin.rp.sdk.base.impl.ListMessage;
import com.gexin.rp.sdk.base.impl.Message;
import com.gexin.rp.sdk.base.impl.PushResult;
import com.gexin.rp.sdk.base.impl.QueryResult;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.TagMessage;
import com.gexin.rp.sdk.base.impl.TagsTarget;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.base.uitls.AppConditions;
import com.gexin.rp.sdk.http.utils.AliasResultUtil;
import com.gexin.rp.sdk.template.TransmissionTemplate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import pushserver.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** GtPush against the push service stand-in on loopback: each job, and the rules it checks before sending. */
public class GtPushTest {
    /**
     * startService registers these credentials, every GtPush from push() signs with them, and APP
     * is the only app that clients join.
     */
    private static final String KEY = "appkey", SECRET = "master-secret", APP = "appid";
    private static PushServer server;
    private static PushServer.Service service;
    /**
     * Counter behind client ids; static, so ids keep growing across tests and never repeat within
     * one run.
     */
    private static int clients;

    @BeforeClass
    public static void startService() throws Exception {
        server = new PushServer();
        service = server.service;
        // Only SECRET is accepted for KEY, so a GtPush built with any other secret gets
        // sign_error.
        service.app(KEY, SECRET);
    }

    @AfterClass
    public static void stopService() {
        server.stop();
    }

    private static GtPush push() {
        // Each call builds a fresh client, so tests that check auth tokens or redirects keep one
        // instance.
        return new GtPush(server.url, KEY, SECRET, false, "test");
    }

    /** A new online client of APP, with its tags. */
    private static String client(String... tags) {
        // Pre-increment: the first client is cid001 and the twelfth cid012; past 999 the id grows
        // to four digits.
        String cid = String.format("cid%03d", ++clients);
        service.client(APP, cid);
        if (tags.length > 0) {
            // Tags are set through GtPush itself, so tag-based tests also rely on setClientTag.
            push().setClientTag(APP, cid, Arrays.asList(tags));
        }
        return cid;
    }

    private static <T extends Message> T message(T message, String appId, String content) {
        TransmissionTemplate template = new TransmissionTemplate();
        // appId is set per message so a test can give one that differs from the target's and
        // expect a refusal.
        template.appId = appId;
        template.appkey = KEY;
        template.transmissionContent = content;
        message.data = template;
        return message;
    }

    private static Target target(String cid, String alias) {
        Target target = new Target();
        target.appId = APP;
        target.clientId = cid;
        target.alias = alias;
        return target;
    }

    /**
     * Each result type keeps its parsed reply in its own field; any other type fails the cast.
     */
    private static Map<String, Object> response(Object result) {
        return result instanceof PushResult ? ((PushResult) result).response
                : result instanceof QueryResult ? ((QueryResult) result).response : ((AliasResultUtil.AliasResult) result).response;
    }

    private static String content(String cid) {
        List<String> inbox = service.inbox(cid);
        // Content of the latest delivery, or null when nothing arrived; earlier messages are
        // ignored, so tests count deliveries with service.inbox.
        return inbox.isEmpty() ? null : com.alibaba.fastjson.JSON.parseObject(inbox.get(inbox.size() - 1)).getString("transmissionContent");
    }

    @Test
    public void pushToOneClient() {
        String cid = client();
        Map<String, Object> r = response(push().pushMessageToSingle(message(new SingleMessage(), APP, "你好"), target(cid, null)));

        assertEquals("ok", r.get("result"));
        assertEquals("successed_online", r.get("status"));
        assertNotNull("a requestId is made when none is given", r.get("requestId"));
        assertEquals("你好", content(cid));
        // The delivered payload carries the template's appId as well as its content.
        assertEquals(APP, com.alibaba.fastjson.JSON.parseObject(service.inbox(cid).get(0)).getString("appId"));
    }

    @Test
    public void onePushIsCheckedBeforeItIsSent() {
        String cid = client();
        GtPush push = push();
        // If the post count is unchanged afterwards, both refusals happened locally, before any
        // request went out.
        int posts = server.posts.get();
        try {
            push.pushMessageToSingle(message(new SingleMessage(), "other-app", "x"), target(cid, null));
            fail("the message's appId must be the target's");
        } catch (IllegalArgumentException expected) {
        }
        SingleMessage bad = message(new SingleMessage(), APP, "x");
        // A strategy that is not JSON must be refused locally; only RuntimeException is required,
        // not a narrower type.
        bad.strategyJson = "{not json";
        try {
            push.pushMessageToSingle(bad, target(cid, null));
            fail("a strategy that is not JSON is refused");
        } catch (RuntimeException expected) {
        }
        assertEquals(posts, server.posts.get());
        assertTrue(service.inbox(cid).isEmpty());
    }

    @Test
    public void blacklistedClientsGetNothingUntilRestored() {
        String cid = client();
        GtPush push = push();
        assertEquals("ok", response(push.addCidListToBlk(APP, Collections.singletonList(cid))).get("result"));
        // A blacklisted cid is answered with no_user, and nothing is delivered to it.
        assertEquals("no_user", response(push.pushMessageToSingle(message(new SingleMessage(), APP, "a"), target(cid, null))).get("result"));
        push.restoreCidListFromBlk(APP, Collections.singletonList(cid));
        push.pushMessageToSingle(message(new SingleMessage(), APP, "b"), target(cid, null));
        assertEquals("b", content(cid));
        // Size 1 shows that message a was dropped, not held back and delivered on restore.
        assertEquals(1, service.inbox(cid).size());

        // The limit is read on each call, so a limit of 1 with two cids is refused before sending.
        // It is cleared in finally so other tests see the default.
        System.setProperty("gexin_max_blkCid_length", "1");
        try {
            int posts = server.posts.get();
            String result = (String) response(push.addCidListToBlk(APP, Arrays.asList(cid, "cid-x"))).get("result");
            assertTrue(result, result.contains("beyond the limit:1"));
            assertEquals(posts, server.posts.get());
        } finally {
            System.clearProperty("gexin_max_blkCid_length");
        }
    }

    @Test
    public void pushToList() {
        String a = client(), b = client(), c = client();
        GtPush push = push();
        push.bindAlias(APP, "bob", b);
        // getContentId stores the message once; pushMessageToList then sends only that id with its
        // targets.
        String contentId = push.getContentId(message(new ListMessage(), APP, "list"));

        // Targets are a cid, the alias bound above, and a blank cid that reaches nobody; c is not
        // listed and gets nothing.
        Map<String, Object> r = response(push.pushMessageToList(contentId, Arrays.asList(target(a, null), target(null, "bob"), target(" ", null))));
        assertEquals("ok", r.get("result"));
        assertEquals("list", content(a));
        assertEquals("list", content(b));
        assertEquals(null, content(c));

        List<Integer> pages = new ArrayList<>();
        // Pages are asked for from 0 until the supplier returns null; each page is sent on its own
        // and its result passed to the callback, giving sent counts [1, 1].
        push.pushMessageToList(message(new ListMessage(), APP, "paged"),
                page -> page < 2 ? Collections.singletonList(target(page == 0 ? a : c, null)) : null,
                result -> pages.add(((Number) response(result).get("sent")).intValue()));
        assertEquals(Arrays.asList(1, 1), pages);
        assertEquals("paged", content(c));

        // A content id can be cancelled once; a second cancel reports false.
        assertTrue(push.cancelContentId(contentId));
        assertFalse(push.cancelContentId(contentId));

        // Caps the targets of a synchronous list push: two targets over a limit of 1 are refused.
        System.setProperty("gexin_pushList_syncLimit", "1");
        try {
            String result = (String) response(push.pushMessageToList("OSL-1", Arrays.asList(target(a, null), target(b, null)))).get("result");
            assertTrue(result, result.contains("beyond the limit:1"));
        } finally {
            System.clearProperty("gexin_pushList_syncLimit");
        }
    }

    @Test
    public void pushToListByTag() {
        String vip = client("vip"), plain = client("plain");
        GtPush push = push();
        String contentId = push.getContentId(message(new ListMessage(), APP, "tagged list"));
        // A mutable list because the call removes entries in place: the null entry and the one
        // without a clientId go, leaving 2. plain has no vip tag, so it gets nothing.
        List<TagsTarget> targets = new ArrayList<>(Arrays.asList(tags(vip, "vip"), tags(plain, "vip"), null, tags(null, "vip")));

        assertEquals("ok", response(push.pushMessageToListByTag(APP, contentId, targets)).get("result"));
        assertEquals("tagged list", content(vip));
        assertEquals(null, content(plain));
        assertEquals("entries without a client are dropped", 2, targets.size());

        try {
            // A target with an empty tag set is refused, as is an empty list below.
            push.pushMessageToListByTag(APP, contentId, new ArrayList<>(Collections.singletonList(tags(vip))));
            fail("a target without tags is refused");
        } catch (RuntimeException expected) {
        }
        try {
            push.pushMessageToListByTag(APP, contentId, new ArrayList<>());
            fail("no targets is refused");
        } catch (RuntimeException expected) {
        }
    }

    /**
     * With no tags given, tagSet is empty; the refusal cases use this.
     */
    private static TagsTarget tags(String cid, String... tags) {
        TagsTarget target = new TagsTarget();
        target.clientId = cid;
        target.tagSet = new HashSet<>(Arrays.asList(tags));
        return target;
    }

    @Test
    public void pushToApp() throws Exception {
        String fan = client("fan"), other = client("other");
        GtPush push = push();
        AppMessage message = message(new AppMessage(), APP, "to the app");
        // appIdList must start with the message's appId; the last block checks the refusal.
        message.appIdList = Collections.singletonList(APP);
        // Only clients tagged fan receive; other is online but lacks that tag.
        message.tagList = Collections.singletonList("fan");

        Map<String, Object> r = response(push.pushMessageToApp(message, "group-a"));
        assertEquals("ok", r.get("result"));
        assertEquals("to the app", content(fan));
        assertEquals(null, content(other));
        // The group name given to pushMessageToApp is the key for looking up its results.
        assertEquals(1, response(push.getPushResultByGroupName(APP, "group-a")).get("sent"));
        assertTrue(push.stop((String) r.get("taskId")));
        assertFalse(push.stop("no-such-task"));

        // A pushTime ahead of now makes the task scheduled, so fan's inbox keeps its one earlier
        // message; deleting the task marks it stopped.
        message.pushTime = "209901011200";
        // A scheduled push returns its id under contentId, not taskId.
        String taskId = (String) response(push.pushMessageToApp(message)).get("contentId");
        assertEquals("scheduled", response(push.getScheduleTask(taskId, APP)).get("status"));
        assertEquals("a scheduled push waits", 1, service.inbox(fan).size());
        assertEquals("ok", response(push.delScheduleTask(taskId, APP)).get("result"));
        assertEquals("stopped", response(push.getScheduleTask(taskId, APP)).get("status"));

        message.appIdList = Collections.singletonList("other-app");
        try {
            push.pushMessageToApp(message);
            fail("the message's appId must be the first of the list");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void pushByTagToTheApp() {
        String fan = client("fan", "vip"), other = client("fan");
        TagMessage message = message(new TagMessage(), APP, "tagged");
        message.appIdList = Collections.singletonList(APP);
        // Comma-separated tags must all match: fan has fan and vip, other has only fan and gets
        // nothing.
        message.tag = "fan,vip";

        Map<String, Object> r = response(push().pushTagMessage(message));
        assertEquals("ok", r.get("result"));
        assertNotNull(r.get("requestId"));
        assertEquals("tagged", content(fan));
        assertEquals(null, content(other));
    }

    @Test
    public void alias() {
        String a = client(), b = client(), c = client();
        GtPush push = push();
        assertEquals("ok", response(push.bindAlias(APP, "ann", a)).get("result"));
        // Several cids can share an alias; queryClientId lists them in binding order.
        push.bindAlias(APP, Arrays.asList(target(b, "bea"), target(c, "bea")));

        IAliasResult byAlias = push.queryClientId(APP, "bea");
        assertEquals(Arrays.asList(b, c), response(byAlias).get("cidlist"));
        assertEquals("bea", response(byAlias).get("alias"));
        assertEquals("ann", response(push.queryAlias(APP, a)).get("alias"));

        // A push to an alias reaches every cid bound to it.
        push.pushMessageToSingle(message(new SingleMessage(), APP, "to bea"), target(null, "bea"));
        assertEquals("to bea", content(b));
        assertEquals("to bea", content(c));

        // unBindAlias drops one cid; unBindAliasAll empties the alias, after which queryAlias on b
        // reports alias_notbind.
        push.unBindAlias(APP, "bea", b);
        assertEquals(Collections.singletonList(c), response(push.queryClientId(APP, "bea")).get("cidlist"));
        push.unBindAliasAll(APP, "bea");
        assertEquals(Collections.emptyList(), response(push.queryClientId(APP, "bea")).get("cidlist"));
        assertEquals("alias_notbind", response(push.queryAlias(APP, b)).get("result"));
    }

    @Test
    public void tags() {
        String cid = client("a"), other = client();
        GtPush push = push();
        // Action 1 adds tag b to both cids and 2 removes it from other only; cid keeps a and b in
        // insertion order.
        push.changeClientTag(APP, "b", (byte) 1, Arrays.asList(cid, other));
        assertEquals(Arrays.asList("a", "b"), response(push.getUserTags(APP, cid)).get("tags"));
        push.changeClientTag(APP, "b", (byte) 2, Collections.singletonList(other));
        assertEquals(Collections.emptyList(), ((Map<?, ?>) response(push.getUserListTags(APP, Arrays.asList(cid, other))).get("data")).get(other));

        // The target's tags must all be held by that client; other never had a, so it gets
        // nothing.
        push.pushMessageToSingleByTag(APP, message(new SingleMessage(), APP, "by tag"), tags(cid, "a", "b"));
        push.pushMessageToSingleByTag(APP, message(new SingleMessage(), APP, "by tag"), tags(other, "a"));
        assertEquals("by tag", content(cid));
        assertEquals(null, content(other));

        // An empty tag set, a blank tag and a null target are all refused.
        for (TagsTarget bad : Arrays.asList(tags(cid), tags(cid, " "), null)) {
            try {
                push.pushMessageToSingleByTag(APP, message(new SingleMessage(), APP, "x"), bad);
                fail("refused: " + bad);
            } catch (RuntimeException expected) {
            }
        }
        assertEquals("ok", response(push.setBadgeForCID("+1", APP, Collections.singletonList(cid))).get("result"));
    }

    @Test
    public void queries() {
        String cid = client("q1"), other = client("q2");
        GtPush push = push();
        assertEquals("Online", response(push.getClientIdStatus(APP, cid)).get("result"));
        // An unknown cid reads as Offline, not as an error.
        assertEquals("Offline", response(push.getClientIdStatus(APP, "nobody")).get("result"));

        String taskId = (String) response(push.pushMessageToSingle(message(new SingleMessage(), APP, "q"), target(cid, null))).get("taskId");
        assertEquals(1, response(push.getPushResult(taskId)).get("sent"));
        // Unknown task ids are left out of the data list, so two ids give one entry.
        assertEquals(1, ((List<?>) response(push.getPushResultByTaskidList(Arrays.asList(taskId, "nope"))).get("data")).size());
        // At least 2, not exactly 2, because clients from earlier tests in this run are online
        // too.
        assertTrue(((Number) response(push.getLast24HoursOnlineUserStatistics(APP)).get("onlineCount")).intValue() >= 2);

        // Statistics are keyed by the local date in yyyyMMdd form.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(((Number) ((Map<?, ?>) response(push.queryAppPushDataByDate(APP, today)).get("data")).get("sendCount")).intValue() >= 1);
        int posts = server.posts.get();
        // A wrong separator format, an out-of-range month and day, and null are refused locally;
        // the unchanged post count proves no request was sent.
        for (String bad : Arrays.asList("2026-01-01", "20261341", null)) {
            try {
                push.queryAppUserDataByDate(APP, bad);
                fail("date refused: " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        assertEquals(posts, server.posts.get());

        AppConditions conditions = new AppConditions();
        Map<String, Object> tag = new HashMap<>();
        tag.put("key", "tag");
        tag.put("values", Collections.singletonList("q2"));
        conditions.condition = Collections.singletonList(tag);
        // The condition tag = [q2] matches only other, so the count is 1.
        assertEquals(1, response(push.queryUserCount(APP, conditions)).get("count"));
        // containsAll, because other tests add more tags to the same app.
        assertTrue(((List<?>) response(push.getPersonaTags(APP)).get("tags")).containsAll(Arrays.asList("q1", "q2")));
    }

    @Test
    public void groups() {
        String a = client(), b = client(), c = client();
        GtPush push = push();
        String groupId = (String) response(push.createGroup(APP, "friends")).get("groupId");
        // Adds a, b and c, then removes c in the same call, leaving [a, b]; c's status reads out.
        push.updateGroup(APP, groupId, Arrays.asList(a, b, c), Collections.singletonList(c));
        assertEquals(Arrays.asList(a, b), response(push.queryCidsByGroupid(APP, groupId)).get("cids"));
        assertEquals("out", ((Map<?, ?>) response(push.queryCidStatusByGroupid(APP, groupId, Arrays.asList(a, c))).get("data")).get(c));

        GroupMessage message = message(new GroupMessage(), APP, "to the group");
        message.groupId = groupId;
        // A given requestId is echoed back instead of a generated one.
        message.requestId = "req-1";
        assertEquals("req-1", response(push.pushMessageToGroup(APP, message)).get("requestId"));
        assertEquals("to the group", content(a));
        assertEquals("to the group", content(b));
        assertEquals(null, content(c));

        assertEquals("ok", response(push.removeGroup(APP, groupId)).get("result"));
        // After removeGroup the id is unknown, and queries report groupId_error.
        assertEquals("groupId_error", response(push.queryCidsByGroupid(APP, groupId)).get("result"));
    }

    @Test
    public void batch() {
        String a = client(), b = client();
        IBatch batch = push().getBatch();
        batch.add(message(new SingleMessage(), APP, "one"), target(a, null));
        batch.add(message(new SingleMessage(), APP, "two"), target(b, null));
        try {
            // The mismatching message is refused at add time and never joins the batch, so submit
            // sends two.
            batch.add(message(new SingleMessage(), "other-app", "three"), target(a, null));
            fail("the message's appId must be the target's");
        } catch (IllegalArgumentException expected) {
        }
        Map<String, Object> r = response(batch.submit());
        assertEquals("ok", r.get("result"));
        assertEquals(2, ((List<?>) r.get("info")).size());
        assertEquals("one", content(a));
        assertEquals("two", content(b));
        // Each client holds exactly one message, so submit sent each entry once.
        assertEquals(1, service.inbox(a).size());
    }

    @Test
    public void apnAndPhoneNumbers() {
        // 63 zeros then 7, a 64-character token, the length the APN calls require.
        String token = String.format("%064d", 7);
        GtPush push = push();
        assertEquals("ok", response(push.pushAPNMessageToSingle(APP, token, message(new SingleMessage(), APP, "apn"))).get("result"));
        String contentId = push.getAPNContentId(APP, message(new ListMessage(), APP, "apn list"));
        push.pushAPNMessageToList(APP, contentId, Collections.singletonList(token));
        // The single push and the list push both land in the token's inbox.
        assertEquals(2, service.inbox(token).size());
        try {
            // One bad token makes the whole list refused.
            push.pushAPNMessageToList(APP, contentId, Arrays.asList(token, "short"));
            fail("device tokens are 64 characters");
        } catch (IllegalArgumentException expected) {
        }

        String cid = client();
        push.bindCidPn(APP, Collections.singletonMap(cid, "13800000000"));
        assertEquals("13800000000", ((Map<?, ?>) response(push.queryCidPn(APP, Collections.singletonList(cid))).get("data")).get(cid));
        push.unbindCidPn(APP, Collections.singletonList(cid));
        assertEquals(null, ((Map<?, ?>) response(push.queryCidPn(APP, Collections.singletonList(cid))).get("data")).get(cid));
    }

    @Test
    public void reauthenticatesOnSignError() throws Exception {
        String cid = client();
        GtPush push = push();
        assertTrue(push.connect());
        String first = push.getAuthToken();
        // Invalidates every issued token on the service, so the next call meets a sign error.
        service.expireTokens();

        // The client authenticates again and the push still succeeds, under a new token.
        assertEquals("ok", response(push.pushMessageToSingle(message(new SingleMessage(), APP, "again"), target(cid, null))).get("result"));
        assertNotEquals(first, push.getAuthToken());
        assertEquals("again", content(cid));

        GtPush wrong = new GtPush(server.url, KEY, "wrong-secret", false, "wrong");
        // A wrong secret fails to connect and its push reports sign_error; inbox size 1 shows
        // nothing new was delivered.
        assertFalse(wrong.connect());
        assertEquals("sign_error", response(wrong.pushMessageToSingle(message(new SingleMessage(), APP, "no"), target(cid, null))).get("result"));
        assertEquals(1, service.inbox(cid).size());
    }

    @Test
    public void failsOverToAnotherServer() throws Exception {
        // Both servers share one service, so clients and inboxes are the same from any of them.
        PushServer moved = new PushServer(service), dead = new PushServer(service);
        String cid = client();
        try {
            GtPush push = new GtPush(server.url, KEY, SECRET, false, "failover");
            assertTrue(push.connect());
            // From here the first server points to moved: the post counts show one request
            // reaching it, then the same push handled by moved.
            server.movedTo = Collections.singletonList(moved.url);
            int posts = server.posts.get();

            assertEquals("ok", response(push.pushMessageToSingle(message(new SingleMessage(), APP, "moved"), target(cid, null))).get("result"));
            assertEquals("moved", content(cid));
            assertEquals(posts + 1, server.posts.get());
            assertEquals(1, moved.posts.get());
            push.getClientIdStatus(APP, cid);
            // The switch sticks: later calls skip the original server.
            assertEquals("later calls go to the new server", posts + 1, server.posts.get());
            assertEquals(2, moved.posts.get());

            String deadUrl = dead.url;
            dead.stop();
            // With a null url the client takes servers from gexin_default_domainurl; the first is
            // stopped, so the call must move on to the second.
            System.setProperty("gexin_default_domainurl", deadUrl + "," + moved.url);
            GtPush seeded = new GtPush(null, KEY, SECRET, false, "seeded");
            assertEquals("Online", response(seeded.getClientIdStatus(APP, cid)).get("result"));
        } finally {
            // Reset in finally so later tests use server again.
            System.clearProperty("gexin_default_domainurl");
            server.movedTo = null;
            moved.stop();
        }
    }
}
