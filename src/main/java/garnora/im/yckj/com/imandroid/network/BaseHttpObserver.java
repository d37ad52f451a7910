package garnora.im.yckj.com.imandroid.network;

import android.content.Context;

import rx.Subscriber;

/**
 * 网络请求的订阅者：把错误转换成 ResponeThrowable 交给子类
 */
public abstract class BaseHttpObserver<T> extends Subscriber<T> {
    protected Context context;

    public BaseHttpObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Every error reaches subclasses as a ResponeThrowable. onNext and onCompleted do nothing
        // unless overridden.
        onError(ExceptionHandle.handleException(e));
    }

    public abstract void onError(ExceptionHandle.ResponeThrowable e);
}
