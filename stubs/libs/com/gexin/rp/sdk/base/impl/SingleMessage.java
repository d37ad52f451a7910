// Stand-in for Getui server SDK's SingleMessage (gexin-rp-sdk-base).
package com.gexin.rp.sdk.base.impl;

public class SingleMessage extends Message {
}
