package garnora.im.yckj.com.imandroid.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 关注页里包住宫格列表的容器
 */
public class YcPullRefreshGridView extends LinearLayout {
    /**
     * A plain LinearLayout. It has only the XML constructor, so it can be created from layouts
     * only.
     */
    public YcPullRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
