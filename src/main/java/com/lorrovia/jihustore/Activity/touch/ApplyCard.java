/*
 * Collects an applicant's name and phone number for the campaign whose id and supplier URL arrive
 * as intent extras, then submits them to the server. The flow runs in order: the button checks the
 * input, a confirmation dialog shows both values, and its confirm button calls applyCard. On a
 * success response the supplier URL is opened and the screen closes. Both dialog builders write
 * the same alertDialog field, so each call replaces the previous dialog reference. The waiting
 * dialog is shown just before the request is sent and dismissed in every callback branch.
 */
package com.lorrovia.jihustore.Activity.touch;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.CenterToast;
import com.lorrovia.jihustore.bean.SaveApplyBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @description 用户办申请卡
 */

public class ApplyCard extends BaseActivity {
    ImageButton im_titlebar_left;
    TextView applystore_tv;
    EditText name_et, phoneno_et;
    Button btn;
    private String id, supplier;
    WaitingDialog waitingDialog;
    AlertDialog alertDialog;
    private static Handler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applycard);
        Bundle bundle = getIntent().getExtras();
        // The id is sent as the "campaingId" parameter, and supplier is parsed as a URI and opened
        // after a successful submission.
        id = bundle.getString("id");
        supplier = bundle.getString("supplier");
        waitingDialog = new WaitingDialog(this);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        applystore_tv = (TextView) findViewById(R.id.applystore_tv);
        name_et = (EditText) findViewById(R.id.name_et);
        phoneno_et = (EditText) findViewById(R.id.phoneno_et);
        btn = (Button) findViewById(R.id.btn);
        applystore_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The submit button first validates the input, and the confirmation dialog appears only
        // when both fields are filled.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInput()) {
                    showSubmitDialog();
                }
            }
        });
        Looper.getMainLooper();
    }


    //提交申请卡信息
    private void applyCard() {
        // Without a connection nothing is sent, and the user gets a dialog that offers the network
        // settings instead.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            HashMap<String, String> map = new HashMap<String, String>();
            // The token comes from the stored ticket and the device from the IMEI. Name and phone
            // are read from the fields when the request is built, which happens right after the
            // user confirms.
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
            map.put("campaingId", id);
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("phone", phoneno_et.getText().toString());
            map.put("name", name_et.getText().toString());

            // The waiting dialog is dismissed on success with code "0", on another code, on an
            // unparseable body and on error.
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.saveApplyCard), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("applycard", s);
                    Log.e("submitApplycardBACK", "url=====" + supplier);
                    SaveApplyBean bean = GsonUtils.fromJson(s, SaveApplyBean.class);
                    // Only code "0" counts as success; a null bean (unparseable body) shows a
                    // generic failure message.
                    if (bean != null && bean.getCode().equals("0")) {
                        CenterToast.show("提交成功");
                        waitingDialog.dismiss();
                        // An ACTION_VIEW intent hands the supplier URI to whichever app handles
                        // it, for example a browser for an http link.
                        Intent it = new Intent();
                        it.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(supplier);
                        it.setData(content_url);
                        startActivity(it);
                        // Finishing here means pressing back from the opened URL does not return
                        // to the filled form.
                        finish();
                    } else {
                        waitingDialog.dismiss();
                        if (bean != null) {
                            UIUtils.showToast(bean.getMsg());
                        } else {
                            CenterToast.show(getString(R.string.backdataerror));
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // The toast shows the exception's own message text.
                    UIUtils.showToast(e.getMessage());
                    waitingDialog.dismiss();
                }
            });

        } else {
            showMessageDialog(getString(R.string.plzchecknet), true);
        }

    }

    private void getParams_2() {
    }

    /**
     * Name is checked before phone, so if both are empty only the name field shakes. The method
     * returns true only when both fields hold at least one character, and whitespace counts as a
     * character.
     */
    private boolean CheckInput() {
        boolean ret = false;
        if (name_et.length() == 0) {
            Ap.startShake(name_et);
        } else if (phoneno_et.length() == 0) {
            Ap.startShake(phoneno_et);
        } else {
            ret = true;
        }
        return ret;
    }

    //确认申请卡信息正确
    private void showSubmitDialog() {
        // The custom layout is set on the window after show(), because showing builds the dialog's
        // default content, which would otherwise replace it.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView head_tv = (TextView) window.findViewById(R.id.head_tv);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setTextSize(14);
        head_tv.setText("确认填写信息准确无误");
        // The entered name and phone are echoed back on separate lines so the user can check them
        // before submitting.
        content_tv.setText("申请人姓名：" + name_et.getText().toString() + "\n\n申请人手机号：" + phoneno_et.getText().toString());
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is dismissed before the request starts, so only the waiting
                // dialog is visible while it runs.
                alertDialog.dismiss();
                applyCard();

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
     * With isNetwork true, both buttons show and confirm opens the system network settings. With
     * false, only a confirm button shows, and it just dismisses. This screen only calls it with
     * true.
     */
    private void showMessageDialog(String message, final boolean isNetwork) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        // A transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(message);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);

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
                if (isNetwork) {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(ApplyCard.this);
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

}
