// Stand-in for Getui server SDK's PushResult (gexin-rp-sdk-base): holds the server's reply.
package com.gexin.rp.sdk.base.impl;

import com.gexin.rp.sdk.base.IPushResult;

import java.util.Map;

public class PushResult implements IPushResult {
    public Map<String, Object> response;

    public PushResult() {
    }

    public PushResult(Map<String, Object> response) {
        this.response = response;
    }

    public void setResponse(Map<String, Object> response) {
        this.response = response;
    }
}
