package garnora.im.yckj.com.imandroid.tost;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的居中提示
 */
public class ToastView {
    private static Toast toast;

    public static void ToastImg(Context context, String msg, int drawableRes) {
        // Cancels the previous icon toast first, so rapid calls show only the newest instead of
        // queueing.
        CancelToast();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        TextView text = new TextView(context);
        text.setText(msg);
        layout.addView(image);
        layout.addView(text);
        // A new Toast per call; the static field keeps only the latest, which CancelToast cancels.
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public static void CancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
