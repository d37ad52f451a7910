// Stand-in for Getui server SDK's IBatch (gexin-rp-sdk-base): single pushes gathered and sent in one request.
package com.gexin.rp.sdk.base;

import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.Target;

public interface IBatch {
    void add(SingleMessage message, Target target);
    IPushResult submit();
}
