// Stand-in for the DingXiang captcha SDK's com.dx.mobile.captcha.DXCaptchaListener (vendor aar, no Maven coordinate).
package com.dx.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

public interface DXCaptchaListener {
    void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> map);
}
