/*
 * Wires MessageNoticeActivity's views to its fields and its click handler, following ButterKnife's
 * Unbinder contract. The constructor looks up each view by id under the source view, casts it to
 * the field's type and stores it on the target. The back image and the two switches also get a
 * debouncing listener that passes the clicked view to target.onViewClicked. Those three views are
 * kept here so unbind can detach them. unbind may run only once after construction: it clears the
 * target's fields, then the listeners.
 */
package garnora.im.yckj.com.imandroid.main3.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;

public class MessageNoticeActivity_ViewBinding implements Unbinder {
  private MessageNoticeActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the target's own field is nulled
   * separately.
   */
  private View imgLeftClickable;
  private View swVoiceClickable;
  private View swNoVoiceClickable;

  @UiThread
  public MessageNoticeActivity_ViewBinding(MessageNoticeActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's whole view tree can be
    // found; the window must already hold the content, so this has to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageNoticeActivity_ViewBinding(final MessageNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is missing, and this
    // description string goes into that error message.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
    // Clicks on the switch also go through onViewClicked; the target tells the three sources apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.sw_voice, "field 'swVoice' and method 'onViewClicked'");
    target.swVoice = Utils.castView(view, R.id.sw_voice, "field 'swVoice'", Switch.class);
    swVoiceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGesture = Utils.findRequiredViewAsType(source, R.id.ll_gesture, "field 'llGesture'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_no_voice, "field 'swNoVoice' and method 'onViewClicked'");
    target.swNoVoice = Utils.castView(view, R.id.sw_no_voice, "field 'swNoVoice'", Switch.class);
    swNoVoiceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoVoice = Utils.findRequiredViewAsType(source, R.id.ll_no_voice, "field 'llNoVoice'", LinearLayout.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNoticeActivity target = this.target;
    // Clearing the target first makes a second unbind call fail here, before it reaches the
    // already nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.imgForService = null;
    target.imgMore = null;
    target.llSaveAndMore = null;
    target.swVoice = null;
    target.llGesture = null;
    target.swNoVoice = null;
    target.llNoVoice = null;
    target.llVoice = null;

    imgLeftClickable.setOnClickListener(null);
    imgLeftClickable = null;
    swVoiceClickable.setOnClickListener(null);
    swVoiceClickable = null;
    swNoVoiceClickable.setOnClickListener(null);
    swNoVoiceClickable = null;
  }
}
