// Stand-in for Getui server SDK's IAliasResult (gexin-rp-sdk-base): result type of GtPush.
package com.gexin.rp.sdk.base;

public interface IAliasResult {
}
