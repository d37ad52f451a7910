package garnora.im.yckj.com.imandroid.main3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.component.YcGridView;

/**
 * Binds MyDetailsActivity's profile form and album grid and routes the form's clicks to
 * target.onViewClicked(View); written by hand in the style of the other bindings.
 */
public class MyDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private MyDetailsActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View imgLeftClickable;

  private View tvSaveClickable;

  private View imgHeadSculptureClickable;

  private View tvNickNameClickable;

  private View tvCityClickable;

  private View tvHighClickable;

  private View tvWeightClickable;

  private View tvMeasurementsClickable;

  private View tvAgeClickable;

  private View tvSignClickable;

  @UiThread
  public MyDetailsActivity_ViewBinding(MyDetailsActivity target) {
    // Binds against the whole window, so every id must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDetailsActivity_ViewBinding(final MyDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftClickable = view;
    // Repeat clicks in quick succession are dropped, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten clickable views share one handler, which must tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only found and cast.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_headSculpture, "field 'imgHeadSculpture' and method 'onViewClicked'");
    target.imgHeadSculpture = Utils.castView(view, R.id.img_headSculpture, "field 'imgHeadSculpture'", ImageView.class);
    imgHeadSculptureClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName' and method 'onViewClicked'");
    target.tvNickName = Utils.castView(view, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    tvNickNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_high, "field 'tvHigh' and method 'onViewClicked'");
    target.tvHigh = Utils.castView(view, R.id.tv_high, "field 'tvHigh'", TextView.class);
    tvHighClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onViewClicked'");
    target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    tvWeightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_measurements, "field 'tvMeasurements' and method 'onViewClicked'");
    target.tvMeasurements = Utils.castView(view, R.id.tv_measurements, "field 'tvMeasurements'", TextView.class);
    tvMeasurementsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llShowMeasurement = Utils.findRequiredViewAsType(source, R.id.ll_showMeasurement, "field 'llShowMeasurement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'onViewClicked'");
    target.tvAge = Utils.castView(view, R.id.tv_age, "field 'tvAge'", TextView.class);
    tvAgeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast directly, so the layout must use YcGridView at this id.
    target.gvShowPhoto = Utils.findRequiredViewAsType(source, R.id.gv_show_photo, "field 'gvShowPhoto'", YcGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no views after unbinding.
    target.imgLeft = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.imgForService = null;
    target.imgHeadSculpture = null;
    target.tvNickName = null;
    target.tvConstellation = null;
    target.tvCity = null;
    target.tvHigh = null;
    target.tvWeight = null;
    target.tvMeasurements = null;
    target.llShowMeasurement = null;
    target.tvAge = null;
    target.tvSign = null;
    target.gvShowPhoto = null;

    // The listeners are removed as well, since they hold the target.
    imgLeftClickable.setOnClickListener(null);
    imgLeftClickable = null;
    tvSaveClickable.setOnClickListener(null);
    tvSaveClickable = null;
    imgHeadSculptureClickable.setOnClickListener(null);
    imgHeadSculptureClickable = null;
    tvNickNameClickable.setOnClickListener(null);
    tvNickNameClickable = null;
    tvCityClickable.setOnClickListener(null);
    tvCityClickable = null;
    tvHighClickable.setOnClickListener(null);
    tvHighClickable = null;
    tvWeightClickable.setOnClickListener(null);
    tvWeightClickable = null;
    tvMeasurementsClickable.setOnClickListener(null);
    tvMeasurementsClickable = null;
    tvAgeClickable.setOnClickListener(null);
    tvAgeClickable = null;
    tvSignClickable.setOnClickListener(null);
    tvSignClickable = null;
  }
}
