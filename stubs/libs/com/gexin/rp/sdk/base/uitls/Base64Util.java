// Stand-in for Getui server SDK's Base64Util (gexin-rp-sdk-base).
package com.gexin.rp.sdk.base.uitls;

import java.util.Base64;

public class Base64Util {
    public static String getBASE64(byte[] bytes) {
        return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
    }
}
