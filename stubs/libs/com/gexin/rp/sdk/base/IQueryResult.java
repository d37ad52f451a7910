// Stand-in for Getui server SDK's IQueryResult (gexin-rp-sdk-base): result type of GtPush.
package com.gexin.rp.sdk.base;

public interface IQueryResult {
}
