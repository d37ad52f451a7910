/*
 * Lets the user set their per-minute price for video or voice chat, capped by a maximum that
 * depends on their user level. onCreate reads the user and a label from the launching intent. It
 * picks the video price when the label is "视频" and the voice price otherwise, computes the cap
 * with calculateUp and copies the user's call settings into a form entity. A text watcher clamps
 * typed values to the cap. Tapping the withdraw view sends the whole form, with the changed price,
 * to the server and closes the screen on success.
 */
package garnora.im.yckj.com.imandroid.main3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.main3.entity.VideoAndVoiceSetFormEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPriceActivity extends BaseFragmentActivity {
    private final static String TAG = SetPriceActivity.class.getSimpleName();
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
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_max)
    TextView tvMax;
    /**
     * user and name come from the intent extras and are read by every later step without a check,
     * so both are expected to be present.
     */
    private UserBean user;
    private String name;
    /**
     * Cap for the price field, set by calculateUp before the text watcher is attached, so clamping
     * always sees the final value.
     */
    private int maxValue;
    /**
     * Price loaded at start; saving is skipped when the entered value equals it.
     */
    private int currentPrice;
    /**
     * Holds every call setting, not just the edited price, because updatePrice sends the whole
     * entity.
     */
    private VideoAndVoiceSetFormEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_price_actitivy);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        user = (UserBean) intent.getSerializableExtra("userInfo");
        name = intent.getStringExtra("name");
        initTitle();
        // Must run before any save, since updatePrice writes into the entity created here.
        getUserData();
        // Type 1 selects the video cap and 0 the voice cap.
        if (name.equals("视频")) {
            currentPrice = user.getVideoprice();
            calculateUp(1);
        } else {
            currentPrice = user.getVoiceprice();
            calculateUp(0);
        }
        etPrice.setText(""+currentPrice);
        tvMax.setText(maxValue + "钻石/分钟");
        // The watcher is added after the initial setText, so loading the current price does not
        // pass through the clamp.
        controlInput();
    }

    private void controlInput(){
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored so the field can be cleared. A value over the cap is
                // replaced by the cap; that setText fires this method again, which then stops
                // because the cap is not greater than itself.
                if (s != null && !s.toString().isEmpty()){
                    if (Double.valueOf(s.toString()) > maxValue)
                        etPrice.setText(""+maxValue);
                }
            }
        });
    }

    // Price cap rises by 10 for every 20 user levels, fixed above level 99
    private void calculateUp(int type) {
        // Example: level 45 gives 45/20 = 2 steps and 2*10 = 20, so the voice cap is 40 and the
        // video cap 50. Level 99 gives 4 steps, so voice 60 and video 70; level 100 and up jumps
        // to 80 and 100.
        int level = user.getUserlevel();
        if (level > 99)
            if (type == 0) {//语音
               maxValue = 80;
            } else { //视频
                maxValue = 100;
            }
        else {
            int h1, h2;
            h1 = level / 20;
            h2 = h1 * 10;
            if (type == 0) {//语音
                h2 += 20;
                maxValue = h2;
            } else {
                h2 += 30;
                maxValue = h2;
            }
        }
    }

    /**
     * The form carries the user's existing flags and both prices, so the request includes the
     * settings this screen does not edit.
     */
    private void getUserData() {
        entity = new VideoAndVoiceSetFormEntity();
        entity.setUserId(user.getId());
        entity.setSetClosevoicecall(user.getClosevoicecall());
        entity.setSetClosevideocall(user.getClosevideocall());
        entity.setSetClosemsgcharge(user.getClosemsgcharge());
        entity.setSetVideoprice(user.getVideoprice());
        entity.setSetVoiceprice(user.getVoiceprice());
    }

    private void initTitle() {
        tvTitleName.setText(name + "聊天资费");
        tvSave.setVisibility(View.GONE);
        imgForService.setVisibility(View.GONE);
    }

    /**
     * Both views reach this method through the binding class's click listeners.
     */
    @OnClick({R.id.img_left, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_withdraw:
                String priceValue = etPrice.getText().toString();
                // An empty field, or a value equal to the loaded price, sends nothing and leaves
                // the screen open.
                if (!priceValue.isEmpty()) {
                    Integer value = Integer.valueOf(priceValue);
                    if (value != currentPrice) {
                        updatePrice(value);
                    }
                }
                break;
        }
    }

    /**
     * Uses the same label test as onCreate to choose the video or voice slot. Sends the form with
     * the stored login token on a new thread and handles the reply on the main thread.
     */
    private void updatePrice(Integer value) {
        if (name.equals("视频")){
            entity.setSetVideoprice(value);
        }else {
            entity.setSetVoiceprice(value);
        }
        showProgress("保存中...");
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",
                this, "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService().queryVideoAndVoiceSetting(entity,
                token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Object>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // On failure the progress dialog closes and the screen stays open with the
                        // unsaved value, so the user can try again.
                        SetPriceActivity.this.dismissProgress();
                        Toast.makeText(SetPriceActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object value) {
                        // The base observer runs first; then progress is dismissed and the
                        // activity finishes.
                        super.onNext(value);
                        SetPriceActivity.this.dismissProgress();
                        SetPriceActivity.this.finish();
                        Toast.makeText(SetPriceActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
