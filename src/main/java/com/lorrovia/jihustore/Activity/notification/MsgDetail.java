/*
 * Shows one message's title, time, optional picture and content, all read from intent string
 * extras before super.onCreate. The picture loads with Glide only when the "pic" extra is
 * non-empty; otherwise its view is hidden. The title-bar button finishes the activity.
 */
package com.lorrovia.jihustore.Activity.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

public class MsgDetail extends BaseActivity {

    ImageButton im_titlebar_left;
    TextView title_tv,time_tv,content_tv;
    ImageView pic_iv;
    /**
     * These empty defaults are replaced by getParams_2, which stores null for any missing extra.
     */
    private String title="",time="",pic="",content="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getParams_2();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msgdetail);
        im_titlebar_left=(ImageButton)findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_tv=(TextView)findViewById(R.id.title_tv);
        time_tv=(TextView)findViewById(R.id.time_tv);
        pic_iv=(ImageView) findViewById(R.id.pic_iv);
        content_tv=(TextView)findViewById(R.id.content_tv);

        // A null title or time from a missing extra shows as empty text.
        title_tv.setText(title);
        time_tv.setText(time);
        // The null test covers a missing "pic" extra and the equals test an empty one.
        if(pic==null || "".equals(pic)){
            pic_iv.setVisibility(View.GONE);
        }else{
            pic_iv.setVisibility(View.VISIBLE);
            // The application context ties the load to the app's lifecycle rather than this
            // activity's.
            Glide.with(getApplicationContext()).load(pic).into(pic_iv);
        }
        content_tv.setText(content);
    }

    private void getParams_2(){
        this.title = getIntent().getStringExtra("title");
        this.time = getIntent().getStringExtra("time");
        this.pic = getIntent().getStringExtra("pic");
        this.content = getIntent().getStringExtra("content");
    }
}
