/*
 * Inflates the shared quiz layout and looks up the header views into protected fields. It sets the
 * title, wires the back button to finish, and then calls onInitView. Because that call comes last,
 * a subclass can use every field in onInitView. Everything the subclass does not fill keeps its
 * layout text.
 */
package com.lorrovia.jihustore.Activity.datiactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

/**
 * The header the quiz homes share: the title, the user's avatar, name and wealth, the next round's
 * time and the earn-wealth button. A subclass fills them and puts its body into fl in onInitView.
 */
public abstract class BaseKeJuDaHuiActivity extends BaseActivity {

    /**
     * The container that each subclass fills with its own body, while the header views around it
     * only receive data.
     */
    protected FrameLayout fl;
    protected View im_zhuancaifu;
    protected ImageView iv_touxiang;
    protected TextView tv_name;
    protected TextView tv_caifu;
    protected TextView tv_xiaqishijian;
    protected TextView tv_title;
    /** Whether onResume reloads the screen from the server. */
    protected boolean isOnResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kejudahui);
        fl = (FrameLayout) findViewById(R.id.fl);
        im_zhuancaifu = findViewById(R.id.im_zhuancaifu);
        iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_caifu = (TextView) findViewById(R.id.tv_caifu);
        tv_xiaqishijian = (TextView) findViewById(R.id.tv_xiaqishijian);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.quiz_title);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must remain the final step, because subclasses expect all fields to be found and the
        // title to be set before their setup runs.
        onInitView();
    }

    /**
     * Called once per onCreate. The subclass's body goes into fl.
     */
    public abstract void onInitView();
}
