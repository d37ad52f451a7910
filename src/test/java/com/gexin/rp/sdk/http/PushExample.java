package com.gexin.rp.sdk.http;

import com.gexin.rp.sdk.base.impl.PushResult;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.template.TransmissionTemplate;

import org.junit.Test;

import pushserver.PushServer;

/**
 * The push example (see README): GtPush against the push service stand-in on loopback. It pushes one message to a
 * single client and prints the service's result and what reached the client.
 */
public class PushExample {
    @Test
    public void pushToOneClient() throws Exception {
        PushServer server = new PushServer();
        // The appkey and master secret registered here are the pair GtPush is built with below,
        // and the client is the one the target names, so a value changed on one side must change
        // on the other.
        server.service.app("example-appkey", "example-master-secret");
        server.service.client("example-appid", "example-cid");

        GtPush push = new GtPush(server.url, "example-appkey", "example-master-secret", false, "example");
        TransmissionTemplate template = new TransmissionTemplate();
        template.appId = "example-appid";
        template.appkey = "example-appkey";
        template.transmissionContent = "你好，这是一条透传消息";
        SingleMessage message = new SingleMessage();
        message.data = template;
        message.offline = true;
        // 24 * 3600 * 1000 = 86,400,000 ms, one day, which still fits in an int.
        message.offlineExpireTime = 24 * 3600 * 1000;
        Target target = new Target();
        target.appId = "example-appid";
        target.clientId = "example-cid";

        PushResult result = (PushResult) push.pushMessageToSingle(message, target);
        System.out.println("push result: " + result.response);
        // The inbox shows whether the message reached the client, which the push result alone does
        // not.
        System.out.println("reached example-cid: " + server.service.inbox("example-cid"));
        server.stop();
    }
}
