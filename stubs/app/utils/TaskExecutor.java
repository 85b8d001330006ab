// Stand-in for the ad SDK's helpers (YouMi, repackaged as app.utils): app.utils.TaskExecutor.
// post() hands a Runnable to the main (UI) thread, where the app/ads deliveries call their
// callbacks after the background task has its result.
package app.utils;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {
    private static TaskExecutor instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor instance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
