package garnora.im.yckj.com.imandroid.baseui;

/**
 * 页面的进度提示
 */
public interface IView {
    /**
     * Shows progress text, given by resource id or by string. dismissProgress hides it.
     */
    void showProgress(int resId);

    void showProgress(String msg);

    void dismissProgress();
}
