/*
 * Fills in the MyJActivity hooks: the layout, an empty data step, and a widget step. The widget
 * step sets the title and routes the finish button to onButtonClick, with this activity as the
 * listener.
 */
package com.lorrovia.jihustore.Activity;

import android.os.Bundle;
import android.view.View;

import com.lorrovia.jihustore.R;

/**
 * 报名成功: shown after an application went through; "完成" (or back) returns to the form, which
 * clears itself on return.
 */
public class BaoMingChengGongActivity extends MyJActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_baomingchenggong;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setTitle("报名成功");
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void onButtonClick(View view) {
        if (view.getId() == R.id.btn_finish) {
            // RESULT_OK tells the starting screen that the finish button was used.
            setResult(RESULT_OK);
            finish();
        }
    }
}
