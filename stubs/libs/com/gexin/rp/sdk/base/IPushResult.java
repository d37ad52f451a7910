// Stand-in for Getui server SDK's IPushResult (gexin-rp-sdk-base): result type of GtPush.
package com.gexin.rp.sdk.base;

public interface IPushResult {
}
