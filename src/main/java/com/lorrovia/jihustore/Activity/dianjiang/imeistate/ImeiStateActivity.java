/*
 * Fills a fixed detail layout from the launching intent's string extras and hides each row whose
 * value is missing. Subclasses supply only the state text, used for both the title and the state
 * line, and whether the settled income row may appear. For unsettled states null is passed for
 * that row, so it is always hidden there.
 */
package com.lorrovia.jihustore.Activity.dianjiang.imeistate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

/**
 * One submitted phone's detail (换机详情), opened from the trade-in lists with the extras imei1,
 * imei2, imeid, yuji (预计财富), shiji (实际财富) and imeiriqi (提交时间). The pages differ only in the
 * state they name and in whether the final income is settled (审核成功 / 审核失败 / 检测失败).
 */
abstract class ImeiStateActivity extends BaseActivity {

    /** The state's name, shown as the title and the state line. */
    abstract String stateName();

    /** Whether the server has settled the income, so that 实际财富 is shown. */
    abstract boolean settled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imei_state_layout);
        ((ImageButton) findViewById(R.id.im_titlebar_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText(stateName());
        ((TextView) findViewById(R.id.tv_state)).setText(stateName());
        // Every extra is optional. A missing one makes getStringExtra return null, which hides its
        // row.
        show(R.id.ll_imei1, R.id.tv_imei1, getIntent().getStringExtra("imei1"));
        show(R.id.ll_imei2, R.id.tv_imei2, getIntent().getStringExtra("imei2"));
        show(R.id.ll_meid, R.id.tv_meid, getIntent().getStringExtra("imeid"));
        show(R.id.ll_riqi, R.id.tv_riqi, getIntent().getStringExtra("imeiriqi"));
        show(R.id.ll_yuji, R.id.tv_yuji, getIntent().getStringExtra("yuji"));
        // For example, an ImeiAuditActivity launched with shiji "120" has settled() false, so null
        // is passed and ll_shiji is hidden.
        show(R.id.ll_shiji, R.id.tv_shiji, settled() ? getIntent().getStringExtra("shiji") : null);
    }

    /** Shows a row with its value, or hides it when there is none (the lists send "null" for none). */
    private void show(int rowId, int valueId, String value) {
        // Hiding applies to the whole row. A shown row keeps its layout visibility, and its value
        // view gets the raw string unchanged.
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            findViewById(rowId).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(valueId)).setText(value);
        }
    }
}
