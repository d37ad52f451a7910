/*
 * Keeps one OSDomainWrapper per key and picks each wrapper's preferred push URL. initOSDomain
 * fetches a host list through an API call and registers the wrapper, and every known URL goes into
 * a shared pool with its default port stripped. A daemon thread periodically times a HEAD request
 * to each pooled URL and moves every wrapper to its fastest responding URL. After repeated
 * failures it refetches the host list instead. notifyServerError can start the same check early,
 * and the isRunning flag keeps periodic and triggered checks from overlapping.
 */
package com.gexin.rp.sdk.http.utils;

import com.gexin.rp.sdk.base.uitls.StringUtils;
import com.gexin.rp.sdk.http.GtHttpProxy;
import com.gexin.rp.sdk.http.client.GtHttpClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushDomainManager {
    private final static GtHttpClient client;
    /**
     * Also locked during ranking passes and registration, so a registration waits for a running
     * pass to finish.
     */
    private static final Map<String, OSDomainWrapper> domainMap = new ConcurrentHashMap<String, OSDomainWrapper>();
    /**
     * Plain HashSet, so all iteration and adding happen under a lock on the set itself.
     */
    private static final Set<String> domainPool = new HashSet<String>();

    /**
     * Set by compareAndSet by whoever starts a check and cleared only in cycleTest's finally
     * block.
     */
    private static AtomicBoolean isRunning = new AtomicBoolean(false);

    static {
        client = new GtHttpClient(GTConfig.getHttpConnectionTimeOut(), GTConfig.getHttpSoTimeOut(), 1);
        // The loop never exits. Each round runs a check only if none is in progress, then sleeps
        // the inspect interval even if the check failed.
        Thread cycleTestThread = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        if (isRunning.compareAndSet(false, true)) {
                            cycleTest();
                        }
                    } finally {
                        try {
                            Thread.sleep(GTConfig.getHttpInspectInterval());
                        } catch (InterruptedException e) {
                            //do nothing
                        }
                    }
                }
            }
        }, "cycleTestThread");
        cycleTestThread.setDaemon(true);
        cycleTestThread.start();
    }

    private static void cycleTest() {
        try {
            // Any exception, such as a failed host-list refetch, silently ends this pass, so
            // wrappers after the failing one wait for the next round.
            updateFastestDomain(rankDomain());
        } catch (Exception ignored) {
        } finally {
            // Runs even on failure; if it did not, isRunning would stay true and neither periodic
            // nor triggered checks could start again.
            isRunning.compareAndSet(true, false);
        }
    }

    /**
     * 测试域名接口 返回各可用域名的响应时间
     * @return
     */
    private static Map<String, Long> rankDomain() {
        Map<String, Long> map = new HashMap<String, Long>();
        if (domainPool.isEmpty()) {
            return map;
        }
        synchronized (domainPool) {
            for (String domain : domainPool) {
                long responseTime = getResponseTime(domain);
                // Failed requests come back as Long.MAX_VALUE and are left out, so the map holds
                // only domains that answered.
                if (responseTime == Long.MAX_VALUE) {
                    continue;
                }
                map.put(domain, responseTime);
            }
        }
        return map;
    }

    /**
     * 更新 所有应用的域名信息
     * @param domainList
     */
    private static void updateFastestDomain(Map<String, Long> domainList){
        synchronized (domainMap){
            for (OSDomainWrapper wrapper : domainMap.values()) {
                if (!domainList.isEmpty()) {
                    // 获取域名列表中响应最快的域名
                    String fastestDomain = getMinResponseTimeUrl(domainList, wrapper);
                    if (StringUtils.isNotBlank(fastestDomain)) {
                        wrapper.setFasterUrl(fastestDomain);
                        continue;
                    }
                    // 检测服务端分配 的 url 是否可用
                    if (wrapper.isAssigned() && domainList.containsKey(wrapper.getAssignedUrl().replaceAll(":(80|443)(?=/|$)", ""))) {
                        wrapper.setFasterUrl(wrapper.getAssignedUrl());
                        continue;
                    }
                }
                //域名不可用 并且 当前连续失败次数大于 设定值
                if (wrapper.isFailCountOverLimit()) {
                    // 降级获取 默认 域名地址
                    setOrUpdateFastUrl(wrapper, GTConfig.getDefaultDomainUrl(wrapper.isSSL()));
                    addDomainUrls(wrapper.getDomainUrls());
                }
            }
        }
    }

    /**
     * 获取 监测集合中 响应时间最小的 域名 ，如果域名都不在 监测集合中 返回空值
     * @param domainTestResult
     * @param wrapper
     * @return
     */
    private static String getMinResponseTimeUrl(Map<String, Long> domainTestResult, OSDomainWrapper wrapper) {

        long responseTimeMs = Long.MAX_VALUE;
        String fastestDomainUrl = "";

        for (String domainUrl : wrapper.getDomainUrls()) {
            // The pool holds the domains without a default port (see addDomainUrls), so they are looked up that way.
            String pooled = domainUrl.replaceAll(":(80|443)(?=/|$)", "");
            // Only a strictly smaller time replaces the current best, so ties keep the earlier
            // URL; times 120 and 80 pick the second. The URL is returned as the wrapper stores it,
            // port included.
            if (domainTestResult.containsKey(pooled) && responseTimeMs - domainTestResult.get(pooled) > 0) {
                responseTimeMs = domainTestResult.get(pooled);
                fastestDomainUrl = domainUrl;
            }
        }
        return fastestDomainUrl;
    }

    /**
     * 测试 域名接口 返回速度
     * @return
     */
    private static long getResponseTime(String host) {
        try {
            final long start = System.currentTimeMillis();
            client.executeHead(host);
            final long stop = System.currentTimeMillis();
            return stop - start;
        } catch (Throwable e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * 初始化推送域名
     * @param domainKey
     * @param wrapper
     */
    public static void initOSDomain(String domainKey, OSDomainWrapper wrapper){
        // 如果服务端没指定 域名地址
        if (!wrapper.isAssigned()) {
            List<String> domainUrls = wrapper.getDomainUrls();
            // Unassigned wrappers get their list replaced by a freshly fetched host list, and
            // assigned ones keep their single URL. A fetch failure throws before the wrapper is
            // registered.
            setOrUpdateFastUrl(wrapper,  domainUrls == null ? GTConfig.getDefaultDomainUrl(wrapper.isSSL()) : domainUrls);
        }
        addOSDomainWrapper(domainKey, wrapper);
    }

    private static void setOrUpdateFastUrl(OSDomainWrapper wrapper, List<String> domainUrls) {
        List<String> osPushDomainUrlList = getOSPushDomainUrlList(domainUrls, wrapper.getAppKey());
        wrapper.setDomainUrls(osPushDomainUrlList);
        wrapper.setFasterUrl(osPushDomainUrlList.get(0));
        wrapper.reSetContinuousFailCount();
    }

    /**
     * 获取openapi 提供的可用域名列表
     * @param appKey
     */
    private static List<String> getOSPushDomainUrlList(List<String> validDomainUrls, String appKey){

        Map<String, Object> param = new HashMap<String, Object>(4);
        param.put("action", "getOSPushDomailUrlListAction");
        param.put("appkey", appKey);
        Exception ioException = null;
        List<String> osList = null;
        // Endpoints are tried in order, and the loop stops at the first response with a non-empty
        // osList; a failed endpoint moves on to the next.
        for (String domainUrl : validDomainUrls) {
            try {
                osList = (List<String>) client.executePostJson(domainUrl, param, false, false).get("osList");
                if (osList != null && osList.size() > 0 ) {
                    break;
                }
            } catch (Exception e) {
                ioException = e;
            }
        }
        if (osList == null || osList.size() <= 0) {
            // Only the last exception is kept as the cause; an empty input list gives a null
            // cause.
            throw new RuntimeException("Can not get hosts from " + validDomainUrls, ioException);
        }
        return osList;
    }

    public static void notifyDomainError(String domainKey, List<String> domainUrls) {
        OSDomainWrapper wrapper = domainMap.get(domainKey);
        if (wrapper != null && domainUrls != null && !domainUrls.isEmpty()) {
            wrapper.setDomainUrls(domainUrls);
            wrapper.setFasterUrl(domainUrls.get(0));
            addDomainUrls(domainUrls);
        }
    }

    public static void notifyServerError(String domainKey) {
        OSDomainWrapper wrapper = domainMap.get(domainKey);
        if (wrapper == null) {
            return;
        }
        // isNeedTrigger runs first and counts a failure even while a check is running.
        // compareAndSet then allows only one check at a time, and the trigger time is recorded
        // only when a check actually starts.
        if (wrapper.isNeedTrigger() && isRunning.compareAndSet(false, true)) {
            wrapper.updateTriggerTime();
            triggerCheck();
        }
    }

    private static void triggerCheck() {
        Thread triggerCheckThread = new Thread(new Runnable() {
            public void run() {
                cycleTest();
            }
        }, "triggerCheckThread");
        triggerCheckThread.start();
    }

    public static String getFastUrl(String domainKey) {
        // Throws NullPointerException if initOSDomain was never called for this domainKey.
        return domainMap.get(domainKey).getFasterUrl();
    }

    private static void addOSDomainWrapper(String domainKey, OSDomainWrapper wrapper){
        if (wrapper == null) {
            return;
        }
        synchronized (domainMap) {
            domainMap.put(domainKey, wrapper);
        }
        addDomainUrls(wrapper.getDomainUrls());
    }

    public static void addDomainUrls(List<String> domainUrls){
        if( domainUrls == null) {
            return;
        }
        synchronized (domainPool) {
            for (String domainUrl : domainUrls) {
                domainPool.add(domainUrl.replaceAll(":(80|443)(?=/|$)", ""));
            }
        }
    }

    public static void initProxy(GtHttpProxy proxy) {
        client.setProxy(proxy);
    }



}
