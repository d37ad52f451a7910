package garnora.im.yckj.com.imandroid.main2.chatwindow.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView with pull-down refresh: dragging down at the top calls onRefresh once, until
 * setRefreshComplete.
 */
public class MyRecyclerView extends RecyclerView {
    /**
     * In pixels, measured from the down touch to the up touch.
     */
    private static final int PULL_DISTANCE = 100;
    private boolean pulldown;
    private boolean refreshing;
    /**
     * -1 means no down touch was seen, so an up without one never refreshes.
     */
    private float downY = -1;
    private MyRecyclerViewListener listener;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPulldown(boolean pulldown) {
        this.pulldown = pulldown;
    }

    public void setMyRecyclerViewListener(MyRecyclerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called after each refresh, or later pulls are ignored.
     */
    public void setRefreshComplete() {
        refreshing = false;
    }

    public void myNotifyDataSetInsertNew() {
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            // Fires only when pull-down is on and no refresh is running. The finger must have
            // moved down more than 100 px, with the list already at its top.
            if (pulldown && !refreshing && listener != null && downY >= 0 && e.getY() - downY > PULL_DISTANCE
                    && !canScrollVertically(-1)) {
                refreshing = true;
                listener.onRefresh();
            }
            downY = -1;
        }
        // The event is always passed on, so normal scrolling still works.
        return super.onTouchEvent(e);
    }

    public interface MyRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
