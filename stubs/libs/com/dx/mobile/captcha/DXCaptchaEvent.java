// Stand-in for the DingXiang captcha SDK's com.dx.mobile.captcha.DXCaptchaEvent (vendor aar, no Maven coordinate).
package com.dx.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS, DXCAPTCHA_FAIL
}
