/*
 * Butter Knife binding for SetZfbAndCardActivity. The constructor finds each bound view in the
 * given root and assigns it to the matching activity field. It also routes clicks on img_left and
 * tv_withdraw to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners, and only one call is allowed.
 */
package garnora.im.yckj.com.imandroid.main3;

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

public class SetZfbAndCardActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SetZfbAndCardActivity target;

    /**
     * The views that get click listeners, kept so unbind can detach them; the first holds img_left
     * and the second holds tv_withdraw.
     */
    private View view2131296621;
    private View view2131297557;

    @UiThread
    public SetZfbAndCardActivity_ViewBinding(SetZfbAndCardActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetZfbAndCardActivity_ViewBinding(final SetZfbAndCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is missing under source, so
        // a layout that lacks any bound view fails at bind time.
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        view2131296621 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one tap
        // reaches onViewClicked once.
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
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etTrueName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'etTrueName'", EditText.class);
        target.etIDCard = Utils.findRequiredViewAsType(source, R.id.et_IDCard, "field 'etIDCard'", EditText.class);
        target.llZfb = Utils.findRequiredViewAsType(source, R.id.ll_zfb, "field 'llZfb'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
        target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        view2131297557 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvAccountCard = Utils.findRequiredViewAsType(source, R.id.tv_account_card, "field 'tvAccountCard'", TextView.class);
        target.etAccountCard = Utils.findRequiredViewAsType(source, R.id.et_account_card, "field 'etAccountCard'", EditText.class);
        target.etAccountCardOpen = Utils.findRequiredViewAsType(source, R.id.et_account_card_open, "field 'etAccountCardOpen'", EditText.class);
        target.etTrueNameCard = Utils.findRequiredViewAsType(source, R.id.et_true_name_card, "field 'etTrueNameCard'", EditText.class);
        target.etIDCardCard = Utils.findRequiredViewAsType(source, R.id.et_IDCard_card, "field 'etIDCardCard'", EditText.class);
        target.etAccountCardPhone = Utils.findRequiredViewAsType(source, R.id.et_account_card_phone, "field 'etAccountCardPhone'", EditText.class);
        target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetZfbAndCardActivity target = this.target;
        // Nulls the target reference first, then every bound field, then removes both click
        // listeners, so the views no longer reach the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.tvTitleName = null;
        target.tvSave = null;
        target.imgForService = null;
        target.imgMore = null;
        target.llSaveAndMore = null;
        target.tvAccount = null;
        target.etAccount = null;
        target.etTrueName = null;
        target.etIDCard = null;
        target.llZfb = null;
        target.tvWithdraw = null;
        target.tvAccountCard = null;
        target.etAccountCard = null;
        target.etAccountCardOpen = null;
        target.etTrueNameCard = null;
        target.etIDCardCard = null;
        target.etAccountCardPhone = null;
        target.llCard = null;
        target.tvNotice = null;

        view2131296621.setOnClickListener(null);
        view2131296621 = null;
        view2131297557.setOnClickListener(null);
        view2131297557 = null;
    }
}
