package garnora.im.yckj.com.imandroid.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.update.download.DownloadApi;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 版本更新对话框：立即更新 下载安装包后打开安装；以后再说（强制更新时没有）
 */
public class UpdateUiAlertDialog extends Dialog {
    private final String title;
    private final String version;
    private final String addr;
    private final int isForce;
    private final UpdateListener listener;
    private TextView tvProgress;

    public UpdateUiAlertDialog(Context context, String title, String version, String addr, int isForce, UpdateListener listener) {
        super(context);
        this.title = title;
        this.version = version;
        this.addr = addr;
        this.isForce = isForce;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // isForce == 1 means forced: back and outside taps cannot dismiss, and the later button is
        // hidden below. Any other value is optional.
        setCancelable(isForce != 1);
        ((TextView) findViewById(R.id.tv_update_title)).setText(title);
        ((TextView) findViewById(R.id.tv_update_version)).setText(getContext().getString(R.string.update_version, version));
        tvProgress = findViewById(R.id.tv_update_progress);
        View no = findViewById(R.id.tv_update_no);
        no.setVisibility(isForce == 1 ? View.GONE : View.VISIBLE);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself here; the listener decides what later means.
                listener.onNo();
            }
        });
        findViewById(R.id.tv_update_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before starting so repeated taps cannot start parallel downloads;
                // success and failure both enable it again.
                v.setEnabled(false);
                // onYes runs on the tap, before the download is enqueued.
                listener.onYes();
                download();
            }
        });
    }

    private void download() {
        tvProgress.setText(R.string.update_downloading);
        // The base URL comes from the imandroid.server system property, else the fixed default.
        // Callbacks are posted to the main thread, so tvProgress may be set in them.
        new Retrofit.Builder().baseUrl(System.getProperty("imandroid.server", "http://203.0.113.10"))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build()
                .create(DownloadApi.class).retrofitDownload(addr).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // One file per version in the cache dir, named update_<version>.apk;
                    // downloading the same version again overwrites it.
                    File apk = new File(getContext().getCacheDir(), "update_" + version + ".apk");
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    tvProgress.setText(R.string.update_done);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    // NEW_TASK lets startActivity work when the dialog's Context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    findViewById(R.id.tv_update_yes).setEnabled(true);
                } catch (Exception e) {
                    // Any exception while saving or launching shows the failure text and enables
                    // the button again.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                tvProgress.setText(R.string.update_failed);
                findViewById(R.id.tv_update_yes).setEnabled(true);
            }
        });
    }

    /**
     * onYes fires on the update tap before downloading; onNo only on the later button.
     */
    public interface UpdateListener {
        void onYes();

        void onNo();
    }
}
