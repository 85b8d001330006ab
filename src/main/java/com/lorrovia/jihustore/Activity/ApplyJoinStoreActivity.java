/*
 * Lets a user apply to join a store by entering a store code and their real name, then posts both
 * with the session token to the join endpoint. The screen draws under a transparent status bar,
 * with a spacer view sized to the bar height, unless ApkUtils.isAbnormal() is true. A zero reply
 * code saves user type 20, opens the checking screen, and closes both this screen and
 * StoreInfoSelectActivity. Codes 100000 and 100001 show the server message.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ActivityCloseUtils;
import com.lorrovia.jihustore.Util.ApkUtils;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.EmployeeJoinStoreResponse;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 加入店铺申请
 */
public class ApplyJoinStoreActivity extends BaseActivity implements View.OnClickListener {
    private ImageView im_titlebar_left;
    private EditText et_store_id;
    private EditText et_name;
    private View view_status;
    private View tv_join;
    private WaitingDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置状态栏透明
        if (!ApkUtils.isAbnormal()) {
            // Runs before super.onCreate and setContentView, so the window flags are in place
            // before the layout is set.
            setTransparentStatusBar();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_join_store);
        im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(this);
        et_store_id = (EditText) findViewById(R.id.et_store_id);
        et_name = (EditText) findViewById(R.id.et_name);
        view_status = findViewById(R.id.view_status);
        tv_join = findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);

        // The spacer takes the status bar height only under the same API and isAbnormal conditions
        // that made the bar transparent, so content starts below the bar.
        if (Build.VERSION.SDK_INT >= 19 && !ApkUtils.isAbnormal()) {
            ViewGroup.LayoutParams layoutParams = view_status.getLayoutParams();
            layoutParams.height = UIUtils.getStatusBarHeight(this);
            view_status.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
            case R.id.tv_join:
                applyJoin();
                break;

        }
    }

    private void applyJoin() {
        // The fields are checked in order. The first empty one shows its toast and stops the
        // request.
        String store_id = et_store_id.getText().toString();
        if (TextUtils.isEmpty(store_id)) {
            Toast.makeText(this, "请填写店铺id", Toast.LENGTH_SHORT).show();
            return;
        }

        String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写您的真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }


        final String url = getString(R.string.jihustoreServiceUrl) + "applyInputStore.do?";
        HashMap<String, String> map = new HashMap<>();
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("appChannel", getString(R.string.appChannel));
        map.put("token", AppPreferences.loadTicket());
        map.put("realName", name);
        map.put("storeCode", store_id);

        // The dialog is shown before the request and dismissed in both the success and error
        // callbacks.
        showLoading();
        System.out.println("-------" + url);

        OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissLoading();
                System.out.println("-------" + url);
                // An empty body leaves the screen unchanged, with the dialog already dismissed.
                if (TextUtils.isEmpty(s)) return;
                EmployeeJoinStoreResponse result = GsonUtils.fromJson(s, EmployeeJoinStoreResponse.class);
                String code = result.getCode();

                // Codes other than 0, 100000 and 100001 are ignored and show no message.
                if (code.equals("100000") || code.equals("100001")) {
                    Toast.makeText(ApplyJoinStoreActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (code.equals("0")) {
                    //设置员工状态
                    AppPreferences.saveUserType(20);
                    //加入到审核页面
                    Intent intent_checking = new Intent(ApplyJoinStoreActivity.this, StoreCheckingActivity.class);
                    startActivity(intent_checking);
                    ApplyJoinStoreActivity.this.finish();
                    // Closes the store selection screen as well, so going back from the checking
                    // screen doesn't reach it.
                    ActivityCloseUtils.getDefault().ActivityClose(StoreInfoSelectActivity.class);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
            }
        });


    }


    /**
     * 设置状态栏透明
     */
    private void setTransparentStatusBar() {
        // 适配沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ the layout extends behind the bar and the bar color is transparent. API
            // 23+ adds the light-status-bar flag for dark icons. Earlier versions use
            // layout-stable instead.
            int option;
            if (Build.VERSION.SDK_INT >= 23) {
                option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19–20 the translucent-status flag is OR-ed into the window attribute flags,
            // keeping the flags already set.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

    }

    /**
     * Created on first use and reused on later taps.
     */
    private void showLoading() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        waitingDialog.show();
    }

    private void dismissLoading() {
        // Safe before any showLoading call, and a no-op when the dialog is already hidden.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }
}
