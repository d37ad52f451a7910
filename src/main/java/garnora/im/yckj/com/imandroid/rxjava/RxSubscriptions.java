package garnora.im.yckj.com.imandroid.rxjava;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the app's live bus subscriptions; remove unsubscribes. Null is ignored.
 */
public class RxSubscriptions {
    /**
     * Static and never unsubscribed as a whole, so each added subscription stays live until remove
     * is called for it.
     */
    private static final CompositeSubscription subscriptions = new CompositeSubscription();

    public static void add(Subscription s) {
        if (s != null) {
            subscriptions.add(s);
        }
    }

    public static void remove(Subscription s) {
        if (s != null) {
            subscriptions.remove(s);
        }
    }
}
