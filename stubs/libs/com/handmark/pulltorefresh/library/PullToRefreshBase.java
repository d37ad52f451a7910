// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase (only a source apklib is
// served, without HeaderGridView): a vertical frame around the refreshable view with a loading header and footer;
// pulling down at its top or up at its end, past a trigger distance, calls the OnRefreshListener2.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only three of the library's modes are declared; DISABLED and MANUAL_REFRESH_ONLY are absent,
     * so code that sets either will not compile against this stub.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header, footer;
    private final int touchSlop, trigger;
    private Mode mode = Mode.BOTH, currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing, scrollingWhileRefreshing;
    private CharSequence lastUpdatedLabel;
    private float downY;
    private final ILoadingLayout loadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedLabel = label;
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = label();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = label();
    }

    /** Makes the wrapped view; it gets the XML attributes (numColumns, divider ...) given to this one. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView label() {
        TextView v = new TextView(getContext());
        v.setGravity(Gravity.CENTER);
        v.setPadding(0, trigger / 4, 0, trigger / 4);
        v.setVisibility(GONE);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return v;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /** The direction of the current (or last) refresh: PULL_FROM_START or PULL_FROM_END. */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    /** A pull at either edge refreshes here whether it starts as a drag or an over-scroll, so there is nothing to switch. */
    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    /** Shows the header as refreshing and calls onPullDownToRefresh, as a pull down would. */
    public final void setRefreshing(boolean doScroll) {
        // doScroll is ignored: the header appears at once. The library, given true, scrolls the
        // header into view first.
        if (!refreshing) startRefresh(Mode.PULL_FROM_START);
    }

    public final void onRefreshComplete() {
        // The header and footer are hidden at once, where the library scrolls them back out of
        // view.
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void startRefresh(Mode direction) {
        refreshing = true;
        currentMode = direction;
        boolean start = direction == Mode.PULL_FROM_START;
        show(start ? header : footer, start ? "正在刷新..." : "正在加载...");
        if (listener != null) {
            if (start) listener.onPullDownToRefresh(this);
            else listener.onPullUpToRefresh(this);
        }
    }

    private void show(TextView v, String status) {
        v.setText(lastUpdatedLabel == null ? status : status + "\n" + lastUpdatedLabel);
        v.setVisibility(VISIBLE);
    }

    private boolean canPull(float dy) {
        return dy > touchSlop && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)
                || dy < -touchSlop && mode != Mode.PULL_FROM_START && !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) return !scrollingWhileRefreshing;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pull = (ev.getY() - downY) / 2;
        if (refreshing || ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        boolean down = pull > 0, far = Math.abs(pull) > trigger && canPull(pull * 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                refreshableView.setTranslationY(canPull(pull * 2) ? pull : 0);
                if (canPull(pull * 2)) show(down ? header : footer, down ? (far ? "松开刷新" : "下拉刷新") : (far ? "松开加载更多" : "上拉加载更多"));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                refreshableView.setTranslationY(0);
                onRefreshComplete();
                if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) startRefresh(down ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
                break;
        }
        return true;
    }
}
