/*
 * Holds the built-in endpoint lists that GTConfig.getDefaultDomainUrl falls back to when no
 * default domain property is set: the plain HTTP list for non-SSL clients and the HTTPS list for
 * SSL clients.
 */
package com.gexin.rp.sdk.http.utils;

import java.util.ArrayList;
import java.util.List;

/*
 * 统一常量表
 */
public class Constant {

    public static final String GEXIN_SDK_HTTP_HOSTLIST_URL = "http://sdk.open.apilist.igexin.com/os_list";

    /**
     * http接口地址
     */
    public static final List<String> GEXIN_SDK_HTTP_URL_LIST = new ArrayList<String>() {

        private static final long serialVersionUID = -1184586659368812911L;
        {
            // Order matters: PushDomainManager.getOSPushDomainUrlList tries these in list order
            // and stops at the first one that returns a host list.
            add("http://api.getui.com/serviceex");
            add("http://sdk.open.api.gepush.com/serviceex");
            add("http://sdk.open.api.getui.net/serviceex");
        }
    };
    /**
     * https接口地址
     */
    public static final List<String> GEXIN_SDK_HTTPS_URL_LIST = new ArrayList<String>() {
        private static final long serialVersionUID = -1184586623568812911L;
        {
            // The HTTPS entries are tried in the same top-to-bottom order when SSL is requested.
            add("https://cncapi.getui.com/serviceex");
            add("https://telapi.getui.com/serviceex");
            add("https://api.getui.com/serviceex");
            add("https://sdk1api.getui.com/serviceex");
            add("https://sdk2api.getui.com/serviceex");
            add("https://sdk3api.getui.com/serviceex");
        }
    };
}
