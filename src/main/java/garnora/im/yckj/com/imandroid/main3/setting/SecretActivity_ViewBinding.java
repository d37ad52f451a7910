/*
 * Connects SecretActivity's annotated fields to its layout and sends clicks on the back arrow and
 * the three switches to onViewClicked. The constructor finds each view under the given root and
 * wires debounced listeners. unbind nulls the fields, detaches those four listeners and may be
 * called once.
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

public class SecretActivity_ViewBinding implements Unbinder {
  private SecretActivity target;

  private View imgLeftView;

  private View swLocationView;

  private View swCameraView;

  private View swMicrophoneView;

  @UiThread
  public SecretActivity_ViewBinding(SecretActivity target) {
    // The one-argument form searches the whole decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretActivity_ViewBinding(final SecretActivity target, View source) {
    this.target = target;

    View view;
    // Views that carry a click handler are found untyped, cast, and remembered in a field; views
    // without one are fetched with findRequiredViewAsType directly.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // Each debounced listener forwards to the same onViewClicked, which tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_location, "field 'swLocation' and method 'onViewClicked'");
    target.swLocation = Utils.castView(view, R.id.sw_location, "field 'swLocation'", Switch.class);
    swLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The row layouts around the switches are bound as fields but get no listener from this
    // binding.
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_camera, "field 'swCamera' and method 'onViewClicked'");
    target.swCamera = Utils.castView(view, R.id.sw_camera, "field 'swCamera'", Switch.class);
    swCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_microphone, "field 'swMicrophone' and method 'onViewClicked'");
    target.swMicrophone = Utils.castView(view, R.id.sw_microphone, "field 'swMicrophone'", Switch.class);
    swMicrophoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.imgForService = null;
    target.imgMore = null;
    target.llSaveAndMore = null;
    target.swLocation = null;
    target.llLocation = null;
    target.swCamera = null;
    target.swMicrophone = null;
    target.llVoice = null;

    // Listeners are removed from the stored views so they no longer hold the activity through
    // target.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    swLocationView.setOnClickListener(null);
    swLocationView = null;
    swCameraView.setOnClickListener(null);
    swCameraView = null;
    swMicrophoneView.setOnClickListener(null);
    swMicrophoneView = null;
  }
}
