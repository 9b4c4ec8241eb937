// Stand-in for PictureSelector 2.2.x's com.luck.picture.lib.rxbus2.RxBus (library not served by any
// registry): an event bus over an RxJava subject; registered objects get each posted event in
// their @Subscribe methods whose parameter type accepts it.
package com.luck.picture.lib.rxbus2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, Disposable> subscribers = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    /** Subscribes every @Subscribe method of the object. */
    public synchronized void register(final Object subscriber) {
        if (isRegistered(subscriber)) {
            return;
        }
        final Map<Method, ThreadMode> methods = new HashMap<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscribe s = m.getAnnotation(Subscribe.class);
                if (s != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.put(m, s.threadMode());
                }
            }
        }
        subscribers.put(subscriber, bus.subscribe(event -> {
            for (Map.Entry<Method, ThreadMode> e : methods.entrySet()) {
                final Method m = e.getKey();
                if (!m.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if (e.getValue() == ThreadMode.MAIN) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> invoke(m, subscriber, event));
                } else {
                    invoke(m, subscriber, event);
                }
            }
        }));
    }

    public synchronized void unregister(Object subscriber) {
        Disposable d = subscribers.remove(subscriber);
        if (d != null) {
            d.dispose();
        }
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    private static void invoke(Method m, Object target, Object event) {
        try {
            m.invoke(target, event);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
