// Stand-in for Getui server SDK's IListProvider (gexin-rp-sdk-base): pages of targets, null when done.
package com.gexin.rp.sdk.base;

import com.gexin.rp.sdk.base.impl.Target;

import java.util.List;

public interface IListProvider {
    List<Target> getClientList(int taskId);
}
