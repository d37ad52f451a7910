package garnora.im.yckj.com.imandroid.main2.chatwindow.utils;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewScrollHelper {
    /**
     * Jumps straight to the item, with no smooth scroll.
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
    }
}
