// Stand-in for Getui server SDK's TagMessage (gexin-rp-sdk-base): a push to the apps' clients carrying a tag.
package com.gexin.rp.sdk.base.impl;

import java.util.List;

public class TagMessage extends Message {
    public List<String> appIdList;
    public int speed;
    public String tag;

    public List<String> getAppIdList() { return appIdList; }
    public int getSpeed() { return speed; }
    public String getTag() { return tag; }
}
