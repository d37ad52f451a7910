/*
 * Binds ReceiveGiftActivity's title-bar views, gift switch and gift grid by id from a source view,
 * and sends debounced clicks on img_left to the activity's no-argument onViewClicked. unbind
 * clears all of these and may run only once.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.component.YcGridView;

public class ReceiveGiftActivity_ViewBinding implements Unbinder {
  private ReceiveGiftActivity target;

  private View imgLeftView;

  @UiThread
  public ReceiveGiftActivity_ViewBinding(ReceiveGiftActivity target) {
    // Looks up views in the window's decor view, so the activity's layout must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveGiftActivity_ViewBinding(final ReceiveGiftActivity target, View source) {
    this.target = target;

    View view;
    // img_left is found as a plain View first because the same view fills the imgLeft field and
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // Clicks that arrive before the first one is handled are ignored, so a double tap calls finish
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
    target.swGift = Utils.findRequiredViewAsType(source, R.id.sw_gift, "field 'swGift'", Switch.class);
    // If the view with this id is not a YcGridView, the cast fails with an exception that names
    // the field.
    target.pullRefreshGridShowGift = Utils.findRequiredViewAsType(source, R.id.pull_refresh_grid_show_gift, "field 'pullRefreshGridShowGift'", YcGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveGiftActivity target = this.target;
    // Stops a second unbind from running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.imgForService = null;
    target.imgMore = null;
    target.llSaveAndMore = null;
    target.swGift = null;
    target.pullRefreshGridShowGift = null;

    // The listener is removed through the saved view because target.imgLeft has already been set
    // to null above.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}
