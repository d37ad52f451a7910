/*
 * Reads SDK tuning values from JVM system properties and falls back to built-in defaults. Each
 * getter names a short property key and, for some settings, a longer alternative key. The private
 * getProperty chain checks the short key first, then the long key, then the default, and converts
 * the text to int or boolean. Nothing is cached, so each call re-reads the properties and a
 * changed property is seen on the next read. getDefaultDomainUrl builds the bootstrap endpoint
 * list from a comma-separated property or from Constant's lists.
 */
package com.gexin.rp.sdk.http.utils;

import java.util.ArrayList;
import java.util.List;

public class GTConfig {
    /**
     * 获取集合推送[同步]允许推送的最大用户限制
     * 
     * @return
     */
    public static int getSyncListLimit() {
        // Only the short key is checked because the long key is null; a value that is not a
        // decimal integer makes Integer.parseInt throw NumberFormatException.
        return getProperty("gexin_pushList_syncLimit", null, 1000);
    }

    /**
     * 获取集合推送[异步]允许推送的最大用户限制
     * 
     * @return
     */
    public static int getAsyncListLimit() {
        return getProperty("gexin_pushList_asyncLimit", null, 10000);
    }

    /**
     * 获取HttpClient请求超时时间
     * 
     * @return
     */
    public static int getHttpConnectionTimeOut() {
        // Milliseconds; the default 60000 is one minute. PushDomainManager reads this once when it
        // builds its shared client, so a later change does not reach that client.
        return getProperty("gexin_http_connecton_timeout", "gexin.rp.sdk.http.connection.timeout", 60000);
    }

    /**
     * OSList惰性更新最小间隔时间
     * 
     * @return
     */
    public static int getHttpInspectInterval() {
        // PushDomainManager's background loop sleeps this many milliseconds between rounds and
        // re-reads it each round; the default 300000 is five minutes.
        return getProperty("gexin_inspect_interval", "gexin.rp.sdk.http.inspect.timeout", 300000);
    }

    /**
     * 获取HttpClient so_timeout
     * 
     * @return
     */
    public static int getHttpSoTimeOut() {
        return getProperty("gexin_http_so_timeout", "gexin.rp.sdk.http.so.timeout", 30000);
    }

    /**
     * 获取域名重试次数
     *
     * @return
     */
    public static int getHttpTryCount() {
        return getProperty("gexin_http_tryCount", "gexin.rp.sdk.http.gexinTryCount", 3);
    }

    /**
     * 自动切换 连续失败次数
     * @return
     */
    public static int getHttpFailCount() {
        // The wrapper's counter is incremented and then compared with >=, so with the default 3
        // the third failure in a row reaches the limit.
        return getProperty("gexin_http_failCount", null, 3);
    }

    /**
     * 触发间隔
     * @return
     */
    public static int getTriggerInterval() {
        return getProperty("gexin_http_trigger_interval", null, 60000);
    }



    /**
     * 获取代理服务器 ip
     * 
     * @return
     */
    public static String getHttpProxyIp() {
        // With no default in this two-argument form, null comes back when neither key is set.
        return getProperty("gexin_http_proxy_ip", "gexin.rp.sdk.http.proxyHost");
    }

    /**
     * 获取代理服务端口 port
     * 
     * @return
     */
    public static int getHttpProxyPort() {
        return getProperty("gexin_http_proxy_port", "gexin.rp.sdk.http.proxyPort", 80);
    }

    /**
     * 获取代理用户名
     * 
     * @return
     */
    public static String getHttpProxyUserName() {
        return getProperty("gexin_http_proxy_username", "gexin.rp.sdk.http.proxyUserName");
    }

    /**
     * 获取代理用户密码
     * 
     * @return
     */
    public static String getHttpProxyPasswd() {
        return getProperty("gexin_http_proxy_passwd", "gexin.rp.sdk.http.proxyPasswd");
    }

