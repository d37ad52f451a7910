/*
 * Holds one application's push endpoint state for PushDomainManager: the candidate URL list, the
 * preferred URL, an optional server-assigned URL, and a consecutive-failure counter with a trigger
 * time. PushDomainManager keeps one instance per key and replaces the list and the preferred URL
 * as checks run. It uses isFailCountOverLimit and isNeedTrigger to decide when to refetch or
 * re-rank.
 */
package com.gexin.rp.sdk.http.utils;

import com.gexin.rp.sdk.base.uitls.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class OSDomainWrapper {

    /* 初始化值为0 */
    private AtomicInteger continuousFailCount = new AtomicInteger(0);


    private List<String> domainUrls;

    /**
     * 分配的 推送域名
     */
    private String assignedUrl;

    /**
     * 最快速的域名
     */
    private String fasterUrl;

    private String appKey;

    private boolean isSSL;

    /**
     * 标记是否推送域名 为 服务端指定
     */
    private boolean isAssigned;


    /**
     * Zero means no trigger has happened yet, so the first trigger is limited only by the failure
     * count.
     */
    private long lastTriggerTime = 0L;

    public void setDomainUrls(List<String> domainUrls) {
        this.domainUrls = domainUrls;
    }

    /**
     * A blank assigned URL clears isAssigned even if the constructor was given true; a non-blank
     * one becomes the only candidate and the preferred URL.
     */
    private void addDomainUrls(String assignedDomainUrl) {
        if(StringUtils.isBlank(assignedDomainUrl)){
            this.isAssigned = false;
        }else {
            this.domainUrls = new ArrayList<String>();
            this.domainUrls.add(assignedDomainUrl);
            this.assignedUrl = assignedDomainUrl;
            this.fasterUrl = assignedDomainUrl;
        }
    }

    public OSDomainWrapper(String appKey, boolean isSSL, boolean isAssigned, String assignedUrl) {
        this.appKey = appKey;
        this.isSSL = isSSL;
        // Set before addDomainUrls so that a blank assigned URL can still override it.
        this.isAssigned = isAssigned;
        addDomainUrls(assignedUrl);
    }

    /**
     * Has a side effect: every call increments the counter before comparing, so with a limit of 3
     * the first two calls return false and every call from the third on returns true until the
     * counter is reset.
     */
    public boolean isFailCountOverLimit(){
        return continuousFailCount.incrementAndGet() >= GTConfig.getHttpFailCount();
    }

    /**
     * Because && short-circuits, the interval is checked only once the incremented count reaches
     * the limit; with defaults, a third error in a row more than 60000 ms after the last trigger
     * returns true.
     */
    public boolean isNeedTrigger(){
        return isFailCountOverLimit() && System.currentTimeMillis() - lastTriggerTime > GTConfig.getTriggerInterval();
    }

    public void updateTriggerTime() {
        lastTriggerTime = System.currentTimeMillis();
    }

    public void reSetContinuousFailCount(){
        continuousFailCount.set(0);
    }

    public void setFasterUrl(String fasterUrl) {
        this.fasterUrl = fasterUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public List<String> getDomainUrls() {
        return domainUrls;
    }

    public String getAssignedUrl() {
        return assignedUrl;
    }

    public String getFasterUrl() {
        return fasterUrl;
    }

    public boolean isSSL() {
        return isSSL;
    }

    public boolean isAssigned() {
        return isAssigned;
    }

    @Override
    public String toString() {
        return "OSDomainWrapper{" +
                "appKey='" + appKey + '\'' +
                ", domainUrls=" + domainUrls +
                ", assignedUrl='" + assignedUrl + '\'' +
                ", fasterUrl='" + fasterUrl + '\'' +
                ", isSSL=" + isSSL +
                ", isAssigned=" + isAssigned +
                ", continuousFailCount=" + continuousFailCount +
                '}';
    }
}
