// Stand-in for Getui server SDK's AliasResultUtil (gexin-rp-sdk-http): wraps an alias action's reply.
package com.gexin.rp.sdk.http.utils;

import com.gexin.rp.sdk.base.IAliasResult;

import java.util.Map;

public class AliasResultUtil {
    public static IAliasResult buidAliasResult(Map<String, Object> response) {
        return new AliasResult(response);
    }

    public static class AliasResult implements IAliasResult {
        public final Map<String, Object> response;

        AliasResult(Map<String, Object> response) {
            this.response = response;
        }
    }
}
