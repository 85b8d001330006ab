/*
 * One-button screen: tapping the start button saves a flag, launches the sign-in screen and
 * finishes this one, so pressing back does not return here.
 */
package com.lorrovia.jihustore.Activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;

/**
 * The guide shown on the first start (WelcomeActivity opens it while loadIsGuided() is false):
 * its button records that the guide was seen and opens the sign-in screen.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_guide_start).setOnClickListener(this);
    }

    /**
     * No id check is needed, because the start button is the only view that uses this listener.
     */
    @Override
    public void onClick(View v) {
        // The flag is saved before leaving, so it is already set even if sign-in is never
        // completed.
        AppPreferences.saveIsGuided(true);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
