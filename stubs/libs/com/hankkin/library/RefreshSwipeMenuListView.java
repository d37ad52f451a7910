// Stand-in for com.hankkin.library.RefreshSwipeMenuListView (Hankkin's module, not served): a ListView whose first
// row is a refresh header (item positions start at 1) and last row a load-more footer. Pulling down at the top calls
// onRefresh, pulling up at the end onLoadMore; swiping a row left opens the menu its SwipeMenuCreator made.
package com.hankkin.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class RefreshSwipeMenuListView extends ListView {
    private static final int NONE = 0, SWIPE = 1, PULL_DOWN = 2, PULL_UP = 3;
    private final TextView header, footer;
    private final int touchSlop, trigger;
    private int listViewMode = 2, state;
    private float downX, downY;
    private SwipeRow touchedRow, openRow;
    private SwipeMenuCreator menuCreator;
    private OnRefreshListener onRefreshListener;
    private OnMenuItemClickListener onMenuItemClickListener;

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public RefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = status();
        footer = status();
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
    }

    private TextView status() {
        TextView v = new TextView(getContext());
        v.setGravity(Gravity.CENTER);
        v.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return v;
    }

    private void show(TextView v, int height, String text) {
        v.setText(text);
        v.getLayoutParams().height = height;
        v.requestLayout();
    }

    /** 0: pull down to refresh only, 1: pull up to load more only, 2: both. */
    public void setListViewMode(int mode) {
        listViewMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    /** Ends a refresh or load-more: hides the header and footer. */
    public void complete() {
        show(header, 0, "");
        show(footer, 0, "");
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                state = NONE;
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchedRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                if (openRow != null && openRow != touchedRow) openRow.scrollTo(0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == NONE) {
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && touchedRow != null && touchedRow.menuWidth() > 0) state = SWIPE;
                    else if (dy > touchSlop && listViewMode != 1 && !canScrollVertically(-1)) state = PULL_DOWN;
                    else if (dy < -touchSlop && listViewMode != 0 && !canScrollVertically(1)) state = PULL_UP;
                    if (state != NONE) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (state == SWIPE) {
                    int start = touchedRow == openRow ? touchedRow.menuWidth() : 0;
                    touchedRow.scrollTo((int) Math.max(0, Math.min(touchedRow.menuWidth(), start - dx)), 0);
                } else if (state == PULL_DOWN) {
                    show(header, (int) Math.max(0, dy / 2), dy / 2 > trigger ? "松开刷新" : "下拉刷新");
                } else if (state == PULL_UP) {
                    show(footer, (int) Math.max(0, -dy / 2), -dy / 2 > trigger ? "松开加载更多" : "上拉加载更多");
                    setSelection(getCount() - 1);
                }
                if (state != NONE) return true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (state == SWIPE) {
                    boolean open = touchedRow.getScrollX() > touchedRow.menuWidth() / 2;
                    touchedRow.scrollTo(open ? touchedRow.menuWidth() : 0, 0);
                    openRow = open ? touchedRow : null;
                } else if (state == PULL_DOWN) {
                    boolean go = up && dy / 2 > trigger;
                    show(header, go ? trigger : 0, "正在刷新...");
                    if (go && onRefreshListener != null) onRefreshListener.onRefresh();
                } else if (state == PULL_UP) {
                    boolean go = up && -dy / 2 > trigger;
                    show(footer, go ? trigger : 0, "正在加载...");
                    if (go && onRefreshListener != null) onRefreshListener.onLoadMore();
                }
                if (state != NONE) {
                    state = NONE;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** A row: the item's own view, with its menu laid out just right of it, shown by scrolling the row left. */
    private class SwipeRow extends ViewGroup {
        final View content;
        final LinearLayout menuView;

        SwipeRow(View content) {
            super(content.getContext());
            this.content = content;
            menuView = new LinearLayout(getContext());
            addView(content);
            addView(menuView);
        }

        int menuWidth() {
            return menuView.getMeasuredWidth();
        }

        void bind(final int position) {
            scrollTo(0, 0);
            menuView.removeAllViews();
            if (menuCreator == null) return;
            final SwipeMenu menu = new SwipeMenu();
            menuCreator.create(menu);
            for (int i = 0; i < menu.items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                button.setText(item.title);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setTextColor(item.titleColor);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener != null) onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        scrollTo(0, 0);
                        openRow = null;
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams lp = content.getLayoutParams();
            int h = lp == null || lp.height < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            content.measure(widthMeasureSpec, h);
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
            setMeasuredDimension(content.getMeasuredWidth(), content.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
        }
    }

    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
                row = new SwipeRow(content);
            }
            row.bind(position);
            return row;
        }
    }
}
