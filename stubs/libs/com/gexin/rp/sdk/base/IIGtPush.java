// Stand-in for Getui server SDK's IIGtPush (gexin-rp-sdk-base): auth, push, blacklist, tag and SMS calls.
package com.gexin.rp.sdk.base;

import com.gexin.rp.sdk.base.impl.AppMessage;
import com.gexin.rp.sdk.base.impl.ListMessage;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.TagMessage;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.exceptions.PushAppException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface IIGtPush {
    boolean connect() throws IOException;
    void close() throws IOException;
    IPushResult pushMessageToSingle(SingleMessage message, Target target);
    IPushResult pushMessageToSingle(SingleMessage message, Target target, String requestId);
    IPushResult pushMessageToSingle(SingleMessage message, Target target, String requestId, boolean needAliasDetail);
    void pushMessageToList(ListMessage message, IListProvider provider, IPushEventListener callback);
    IPushResult pushMessageToList(String contentId, List<Target> targets);
    String getContentId(ListMessage message);
    boolean cancelContentId(String contentId);
    IPushResult addCidListToBlk(String appId, List<String> cids);
    IPushResult restoreCidListFromBlk(String appId, List<String> cids);
    IPushResult pushMessageToApp(AppMessage message) throws PushAppException;
    boolean stop(String taskId);
    IQueryResult setClientTag(String appId, String clientId, List<String> tagList);
    IQueryResult changeClientTag(String appId, String tag, byte operation, List<String> cidList);
    IBatch getBatch();
    IPushResult pushTagMessage(TagMessage message, String requestId);
    IPushResult pushTagMessage(TagMessage message);
    IPushResult delScheduleTask(String taskId, String appId);
    IPushResult bindCidPn(String appId, Map<String, String> cidpnlist);
    IPushResult unbindCidPn(String appId, List<String> cidList);
    IPushResult queryCidPn(String appId, List<String> cidList);
    IPushResult stopSendSms(String appId, String taskId);
}
