package garnora.im.yckj.com.imandroid.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、按内容展开全部格子的 GridView（放在滚动页面里）
 */
public class YcGridView extends GridView {
    public YcGridView(Context context) {
        super(context);
    }

    public YcGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can hold makes the grid measure every row at full
        // height, so it never scrolls itself. The shift by 2 is needed because the top two bits of
        // a spec hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
