// Stand-in for Getui server SDK's QueryResult (gexin-rp-sdk-base): holds the server's reply.
package com.gexin.rp.sdk.base.impl;

import com.gexin.rp.sdk.base.IQueryResult;

import java.util.Map;

public class QueryResult implements IQueryResult {
    public Map<String, Object> response;

    public void setResponse(Map<String, Object> response) {
        this.response = response;
    }
}