    /**
     * 获取集合推送[异步]推送明细开关
     * 
     * @return
     */
    public static boolean isPushListNeedDetails() {
        // Boolean.parseBoolean gives true only for the text true in any letter case, so values
        // such as yes or 1 read as false.
        return getProperty("gexin_pushList_needDetails", "gexin.rp.sdk.pushlist.needDetails", false);
    }

    /**
     * 获取alias集合推送[同步/异步]推送明细开关
     * 
     * @return
     */
    public static boolean isPushListNeedAliasDetails() {
        return getProperty("gexin_pushList_needAliasDetails", null, false);
    }

    /**
     * 获取pushSingle批量推，是否用多线程
     * 
     * @return
     */
    public static boolean isPushSingleBatchAsync() {
        return getProperty("gexin_pushSingleBatch_needAsync", null, false);
    }

    /**
     * 获取pushList批量推，是否用多线程
     * 
     * @return
     */
    public static boolean isPushListAsync() {
        return getProperty("gexin_pushList_needAsync", null, false);
    }

    /**
     * 获取 通过 标签组推送[toAPP]允许的 标签组 数量
     * 
     * @return
     */
    public static int getPushToListByTagTagLimit() {
        return getProperty("gexin_pushToListByTag_tagLimit", null, 10);
    }

    /**
     * 获取PushSingle 单推 alias 的 返回值 开关， 默认返回cid 不打开
     * 
     * @return
     */
    public static boolean pushSingleNeedAliasDetail() {
        return getProperty("gexin_pushSingle_aliasDetail", null, false);
    }

    public static boolean isLogFromGetFastestHost() {
        return getProperty("gexin_log_from_getFastestHost", null, false);
    }

    public static boolean isNeedLog() {
        return getProperty("gexin_need_log", null, false);
    }

    /**
     * Returns a new list on each call, so callers can change it without touching Constant's lists.
     */
    public static List<String> getDefaultDomainUrl(Boolean needSSL){

        List<String> domainUrlList = new ArrayList<String>();

        String defaultDomainUrls = getProperty("gexin_default_domainurl", null);

        // A property that is set but blank counts as unset and falls through to the built-in
        // lists.
        if (defaultDomainUrls != null && !"".equals(defaultDomainUrls.trim())) {
            String[] domains = defaultDomainUrls.split(",");
            for (String domain : domains) {
                if (domain != null && ParamUtils.isValid(domain, needSSL)) {
                    domainUrlList.add(domain);
                }
            }
        } else {
           domainUrlList.addAll(needSSL ? Constant.GEXIN_SDK_HTTPS_URL_LIST : Constant.GEXIN_SDK_HTTP_URL_LIST);
        }
        return domainUrlList;

    }

    public static String getSslTlsVersion(){
        return getProperty("gexin_socket_factory_ssl_tls_version", null);
    }

    public static int getMaxLenOfBlackCidList() {
        return getProperty("gexin_max_blkCid_length", null, 1000);
    }

    /**
     * The default is turned into text and parsed again, so a default and a set property go through
     * the same Integer.parseInt path.
     */
    private static int getProperty(String shortKey, String longKey, int defaultValue) {
        return Integer.parseInt(getProperty(shortKey, longKey, String.valueOf(defaultValue)));
    }

    private static boolean getProperty(String shortKey, String longKey, boolean defaultValue) {
        return Boolean.parseBoolean(getProperty(shortKey, longKey, String.valueOf(defaultValue)));
    }

    private static String getProperty(String shortKey, String longKey, String defaultValue) {
        String value = getProperty(shortKey, longKey);
        return value != null ? value : defaultValue;
    }

    /**
     * A set short key wins even when the long key is also set; for example, if only
     * gexin.rp.sdk.http.gexinTryCount is 5, getHttpTryCount returns 5 instead of 3.
     */
    private static String getProperty(String shortKey, String longKey) {
        String value = System.getProperty(shortKey);
        if (value != null)
            return value;
        else
            return longKey != null ? System.getProperty(longKey) : null;
    }

    public static String getSDKVersion()
    {
        return "4.1.1.4";
    }

}
