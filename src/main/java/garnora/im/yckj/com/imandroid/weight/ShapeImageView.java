package garnora.im.yckj.com.imandroid.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像等图片控件（圆形由 Glide 的 circleCrop 处理）
 */
public class ShapeImageView extends ImageView {
    /**
     * Constructors for creating in code and inflating from XML; behaviour is that of a plain
     * ImageView.
     */
    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
