// Stand-in for Getui server SDK's StringUtils (gexin-rp-sdk-base).
package com.gexin.rp.sdk.base.uitls;

public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
