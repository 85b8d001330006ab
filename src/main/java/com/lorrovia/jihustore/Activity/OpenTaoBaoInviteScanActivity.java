/*
 * Shows the Taobao invite QR code screen. initWidget sets the title and finds the two views;
 * initData requests the service with no parameters, and on success loads the returned store QR
 * image URL into ivContent with Glide and shows the description as HTML. The callback writes to
 * views that findViews looked up, so they must be bound before the response arrives.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.bean.TaobaoQRCode;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class OpenTaoBaoInviteScanActivity extends MyJActivity {
    private TextView tvContent;
    private ImageView ivContent;

    private void findViews() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivContent = (ImageView) findViewById(R.id.iv_content);

    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setTitle("淘宝拉新");
        findViews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_open_tao_bao_invite_scan;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String url = getString(R.string.datiServiceUrl) + Constants.QUERYTAOBAOTASKQRCODE;
        // The map stays empty, so the request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork<TaobaoQRCode>(this).
                requestNetwork(url, map, this, TaobaoQRCode.class, new SampleOkhttpUtilnetwork.SampleCallback<TaobaoQRCode>() {
                    @Override
                    public boolean isShowToast(String tip) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String url, String result, TaobaoQRCode resultBean) {
                        // The outer activity reference is needed because inside the anonymous
                        // callback plain this is the callback, not a context for Glide.
                        Glide.with(OpenTaoBaoInviteScanActivity.this).load(resultBean.getBody().getStoreQRCodeUrl()).into(ivContent);
                        tvContent.setText(Html.fromHtml(resultBean.getBody().getDiscribe()));
                    }

                    // On failure nothing is drawn, so the image and text stay empty.
                    @Override
                    public boolean onErro(String url, Call call, Response response, Exception e) {
                        return true;
                    }
                });
    }

    @Override
    public void onButtonClick(View v) {

    }

    /**
     * Opens the screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OpenTaoBaoInviteScanActivity.class);
        context.startActivity(starter);
    }
}
