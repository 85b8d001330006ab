/*
 * Menu screen with two image entries and a back button. The "paixu" and "ip" extras are read in
 * onCreate and kept only to pass on. Tapping the first image opens NewYichuJifaActivity with both
 * values under the same keys. Tapping the second opens GetGoldActivity with no extras.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.GetGoldActivity;

public class BaseYichuJiFaActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_yichujifa;
    private ImageView iv_wajinkuang;
    private ImageButton jichujifa_titlebar_left;
    /**
     * Null when the launching intent lacks "paixu"; in that case the null is forwarded unchanged.
     */
    private String paiXuUrl;
    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paiXuUrl = getIntent().getStringExtra("paixu");
        ip = getIntent().getStringExtra("ip");
        setContentView(R.layout.activitly_base_yichujifa);
        initView();
    }

    private void initView() {
        iv_yichujifa = (ImageView) findViewById(R.id.iv_yichujifa);
        iv_wajinkuang = (ImageView) findViewById(R.id.iv_wajinkuang);
        jichujifa_titlebar_left = (ImageButton) findViewById(R.id.jichujifa_titlebar_left);

        jichujifa_titlebar_left.setOnClickListener(this);
        iv_yichujifa.setOnClickListener(this);
        iv_wajinkuang.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jichujifa_titlebar_left:
                finish();
                break;
            case R.id.iv_yichujifa:
                // Both extras are copied under the keys they arrived with, so the next screen
                // reads them the same way this one did.
                Intent intent = new Intent(BaseYichuJiFaActivity.this, NewYichuJifaActivity.class);
                intent.putExtra("paixu", paiXuUrl);
                intent.putExtra("ip", ip);
                startActivity(intent);
                break;
            case R.id.iv_wajinkuang:
                startActivity(new Intent(BaseYichuJiFaActivity.this, GetGoldActivity.class));
                break;
            default:
                break;
        }
    }
}
