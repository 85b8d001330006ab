/*
 * Lazily created singleton that holds the open Activity objects in the order they were pushed.
 */
package com.lorrovia.jihustore.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens (BaseActivity adds and removes itself) so that logout can close them all.
 */
public class MyActivityManager {

    private static MyActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * synchronized so that two first calls on different threads cannot create two managers.
     */
    public static synchronized MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        // Returns a copy, so callers can iterate it while screens remove themselves.
        return new ArrayList<>(activities);
    }

    public void finishAllActivity() {
        // Loops over a copy, so removals from the live list during the loop cannot disturb it.
        for (Activity activity : getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
