/*
 * start() passes the URL as an extra. initWidget shows it as text and encodes it into a square QR
 * bitmap with ZXing's BarcodeEncoder for the image view.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lorrovia.jihustore.R;

/**
 * Card application by scanning: shows the card page's URL as a QR code, for the customer to scan
 * with their own phone.
 */
public class ScanForCreditCardActivity extends MyJActivity {

    private static final String EXTRA_URL = "url";

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, ScanForCreditCardActivity.class);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_for_credit_card;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setTitle("扫码办卡");
        String url = getIntent().getStringExtra(EXTRA_URL);
        ImageView iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        TextView tv_card_url = (TextView) findViewById(R.id.tv_card_url);
        // Without a URL only the placeholder text shows. No code is made, and the image view stays
        // as the layout has it.
        if (TextUtils.isEmpty(url)) {
            tv_card_url.setText("暂无办卡链接");
            return;
        }
        tv_card_url.setText(url);
        try {
            // For example, a screen 1080 pixels wide gives 1080 * 2 / 3 = 720, so the bitmap is
            // 720 by 720. Integer division drops any remainder.
            int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
            Bitmap qr = new BarcodeEncoder().encodeBitmap(url, BarcodeFormat.QR_CODE, size, size);
            iv_qrcode.setImageBitmap(qr);
        } catch (WriterException e) {
            showToast("二维码生成失败");
        }
    }

    @Override
    public void onButtonClick(View view) {
    }
}
