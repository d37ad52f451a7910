// Stand-in for Getui server SDK's GroupMessage (gexin-rp-sdk-base): a push to a client group.
package com.gexin.rp.sdk.base.impl;

public class GroupMessage extends Message {
    public String requestId, groupId;

    public String getRequestId() { return requestId; }
    public String getGroupId() { return groupId; }
}
