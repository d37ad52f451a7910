/*
 * Connects the seven view fields of a BuyVipAdapter.ViewHolder to the views of one
 * item_gridview_vip cell, then releases them again. The ButterKnife.bind call in the ViewHolder
 * constructor creates this object, and its constructor does every lookup at once. unbind is the
 * only other entry point, and it succeeds just once.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;

public class BuyVipAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private BuyVipAdapter.ViewHolder target;

  @UiThread
  public BuyVipAdapter$ViewHolder_ViewBinding(BuyVipAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the given cell by id and casts the view to the field's type. The quoted
    // text names the field in the exception raised when the id is absent.
    target.howLong = Utils.findRequiredViewAsType(source, R.id.howLong, "field 'howLong'", TextView.class);
    target.tvYellowVip = Utils.findRequiredViewAsType(source, R.id.tv_yellow_vip, "field 'tvYellowVip'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvRedGoToOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_red_go_to_open_vip, "field 'tvRedGoToOpenVip'", TextView.class);
    target.imgRedGoToOpenVip = Utils.findRequiredViewAsType(source, R.id.img_red_go_to_open_vip, "field 'imgRedGoToOpenVip'", ImageView.class);
    target.toOpenVipForever = Utils.findRequiredViewAsType(source, R.id.toOpenVipForever, "field 'toOpenVipForever'", LinearLayout.class);
    target.llForever = Utils.findRequiredViewAsType(source, R.id.ll_forever, "field 'llForever'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVipAdapter.ViewHolder target = this.target;
    // The check runs before target is cleared, so a repeated call stops here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the cell's views.
    target.howLong = null;
    target.tvYellowVip = null;
    target.tvPrice = null;
    target.tvRedGoToOpenVip = null;
    target.imgRedGoToOpenVip = null;
    target.toOpenVipForever = null;
    target.llForever = null;
  }
}
