package garnora.im.yckj.com.imandroid.network.entity.main0.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.main3.entity.BaseEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 举报用户（int extra "userId"）：选择原因并补充说明，经 feedBack 提交
 */
public class ReportActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // A missing extra gives 0, and that value is still sent as toUserId.
        final int userId = getIntent().getIntExtra("userId", 0);
        final RadioGroup rgReason = findViewById(R.id.rg_report_reason);
        final EditText etContent = findViewById(R.id.et_report_content);
        ((TextView) findViewById(R.id.tv_titleName)).setText(R.string.report_title);
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no reason checked, getCheckedRadioButtonId returns -1 and findViewById
                // returns null, which the check below catches.
                RadioButton reason = findViewById(rgReason.getCheckedRadioButtonId());
                if (reason == null) {
                    showToast("请选择举报原因");
                    return;
                }
                // The content is the reason label, a full-width colon, then the trimmed note.
                // Reason "A" with a blank note sends "A：".
                report(userId, reason.getText() + "：" + etContent.getText().toString().trim());
            }
        });
    }

    private void report(int userId, String content) {
        Page<String> page = new Page<>();
        page.setToUserId(userId);
        page.setContent(content);
        String token = SharedPreStorageMgr.getIntance().getStringValue(SharedPreStorageMgr.ACCOUNTINFO, this, SharedPreStorageMgr.ACCOUNTINFO_token);
        showProgress("正在提交...");
        // The request runs on a new thread. Results come back on the main thread because the
        // callbacks show toasts and call finish.
        ApiEngine.getInstance().getApiService().feedBack(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<BaseEntity>(this) {
                    @Override
                    public void onNext(BaseEntity entity) {
                        // onNext and onError both close the progress dialog first.
                        dismissProgress();
                        // Only code 0 counts as success and closes the screen. Any other code
                        // leaves it open for another try.
                        if (entity.getCode() == 0) {
                            showToast("举报成功");
                            finish();
                        } else {
                            showToast("举报失败,请重试");
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        dismissProgress();
                        showToast("举报失败,请重试");
                    }
                });
    }
}
