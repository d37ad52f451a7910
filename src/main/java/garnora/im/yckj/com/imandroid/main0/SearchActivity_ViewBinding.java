/*
 * Connects SearchActivity's annotated fields and its click handler to views in a layout, and later
 * disconnects them. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the target. Four of them (img_left, img_clear, ll_clear_his, img_search)
 * also get a debouncing click listener that forwards to onViewClicked, and are kept in this
 * object's view fields. unbind clears every target field and every listener, and works only once
 * per instance.
 */
package garnora.im.yckj.com.imandroid.main0;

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

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.component.YcRecyclerView2;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private SearchActivity target;

    /**
     * Holds the img_left view so that unbind can remove its click listener.
     */
    private View view2131296621;

    /**
     * Holds the img_clear view for the same listener removal.
     */
    private View view2131296604;

    /**
     * Holds the ll_clear_his view for the same listener removal.
     */
    private View view2131296744;

    /**
     * Holds the img_search view for the same listener removal.
     */
    private View view2131296634;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // With no explicit source, views are searched from the activity window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, using the given description, when the id is missing; the
        // message names the field and method that needed the view.
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        view2131296621 = view;
        // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked,
        // which then branches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handling are looked up and cast in a single step.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
        target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
        target.etInputSearch = Utils.findRequiredViewAsType(source, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
        target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
        view2131296604 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear_his, "field 'llClearHis' and method 'onViewClicked'");
        target.llClearHis = Utils.castView(view, R.id.ll_clear_his, "field 'llClearHis'", LinearLayout.class);
        view2131296744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvShowSearchHis = Utils.findRequiredViewAsType(source, R.id.rv_show_search_his, "field 'rvShowSearchHis'", YcRecyclerView2.class);
        target.llHis = Utils.findRequiredViewAsType(source, R.id.ll_his, "field 'llHis'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
        target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
        view2131296634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvShowSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_show_search_result, "field 'rvShowSearchResult'", PullToRefreshListView.class);
        target.imgSearchNoUser = Utils.findRequiredViewAsType(source, R.id.img_search_no_user, "field 'imgSearchNoUser'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second call throws instead of running the clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views.
        target.imgLeft = null;
        target.tvTitleName = null;
        target.tvSave = null;
        target.imgForService = null;
        target.imgMore = null;
        target.llSaveAndMore = null;
        target.etInputSearch = null;
        target.imgClear = null;
        target.llClearHis = null;
        target.rvShowSearchHis = null;
        target.llHis = null;
        target.imgSearch = null;
        target.rvShowSearchResult = null;
        target.imgSearchNoUser = null;

        // Listeners are removed so these views no longer call back into the activity.
        view2131296621.setOnClickListener(null);
        view2131296621 = null;
        view2131296604.setOnClickListener(null);
        view2131296604 = null;
        view2131296744.setOnClickListener(null);
        view2131296744 = null;
        view2131296634.setOnClickListener(null);
        view2131296634 = null;
    }
}
