// Stand-in for com.hankkin.library.SwipeMenuCreator (Hankkin's RefreshSwipeMenuListView module, not served).
package com.hankkin.library;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
