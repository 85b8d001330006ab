/*
 * Text page on the shared start_text_page layout: a fixed title, a body taken from the launching
 * intent's "GuangGao" extra, and a back icon that finishes the activity.
 */
package com.lorrovia.jihustore.fragments.mainactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

/**
 * The advert page of the home tab's picture: shows the text that the caller sends in "GuangGao"
 * (the owner's or the clerk's advert).
 */
public class MainGuangGaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the views are looked up; a missing "GuangGao" extra yields
        // null and leaves the body empty.
        setContentView(R.layout.start_text_page);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.start_guanggao_title);
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("GuangGao"));
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that started this page.
                finish();
            }
        });
    }
}
