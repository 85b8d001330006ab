/*
 * Fills the MyJActivity hooks: getContentView supplies the layout and initWidget the title, while
 * initData and onButtonClick do nothing. The static start() launches it from any Context without
 * extras.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrovia.jihustore.R;

public class VStoreOverActivity extends MyJActivity {

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setTitle("联通服务");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vstore_over;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onButtonClick(View v) {

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, VStoreOverActivity.class);
        context.startActivity(starter);
    }
}
