/*
 * Connects NearFragment's bound fields to views in the inflated layout and wires its click
 * methods. The constructor looks up each required view by id, casts it to the field's type and
 * stores it in the target. For three clickable views it also attaches debouncing listeners that
 * call onViewClicked. unbind clears those fields, detaches the listeners and can run only once.
 */
package garnora.im.yckj.com.imandroid.main0.near;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import garnora.im.yckj.com.imandroid.R;

public class NearFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private NearFragment target;

    /**
     * The clickable views are kept so that unbind can remove their listeners after the target
     * fields are cleared.
     */
    private View topLeft1View;
    private View llShowMsgNearView;
    private View tvToBeVipView;

    @UiThread
    public NearFragment_ViewBinding(final NearFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the description string ends up in the error message.
        view = Utils.findRequiredView(source, R.id.top_left_1, "field 'topLeft1' and method 'onViewClicked'");
        target.topLeft1 = Utils.castView(view, R.id.top_left_1, "field 'topLeft1'", ImageView.class);
        topLeft1View = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullRefreshList'", PullToRefreshListView.class);
        target.topRoot = Utils.findRequiredViewAsType(source, R.id.top_root, "field 'topRoot'", LinearLayout.class);
        target.imvFirst = Utils.findRequiredViewAsType(source, R.id.imv_first, "field 'imvFirst'", ImageView.class);
        target.imv2 = Utils.findRequiredViewAsType(source, R.id.imv_2, "field 'imv2'", ImageView.class);
        target.imv3 = Utils.findRequiredViewAsType(source, R.id.imv_3, "field 'imv3'", ImageView.class);
        target.imv4 = Utils.findRequiredViewAsType(source, R.id.imv_4, "field 'imv4'", ImageView.class);
        target.imv5 = Utils.findRequiredViewAsType(source, R.id.imv_5, "field 'imv5'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_show_msg_near, "field 'llShowMsgNear', method 'onViewClicked', and method 'onViewClicked'");
        target.llShowMsgNear = Utils.castView(view, R.id.ll_show_msg_near, "field 'llShowMsgNear'", LinearLayout.class);
        llShowMsgNearView = view;
        // Both methods bound to this view run on each click, the no-argument one first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_toBeVip, "field 'tvToBeVip' and method 'onViewClicked'");
        target.tvToBeVip = Utils.castView(view, R.id.tv_toBeVip, "field 'tvToBeVip'", TextView.class);
        tvToBeVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llShowMaleNotVip = Utils.findRequiredViewAsType(source, R.id.ll_show_male_not_vip, "field 'llShowMaleNotVip'", RelativeLayout.class);
        target.tvNearUserCount = Utils.findRequiredViewAsType(source, R.id.tv_near_user_count, "field 'tvNearUserCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NearFragment target = this.target;
        // A second call fails with IllegalStateException, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLeft1 = null;
        target.pullRefreshList = null;
        target.topRoot = null;
        target.imvFirst = null;
        target.imv2 = null;
        target.imv3 = null;
        target.imv4 = null;
        target.imv5 = null;
        target.llShowMsgNear = null;
        target.tvToBeVip = null;
        target.llShowMaleNotVip = null;
        target.tvNearUserCount = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // listeners' captured target.
        topLeft1View.setOnClickListener(null);
        topLeft1View = null;
        llShowMsgNearView.setOnClickListener(null);
        llShowMsgNearView = null;
        tvToBeVipView.setOnClickListener(null);
        tvToBeVipView = null;
    }
}
