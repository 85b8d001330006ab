/*
 * Collects a credit card applicant's name and phone number, confirms them in a dialog, and submits
 * them to the server's applyCreditCard.do endpoint. A tap on the submit button first runs
 * getCheckInput, then the network check, then showSucDialog. Only the dialog's confirm button
 * calls SubmissionDate. A successful response opens XinYongKaWebActivity and empties both input
 * fields.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.DaiRenBanKa;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PuTongYongHuActivity extends BaseActivity {
    private ImageView im_titlebar_left;
    private Button but_tijiao;
    private EditText edit_Card_Name;
    private EditText edit_Card_Phone;
    /**
     * Replaced on every showSucDialog call; it is kept as a field so both dialog button listeners
     * can dismiss the same instance.
     */
    private android.app.AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyongka_dairenban_putong);
        initView();

    }

    private void initView() {
        edit_Card_Name = (EditText) findViewById(R.id.edit_Card_Name);
        edit_Card_Phone = (EditText) findViewById(R.id.edit_Card_Phone);
        but_tijiao = (Button) findViewById(R.id.but_tijiao);
        im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        but_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog opens only when validation passes and a network
                // connection is reported; otherwise this listener itself shows nothing further.
                if (getCheckInput()) {
                    if (Ap.isNetworkConnected()) {
                        // Values are trimmed here, while getCheckInput measured the untrimmed
                        // field lengths.
                        showSucDialog(edit_Card_Name.getText()
                                .toString().trim(), edit_Card_Phone.getText().toString().trim());
                    }
                }
            }
        });
    }

    /**
     * Sends applyName and mobile as request parameters, appended to the service base URL plus
     * "applyCreditCard.do?", and the response is parsed into DaiRenBanKa.
     */
    private void SubmissionDate(String cardName, String cardPhone) {
        String url = getString(R.string.jihustoreServiceUrl) + "applyCreditCard.do?";
        HashMap<String, String> map = new HashMap<>();

        map.put("applyName", cardName);
        map.put("mobile", cardPhone);


        SampleOkhttpUtilnetwork<DaiRenBanKa> daiRenBanKaSampleOkhttpUtilnetwork = new SampleOkhttpUtilnetwork<DaiRenBanKa>(this);
        daiRenBanKaSampleOkhttpUtilnetwork.requestNetwork(url, map, this, DaiRenBanKa.class, new SampleOkhttpUtilnetwork.SampleCallback<DaiRenBanKa>() {
            @Override
            public boolean onErro(String url, Call call, Response response, Exception e) {
                return true;
            }

            @Override
            public boolean isShowToast(String Msg) {
                return true;
            }

            @Override
            public void onSuccess(String url, String result, DaiRenBanKa resultBean) {
                System.out.println("resule-------" + result);
                Intent intentweb = new Intent(PuTongYongHuActivity.this, XinYongKaWebActivity.class);
                startActivity(intentweb);
                edit_Card_Name.setText("");
                edit_Card_Phone.setText("");

            }
        });

    }

    /**
     * Checks run in order and stop at the first failure, which shakes the offending field and
     * shows a message. For example, name "张三" with phone "1380013" (7 characters) fails the third
     * branch and returns false. Any phone of 11 or more characters passes; this method checks
     * neither an upper length limit nor whether the characters are digits.
     */
    private boolean getCheckInput() {
        boolean isSuc = false;
        if (edit_Card_Name.length() == 0) {
            Ap.startShake(edit_Card_Name);
            UIUtils.showToast("办卡人姓名不能为空");

        } else if (edit_Card_Phone.length() == 0) {
            Ap.startShake(edit_Card_Phone);
            UIUtils.showToast("办卡人手机号不能为空");

        } else if (edit_Card_Phone.length() < 11) {
            AppToast.show(getString(R.string.plzinputrightphoneno));
            Ap.startShake(edit_Card_Phone);
        } else {
            isSuc = true;

        }
        return isSuc;

    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so it closes only through its two
     * buttons.
     */
    private void showSucDialog(String dialog_name, String dialog_phone) {
        alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // 这里直接setContentView();
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // The view is set after show(), because showing an AlertDialog installs its default
        // layout, which would replace a view set earlier.
        View view = View.inflate(this, R.layout.xinyongka_dialog, null);
        alertDialog.setContentView(view);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) view.findViewById(R.id.cancle_btn);
        TextView text_name = (TextView) view.findViewById(R.id.text_name);
        text_name.setText(dialog_name);
        TextView text_phone = (TextView) view.findViewById(R.id.text_phone);
        text_phone.setText(dialog_phone);

        /**
         * 取消
         */
        cancle_btn.setText("");
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        confirm_btn.setText("");

        /**
         * 提交申请
         */
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts. The values submitted are the
                // ones shown in the dialog, not re-read from the fields.
                alertDialog.dismiss();
                SubmissionDate(dialog_name, dialog_phone);


            }
        });
    }
}
