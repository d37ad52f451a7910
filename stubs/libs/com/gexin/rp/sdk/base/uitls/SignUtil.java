// Stand-in for Getui server SDK's SignUtil (gexin-rp-sdk-base): the connect sign, MD5 hex of appKey + timestamp + masterSecret.
package com.gexin.rp.sdk.base.uitls;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil {
    public static String getSign(String appKey, String masterSecret, long timeMillis) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((appKey + timeMillis + masterSecret).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
