/*
 * Shows the privacy screen: a title bar plus location, camera and microphone switches bound
 * through ButterKnife. onCreate binds the views, then sets the title and hides the save and
 * service controls. Bound clicks all go through onViewClicked, where the back arrow closes the
 * activity.
 */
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

public class SecretActivity extends FragmentActivity {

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
    @BindView(R.id.sw_location)
    Switch swLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.sw_camera)
    Switch swCamera;
    @BindView(R.id.sw_microphone)
    Switch swMicrophone;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret);
        // Binding must come before initTitle, since the bound fields are null until then.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        tvTitleName.setText("隐私");
        tvSave.setVisibility(View.GONE);
        imgForService.setVisibility(View.GONE);
    }


    @OnClick({R.id.img_left, R.id.sw_location, R.id.sw_camera, R.id.sw_microphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.sw_location:
                break;
            case R.id.sw_camera:
                break;
            case R.id.sw_microphone:
                break;
        }
    }


}
