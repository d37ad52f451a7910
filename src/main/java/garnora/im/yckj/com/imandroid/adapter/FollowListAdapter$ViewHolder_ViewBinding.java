/*
 * Binds the ten view fields of a FollowListAdapter.ViewHolder to one adapter_follow_list row and
 * clears them in unbind. The ViewHolder's constructor triggers it through ButterKnife.bind. After
 * unbind the holder's view fields are null, and the binding refuses a second call.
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

public class FollowListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as used up.
   */
  private FollowListAdapter.ViewHolder target;

  @UiThread
  public FollowListAdapter$ViewHolder_ViewBinding(FollowListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups are by id within the row. If the id is missing or the view has another type, the
    // quoted field name appears in the exception.
    target.imgHeadSculpture = Utils.findRequiredViewAsType(source, R.id.img_headSculpture, "field 'imgHeadSculpture'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    target.llShowItemNormal = Utils.findRequiredViewAsType(source, R.id.ll_show_item_normal, "field 'llShowItemNormal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowListAdapter.ViewHolder target = this.target;
    // The check runs before target is cleared, so only the first call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the holder stops referencing the row's views.
    target.imgHeadSculpture = null;
    target.tvName = null;
    target.imgSex = null;
    target.tvAge = null;
    target.imgLevel = null;
    target.tvLevel = null;
    target.tvSign = null;
    target.imgVideo = null;
    target.imgVoice = null;
    target.llShowItemNormal = null;
  }
}
