/*
 * Edits a nickname: it prefills the field from the "name" extra and, on confirm, returns the
 * non-empty text to the caller with result code 1 under the same "name" key, while cancel closes
 * without setting a result.
 */
package com.lorrovia.jihustore.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppToast;

public class InputNickName extends BaseActivity {
    EditText et;
    Button confirm_btn,cancle_btn;
    private String name = "";//上个界面传来的，表示当前的昵称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the incoming name before super.onCreate so it is ready when the field is prefilled
        // below.
        getParams_2();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inputnickname);
        et = (EditText) findViewById(R.id.et);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        cancle_btn = (Button) findViewById(R.id.cancle_btn);
        if (!"".equals(name)) {
            et.setText(name);
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is rejected with a toast and a shake, and the screen stays open.
                if (et.length() == 0) {
                    AppToast.show("请输入昵称");
                    Ap.startShake(et);

                } else {
                    // Reuses the launching intent as the result data, so any extras it arrived
                    // with go back alongside the edited name.
                    setResult(1, getIntent().putExtra("name", et.getText().toString()));
                    finish();
                }
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getParams_2() {
        name = getIntent().getStringExtra("name");
    }
}
