/*
 * Shows the signinrole layout on top of BaseActivity, with only the title-bar back button wired:
 * tapping it closes this screen.
 */
package com.lorrovia.jihustore.Activity.userless;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

public class SignInRole extends BaseActivity {

    ImageButton im_titlebar_left;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signinrole);
        // The button is found by id after setContentView, so the layout must contain
        // im_titlebar_left; otherwise the lookup returns null and setting the listener throws.
        im_titlebar_left =(ImageButton)findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInRole.this.finish();
            }
        });
    }
}
