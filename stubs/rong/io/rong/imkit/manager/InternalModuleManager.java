// Stand-in for RongCloud IMKit's io.rong.imkit.manager.InternalModuleManager, which loads the kit's internal modules
// (call kit, ...); this stand-in has none to load.
package io.rong.imkit.manager;

public class InternalModuleManager {
    private static final InternalModuleManager sInstance = new InternalModuleManager();

    public static InternalModuleManager getInstance() {
        return sInstance;
    }

    public void onLoaded() {
    }
}
