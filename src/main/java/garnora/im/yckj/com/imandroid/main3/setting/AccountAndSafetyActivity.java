package garnora.im.yckj.com.imandroid.main3.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

/**
 * Account and safety: shows the account the user is signed in with.
 */
public class AccountAndSafetyActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_safety);
        ((TextView) findViewById(R.id.tv_titleName)).setText("账号与安全");
        ((TextView) findViewById(R.id.tv_account)).setText(SharedPreStorageMgr.getIntance()
                .getStringValue("yykjandroidaccount", this, "yykjandroidaccount_account"));
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
