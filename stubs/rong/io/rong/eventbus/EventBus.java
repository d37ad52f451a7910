// Stand-in for RongCloud IMKit's io.rong.eventbus.EventBus (a greenrobot EventBus 2 fork): subscribers' public
// onEventMainThread(T) methods get each posted event of type T on the main thread. The kit posts every new
// io.rong.imlib.model.Message it stores (sent through RongIM, or received and not consumed by RongIM's listener).
package io.rong.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.common.MainThread;

public class EventBus {
    private static final EventBus sDefault = new EventBus();
    private final List<Object> mSubscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        // A second registration is ignored here; greenrobot EventBus throws an EventBusException.
        if (!mSubscribers.contains(subscriber)) mSubscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(final Object event) {
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                for (Object s : mSubscribers) {
                    for (Method m : s.getClass().getMethods()) {
                        if (m.getName().equals("onEventMainThread") && m.getParameterTypes().length == 1
                                && m.getParameterTypes()[0].isInstance(event)) {
                            try {
                                m.invoke(s, event);
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            } catch (InvocationTargetException e) {
                                throw new RuntimeException(e.getCause());
                            }
                        }
                    }
                }
            }
        });
    }
}
