/*
 * Wraps zxing's CaptureManager around a DecoratedBarcodeView and forwards each lifecycle,
 * permission and key event to it. The manager owns the camera and the decoding. The overridden
 * returnResult adds the scanned text to zxing's result intent before closing, so a caller can read
 * either form.
 */
package com.lorrovia.jihustore.Activity.dianjiang;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

/**
 * 扫一扫: scans one barcode (a phone box's IMEI / MEID) with zxing's camera view and returns it
 * with RESULT_OK, both as the extra "imei" and as zxing's own result (read by
 * IntentIntegrator.parseActivityResult). Back returns RESULT_CANCELED. Callers send the extra
 * "num" (1).
 */
public class ScanActivity extends BaseActivity {

    private CaptureManager capture;
    private DecoratedBarcodeView dbv_scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ImageButton im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dbv_scan = (DecoratedBarcodeView) findViewById(R.id.dbv_scan);
        // returnResult is the one hook changed here. The manager calls it once a code has been
        // decoded.
        capture = new CaptureManager(this, dbv_scan) {
            @Override
            protected void returnResult(BarcodeResult rawResult) {
                // zxing's result intent, with the code's text also under "imei"
                setResult(RESULT_OK, resultIntent(rawResult, null).putExtra("imei", rawResult.getText()));
                closeAndFinish();
            }
        };
        // Reads the scan options from the launching intent and restores any saved state. It must
        // run before decode, which starts a single scan.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager opens the camera on resume and releases it on pause, so these forwards must
        // stay in place.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the manager stop its own background work when the screen goes away.
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the manager save its own state for recreation. initializeFromIntent reads it back.
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded because the manager handles the answer to the camera permission request.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; zxing uses the volume keys for the torch. Only
        // keys it does not consume, such as back, reach the activity, and back then finishes with
        // the default cancelled result.
        return dbv_scan.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
