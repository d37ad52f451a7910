package garnora.im.yckj.com.imandroid.main3.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Account and safety: shows the account (mobile) the user is signed in with, as getMyDetails gives it.
 */
public class AccountAndSafetyActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_safety);
        ((TextView) findViewById(R.id.tv_titleName)).setText("账号与安全");
        final TextView tvAccount = (TextView) findViewById(R.id.tv_account);
        // The token is read from the same preferences file and key that the other setting screens
        // use.
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");
        // The request runs on a new thread, and the result comes back on the main thread, which
        // setText needs.
        ApiEngine.getInstance().getApiService().getMyDetails(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MyDetailsEntity>(this) {
                    @Override
                    public void onNext(MyDetailsEntity entity) {
                        // Only a msg of exactly "success" fills the account field. Any other reply
                        // leaves the field as the layout shows it.
                        if ("success".equals(entity.getMsg())) {
                            tvAccount.setText(entity.getUser().getMobile());
                        }
                    }

                    // Errors are ignored, so the field keeps its layout text.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
