/*
 * Collects bank-card details, confirms the user with a slider captcha and an SMS code, and then
 * saves a new card or updates an existing one. Tapping tv_withdraw checks that the five fields are
 * filled and opens the captcha dialog. A passed captcha hands its token to the handler, which
 * opens the SMS dialog. Confirming an entered SMS code calls initSave, which posts the form
 * through ApiEngine. The handler turns the result into a toast or a success dialog. All of these
 * steps meet on the shared handler and on the fields isSaved, isSetBase, card and token.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.captcha.DXCaptchaView;

import java.util.Map;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.main3.entity.AddPassagewayFormEntity;
import garnora.im.yckj.com.imandroid.main3.entity.QueryPassageWayListEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActGetCodePostEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActGetCodeResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetCardActivity extends BaseFragmentActivity {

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
    @BindView(R.id.tv_account_card)
    TextView tvAccountCard;
    @BindView(R.id.et_account_card)
    EditText etAccountCard;
    @BindView(R.id.et_account_card_open)
    EditText etAccountCardOpen;
    @BindView(R.id.et_true_name_card)
    EditText etTrueNameCard;
    @BindView(R.id.et_IDCard_card)
    EditText etIDCardCard;
    @BindView(R.id.et_account_card_phone)
    EditText etAccountCardPhone;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.setBase)
    Switch setBase;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    /**
     * Session token read from shared preferences in onCreate and passed as the second argument to
     * savePassaGeway and updatePassaGeway.
     */
    private String token;
    /**
     * Existing card entry taken from the intent when isSaved is true; only its id is reused, to
     * address the update.
     */
    private QueryPassageWayListEntity.PassaGewayListBean card;
    /**
     * Signed-in user from the "userInfo" extra; its mobile number is the SMS target, so it must be
     * non-null before sendSMS runs.
     */
    private UserBean userInfo;
    /**
     * Captcha view created by the most recent get_dx_code call; the handler destroys it once the
     * captcha succeeds.
     */
    private DXCaptchaView dxCaptcha;
    /**
     * Message codes for captcha results; codes 0 (submit failed) and 1 (submit succeeded) are used
     * as bare literals.
     */
    private final static int GET_DX_SUCCESS = 2;
    private final static int GET_DX_FALSE = 3;

    /**
     * Receives every message from the captcha listener and the network observers and handles it on
     * the thread that created the activity, so each branch may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dismissProgress();
                showToast("提交数据错误");
            } else if (msg.what == 1) {
                dismissProgress();
                showNotice();
            } else if (msg.what == GET_DX_SUCCESS) {
                String captchaToken = (String) msg.obj;
                // A success event without a "token" entry leaves everything as is and opens no SMS
                // dialog.
                if (captchaToken != null) {
                    if (dxCaptcha != null) {
                        // Tears down the captcha view before the SMS dialog opens.
                        dxCaptcha.destroy();
                    }
                    sendSMS(captchaToken);
                }
            } else if (msg.what == GET_DX_FALSE) {
                // On failure the captcha view travels in msg.obj rather than being read from the
                // field.
                DXCaptchaView captchaView = (DXCaptchaView) msg.obj;
                if (captchaView != null) {
                    captchaView.destroy();
                }
                Toast.makeText(SetCardActivity.this, "滑动验证错误", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_card);
        ButterKnife.bind(this);
        tvTitleName.setText("设置银行卡");
        // Intent extras decide the mode: "hasCardInfo" true means edit an existing card, false
        // means add a new one.
        userInfo = (UserBean) getIntent().getSerializableExtra("userInfo");
        isSaved = getIntent().getBooleanExtra("hasCardInfo", false);
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");
        // Must run after isSaved is set, because it prefills the form only in edit mode.
        getBaseData();
        // isSetBase follows the switch and later picks the submitted type, "1" when on and "2"
        // when off.
        setBase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSetBase = isChecked;
            }
        });
    }

    /**
     * Success dialog. Its cancel button is hidden, so "sure" is the only visible action, and it
     * closes both the dialog and the activity.
     */
    private void showNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_loginout, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("绑定账号成功");
        tv_cancel.setVisibility(View.INVISIBLE);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
    }

    boolean isSetBase = false;
    boolean isSaved = false;

    /**
     * In edit mode the caller must also supply a "card" extra. Each getter is concatenated with
     * "", so a null value is shown as the text "null".
     */
    private void getBaseData() {
        if (isSaved) {
            card = (QueryPassageWayListEntity.PassaGewayListBean) getIntent().getSerializableExtra("card");
            etAccountCard.setText(card.getAccount() + "");
            etAccountCardOpen.setText(card.getBelonging() + "");
            etTrueNameCard.setText(card.getName() + "");
            etIDCardCard.setText(card.getIdNumber() + "");
            etAccountCardPhone.setText(card.getPhone() + "");
            // Type 1 marks the card as the default one, matching what initSave sends when the
            // switch is on.
            if (card.getType() == 1) {
                setBase.setChecked(true);
            }
        }
    }

    /**
     * Back arrow closes the screen. The submit text only starts the captcha step; nothing is sent
     * until the SMS code is confirmed.
     */
    @OnClick({R.id.img_left, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_withdraw:
                String account = etAccountCard.getText().toString().trim();
                String belonging = etAccountCardOpen.getText().toString().trim();
                String name = etTrueNameCard.getText().toString().trim();
                String card = etIDCardCard.getText().toString().trim();
                String phone = etAccountCardPhone.getText().toString().trim();
                // Each of the five trimmed fields must be non-empty; for example, a name of only
                // spaces becomes "" and blocks the captcha.
                if (!account.isEmpty() && !belonging.isEmpty() && !name.isEmpty() && !card.isEmpty() && !phone.isEmpty()) {
                    get_dx_code();
                } else {
                    Toast.makeText(SetCardActivity.this, "请输入完整信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds a dialog around a slider captcha and starts loading it. The listener only posts
     * results to the handler and closes the dialog, leaving the follow-up work on the handler's
     * thread.
     */
    private void get_dx_code() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dx, null);
        dxCaptcha = view.findViewById(R.id.dxCaptcha);
        dxCaptcha.init("YOUR_DX_CAPTCHA_APP_ID");
        builder.setView(view);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        dxCaptcha.startToLoad(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map<String, String> map) {
                switch (dxCaptchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        String token = map.get("token");
                        Message message = Message.obtain();
                        message.what = GET_DX_SUCCESS;
                        message.obj = token;
                        // Passes the token through the handler, which destroys the captcha and
                        // calls sendSMS.
                        handler.sendMessage(message);
                        alertDialog.dismiss();
                        break;
                    case DXCAPTCHA_FAIL:
                        message = Message.obtain();
                        message.obj = dxCaptcha;
                        message.what = GET_DX_FALSE;
                        handler.sendMessage(message);
                        alertDialog.dismiss();
                        break;
                    // Every other captcha event is ignored, and the dialog stays open.
                    default:
                        break;
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Reads the fields again when the SMS code is confirmed, so whatever they hold at that moment
     * is what gets sent. The SMS code goes into the form as code.
     */
    private void initSave(String code) {
        final String account = etAccountCard.getText().toString().trim();
        final String belonging = etAccountCardOpen.getText().toString().trim();
        final String name = etTrueNameCard.getText().toString().trim();
        final String card = etIDCardCard.getText().toString().trim();
        final String phone = etAccountCardPhone.getText().toString().trim();
        if (!account.isEmpty() && !belonging.isEmpty() && !name.isEmpty() && !card.isEmpty() && !phone.isEmpty()) {
            showProgress("提交数据中...");
            AddPassagewayFormEntity addPassagewayFormEntity = new AddPassagewayFormEntity();
            addPassagewayFormEntity.setAccount(account);
            addPassagewayFormEntity.setBelonging(belonging);
            // Status is always sent as "2" for both save and update.
            addPassagewayFormEntity.setStatue("2");
            addPassagewayFormEntity.setName(name);
            addPassagewayFormEntity.setIdNumber(card);
            addPassagewayFormEntity.setPhone(phone);
            addPassagewayFormEntity.setCode(code);
            // Switch on gives isSetBase true and type "1"; switch off gives type "2".
            addPassagewayFormEntity.setType(!isSetBase ? 2 + "" : 1 + "");
            if (isSaved) {
                //更新
                addPassagewayFormEntity.setId(this.card.getId() + "");
                // The request runs on a new thread and its callbacks come back on the main thread.
                // Both outcomes are reported to the handler as code 0 or 1.
                ApiEngine.getInstance().getApiService().updatePassaGeway(addPassagewayFormEntity, token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<Object>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        Message msg = Message.obtain();
                        // The update counts as failed when the response's string form contains
                        // "500" anywhere, and as succeeded otherwise.
                        if (value.toString().contains("500")) {
                            msg.what = 0;
                        } else {
                            msg.what = 1;
                        }
                        handler.sendMessage(msg);
                    }
                });
            } else {
                //提交
                ApiEngine.getInstance().getApiService().savePassaGeway(addPassagewayFormEntity, token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<Object>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                });
            }
        } else {
            Toast.makeText(SetCardActivity.this, "请输入完整信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * captchaToken is the captcha token. The SMS is sent to the mobile number of the signed-in user
     * passed in as "userInfo", not to the phone number typed in the form.
     */
    private void sendSMS(String captchaToken) {
        showMyDialog(userInfo.getMobile(), captchaToken);
    }

    /**
     * Countdown that locks the send-code button while it runs and unlocks it when it finishes.
     */
    class TimeCount extends CountDownTimer {

        TextView view;

        public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.view = view;
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            view.setText("重新获取验证码");
            view.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            view.setClickable(false);
            // Whole seconds left by integer division: 59999 ms remaining shows "59s", and 999 ms
            // shows "0s".
            view.setText("发送成功 " + millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * SMS dialog showing the target number. "Send code" requests a code carrying the mobile number
     * and the captcha token. "Sure" submits the form with the typed code.
     */
    private void showMyDialog(final String phone, final String token) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialog_withdraw_sms, null);
        ImageView img_close = view.findViewById(R.id.img_close);
        TextView tv_show_phone = view.findViewById(R.id.tv_show_phone);
        tv_show_phone.setText(phone + "");
        final EditText et_sms = view.findViewById(R.id.et_sms);
        TextView tv_send_sms = view.findViewById(R.id.tv_send_sms);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        builder.setView(view);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // 60 000 ms in total with a tick every 1 000 ms, so about 60 ticks before onFinish.
        final TimeCount time = new TimeCount(60000, 1000, tv_send_sms);//构造CountDownTimer对象
        tv_send_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the request is made, so the button is locked right
                // away, whatever the request returns.
                time.start();
                Login0ActGetCodePostEntity login0ActGetCodePostEntity = new Login0ActGetCodePostEntity();
                login0ActGetCodePostEntity.setMobile(phone + "");
                login0ActGetCodePostEntity.setToken(token);
                // The returned code is read but not compared with anything; the server checks the
                // typed code when the form is submitted.
                ApiEngine.getInstance().getApiService().passagewaysendCode(login0ActGetCodePostEntity).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<Login0ActGetCodeResultEntity>(SetCardActivity.this) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }

                    @Override
                    public void onNext(Login0ActGetCodeResultEntity value) {
                        dismissProgress();
                        String code = value.getCode();
                    }
                });
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sms = et_sms.getText().toString().trim();
                // An empty code does nothing, and the dialog stays open for another try.
                if (!sms.isEmpty()) {
                    initSave(sms);
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }
}
