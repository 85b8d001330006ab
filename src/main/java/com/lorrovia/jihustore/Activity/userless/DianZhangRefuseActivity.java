/*
 * Shows the activity_dian_zhang_refuse layout and nothing else: it has no listeners, no state and
 * sends no requests.
 */
package com.lorrovia.jihustore.Activity.userless;

import android.app.Activity;
import android.os.Bundle;

import com.lorrovia.jihustore.R;

public class DianZhangRefuseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_zhang_refuse);
    }
}
