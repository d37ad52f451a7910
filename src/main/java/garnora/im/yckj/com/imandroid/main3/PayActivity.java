/*
 * Lists the payment options returned by the server and starts a payment for the chosen one, for
 * the product id passed in the launching intent. onCreate reads the stored token and productId,
 * then getPayConfigList fills payConfigList and the list adapter. Tapping a row builds a Page from
 * the product and that row's id. If the row's statue is 1, the Page goes to pay and the returned
 * pay_info URL is loaded in a WebView whose link handler passes platformapi/startapp URLs to other
 * apps; any other statue goes to payByWeChat, which opens a WeChat mini program. onRestart
 * finishes the screen when the user comes back from another app, and the static helpers dealUrl,
 * getMapFromString and skipScheme split query strings and open a scheme parameter, with skipScheme
 * not called from this class.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.TreeMap;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.PayConfigListAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.main3.entity.AlipayEntity;
import garnora.im.yckj.com.imandroid.main3.entity.AlipayEntityWeChat;
import garnora.im.yckj.com.imandroid.main3.utils.LogUtils;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PayConfigListEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayActivity extends BaseFragmentActivity {

    /**
     * Rows from the last successful config reply. It stays null until setAdapter runs, and the
     * item click handler indexes it by list position, which lines up because the adapter is built
     * from this same list.
     */
    private List<PayConfigListEntity.PayConfigListBean> payConfigList;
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
    @BindView(R.id.lv_show_pay_config)
    ListView lvShowPayConfig;
    private String token;
    private int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initTitle();
        // Both pay requests send this token; the config list request does not.
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");
        // Defaults to 0 when the launching intent has no productId extra; it is sent as the Page's
        // sid.
        productId = getIntent().getIntExtra("productId", 0);
        // The request is asynchronous, so the list is empty and nothing can be tapped until the
        // reply reaches setAdapter.
        getPayConfigList();
        lvShowPayConfig.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PayConfigListEntity.PayConfigListBean payConfigListBean = payConfigList.get(position);
                int tid = payConfigListBean.getId();
                // Every outcome closes this dialog: an error or a non-zero code closes it at once,
                // a code of 0 on the first path closes it after three seconds, and the WeChat
                // reply closes it as soon as it arrives.
                showProgress("请稍后...");
                // sid carries the product and tid the chosen payment row, for example product 12
                // and row id 3 give sid=12 and tid=3.
                Page page = new Page();
                page.setSid(productId);
                page.setTid(tid);
                // Only a statue of exactly 1 takes the WebView path; any other value, including 0,
                // goes to the WeChat request.
                if (payConfigListBean.getStatue() == 1) {
                    // Work runs on a new thread and results are delivered on the main thread,
                    // which the WebView and dialog calls in onNext need.
                    ApiEngine.getInstance().getApiService().pay(page, token)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseHttpObserver<AlipayEntity>(PayActivity.this) {
                                @Override
                                public void onNext(AlipayEntity alipayEntity) {
                                    super.onNext(alipayEntity);
                                    if (alipayEntity.getCode() == 0) {
                                        // pay_info is used directly as the URL to load; a non-zero
                                        // code skips the WebView and only closes the dialog.
                                        String pay_info = alipayEntity.getExpend().getPay_info();
                                        WebView webView = new WebView(PayActivity.this);
                                        webView.loadUrl(pay_info);
                                        WebSettings webSettings = webView.getSettings();
                                        //支持javascript
                                        webSettings.setJavaScriptEnabled(true);
                                        webSettings.setAllowFileAccess(true);
                                        webSettings.setBuiltInZoomControls(true);
                                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                                        webSettings.setDomStorageEnabled(true);
                                        webSettings.setGeolocationEnabled(true);
                                        // This client decides where each link goes: URLs that
                                        // parseScheme accepts are sent out as intents, and all
                                        // others are reloaded in this same WebView.
                                        webView.setWebViewClient(new WebViewClient() {
                                            @Override
                                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                                super.onPageStarted(view, url, favicon);
                                            }

                                            @Override
                                            public void onPageFinished(WebView view, String url) {
                                                super.onPageFinished(view, url);
                                                LogUtils.showLog("-------onPageFinished ------" + url);
                                            }

                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                if (parseScheme(url)) {
                                                    try {
                                                        Uri.parse(url);
                                                        // URI_INTENT_SCHEME lets intent: URLs become full
                                                        // intents; clearing the component and selector keeps
                                                        // the page from naming a specific class, and BROWSABLE
                                                        // limits targets to activities that accept links.
                                                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                                        intent.addCategory("android.intent.category.BROWSABLE");
                                                        intent.setComponent(null);
                                                        intent.setSelector(null);
                                                        startActivity(intent);
                                                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP)
                                                    }
                                                } else {
                                                    // Loading here keeps ordinary links inside this
                                                    // WebView instead of passing them to a browser.
                                                    view.loadUrl(url);
                                                }

                                                // The hit test result is only logged and does not
                                                // change the return value.
                                                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                                                if (hitTestResult != null) {
                                                    LogUtils.showLog("-----hitTestResult-" + hitTestResult.getType() + "--" + hitTestResult.getExtra());
                                                }
                                                // true tells the WebView this method has handled the
                                                // URL itself, which both branches above do.
                                                return true;
                                            }
                                        });
                                        // The dialog closes on a fixed 3000 ms timer, whatever the
                                        // time at which onPageFinished fires.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismissProgress();
                                            }
                                        }, 3 * 1000);
                                    } else {
                                        dismissProgress();
                                    }
                                }

                                @Override
                                public void onError(ExceptionHandle.ResponeThrowable e) {
                                    dismissProgress();
                                    LogUtils.showLog(e.getMessage());
                                }
                            });
                } else {
                    // Uses the same Page and token as the first path, only against the WeChat
                    // endpoint.
                    payByWechat(page);
                }
            }
        });
    }

    /**
     * Posts the page to the WeChat pay endpoint. On code 0 it opens the mini program named by the
     * reply's userName at the reply's url path, using an IWXAPI created for the reply's APPID.
     */
    private void payByWechat(Page page) {
        ApiEngine.getInstance().getApiService().payByWeChat(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<AlipayEntityWeChat>(PayActivity.this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        dismissProgress();
                        LogUtils.showLog(e.getMessage());
                    }

                    @Override
                    public void onNext(AlipayEntityWeChat alipayEntityWeChat) {
                        super.onNext(alipayEntityWeChat);
                        // The dialog closes before the code is checked, so a non-zero code leaves
                        // the screen open with no dialog and no further action.
                        dismissProgress();
                        if (alipayEntityWeChat.getCode() == 0) {
                            String url = alipayEntityWeChat.getUrl();
                            String appId = alipayEntityWeChat.getAPPID();
                            String userName = alipayEntityWeChat.getUserName();
                            // The app id comes from the server reply, so each successful reply
                            // creates its own IWXAPI for that id.
                            IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, appId);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = userName;
                            req.path = url;
                            // 正式版小程序
                            req.miniprogramType = 0;
                            // sendReq hands control to WeChat; coming back to this stopped
                            // activity later runs onRestart, which finishes it.
                            api.sendReq(req);
                        }
                    }
                });
    }

    /**
     * 解析处理scheme
     *
     * @return 是否需要唤起外部应用处理该 url
     */
    public boolean parseScheme(String url) {


        // Only checks whether the text appears anywhere in the URL, query included. A URL
        // containing web-other and any other URL both give false, and a null url throws
        // NullPointerException.
        if (url.contains("platformapi/startapp")) {
            return true;

        } else if (url.contains("web-other")) {
            return false;
        } else {
            return false;
        }
    }

    /// 拆分出 url 与参数，参数只保留 key=value 形式的项
    public static DealedUrl dealUrl(String url) {
        DealedUrl baseDealedUrl = new DealedUrl();
        // Without a '?' the whole string becomes url and params is the empty string, never null.
        if (!url.contains("?")) {
            baseDealedUrl.url = url;
            baseDealedUrl.params = "";
            return baseDealedUrl;
        }

        // Both parts split at the first '?', so any later '?' stays inside the query.
        String query = url.substring(url.indexOf("?") + 1);
        baseDealedUrl.url = url.substring(0, url.indexOf("?"));

        String[] paramArray = query.split("&");
        StringBuilder builder = new StringBuilder();
        for (String param : paramArray) {
            // A pair is kept only when splitting on '=' gives exactly two parts. For example
            // a=1&b&c=2&d=e=f&g= gives a=1&c=2: b has no '=', d=e=f has three parts, and g= splits
            // to one part because trailing empty strings are dropped.
            if (param.split("=").length != 2) {

            } else {
                String key = param.split("=")[0];
                builder.append(param);
                builder.append("&");
            }
        }

        // Removes the '&' appended after the last kept pair; if no pair survived, the builder is
        // empty and params becomes "".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        baseDealedUrl.params = builder.toString();

        return baseDealedUrl;
    }


    /**
     * Result of dealUrl: url is the text before the first '?', and params is the filtered query
     * with pairs joined by '&'.
     */
    public static class DealedUrl {
        public String url;
        public String params;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 从外部支付应用返回后直接关闭当前页面
    @Override
    protected void onRestart() {
        // onRestart runs whenever this stopped activity returns to the front, so any such return
        // closes it, not only a return from a payment app.
        super.onRestart();
        finish();
    }

    /**
     * 将 H5 跳转原生字符串转换为 Map
     * <p>
     * key：参数名
     * value：参数值
     * </p>
     *
     * @param paramsString 以 & 分隔的参数字符串
     * @return 参数 Map
     */
    public static TreeMap<String, String> getMapFromString(String paramsString) {
        // TreeMap keeps keys in sorted order, and a later duplicate key overwrites the value of an
        // earlier one.
        TreeMap<String, String> keyValueMap = new TreeMap<String, String>();
        if (TextUtils.isEmpty(paramsString)) {
            return keyValueMap;
        }
        String[] split = paramsString.split("&");
        for (String param : split) {
            String[] keyValue = param.split("=");
            // Only the text between the first and second '=' becomes the value, so a=b=c maps a to
            // b; entries such as a or a= split to one part and are skipped.
            if (keyValue.length >= 2) {
                keyValueMap.put(keyValue[0], keyValue[1]);
            }
        }

        return keyValueMap;
    }
    /**
     * 从 H5 跳转原生参数中，获取 scheme 参数的值，并进行跳转。
     *
     * @param params 带 scheme 参数的原始字符串参数
     * @param context 用于发起跳转的 Activity
     * @return 是否拦截该 H5 页面的跳转
     */
    public static boolean skipScheme(Context context, String params) {
        // The params only need to contain the text scheme somewhere to pass this check; after
        // parsing, a key named exactly scheme must still exist.
        if (!TextUtils.isEmpty(params) && params.contains("scheme")) {
            // dealUrl drops everything up to the first '?', and both helpers split on '&' and '=',
            // so a scheme value containing those characters must arrive percent-encoded and is
            // decoded below.
            String p = dealUrl(params).params;
            if (TextUtils.isEmpty(p)) {
                return false;
            }
            TreeMap<String, String> map = getMapFromString(p);
            if (!map.containsKey("scheme")) {
                return false;
            }

            String scheme = map.get("scheme");
            try {
                // utf-8 is a charset every Java platform must support, so the catch is not
                // expected to run; if it did, the value would stay encoded.
                scheme = URLDecoder.decode(scheme, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(scheme));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Asking the PackageManager first means startActivityIfNeeded only runs when some
                // activity matches. When none matches, nothing starts, but the method still
                // returns true; only an exception gives false.
                boolean isExist = context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
                // The cast needs context to be an Activity; any other Context throws
                // ClassCastException, which the catch turns into false.
                if (isExist) {
                    ((Activity) context).startActivityIfNeeded(intent, -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
    private void getPayConfigList() {
        // Sent without the token. Only code 0 with a non-empty list reaches setAdapter, so an
        // error, a non-zero code or an empty list leaves the list blank and payConfigList null.
        ApiEngine.getInstance().getApiService().payConfigList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<PayConfigListEntity>(this) {
                    @Override
                    public void onNext(PayConfigListEntity payConfigListEntity) {
                        super.onNext(payConfigListEntity);
                        if (payConfigListEntity.getCode() == 0) {
                            List<PayConfigListEntity.PayConfigListBean> payConfigList = payConfigListEntity.getPayConfigList();
                            if (payConfigList != null && payConfigList.size() > 0) {
                                setAdapter(payConfigList);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }
    private void setAdapter(List<PayConfigListEntity.PayConfigListBean> payConfigList) {
        // The field is assigned along with the adapter so that a click position indexes the same
        // rows the adapter shows.
        this.payConfigList = payConfigList;
        PayConfigListAdapter payConfigListAdapter = new PayConfigListAdapter(this, payConfigList);
        lvShowPayConfig.setAdapter(payConfigListAdapter);
    }
    private void initTitle() {
        tvTitleName.setText(R.string.pay_method);
        imgMore.setVisibility(View.GONE);
    }

    @OnClick(R.id.img_left)
    public void onViewClicked(View view) {
        // img_left is the only view bound to this handler, so the switch needs just one case.
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }
}
