/*
 * Binds PayActivity's title-bar views and payment list by id from a source view, and sends
 * debounced clicks on img_left to onViewClicked. unbind clears those fields and the click
 * listener, and it can run only once.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Kept so that unbind can remove the click listener after clearing the activity's fields.
   */
  private View imgLeftView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Looks up views in the window's decor view, so setContentView must run first or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // Extra clicks that arrive before the first one is handled are ignored, so a double tap on
    // back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
    target.lvShowPayConfig = Utils.findRequiredViewAsType(source, R.id.lv_show_pay_config, "field 'lvShowPayConfig'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.imgForService = null;
    target.imgMore = null;
    target.llSaveAndMore = null;
    target.lvShowPayConfig = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}
