/*
 * Shows the result of a store application, chosen from the "state" intent extra: a pending state
 * with a waiting message, or a failed state with an action button. The "role" extra decides
 * whether that button closes the screen. The title changes only when the stored store state is 2
 * or 4.
 */
package com.lorrovia.jihustore.Activity.me.store;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;

public class ApplyState extends BaseActivity {
    ImageButton im_titlebar_left;
    ImageView iv;
    TextView text;
    Button btn;
    private RelativeLayout titlebar;
    private TextView store_title;
    private int  state=0;
    private int  role=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extras before super.onCreate; getIntent already works here, and state and role
        // must be set before the branches below use them.
        getParams_2();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applystate);
        initView();

        im_titlebar_left = findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        text = findViewById(R.id.text);
        iv = findViewById(R.id.iv);
        btn = findViewById(R.id.btn);
        // State 0, which is also the default when the extra is missing, means pending. Any other
        // value shows the failed image with empty text and a visible button.
        if (state==0){
            iv.setImageResource(R.drawable.applying);
            text.setText("申请已提交，审核时间为1~3个工作日，请耐心等待");
            btn.setVisibility(View.GONE);
        }else{
            iv.setImageResource(R.drawable.applyfailed);
            text.setText("");
            btn.setVisibility(View.VISIBLE);
        }
        int storeState=2;
        // For any stored store state other than 2 or 4, the title keeps its layout text.
        if (AppPreferences.loadSTORESState()==storeState){
            store_title.setText("店铺信息");

        }else  if (AppPreferences.loadSTORESState()==4){
            store_title.setText("店铺信息");

        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With any role other than 0 (the default when the extra is missing), the button
                // does nothing.
                if (role==0){
                    finish();
                }
            }
        });

    }

    private void getParams_2() {
        state = getIntent().getIntExtra("state",0);
        role = getIntent().getIntExtra("role",0);
    }

    private void initView() {
        store_title = (TextView) findViewById(R.id.store_title);

        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
    }
}
