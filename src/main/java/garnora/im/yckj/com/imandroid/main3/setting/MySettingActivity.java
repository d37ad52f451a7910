/*
 * Shows the settings menu: after binding, the title bar is set up and each row's click is routed
 * by view id to another screen. Most rows open an activity with a plain intent. The user
 * agreement, privacy policy and safety rows all open SecretDocActivity and differ only in the
 * "where" extra. The logout label instead opens a confirm dialog, whose confirm button runs the
 * logout steps and then dismisses it.
 */
package garnora.im.yckj.com.imandroid.main3.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.rong.imkit.RongIM;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.login.Login0Activity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

public class MySettingActivity extends FragmentActivity {

  @BindView(R.id.img_left)
  ImageView imgLeft;
  @BindView(R.id.tv_titleName)
  TextView tvTitleName;
  @BindView(R.id.tv_save)
  TextView tvSave;
  @BindView(R.id.img_ForService)
  ImageView imgForService;
  @BindView(R.id.img_more)
  ImageView imgMore;
  @BindView(R.id.ll_save_and_more)
  LinearLayout llSaveAndMore;
  @BindView(R.id.tv_account_and_safety)
  TextView tvAccountAndSafety;
  @BindView(R.id.ll_account_and_safety)
  LinearLayout llAccountAndSafety;
  @BindView(R.id.ll_message)
  LinearLayout llMessage;
  @BindView(R.id.ll_secret)
  LinearLayout llSecret;
  @BindView(R.id.ll_black_list)
  LinearLayout llBlackList;
  @BindView(R.id.ll_storage)
  LinearLayout llStorage;
  @BindView(R.id.ll_question)
  LinearLayout llQuestion;
  @BindView(R.id.ll_user_agreement)
  LinearLayout llUserAgreement;
  @BindView(R.id.l_private_policy)
  LinearLayout lPrivatePolicy;
  @BindView(R.id.ll_about_us)
  LinearLayout llAboutUs;
  @BindView(R.id.tv_loginOut)
  TextView tvLoginOut;
  @BindView(R.id.l_safety)
  LinearLayout lSafety;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_setting);
    // Binding has to follow setContentView, since the views are looked up in the content just set,
    // and initTitle must come after it because it writes to the bound fields.
    ButterKnife.bind(this);
    initTitle();
  }

  private void initTitle() {
    tvTitleName.setText("设置");
    // The shared title bar's save label and service icon aren't used on this screen, so GONE
    // removes both from the layout instead of only hiding them.
    tvSave.setVisibility(View.GONE);
    imgForService.setVisibility(View.GONE);
  }

  @OnClick({R.id.img_left, R.id.ll_account_and_safety, R.id.ll_message, R.id.ll_secret, R.id.ll_black_list, R.id.ll_storage, R.id.ll_question, R.id.ll_user_agreement, R.id.l_private_policy, R.id.ll_about_us, R.id.tv_loginOut, R.id.l_safety})
  public void onViewClicked(View view) {
    // Only the ids listed in the OnClick annotation reach this switch, and each of them has a case
    // here.
    switch (view.getId()) {
      case R.id.img_left:
        finish();
        break;
      case R.id.ll_account_and_safety:
        startNewIntent(AccountAndSafetyActivity.class);
        break;
      case R.id.ll_message:
        startNewIntent(MessageNoticeActivity.class);
        break;
      case R.id.ll_secret:
        startNewIntent(SecretActivity.class);
        break;
      case R.id.ll_black_list:
        startNewIntent(BlackListActivity.class);
        break;
      case R.id.ll_storage:
        startNewIntent(ReadSystemMemoryActivity.class);
        break;
      case R.id.ll_question:
        startNewIntent(ReportProblemActivity.class);
        break;
      case R.id.ll_user_agreement:
        // The same screen is opened for three rows; only the "where" string extra, here
        // "user_agreement", tells them apart.
        Intent intentUserAgreement = new Intent(this, SecretDocActivity.class);
        intentUserAgreement.putExtra("where", "user_agreement");
        startActivity(intentUserAgreement);
        break;
      case R.id.l_private_policy:
        Intent intentPrivatePolicy = new Intent(this, SecretDocActivity.class);
        intentPrivatePolicy.putExtra("where", "private_policy");
        startActivity(intentPrivatePolicy);
        break;
      case R.id.l_safety:
        Intent intentSafety = new Intent(this, SecretDocActivity.class);
        intentSafety.putExtra("where", "safety");
        startActivity(intentSafety);
        break;
      case R.id.ll_about_us:
        startNewIntent(AboutMeActivity.class);
        break;
      case R.id.tv_loginOut:
        showPop(view);
        break;
    }
  }

  /**
   * 显示pop
   */
  private void showPop(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Inflated with a null parent because the dialog hosts it; the two buttons are then looked up
    // inside this inflated view, not in the activity.
    View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_loginout, null);
    builder.setView(inflate);
    final AlertDialog alertDialog = builder.create();
    // The dialog is shown before its buttons get listeners; the listeners only need this final
    // reference, which the inner classes capture.
    alertDialog.show();
    TextView tvSure = (TextView) inflate.findViewById(R.id.tv_sure);
    TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
    //取消
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        alertDialog.dismiss();
      }
    });
    //确定
    tvSure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        loginOut();
        // Logout runs before dismissal; loginOut catches its own exceptions, so the dialog is
        // dismissed even when logout fails.
        alertDialog.dismiss();
      }
    });
  }

  /**
   * 退出登录
   */
  private void loginOut() {
    try {
      // The steps run in order inside one try: if clearing the stored account data throws, the
      // chat logout and the jump to the login screen are skipped and the error is only printed.
      SharedPreStorageMgr.getIntance().clear("yykjandroidaccount", this, null);
      RongIM.getInstance().logout();
      Login0Activity.start(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Starts the given activity class with no extras, for rows that need no parameters.
   */
  private void startNewIntent(Class<?> cls) {
    Intent intent = new Intent(this, cls);
    startActivity(intent);
  }
}
