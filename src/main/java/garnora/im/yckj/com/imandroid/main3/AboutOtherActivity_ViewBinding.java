/*
 * Connects AboutOtherActivity's annotated fields to the views in its layout and sends img_left
 * clicks to onViewClicked; unbind undoes all of it. The one-argument constructor searches from the
 * activity's decor view, so it must run after setContentView. Each lookup throws an exception
 * naming the field if the id is missing or the view has the wrong type.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;

public class AboutOtherActivity_ViewBinding implements Unbinder {
    private AboutOtherActivity target;

    /**
     * Holds the img_left view so unbind can detach its click listener after the target's fields
     * are cleared.
     */
    private View view2131296621;

    @UiThread
    public AboutOtherActivity_ViewBinding(AboutOtherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutOtherActivity_ViewBinding(final AboutOtherActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        view2131296621 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
        target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
        target.tbTile = Utils.findRequiredViewAsType(source, R.id.tb_tile, "field 'tbTile'", TabLayout.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutOtherActivity target = this.target;
        // A second unbind throws; target is cleared before the fields so that a repeat call is
        // caught by this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.tvTitleName = null;
        target.tvSave = null;
        target.imgForService = null;
        target.imgMore = null;
        target.llSaveAndMore = null;
        target.tbTile = null;
        target.vpContainer = null;

        view2131296621.setOnClickListener(null);
        view2131296621 = null;
    }
}
