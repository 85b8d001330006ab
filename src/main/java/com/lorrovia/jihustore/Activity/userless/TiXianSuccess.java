/*
 * Shows the result of a withdrawal: it reads the "point" string extra from the launching intent,
 * then fills three labels with the current time, an amount and the points spent. The back button
 * closes the screen, and the confirm button opens MainActivity.
 */
package com.lorrovia.jihustore.Activity.userless;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.main.MainActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类名称：提现成功
 */

public class TiXianSuccess extends BaseActivity {

    private String point = "";
    WaitingDialog waitingDialog;
    AlertDialog alertDialog;
    ImageButton im_titlebar_left;
    Button confirm_btn;

    TextView date_tv,price_tv,point_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extra before the layout is set up; if the "point" extra is missing, point
        // becomes null and the labels below show the text "null".
        getParams_2();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tixiansuccess);

        waitingDialog = new WaitingDialog(this);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        date_tv = (TextView) findViewById(R.id.date_tv);
        price_tv = (TextView) findViewById(R.id.price_tv);
        point_tv = (TextView) findViewById(R.id.point_tv);

        // Formats the device's current local time to the minute on a 24-hour clock.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
        String nowdate =  df.format(new Date());

        date_tv.setText("提现日期："+nowdate);
        // For point "50" the labels read 提现金额：￥50.00 and 消耗财富值：50; the amount just appends ".00",
        // so point needs to be a whole-number string.
        price_tv.setText("提现金额：￥"+point+".00");
        point_tv.setText("消耗财富值："+point);

        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(TiXianSuccess.this,MainActivity.class));
            }
        });
    }

    private void getParams_2() {
        Intent intent = getIntent();
        point = intent.getStringExtra("point");
    }
}
