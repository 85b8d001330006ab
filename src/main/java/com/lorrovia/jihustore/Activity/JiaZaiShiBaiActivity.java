/*
 * Shows the no-network page with a title-bar back image and a button. Both are given this activity
 * as click listener, and onClick acts only on the back image, which finishes the page.
 */
package com.lorrovia.jihustore.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrovia.jihustore.R;

/**
 * describe:所有无网络页面的效果
 */

public class JiaZaiShiBaiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView im_titlebar_left;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiazaishibai);
        initWuWanngView();
    }

    private void initWuWanngView() {

        // Cast to ImageView, so im_titlebar_left in this layout must be an ImageView or a subclass
        // such as ImageButton.
        im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        btn = (Button) findViewById(R.id.btn);

        im_titlebar_left.setOnClickListener(this);
        btn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;

        }
    }
}
