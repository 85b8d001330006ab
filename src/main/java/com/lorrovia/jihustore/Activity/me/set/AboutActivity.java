/*
 * Displays the about screen from the aboutactivity layout: a title bar back button that finishes
 * the activity, and a version line built from UIUtils.getQianLiangWeiPackageVersionName() after a
 * fixed prefix.
 */
package com.lorrovia.jihustore.Activity.me.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;

public class AboutActivity extends BaseActivity {


    ImageButton im_titlebar_left;
    private TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutactivity);


        // The layout must contain tv_version and im_titlebar_left, or the calls on them below
        // throw.
        tv_version = (TextView) findViewById(R.id.tv_version);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置版本号
        tv_version.setText("示例应用 V" + UIUtils.getQianLiangWeiPackageVersionName());

    }


}
