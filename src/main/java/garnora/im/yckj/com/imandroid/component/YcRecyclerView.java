package garnora.im.yckj.com.imandroid.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A plain RecyclerView. It has only the XML constructor, so it can be inflated from layouts only.
 */
public class YcRecyclerView extends RecyclerView {
    public YcRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
