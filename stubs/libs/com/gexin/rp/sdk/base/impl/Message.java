// Stand-in for Getui server SDK's Message (gexin-rp-sdk-base): a template plus the offline, network and strategy options.
package com.gexin.rp.sdk.base.impl;

import com.gexin.rp.sdk.base.ITemplate;

public class Message {
    public ITemplate data;
    public boolean offline;
    public long offlineExpireTime;
    public int pushNetWorkType;
    public String strategyJson;

    public ITemplate getData() { return data; }
    public boolean isOffline() { return offline; }
    public long getOfflineExpireTime() { return offlineExpireTime; }
    public int getPushNetWorkType() { return pushNetWorkType; }
    public String getStrategyJson() { return strategyJson; }
}
