package garnora.im.yckj.com.imandroid.rxbus;

import rx.Subscriber;

/**
 * Bus subscriber whose handler errors are only logged, so one bad event does not end the
 * subscription.
 */
public abstract class RxBusSubscriber<T> extends Subscriber<T> {
    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // An upstream error still ends this subscriber; it is only printed, and no later events
        // arrive.
        e.printStackTrace();
    }

    protected abstract void onEvent(T t);
}
