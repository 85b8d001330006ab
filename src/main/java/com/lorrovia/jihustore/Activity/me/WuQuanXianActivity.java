/*
 * Shows a full-screen notice that the user lacks permission, with a message and one action button.
 * The caller can pass the message and the button label as the intent extras "message" and
 * "btnname". The button's current label decides what a tap does: one label opens
 * StoreInfoSelectActivity, another asks before phoning customer service, and any other label does
 * nothing. Tapping either root layout closes the screen. initView must run before initClick and
 * initData, because both use the view fields it fills.
 */
package com.lorrovia.jihustore.Activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.StoreInfoSelectActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;

public class WuQuanXianActivity extends BaseActivity {
    LinearLayout ll_root;
    LinearLayout ll_root2;
   Button title_tv;
    private TextView tv_message;




    private String mMsg;
    private String mGo_on;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quanxian_dialog);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1,-1);


        initView();
        initClick();
        initData();
    }

    private void initData() {
        mGo_on = getIntent().getStringExtra("btnname");
        mMsg = getIntent().getStringExtra("message");
        // With no message, a default text is shown and the button keeps its layout label. The
        // "btnname" extra is read but applied only when a message is also present.
        if(TextUtils.isEmpty(mMsg)){
            tv_message.setText("暂无查看权限, 成为掌柜或店员可查看");
        }else{
            tv_message.setText(mMsg);
            title_tv.setText(mGo_on);

        }

    }

    private void initClick() {
         title_tv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Dispatch compares the displayed label as an exact string, so a "btnname" value
                 // must match one of these two labels for the tap to act.
                 if(title_tv.getText().toString().equals("马上申请")){
                     startActivity(new Intent(WuQuanXianActivity.this,StoreInfoSelectActivity.class));
                     // finish() removes this notice, so going back from the store selection does
                     // not return to it.
                     finish();
                 }else if(title_tv.getText().toString().equals("联系客服")){
                     showCallDialog(getString(R.string.clientservice_phone1));
                 }
             }
         });

        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });
        ll_root2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });
    }
    /**
     * Builds a confirm dialog for dialling phoneno. The custom layout is set only after show(),
     * when the dialog's window exists, and that layout must contain content_tv, confirm_btn and
     * cancle_btn.
     */
    private void showCallDialog(final String phoneno) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv= (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText("确认拨打客服电话？");
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button)  window.findViewById(R.id.cancle_btn);
        //点击事件
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The dialog is dismissed first, then the number is handed to Ap.CallPhone.
                Ap.CallPhone(WuQuanXianActivity.this, phoneno);
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Binds the fields used by initClick and initData. The action button is held in title_tv even
     * though it is the apply_btn view.
     */
    private void initView() {
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_root2 = (LinearLayout) findViewById(R.id.ll_root2);
       title_tv = (Button) findViewById(R.id.apply_btn);
        tv_message = (TextView) findViewById(R.id.tv_message);
    }
}
