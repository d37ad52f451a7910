// Stand-in for Getui server SDK's Target (gexin-rp-sdk-base): one client, by clientId or alias.
package com.gexin.rp.sdk.base.impl;

public class Target {
    public String appId, clientId, alias;

    public String getAppId() { return appId; }
    public String getClientId() { return clientId; }
    public String getAlias() { return alias; }
}
