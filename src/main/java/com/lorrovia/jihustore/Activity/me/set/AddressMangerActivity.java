/*
 * Shows the address management screen from activity_address_manager: the title bar back button
 * finishes the activity, and tapping tv_add starts AddAddressActivity on top of it.
 */
package com.lorrovia.jihustore.Activity.me.set;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;

public class AddressMangerActivity extends BaseActivity {


    ImageButton im_titlebar_left;


    /**
     * Only im_titlebar_left and tv_add are bound in onCreate; the other view, handler and dialog
     * fields stay null in this class.
     */
    Button confirm_btn;
    TextView tv_add;
    EditText oldpass_et;
    EditText newpass_et;
    private Handler messageHandler;
    AlertDialog alertDialog;

    WaitingDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        // The WaitingDialog is built against this activity but is never shown in this class.
        waitingDialog = new WaitingDialog(this);

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_add= (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddAddressActivity is started without finishing this screen, so pressing back
                // there returns here.
                startActivity(new Intent(AddressMangerActivity.this,AddAddressActivity.class));
            }
        });
    }
}
