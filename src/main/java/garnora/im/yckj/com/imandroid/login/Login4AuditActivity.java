package garnora.im.yckj.com.imandroid.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.login.Login4AuditResultEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 审核结果：审核中可刷新，未通过可重新上传视频，通过后进入主页
 * type 为来源（"0" 主页登录检查，"1" 刚提交视频），页面按服务器的审核状态显示
 */
public class Login4AuditActivity extends BaseFragmentActivity {
    private TextView tvAuditState;
    private Button btnAudit;

    /**
     * type goes into the extras, but this class never reads it back. What the page shows always
     * comes from the server query.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, Login4AuditActivity.class);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_login4_root_activity);
        tvAuditState = findViewById(R.id.tv_audit_state);
        btnAudit = findViewById(R.id.btn_audit);
    }

    /**
     * Querying in onResume refreshes the state each time the page comes back to the front, e.g.
     * after returning from the video page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isCertification();
    }

    private void isCertification() {
        // Shows the querying text and hides the button while the request runs, so an action from
        // the previous state cannot be tapped.
        tvAuditState.setText(R.string.audit_querying);
        btnAudit.setVisibility(View.GONE);
        String token = SharedPreStorageMgr.getIntance().getStringValue(SharedPreStorageMgr.ACCOUNTINFO, this, SharedPreStorageMgr.ACCOUNTINFO_token);
        ApiEngine.getInstance().getApiService().getAuditResult(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Login4AuditResultEntity>(this) {
                    @Override
                    public void onNext(Login4AuditResultEntity entity) {
                        showState(entity.getIsaudit());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        tvAuditState.setText(R.string.audit_failed);
                        showButton(R.string.audit_refresh, false);
                    }
                });
    }

    /**
     * Stores the server status locally first, then maps it: 0 passed, 1 waiting, any other value
     * refused.
     */
    private void showState(int isaudit) {
        SharedPreStorageMgr.getIntance().saveStringValue(SharedPreStorageMgr.ACCOUNTINFO, this, SharedPreStorageMgr.ACCOUNTINFO_isaudit, "" + isaudit);
        if (isaudit == 0) {
            tvAuditState.setText(R.string.audit_passed);
            // A passed audit opens the main page and closes this one.
            MainActivity.start(this);
            finish();
        } else if (isaudit == 1) {
            tvAuditState.setText(R.string.audit_waiting);
            showButton(R.string.audit_refresh, false);
        } else {
            tvAuditState.setText(R.string.audit_refused);
            showButton(R.string.audit_upload_again, true);
        }
    }

    /**
     * The listener is replaced on every call, so the button always acts for the latest state. With
     * upload set it reopens the video page; otherwise it queries again.
     */
    private void showButton(int text, final boolean upload) {
        btnAudit.setText(text);
        btnAudit.setVisibility(View.VISIBLE);
        btnAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upload) {
                    Login2VideoActivity.start(Login4AuditActivity.this);
                } else {
                    isCertification();
                }
            }
        });
    }
}
