/*
 * Form screen launched for a result. It reads three text fields and refuses to save if any of them
 * is blank after trimming; otherwise it returns the trimmed values to the caller and closes.
 * Nothing is stored here, so the caller must read the result extras. Leaving through the title bar
 * finishes without setResult, so the caller receives RESULT_CANCELED.
 */
package com.lorrovia.jihustore.Activity.me.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;

/**
 * New address form, opened from the address manager's "新增地址": receiver, phone and address;
 * saving hands them back as the extras "name", "phone" and "address".
 */
public class AddAddressActivity extends BaseActivity {

    private EditText et_name, et_phone, et_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                // Whitespace-only input counts as empty because of the trim above, and the early
                // return keeps the screen open so no partial address is sent back.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
                    UIUtils.showToast("请填写完整的地址信息");
                    return;
                }
                // Values are returned trimmed; for example, "  A1  " typed in the name field comes
                // back as "A1".
                setResult(RESULT_OK, new Intent().putExtra("name", name).putExtra("phone", phone).putExtra("address", address));
                finish();
            }
        });
    }
}
