/*
 * Uses the "storeregister" extra both as the page title and as the key for content(), so one
 * screen serves all three texts.
 */
package com.lorrovia.jihustore.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

/**
 * 协议/帮助页：标题是调用方放入的 extra "storeregister"（"注册协议"、"创建店铺协议"、"帮助"），
 * 正文按标题取对应的文字。
 */
public class RegProtocol extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regprotocol);
        String title = getIntent().getStringExtra("storeregister");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content(title));
        ImageButton im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only an exact match picks the store or help text. Any other title, including null or "注册协议",
     * falls back to the registration text.
     */
    private int content(String title) {
        if ("创建店铺协议".equals(title)) {
            return R.string.recycle_protocol_store;
        } else if ("帮助".equals(title)) {
            return R.string.recycle_protocol_help;
        }
        return R.string.recycle_protocol_register;
    }
}
