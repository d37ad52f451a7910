// Stand-in for Getui server SDK's BatchImpl (gexin-rp-sdk-http): the batch GtPush.getBatch() hands out.
package com.gexin.rp.sdk.http;

import com.gexin.rp.sdk.base.IBatch;

public class BatchImpl implements IBatch {
    public BatchImpl(String appKey, GtPush push) {
    }
}
