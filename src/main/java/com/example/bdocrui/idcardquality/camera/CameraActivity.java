package com.example.bdocrui.idcardquality.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo with the system camera into the file given as extra "outputFilePath" and
 * returns RESULT_OK with an intent holding "outputFilePath" and "contentType" (as given), so
 * the caller can read the photo from that path. Cancel returns with no data.
 */
public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    private static final int REQUEST_CAPTURE = 1;

    private String outputFilePath;
    private String contentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outputFilePath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        if (outputFilePath == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            File file = new File(outputFilePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the full image to this file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra(KEY_OUTPUT_FILE_PATH, outputFilePath);
            intent.putExtra(KEY_CONTENT_TYPE, contentType);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
