// Stand-in for Getui server SDK's AppMessage (gexin-rp-sdk-base): a push to whole apps, narrowed by conditions or lists.
package com.gexin.rp.sdk.base.impl;

import com.gexin.rp.sdk.base.uitls.AppConditions;

import java.util.List;

public class AppMessage extends Message {
    public List<String> appIdList, phoneTypeList, provinceList, tagList;
    public AppConditions conditions;
    public int speed;
    public String pushTime;

    public List<String> getAppIdList() { return appIdList; }
    public AppConditions getConditions() { return conditions; }
    public List<String> getPhoneTypeList() { return phoneTypeList; }
    public List<String> getProvinceList() { return provinceList; }
    public List<String> getTagList() { return tagList; }
    public int getSpeed() { return speed; }
    public String getPushTime() { return pushTime; }
}
