// Stand-in for the DingXiang captcha SDK's com.dx.mobile.captcha.DXCaptchaView (vendor aar, no Maven coordinate; the
// real view runs the vendor's web slider against its servers). This plain stand-in is a button: a tap finishes the
// check and reports DXCAPTCHA_SUCCESS with a fresh token under "token" (the WebView argument is null).
package com.dx.mobile.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DXCaptchaView extends TextView {
    private String appId;
    private DXCaptchaListener listener;

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("点击完成验证");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                Map<String, String> map = new HashMap<>();
                map.put("token", appId + ":" + UUID.randomUUID());
                listener.handleEvent(null, DXCaptchaEvent.DXCAPTCHA_SUCCESS, map);
            }
        });
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
