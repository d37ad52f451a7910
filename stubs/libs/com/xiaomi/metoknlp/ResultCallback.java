// Stand-in for Xiaomi metok's ResultCallback (MiPush client SDK): the context that receives the device report JSON.
package com.xiaomi.metoknlp;

public interface ResultCallback {
    void onResult(String result);
}
