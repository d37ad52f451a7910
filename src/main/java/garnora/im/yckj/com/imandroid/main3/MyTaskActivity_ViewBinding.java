/*
 * Looks up each view of a MyTaskActivity layout by resource id and stores it in the matching
 * activity field. Three of those views (img_left, tv_sign, ll_toBeVip) are wired to the activity's
 * one onViewClicked handler, which tells them apart by view id. The constructor does all of the
 * binding. unbind reverses it once, clearing every field and detaching the three click listeners
 * kept in the view fields.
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

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.component.YcRecyclerView;

public class MyTaskActivity_ViewBinding implements Unbinder {
  private MyTaskActivity target;

  /**
   * Keeps the img_left view so unbind can remove its click listener after the activity field has
   * been nulled.
   */
  private View view2131296621;

  private View view2131297534;

  private View view2131296785;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskActivity_ViewBinding(final MyTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from this description string, if the id
    // is absent from the layout, so a renamed id fails here rather than as a later null.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    view2131296621 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
    target.rvShowSign = Utils.findRequiredViewAsType(source, R.id.rv_show_sign, "field 'rvShowSign'", YcRecyclerView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view2131297534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_toBeVip, "field 'llToBeVip' and method 'onViewClicked'");
    target.llToBeVip = Utils.castView(view, R.id.ll_toBeVip, "field 'llToBeVip'", LinearLayout.class);
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskActivity target = this.target;
    // Reached by a second unbind call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.imgForService = null;
    target.rvShowSign = null;
    target.imgMore = null;
    target.llSaveAndMore = null;
    target.tvSign = null;
    target.llToBeVip = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // activity reachable.
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131297534.setOnClickListener(null);
    view2131297534 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
  }
}
