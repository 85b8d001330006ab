/*
 * Shows the product research layout with a back button that closes the screen. It also builds a
 * WaitingDialog, a main-looper handler that toasts "暂无数据" for message 9, and showMessageDialog,
 * which opens a transparent dialog with one or two buttons depending on whether it is about the
 * network. The handler and dialog hold state in fields read by their callbacks.
 */
package com.lorrovia.jihustore.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;

public class ProductResearch extends BaseActivity {
    WaitingDialog waitingDialog;
    ImageButton im_titlebar_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.productresearch);

        waitingDialog = new WaitingDialog(this);

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Looper looper = Looper.getMainLooper();
        // The handler is bound to the main looper so handleMessage, and the toast in it, run on
        // the UI thread whichever thread posts.
        messageHandler = new MessageHandler(looper);
    }

    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Only what 9 is handled; any other message is dropped.
                case 9:
                    UIUtils.showToast("暂无数据");
                    break;
            }
        }
    }

    AlertDialog alertDialog;

    private void showMessageDialog(String content, final boolean isNetwork) {
        alertDialog = new AlertDialog.Builder(this).create();
        // show comes before setContentView on the window, so the custom layout replaces the
        // content the dialog installs when it is shown.
        alertDialog.show();
        // A transparent window background lets the messagedialog layout draw its own frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);

        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        // For a network message both buttons show and confirm reads "设置网络"; otherwise only confirm
        // reads "确认" and cancel is hidden.
        if (isNetwork) {
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        } else {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches dismiss first; the network branch then opens the network settings
                // through Ap.openNetworkConfig.
                if (isNetwork) {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(ProductResearch.this);

                } else {
                    alertDialog.dismiss();
                }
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
     * Set in onCreate to the main-looper handler.
     */
    private Handler messageHandler;

}
