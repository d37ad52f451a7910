// Stand-in for okhttputils' com.zhy.http.okhttp.callback.StringCallback (com.zhy:okhttputils is not served):
// the result callback of a string request; the tree only subclasses it.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
