/*
 * Binds the views of a MyFragment from a root view and routes their clicks back to that fragment,
 * and later releases those bindings. The constructor finds each required view by id, casts it to
 * the field's type and stores it into the fragment. Clickable views are also kept in this object's
 * own fields and given a debounced listener that calls target.onViewClicked(View). The root view
 * itself gets a listener that calls the no-argument onViewClicked(). unbind must be called at most
 * once after construction: it clears the fragment's fields and detaches every listener the
 * constructor set.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call, while
   * the listeners capture the constructor's final parameter instead of reading this field.
   */
  private MyFragment target;

  /**
   * Each of these View fields holds one view that received a click listener, so unbind can detach
   * exactly those listeners later.
   */
  private View view2131297247;

  private View view2131297394;

  private View view2131297393;

  private View view2131296752;

  private View view2131296750;

  private View view2131296791;

  private View view2131297251;

  private View view2131296607;

  private View view2131296766;

  private View view2131296740;

  private View view2131297293;

  /**
   * The root view passed to the constructor, kept because it also gets a click listener that
   * unbind must remove.
   */
  private View viewSource;

  /**
   * If a required view is missing or has another type, ButterKnife's Utils throws, and the quoted
   * description names the field, and the handler where there is one, in that error.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.swVideo = Utils.findRequiredViewAsType(source, R.id.sw_video, "field 'swVideo'", Switch.class);
    target.swVoice = Utils.findRequiredViewAsType(source, R.id.sw_voice, "field 'swVoice'", Switch.class);
    target.llItemSwLeft = Utils.findRequiredViewAsType(source, R.id.ll_item_sw_left, "field 'llItemSwLeft'", LinearLayout.class);
    target.llItemSwRight = Utils.findRequiredViewAsType(source, R.id.ll_item_sw_right, "field 'llItemSwRight'", LinearLayout.class);
    // This local is reused for every clickable view: find it once, cast it into the fragment
    // field, remember it for unbind, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_VIP, "field 'rlVIP' and method 'onViewClicked'");
    target.rlVIP = Utils.castView(view, R.id.rl_VIP, "field 'rlVIP'", RelativeLayout.class);
    view2131297247 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the reset posted by
    // the previous accepted click has run, so a fast double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here forwards to the same fragment method, which has to tell the
        // views apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.tvShowDiamonds = Utils.findRequiredViewAsType(source, R.id.tv_show_diamonds, "field 'tvShowDiamonds'", TextView.class);
    target.llItemSwLeftVideo = Utils.findRequiredViewAsType(source, R.id.ll_item_sw_left_video, "field 'llItemSwLeftVideo'", LinearLayout.class);
    target.llItemSwRightVideo = Utils.findRequiredViewAsType(source, R.id.ll_item_sw_right_video, "field 'llItemSwRightVideo'", LinearLayout.class);
    target.list2RightArrow0 = Utils.findRequiredViewAsType(source, R.id.list2_right_arrow0, "field 'list2RightArrow0'", ImageView.class);
    target.llItemSwRightMsg = Utils.findRequiredViewAsType(source, R.id.ll_item_sw_right_msg, "field 'llItemSwRightMsg'", LinearLayout.class);
    target.llItemSwLeftMsg = Utils.findRequiredViewAsType(source, R.id.ll_item_sw_left_msg, "field 'llItemSwLeftMsg'", LinearLayout.class);
    target.tvShowDeadTime = Utils.findRequiredViewAsType(source, R.id.tv_show_deadTime, "field 'tvShowDeadTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_right_0, "field 'topRight0' and method 'onViewClicked'");
    target.topRight0 = Utils.castView(view, R.id.top_right_0, "field 'topRight0'", Button.class);
    view2131297394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_qiandao, "field 'topQiandao' and method 'onViewClicked'");
    target.topQiandao = Utils.castView(view, R.id.top_qiandao, "field 'topQiandao'", ImageView.class);
    view2131297393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fensi, "field 'llFensi' and method 'onViewClicked'");
    target.llFensi = Utils.castView(view, R.id.ll_fensi, "field 'llFensi'", LinearLayout.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_visitor, "field 'llVisitor' and method 'onViewClicked'");
    target.llVisitor = Utils.castView(view, R.id.ll_visitor, "field 'llVisitor'", LinearLayout.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPersonId = Utils.findRequiredViewAsType(source, R.id.ll_personId, "field 'llPersonId'", LinearLayout.class);
    target.tvShowID = Utils.findRequiredViewAsType(source, R.id.tv_show_ID, "field 'tvShowID'", TextView.class);
    target.tvShowFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_show_followCount, "field 'tvShowFollowCount'", TextView.class);
    target.tvShowToCount = Utils.findRequiredViewAsType(source, R.id.tv_show_toCount, "field 'tvShowToCount'", TextView.class);
    target.tvShowAccessCount = Utils.findRequiredViewAsType(source, R.id.tv_show_accessCount, "field 'tvShowAccessCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_wallet, "field 'rlMyWallet' and method 'onViewClicked'");
    target.rlMyWallet = Utils.castView(view, R.id.rl_my_wallet, "field 'rlMyWallet'", RelativeLayout.class);
    view2131297251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_my, "field 'imgEditMy' and method 'onViewClicked'");
    target.imgEditMy = Utils.castView(view, R.id.img_edit_my, "field 'imgEditMy'", ImageView.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.list0Title0 = Utils.findRequiredViewAsType(source, R.id.list0_title0, "field 'list0Title0'", ImageView.class);
    target.list0Title1 = Utils.findRequiredViewAsType(source, R.id.list0_title1, "field 'list0Title1'", TextView.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_videoPrice, "field 'tvVideoPrice'", TextView.class);
    target.list0RightArrow0 = Utils.findRequiredViewAsType(source, R.id.list0_right_arrow0, "field 'list0RightArrow0'", ImageView.class);
    target.list1RightTitle0 = Utils.findRequiredViewAsType(source, R.id.list1_right_title0, "field 'list1RightTitle0'", ImageView.class);
    target.list1Title1 = Utils.findRequiredViewAsType(source, R.id.list1_title1, "field 'list1Title1'", TextView.class);
    target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_voicePrice, "field 'tvVoicePrice'", TextView.class);
    target.list1RightArrow0 = Utils.findRequiredViewAsType(source, R.id.list1_right_arrow0, "field 'list1RightArrow0'", ImageView.class);
    target.list2Title0 = Utils.findRequiredViewAsType(source, R.id.list2_title0, "field 'list2Title0'", ImageView.class);
    target.list2Title1 = Utils.findRequiredViewAsType(source, R.id.list2_title1, "field 'list2Title1'", TextView.class);
    target.imgTask = Utils.findRequiredViewAsType(source, R.id.img_task, "field 'imgTask'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_task, "field 'llMyTask' and method 'onViewClicked'");
    target.llMyTask = Utils.castView(view, R.id.ll_my_task, "field 'llMyTask'", RelativeLayout.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.beauty = Utils.findRequiredViewAsType(source, R.id.beauty, "field 'beauty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_beauty, "field 'llBeauty' and method 'onViewClicked'");
    target.llBeauty = Utils.castView(view, R.id.ll_beauty, "field 'llBeauty'", RelativeLayout.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", Button.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvPersonSlogan = Utils.findRequiredViewAsType(source, R.id.tv_person_slogan, "field 'tvPersonSlogan'", TextView.class);
    target.imgShowGender = Utils.findRequiredViewAsType(source, R.id.img_show_gender, "field 'imgShowGender'", ImageView.class);
    target.t = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
    target.t2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 't2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shapeImg, "field 'shapeImg' and method 'onViewClicked'");
    target.shapeImg = Utils.castView(view, R.id.shapeImg, "field 'shapeImg'", ShapeImageView.class);
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root view is bound to the no-argument onViewClicked overload, a separate method from the
    // View-taking handler above.
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before anything else, so any later call sees null
    // and throws instead of clearing a second time.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views in this hierarchy, so they can
    // be freed while the fragment object stays alive.
    target.swVideo = null;
    target.swVoice = null;
    target.llItemSwLeft = null;
    target.llItemSwRight = null;
    target.rlVIP = null;
    target.tvShowDiamonds = null;
    target.llItemSwLeftVideo = null;
    target.llItemSwRightVideo = null;
    target.list2RightArrow0 = null;
    target.llItemSwRightMsg = null;
    target.llItemSwLeftMsg = null;
    target.tvShowDeadTime = null;
    target.topRight0 = null;
    target.topQiandao = null;
    target.llFollow = null;
    target.llFensi = null;
    target.llVisitor = null;
    target.llPersonId = null;
    target.tvShowID = null;
    target.tvShowFollowCount = null;
    target.tvShowToCount = null;
    target.tvShowAccessCount = null;
    target.rlMyWallet = null;
    target.imgEditMy = null;
    target.list0Title0 = null;
    target.list0Title1 = null;
    target.tvVideoPrice = null;
    target.list0RightArrow0 = null;
    target.list1RightTitle0 = null;
    target.list1Title1 = null;
    target.tvVoicePrice = null;
    target.list1RightArrow0 = null;
    target.list2Title0 = null;
    target.list2Title1 = null;
    target.imgTask = null;
    target.llMyTask = null;
    target.beauty = null;
    target.llBeauty = null;
    target.logout = null;
    target.tvLevel = null;
    target.tvPersonSlogan = null;
    target.imgShowGender = null;
    target.t = null;
    target.t2 = null;
    target.shapeImg = null;

    // Each anonymous listener captures the fragment, so detaching it stops a view from keeping the
    // fragment reachable; nulling the field then drops this binding's own reference.
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131297394.setOnClickListener(null);
    view2131297394 = null;
    view2131297393.setOnClickListener(null);
    view2131297393 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131297251.setOnClickListener(null);
    view2131297251 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    // The root view's listener is removed last, matching the order in which the constructor
    // attached it.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
