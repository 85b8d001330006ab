/*
 * Shows the caifu_detail layout with a title bar whose left button closes the screen; the rest of
 * the content comes from the layout.
 */
package com.lorrovia.jihustore.Activity.userless;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;

public class CaiFu_Detail extends BaseActivity {
    ImageButton im_titlebar_left;
    AlertDialog alertDialog;
    WaitingDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caifu_detail);
        waitingDialog=new WaitingDialog(this);
        im_titlebar_left= (ImageButton)findViewById(R.id.im_titlebar_left);
        // Finishing the activity returns the user to the previous screen.
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
