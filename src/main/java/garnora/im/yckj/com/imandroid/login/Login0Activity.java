package garnora.im.yckj.com.imandroid.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.login.util.LoginDataSpSaveUtil;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActGetCodePostEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActGetCodeResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActSubmitPostEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActSubmitResultEntity;
import garnora.im.yckj.com.imandroid.tost.ToastView;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 手机号 + 短信验证码登录；新账号去填写资料，老账号进入主页
 */
public class Login0Activity extends BaseFragmentActivity {
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private CountDownTimer countDownTimer;

    /**
     * Starts login as the root of a fresh task. CLEAR_TASK drops every activity left in the old
     * task, and it only works together with NEW_TASK, which also lets a non-activity context call
     * this.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Login0Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_login0_root_activity);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        Button btnLogin = findViewById(R.id.btn_login);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerOrLogin();
            }
        });
    }

    /**
     * Trimmed phone number as currently typed. It is read again on each call, so the checks and
     * the request body always see the latest text.
     */
    private String phone() {
        return etPhone.getText().toString().trim();
    }

    /**
     * Asks the server to send an SMS code. The only check is exactly 11 characters after trimming;
     * the characters are not checked to be digits.
     */
    private void getSmsCode() {
        if (phone().length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // The label is disabled before the request is sent. Nothing re-enables it on failure, so
        // it stays disabled for the full 60 s either way.
        tvGetCode.setEnabled(false);
        // Ticks every 1000 ms for 60000 ms. The label shows whole seconds left, e.g. 45500 ms /
        // 1000 = 45, so it reads "45秒".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(R.string.login_get_code);
            }
        }.start();
        Login0ActGetCodePostEntity body = new Login0ActGetCodePostEntity();
        body.setMobile(phone());
        ApiEngine.getInstance().getApiService().getLogin0Code(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Login0ActGetCodeResultEntity>(this) {
                    @Override
                    public void onNext(Login0ActGetCodeResultEntity entity) {
                        // Code "0" means the SMS was sent. Any other code shows the server
                        // message, which the "" prefix turns into a String even when it is null.
                        showToast("0".equals(entity.getCode()) ? "验证码已发送" : "" + entity.getMsg());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        showToast("获取验证码失败");
                    }
                });
    }

    /**
     * Submits phone and code. The server decides whether the account is new, and both success
     * paths finish this screen.
     */
    private void registerOrLogin() {
        final String phone = phone();
        String code = etCode.getText().toString().trim();
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        Login0ActSubmitPostEntity body = new Login0ActSubmitPostEntity();
        body.setMobile(phone);
        body.setCode(code);
        // Both observer callbacks call dismissProgress, so the dialog closes whether the request
        // succeeds or fails.
        showProgress("正在登录...");
        ApiEngine.getInstance().getApiService().getLogin0Submit(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Login0ActSubmitResultEntity>(this) {
                    @Override
                    public void onNext(Login0ActSubmitResultEntity entity) {
                        dismissProgress();
                        if (entity.getCode() != 0) {
                            ToastView.ToastImg(Login0Activity.this, "" + entity.getMsg(), R.mipmap.img_error);
                            return;
                        }
                        // Saved for new and existing accounts alike. For an existing account,
                        // saveLoginUser then overwrites the same key with the server's account
                        // value.
                        SharedPreStorageMgr.getIntance().saveStringValue(SharedPreStorageMgr.ACCOUNTINFO, Login0Activity.this,
                                SharedPreStorageMgr.ACCOUNTINFO_account, phone);
                        // Only an existing account gets its token and user saved here; a new
                        // account goes on with just the phone stored.
                        if (entity.isNewUser()) {
                            Login1MessageActivity.start(Login0Activity.this);
                        } else {
                            LoginDataSpSaveUtil.saveLoginUser(Login0Activity.this, entity.getToken(), entity.getUser());
                            MainActivity.start(Login0Activity.this);
                        }
                        finish();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        dismissProgress();
                        ToastView.ToastImg(Login0Activity.this, "登录失败", R.mipmap.img_error);
                    }
                });
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching the label after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ToastView.CancelToast();
        super.onDestroy();
    }
}
