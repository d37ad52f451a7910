/*
 * Shows one of two payout-account forms, chosen by the "where" extra matched against the zfb or
 * card string resource, and submits a withdrawal of the "count" amount. On start it fetches any
 * saved record of that kind and prefills the form from it. Tapping withdraw checks the form and
 * copies it into passagewayFrom, then opens a slider captcha. A successful captcha sends its token
 * through handler to an SMS dialog. Confirming there with a code calls saveWithdrawal, which
 * finishes the screen or shows the server message in tvNotice. The methods share where, existBase,
 * queryByStatue and passagewayFrom, so this order of steps must hold.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import garnora.im.yckj.com.imandroid.main3.entity.PassageWayEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActGetCodePostEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActGetCodeResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.ResponWithdrawEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.WithdrawEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetZfbAndCardActivity extends BaseFragmentActivity {


    private final static String TAG = SetZfbAndCardActivity.class.getSimpleName();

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

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_true_name)
    EditText etTrueName;
    @BindView(R.id.et_IDCard)
    EditText etIDCard;
    @BindView(R.id.ll_zfb)
    LinearLayout llZfb;
    /**
     * Label of the chosen method; it is compared with the zfb and card string resources wherever
     * the form kind decides a branch, and it is appended to the title.
     */
    private String where;
    /**
     * Withdrawal amount from the "count" extra, defaulting to 0; sendToWithdraw sends it widened
     * to long.
     */
    private int count;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    /**
     * User passed in by the launching screen; its id keys the lookup and the saved record, and its
     * mobile number is where the SMS code goes.
     */
    private UserBean userInfo;
    /**
     * Latest captcha view; each get_dx_code call replaces it, and it is destroyed on success and
     * in onDestroy.
     */
    private DXCaptchaView dxCaptcha;
    /**
     * Message kinds the captcha listener posts to handler: a success message carries the token
     * string, a failure message carries the captcha view itself.
     */
    private static final int GET_DX_SUCCESS = 1;
    private static final int GET_DX_FALSE = 2;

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
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    /**
     * Saved record from the lookup, null until a reply with a record arrives; its id is reused so
     * a resubmit updates that record.
     */
    private PassageWayEntity.PassagewayFrom queryByStatue;
    /**
     * Becomes true only in bindData; while false, neither the built record nor the withdrawal
     * carries an id.
     */
    private boolean existBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_zfb_and_card);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        where = intent.getStringExtra("where");
        count = intent.getIntExtra("count", 0);
        userInfo = (UserBean) intent.getSerializableExtra("userInfo");
        initTitle();
        // If where matches neither resource, neither branch runs, so both forms keep their layout
        // visibility and no lookup is made.
        if (where.equals(getString(R.string.zfb))) {
            tvAccount.setText(R.string.account);
            etAccount.setHint(R.string.input_zfb_account);
            llZfb.setVisibility(View.VISIBLE);
            llCard.setVisibility(View.GONE);
            // Kind code 1 is used for this form and 2 for the card form; initZfb and initCard set
            // the same codes.
            getUserWithdrawInfo(userInfo.getId(), 1);
        } else if (where.equals(getString(R.string.card))) {
            tvAccountCard.setText(R.string.card_num);
            etAccountCard.setHint(R.string.input_card_account);
            llZfb.setVisibility(View.GONE);
            llCard.setVisibility(View.VISIBLE);
            getUserWithdrawInfo(userInfo.getId(), 2);

        }
    }

    /**
     * Asks the server for the user's saved record of the given kind, sending a Page that holds the
     * user, the kind and the stored login token. The request runs on a new thread and the reply is
     * handled on the main thread. Errors are swallowed, so the form stays blank.
     */
    private void getUserWithdrawInfo(int id, int statue) {
        Page page = new Page();
        PassageWayEntity.PassagewayFrom passagewayFrom = new PassageWayEntity.PassagewayFrom();
        passagewayFrom.setStatue(statue);
        // This replaces any PassagewayFrom already on the shared userInfo object, and
        // sendToWithdraw later sends that same object.
        userInfo.setPassagewayFrom(passagewayFrom);
        page.setUserBean(userInfo);
        page.setStatue(statue);
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService().getCondition(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<PassageWayEntity>(this) {

                    @Override
                    public void onNext(PassageWayEntity reply) {
                        super.onNext(reply);
                        if (reply != null) {
                            queryByStatue = reply.getQueryByStatue();

                            // A reply without a record means nothing is saved yet, so existBase
                            // stays false and the fields stay empty.
                            if (queryByStatue != null) {
                                bindData();
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                    }
                });

    }

    private PassageWayEntity.PassagewayFrom passagewayFrom;

    /**
     * Copies queryByStatue into the visible form. Each value is joined to "" first, so a null
     * field shows the text "null".
     */
    private void bindData() {//回显
        // Seeds passagewayFrom with the saved record, so it is set even before the user submits.
        passagewayFrom = queryByStatue;
        existBase = true;
        if (where.equals(getString(R.string.zfb))) {
            etAccount.setText("" + queryByStatue.getAccount());
            etTrueName.setText("" + queryByStatue.getName());
            etIDCard.setText("" + queryByStatue.getIdNumber());
        } else if (where.equals(getString(R.string.card))) {
            etAccountCard.setText("" + queryByStatue.getAccount());
            etAccountCardOpen.setText("" + queryByStatue.getBelonging());
            etTrueNameCard.setText("" + queryByStatue.getName());
            etIDCardCard.setText("" + queryByStatue.getIdNumber());
            etAccountCardPhone.setText("" + queryByStatue.getPhone());
        }
    }


    /**
     * Succeeds only when all three trimmed fields are non-empty. It then builds a fresh
     * passagewayFrom with kind 1 and the user id, and returns true. Otherwise it shows the
     * input_all toast, returns false and leaves the earlier passagewayFrom in place.
     */
    private boolean initZfb() {
        String account = etAccount.getText().toString().trim();
        String trueName = etTrueName.getText().toString().trim();
        String idCard = etIDCard.getText().toString().trim();
        if (!account.isEmpty() && !trueName.isEmpty() && !idCard.isEmpty()) {
            passagewayFrom = new PassageWayEntity.PassagewayFrom();
            // Carries the fetched id, so the server sees an edit of the existing record rather
            // than a new one.
            if (existBase)
                passagewayFrom.setId(queryByStatue.getId());
            passagewayFrom.setAccount("" + account);
            passagewayFrom.setIdNumber("" + idCard);
            passagewayFrom.setName("" + trueName);
            passagewayFrom.setStatue(1);
            passagewayFrom.setUserId(userInfo.getId());
            return true;
        } else
            Toast.makeText(this, R.string.input_all, Toast.LENGTH_SHORT).show();


        return false;
    }

    /**
     * Works like initZfb over the five card fields with kind 2; for example, a blank phone fails
     * the check and nothing is built.
     */
    private boolean initCard() {
        String account = etAccountCard.getText().toString().trim();
        String belonging = etAccountCardOpen.getText().toString().trim();
        String trueName = etTrueNameCard.getText().toString().trim();
        String idNumber = etIDCardCard.getText().toString().trim();
        String phone = etAccountCardPhone.getText().toString().trim();
        if (!account.isEmpty() && !belonging.isEmpty() && !trueName.isEmpty() && !idNumber.isEmpty()
                && !phone.isEmpty()) {
            passagewayFrom = new PassageWayEntity.PassagewayFrom();
            if (existBase)
                passagewayFrom.setId(queryByStatue.getId());
            passagewayFrom.setAccount("" + account);
            passagewayFrom.setBelonging("" + belonging);
            passagewayFrom.setIdNumber("" + idNumber);
            passagewayFrom.setName("" + trueName);
            passagewayFrom.setPhone("" + phone);
            passagewayFrom.setStatue(2);
            passagewayFrom.setUserId(userInfo.getId());
            return true;
        } else
            Toast.makeText(this, R.string.input_all, Toast.LENGTH_SHORT).show();

        return false;
    }


    private void initTitle() {
        tvTitleName.setText(getString(R.string.withdraw_to) + where);

    }

    /**
     * 验证 短信 toast 提示
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_DX_SUCCESS) {
                String token = (String) msg.obj;
                if (token != null) {
                    if (dxCaptcha != null) {
                        dxCaptcha.destroy();
                    }

                    sendSMS(token);
                }

            } else if (msg.what == GET_DX_FALSE) {
                // This local shadows the dxCaptcha field; the failure message carries the view
                // that failed.
                DXCaptchaView dxCaptcha = (DXCaptchaView) msg.obj;
                if (dxCaptcha != null) {
                    dxCaptcha.destroy();
                }
                Toast.makeText(SetZfbAndCardActivity.this, "滑动验证错误", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Back closes the screen. Withdraw checks the form that matches where, and opens the captcha
     * only if that check passes, so passagewayFrom is already built before any token exists.
     */
    @OnClick({R.id.img_left, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;

            case R.id.tv_withdraw:
                if (where.equals(getString(R.string.zfb))) {
                    if (initZfb())
                        get_dx_code();
                } else if (where.equals(getString(R.string.card))) {
                    if (initCard())
                        get_dx_code();
                }
                break;
        }
    }

    /**
     * The captcha token is passed on, and the SMS dialog later sends it with the code request.
     */
    private void sendSMS(String token) {
        showMyDialog(userInfo.getMobile(), token);

    }

    /**
     * 滑动验证
     */
    private void get_dx_code() {
        // Wraps a new captcha view in a dialog, stores the view in dxCaptcha, starts loading and
        // shows the dialog. Success or failure dismisses the dialog and posts a message to
        // handler; any other event is ignored and the dialog stays open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View myView = inflater.inflate(R.layout.layout_dx, null);
        dxCaptcha = myView.findViewById(R.id.dxCaptcha);
        dxCaptcha.init("YOUR_DX_CAPTCHA_APP_ID");
        builder.setView(myView);
        AlertDialog alertDialog = builder.create();


        dxCaptcha.startToLoad(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map<String, String> map) {
                switch (dxCaptchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        // The token is read from the "token" key; if it is absent the message
                        // carries null and handler does nothing more.
                        String token = map.get("token");
                        Message message = Message.obtain();
                        message.what = GET_DX_SUCCESS;
                        message.obj = token;
                        handler.sendMessage(message);
                        alertDialog.dismiss();

                        break;
                    case DXCAPTCHA_FAIL:
                        Message messages = Message.obtain();
                        messages.obj = dxCaptcha;
                        messages.what = GET_DX_FALSE;
                        handler.sendMessage(messages);
                        alertDialog.dismiss();
                        break;
                }
            }
        });


        alertDialog.show();

    }


    /**
     * Shows the SMS step with the phone number, a send button and a confirm button. Send requests
     * a code for that mobile number using the captcha token. Confirm with a non-empty code calls
     * sendToWithdraw and closes the dialog; an empty code leaves the dialog open.
     */
    private void showMyDialog(String phonecode, String token) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view_dialog = inflater.inflate(R.layout.item_dialog_withdraw_sms, null);
        ImageView imgClose = view_dialog.findViewById(R.id.img_close);
        TextView tvPhone = view_dialog.findViewById(R.id.tv_show_phone);
        tvPhone.setText(""+phonecode);
        EditText inputSms = view_dialog.findViewById(R.id.et_sms);
        TextView tvSendSms = view_dialog.findViewById(R.id.tv_send_sms);
        TextView tvCancel = view_dialog.findViewById(R.id.tv_cancel);
        TextView tvSure = view_dialog.findViewById(R.id.tv_sure);
        builder.setView(view_dialog);
        AlertDialog alertDialog = builder.create();
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // A 60000 ms countdown in 1000 ms ticks that relabels and locks the send button; one timer
        // is reused for every send tap in this dialog.
        TimeCount time = new TimeCount(60000, 1000, tvSendSms);
        tvSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown starts before the request, so the button stays locked even when
                // the request fails.
                time.start();
                Login0ActGetCodePostEntity codeRequest = new Login0ActGetCodePostEntity();
                codeRequest.setMobile("" + phonecode);
                codeRequest.setToken(token);
                // The reply and any error are both ignored, apart from dismissing the progress
                // indicator when a reply arrives.
                ApiEngine.getInstance().getApiService().sendCode(codeRequest)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseHttpObserver<Login0ActGetCodeResultEntity>(SetZfbAndCardActivity.this) {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable errorMsg) {
                            }

                            @Override
                            public void onNext(Login0ActGetCodeResultEntity reply) {
                                dismissProgress();
                                reply.getCode();
                            }
                        });

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = inputSms.getText().toString().trim();
                if (!code.isEmpty()) {
                    sendToWithdraw(code);
                    alertDialog.dismiss();
                }
            }
        });


        alertDialog.show();
    }


    /**
     * 保存提现信息
     */
    private void sendToWithdraw(String code) {

        // Sends the user, the SMS code, the amount and the payout details from passagewayFrom,
        // both as a nested object and as flat fields, with the stored login token. passagewayFrom
        // was set by initZfb or initCard before the captcha opened. A reply code of 500 shows the
        // server message and keeps the screen open; any other code finishes the screen.
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");
        WithdrawEntity entity = new WithdrawEntity();

        entity.setUserBean(userInfo);
        entity.setCode(code);
        // The int amount is widened to long; for example, 100 becomes 100L.
        entity.setNumber((long) count);
        entity.setPassagewayFrom(passagewayFrom);
        // An id is sent only when a saved record was fetched, so a first-time record goes without
        // one.
        if (existBase)
            entity.setId(passagewayFrom.getId());
        entity.setAccount(passagewayFrom.getAccount());
        entity.setName(passagewayFrom.getName());
        entity.setBelonging(passagewayFrom.getBelonging());
        entity.setIdNumber(passagewayFrom.getIdNumber());
        entity.setPhone(passagewayFrom.getPhone());
        entity.setStatue(passagewayFrom.getStatue());
        entity.setUserId(passagewayFrom.getUserId());
        entity.setPassagewayFrom(passagewayFrom);
        ApiEngine.getInstance().getApiService().saveWithdrawal(entity, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ResponWithdrawEntity>(this) {

                    @Override
                    public void onNext(ResponWithdrawEntity reply) {
                        super.onNext(reply);
                        if (reply.getCode() == 500) {
                            showNoticeForPerson(reply.getMsg());
                        } else
                            finish();

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        // Transport failures show their message in the same notice view as a 500
                        // reply.
                        showNoticeForPerson(throwable.message);
                    }
                });
    }

    /**
     * 显示服务器返回的提示
     */
    private void showNoticeForPerson(String  msg) {
        // Joining to "" makes a null message show as the text "null".
        tvNotice.setText(""+msg);

    }

    @Override
    protected void onDestroy() {
        // Releases the last captcha view in case the screen closes while the captcha dialog is
        // still open.
        super.onDestroy();
        if (dxCaptcha != null) {
            dxCaptcha.destroy();
        }
    }

    /* 计时器 */
    class TimeCount extends CountDownTimer {
        /**
         * Button the countdown drives: it is locked on each tick and unlocked with a retry label
         * when the countdown finishes.
         */
        TextView view;

        public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.view = view;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            view.setText("重新获取验证码");
            view.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            view.setClickable(false);
            // Whole seconds by integer division; for example, 45500 ms left shows 45s.
            view.setText("发送成功 " + millisUntilFinished / 1000 + "s");
        }
    }

}
