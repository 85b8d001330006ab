/*
 * Shows the static activity_new_player_over layout and adds no behavior of its own.
 */
package com.lorrovia.jihustore.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorrovia.jihustore.R;

public class NewPlayerOverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_player_over);
    }
}
