/*
 * Fills a GiftAdapter.ViewHolder's image, name and count views from a row view, and sets them back
 * to null on unbind. The binding is constructed by ButterKnife.bind inside the holder's
 * constructor.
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

public class GiftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftAdapter.ViewHolder target;

  @UiThread
  public GiftAdapter$ViewHolder_ViewBinding(GiftAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails with an exception if the id is missing or the view has another class, so a
    // layout change that drops one of these ids breaks row creation.
    target.shapeImg = Utils.findRequiredViewAsType(source, R.id.shapeImg, "field 'shapeImg'", ShapeImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
    target.giftCount = Utils.findRequiredViewAsType(source, R.id.gift_count, "field 'giftCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftAdapter.ViewHolder target = this.target;
    // Target is set to null before the fields, so a repeated unbind is reported instead of
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shapeImg = null;
    target.giftName = null;
    target.giftCount = null;
  }
}
