/*
 * Shows the activity_open_tao_bao_over layout and closes itself when the title-bar back button is
 * tapped; it loads no data.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu;

import android.view.View;
import android.widget.ImageButton;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

public class XinYongKaOverActivity extends BaseActivity {
    private ImageButton im_titlebar_left;  //返回按钮

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_open_tao_bao_over);
        im_titlebar_left=(ImageButton)findViewById(R.id.im_titlebar_left);
        // The title bar has no other handler here, so this button is the page's only way back
        // besides the system back key.
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
