/*
 * Gives a GiftBaseAdapter.ViewHolder its six views from one row: the picture, the name, the count,
 * and also the price text, the group that holds the price and the outer layout used for the
 * selection background. unbind sets all six back to null and detaches the holder.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

public class GiftBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftBaseAdapter.ViewHolder target;

  @UiThread
  public GiftBaseAdapter$ViewHolder_ViewBinding(GiftBaseAdapter.ViewHolder target, View source) {
    this.target = target;

    // All six ids must exist in the layout that GiftBaseAdapter inflates, and each view must match
    // its class. Otherwise this constructor throws while the holder is being built.
    target.shapeImg = Utils.findRequiredViewAsType(source, R.id.shapeImg, "field 'shapeImg'", ShapeImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
    target.giftCount = Utils.findRequiredViewAsType(source, R.id.gift_count, "field 'giftCount'", TextView.class);
    // These three views, which the other gift rows do not bind, carry the price display and the
    // checked background.
    target.tvDiamondCount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_count, "field 'tvDiamondCount'", TextView.class);
    target.diamondAndCount = Utils.findRequiredViewAsType(source, R.id.diamond_and_count, "field 'diamondAndCount'", LinearLayout.class);
    target.realCheck = Utils.findRequiredViewAsType(source, R.id.real_check, "field 'realCheck'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftBaseAdapter.ViewHolder target = this.target;
    // A binding can be cleared once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shapeImg = null;
    target.giftName = null;
    target.giftCount = null;
    target.tvDiamondCount = null;
    target.diamondAndCount = null;
    target.realCheck = null;
  }
}
