// Stand-in for Getui server SDK's TagTarget (gexin-rp-sdk-base).
package com.gexin.rp.sdk.base.impl;

public class TagTarget {
    public String appId;

    public String getAppId() { return appId; }
}
