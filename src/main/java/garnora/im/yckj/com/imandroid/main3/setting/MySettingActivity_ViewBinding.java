/*
 * Connects MySettingActivity's layout to its fields and routes clicks to its single handler,
 * following ButterKnife's Unbinder contract. The constructor fills every bound field on the target
 * by looking its id up under the source view. Twelve of those views (the back image, every menu
 * row and the logout label) also get a debouncing listener that passes the clicked view to
 * target.onViewClicked, which switches on its id. Each clickable view is kept in a private field
 * so unbind can detach its listener, and unbind may be called only once.
 */
package garnora.im.yckj.com.imandroid.main3.setting;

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

public class MySettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and then used as the sign that the bindings were already cleared.
   */
  private MySettingActivity target;

  /**
   * Each Clickable field holds the same view as the matching target field but keeps its own
   * reference, so the listener can still be removed after the target's fields are cleared.
   */
  private View imgLeftClickable;
  private View llAccountAndSafetyClickable;
  private View llMessageClickable;
  private View llSecretClickable;
  private View llBlackListClickable;
  private View llStorageClickable;
  private View llQuestionClickable;
  private View llUserAgreementClickable;
  private View lPrivatePolicyClickable;
  private View llAboutUsClickable;
  private View tvLoginOutClickable;
  private View lSafetyClickable;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Binds against the decor view, which holds the whole window's tree, so this form works once
    // the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root under which every id must exist; a missing id or a view of the
   * wrong class throws IllegalStateException naming the field from the description string.
   */
  @UiThread
  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast, so the same instance is stored on the target and given the listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftClickable = view;
    // The debouncing listener drops a repeated click that arrives before the main thread
    // re-enables it, so a double tap won't run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields that need only a reference and no listener use findRequiredViewAsType, which does the
    // lookup and the cast in one call.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgForService = Utils.findRequiredViewAsType(source, R.id.img_ForService, "field 'imgForService'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.llSaveAndMore = Utils.findRequiredViewAsType(source, R.id.ll_save_and_more, "field 'llSaveAndMore'", LinearLayout.class);
    // The account label is bound without a listener; only its row, ll_account_and_safety, is wired
    // to the click handler.
    target.tvAccountAndSafety = Utils.findRequiredViewAsType(source, R.id.tv_account_and_safety, "field 'tvAccountAndSafety'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account_and_safety, "field 'llAccountAndSafety' and method 'onViewClicked'");
    target.llAccountAndSafety = Utils.castView(view, R.id.ll_account_and_safety, "field 'llAccountAndSafety'", LinearLayout.class);
    llAccountAndSafetyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    llMessageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_secret, "field 'llSecret' and method 'onViewClicked'");
    target.llSecret = Utils.castView(view, R.id.ll_secret, "field 'llSecret'", LinearLayout.class);
    llSecretClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_black_list, "field 'llBlackList' and method 'onViewClicked'");
    target.llBlackList = Utils.castView(view, R.id.ll_black_list, "field 'llBlackList'", LinearLayout.class);
    llBlackListClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_storage, "field 'llStorage' and method 'onViewClicked'");
    target.llStorage = Utils.castView(view, R.id.ll_storage, "field 'llStorage'", LinearLayout.class);
    llStorageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question, "field 'llQuestion' and method 'onViewClicked'");
    target.llQuestion = Utils.castView(view, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    llQuestionClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "field 'llUserAgreement' and method 'onViewClicked'");
    target.llUserAgreement = Utils.castView(view, R.id.ll_user_agreement, "field 'llUserAgreement'", LinearLayout.class);
    llUserAgreementClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_private_policy, "field 'lPrivatePolicy' and method 'onViewClicked'");
    target.lPrivatePolicy = Utils.castView(view, R.id.l_private_policy, "field 'lPrivatePolicy'", LinearLayout.class);
    lPrivatePolicyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    llAboutUsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout label is wired like the rows, so the activity opens its confirm dialog from the
    // same onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.tv_loginOut, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_loginOut, "field 'tvLoginOut'", TextView.class);
    tvLoginOutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The safety row is bound last, but the order here doesn't change behaviour, since every
    // listener calls the same handler.
    view = Utils.findRequiredView(source, R.id.l_safety, "field 'lSafety' and method 'onViewClicked'");
    target.lSafety = Utils.castView(view, R.id.l_safety, "field 'lSafety'", LinearLayout.class);
    lSafetyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind must call this one, so these fields and
   * listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    // Reading into a local and nulling the field before clearing anything makes a second call
    // throw at once, instead of reaching the null click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are nulled so the activity no longer holds these views after
    // unbinding.
    target.imgLeft = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.imgForService = null;
    target.imgMore = null;
    target.llSaveAndMore = null;
    target.tvAccountAndSafety = null;
    target.llAccountAndSafety = null;
    target.llMessage = null;
    target.llSecret = null;
    target.llBlackList = null;
    target.llStorage = null;
    target.llQuestion = null;
    target.llUserAgreement = null;
    target.lPrivatePolicy = null;
    target.llAboutUs = null;
    target.tvLoginOut = null;
    target.lSafety = null;

    // Removing each listener stops later clicks on a still-attached view from calling into the
    // unbound activity through the captured target.
    imgLeftClickable.setOnClickListener(null);
    imgLeftClickable = null;
    llAccountAndSafetyClickable.setOnClickListener(null);
    llAccountAndSafetyClickable = null;
    llMessageClickable.setOnClickListener(null);
    llMessageClickable = null;
    llSecretClickable.setOnClickListener(null);
    llSecretClickable = null;
    llBlackListClickable.setOnClickListener(null);
    llBlackListClickable = null;
    llStorageClickable.setOnClickListener(null);
    llStorageClickable = null;
    llQuestionClickable.setOnClickListener(null);
    llQuestionClickable = null;
    llUserAgreementClickable.setOnClickListener(null);
    llUserAgreementClickable = null;
    lPrivatePolicyClickable.setOnClickListener(null);
    lPrivatePolicyClickable = null;
    llAboutUsClickable.setOnClickListener(null);
    llAboutUsClickable = null;
    tvLoginOutClickable.setOnClickListener(null);
    tvLoginOutClickable = null;
    lSafetyClickable.setOnClickListener(null);
    lSafetyClickable = null;
  }
}
