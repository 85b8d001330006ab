/*
 * Sets an activity's status bar colour from a colour resource on Android 5.0 and later.
 */
package com.lorrovia.jihustore.Util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour.
 */
public class StatusBarUtils {

    /**
     * Colours the status bar with the colour resource colorResId; -1 (BaseActivity's "no colour")
     * leaves it as it is. Below Android 5.0 the status bar can't be coloured.
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        if (colorResId == -1 || Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar would ignore the colour; the system-bar-background flag is what
        // lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // getColor throws if colorResId is not a colour resource.
        window.setStatusBarColor(activity.getResources().getColor(colorResId));
    }
}
