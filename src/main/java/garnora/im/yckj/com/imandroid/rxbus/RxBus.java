package garnora.im.yckj.com.imandroid.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: every subscriber of an event's class receives it, on the posting thread.
 */
public class RxBus {
    private static final RxBus defaultBus = new RxBus();
    /**
     * Serialized so post may be called from any thread at once. PublishSubject replays nothing, so
     * events posted before anyone subscribes are lost.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return defaultBus;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
