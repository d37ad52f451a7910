// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.ILoadingLayout (not served as jar/aar):
// the loading header/footer's text settings.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
