/*
 * Binds ReadSystemMemoryActivity's views to its fields, following ButterKnife's Unbinder contract.
 * Only the back image gets a debouncing listener, and it calls the target's no-argument
 * onViewClicked, so the clicked view isn't passed on. The other fields are plain lookups by id
 * under the source view. unbind clears the fields and the listener and may run only once.
 */
package garnora.im.yckj.com.imandroid.main3.setting;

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

public class ReadSystemMemoryActivity_ViewBinding implements Unbinder {
  private ReadSystemMemoryActivity target;

  /**
   * Held so unbind can remove the back image's listener after the target's field has been nulled.
   */
  private View imgLeftClickable;

  @UiThread
  public ReadSystemMemoryActivity_ViewBinding(ReadSystemMemoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadSystemMemoryActivity_ViewBinding(final ReadSystemMemoryActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view because this screen has only one click target.
        target.onViewClicked();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
    // The memory text view must be bound before onCreate writes to it, which holds because the
    // activity binds right after setContentView.
    target.tvShowMemory = Utils.findRequiredViewAsType(source, R.id.tv_show_memory, "field 'tvShowMemory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadSystemMemoryActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.imgForService = null;
    target.imgMore = null;
    target.llSaveAndMore = null;
    target.tvShowMemory = null;

    imgLeftClickable.setOnClickListener(null);
    imgLeftClickable = null;
  }
}
