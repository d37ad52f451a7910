/*
 * Fills the six view fields of a perk row holder on the VIP screen from an inflated row, and
 * clears them again on request. The constructor looks up each id inside the given row view and
 * casts it to the field's type. unbind nulls the same fields and drops the holder reference.
 */
package garnora.im.yckj.com.imandroid.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

public class ToBeVipActivity$VipExtraAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ToBeVipActivity.VipExtraAdapter.ViewHolder target;

  @UiThread
  public ToBeVipActivity$VipExtraAdapter$ViewHolder_ViewBinding(ToBeVipActivity.VipExtraAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type makes this lookup throw, and the description string names
    // the field in that error.
    target.shapeImg = Utils.findRequiredViewAsType(source, R.id.shapeImg, "field 'shapeImg'", ShapeImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
    target.giftCount = Utils.findRequiredViewAsType(source, R.id.gift_count, "field 'giftCount'", TextView.class);
    target.vipMore = Utils.findRequiredViewAsType(source, R.id.vip_more, "field 'vipMore'", TextView.class);
    target.tvDiamondCount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_count, "field 'tvDiamondCount'", TextView.class);
    target.diamondAndCount = Utils.findRequiredViewAsType(source, R.id.diamond_and_count, "field 'diamondAndCount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToBeVipActivity.VipExtraAdapter.ViewHolder target = this.target;
    // Unbinding works only once: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shapeImg = null;
    target.giftName = null;
    target.giftCount = null;
    target.vipMore = null;
    target.tvDiamondCount = null;
    target.diamondAndCount = null;
  }
}
