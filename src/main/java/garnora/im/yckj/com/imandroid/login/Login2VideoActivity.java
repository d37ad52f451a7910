package garnora.im.yckj.com.imandroid.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.login.Login3VideoPostEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login3VideoPostResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.LoginFilePostUrlResultEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 女性账号的认证视频：选择视频文件，上传，提交审核，然后去审核结果页
 */
public class Login2VideoActivity extends BaseFragmentActivity {
    /**
     * Matched in onActivityResult to recognise the result of the video picker.
     */
    private static final int REQUEST_VIDEO = 1;
    private TextView tvVideoName;
    private File video;

    /**
     * CLEAR_TOP reuses an instance already in the task and closes the activities above it instead
     * of stacking a second copy.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Login2VideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_login2_root_activity);
        tvVideoName = findViewById(R.id.tv_video_name);
        findViewById(R.id.tv_choose_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, REQUEST_VIDEO);
            }
        });
        findViewById(R.id.btn_upload_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video == null) {
                    showToast("请先选择视频");
                } else {
                    upload();
                }
            }
        });
    }

    /**
     * Copies the picked video into the cache dir so the upload can send it as a plain File. A
     * cancelled pick or an empty result returns early and leaves the current choice as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            // Fixed name, so each new pick overwrites the previous copy.
            File file = new File(getCacheDir(), "audit_video.mp4");
            InputStream in = getContentResolver().openInputStream(uri);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            // Assigned only after the copy ends without an exception. The upload button refuses to
            // start while this is null.
            video = file;
            tvVideoName.setText(uri.getLastPathSegment());
        } catch (Exception e) {
            showToast("读取视频失败");
        }
    }

    /**
     * Upload is step one of two: the file goes up first, then addAudit submits its URL. The
     * progress dialog stays open across both steps and closes in addAudit or on an upload error.
     */
    private void upload() {
        showProgress("正在上传视频...");
        // Sent as the multipart form field "file" under the cached file's name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", video.getName(),
                RequestBody.create(MediaType.parse("video/mp4"), video));
        ApiEngine.getInstance().getApiService().uploadfile(part, 2)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<LoginFilePostUrlResultEntity>(this) {
                    @Override
                    public void onNext(LoginFilePostUrlResultEntity entity) {
                        addAudit(entity.getUrl());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        dismissProgress();
                        showToast("上传视频失败,请重试");
                    }
                });
    }

    /**
     * Submits the uploaded URL with the stored token. On code 0 the local isaudit flag becomes "1"
     * before the audit page opens with type "1".
     */
    private void addAudit(String url) {
        Login3VideoPostEntity body = new Login3VideoPostEntity();
        body.setVideoUrl(url);
        String token = SharedPreStorageMgr.getIntance().getStringValue(SharedPreStorageMgr.ACCOUNTINFO, this, SharedPreStorageMgr.ACCOUNTINFO_token);
        ApiEngine.getInstance().getApiService().getRegisterLogin(body, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Login3VideoPostResultEntity>(this) {
                    @Override
                    public void onNext(Login3VideoPostResultEntity entity) {
                        dismissProgress();
                        if (entity.getCode() == 0) {
                            SharedPreStorageMgr.getIntance().saveStringValue(SharedPreStorageMgr.ACCOUNTINFO, Login2VideoActivity.this,
                                    SharedPreStorageMgr.ACCOUNTINFO_isaudit, "1");
                            Login4AuditActivity.start(Login2VideoActivity.this, "1");
                            // Finishing removes this page, so back does not return to the upload
                            // screen.
                            finish();
                        } else {
                            showToast("" + entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        dismissProgress();
                        showToast("提交审核失败,请重试");
                    }
                });
    }
}
