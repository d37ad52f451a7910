/*
 * Binds the visitor screen's six views by id into the fragment's fields and nulls all of them on
 * unbind. The target reference is cleared first, so calling unbind twice throws
 * IllegalStateException instead of touching the fragment again. Each lookup fails when its id is
 * missing from the inflated view or names a view of another type, which makes these layout ids a
 * precondition for onCreateView.
 */
package garnora.im.yckj.com.imandroid.main3.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import garnora.im.yckj.com.imandroid.R;

public class VisitorsFragment_ViewBinding implements Unbinder {
  private VisitorsFragment target;

  @UiThread
  public VisitorsFragment_ViewBinding(VisitorsFragment target, View source) {
    this.target = target;

    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    target.tvVisitorCount = Utils.findRequiredViewAsType(source, R.id.tv_visitor_count, "field 'tvVisitorCount'", TextView.class);
    target.tvToBeVip = Utils.findRequiredViewAsType(source, R.id.tv_toBeVip, "field 'tvToBeVip'", TextView.class);
    target.isVipFalse = Utils.findRequiredViewAsType(source, R.id.isVip_false, "field 'isVipFalse'", RelativeLayout.class);
    // lvRankList is bound as well, but the fragment also looks up the same id by hand into
    // refreshList, so two fields point at one view.
    target.lvRankList = Utils.findRequiredViewAsType(source, R.id.lv_rankList, "field 'lvRankList'", PullToRefreshListView.class);
    target.isVipTrue = Utils.findRequiredViewAsType(source, R.id.isVip_true, "field 'isVipTrue'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorsFragment target = this.target;
    // Reading and clearing target before nulling the fields limits each binding to one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are ones a pending reply may still write to, which is why the fragment clears
    // its subscriptions before calling unbind.
    target.imgNoData = null;
    target.tvVisitorCount = null;
    target.tvToBeVip = null;
    target.isVipFalse = null;
    target.lvRankList = null;
    target.isVipTrue = null;
  }
}
