/*
 * Customer-service screen. onCreate binds the back button and four contact rows; the two phone
 * rows open a confirm dialog with a number read from string resources. Confirming in
 * showCallDialog dismisses the dialog and passes the number to Ap.CallPhone, while cancelling only
 * dismisses it. Both dialog builders show an AlertDialog and then replace its window content with
 * the messagedialog layout. Both store the dialog in the shared alertDialog field, which their
 * button listeners dismiss.
 */
package com.lorrovia.jihustore.Activity.me.kefu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;

public class ClientService extends BaseActivity {

    ImageButton im_titlebar_left;
    /**
     * Contact rows whose views come from the clientservice layout.
     */
    LinearLayout qq_ll,wx_ll,phone1_ll,phone2_ll;
    WaitingDialog waitingDialog;

    /**
     * A main-looper handler created at the end of onCreate.
     */
    private Handler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clientservice);

        waitingDialog = new WaitingDialog(this);

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        qq_ll= (LinearLayout) findViewById(R.id.qq_ll);
        wx_ll= (LinearLayout) findViewById(R.id.wx_ll);
        phone1_ll= (LinearLayout) findViewById(R.id.phone1_ll);
        phone2_ll= (LinearLayout) findViewById(R.id.phone2_ll);

        qq_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        wx_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
        phone1_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each phone row reads its own number resource, so changing a number only means
                // editing the strings.
                showCallDialog(getString(R.string.clientservice_phone1));
            }
        });
        phone2_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallDialog(getString(R.string.clientservice_phone2));
            }
        });

        Looper looper=Looper.getMainLooper();
        messageHandler=new MessageHandler(looper);
    }

    AlertDialog alertDialog;
    /**
     * phoneno is final so the confirm listener can capture it.
     */
    private void showCallDialog(final String phoneno) {
        // Each call replaces the shared field, so the listeners created here dismiss this newest
        // dialog.
        alertDialog=new AlertDialog.Builder(this).create();
        // The dialog must be showing before its window content is replaced with the custom layout.
        alertDialog.show();
        // A transparent window background leaves only the messagedialog layout visible.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window= alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv= (TextView) window.findViewById(R.id.content_tv);
        // The prompt text is fixed; the number itself appears only in the call that follows
        // confirmation.
        content_tv.setText("确认拨打客服电话？");
        Button confirm_btn= (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn= (Button) window.findViewById(R.id.cancle_btn);

        confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // The dialog closes before the call request, so it is gone when the dialer takes
               // over.
               alertDialog.dismiss();
                Ap.CallPhone(ClientService.this,phoneno);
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
     * Builds the same way as showCallDialog but leaves the window background unchanged.
     */
    private void showMessageDialog(String content, final boolean isNetwork) {
        alertDialog=new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window= alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv= (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn= (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn= (Button) window.findViewById(R.id.cancle_btn);
        // In network mode both buttons show and confirm reads as a settings label; otherwise
        // cancel is hidden.
        if(isNetwork)
        {
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        }else
        {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In network mode, confirming also opens the network settings through
                // Ap.openNetworkConfig.
                if(isNetwork)
                {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(ClientService.this);
                }
                else
                    alertDialog.dismiss();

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
     * Handles what == 9 with a no-data toast and ignores any other value.
     */
    class MessageHandler extends Handler
    {
        public MessageHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 9:
                    UIUtils.showToast("暂无数据");
                    break;
            }
        }
    }
}
