/*
 * Binds and clears the fragment's no-data image for ButterKnife: the constructor finds img_no_data
 * in the inflated view and stores it in the fragment, and unbind nulls both that field and the
 * target, so a second unbind throws.
 */
package garnora.im.yckj.com.imandroid.main3.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;

public class FensiFragment_ViewBinding implements Unbinder {
  private FensiFragment target;

  @UiThread
  public FensiFragment_ViewBinding(FensiFragment target, View source) {
    this.target = target;

    // Throws if img_no_data is missing from the layout or is not an ImageView, naming the field in
    // the message.
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FensiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNoData = null;
  }
}
