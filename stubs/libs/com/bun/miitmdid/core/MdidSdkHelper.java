// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdkHelper (the SDK aar, with its native library and
// vendor identifier services, is not served). This plain stand-in has no identifier service to ask, so it reports
// "not supported": InitSdk returns INIT_ERROR_DEVICE_NOSUPPORT and, as the real SDK on such a device, never calls the
// listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
