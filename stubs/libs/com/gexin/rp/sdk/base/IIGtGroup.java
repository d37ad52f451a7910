// Stand-in for Getui server SDK's IIGtGroup (gexin-rp-sdk-base): client groups.
package com.gexin.rp.sdk.base;

import com.gexin.rp.sdk.base.impl.GroupMessage;

import java.util.List;

public interface IIGtGroup {
    IPushResult createGroup(String appId, String groupName);
    IPushResult updateGroup(String appId, String groupId, List<String> addCids, List<String> delCids);
    IPushResult removeGroup(String appId, String groupId);
    IPushResult pushMessageToGroup(String appId, GroupMessage message);
    IPushResult queryCidStatusByGroupid(String appId, String groupId, List<String> cids);
    IPushResult queryCidsByGroupid(String appId, String groupId);
}
