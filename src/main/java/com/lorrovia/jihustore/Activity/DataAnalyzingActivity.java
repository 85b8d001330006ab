/*
 * Reads the round from the intent extra and fills three labels. They show the round's name, a
 * message built from a string resource with the question count, and a fixed analysing text. The
 * title-bar back button only finishes.
 */
package com.lorrovia.jihustore.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.DatiShengYuShijianBean.BodyBean;

/**
 * Shown when every question of the round in "dataBean" has been answered: the round is being
 * counted, and its prize goes to the prize records.
 */
public class DataAnalyzingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analyzing);
        // The extra must be present, because its fields are read straight away with no null check.
        BodyBean dataBean = (BodyBean) getIntent().getSerializableExtra("dataBean");
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv)).setText(dataBean.getGameName());
        ((TextView) findViewById(R.id.tv_state)).setText(getString(R.string.quiz_all_right, dataBean.getQuertsionNum()));
        ((TextView) findViewById(R.id.tv_next)).setText(R.string.quiz_analyzing);
    }
}
