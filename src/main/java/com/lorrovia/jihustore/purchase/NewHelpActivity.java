/*
 * Shows a titled help page with one image loaded by Glide from the address in the "help_url"
 * extra; when that extra is absent or blank the image is hidden and the empty text is shown
 * instead.
 */
package com.lorrovia.jihustore.purchase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

/**
 * The shopping help page: the help picture whose address the shopping tab hands over in
 * "help_url" (from taobaoCpsHelp.do).
 */
public class NewHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_newhelp_layout);
        ((TextView) findViewById(R.id.title_text)).setText("新手帮助");
        // The title bar's left icon closes the page.
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("help_url");
        ImageView image = (ImageView) findViewById(R.id.image_help);
        // TextUtils.isEmpty is true for both a missing extra and a blank one, so both take the
        // empty-text branch.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(image);
        } else {
            image.setVisibility(View.GONE);
            findViewById(R.id.text_empty).setVisibility(View.VISIBLE);
        }
    }
}
