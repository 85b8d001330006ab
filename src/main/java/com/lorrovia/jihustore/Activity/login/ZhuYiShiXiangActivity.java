/*
 * Static text page: it fills a title and content layout from string resources and closes on the
 * title-bar back button, keeping no state.
 */
package com.lorrovia.jihustore.Activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

/**
 * The notes page (注意事项) that the register and forgot-password screens open from their title bar.
 */
public class ZhuYiShiXiangActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and body text are set from resources right after this layout is applied, so
        // the layout itself does not need to hold the notes text.
        setContentView(R.layout.start_text_page);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.start_notes_title);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.start_notes_text);
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
