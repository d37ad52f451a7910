/*
 * Binds ConcernFragment's smlMain and imgNoFollow by id from the inflated view, failing if either
 * is missing or of another type, and nulls both on unbind. unbind can succeed only once: a second
 * call finds target null and throws IllegalStateException.
 */
package garnora.im.yckj.com.imandroid.main0.concern;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import garnora.im.yckj.com.imandroid.R;

public class ConcernFragment_ViewBinding implements Unbinder {
  private ConcernFragment target;

  @UiThread
  public ConcernFragment_ViewBinding(ConcernFragment target, View source) {
    this.target = target;

    target.smlMain = Utils.findRequiredViewAsType(source, R.id.sml_main, "field 'smlMain'", SmartRefreshLayout.class);
    target.imgNoFollow = Utils.findRequiredViewAsType(source, R.id.img_no_follow, "field 'imgNoFollow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcernFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smlMain = null;
    target.imgNoFollow = null;
  }
}
