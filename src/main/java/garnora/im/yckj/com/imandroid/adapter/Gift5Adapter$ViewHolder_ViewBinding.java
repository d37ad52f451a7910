/*
 * Connects a Gift5Adapter.ViewHolder to its row view by filling the holder's three view fields
 * from that row, and empties them again on unbind. ButterKnife.bind, called in the holder's
 * constructor, builds this binding.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

public class Gift5Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Gift5Adapter.ViewHolder target;

  @UiThread
  public Gift5Adapter$ViewHolder_ViewBinding(Gift5Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not the given class, so
    // the row layout must contain all three ids.
    target.shapeImg = Utils.findRequiredViewAsType(source, R.id.shapeImg, "field 'shapeImg'", ShapeImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
    target.giftCount = Utils.findRequiredViewAsType(source, R.id.gift_count, "field 'giftCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Gift5Adapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shapeImg = null;
    target.giftName = null;
    target.giftCount = null;
  }
}
