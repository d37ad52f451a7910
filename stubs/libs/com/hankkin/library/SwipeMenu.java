// Stand-in for com.hankkin.library.SwipeMenu (Hankkin's RefreshSwipeMenuListView module, not served): the buttons a
// row shows when swiped left, filled by a SwipeMenuCreator.
package com.hankkin.library;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
