/*
 * Binds each view field of SetCardActivity by id and routes clicks on img_left and tv_withdraw to
 * onViewClicked. unbind later undoes both steps. Lookups go through Butter Knife's required-view
 * helpers, which fail at bind time if the layout lacks an id.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;

public class SetCardActivity_ViewBinding implements Unbinder {
  private SetCardActivity target;

  private View imgLeftClickView;
  private View tvWithdrawClickView;

  /**
   * Binds against the activity's decor view, so every id must be present in the content layout set
   * before binding.
   */
  @UiThread
  public SetCardActivity_ViewBinding(SetCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCardActivity_ViewBinding(final SetCardActivity target, View source) {
    this.target = target;

    View view;
    // img_left is both a field and a click source, so its view is kept for clearing its listener
    // in unbind.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftClickView = view;
    // Debouncing listener that drops clicks arriving too soon after one it has just handled, so a
    // double tap cannot start the captcha twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields that have no click handler are only looked up and cast to their declared type.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
    target.tvAccountCard = Utils.findRequiredViewAsType(source, R.id.tv_account_card, "field 'tvAccountCard'", TextView.class);
    target.etAccountCard = Utils.findRequiredViewAsType(source, R.id.et_account_card, "field 'etAccountCard'", EditText.class);
    target.etAccountCardOpen = Utils.findRequiredViewAsType(source, R.id.et_account_card_open, "field 'etAccountCardOpen'", EditText.class);
    target.etTrueNameCard = Utils.findRequiredViewAsType(source, R.id.et_true_name_card, "field 'etTrueNameCard'", EditText.class);
    target.etIDCardCard = Utils.findRequiredViewAsType(source, R.id.et_IDCard_card, "field 'etIDCardCard'", EditText.class);
    target.etAccountCardPhone = Utils.findRequiredViewAsType(source, R.id.et_account_card_phone, "field 'etAccountCardPhone'", EditText.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.setBase = Utils.findRequiredViewAsType(source, R.id.setBase, "field 'setBase'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCardActivity target = this.target;
    // A second call to unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.imgLeft = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.imgForService = null;
    target.imgMore = null;
    target.llSaveAndMore = null;
    target.tvAccountCard = null;
    target.etAccountCard = null;
    target.etAccountCardOpen = null;
    target.etTrueNameCard = null;
    target.etIDCardCard = null;
    target.etAccountCardPhone = null;
    target.llCard = null;
    target.setBase = null;
    target.tvWithdraw = null;

    // Removes the click listeners, which capture target, so the retained views stop calling back
    // into the activity.
    imgLeftClickView.setOnClickListener(null);
    imgLeftClickView = null;
    tvWithdrawClickView.setOnClickListener(null);
    tvWithdrawClickView = null;
  }
}
