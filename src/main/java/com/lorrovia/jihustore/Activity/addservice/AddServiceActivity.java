/*
 * Shows six service entries and a back button that finishes the activity. Each entry answers a tap
 * with the same message dialog built from the to_be_continued string. onCreate looks up the six
 * TextViews, gives them one shared listener that switches on the view id, and wires the title
 * bar's back button. showMessageDialog builds an AlertDialog, swaps its window content for a
 * custom layout and stores it in a field so the button listeners can dismiss it.
 */
package com.lorrovia.jihustore.Activity.addservice;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;

public class AddServiceActivity extends BaseActivity {
    private ImageButton im_titlebar_left;
    /**
     * All six views get the same listener, which tells them apart only by view id.
     */
    private TextView add_fengqi, add_yjhx, add_sjpj, add_spx, add_ybfw, add_shfw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addservice_layout);
        add_fengqi = (TextView) this.findViewById(R.id.add_fengqi);
        add_yjhx = (TextView) this.findViewById(R.id.add_yjhx);
        add_sjpj = (TextView) this.findViewById(R.id.add_sjpj);
        add_spx = (TextView) this.findViewById(R.id.add_spx);
        add_ybfw = (TextView) this.findViewById(R.id.add_ybfw);
        add_shfw = (TextView) this.findViewById(R.id.add_shfw);
        // listener is an instance field initialised at construction, so it is already non-null
        // when onCreate runs.
        add_fengqi.setOnClickListener(listener);
        add_yjhx.setOnClickListener(listener);
        add_sjpj.setOnClickListener(listener);
        add_spx.setOnClickListener(listener);
        add_ybfw.setOnClickListener(listener);
        add_shfw.setOnClickListener(listener);
        im_titlebar_left = ((ImageButton) this.findViewById(R.id.im_titlebar_left));
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every branch passes false, so the dialog shows a single confirm button that only
            // dismisses it.
            switch (v.getId()) {
                case R.id.add_fengqi:
                    showMessageDialog(getString(R.string.to_be_continued), false);
                    break;
                case R.id.add_yjhx:
                    showMessageDialog(getString(R.string.to_be_continued), false);
                    break;
                case R.id.add_sjpj:
                    showMessageDialog(getString(R.string.to_be_continued), false);
                    break;
                case R.id.add_spx:
                    showMessageDialog(getString(R.string.to_be_continued), false);
                    break;
                case R.id.add_ybfw:
                    showMessageDialog(getString(R.string.to_be_continued), false);
                    break;
                case R.id.add_shfw:
                    showMessageDialog(getString(R.string.to_be_continued), false);
                    break;
            }

        }
    };


    /**
     * Holds the most recently shown dialog: each showMessageDialog call overwrites it, and the
     * button listeners dismiss whatever it holds when they are clicked.
     */
    AlertDialog alertDialog;

    private void showMessageDialog(String content, final boolean isNetwork) {
        alertDialog = new AlertDialog.Builder(this).create();
        // show() has to come first, because the dialog installs its default content when first
        // shown, and that would replace a layout set on the window earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        if (isNetwork) {//显示设置网络开关
            // With isNetwork true both buttons are offered; otherwise cancel is GONE, taking no
            // space, and confirm stands alone.
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        } else {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // Both branches dismiss the dialog; only when
                                               // isNetwork is true does the click also pass this
                                               // activity to Ap.openNetworkConfig.
                                               if (isNetwork) {
                                                   alertDialog.dismiss();
                                                   Ap.openNetworkConfig(AddServiceActivity.this);
                                               } else {
                                                   alertDialog.dismiss();
                                               }

                                           }
                                       }
        );
        // Users can only reach this listener when isNetwork is true, since the button is GONE
        // otherwise.
        cancle_btn.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              alertDialog.dismiss();
                                          }
                                      }
        );
    }


}
