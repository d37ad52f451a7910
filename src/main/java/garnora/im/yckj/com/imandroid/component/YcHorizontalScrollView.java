package garnora.im.yckj.com.imandroid.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import garnora.im.yckj.com.imandroid.adapter.HorizontalScrollViewAdapter;

/**
 * 横向滚动的图片条，格子由 HorizontalScrollViewAdapter 提供
 */
public class YcHorizontalScrollView extends HorizontalScrollView {
    private OnItemClickListener onItemClickListener;

    public YcHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebuilds everything on each call. A HorizontalScrollView takes one direct child, so every
     * item goes into a single LinearLayout, which is horizontal by default.
     */
    public void initDatas(HorizontalScrollViewAdapter adapter) {
        removeAllViews();
        LinearLayout container = new LinearLayout(getContext());
        addView(container);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item captures its own index, so clicks report the position in the adapter.
            final int position = i;
            // A null convertView means every item is made fresh, with nothing reused.
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after initDatas.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            });
            container.addView(item);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
