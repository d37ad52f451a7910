/*
 * Binds the wallet screen's views into MyWalletActivity fields: the title bar, the two
 * pull-to-refresh lists, the income and cost radio buttons with their group, the balance text and
 * the day and month income counters. Three views (img_left, img_ForService, ll_didi) get debounced
 * listeners that forward to onViewClicked, matching the ids in that method's @OnClick list. unbind
 * can run only once. It nulls every bound field and detaches the three listeners through the view
 * fields kept for that purpose.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import garnora.im.yckj.com.imandroid.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses it to detect a second call.
   */
  private MyWalletActivity target;

  /**
   * Together with the next two fields, keeps a clickable view after its activity field is nulled,
   * so unbind can still detach its listener.
   */
  private View view2131296621;

  private View view2131296600;

  private View view2131296747;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing, so a layout
    // change breaks here instead of later in the activity.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    view2131296621 = view;
    // Clicks are debounced: after one click, further clicks are ignored until the listener
    // re-enables itself on the main thread, so a double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // Unlike the task screen's binding, img_ForService is clickable here and leads to the
    // customer-service toast branch of onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_ForService, "field 'imgForService' and method 'onViewClicked'");
    target.imgForService = Utils.castView(view, R.id.img_ForService, "field 'imgForService'", ImageView.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
    // ll_didi is the action row that opens the invest or withdraw screen, depending on gender and
    // ghId.
    view = Utils.findRequiredView(source, R.id.ll_didi, "field 'llDidi' and method 'onViewClicked'");
    target.llDidi = Utils.castView(view, R.id.ll_didi, "field 'llDidi'", LinearLayout.class);
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also checks the class, so the layout's lv_show_details must be a
    // PullToRefreshListView or binding fails with this field name.
    target.lvShowDetails = Utils.findRequiredViewAsType(source, R.id.lv_show_details, "field 'lvShowDetails'", PullToRefreshListView.class);
    target.rbIncome = Utils.findRequiredViewAsType(source, R.id.rb_income, "field 'rbIncome'", RadioButton.class);
    target.rbCost = Utils.findRequiredViewAsType(source, R.id.rb_cost, "field 'rbCost'", RadioButton.class);
    target.tvWhatToDo = Utils.findRequiredViewAsType(source, R.id.tv_what_to_do, "field 'tvWhatToDo'", TextView.class);
    target.tvShowOwnDiamond = Utils.findRequiredViewAsType(source, R.id.tv_show_own_diamond, "field 'tvShowOwnDiamond'", TextView.class);
    target.lvShowDetailsPay = Utils.findRequiredViewAsType(source, R.id.lv_show_details_pay, "field 'lvShowDetailsPay'", PullToRefreshListView.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    target.tvShowCount = Utils.findRequiredViewAsType(source, R.id.tv_show_count, "field 'tvShowCount'", TextView.class);
    target.tvShowCountMonth = Utils.findRequiredViewAsType(source, R.id.tv_show_count_month, "field 'tvShowCountMonth'", TextView.class);
    target.llFemaleIncome = Utils.findRequiredViewAsType(source, R.id.ll_female_income, "field 'llFemaleIncome'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Reached by a second unbind call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.imgForService = null;
    target.imgMore = null;
    target.llSaveAndMore = null;
    target.llDidi = null;
    target.lvShowDetails = null;
    target.rbIncome = null;
    target.rbCost = null;
    target.tvWhatToDo = null;
    target.tvShowOwnDiamond = null;
    target.lvShowDetailsPay = null;
    target.rgGroup = null;
    target.tvShowCount = null;
    target.tvShowCountMonth = null;
    target.llFemaleIncome = null;

    // Each listener captures target, so removing them releases the activity even though the views
    // are still alive.
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
  }
}
