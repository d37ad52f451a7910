/*
 * Wires a GridviewAdapter.ViewHolder to the thirteen views of one recommendation card: avatar,
 * online icon and label, nickname, gender icon, age, the video and voice prices with their groups,
 * and several containers. The constructor looks up each view once per card. unbind drops every
 * reference and detaches the holder, so the holder no longer keeps the card's views.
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
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

public class GridviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GridviewAdapter.ViewHolder target;

  @UiThread
  public GridviewAdapter$ViewHolder_ViewBinding(GridviewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both the avatar and the online-state icon are looked up as ShapeImageView, so both ids must
    // point to that class in adapter_item_gridview, or the lookup throws.
    target.shapeImg = Utils.findRequiredViewAsType(source, R.id.shapeImg, "field 'shapeImg'", ShapeImageView.class);
    target.imgOnlineState = Utils.findRequiredViewAsType(source, R.id.img_online_state, "field 'imgOnlineState'", ShapeImageView.class);
    target.tvShowOnlineState = Utils.findRequiredViewAsType(source, R.id.tv_show_online_state, "field 'tvShowOnlineState'", TextView.class);
    target.showOnlineState = Utils.findRequiredViewAsType(source, R.id.showOnlineState, "field 'showOnlineState'", LinearLayout.class);
    target.tvShowNickName = Utils.findRequiredViewAsType(source, R.id.tv_show_nickName, "field 'tvShowNickName'", TextView.class);
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.img_gender, "field 'imgGender'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ttvVideoPrice = Utils.findRequiredViewAsType(source, R.id.ttv_videoPrice, "field 'ttvVideoPrice'", TextView.class);
    // These two groups are bound separately from their text views because getView changes their
    // visibility, hiding or showing each price row as a whole.
    target.llVideoPrice = Utils.findRequiredViewAsType(source, R.id.ll_video_price, "field 'llVideoPrice'", LinearLayout.class);
    target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_voicePrice, "field 'tvVoicePrice'", TextView.class);
    target.llVoicePrice = Utils.findRequiredViewAsType(source, R.id.ll_voice_price, "field 'llVoicePrice'", LinearLayout.class);
    target.llShowAgeAndMore = Utils.findRequiredViewAsType(source, R.id.ll_show_ageAndMore, "field 'llShowAgeAndMore'", LinearLayout.class);
    // Together with showOnlineState and llShowAgeAndMore, this group is bound here and nulled on
    // unbind, although getView does not read it.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridviewAdapter.ViewHolder target = this.target;
    // Because target is set to null below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, one for each lookup in the constructor.
    target.shapeImg = null;
    target.imgOnlineState = null;
    target.tvShowOnlineState = null;
    target.showOnlineState = null;
    target.tvShowNickName = null;
    target.imgGender = null;
    target.tvAge = null;
    target.ttvVideoPrice = null;
    target.llVideoPrice = null;
    target.tvVoicePrice = null;
    target.llVoicePrice = null;
    target.llShowAgeAndMore = null;
    target.llBottom = null;
  }
}
