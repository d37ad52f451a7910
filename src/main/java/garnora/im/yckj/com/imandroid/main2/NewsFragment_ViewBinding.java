/*
 * Binds the view with id tv_clearMessageUnRead to NewsFragment's tvClearMessageUnRead in its
 * constructor and sets that field back to null in unbind. NewsFragment gets it through
 * ButterKnife.bind and calls unbind from onDestroyView.
 */
package garnora.im.yckj.com.imandroid.main2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.tvClearMessageUnRead = Utils.findRequiredViewAsType(source, R.id.tv_clearMessageUnRead, "field 'tvClearMessageUnRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClearMessageUnRead = null;
  }
}
