/*
 * Shows the notice for a frozen merchant, with a back button and a customer-service call button.
 * When the "message" intent extra is non-empty, it replaces the first text line and the second
 * line is hidden; otherwise both keep their layout text. The call button opens a confirmation
 * dialog, and confirming passes the clientservice_phone1 string to Ap.CallPhone.
 */
package com.lorrovia.jihustore.Activity.me.store;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;

/**
 * 商家被冻结时候展示
 */
public class DongJieActivity extends BaseActivity implements View.OnClickListener {


    private ImageButton im_titlebar_left;
    private TextView store_title_name;
    private RelativeLayout titlebar;
    private TextView text_1;
    private TextView text_2;
    private String text1_str;
    private String text2_str;
    private Button kefu_btn;
    private View apple_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongjie);
        initView();

    }

    private void initView() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);

        store_title_name = (TextView) findViewById(R.id.store_title_name);

        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        apple_line = findViewById(R.id.apple_line);

        kefu_btn = (Button) findViewById(R.id.kefu_btn);

        // Both buttons share this activity's onClick, which tells them apart by view id.
        im_titlebar_left.setOnClickListener(this);
        kefu_btn.setOnClickListener(this);

        text_1 = (TextView) findViewById(R.id.text_1);
        text_2 = (TextView) findViewById(R.id.text_2);

        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so no
        // text is replaced.
        text1_str = getIntent().getStringExtra("message");

        if (!TextUtils.isEmpty(text1_str)) {

            text_1.setText(text1_str);
            text_2.setVisibility(View.GONE);
        }

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
            case R.id.kefu_btn:
                showCallDialog(getString(R.string.clientservice_phone1));
                break;
        }
    }
    /**
     * The dialog is a local variable captured by both handlers, so each handler dismisses its own
     * dialog even if several are opened. Content is set after show because AlertDialog installs
     * its own content when first shown. The window background is left as the default.
     */
    private void showCallDialog(final String phoneno) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText("确认拨打客服电话？");
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
                Ap.CallPhone(DongJieActivity.this, phoneno);
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });
    }
}
