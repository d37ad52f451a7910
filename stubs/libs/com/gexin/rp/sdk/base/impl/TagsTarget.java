// Stand-in for Getui server SDK's TagsTarget (gexin-rp-sdk-base): a client and the tags to match or set.
package com.gexin.rp.sdk.base.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TagsTarget {
    public String clientId;
    public Set<String> tagSet;
    public int opType;

    public String getClientId() { return clientId; }
    public Set<String> getTagSet() { return tagSet; }
    public int getOpType() { return opType; }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("tag", tagSet == null ? null : String.join(",", tagSet));
        map.put("opType", String.valueOf(opType));
        return map;
    }
}
