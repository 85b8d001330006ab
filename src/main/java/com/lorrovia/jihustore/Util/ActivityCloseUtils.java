/*
 * Finishes every open screen whose class is exactly the given one, skipping any that are already
 * finishing. Subclasses are not matched because classes are compared with ==. The class never
 * tracks screens itself.
 */
package com.lorrovia.jihustore.Util;

import android.app.Activity;

import com.lorrovia.jihustore.application.MyActivityManager;

/**
 * Closes the open screens of one class (from the screens MyActivityManager keeps).
 */
public class ActivityCloseUtils {

    private static final ActivityCloseUtils instance = new ActivityCloseUtils();

    public static ActivityCloseUtils getDefault() {
        return instance;
    }

    public void ActivityClose(Class<?> activityClass) {
        for (Activity activity : MyActivityManager.getInstance().getActivities()) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
