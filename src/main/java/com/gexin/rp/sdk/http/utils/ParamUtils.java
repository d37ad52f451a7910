/*
 * Checks arguments before a push request: whether a URL's scheme agrees with the SSL flag, and
 * whether a message's application id matches its target's. Every checkAppid overload funnels into
 * the String form, which throws IllegalArgumentException on a null or mismatched id and otherwise
 * returns true.
 */
package com.gexin.rp.sdk.http.utils;

import com.gexin.rp.sdk.base.impl.Message;
import com.gexin.rp.sdk.base.impl.TagTarget;
import com.gexin.rp.sdk.base.impl.Target;

import java.util.List;

public class ParamUtils {
    /**
     * A null URL passes; only a non-null URL whose scheme contradicts needSSL throws.
     */
    public static Boolean isValidParam(String url, Boolean needSSL) {
        if (url != null && !isValid(url, needSSL)){
            throw new IllegalArgumentException(String.format("the arg (%s, %s) is not unified, you can use(https,true) or (http,false), we recommand to use IGtPush(appKey, masterSecret, useSSL)", url, needSSL));
        }
        return true;
    }

    public static Boolean isValid(String url, Boolean needSSL) {
        boolean isValid = true;
        if ((url.toLowerCase().startsWith("http://") && needSSL) || (url.toLowerCase().startsWith("https://") && !needSSL)){
            isValid = false;
        }
        return isValid;
    }

    public static Boolean checkAppid(Message message, Target target){
        return checkAppid(message, target.getAppId());
    }

    public static Boolean checkAppid(Message message, TagTarget target){
        return checkAppid(message, target.getAppId());
    }

    /**
     * Only the first application id in the list is compared; later entries are not checked.
     */
    public static Boolean checkAppid(Message message, List<String> appIdlist){
        if (appIdlist == null || appIdlist.size() == 0) {
            throw new IllegalArgumentException("appidList can't be empty");
        }
        return checkAppid(message, appIdlist.get(0));
    }

    public static Boolean checkAppid(Message message, String appid){
        if (null == message.getData().getTransparent().getAppId() || null == appid) {
            throw new IllegalArgumentException("appid can't be null");
        }
        if (!message.getData().getTransparent().getAppId().equals(appid)) {
            throw new IllegalArgumentException("appid must be uniformity");
        }
        return true;
    }
}
