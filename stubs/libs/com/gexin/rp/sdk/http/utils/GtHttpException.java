// Stand-in for Getui server SDK's GtHttpException (gexin-rp-sdk-http): a failed HTTP exchange with a push server.
package com.gexin.rp.sdk.http.utils;

public class GtHttpException extends RuntimeException {
    public GtHttpException(Throwable cause) {
        super(cause);
    }
}
