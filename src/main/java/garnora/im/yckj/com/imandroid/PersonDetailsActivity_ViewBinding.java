/*
 * Binds the person-details screen's views into fields of a PersonDetailsActivity, routes clicks on
 * eight of them to its onViewClicked method, and undoes both on unbind. The constructor looks up
 * each view under the given root, type-checks it and stores it in the activity. For each clickable
 * view it also keeps the view in a private field, so that unbind can later detach that view's
 * listener. unbind may run only once, after the constructor has finished: it nulls the activity's
 * view fields, then removes each click listener and drops the kept views.
 */
package garnora.im.yckj.com.imandroid;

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

import com.stx.xhb.xbanner.XBanner;

import garnora.im.yckj.com.imandroid.component.YcGridView;

public class PersonDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared, so a second unbind throws.
     */
    private PersonDetailsActivity target;

    /**
     * The fields view2131296602 through view2131296742 keep the eight views that get click
     * listeners, so unbind can still reach them after the activity's fields are nulled. Each is
     * assigned once in the constructor and read once in unbind.
     */
    private View view2131296602;
    private View view2131296623;
    private View view2131296624;
    private View view2131296649;
    private View view2131296788;
    private View view2131296610;
    private View view2131297257;
    private View view2131296742;

    /**
     * The lookup root is the window's decor view, so every bound id must exist somewhere in the
     * activity's window. Call this only after the content view is set, or the required lookups
     * throw.
     */
    @UiThread
    public PersonDetailsActivity_ViewBinding(PersonDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it. They call the activity
     * directly rather than through this.target, so they keep the activity reachable until unbind
     * detaches them.
     */
    @UiThread
    public PersonDetailsActivity_ViewBinding(final PersonDetailsActivity target, View source) {
        this.target = target;

        // One scratch variable is reused for each clickable view: the untyped view is found first,
        // so the same instance can be cast into the activity field, kept for unbind and given a
        // listener.
        View view;
        // Each required lookup throws if the id is absent under source or the view is not of the
        // expected class; the quoted text only labels that error. If a lookup fails part-way,
        // fields assigned before it stay set on the activity.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131296602 = view;
        // All eight clickable views forward to the same onViewClicked(View) with the clicked view,
        // so the activity must tell them apart itself, for example by view id. The debouncing base
        // class drops a rapid repeat click, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onViewClicked'");
        target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
        view2131296623 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views get a field but no listener, so unbind has no kept view to clean up
        // for them.
        target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
        target.imgShowIsVip = Utils.findRequiredViewAsType(source, R.id.img_show_isVip, "field 'imgShowIsVip'", ImageView.class);
        target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvPersonSlogan = Utils.findRequiredViewAsType(source, R.id.tv_person_slogan, "field 'tvPersonSlogan'", TextView.class);
        target.imgShowGender = Utils.findRequiredViewAsType(source, R.id.img_show_gender, "field 'imgShowGender'", ImageView.class);
        target.tvShowPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_show_person_age, "field 'tvShowPersonAge'", TextView.class);
        target.tvShowMGender = Utils.findRequiredViewAsType(source, R.id.tv_show_m_gender, "field 'tvShowMGender'", TextView.class);
        target.tvShowPersonWealth = Utils.findRequiredViewAsType(source, R.id.tv_show_person_wealth, "field 'tvShowPersonWealth'", TextView.class);
        target.tvShowFollowCountTitle = Utils.findRequiredViewAsType(source, R.id.tv_show_followCount_title, "field 'tvShowFollowCountTitle'", TextView.class);
        target.tvShowID = Utils.findRequiredViewAsType(source, R.id.tv_show_ID, "field 'tvShowID'", TextView.class);
        target.tvShowCity = Utils.findRequiredViewAsType(source, R.id.tv_show_city, "field 'tvShowCity'", TextView.class);
        target.tvShowWeight = Utils.findRequiredViewAsType(source, R.id.tv_show_weight, "field 'tvShowWeight'", TextView.class);
        target.tvShowConstellation = Utils.findRequiredViewAsType(source, R.id.tv_show_constellation, "field 'tvShowConstellation'", TextView.class);
        target.tvShowHeight = Utils.findRequiredViewAsType(source, R.id.tv_show_height, "field 'tvShowHeight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_msg, "field 'imgMsg' and method 'onViewClicked'");
        target.imgMsg = Utils.castView(view, R.id.img_msg, "field 'imgMsg'", ImageView.class);
        view2131296624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onViewClicked'");
        target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
        view2131296649 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onViewClicked'");
        target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        view2131296788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_gender, "field 'imgGender' and method 'onViewClicked'");
        target.imgGender = Utils.castView(view, R.id.img_gender, "field 'imgGender'", ImageView.class);
        view2131296610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvShowOnePrice = Utils.findRequiredViewAsType(source, R.id.tv_show_one_price, "field 'tvShowOnePrice'", TextView.class);
        target.tvShowTwoPrice = Utils.findRequiredViewAsType(source, R.id.tv_show_two_price, "field 'tvShowTwoPrice'", TextView.class);
        target.tvShowThreePrice = Utils.findRequiredViewAsType(source, R.id.tv_show_three_price, "field 'tvShowThreePrice'", TextView.class);
        target.llShowFemalePrice = Utils.findRequiredViewAsType(source, R.id.ll_show_female_price, "field 'llShowFemalePrice'", LinearLayout.class);
        target.llShowFemaleGift = Utils.findRequiredViewAsType(source, R.id.ll_show_female_gift, "field 'llShowFemaleGift'", LinearLayout.class);
        target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_show_gift, "field 'rlShowGift' and method 'onViewClicked'");
        target.rlShowGift = Utils.castView(view, R.id.rl_show_gift, "field 'rlShowGift'", RelativeLayout.class);
        view2131297257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llShowMaterial = Utils.findRequiredViewAsType(source, R.id.ll_show_material, "field 'llShowMaterial'", LinearLayout.class);
        target.tvShowMeasurements = Utils.findRequiredViewAsType(source, R.id.tv_show_Measurements, "field 'tvShowMeasurements'", TextView.class);
        target.llMeasurements = Utils.findRequiredViewAsType(source, R.id.ll_Measurements, "field 'llMeasurements'", LinearLayout.class);
        // Both grids must be YcGridView in the layout; if either id maps to another class, this
        // cast check throws.
        target.pullRefreshGridShowPhoto = Utils.findRequiredViewAsType(source, R.id.pull_refresh_grid_show_photo, "field 'pullRefreshGridShowPhoto'", YcGridView.class);
        target.pullRefreshGridGift = Utils.findRequiredViewAsType(source, R.id.pull_refresh_grid_gift, "field 'pullRefreshGridGift'", YcGridView.class);
        // llBottom is the last clickable view; after it, all eight listeners are attached,
        // matching the eight kept fields that unbind clears.
        view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onViewClicked'");
        target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view2131296742 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * CallSuper obliges any overriding subclass to call this method, otherwise the listener
     * removal below would be skipped.
     */
    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local and this.target nulled before anything else, so a repeated
        // call fails fast with the exception instead of running the clean-up twice.
        PersonDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field the constructor set, so the activity no longer holds these views;
        // reading them after unbind yields null.
        target.banner = null;
        target.imgBack = null;
        target.imgMore = null;
        target.tvPersonName = null;
        target.imgShowIsVip = null;
        target.imgSex = null;
        target.tvLevel = null;
        target.tvPersonSlogan = null;
        target.imgShowGender = null;
        target.tvShowPersonAge = null;
        target.tvShowMGender = null;
        target.tvShowPersonWealth = null;
        target.tvShowFollowCountTitle = null;
        target.tvShowID = null;
        target.tvShowCity = null;
        target.tvShowWeight = null;
        target.tvShowConstellation = null;
        target.tvShowHeight = null;
        target.imgMsg = null;
        target.imgVoice = null;
        target.llVideo = null;
        target.imgGender = null;
        target.tvShowOnePrice = null;
        target.tvShowTwoPrice = null;
        target.tvShowThreePrice = null;
        target.llShowFemalePrice = null;
        target.llShowFemaleGift = null;
        target.imgGift = null;
        target.rlShowGift = null;
        target.llShowMaterial = null;
        target.tvShowMeasurements = null;
        target.llMeasurements = null;
        target.pullRefreshGridShowPhoto = null;
        target.pullRefreshGridGift = null;
        target.llBottom = null;

        // Detaching each listener matters because every anonymous listener captured the activity;
        // without this, the views would keep it reachable.
        view2131296602.setOnClickListener(null);
        view2131296602 = null;
        view2131296623.setOnClickListener(null);
        view2131296623 = null;
        view2131296624.setOnClickListener(null);
        view2131296624 = null;
        view2131296649.setOnClickListener(null);
        view2131296649 = null;
        view2131296788.setOnClickListener(null);
        view2131296788 = null;
        view2131296610.setOnClickListener(null);
        view2131296610 = null;
        view2131297257.setOnClickListener(null);
        view2131297257 = null;
        view2131296742.setOnClickListener(null);
        view2131296742 = null;
    }
}
