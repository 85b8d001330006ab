// Stand-in for okserver 1.x com.lzy.okserver.task.ExecutorWithListener: the download thread pool,
// telling its listeners on the main thread when the last running task ends and none waits.
package com.lzy.okserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorWithListener extends ThreadPoolExecutor {

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

    private final List<OnAllTaskEndListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public ExecutorWithListener(int threads) {
        super(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // The ending task still counts as active here.
        if (getActiveCount() <= 1 && getQueue().isEmpty()) {
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    for (OnAllTaskEndListener l : listeners) {
                        l.onAllTaskEnd();
                    }
                }
            });
        }
    }
}
