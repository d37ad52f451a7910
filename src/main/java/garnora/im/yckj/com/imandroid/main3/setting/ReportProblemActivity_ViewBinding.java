/*
 * Connects ReportProblemActivity's annotated fields to views in its layout and routes clicks on
 * the back arrow and the submit button to onViewClicked. The constructor looks up every view and
 * wires listeners; unbind clears the fields and listeners and can run only once.
 */
package garnora.im.yckj.com.imandroid.main3.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.component.YcGridView;

public class ReportProblemActivity_ViewBinding implements Unbinder {
  private ReportProblemActivity target;

  private View imgLeftView;

  private View tvSaveAndUploadView;

  @UiThread
  public ReportProblemActivity_ViewBinding(ReportProblemActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set;
    // ReportProblemActivity calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportProblemActivity_ViewBinding(final ReportProblemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a removed view fails at
    // bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    // Kept so unbind can detach the listener; the two click targets are the views stored this way.
    imgLeftView = view;
    // The debounced listener ignores further clicks until the main thread has run its next posted
    // task, then forwards to onViewClicked, which tells the views apart by id.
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
    target.etInputProblem = Utils.findRequiredViewAsType(source, R.id.et_input_problem, "field 'etInputProblem'", EditText.class);
    target.gvShowPhoto = Utils.findRequiredViewAsType(source, R.id.gv_show_photo, "field 'gvShowPhoto'", YcGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_and_upload, "field 'tv_save_and_upload' and method 'onViewClicked'");
    target.tv_save_and_upload = Utils.castView(view, R.id.tv_save_and_upload, "field 'tv_save_and_upload'", TextView.class);
    tvSaveAndUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportProblemActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.imgForService = null;
    target.imgMore = null;
    target.llSaveAndMore = null;
    target.etInputProblem = null;
    target.gvShowPhoto = null;
    target.tv_save_and_upload = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    tvSaveAndUploadView.setOnClickListener(null);
    tvSaveAndUploadView = null;
  }
}
