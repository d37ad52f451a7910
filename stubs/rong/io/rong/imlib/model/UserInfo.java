// Stand-in for RongCloud IMLib's io.rong.imlib.model.UserInfo.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Unlike the SDK's UserInfo, this stub has no setters; the fields are fixed once built.
 */
public class UserInfo {
    private final String id;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
