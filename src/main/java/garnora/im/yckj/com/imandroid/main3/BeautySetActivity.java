/*
 * Beauty-settings screen that binds its title-bar views and sets them up: the title reads 美颜设置,
 * and the save text and service icon are hidden.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;

public class BeautySetActivity extends BaseFragmentActivity {


    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_ForService)
    ImageView imgForService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_set);
        ButterKnife.bind(this);
        initTitle();

    }

    private void initTitle() {
        tvTitleName.setText("美颜设置");
        // GONE rather than INVISIBLE, so the hidden views take no space in the bar.
        tvSave.setVisibility(View.GONE);
        imgForService.setVisibility(View.GONE);
    }
}
