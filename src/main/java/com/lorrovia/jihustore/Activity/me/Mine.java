/*
 * Opens the main screen and then selects its Me tab by simulating a click on it.
 */
package com.lorrovia.jihustore.Activity.me;

import android.os.Bundle;

import com.lorrovia.jihustore.Activity.main.MainNewActivity;

/**
 * The "me" page that the older main screens open: the main screen on its Me tab (RadioGroupClick
 * gives the tabs the ids 0 to 4).
 */
public class Mine extends MainNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has built the tabs; if no view has id 4, findViewById returns
        // null and this line throws.
        findViewById(4).performClick();
    }
}
