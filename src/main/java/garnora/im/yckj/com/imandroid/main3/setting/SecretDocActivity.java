/*
 * Shows a document page in a WebView, chosen by the "where" intent extra. Each of three known keys
 * sets a title and starts loading a page address, and initTitle then puts that title in the bar.
 */
package garnora.im.yckj.com.imandroid.main3.setting;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;

public class SecretDocActivity extends BaseFragmentActivity {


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
    @BindView(R.id.webview)
    WebView webview;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_doc);
        ButterKnife.bind(this);

        // The where extra must be present: getStringExtra gives null when it is missing, and the
        // equals call then throws. An unrecognised value loads nothing and leaves title null, so
        // the title bar text is set to null.
        String where = getIntent().getStringExtra("where");
        if (where.equals("user_agreement")) {
            title = "用户协议";
            webview.loadUrl("http://www.docs-site.example/user.html");
        } else if (where.equals("private_policy")) {
            title = "隐私政策";
            webview.loadUrl("http://www.docs-site.example/privacy.html");
        }else if (where.equals("safety")) {
            title = "安全指南";
            webview.loadUrl("http://safety-guide.example/safe.html");
        }

        // Called after the branch so the chosen title is already set.
        initTitle();
    }

    private void initTitle() {
        tvTitleName.setText(title);
    }


    @OnClick(R.id.img_left)
    public void onViewClicked() {
        finish();
    }
}
