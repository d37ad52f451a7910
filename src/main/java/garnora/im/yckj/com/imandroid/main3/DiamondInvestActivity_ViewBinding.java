/*
 * Binds the eight view fields of DiamondInvestActivity and sends clicks on img_left and
 * ll_to_be_vip to its onViewClicked(View). The clicked view is passed along, so the activity tells
 * the two apart by id. unbind clears the fields and both listeners. The one-argument constructor
 * searches from the activity's decor view, so setContentView must have run. A missing id or a
 * wrong view type makes the constructor throw, naming the field.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import garnora.im.yckj.com.imandroid.R;

public class DiamondInvestActivity_ViewBinding implements Unbinder {
    private DiamondInvestActivity target;

    /**
     * These two fields keep the clickable views so unbind can remove their listeners after the
     * target is released.
     */
    private View view2131296621;
    private View view2131296786;

    @UiThread
    public DiamondInvestActivity_ViewBinding(DiamondInvestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiamondInvestActivity_ViewBinding(final DiamondInvestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView are used here instead of one typed lookup because the view
        // is needed twice: as the field and as the click source.
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        view2131296621 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself, so view.getId() in the activity equals
                // R.id.img_left here and selects finish.
                target.onViewClicked(p0);
            }
        });
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
        target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_to_be_vip, "field 'llToBeVip' and method 'onViewClicked'");
        target.llToBeVip = Utils.castView(view, R.id.ll_to_be_vip, "field 'llToBeVip'", LinearLayout.class);
        view2131296786 = view;
        // The VIP row follows the same pattern; its id selects the branch that starts
        // ToBeVipActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.gvShowDiamondInvest = Utils.findRequiredViewAsType(source, R.id.gv_show_diamond_invest, "field 'gvShowDiamondInvest'", PullToRefreshGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiamondInvestActivity target = this.target;
        // Throws on a second unbind; target is set to null first so that repeat calls are caught.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.tvTitleName = null;
        target.tvSave = null;
        target.imgForService = null;
        target.imgMore = null;
        target.llSaveAndMore = null;
        target.llToBeVip = null;
        target.gvShowDiamondInvest = null;

        // Removing the listeners drops the references the anonymous listeners hold to the activity
        // through target.
        view2131296621.setOnClickListener(null);
        view2131296621 = null;
        view2131296786.setOnClickListener(null);
        view2131296786 = null;
    }
}
