// Stand-in for Getui server SDK's IPushEventListener (gexin-rp-sdk-base): told the result of each pushed page.
package com.gexin.rp.sdk.base;

public interface IPushEventListener {
    void process(IPushResult result);
}
