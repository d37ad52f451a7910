// Stand-in for Getui server SDK's ListMessage (gexin-rp-sdk-base).
package com.gexin.rp.sdk.base.impl;

public class ListMessage extends Message {
}
