/*
 * Reads an optional serialized round from the intent and chooses between two displays. Without the
 * round it shows a waiting message under the quiz title. With it, it shows the round's name, a
 * failure text and the next start time.
 */
package com.lorrovia.jihustore.Activity.datiactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.DatiShengYuShijianBean.BodyBean;

/**
 * The round's end state. With the round's "dataBean" (a round that failed) it tells the failure
 * and when the next round starts; without it, that the round has begun and the next is awaited.
 */
public class DatistateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datistate);
        // getSerializableExtra returns null when the extra is missing, which leads to the waiting
        // branch below.
        BodyBean dataBean = (BodyBean) getIntent().getSerializableExtra("dataBean");
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv);
        TextView state = (TextView) findViewById(R.id.tv_state);
        TextView next = (TextView) findViewById(R.id.tv_next);
        if (dataBean == null) {
            title.setText(R.string.quiz_title);
            state.setText(R.string.quiz_wait);
            // The early return leaves tv_next with whatever the layout defines.
            return;
        }
        title.setText(dataBean.getGameName());
        state.setText(R.string.quiz_fail);
        // A null or empty next time falls back to the waiting text, so in this branch the line
        // always gets text.
        if (!TextUtils.isEmpty(dataBean.getNextAnswerTime())) {
            next.setText(getString(R.string.quiz_next, dataBean.getNextAnswerTime()));
        } else {
            next.setText(R.string.quiz_wait);
        }
    }
}
