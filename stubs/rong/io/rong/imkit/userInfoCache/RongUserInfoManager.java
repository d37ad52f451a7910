// Stand-in for RongCloud IMKit's io.rong.imkit.userInfoCache.RongUserInfoManager: the user-info cache, filled by
// RongIM.refreshUserInfoCache and, on a miss, by the app's RongIM.UserInfoProvider (cached if asked to).
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager sInstance = new RongUserInfoManager();
    private final Map<String, UserInfo> mCache = new HashMap<>();
    private RongIM.UserInfoProvider mProvider;
    private boolean mCacheProvided;

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        mProvider = provider;
        mCacheProvided = cache;
    }

    public synchronized void setUserInfo(UserInfo info) {
        mCache.put(info.getUserId(), info);
    }

    public synchronized UserInfo getUserInfo(String userId) {
        UserInfo info = mCache.get(userId);
        if (info == null && mProvider != null) {
            info = mProvider.getUserInfo(userId);
            if (info != null && mCacheProvided) mCache.put(userId, info);
        }
        return info;
    }
}
