package com.lorrovia.jihustore.Util;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small event bus: post(event) calls, on every registered object, each public method marked
 * {@link YuCheng17777786825} whose one parameter takes the event's type.
 */
public class EventUtils {

    /**
     * The thread a marked method runs on.
     */
    public enum YuCheng {
        mainThread
    }

    private static EventUtils defaultInstance;

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized EventUtils getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new EventUtils();
        }
        return defaultInstance;
    }

    public void regester(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unRegester(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        for (final Object subscriber : subscribers) {
            for (final Method method : subscriber.getClass().getMethods()) {
                YuCheng17777786825 mark = method.getAnnotation(YuCheng17777786825.class);
                Class<?>[] params = method.getParameterTypes();
                if (mark == null || params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        invoke(subscriber, method, event);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mainHandler.post(call);
                }
            }
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        // Skips a subscriber unregistered between post() and a delayed main-thread call.
        if (!subscribers.contains(subscriber)) {
            return;
        }
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
