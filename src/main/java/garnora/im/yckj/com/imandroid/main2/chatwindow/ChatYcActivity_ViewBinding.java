/*
 * Binds ChatYcActivity's annotated fields to views found under a source view and routes clicks on
 * four of them to onViewClicked. The one-argument constructor uses the window's decor view as the
 * source. findRequiredView throws with the field name in its message when an id is absent. unbind
 * clears the fields and detaches the listeners, and it can run only once.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;

public class ChatYcActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a second unbind call is detected.
     */
    private ChatYcActivity target;

    /**
     * These keep the four clickable views so unbind can remove their listeners; tvMainNickName,
     * topRoot and tipsWarningRoot are not kept because they get no listener.
     */
    private View view2131297392;
    private View view2131297394;
    private View view2131296608;
    private View view2131297371;

    @UiThread
    public ChatYcActivity_ViewBinding(ChatYcActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatYcActivity_ViewBinding(final ChatYcActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.top_left_1, "field 'topLeft1' and method 'onViewClicked'");
        target.topLeft1 = Utils.castView(view, R.id.top_left_1, "field 'topLeft1'", ImageView.class);
        view2131297392 = view;
        // The debouncing listener collapses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once; on img_flow this means one follow request and a single icon flip.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvMainNickName = Utils.findRequiredViewAsType(source, R.id.tv_MainNickName, "field 'tvMainNickName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_right_0, "field 'topRight0' and method 'onViewClicked'");
        target.topRight0 = Utils.castView(view, R.id.top_right_0, "field 'topRight0'", ImageView.class);
        view2131297394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tips_warning_close, "field 'tipsWarningClose' and method 'onViewClicked'");
        target.tipsWarningClose = Utils.castView(view, R.id.tips_warning_close, "field 'tipsWarningClose'", ImageView.class);
        view2131297371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_flow, "field 'imgFlow' and method 'onViewClicked'");
        target.imgFlow = Utils.castView(view, R.id.img_flow, "field 'imgFlow'", ImageView.class);
        view2131296608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.topRoot = Utils.findRequiredViewAsType(source, R.id.top_root, "field 'topRoot'", RelativeLayout.class);
        target.tipsWarningRoot = Utils.findRequiredViewAsType(source, R.id.tips_warning_root, "field 'tipsWarningRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatYcActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call to unbind throws instead of
        // touching released views.
        this.target = null;

        target.topLeft1 = null;
        target.tvMainNickName = null;
        target.topRight0 = null;
        target.tipsWarningClose = null;
        target.imgFlow = null;
        target.topRoot = null;
        target.tipsWarningRoot = null;

        // Removing the listeners drops the views' references to the activity held through the
        // anonymous click handlers.
        view2131297392.setOnClickListener(null);
        view2131297392 = null;
        view2131297394.setOnClickListener(null);
        view2131297394 = null;
        view2131297371.setOnClickListener(null);
        view2131297371 = null;
        view2131296608.setOnClickListener(null);
        view2131296608 = null;
    }
}
