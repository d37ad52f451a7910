package garnora.im.yckj.com.imandroid.main3.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

/**
 * Message notice settings: notice sound on/off and do-not-disturb, kept in the account preferences.
 */
public class MessageNoticeActivity extends FragmentActivity {
    private static final String FILE = "yykjandroidaccount";
    /**
     * The mute flag is stored inverted to the sound switch: switch on means mute false.
     */
    private static final String KEY_MUTE = "yykjandroidaccount_notice_mute";
    private static final String KEY_NO_DISTURB = "yykjandroidaccount_notice_no_disturb";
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
    @BindView(R.id.sw_voice)
    Switch swVoice;
    @BindView(R.id.ll_gesture)
    LinearLayout llGesture;
    @BindView(R.id.sw_no_voice)
    Switch swNoVoice;
    @BindView(R.id.ll_no_voice)
    LinearLayout llNoVoice;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notice);
        ButterKnife.bind(this);
        tvTitleName.setText("消息通知");
        // These title bar buttons are shared with other screens and unused here.
        tvSave.setVisibility(View.GONE);
        imgForService.setVisibility(View.GONE);
        imgMore.setVisibility(View.GONE);
        // The sound switch shows the negation of the stored mute flag.
        swVoice.setChecked(!SharedPreStorageMgr.getIntance().getBooleanValue(FILE, this, KEY_MUTE));
        swNoVoice.setChecked(SharedPreStorageMgr.getIntance().getBooleanValue(FILE, this, KEY_NO_DISTURB));
    }

    @OnClick({R.id.img_left, R.id.sw_voice, R.id.sw_no_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.sw_voice:
                // The click fires after the switch has toggled, so isChecked is already the new
                // state. It is saved negated, as mute.
                SharedPreStorageMgr.getIntance().saveBooleanValue(FILE, this, KEY_MUTE, !swVoice.isChecked());
                break;
            case R.id.sw_no_voice:
                SharedPreStorageMgr.getIntance().saveBooleanValue(FILE, this, KEY_NO_DISTURB, swNoVoice.isChecked());
                break;
        }
    }
}
