// Stand-in for Getui server SDK's IIGtQuery (gexin-rp-sdk-base): status, result and statistics queries.
package com.gexin.rp.sdk.base;

import com.gexin.rp.sdk.base.uitls.AppConditions;

import java.util.List;

public interface IIGtQuery {
    IQueryResult getClientIdStatus(String appId, String clientId);
    IPushResult getPushResult(String taskId);
    IQueryResult getPushResultByGroupName(String appId, String taskGroupName);
    IQueryResult getLast24HoursOnlineUserStatistics(String appId);
    IPushResult getUserTags(String appId, String clientId);
    IPushResult getUserListTags(String appId, List<String> cidList);
    IQueryResult queryAppPushDataByDate(String appId, String date);
    IQueryResult queryAppUserDataByDate(String appId, String date);
    IQueryResult getPersonaTags(String appId);
    IQueryResult queryUserCount(String appId, AppConditions conditions);
    IPushResult getPushResultByTaskidList(List<String> taskIdList);
    IPushResult getPushActionResultByTaskids(List<String> taskIdList, List<String> actionIdList);
    IPushResult getScheduleTask(String taskId, String appId);
}
