// Stand-in for Getui server SDK's PushAppException (gexin-rp-sdk-base): an app push that failed, with its contentId.
package com.gexin.rp.sdk.exceptions;

public class PushAppException extends Exception {
    public PushAppException(String contentId, Exception cause) {
        super(contentId, cause);
    }
}
