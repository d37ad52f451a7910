// Stand-in for Getui server SDK's BatchImpl (gexin-rp-sdk-http): the batch GtPush.getBatch() hands out. Each add()
// checks the message as a single push does; submit() sends them all as one pushMessageToSingleBatchAction.
package com.gexin.rp.sdk.http;

import com.gexin.rp.sdk.base.IBatch;
import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.impl.PushResult;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.http.utils.GTConfig;
import com.gexin.rp.sdk.http.utils.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BatchImpl implements IBatch {
    private final String appKey;
    private final GtPush push;
    private final List<Map<String, Object>> messages = new ArrayList<>();

    public BatchImpl(String appKey, GtPush push) {
        this.appKey = appKey;
        this.push = push;
    }

    @Override
    public void add(SingleMessage message, Target target) {
        ParamUtils.checkAppid(message, target);
        messages.add(push.getSingleMessagePostData(message, target, UUID.randomUUID().toString()));
    }

    @Override
    public IPushResult submit() {
        Map<String, Object> o = new HashMap<>();
        o.put("action", "pushMessageToSingleBatchAction");
        o.put("appkey", appKey);
        o.put("async", GTConfig.isPushSingleBatchAsync());
        o.put("multiMsg", new ArrayList<>(messages));
        PushResult result = new PushResult(push.httpPostJSON(o));
        messages.clear();
        return result;
    }
}
