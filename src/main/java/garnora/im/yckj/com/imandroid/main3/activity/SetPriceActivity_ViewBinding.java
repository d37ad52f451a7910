/*
 * Connects SetPriceActivity's annotated fields to views found under a root view, and routes clicks
 * on the back image and the withdraw view to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as the root. The two-argument constructor does the lookups and
 * fails if a required view is missing or has the wrong type. unbind clears every field and both
 * listeners, and may be called only once.
 */
package garnora.im.yckj.com.imandroid.main3.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;

public class SetPriceActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; it becomes null after unbind.
     */
    private SetPriceActivity target;
    /**
     * The two clickable views are stored so unbind can remove their listeners.
     */
    private View view2131296621;
    private View view2131297557;

    @UiThread
    public SetPriceActivity_ViewBinding(SetPriceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPriceActivity_ViewBinding(final SetPriceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        view2131296621 = view;
        // The debouncing listener filters rapid repeat taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
        target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        // The withdraw view is looked up as a plain View first so the same reference can receive
        // the listener and be cast into the field.
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
        target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        view2131297557 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPriceActivity target = this.target;
        // A second call throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.tvTitleName = null;
        target.tvSave = null;
        target.imgForService = null;
        target.imgMore = null;
        target.llSaveAndMore = null;
        target.etPrice = null;
        target.tvWithdraw = null;
        target.tvMax = null;

        // Removing the listeners drops their reference to the activity held through the anonymous
        // classes.
        view2131296621.setOnClickListener(null);
        view2131296621 = null;
        view2131297557.setOnClickListener(null);
        view2131297557 = null;
    }
}
