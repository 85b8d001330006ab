/*
 * Shows the frozen-store screen, with a button that places a phone call and a back arrow that
 * leads to the TiXian screen. The call needs the CALL_PHONE permission, which is requested through
 * AndPermission before the call intent starts. Both the back arrow and the hardware back key open
 * TiXian and finish this activity, so leaving never simply returns to the previous screen.
 */
package com.lorrovia.jihustore.Activity.me.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.me.caifu.TiXian;
import com.lorrovia.jihustore.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class StoreDongJieActivity extends BaseActivity {
    private Button apply_btn;
    private ImageButton im_titlebar_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storedj_layout);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        apply_btn = (Button) findViewById(R.id.apply_btn);
        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    String number = "01000000000";
                    // ACTION_CALL dials right away, without a dialer step, and needs the
                    // CALL_PHONE permission: the call starts once it is granted.
                    final Intent intent=new Intent(Intent.ACTION_CALL);
                    Uri data=Uri.parse("tel:"+number);

                    intent.setData(data);

                    // Only an onGranted action is registered, so if the permission is denied,
                    // nothing happens.
                    AndPermission.with(StoreDongJieActivity.this)
                            .permission(Permission.CALL_PHONE)
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    startActivity(intent);
                                }
                            })
                            .start();


            }
        });
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Matches the back-key branch in onKeyDown, so both exits land on TiXian.
                Intent storedIntent=new Intent(StoreDongJieActivity.this,TiXian.class);
                startActivity(storedIntent);
                StoreDongJieActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key goes to the default handling. For
        // back, TiXian is started and this activity finished, in place of the usual back
        // behaviour.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                Intent storedIntent=new Intent(StoreDongJieActivity.this,TiXian.class);
                startActivity(storedIntent);
                StoreDongJieActivity.this.finish();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
