/*
 * Reuses the store's frozen page by writing the account's message into the launch intent before
 * the parent builds the screen, then overwriting the title view the parent has set up.
 */
package com.lorrovia.jihustore.Activity.login.dongjiezhanghao;

import android.os.Bundle;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

/**
 * The frozen-account page that LoginActivity opens when the server answers state -2: the frozen
 * page of the store (its layout, its customer-service call) with the account's title and text.
 */
public class DongJieActivity extends com.lorrovia.jihustore.Activity.me.store.DongJieActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the extra is already present when the parent runs.
        getIntent().putExtra("message", getString(R.string.start_account_frozen_text));
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.store_title_name)).setText(R.string.start_account_frozen_title);
    }
}
